// Stand-in for Google Play services maps (needs the Play services app of a phone). See README.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
