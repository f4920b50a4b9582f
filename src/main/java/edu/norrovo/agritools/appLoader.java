package edu.norrovo.agritools;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash activity that gates the app. It checks connectivity, gets the last known location,
 * fetches yesterday, forecast and resource JSON for that point, caches the responses in
 * SharedPreferences and then opens main_weather_new. Every failure path either shows a closing
 * dialog or only logs.
 */
public class appLoader extends AppCompatActivity {

    /**
     * Class for the app loader activity.
     * Loads Splash Screen Loader
     * checks for internet connectivity and country
     * collects data from assets site
     * loads data to Shared Preferences
     * calls main_weather_new activity
     */

    // Array list for location data
    List<Map<String, String>> recentLocationsList = new ArrayList<>();
    //var initializations for internet connectivity info
    private static final String TAG = appLoader.class.getSimpleName();
    public String answer;
    public String countryName;
    public String recentLocationsJson;
    //variable initializations for location arrays
    JSONArray jsonarrayobj;
    //JSON Keys
    private static final String KEY_NAME = "name";
    private static final String KEY_LONG = "lon";
    private static final String KEY_LAT = "lat";
    String myUrl;
    String weatherUrl;
    String resourcesURL;
    /**
     * Provides the entry point to Google Play services.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    // Labels.
    private String mLatitudeLabel;

    /**
     * The geographical location where the device is currently located. That is, the last-known
     * location retrieved by the Fused Location Provider.
     */
    protected Location mLastLocation;
    private String mLongitudeLabel;
    public String latitude;
    public String longitude;
    /**
     * Request code for location permission request.
     *
     * @see #onRequestPermissionsResult(int, String[], int[])
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    //Declare ListView
    private ListView mListView;

    //initialize with Shared Preferences
    SharedPreferences pref;
    SharedPreferences prefWeather;
    SharedPreferences prefResources;

    // Raw JSON responses
    String jsonStr;
    String weatherData;
    String resourceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_loader);
        // The orientation is locked to portrait. A rotation would recreate the activity and repeat
        // onCreate and onStart.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Checks internet connection status and provides user appropriate message if
        // not connected to WiFi or Mobile Network
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        ConnectivityManager connMgr = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. Only that case is
        // treated as offline; other network types leave answer unset.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            answer = "You are connected to a WiFi Network";
        }
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            answer = "You are connected to a Mobile Network";
        }
        if (networkInfo == null) {
            answer = "No internet Connectivity";
            // Tapping OK finishes the activity. Even so, onStart still runs after onCreate and may
            // start location and network work.
            showAlertDialog(appLoader.this, "No Internet Connection",
                    "AgriTools requires an active internet connection to function. Tap ok to close and try again later.", false);
            Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Whatever the arguments, OK always finishes this activity.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Close the activity
                finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the activity becomes visible. So the permission check, the
        // location lookup and both network tasks run again on every return to this screen, not
        // just once.
        if (!checkPermissions()) {
            requestPermissions();
        } else {
            getLastLocation();
        }
    }

    /**
     * Provides a simple way of getting a device's location and is well suited for
     * applications that do not require a fine-grained location and that do not need location
     * updates. Gets the best and most recent location currently available, which may be null
     * in rare cases when a location is not available.
     * <p>
     * Note: this method should be called after location permission has been granted.
     */
    private void getLastLocation() {

        // The last known location can be null, for example when no fix has been recorded yet. Then
        // only a warning is logged: no URL is built, no task starts and the loader stays on
        // screen.
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            mLastLocation = task.getResult();

                            // Locale.ENGLISH keeps a dot as the decimal separator whatever the
                            // device locale is. %f gives six decimals, so 40.8136 becomes
                            // "40.813600".
                            latitude = String.format(Locale.ENGLISH, "%f", mLastLocation.getLatitude());
                            longitude = String.format(Locale.ENGLISH, "%f", mLastLocation.getLongitude());

                            // data/yesterday URL
                            myUrl = "https://weather-data.example/v2/data/yesterday/"
                                    + mLastLocation.getLatitude() + "," + mLastLocation.getLongitude() + "&app_version=3.1";

                            // data/forecast URL
                            weatherUrl = "https://weather-data.example/v2/data/forecast/"
                                    + mLastLocation.getLatitude() + "," + mLastLocation.getLongitude()
                                    + "&app_version=3.1";

                            // app resources URL
                            resourcesURL = "https://weather-data.example/v2/data/app_resources.json?app_version=3.1";

                            // build recent location list
                            buildDataList();

                            ////////// Test to check is user is in US or not //////////////
                            double lon = mLastLocation.getLongitude();
                            double lat = mLastLocation.getLatitude();
                            // get the country name
                            Context c = getApplicationContext();
                            Locale lc = Locale.getDefault();
                            Geocoder gc = new Geocoder(c, lc);
                            try {
                                // This is a synchronous lookup inside the completion callback. If
                                // it throws IOException, or returns no address, the country check
                                // is skipped and loading continues; outside the US nothing loads.
                                List<Address> addresses = gc.getFromLocation(lat, lon, 1);
                                if (addresses != null && addresses.size() > 0) {

                                    countryName = addresses.get(0).getCountryName();
                                    Log.d("country is: ", String.valueOf(countryName));
                                    // The country name is in the device's language, so the match is
                                    // on the ISO country code; an address with no country is outside.
                                    if (!"US".equals(addresses.get(0).getCountryCode())) {
                                        answer = "AgriTools is only available for locations within the United States.";
                                        // Reuses the same closing dialog, so tapping OK ends the
                                        // app for non-US locations.
                                        showAlertDialog(appLoader.this, "Location Problem",
                                                "AgriTools is only available for locations within the United States.", false);
                                        Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Call data fetching method
                            new GetLocationData().execute();
                            // Call resource fetching method
                            new GetResourceData().execute();
                        } else {
                            Log.w(TAG, "getLastLocation:exception", task.getException());
                        }
                    }
                });
    }

    /**
     * Return the current state of the permissions needed.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only ACCESS_COARSE_LOCATION is checked here.
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void startLocationPermissionRequest() {
        // The request code has to match the one tested in onRequestPermissionsResult, or the
        // result is ignored.
        ActivityCompat.requestPermissions(appLoader.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    private void requestPermissions() {
        // This returns true only after an earlier denial that was not marked as permanent.
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // This would happen if the user denied the request previously, but didn't check
        // the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request permission
                    startLocationPermissionRequest();
                }
            };
            Snackbar.make(findViewById(android.R.id.content), "Location permission is needed for local weather.",
                    Snackbar.LENGTH_INDEFINITE).setAction("OK", listener).show();
        } else {
            Log.i(TAG, "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            startLocationPermissionRequest();
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // An interrupted request delivers empty arrays. Index 0 is read only after this length
            // check.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                getLastLocation();
            } else {
                // Permission denied.
                // The Snackbar's Settings action opens the app settings screen.
                Snackbar.make(findViewById(android.R.id.content), "Location permission was denied, but AgriTools needs it.",
                        Snackbar.LENGTH_INDEFINITE).setAction("Settings", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Build intent that displays the App settings screen.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package name is fixed, so it has to match the application id for the
                        // settings page to open.
                        Uri uri = Uri.fromParts("package", "edu.norrovo.agritools", null);
                        intent.setData(uri);
                        // FLAG_ACTIVITY_NEW_TASK opens the settings screen as its own task, apart
                        // from this activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).show();
            }
        }
    }

    public void buildDataList() {

        //Getting previously set Shared Preferences.
        SharedPreferences prefs =
                getSharedPreferences("recentLocations",
                        Context.MODE_PRIVATE);

        // With no stored list, the default "" makes the JSONArray constructor throw. The empty
        // catch then leaves recentLocationsList unchanged, so a first run simply has no recent
        // locations.
        recentLocationsJson = prefs.getString("recentLocations", "");
        Log.d("your list contains", recentLocationsJson);
        try {
            jsonarrayobj = new JSONArray(recentLocationsJson);

            // optString returns "" for a missing key, so a row without lat, lon or name still adds
            // a map holding empty strings.
            for (int i = 0; i < jsonarrayobj.length(); i++) {
                JSONObject row = jsonarrayobj.getJSONObject(i);
                String lat = row.optString("lat");
                String lon = row.optString("lon");
                String name = row.optString("name");

                // define hash map for single location
                HashMap<String, String> recentLocation = new HashMap<>();
                // adding each child node to hash key => values value
                recentLocation.put(KEY_LONG, lon);
                recentLocation.put(KEY_LAT, lat);
                recentLocation.put(KEY_NAME, name);

                // Entries are appended to the field list, so each call adds to what earlier calls
                // added.
                recentLocationsList.add(recentLocation);
            }

        } catch (JSONException e) {

        }
    }

    // AsyncTask part inner class
    private class GetResourceData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            jsonStr = sh.makeServiceCall(resourcesURL);
            Log.i("JSON Call Result", String.valueOf(jsonStr));

            pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("resourcesResult", jsonStr);
            editor.apply();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // get Shared Preferences
            pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
            // A failed request stored nothing, which reads as empty and fails to parse below.
            String resultsJSON = pref.getString("resourcesResult", "");
            try {
                //Create a shared preference
                SharedPreferences.Editor editor = pref.edit();

                //This is the JSON response
                JSONObject jsonObj = new JSONObject(resultsJSON);
                // getJSONObject and getString throw JSONException when a key is missing. The puts
                // are only buffered in the editor until apply(), so one missing group or field
                // means none of the resource keys from this response are saved.
                JSONObject groups = jsonObj.getJSONObject("groups");
                
                //Outer JSON key for live stock resources
                JSONObject liveStockRes = groups.getJSONObject("1");
                //Live stock resources local app
                String liveStockResApp = liveStockRes.getString("Resources_App");
                //Live stock resources web
                String liveStockResWeb = liveStockRes.getString("Resources_Web");
                //Store the live stock resources in Shared Preferences
                editor.putString("liveStockAppResources", liveStockResApp);
                editor.putString("liveStockWebResources", liveStockResWeb);

                //Outer JSON key for crops resources
                JSONObject cropsRes = groups.getJSONObject("2");
                //Crops resources local app
                String cropsResApp = cropsRes.getString("Resources_App");
                //Crops resources web
                String cropsResWeb = cropsRes.getString("Resources_Web");
                //Store the crop resources in Shared Preferences
                editor.putString("cropsAppResources", cropsResApp);
                editor.putString("cropsWebResources", cropsResWeb);

                //Outer JSON key for pest resources
                JSONObject pestRes = groups.getJSONObject("3");
                //Pest resources app
                String pestAppRes = pestRes.getString("Resources_App");
                //Pest resources web
                String pestWebRes = pestRes.getString("Resources_Web");
                //Store in Shared Preferences
                editor.putString("pestAppResources", pestAppRes);
                editor.putString("pestWebResources", pestWebRes);

                //Outer JSON key for climate resources
                JSONObject climateRes = groups.getJSONObject("4");

                String climateAppRes = climateRes.getString("Resources_App");

                String climateWebRes = climateRes.getString("Resources_Web");
                editor.putString("climateWebResourceDataAppResources",climateAppRes);

                editor.putString("climateWebResourceDataWebResources", climateWebRes);

                editor.apply();
            } catch (final JSONException e) {
                e.printStackTrace();

            }
        }
    }

    // AsyncTask part inner class
    private class GetLocationData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            HttpHandler weatherSh = new HttpHandler();

            HttpHandler resourceSh = new HttpHandler();

            // Making a request to url and getting response
            try {

                jsonStr = sh.makeServiceCall(myUrl);
            } catch (Exception e) {
                //Print if any error occurs
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            // Making a request to url and getting response
            try {
                weatherData = weatherSh.makeServiceCall(weatherUrl);
            } catch (final Exception e) {
                //Print if any error occurs
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            try {
                Log.i("Get Resources", "Made it here!!");
                resourceData = resourceSh.makeServiceCall(resourcesURL);
            } catch (final Exception e) {
                //Print if any error occurs
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            pref = getApplicationContext().getSharedPreferences("locationData", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // In SharedPreferences, putString with a null value removes the key. A failed fetch
            // therefore clears the earlier cached result instead of keeping it.
            editor.putString("locationDataResult", jsonStr);
            editor.apply();

            pref = getApplicationContext().getSharedPreferences("weatherData", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = pref.edit();
            editor2.putString("weatherDataResult", weatherData);
            editor2.apply();

            pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
            SharedPreferences.Editor editor4 = pref.edit();
            editor4.putString("resourceDataResult", resourceData);
            editor4.apply();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // get Shared Preferences
            pref = getApplicationContext().getSharedPreferences("locationData", MODE_PRIVATE);
            prefWeather = getApplicationContext().getSharedPreferences("weatherData", MODE_PRIVATE);
            prefResources = getApplicationContext().getSharedPreferences("resourceData",MODE_PRIVATE);

            // get JSON location data result set
            String locationDataResult = pref.getString("locationDataResult", null);
            // get JSON weather data result
            String weatherDataResult = prefWeather.getString("weatherDataResult", null);

            //get the resource data result --Resources Tab---
            String loadedResourceResult = prefResources.getString("resourceDataResult",null);

            try {
                //If loadedResourceResult (resource url call) is not empty then get data
                if(loadedResourceResult != null && !loadedResourceResult.isEmpty()){
                    //Create a shared preference
                    SharedPreferences.Editor editor = prefResources.edit();

                    //This is the JSON response
                    JSONObject jsonObj = new JSONObject(loadedResourceResult);
                    JSONObject groups = jsonObj.getJSONObject("groups");

                    //Outer JSON key for live stock resources
                    JSONObject liveStockRes = groups.getJSONObject("1");
                    //Live stock resources local app
                    String liveStockResApp = liveStockRes.getString("Resources_App");
                    //Live stock resources web
                    String liveStockResWeb = liveStockRes.getString("Resources_Web");
                    //Store the live stock resources in Shared Preferences
                    editor.putString("liveStockAppResources", liveStockResApp);
                    editor.putString("liveStockWebResources", liveStockResWeb);

                    //Outer JSON key for crops resources
                    JSONObject cropsRes = groups.getJSONObject("2");
                    Log.i("Crops Resources", "Made it here!!");
                    Log.d("Crops Resources", cropsRes.toString());

                    //Crops resources local app
                    String cropsResApp = cropsRes.getString("Resources_App");
                    //Crops resources web
                    String cropsResWeb = cropsRes.getString("Resources_Web");
                    //Store the crop resources in Shared Preferences
                    editor.putString("cropsAppResources", cropsResApp);
                    editor.putString("cropsWebResources", cropsResWeb);

                    //Outer JSON key for pest resources
                    JSONObject pestRes = groups.getJSONObject("3");
                    //Pest resources app
                    String pestAppRes = pestRes.getString("Resources_App");
                    //Pest resources web
                    String pestWebRes = pestRes.getString("Resources_Web");
                    //Store in Shared Preferences
                    editor.putString("pestAppResources", pestAppRes);
                    editor.putString("pestWebResources", pestWebRes);


                    JSONObject climateRes = groups.getJSONObject("4");

                    String climateAppRes = climateRes.getString("Resources_App");

                    String climateWebRes = climateRes.getString("Resources_Web");
                    Log.d("app list contains",climateAppRes);
                    editor.putString("climateWebResourceDataAppResources",climateAppRes);

                    editor.putString("climateWebResourceDataWebResources", climateWebRes);

                    editor.apply();

                }


            } catch (final JSONException e) {
                e.printStackTrace();
            }

            // If JSON with data has been fetched and is not blank then continue and pass on the data with to the main_weather_new activity
            if (locationDataResult != null && !locationDataResult.isEmpty()) {
                Log.i(TAG, locationDataResult);
                // launch main_weather_new activity
                Intent i = new Intent(appLoader.this, main_weather_new.class);
                // latitude and longitude are the six-decimal strings built in getLastLocation.
                i.putExtra("latitude", latitude);
                i.putExtra("longitude", longitude);
                i.putExtra("locationData", locationDataResult);
                i.putExtra("weatherDataResult", weatherDataResult);
                startActivity(i);
                // The loader is done, so Back from the main screen leaves the app instead of
                // coming back here and loading again.
                finish();
            } else {
                Log.d(TAG, "No data available.");
                // Shown when the yesterday call returned nothing or an empty body.
                final AlertDialog.Builder builder = new AlertDialog.Builder(appLoader.this);
                builder.setTitle("Sorry we are unable to connect to Agritools. Please try again later.");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // This closes the activity and also removes its task from the recents
                        // list.
                        finishAndRemoveTask();
                    }
                });
                // Cancel only dismisses the dialog and leaves the loader on screen with no retry.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // User cancelled the dialog
                    }
                });

                builder.show();
            }
        }
    }

}
