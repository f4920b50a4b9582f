/*
 * Home screen that checks the network once at creation and reads the device's last known location
 * through the fused location client after the permission check in onStart. It reverse-geocodes
 * that fix and shows a closing dialog when the fix lies outside the US. Button handlers start
 * other screens, and the GPS and map buttons pass the fix as string extras when one has arrived. A
 * list of recent locations is rebuilt on each onResume from a JSON array in shared preferences,
 * and tapping a row opens the weather screen with that row's coordinates. mLastLocation is the
 * shared state: getLastLocation sets it asynchronously, and the buttons read it.
 */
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
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Set in getLastLocation as "label: value" strings, for example "…: 41.500000"; the buttons do
     * not read them and use mLastLocation instead.
     */
    public String latitude;
    public String longitude;
    /**
     * Holds the latest status text, which is also shown in a toast; it stays null when the network
     * is neither WiFi nor mobile.
     */
    public String answer;
    /**
     * The array parsed by the most recent buildDataList call.
     */
    JSONArray jsonarrayobj;
    public String countryName;
    /**
     * The raw JSON read from preferences, or "" when nothing has been stored yet.
     */
    public String recentLocationsJson;
    /**
     * Stays null until getLastLocation succeeds, so the GPS button needs a fix to have arrived
     * first.
     */
    protected Location mLastLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    private String mLatitudeLabel;
    private String mLongitudeLabel;
    private ListView mListView;
    /**
     * Rows for the recent-locations list, each a map with name, lat and lon keys; onResume clears
     * it before rebuilding so rows are not added twice.
     */
    List<Map<String, String>> recentLocationsList = new ArrayList<Map<String, String>>();

    /**
     * Lets onRequestPermissionsResult recognise replies to this activity's own permission request.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    // JSON Node names
    private static final String KEY_NAME = "name";
    /**
     * These keys name both the fields in the stored JSON objects and the keys in each row map;
     * onItemClick reads the same "lat" and "lon" literals.
     */
    private static final String KEY_LAT = "lat";
    private static final String KEY_LONG = "lon";

    private static final String TAG = "MainActivity";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Locks the screen to portrait, so rotation does not recreate the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is connected, and only that case shows
        // the closing dialog.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();



        if (activeNetwork !=null) {
            // These are two separate checks, so other network types such as ethernet match neither
            // and leave answer unset.
            if(activeNetwork.getType()==ConnectivityManager.TYPE_WIFI){
                answer = "You are connected to a WiFi Network";
            }if(activeNetwork.getType()==ConnectivityManager.TYPE_MOBILE){
                answer = "You are connected to a Mobile Network";
            }
        }
        else{
            answer = "No internet Connectivity";
            // The dialog's OK button finishes the activity; the toast appears at the same time.
            showAlertDialog(MainActivity.this, "No Internet Connection", "AgriTools requires an active internet connection to function. Tap ok to close and try again later.", false);
            Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();

        }


        //geo locating list
        buildDataList();


    }

    /**
     * Builds a one-button dialog whose OK ends this activity; the network check and the country
     * check both use it as a stopping notice.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Button Click Listeners Below
     */
    //This button will switch you to the weather screen, and pass the latitude / longitude coordinates for use with the API.

    public void gpsbuttonclick(View view){

        // mLastLocation is null until a fix arrives; until then the button only says so.
        if (mLastLocation == null) {
            Toast.makeText(getApplicationContext(), "Your location is not known yet. Please try again.", Toast.LENGTH_LONG).show();
            return;
        }
        // Coordinates travel as Double.toString strings; for example, 41.5 becomes "41.5".
        Intent i = new Intent(this, main_weather.class);
        i.putExtra("latitude", Double.toString(mLastLocation.getLatitude()));
        i.putExtra("longitude", Double.toString(mLastLocation.getLongitude()));
        startActivity(i);

    }

    //Starts the Map View
    public void mapbuttonclick(View view){
            // Always starts the map, and the bundle stays empty when no fix exists yet.
            Intent i = new Intent(this, map_view.class);
            Bundle b = new Bundle();

            // The map opens without a location fix too; the fix is passed on once it has arrived.
            if (mLastLocation != null) {
                b.putString("latitude", Double.toString(mLastLocation.getLatitude()));
                b.putString("longitude", Double.toString(mLastLocation.getLongitude()));
            }
            i.putExtras(b);
            startActivity(i);
    }

    //Starts the info page
    public void infobuttonclick(View view){
        Intent i = new Intent(this, infopage.class);
        startActivity(i);
    }

    /**
     * Passes the title with putExtra rather than a Bundle, but both ways end up in the same intent
     * extras, which the other resource buttons fill under the same "pageTitle" key.
     */
    public void livestocobuttonclick(View view) {
        Intent i = new Intent(this, resourceTypes.class);
        i.putExtra("pageTitle", "Livestock Resources");
        startActivity(i);

    }
    //Starts the Crops and Irrigation Button
    public void cropsIrrigationbuttonclick(View view){

        Intent i = new Intent(this, resourceTypes.class);
        Bundle b = new Bundle();

        b.putString("pageTitle", "Crops & Irrigation Resources");
        i.putExtras(b);
        startActivity(i);
    }

    //Starts the Pest Management Button
    public void pestManagementbuttonclick(View view){

        Intent i = new Intent(this, resourceTypes.class);
        Bundle b = new Bundle();

        b.putString("pageTitle", "Pest Management Resources");
        i.putExtras(b);
        startActivity(i);

    }



    //Starts the Weather Button
    public void climateWeatherbuttonclick(View view){

        Intent i = new Intent(this, resourceTypes.class);
        Bundle b = new Bundle();

        b.putString("pageTitle", "Climate & Weather Resources");
        i.putExtras(b);
        startActivity(i);


    }



    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the activity becomes visible, so once permission is held the
        // location is fetched again on every return to this screen.
        if (!checkPermissions()) {
            requestPermissions();
        } else {
            getLastLocation();
        }
    }


    //Automatically updates the latitude and longitude
    private void getLastLocation() {



        // The task can succeed with a null result when the provider has no cached fix; the check
        // below sends that case to the warning log.
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        if (task.isSuccessful() && task.getResult() != null) {

                            mLastLocation = task.getResult();
                            // Locale.ENGLISH keeps a dot as the decimal separator, and %f prints
                            // six decimals, so 41.5 becomes "…: 41.500000".
                            latitude = String.format(Locale.ENGLISH, "%s: %f", mLatitudeLabel,
                                    mLastLocation.getLatitude());
                            longitude = String.format(Locale.ENGLISH, "%s: %f", mLongitudeLabel,
                                    mLastLocation.getLongitude());

                            // px is the longitude and py the latitude; getFromLocation takes
                            // latitude first, hence the order (py, px).
                            double px = mLastLocation.getLongitude();
                            double py = mLastLocation.getLatitude();
                            Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
                            List<Address> addresses;
                            try {
                                // Asks for at most one address; an IOException, such as when the
                                // geocoder service cannot be reached, is caught below and skips
                                // the country check entirely.
                                addresses = gcd.getFromLocation(py, px, 1);
                                if (addresses != null && addresses.size() > 0) {
                                    // countryName is only logged; the decision below uses the
                                    // country code.
                                    countryName = addresses.get(0).getCountryName();
                                    Log.d("country is: ", String.valueOf(countryName));
                                    // The match is on the ISO country code, which is the same in
                                    // every device language; an address with no country is outside.
                                    if("US".equals(addresses.get(0).getCountryCode())){}

                                    else{
                                    answer = "AgriTools is only available for locations within the United States.";
                                    showAlertDialog(MainActivity.this, "Location Problem", "AgriTools is only available for locations within the United States.", false);
                                    Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
                                    }

                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A failed or empty result leaves mLastLocation as it was, so the GPS
                            // button keeps reporting that the location is unknown.
                            Log.w(TAG, "getLastLocation:exception", task.getException());

                        }
                    }
                });
    }



    /**
     * Return the current state of the permissions needed.
     */
    private boolean checkPermissions() {
        // The check is for coarse location; the result decides in onStart whether to fetch the fix
        // or ask for permission.
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void startLocationPermissionRequest() {
        // The reply arrives in onRequestPermissionsResult, tagged with
        // REQUEST_PERMISSIONS_REQUEST_CODE.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    private void requestPermissions() {
        // True only after an earlier denial without "don't ask again"; that branch asks again
        // through a Snackbar's OK action.
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");


            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request permission
                    startLocationPermissionRequest();
                }
            };
            // LENGTH_INDEFINITE keeps the Snackbar up until its OK action is tapped or it is
            // dismissed, so the request is only repeated on the user's tap.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // An empty result array means the request was interrupted, so nothing happens and the
            // next onStart asks again.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                getLastLocation();

            } else {
                // Permission denied.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Build intent that displays the App settings screen.
                        Intent intent = new Intent();
                        intent.setAction(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI points the settings screen at this app's details page,
                        // where the user can turn the permission on by hand.
                        Uri uri = Uri.fromParts("package",
                                "edu.norrovo.agritools", null);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                };
                Snackbar.make(findViewById(android.R.id.content), "Location permission was denied, but AgriTools needs it.",
                        Snackbar.LENGTH_INDEFINITE).setAction("Settings", listener).show();
            }
        }
    }



    /**
     * This is for Geo Looking listview
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {


        // position indexes recentLocationsList directly, because the adapter wraps that same list
        // in the same order.
        Intent i = new Intent(this, main_weather.class);
        i.putExtra("latitude", recentLocationsList.get(position).get("lat"));
        i.putExtra("longitude", recentLocationsList.get(position).get("lon"));
        startActivity(i);




    }

    private void loadListView() {
        // SimpleAdapter binds keys to views in pairs up to the length of the id array, so only
        // KEY_NAME reaches R.id.name, and lat and lon are stored but not shown.
        ListAdapter adapter = new SimpleAdapter(MainActivity.this, recentLocationsList,
                R.layout.recents_list_item, new String[] { KEY_NAME, KEY_LAT,
                KEY_LONG }, new int[] { R.id.name });
        mListView.setAdapter(adapter);

    }
    public void buildDataList(){
        // The preferences file and the key inside it are both named "recentLocations"; a missing
        // key yields "".
        SharedPreferences prefs = getSharedPreferences("recentLocations", MODE_PRIVATE);

        recentLocationsJson = prefs.getString("recentLocations", "");

        mListView = (ListView) findViewById(R.id.listView);
// attaching the event should happen only after the listview is initialized
        mListView.setOnItemClickListener(this);
        try {
            int i;




            // An empty or malformed string throws here, and the empty catch leaves the list with
            // no rows; getJSONObject throws at a non-object element, keeping only the rows before
            // it.
            jsonarrayobj = new JSONArray(recentLocationsJson);
            for (i = 0; i < jsonarrayobj.length(); i++){
                JSONObject jsonobj = jsonarrayobj.getJSONObject(i);
                // optString returns "" for a missing key, so rows with no lat or lon still appear.
                String lat = jsonobj.optString(KEY_LAT);
                String lon = jsonobj.optString(KEY_LONG);
                String name = jsonobj.optString(KEY_NAME);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put(KEY_LONG, lon);
                map.put(KEY_LAT, lat);
                map.put(KEY_NAME, name);

                // adding HashList to ArrayList
                recentLocationsList.add(map);
            }

        }
        catch(JSONException e){
        }
        // Runs even after a parse failure, so the screen shows whatever rows were collected,
        // possibly none.
        loadListView();


    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps rows from piling up across repeated resumes.
        recentLocationsList.clear();
        buildDataList();
    }

}
