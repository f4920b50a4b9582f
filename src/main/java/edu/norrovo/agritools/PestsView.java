/*
 * Loads a tools web page into a WebView for the latitude and longitude passed in the starting
 * extras, after stripping them down to digits, dots and minus signs. The weather, crops and
 * livestock buttons forward the cleaned coordinates and the location name to sibling screens with
 * no transition animation. The two resource buttons read cached JSON from the "resourceData"
 * preferences, take the object under key "3" of "groups", and hand its app or website list string
 * to appListViewer.
 */
package edu.norrovo.agritools;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class PestsView extends AppCompatActivity {


    public TextView locationName;
    String currentLocation;
    private WebView webView;
    String longitude, latitude;
    String resourceDataResult;
    SharedPreferences pref;
    String pestsAppResourceData;
    String pestsWebResourceData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.pests_view);


        //get the values from the previous intent
        Bundle b = getIntent().getExtras();
        // The extras are expected to carry currentLocation, latitude and longitude as strings.
        currentLocation = b.getString("currentLocation");
        latitude = b.getString("latitude");
        longitude = b.getString("longitude");

        //load the data into the webview
        String cleanlat = latitude.replaceAll("[^\\p{Print}]", "");
        // Strips every character except digits, dots and the minus sign, as for the longitude.
        String cleanedLatitude = cleanlat.replaceAll("[^\\d-.]", "");

        Log.i("cleanedLatitude:", cleanedLatitude);
        // The latitude gets two passes, first dropping non-printable characters and then keeping
        // only digits, '-' and '.'. The longitude gets only the second pass, which removes those
        // characters anyway, so "Latitude: 41.500000" becomes "41.500000".
        String cleanlong = longitude.replaceAll("[^\\d-.]", "");

        Log.i("cleanedlongitude:", cleanlong);


        // The cleaned values overwrite the fields, so every navigation button forwards the cleaned
        // coordinates.
        longitude = cleanlong;

        latitude = cleanedLatitude;


        // The coordinates go into the query string unchanged, as lat and lng.
        String URL = String.format("https://agritools.example/v2/tools/gdd?format=app&lat=%s&lng=%s", latitude, longitude);
        Log.d("URL is", URL);
        webView = (WebView) findViewById(R.id.webView1);
        // JavaScript is turned on for the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(URL);


        locationName = (TextView) findViewById(R.id.locationName);
        locationName.setText(currentLocation);
    }

    public void weatherButtonclick(View view){


        Intent intent = new Intent(this, main_weather_new.class);
        // CLEAR_TOP means that if the weather screen is already in the task, the activities above
        // it are finished and it is reused rather than stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //start your next activity
        Bundle b = new Bundle();
        b.putString("latitude", latitude);
        b.putString("longitude", longitude);
        b.putString("currentLocation",currentLocation);
        intent.putExtras(b);
        startActivity(intent);
        // Passing zeros turns off the transition, so moving between these screens happens without
        // animation.
        overridePendingTransition(0, 0);



    }
    public void cropsButtonclick(View view){


        Intent intent = new Intent(this, CropsView.class);
        //start your next activity
        Bundle b = new Bundle();
        b.putString("latitude", latitude);
        b.putString("longitude", longitude);
        b.putString("currentLocation",currentLocation);
        intent.putExtras(b);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }
    public void livestockbuttonclick(View view){


        Intent intent = new Intent(this, LivestockView.class);
        //start your next activity
        Bundle b = new Bundle();
        b.putString("latitude", latitude);
        b.putString("longitude", longitude);
        b.putString("currentLocation",currentLocation);
        intent.putExtras(b);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    /**
     * Reads the cached resource JSON and opens the app list for the "3" group; any missing key or
     * bad JSON shows a toast and opens nothing.
     */
    public void resourcesButtonClick(View view){
        //get data at this key from shared preferences
        pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
        // With no saved data this is empty, and parsing fails below.
        resourceDataResult = pref.getString("resourceDataResult", "");
        Log.i("Crops Resource Data:", resourceDataResult);

        try {

            JSONObject jsnobject = new JSONObject(resourceDataResult);
            JSONObject resourcesObject = jsnobject.getJSONObject("groups");

            JSONObject pestsResources = resourcesObject.getJSONObject("3");

            Log.i("pests Resources", "Made it here!!");

            Log.d("pests Resources", pestsResources.toString());

            // The value is passed on as an unparsed string; appListViewer parses it as a JSON
            // array.
            pestsAppResourceData = pestsResources.getString("Resources_App");


        } catch (JSONException e) {
            // On a parse failure the list screen is not opened.
            e.printStackTrace();
            Toast.makeText(this, "Resources are not available. Please try again later.", Toast.LENGTH_SHORT).show();
            return;
        }
//start activity to the right listview
        Intent intent = new Intent(this, appListViewer.class);
        intent.putExtra("nextPageTitle","Pest Management Resources");
        // appListViewer checks the "app" value to decide whether Android entries open their store
        // link.
        intent.putExtra("resourceType","app");
        intent.putExtra("listData", pestsAppResourceData);
        startActivity(intent);
    }

    /**
     * Works like resourcesButtonClick but takes Resources_Web and sends the "website" type, so
     * every row opens in the in-app web viewer.
     */
    public void websitesbuttonclick(View view){
        //get data at this key from shared preferences
        pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
        resourceDataResult = pref.getString("resourceDataResult", "");
        Log.i("Crops Resource Data:", resourceDataResult);

        try {

            JSONObject jsnobject = new JSONObject(resourceDataResult);
            JSONObject resourcesObject = jsnobject.getJSONObject("groups");

            JSONObject pestsResources = resourcesObject.getJSONObject("3");

            Log.i("pests Resources", "Made it here!!");

            Log.d("pests Resources", pestsResources.toString());

            pestsWebResourceData = pestsResources.getString("Resources_Web");


        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Resources are not available. Please try again later.", Toast.LENGTH_SHORT).show();
            return;
        }
//start activity to the right listview
        Intent intent = new Intent(this, appListViewer.class);
        intent.putExtra("nextPageTitle","Pest Management Resources");
        intent.putExtra("resourceType","website");
        intent.putExtra("listData", pestsWebResourceData);
        startActivity(intent);

    }


}
