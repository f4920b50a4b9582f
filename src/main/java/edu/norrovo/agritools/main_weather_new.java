/*
 * Shows weather for one latitude and longitude: yesterday's summary, current conditions, a
 * nine-period forecast and a choice of outlook maps. onCreate reads the coordinates from the
 * launching intent. When the extras hold a previous_activity key, it starts GetLocationData, which
 * downloads two JSON documents into the locationData and weatherData preferences and then calls
 * setupViews. setupViews parses whatever is stored, fills the views, records the place in the
 * recentLocations list and wires the map spinner. onCreate also calls setupViews itself, so cached
 * data can show at once and is redrawn when the download finishes. Map selections, the share
 * button and the navigation buttons all work from fields that setupViews leaves behind.
 */
package edu.norrovo.agritools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own spinner listener, so setupViews can pass this to the map spinner and
 * onItemSelected receives the choices.
 */
public class main_weather_new extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    /**
     * The log tag is the simple name of resourcesmain, not of this class, so GetLocationData's log
     * lines appear under that name.
     */
    private static final String TAG = resourcesmain.class.getSimpleName();
    /**
     * Shows a loading message from onCreate until setupViews replaces it with the parsed
     * areaDescription.
     */
    public TextView locationNameTextView;

    //main variables for the data
    String latitude;
    /**
     * Both coordinates stay strings from the intent extras. They are concatenated unchanged into
     * the request URLs and handed on to the other screens.
     */
    String longitude;
    /**
     * Read from the extras, but the branch in onCreate tests only whether the key exists, not this
     * value.
     */
    String previousActivity;
    /**
     * Filled from the yesterday document: Date, UpdateText, Tn/Tx, Wind, RH and SoilT7, in that
     * order.
     */
    public TextView dateTextView;
    public TextView lastUpdateDateTextView;
    public TextView airTempTextView;
    public TextView windTextView;
    public TextView humidityTextView;
    public TextView sevenDaySoilTextView;
    public TextView cornValueLabelTextView;

    /**
     * Filled from the currentobservation object of the forecast document.
     */
    public TextView currentTempTextView;
    public TextView currentHumidityTextView;
    public TextView currentWeatherTextView;
    public TextView windSpeedTextView;
    public TextView barometerTextView;
    public TextView dewPointTextView;
    public TextView visibilityTextView;
    public TextView windChillTextView;

    /**
     * Filled from the ET, GDD, GDD_season and Solar entries of the yesterday document, each shown
     * as its "val" text.
     */
    public TextView solarLangleyTextView;
    public TextView GDDYesterdayTextView;
    public TextView GDDSeasonTextView;
    public TextView ETYesterdayTextView;

    /**
     * The nine period labels take indices 0 to 8 of time.startPeriodName, in order.
     */
    public TextView forecastOneStartPeriodTextView;
    public TextView forecastTwoStartPeriodTextView;
    public TextView forecastThreeStartPeriodTextView;
    public TextView forecastFourStartPeriodTextView;
    public TextView forecastFiveStartPeriodTextView;
    public TextView forecastSixStartPeriodTextView;
    public TextView forecastSevenStartPeriodTextView;
    public TextView forecastEightStartPeriodTextView;
    public TextView forecastNineStartPeriodTextView;

    /**
     * The nine forecast temperatures take indices 0 to 8 of the nested temperature array, as text.
     */
    public TextView forecastOneTempTextView;
    public TextView forecastTwoTempTextView;
    public TextView forecastThreeTempTextView;
    public TextView forecastFourTempTextView;
    public TextView forecastFiveTempTextView;
    public TextView forecastSixTempTextView;
    public TextView forecastSevenTempTextView;
    public TextView forecastEightTempTextView;
    public TextView forecastNineTempTextView;

    /**
     * Receives the current-condition icon, which Picasso scales to 65 by 65 pixels.
     */
    public ImageView weatherImageView;
    /**
     * The nine forecast icons are loaded asynchronously by Picasso from indices 0 to 8 of
     * iconLink.
     */
    public ImageView foreCastOneIcon;
    public ImageView foreCastTwoIcon;
    public ImageView foreCastThreeIcon;
    public ImageView foreCastFourIcon;
    public ImageView foreCastFiveIcon;
    public ImageView foreCastSixIcon;
    public ImageView foreCastSevenIcon;
    public ImageView foreCastEightIcon;
    public ImageView foreCastNineIcon;

    /**
     * The first two are read from preferences only when no previous_activity key is present;
     * setupViews rereads the preferences itself rather than using these fields. The third is read
     * with an empty default and logged.
     */
    String locationDataResult;
    String weatherDataResult;
    String resourceDataResult;

    /**
     * Gets its adapter and listener only when setupViews parses every key before the spinner step.
     */
    private Spinner mapSpinner;
    /**
     * Forecast-server path plus the Weatherimage file name from the current observation.
     */
    String currentWeatherUrl;
    /**
     * URL of the map shown in imageView10. share() reloads whatever this holds, so it must track
     * the latest selection.
     */
    String mapImageUrl;
    /**
     * A compass abbreviation from headingToString, or "NA" when the wind direction is reported as
     * NA.
     */
    String windHeading;
    /**
     * areaDescription from the forecast document. It stays null until setupViews reaches that key,
     * and it is passed to the other screens as currentLocation.
     */
    String currentLocation;

    /**
     * Each method that reads this field assigns it to the preferences file it needs first, so no
     * method depends on the file another left here.
     */
    SharedPreferences pref;

    /**
     * Assigned in share().
     */
    public ImageView ivImage;

    /**
     * These are set only inside setupViews, so they stay null until parsing reaches the spinner
     * step. onItemSelected maps labels to them by name, not by field order.
     */
    String mapOneUrl;
    String mapTwoUrl;
    String mapThreeUrl;
    String mapFourUrl;
    String mapFiveUrl;
    String mapSixUrl;
    String mapSevenUrl;
    String mapEightUrl;
    String mapNineUrl;
    String mapTenUrl;
    String mapElevenUrl;
    String mapTwelveUrl;
    String mapThirteenUrl;
    String mapFourteenUrl;
    String mapFifteenUrl;
    String mapSixteenUrl;
    String mapSeventeenUrl;

    //used to get the data from the page
    String myUrl;
    /**
     * Holds the body of the most recent response from GetLocationData or GetResourceData; both
     * tasks write it.
     */
    String jsonStr;

    //used for the individual resources
    String resourcesURL;

    /**
     * Connectivity message built in onCreate; it is shown in a toast only when there is no active
     * network.
     */
    String answer;

    ImageView image;

    /**
     * Forecast endpoint for the same coordinates; GetLocationData stores its body in weatherData.
     */
    String weatherUrl;
    String weatherData;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_weather_new);

        //Retrieve latitude and longitude from previous page or reuse stored data
        Bundle bundle = getIntent().getExtras();
        // The extras carry the coordinates as strings. The same keys are read again by
        // detailForecastButtonClick.
        latitude = bundle.getString("latitude");
        longitude = bundle.getString("longitude");
        previousActivity = bundle.getString("previous_activity");
        Log.d("latitude is: ", latitude);
        Log.d("longitude is: ", longitude);
        // With a previous_activity key the screen fetches fresh data; without it, it relies on
        // what earlier runs cached in preferences.
        if(bundle.containsKey("previous_activity")){

            Log.i("Status:", "made it here!!!!!");

            //operational web call
            myUrl = "https://weatherdata.example/v2/data/yesterday/" + latitude + "," + longitude + "&app_version=3.1";

            Log.d("myUrl is: ", myUrl);

            weatherUrl = "https://weatherdata.example/v2/data/forecast/" + latitude + "," + longitude + "&app_version=3.1";

            Log.d("weatherUrl is: ", weatherUrl);

            // The download runs off the main thread. setupViews at the end of onCreate runs before
            // it finishes, and GetLocationData.onPostExecute calls setupViews again with the new
            // data.
            new GetLocationData().execute();

        }else{

            pref = getApplicationContext().getSharedPreferences("locationData", MODE_PRIVATE);
            locationDataResult = pref.getString("locationDataResult",null);

            pref = getApplicationContext().getSharedPreferences("weatherData", MODE_PRIVATE);
            weatherDataResult = pref.getString("weatherDataResult",null);
        }

        // Empty default, so the log call below gets a non-null message when nothing is stored.
        pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
        resourceDataResult = pref.getString("resourceDataResult","");
        Log.i("Resource Data:", resourceDataResult);

        //Label for Weather Data Section
        weatherImageView = (ImageView) findViewById(R.id.imageView);
        dateTextView = (TextView) findViewById(R.id.yesterDaysDateValue);
        lastUpdateDateTextView = (TextView) findViewById(R.id.textView44);
        airTempTextView = (TextView) findViewById(R.id.yesterdayTempValue);
        windTextView = (TextView) findViewById(R.id.yesterdayWValue);
        humidityTextView = (TextView) findViewById(R.id.yesterdayHValue);
        sevenDaySoilTextView = (TextView) findViewById(R.id.sevenDaySoil);

        currentWeatherTextView = (TextView) findViewById(R.id.currentConditions);
        currentTempTextView = (TextView) findViewById(R.id.currentTemp);
        currentHumidityTextView = (TextView) findViewById(R.id.currentHumidityValue);

        locationNameTextView = (TextView) findViewById(R.id.locationName);
        // Placeholder until setupViews overwrites it.
        locationNameTextView.setText("Loading Data, Please Wait");

        windSpeedTextView = (TextView) findViewById(R.id.currentWindSpeedValue);
        barometerTextView = (TextView) findViewById(R.id.currentBarometerValue);
        dewPointTextView = (TextView) findViewById(R.id.currentDewPointValue);
        visibilityTextView = (TextView) findViewById(R.id.currentVisibilityValue);
        windChillTextView = (TextView) findViewById(R.id.currentWindChillValue);

        ETYesterdayTextView = (TextView) findViewById(R.id.ETYesterday);
        GDDYesterdayTextView = (TextView) findViewById(R.id.GDDYesterday);
        GDDSeasonTextView = (TextView) findViewById(R.id.GDDSeason);
        solarLangleyTextView = (TextView) findViewById(R.id.solarLangley);

        forecastOneStartPeriodTextView = (TextView) findViewById(R.id.forecastOneStartPeriod);
        forecastTwoStartPeriodTextView = (TextView) findViewById(R.id.forecastTwoStartPeriod);
        forecastThreeStartPeriodTextView = (TextView) findViewById(R.id.forecastThreeStartPeriod);
        forecastFourStartPeriodTextView = (TextView) findViewById(R.id.forecastFourStartPeriod);
        forecastFiveStartPeriodTextView = (TextView) findViewById(R.id.forecastFiveStartPeriod);
        forecastSixStartPeriodTextView = (TextView) findViewById(R.id.forecastSixStartPeriod);
        forecastSevenStartPeriodTextView = (TextView) findViewById(R.id.forecastSevenStartPeriod);
        forecastEightStartPeriodTextView = (TextView) findViewById(R.id.forecastEightStartPeriod);
        forecastNineStartPeriodTextView = (TextView) findViewById(R.id.forecastNineStartPeriod);

        foreCastOneIcon = (ImageView) findViewById(R.id.forecastOneicon);
        foreCastTwoIcon = (ImageView) findViewById(R.id.forecastTwoicon);
        foreCastThreeIcon = (ImageView) findViewById(R.id.forecastThreeicon);
        foreCastFourIcon = (ImageView) findViewById(R.id.forecastFouricon);
        foreCastFiveIcon = (ImageView) findViewById(R.id.forecastFiveicon);
        foreCastSixIcon = (ImageView) findViewById(R.id.forecastSixicon);
        foreCastSevenIcon = (ImageView) findViewById(R.id.forecastSevenicon);
        foreCastEightIcon = (ImageView) findViewById(R.id.forecastEighticon);
        foreCastNineIcon = (ImageView) findViewById(R.id.forecastNineicon);

        forecastOneTempTextView = (TextView) findViewById(R.id.forecastOneTemp);
        forecastTwoTempTextView = (TextView) findViewById(R.id.forecastTwoTemp);
        forecastThreeTempTextView = (TextView) findViewById(R.id.forecastThreeTemp);
        forecastFourTempTextView = (TextView) findViewById(R.id.forecastFourTemp);
        forecastFiveTempTextView = (TextView) findViewById(R.id.forecastFiveTemp);
        forecastSixTempTextView = (TextView) findViewById(R.id.forecastSixTemp);
        forecastSevenTempTextView = (TextView) findViewById(R.id.forecastSevenTemp);
        forecastEightTempTextView = (TextView) findViewById(R.id.forecastEightTemp);
        forecastNineTempTextView = (TextView) findViewById(R.id.forecastNineTemp);

        //Corn Selection Section
        mapSpinner =(Spinner)findViewById(R.id.spinner);

        //get current internet status
        ConnectivityManager conMgr = (ConnectivityManager)this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if(activeNetwork != null) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
                answer = "You are connected to a WiFi Network";
            }

            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                answer = "You are connected to a Mobile Network";
            }
        } else {
            // not connected to the internet
            answer = "No Internet Connectivity";

            // The dialog's OK finishes the activity. setupViews still runs below, so any cached
            // data is drawn behind the dialog.
            showAlertDialog(main_weather_new.this, "No Internet Connection",
                    "AgriTools requires an active internet connection to function. Tap ok to close and try again later.", false);

            Toast.makeText(getApplicationContext(),answer, Toast.LENGTH_LONG).show();
        }

        // Must come after every view is bound, because setupViews writes into these fields.
        setupViews();

    }

    //shows an alert whose OK button closes this screen
    public void showAlertDialog(Context context, String title, String message, Boolean cancelable) {

        // The listener calls finish() on this activity, not on the context argument, so OK closes
        // this screen whatever context built the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Reads both cached JSON strings from preferences, fills yesterday's summary, current
     * conditions and forecast, updates the recent-locations list, then builds the map spinner. It
     * runs from onCreate and again from GetLocationData.onPostExecute, so a second pass repeats
     * every step, including the recent-list check.
     */
    private void setupViews() {

        pref = getApplicationContext().getSharedPreferences("locationData", MODE_PRIVATE);
        String mainWeatherDataResult = pref.getString("locationDataResult","");

        pref = getApplicationContext().getSharedPreferences("weatherData", MODE_PRIVATE);
        String mainWeatherObjectResult = pref.getString("weatherDataResult","");

        // Nothing stored yet reads as empty, which fails to parse, so the screen waits for the
        // download. Any JSONException stops filling views at the failing key. Everything set
        // before that point stays, and nothing after it is filled, including the spinner adapter.
        try {
            //yesterday's weather summary
            JSONObject parentObject= new JSONObject(mainWeatherDataResult);
            Log.d("Using parentObject", parentObject.toString(4));

            // Accepts both shapes: a document wrapped as {"data":{...}} is unwrapped, and a bare
            // document is used as is.
            if(!parentObject.isNull("data")){
                parentObject = parentObject.getJSONObject("data");
            }

            String date = parentObject.getString("Date");
            dateTextView.setText(date);

            String lastUpdateDate = parentObject.getString("UpdateText");
            lastUpdateDateTextView.setText(lastUpdateDate);

            //Air tempereature information
            Integer temperatureLowJSON = parentObject.getJSONObject("Tn").getInt("val");
            Integer temperatureHiJSON = parentObject.getJSONObject("Tx").getInt("val");
            String temperatureAirValueData = temperatureLowJSON + "\u00b0F/" + temperatureHiJSON + "\u00b0F";
            airTempTextView.setText(temperatureAirValueData);

            // getString turns a numeric val into text, so 12 becomes "12 MPH".
            String windValueData = parentObject.getJSONObject("Wind").getString("val") + " MPH";
            windTextView.setText(windValueData);

            String relativeHumidityValueData = parentObject.getJSONObject("RH").getString("val") + "%";
            humidityTextView.setText(relativeHumidityValueData);

            //Seven day soil data information
            String sevenDaySoilTempData = parentObject.getJSONObject("SoilT7").getInt("val") + "\u00b0F";
            sevenDaySoilTextView.setText(sevenDaySoilTempData);

            String etData = parentObject.getJSONObject("ET").getString("val");
            ETYesterdayTextView.setText(etData);

            String gddYesterdayData = parentObject.getJSONObject("GDD").getString("val");
            GDDYesterdayTextView.setText(gddYesterdayData);

            String gddSeasonData = parentObject.getJSONObject("GDD_season").getString("val");
            GDDSeasonTextView.setText(gddSeasonData);

            String solarData = parentObject.getJSONObject("Solar").getString("val");
            solarLangleyTextView.setText(solarData);
            //END PARENT OBJECT

            JSONObject parentWeatherObject;
            Log.d("mainWeatherObject", mainWeatherObjectResult);

            JSONObject mainWeatherObject = new JSONObject(mainWeatherObjectResult);
            JSONObject mainWeatherDataObject;

            // In both branches the two variables point to the same object: the unwrapped data
            // object or the bare root.
            if(!mainWeatherObject.isNull("data")){
                parentWeatherObject = mainWeatherObject.getJSONObject("data");
                mainWeatherDataObject = parentWeatherObject;
            }else{
                parentWeatherObject = mainWeatherObject;
                mainWeatherDataObject = parentWeatherObject;
            }

            //begin data extraction for current conditions forecast
            JSONObject mainLocationObject = mainWeatherDataObject.getJSONObject("currentobservation");
            //map information
            String imageURL = mainLocationObject.getString("Weatherimage");
            // Weatherimage is a bare file name appended to the forecast server's icon path.
            currentWeatherUrl = "http://forecast.weather.gov/newimages/medium/" + imageURL;
            Log.d("currentWeatherUrl", currentWeatherUrl);

            // The initial map is the 8-14 day precipitation outlook, the same address later chosen
            // by that spinner entry, so share() has a URL before any selection.
            mapImageUrl = "https://www.cpc.ncep.noaa.gov/products/predictions/814day/814prcp.new.gif";

            // Picasso loads and resizes in the background and sets the image on the main thread
            // when ready.
            Picasso.with(this)
                    .load(currentWeatherUrl)
                    .resize(65, 65)
                    .into(weatherImageView);

            // Downloads the default map into imageView10 in the background; the spinner branches
            // reuse the same view.
            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

            // (char) 0x00B0 is the degree sign, so a Temp of "54" shows "54°F".
            String currentWeatherTemp = mainLocationObject.getString("Temp") + (char) 0x00B0 + "F";
            currentTempTextView.setText(currentWeatherTemp);


            String currentWeatherHumidity = mainLocationObject.getString("Relh") + "%";
            currentHumidityTextView.setText(currentWeatherHumidity);

            // Windd holds degrees as text. With Windd "200", Winds "10" and Gust "15": 200/45 =
            // 4.44 rounds to 4, giving "S", and the text is " S10 G15", with no space between
            // heading and speed.
            if(!"NA".equals(mainLocationObject.getString("Windd"))){
                 windHeading = headingToString( Double.parseDouble(mainLocationObject.getString("Windd")));
                String currentWeatherWind = " " + windHeading  + mainLocationObject.getString("Winds") + " G" + mainLocationObject.getString("Gust");
                windSpeedTextView.setText(currentWeatherWind);
            }else{
                windHeading = "NA";
                windSpeedTextView.setText("NA");
            }

            String currentSLP = mainLocationObject.getString("SLP");
            barometerTextView.setText(currentSLP);

            String currentDewPoint = mainLocationObject.getString("Dewp") + (char) 0x00B0 + "F";
            dewPointTextView.setText(currentDewPoint);

            String currentVisibility = mainLocationObject.getString("Visibility");
            visibilityTextView.setText(currentVisibility);

            String currentWindChill = mainLocationObject.getString("WindChill");
            windChillTextView.setText(currentWindChill);

            String currentWeatherCondition = mainLocationObject.getString("Weather");
            currentWeatherTextView.setText(currentWeatherCondition);

            // areaDescription names the place. It becomes the label, the key of the recent-list
            // entry and the value passed to the other screens.
            JSONObject currentLocationObject = mainWeatherDataObject.getJSONObject("location");
            currentLocation= currentLocationObject.getString("areaDescription");

            Log.i("currentLocation data: ", currentLocation);
            locationNameTextView.setText(currentLocation);

            //store location search values in shared preferences to be accessed
            addLocationList addLocationList = new addLocationList();
            addLocationList.setName(currentLocation);
            addLocationList.setLat(latitude);
            addLocationList.setLon(longitude);

            //load the favorites list
            List savedFavoritesList = getFavorites(this);

            //if we don't have any locations add a blank array list
            if (savedFavoritesList == null) {
                //max locations is 5 in the recent list
                savedFavoritesList = new ArrayList(5);
            }

            SharedPreferences settings = getSharedPreferences("recentLocations", MODE_PRIVATE);

            //check and make sure the location doesn't already exist
            if (!settings.getString("recentLocations", "").toLowerCase().contains(currentLocation.toLowerCase())) {

                //if the list isn't full add it automatically
                if (savedFavoritesList.size() < 5) {

                    savedFavoritesList.add(addLocationList);
                    saveFavorites(this, savedFavoritesList);

                    //if the list is full remove the last location and add the new location
                } else {

                    // For a full list [A,B,C,D,E] and new place N: removing the last gives
                    // [A,B,C,D], inserting at 0 gives [N,A,B,C,D], appending gives six entries,
                    // and subList(0, 5) saves [N,A,B,C,D].
                    savedFavoritesList.remove(savedFavoritesList.size() - 1);
                    savedFavoritesList.add(0, addLocationList);
                    savedFavoritesList.add(addLocationList);

                    saveFavorites(this, savedFavoritesList.subList(0, 5));
                }
            }

            //set the start period names for the individual forecast boxes
            JSONObject timeObject = mainWeatherDataObject.getJSONObject("time");
            // At least nine names are required. A missing index throws JSONException, which leaves
            // later boxes unchanged and skips the spinner setup.
            JSONArray startPeriodNamesObject = timeObject.getJSONArray("startPeriodName");

            forecastOneStartPeriodTextView.setText(startPeriodNamesObject.getString(0));
            forecastTwoStartPeriodTextView.setText(startPeriodNamesObject.getString(1));
            forecastThreeStartPeriodTextView.setText(startPeriodNamesObject.getString(2));
            forecastFourStartPeriodTextView.setText(startPeriodNamesObject.getString(3));
            forecastFiveStartPeriodTextView.setText(startPeriodNamesObject.getString(4));
            forecastSixStartPeriodTextView.setText(startPeriodNamesObject.getString(5));
            forecastSevenStartPeriodTextView.setText(startPeriodNamesObject.getString(6));
            forecastEightStartPeriodTextView.setText(startPeriodNamesObject.getString(7));
            forecastNineStartPeriodTextView.setText(startPeriodNamesObject.getString(8));


            //extracts the images and the temperatures
            if(!mainWeatherObject.isNull("data")){
                parentWeatherObject = mainWeatherObject.getJSONObject("data");
            }

            // The arrays sit one level deeper, under another "data" key: data.data.iconLink in the
            // wrapped shape, or data.iconLink in the bare one.
            JSONObject data= parentWeatherObject.getJSONObject("data");

            JSONArray iconUrlsData= data.getJSONArray("iconLink");
            Log.d("iconURLSObject", iconUrlsData.getString(0));

            // Each call starts its own asynchronous load, so the icons can appear in any order.
            Picasso.with(this).load(iconUrlsData.getString(0)).into(foreCastOneIcon);
            Picasso.with(this).load(iconUrlsData.getString(1)).into(foreCastTwoIcon);
            Picasso.with(this).load(iconUrlsData.getString(2)).into(foreCastThreeIcon);
            Picasso.with(this).load(iconUrlsData.getString(3)).into(foreCastFourIcon);
            Picasso.with(this).load(iconUrlsData.getString(4)).into(foreCastFiveIcon);
            Picasso.with(this).load(iconUrlsData.getString(5)).into(foreCastSixIcon);
            Picasso.with(this).load(iconUrlsData.getString(6)).into(foreCastSevenIcon);
            Picasso.with(this).load(iconUrlsData.getString(7)).into(foreCastEightIcon);
            Picasso.with(this).load(iconUrlsData.getString(8)).into(foreCastNineIcon);

            // Values are shown as given, without a degree suffix.
            JSONArray tempDataData= data.getJSONArray("temperature");

            forecastOneTempTextView.setText(tempDataData.getString(0));
            forecastTwoTempTextView.setText(tempDataData.getString(1));
            forecastThreeTempTextView.setText(tempDataData.getString(2));
            forecastFourTempTextView.setText(tempDataData.getString(3));
            forecastFiveTempTextView.setText(tempDataData.getString(4));
            forecastSixTempTextView.setText(tempDataData.getString(5));
            forecastSevenTempTextView.setText(tempDataData.getString(6));
            forecastEightTempTextView.setText(tempDataData.getString(7));
            forecastNineTempTextView.setText(tempDataData.getString(8));

            //map image URLs for the spinner selections
            mapOneUrl = "https://hprcc.norrovo.edu/products/maps/acis/hprcc/ne/30dPDataHPRCC-NE.png";
            mapTwoUrl = "https://hprcc.norrovo.edu/products/maps/acis/hprcc/ne/30dPDataHPRCC-NE.png";
            mapThreeUrl = "https://hprcc.norrovo.edu/products/maps/acis/hprcc/ne/30dTDataHPRCC-NE.png";
            mapFourUrl = "https://hprcc.norrovo.edu/products/maps/acis/hprcc/ne/30dTDeptHPRCC-NE.png";
            mapFiveUrl = "https://www.wpc.ncep.noaa.gov/qpf/p168i.gif";
            mapSixUrl = "https://www.cpc.ncep.noaa.gov/products/predictions/610day/610temp.new.gif";
            mapSevenUrl = "https://www.cpc.ncep.noaa.gov/products/predictions/610day/610prcp.new.gif";
            mapEightUrl = "https://www.cpc.ncep.noaa.gov/products/predictions/814day/814temp.new.gif";
            mapNineUrl = "https://www.cpc.ncep.noaa.gov/products/predictions/814day/814prcp.new.gif";
            mapTenUrl = "https://www.cpc.ncep.noaa.gov/products/predictions/long_range/lead14/off15_temp.gif";
            mapElevenUrl = "https://www.cpc.ncep.noaa.gov/products/predictions/long_range/lead14/off15_prcp.gif";
            mapTwelveUrl = "https://www.cpc.ncep.noaa.gov/products/predictions/long_range/lead01/off01_temp.gif";
            mapThirteenUrl = "https://www.cpc.ncep.noaa.gov/products/predictions/long_range/lead01/off01_prcp.gif";
            mapFourteenUrl = "https://www.cpc.ncep.noaa.gov/products/predictions/multi_season/13_seasonal_outlooks/color/t.gif";
            mapFifteenUrl = "https://www.cpc.ncep.noaa.gov/products/predictions/multi_season/13_seasonal_outlooks/color/p.gif";
            mapSixteenUrl = "https://s3.us-east-2.amazonaws.com/cropwatch/service_nsco/nsco_7daysoiltempave10cm.png";
            mapSeventeenUrl = "https://droughtmonitor.norrovo.edu/data/png/current/current_ne_text.png";


            // Position 0, "Select", matches no branch in onItemSelected. The spinner's initial
            // selection therefore leaves the default map alone.
            String mapChoices[] = new String[]{
                    "Select",
                    "30-Day Total Precipitation",
                    "30-Day Departure from Normal Precipitation",
                    "30-Day Average Temperature", "30-Day Departure from Normal Temperature", "Nebraska Drought Monitor",
                    "7-Day Quantitative Precipiation Forecast", "6-10 Day Temperature Outlook",
                    "6-10 Day Precipitation Outlook", "8-14 Day Temperature Outlook",
                    "8-14 Day Precipitation Outlook", "1-Month Temperature Outlook", "1-Month Precipitation Outlook",
                    "3-Month Temperature Outlook", "3-Month Precipitation Outlook",
                    "All Temperature Outlooks", "All Precipitation Outlooks", "Weekly Average Soil Temperature"
            };


            // The spinner uses the platform's simple item layouts for the closed view and for the
            // dropdown.
            ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mapChoices);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //Setting the ArrayAdapter data on the Spinner
            mapSpinner.setAdapter(aa);
            // Registered after the adapter, so the first callback reports position 0.
            mapSpinner.setOnItemSelectedListener(this);

        } catch (JSONException r) {
            r.printStackTrace();
        }
    }

    //loads the map image for the selected spinner item
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The chosen row's label is compared with each known label in turn, and the first equal
        // one picks the URL field.
        if(parent.getItemAtPosition(position).toString().equals("2 Leaf")) {
            Toast.makeText(this, "YOUR SELECTION IS : "+ parent.getItemAtPosition(position).toString(), Toast.LENGTH_SHORT).show();

            cornValueLabelTextView.setText(mapOneUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("30-Day Total Precipitation")) {

            // Updating mapImageUrl before the download keeps share() in step with the map on
            // screen.
            mapImageUrl = mapOneUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("30-Day Departure from Normal Precipitation")) {

            // Each branch matches the label text exactly, so renaming an entry in mapChoices
            // silently turns its branch off. "Select" matches no branch.
            mapImageUrl = mapTwoUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("30-Day Average Temperature")) {

            mapImageUrl = mapThreeUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("30-Day Departure from Normal Temperature")) {

            mapImageUrl = mapFourUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("Nebraska Drought Monitor")) {

            // The drought map uses the seventeenth field, so the field numbers do not follow the
            // label order.
            mapImageUrl = mapSeventeenUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("7-Day Quantitative Precipiation Forecast")) {

            mapImageUrl = mapFiveUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("6-10 Day Temperature Outlook")) {

            mapImageUrl = mapSixUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("6-10 Day Precipitation Outlook")) {

            mapImageUrl = mapSevenUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("8-14 Day Temperature Outlook")) {

            mapImageUrl = mapEightUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("8-14 Day Precipitation Outlook")) {

            mapImageUrl = mapNineUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("1-Month Temperature Outlook")) {

            mapImageUrl = mapTenUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("1-Month Precipitation Outlook")) {

            mapImageUrl = mapElevenUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("3-Month Temperature Outlook")) {

            mapImageUrl = mapTwelveUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("3-Month Precipitation Outlook")) {

            mapImageUrl = mapThirteenUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("All Temperature Outlooks")) {

            mapImageUrl = mapFourteenUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("All Precipitation Outlooks")) {

            mapImageUrl = mapFifteenUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);

        }else if(parent.getItemAtPosition(position).toString().equals("Weekly Average Soil Temperature")) {

            mapImageUrl = mapSixteenUrl;

            new DownloadImageTask((ImageView) findViewById(R.id.imageView10))
                    .execute(mapImageUrl);
        }

    }

    /**
     * Required by the interface; no action is needed when the selection clears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }

    /**
     * Runs both downloads on a background thread and writes the bodies to preferences.
     * onPostExecute then redraws the screen on the main thread. As an inner class it reaches the
     * activity's fields and preferences directly.
     */
    private class GetLocationData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Each request gets its own handler, and each request has its own try block, so a
            // failure in the first does not stop the second.
            HttpHandler mainLocationData = new HttpHandler();
            HttpHandler mainLocationWeatherData = new HttpHandler();

            try {
                jsonStr = mainLocationData.makeServiceCall(myUrl);
                Log.i(TAG, jsonStr);

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            try {
                weatherData = mainLocationWeatherData.makeServiceCall(weatherUrl);

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            // The write happens even if a call failed. putString with null acts as remove, so a
            // null body clears the cached copy, and setupViews later reads the empty default.
            pref = getApplicationContext().getSharedPreferences("locationData", MODE_PRIVATE);
            SharedPreferences.Editor editorDataSet = pref.edit();

            Log.i("NewlocationData:", String.valueOf(jsonStr));
            editorDataSet.putString("locationDataResult",jsonStr);
            // apply updates the in-memory preferences at once and writes to disk later, so
            // onPostExecute sees the new value.
            editorDataSet.apply();

            pref = getApplicationContext().getSharedPreferences("weatherData", MODE_PRIVATE);
            SharedPreferences.Editor editorWeatherDataSet = pref.edit();

            Log.i("NewWeatherData:", String.valueOf(weatherData));
            editorWeatherDataSet.putString("weatherDataResult",weatherData);
            editorWeatherDataSet.apply();

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Only the yesterday document is checked before redrawing. A missing forecast document
            // makes setupViews stop after yesterday's values.
            pref = getApplicationContext().getSharedPreferences("locationData", MODE_PRIVATE);
            String mainWeatherDataResult = pref.getString("locationDataResult",null);

            if (mainWeatherDataResult != null && !mainWeatherDataResult.isEmpty()) {

                // Runs on the main thread, as the view updates in setupViews require.
                setupViews();

            } else {
                Log.d(TAG, "No data available.");
            }
        }
    }

    /**
     * Opens appListViewer with the "app" resource type and the app list that GetResourceData
     * stored under climateWebResourceDataAppResources.
     */
    public void resourcesButtonClick(View view) {

        pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
        Log.d("Prefs:",pref.toString());

        Intent intent = new Intent(this, appListViewer.class);
        intent.putExtra("nextPageTitle", "Climate & Weather Apps");
        intent.putExtra("resourceType", "app");
        // The list comes from the resourceData preferences and may be null if the resource
        // download never stored it; the list screen then shows its error.
        intent.putExtra("listData", pref.getString("climateWebResourceDataAppResources",null));
        Log.d("listdata includes:", pref.getString("climateWebResourceDataAppResources",""));
        startActivity(intent);
    }

    /**
     * Same as resourcesButtonClick, but for the "website" type and the list stored under
     * climateWebResourceDataWebResources.
     */
    public void websitesbuttonclick(View view) {

        pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);

        Intent intent = new Intent(this, appListViewer.class);
        intent.putExtra("nextPageTitle", "Climate & Weather Websites");
        intent.putExtra("resourceType", "website");
        intent.putExtra("listData", pref.getString("climateWebResourceDataWebResources",null));
        startActivity(intent);

    }

    /**
     * Opens the detailed forecast view. The latitude comes from the field and the longitude is
     * re-read from this activity's extras.
     */
    public void detailForecastButtonClick(View view) {

        Intent intent = new Intent(this, detailedForecastView.class);

        Bundle bundle = getIntent().getExtras();
        //The coordinates are passed on to the detailed forecast view
        String passedLongitude = bundle.getString("longitude");

        // Strips non-printable characters and colons from the stored latitude. The longitude is
        // passed on without cleaning.
        String latFinal = latitude.replaceAll("[^\\p{Print}]", "");
        // An input such as "40.81:" becomes "40.81".
        latFinal = latFinal.replaceAll(":","");

        Log.i("detailForecastButton:", latFinal);

        intent.putExtra("latitude", latFinal);
        intent.putExtra("longitude", passedLongitude);

        startActivity(intent);
    }

    /**
     * Converts degrees to one of eight compass points by dividing by 45 and rounding. N appears at
     * both ends, so values that round to 8 (from 337.5 up to 360) also give N. Examples: 22.5
     * gives 0.5, which rounds to 1 and gives NE; 350 gives 7.78, which rounds to 8 and gives N.
     */
    public static String headingToString(double x) {
        String[] directions = {"N", "NE", "E", "SE", "S", "SW", "W", "NW", "N"};
        return directions[ (int)Math.round((  (x % 360) / 45)) ];
    }

    /**
     * Deserializes the stored JSON array with Gson. Arrays.asList is fixed-size, so it is copied
     * into an ArrayList that callers can add to and remove from. It returns null when the key is
     * absent.
     */
    public ArrayList<addLocationList> getFavorites(Context context) {
        SharedPreferences settings;
        List favorites;

        settings = context.getSharedPreferences("recentLocations", MODE_PRIVATE);
        if (settings.contains("recentLocations")) {
            String jsonFavorites = settings.getString("recentLocations", null);
            Gson gson = new Gson();
            addLocationList[] favoriteItems = gson.fromJson(jsonFavorites,
                    addLocationList[].class);

            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<>(favorites);
        } else
            return null;

        return (ArrayList<addLocationList>) favorites;
    }

    /**
     * Serializes the whole list and replaces the stored value. apply writes to disk
     * asynchronously.
     */
    public void saveFavorites(Context context, List<addLocationList> locations) {
        SharedPreferences settings;
        settings = getSharedPreferences("recentLocations", MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonList = gson.toJson(locations);
        settings.edit().putString("recentLocations", jsonList).apply();
    }

    /**
     * Plain record for one recent place. Gson reads and writes its three fields directly.
     */
    public class addLocationList {
        String name;
        String lat;
        String lon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }
    }

    /**
     * Opens the info page; passing 0 and 0 right after startActivity turns off the transition
     * animation.
     */
    public void infoButtonclick(View view) {
        startActivity(new Intent(this, infopage.class));

        // Apply the no-animation during transition (no position move)
        overridePendingTransition(0, 0);
    }

    /**
     * Passes the coordinates and place name. currentLocation is null if setupViews never reached
     * the location key.
     */
    public void cropsIrrigationbuttonclick(View view) {
        Intent intent = new Intent(this, CropsView.class);

        Bundle bundle = new Bundle();
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        bundle.putString("currentLocation", currentLocation);
        intent.putExtras(bundle);
        startActivity(intent);


        // Apply the no-animation during transition (no position move)
        overridePendingTransition(0, 0);
    }

    /**
     * Same bundle keys as the crops screen, for the pest management view.
     */
    public void pestManagementbuttonclick(View view) {
        Intent intent = new Intent(this, PestsView.class);
        Bundle bundle = new Bundle();

        bundle.putString("currentLocation", currentLocation);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        intent.putExtras(bundle);
        startActivity(intent);


        // Apply the no-animation during transition (no position move)
        overridePendingTransition(0, 0);
    }

    /**
     * Same bundle keys again, for the livestock view.
     */
    public void livestocobuttonclick(View view) {
        Intent intent = new Intent(this, LivestockView.class);

        Bundle bundle = new Bundle();
        bundle.putString("currentLocation", currentLocation);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        intent.putExtras(bundle);
        startActivity(intent);

        // Apply the no-animation during transition (no position move)
        overridePendingTransition(0, 0);
    }

    /**
     * Passes the current place so the change-location screen knows where the user is now.
     */
    public void changeLocationclick(View view) {
        Intent intent = new Intent(this, ChangeLocationView.class);

        Bundle bundle = new Bundle();
        bundle.putString("currentLocation", currentLocation);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        intent.putExtras(bundle);
        startActivity(intent);

        // Apply the no-animation during transition (no position move)
        overridePendingTransition(0, 0);
    }

    /**
     * Loads the map at mapImageUrl as a bitmap. When it arrives, it writes it to a file and opens
     * the system share chooser with the image and a caption. A failed load does nothing.
     */
    public void share(View view) {

        ivImage = (ImageView) findViewById(R.id.imageView10);

        Picasso.with(getApplicationContext())
                .load(mapImageUrl)
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");

                        // The URI may be null if writing the file failed; the intent is sent
                        // anyway.
                        share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                        share.putExtra(Intent.EXTRA_TEXT, "Shared from Agritools.");

                        startActivity(Intent.createChooser(share, "Share Image"));
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
    }

    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        try {
            // The timestamp gives each share its own file in the app's external pictures folder.
            // PNG is lossless, so the quality value 90 is ignored.
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // Returns null if the file could not be written.
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Static, so it holds no reference to the activity, only to the target ImageView. Only the
     * first URL passed to execute is used.
     */
    private static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Log.i("URL to get: ", urldisplay);
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                // decodeStream returns null for data that is not an image. A null from a failure
                // or from bad data clears the ImageView.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.toString());
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Runs on the main thread. A null result clears the view.
         */
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Fetches the resource list and stores the raw body as resourcesResult. It then extracts the
     * app and website lists from the group keyed "4", under the keys the two list buttons read.
     */
    private class GetResourceData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Writes the shared jsonStr field, the same one GetLocationData uses.
            jsonStr = sh.makeServiceCall(resourcesURL);

            pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
            SharedPreferences.Editor editorDataSet = pref.edit();
            editorDataSet.putString("resourcesResult", jsonStr);
            editorDataSet.apply();

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
            String mainResourcesResult = pref.getString("resourcesResult", null);

            Log.i("JSON Call Result", mainResourcesResult);
            try {

                SharedPreferences.Editor editorDataSet = pref.edit();

                // Parses the field rather than the preference value just read; both hold the same
                // body.
                JSONObject parentObject= new JSONObject(jsonStr);

                //Get groups object in JSON
                JSONObject groupsObject= parentObject.getJSONObject("groups");
                JSONObject groupedData= groupsObject.getJSONObject("4");

                String resourcesArray = groupedData.getString("Resources_App");
                String resourcesArrayWebsites = groupedData.getString("Resources_Web");

                // getString turns nested arrays into their JSON text, so the list screens receive
                // JSON strings as listData.
                editorDataSet.putString("climateWebResourceDataAppResources",resourcesArray);
                editorDataSet.putString("climateWebResourceDataWebResources",resourcesArrayWebsites);
                editorDataSet.apply();


            } catch (JSONException r) {
                r.printStackTrace();
            }

        }
    }

}
