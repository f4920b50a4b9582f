// Stand-in for Google Play services maps (needs the Play services app of a phone): it draws no
// tiles; a tap on the map's view becomes a LatLng through the camera (Web Mercator from its
// target and zoom) and reaches the click listener, a long press the long-click listener. See README.
package com.google.android.gms.maps;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final View view;
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).build();
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;
    private float downX;
    private float downY;

    GoogleMap(View view) {
        this.view = view;
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            }
            return false;
        });
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMapClick(fromScreen(downX, downY));
            }
        });
        view.setOnLongClickListener(v -> {
            if (longClickListener == null) {
                return false;
            }
            longClickListener.onMapLongClick(fromScreen(downX, downY));
            return true;
        });
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    /** Moves the camera at once; there is nothing drawn to animate. */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
    }

    /** The point under view pixel (x, y): 256 dp tiles, 2^zoom of them across the world. */
    private LatLng fromScreen(float x, float y) {
        float density = view.getResources().getDisplayMetrics().density;
        double worldSize = 256 * Math.pow(2, camera.zoom);
        double sinLat = Math.sin(Math.toRadians(camera.target.latitude));
        double centerX = (camera.target.longitude + 180) / 360 * worldSize;
        double centerY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
        double worldX = centerX + (x - view.getWidth() / 2.0) / density;
        double worldY = centerY + (y - view.getHeight() / 2.0) / density;
        double longitude = worldX / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / worldSize))));
        return new LatLng(latitude, longitude);
    }
}
