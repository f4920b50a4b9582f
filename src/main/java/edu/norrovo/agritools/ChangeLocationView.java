/*
 * Lists the locations saved as a JSON array in the "recentLocations" preferences and lets the user
 * open the weather for one of them. onCreate keeps the location it was given, then buildDataList
 * parses the array into one map per entry and loadListView shows those maps in the list. A tapped
 * row sends its own coordinates to main_weather_new. The two buttons send the location received on
 * entry to main_weather or map_view.
 */
package edu.norrovo.agritools;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeLocationView extends AppCompatActivity implements AdapterView.OnItemClickListener {

    String latitude;
    String longitude;
    String currentLocation;
    JSONArray jsonarrayobj;
    String lat;
    String lon;
    public String recentLocationsJson;
    private ListView mListView;
    private static final String KEY_NAME = "name";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LONG = "lon";


    /**
     * Holds one map per saved location, keyed by KEY_NAME, KEY_LAT and KEY_LONG, in the stored
     * order, so a list row's position indexes straight into it.
     */
    List<Map<String,String>> recentLocationsList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_location_view);

        //Reading the location passed in the intent extras
        Bundle extras = getIntent().getExtras();
        latitude = extras.getString("latitude");
        longitude = extras.getString("longitude");
        currentLocation = extras.getString("currentLocation");


       // buildDataList also finds the list view and registers this activity as its click listener,
       // so it has to run after setContentView.
       buildDataList();
    }



    //This is the locationbutton onclick the brings back to main weather view.
    public void gpsbuttonclick(View view) {
        // main_weather gets the coordinates this screen was opened with, not a recent location.
        Intent intent = new Intent(this,main_weather.class);
        intent.putExtra("latitude",latitude);
        intent.putExtra("longitude",longitude);
        startActivity(intent);
    }

    // This is the map onclick function that brings the view to the map view.
    public void mapbuttonclick(View view) {
        Intent intent = new Intent(this,map_view.class);
        Bundle extras = new Bundle();

        extras.putString("latitude",latitude);
        extras.putString("longitude",longitude);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Send the latitude and Longitude values of the selected locations to the weather activity and move page to the weather activity.
        Intent intent=new Intent(this,main_weather_new.class);
        Bundle extras = new Bundle();


        // Any "null: " text in a stored coordinate is removed before it is logged and sent, so the
        // weather screen receives only the rest of the value.
        Log.d("Selected latitude is: ",recentLocationsList.get(position).get(KEY_LAT).replace("null: ",""));
        Log.d("Selected longitude is: ",recentLocationsList.get(position).get(KEY_LONG).replace("null: ",""));

        extras.putString("latitude",recentLocationsList.get(position).get(KEY_LAT).replace("null: ",""));
        extras.putString("longitude",recentLocationsList.get(position).get(KEY_LONG).replace("null: ",""));
        extras.putString("previous_activity", "Change Location");
        intent.putExtras(extras);
        startActivity(intent);

    }

    private void loadListView()
    {
        // SimpleAdapter pairs keys with view ids by position, and only one id is given, so each
        // row shows just the name. The lat and lon values stay in the map for onItemClick.
        SimpleAdapter adapter = new SimpleAdapter(this, recentLocationsList, R.layout.recents_list_item,new String[] { KEY_NAME,KEY_LAT, KEY_LONG }, new int[] { R.id.name });

        // updating listView
        mListView.setAdapter(adapter);

    }


    public void buildDataList() {

        // An empty string is the default when nothing is stored, and parsing it throws
        // JSONException, so the list stays empty.
        SharedPreferences pref = getSharedPreferences("recentLocations", MODE_PRIVATE);
        recentLocationsJson = pref.getString("recentLocations", "");
        Log.d("your list contains",recentLocationsJson);

        mListView=(ListView)findViewById(R.id.listView);
        mListView.setOnItemClickListener(this);

        try {
            // If an element is malformed or is not an object, the loop stops there. Entries
            // already added stay in the list and are still shown.
            jsonarrayobj=new JSONArray(recentLocationsJson);

            for (int i = 0; i<jsonarrayobj.length();i++) {
                JSONObject innerJson = jsonarrayobj.getJSONObject(i);
                // optString returns an empty string when a field is missing, so an entry without
                // "lat" still produces a row.
                lat = innerJson.optString("lat");
                lon=innerJson.optString("lon");
                String name=innerJson.optString("name");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(KEY_LONG, lon);
                map.put(KEY_LAT, lat);
                map.put(KEY_NAME, name);
                recentLocationsList.add(map);
            }
        } catch (JSONException e)
        {

        }

        // Runs whether or not parsing succeeded, so an empty or unreadable store gives an empty
        // list.
        loadListView();

    }

}
