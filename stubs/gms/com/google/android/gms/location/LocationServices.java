// Stand-in for Google Play services location (needs the Play services app of a phone): only the
// members AgriTools calls. See README.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
