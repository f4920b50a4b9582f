/*
 * Lets the user choose a place by tapping a map. onCreate asks the map fragment for its map
 * asynchronously; onMapReady then registers this activity for taps and animates to a fixed camera.
 * Each tap is reverse-geocoded: a point whose country code is "US" opens main_weather_new with the
 * tap's coordinates, and any other country shows a message and returns to MainActivity. Long
 * presses are received and ignored.
 */
package edu.norrovo.agritools;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class map_view extends AppCompatActivity implements
         GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener, OnMapReadyCallback
{

    /**
     * Country name of the last tap that geocoded to an address; it is set in onMapClick and only
     * logged.
     */
    public String countryName;


    /**
     * Camera centred at 41.664492, -99.697897 with zoom 6 and no rotation or tilt, applied with
     * animation once the map is ready.
     */
    private static final CameraPosition NEBRASKA_CAMERA = new CameraPosition.Builder()
            .target(new LatLng(41.664492, -99.697897))

            .zoom(6)
            .bearing(0)
            .tilt(0)

            .build();

    /**
     * Null until onMapReady runs; the tap listeners are attached only there, so no taps reach this
     * activity before the map is ready.
     */
    private GoogleMap mMap;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.map_view);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        // getMapAsync calls onMapReady later; the layout must hold a SupportMapFragment under
        // R.id.mapView, or this line throws on null.
        mapFragment.getMapAsync(this);


    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        mMap = googleMap;


        mMap.setOnMapClickListener(this);
        mMap.setOnMapLongClickListener(this);


        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(NEBRASKA_CAMERA));

    }

    @Override
    public void onMapClick(LatLng latLng)
    {

        double lng = latLng.longitude;
        double lat = latLng.latitude;

        //Initializing Geocoder class reverse the latlong to get the country name and other details
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        List<Address> addresses;
        try
        {
            // Reverse geocoding asks for at most one result. An empty result leaves the user on the
            // map with no navigation; an IOException only shows a message.
            addresses = geocoder.getFromLocation(lat,lng,1);
            if(addresses != null && addresses.size() > 0 )
            {
                countryName = addresses.get(0).getCountryName();

                Log.d("country is: ",String.valueOf(countryName));

                Log.d("latitude is: ", String.valueOf(latLng.latitude));
                Log.d("longitude is: ", String.valueOf(latLng.longitude));
                // The country name is in the device's language, so the match is on the ISO country
                // code; a tap with no country, such as over water, is outside.
                if ("US".equals(addresses.get(0).getCountryCode()))
                {

                    // String.valueOf gives the full double text, for example "41.664492";
                    // "previous_activity" set to "map_click" tells the receiver how it was opened.
                    Intent intent = new Intent(this, main_weather_new.class);
                    intent.putExtra("latitude", String.valueOf(latLng.latitude));
                    intent.putExtra("longitude", String.valueOf(latLng.longitude));
                    intent.putExtra("previous_activity", "map_click");
                    startActivity(intent);

                }
                else
                {
                    // Display error message
                    CharSequence text = "AgriTools is only available for locations within the United States.";
                    int duration = Toast.LENGTH_LONG;

                    Toast toast = Toast.makeText(getApplicationContext(), text, duration);
                    toast.show();
                    // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the
                    // activities above it, this map among them, are finished, so back does not
                    // return here.
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }



            }
        }
        catch(IOException e)
        {
            // Only a message is shown and the map stays open, so the user can tap again.
            Toast.makeText(getApplicationContext(), "The place could not be looked up. Please try again.", Toast.LENGTH_LONG).show();
        }





    }



    /**
     * Long presses are registered in onMapReady but do nothing.
     */
    @Override
    public void onMapLongClick(LatLng latLng)
    {


    }
}
