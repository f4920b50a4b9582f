/*
 * Shows weather, soil and crop-water data for one latitude and longitude passed in the launching
 * intent. onCreate builds two query URLs and starts GetLocationData, which fetches both JSON
 * responses off the main thread and stores them in two SharedPreferences files. Its onPostExecute
 * then calls setupViews, which reads both back, fills the labels, starts a DownloadImageTask per
 * image, records the place in the recent-locations list and loads the corn and soybean spinners.
 * Choosing a spinner entry lets onItemSelected show a stage value that setupViews kept in fields.
 * Recent locations are stored as one Gson JSON array under the "recentLocations" file and key,
 * read by getFavorites and written by saveFavorites.
 */
package edu.norrovo.agritools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemSelectedListener so this one object serves both crop spinners; onItemSelected
 * tells them apart only by the text of the chosen item, since corn and soybean labels never share
 * a string.
 */
public class main_weather extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    public TextView dateTextView;
    public TextView airTempTextView;
    public TextView humidityTextView;
    public TextView windTextView;
    public TextView sevenDaySoilTextView;
    public TextView currentTempTextView;
    public TextView currentHumidityTextView;
    public TextView windSpeedTextView;
    public TextView barometerTextView;
    public TextView dewPointTextView;
    public TextView visibilityTextView;
    public TextView windChillTextView;
    public TextView locationNameTextView;
    public TextView ETYesterdayTextView;
    public TextView GDDYesterdayTextView;
    public TextView GDDSeasonTextView;
    public TextView solarLangleyTextView;
    public TextView forecastOneStartPeriodTextView;
    public TextView forecastTwoStartPeriodTextView;
    public TextView forecastThreeStartPeriodTextView;
    public TextView forecastFourStartPeriodTextView;
    public TextView forecastFiveStartPeriodTextView;
    public TextView forecastSixStartPeriodTextView;
    public TextView forecastSevenStartPeriodTextView;
    public TextView forecastEightStartPeriodTextView;
    public TextView forecastNineStartPeriodTextView;
    public TextView forecastOneTempTextView;
    public TextView forecastTwoTempTextView;
    public TextView forecastThreeTempTextView;
    public TextView forecastFourTempTextView;
    public TextView forecastFiveTempTextView;
    public TextView forecastSixTempTextView;
    public TextView forecastSevenTempTextView;
    public TextView forecastEightTempTextView;
    public TextView forecastNineTempTextView;
    public ImageView weatherImageView;

    public ImageView foreCastOneIcon;
    public ImageView foreCastTwoIcon;
    public ImageView foreCastThreeIcon;
    public ImageView foreCastFourIcon;
    public ImageView foreCastFiveIcon;
    public ImageView foreCastSixIcon;
    public ImageView foreCastSevenIcon;
    public ImageView foreCastEightIcon;
    public ImageView foreCastNineIcon;

    public TextView cornValueLabelTextView;
    public TextView beanValueLabelTextView;
    /**
     * Coordinates from the launching intent's extras; they are put into both request URLs and
     * saved with the area name when the location is recorded as recent.
     */
    String latitude;
    String longitude;

    private static final String TAG = resourcesmain.class.getSimpleName();


    /**
     * Raw forecast response body, written by GetLocationData on its worker thread and then stored
     * under "weatherDataResult"; it stays null if the request throws on first run.
     */
    String weatherData;
    private Spinner cornSpinner;
    private Spinner soybeanSpinner;

    /**
     * Location and forecast request URLs, built in onCreate before the task that reads them is
     * started.
     */
    String myUrl;
    String weatherUrl;
    /**
     * Raw location response body, handled like weatherData but stored under "locationDataResult"
     * in the "locationData" file.
     */
    String jsonStr;
    String soilTempImageUrl;
    /**
     * Single handle that is reassigned before every read or write, so it points at whichever
     * preference file was opened last; each use reopens the file it needs rather than relying on
     * an earlier value.
     */
    SharedPreferences pref;
    // Values of the corn section taken from the api
    String cornObjectOneValue;
    String cornObjectTwoValue;
    String cornObjectThreeValue;
    String cornObjectFourValue;
    String cornObjectFiveValue;
    String cornObjectSixValue;
    String cornObjectSevenValue;
    String cornObjectEightValue;
    String cornObjectNineValue;
    String cornObjectTenValue;
    String cornObjectElevenValue;
    String cornObjectTwelveValue;
    String cornObjectThirteenValue;
    String cornObjectFourteenValue;

    // Values of the bean section taken from the api
    String beanObjectOneValue;
    String beanObjectTwoValue;
    String beanObjectThreeValue;
    String beanObjectFourValue;
    String beanObjectFiveValue;
    String beanObjectSixValue;
    String beanObjectSevenValue;
    String beanObjectEightValue;
    String beanObjectNineValue;
    String beanObjectTenValue;
    String beanObjectElevenValue;
    String beanObjectTwelveValue;

    /**
     * Connectivity message chosen in onCreate; the user sees it only in the toast on the
     * no-network branch.
     */
    String answer;




    /**
     * Reads the coordinates, starts the download, binds every view, then checks connectivity. The
     * task starts before the findViewById calls, yet setupViews still finds the views bound:
     * onPostExecute is delivered on the main thread, which cannot run it until onCreate has
     * returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set non landscape mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main_weather);

        // Get the location data from the intent data storage object
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen has to be
        // started with both "latitude" and "longitude" present.
        latitude = bundle.getString("latitude");
        longitude = bundle.getString("longitude");

        // Form the urls based on lat/long parameter data
        myUrl = "https://agritools.norrovo.edu/Data/Location_Data.php?lat="+latitude+"&lng="+longitude;
        // Both endpoints take the same query, with the coordinate strings inserted as received;
        // for example 42.0 and -93.6 give "?lat=42.0&lng=-93.6".
        weatherUrl = "https://agritools.norrovo.edu/Data/Forecast_Data.php?lat="+latitude+"&lng="+longitude;


        // The fetch starts whether or not the connectivity check below finds a network; that check
        // only warns the user and offers to close the screen.
        new GetLocationData().execute();


        weatherImageView = (ImageView)findViewById(R.id.imageView);

        dateTextView = (TextView) findViewById(R.id.yesterDaysDateValue);
        airTempTextView = (TextView) findViewById(R.id.yesterdayTempValue);
        windTextView = (TextView) findViewById(R.id.yesterdayWValue);
        humidityTextView = (TextView) findViewById(R.id.yesterdayHValue);
        sevenDaySoilTextView = (TextView) findViewById(R.id.sevenDaySoil);
        currentTempTextView = (TextView) findViewById(R.id.currentTemp);
        currentHumidityTextView = (TextView) findViewById(R.id.currentHumidityValue);
        locationNameTextView = (TextView) findViewById(R.id.locationName);
        // Placeholder replaced by the forecast's area description once setupViews reaches that
        // step; if parsing stops earlier, this text stays on screen.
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
        // forecast textviews
        forecastOneStartPeriodTextView = (TextView) findViewById(R.id.forecastOneStartPeriod);
        forecastTwoStartPeriodTextView = (TextView) findViewById(R.id.forecastTwoStartPeriod);
        forecastThreeStartPeriodTextView = (TextView) findViewById(R.id.forecastThreeStartPeriod);
        forecastFourStartPeriodTextView = (TextView) findViewById(R.id.forecastFourStartPeriod);
        forecastFiveStartPeriodTextView = (TextView) findViewById(R.id.forecastFiveStartPeriod);
        forecastSixStartPeriodTextView = (TextView) findViewById(R.id.forecastSixStartPeriod);
        forecastSevenStartPeriodTextView = (TextView) findViewById(R.id.forecastSevenStartPeriod);
        forecastEightStartPeriodTextView = (TextView) findViewById(R.id.forecastEightStartPeriod);
        forecastNineStartPeriodTextView = (TextView) findViewById(R.id.forecastNineStartPeriod);

        // forecast ImageView
        foreCastOneIcon = (ImageView)findViewById(R.id.forecastOneicon);
        foreCastTwoIcon = (ImageView)findViewById(R.id.forecastTwoicon);
        foreCastThreeIcon = (ImageView)findViewById(R.id.forecastThreeicon);
        foreCastFourIcon = (ImageView)findViewById(R.id.forecastFouricon);
        foreCastFiveIcon = (ImageView)findViewById(R.id.forecastFiveicon);
        foreCastSixIcon = (ImageView)findViewById(R.id.forecastSixicon);
        foreCastSevenIcon = (ImageView)findViewById(R.id.forecastSevenicon);
        foreCastEightIcon = (ImageView)findViewById(R.id.forecastEighticon);
        foreCastNineIcon = (ImageView)findViewById(R.id.forecastNineicon);



        // temperature textviews
        forecastOneTempTextView = (TextView) findViewById(R.id.forecastOneTemp);
        forecastTwoTempTextView = (TextView) findViewById(R.id.forecastTwoTemp);
        forecastThreeTempTextView = (TextView) findViewById(R.id.forecastThreeTemp);
        forecastFourTempTextView = (TextView) findViewById(R.id.forecastFourTemp);
        forecastFiveTempTextView = (TextView) findViewById(R.id.forecastFiveTemp);
        forecastSixTempTextView = (TextView) findViewById(R.id.forecastSixTemp);
        forecastSevenTempTextView = (TextView) findViewById(R.id.forecastSevenTemp);
        forecastEightTempTextView = (TextView) findViewById(R.id.forecastEightTemp);
        forecastNineTempTextView = (TextView) findViewById(R.id.forecastNineTemp);


        // corn/bean sections textviews
        cornValueLabelTextView = (TextView) findViewById(R.id.cornValueLabel);
        beanValueLabelTextView = (TextView) findViewById(R.id.beanValueLabel);


        // The adapters and the selection listener are attached later in setupViews, after the
        // stage values they depend on have been read.
        cornSpinner = (Spinner) findViewById(R.id.spinner);
        soybeanSpinner = (Spinner) findViewById(R.id.spinner2);

        // Connectivity is tested once, here; getActiveNetworkInfo returns null when no network is
        // active, which selects the else branch.
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet

            // A network that is neither Wi-Fi nor mobile leaves answer unset and shows nothing.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                // connected to wifi

                answer = "You are connected to a WiFi Network";
            }

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // connected to mobile device
                answer = "You are connected to a Mobile Network";

            }

        } else { // not connected to the internet
            // With no network, both the dialog and a toast appear; the dialog's OK button closes
            // this screen.
            answer = "No Internet Connectivity";

            // Show a alert to the user that no internet is detected and to connect to the network.
            showAlertDialog(main_weather.this, "No Internet Connection",
                    "AgriTools requires an active internet connection to function. Tap ok to close and try again later.", false);


            // Tell the user that no connection was found
            Toast toast = Toast.makeText(getApplicationContext(),answer, Toast.LENGTH_LONG);
            toast.show();

        }
    }

    /**
     * Builds and shows a one-button dialog. Pressing OK finishes main_weather itself, because the
     * listener refers to main_weather.this rather than to the context argument, so whatever
     * context is passed only styles the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button, which closes this screen
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                main_weather.this.finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Async task class to get json by making HTTP call
     */
    private class GetLocationData extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs on a worker thread and fetches both responses one after the other. Each call sits
         * in its own try, so a failure in the location request still lets the forecast request
         * run. Both results are then stored in separate preference files for onPostExecute and
         * setupViews to read.
         */
        @Override
        protected Void doInBackground(Void... arg0) {

            // Creating service handler class instance
            HttpHandler locationHandler = new HttpHandler();
            HttpHandler weatherHandler = new HttpHandler();

            // If makeServiceCall throws, jsonStr keeps its earlier value, which is null on the
            // first run of this screen.
            try
            {
                // Making a request to url and getting response
                jsonStr = locationHandler.makeServiceCall(myUrl);
            } catch (Exception e)
            {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            try
            {
                // Making a request to url and getting response
                weatherData = weatherHandler.makeServiceCall(weatherUrl);
            } catch (Exception e)
            {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            // Passing a null string to the editor removes the key, so a failed fetch makes the
            // later getString calls return their defaults.
            pref =  getApplicationContext().getSharedPreferences("locationData", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("locationDataResult", jsonStr);
            // apply updates the in-memory preferences at once and writes to disk later, so the
            // reads in onPostExecute already see these values.
            editor.apply();

            pref =  getApplicationContext().getSharedPreferences("weatherData", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = pref.edit();
            editor2.putString("weatherDataResult", weatherData);
            editor2.apply();


            return null;
        }


        /**
         * Runs on the main thread after doInBackground. It reads the stored string back instead of
         * using jsonStr, so a missing or empty location response skips setupViews and leaves the
         * loading text on screen.
         */
        @Override
        protected void onPostExecute(Void result) {
            pref =  getApplicationContext().getSharedPreferences("locationData", MODE_PRIVATE);
            String locationDataString = pref.getString("locationDataResult", null);

            // setupViews runs only when location data is present. The weather data is not checked
            // here; a missing forecast response reads as empty there and fails to parse.
            if (locationDataString == null || locationDataString.isEmpty())
            {
                Log.d(TAG, "No data available.");

            }
            else {
                setupViews();
            }
        }

    }
    /**
     * Parses both stored responses in a fixed order: yesterday's values from the location JSON,
     * current conditions and the place name from the forecast JSON, the recent-locations update,
     * the nine forecast periods, then the corn and soybean stage lists. A JSONException stops at
     * the failing step, so labels set before it keep their new text, later ones keep their old
     * text, and a toast reports the failure.
     */
    private void setupViews()
    {
        pref =  getApplicationContext().getSharedPreferences("locationData", MODE_PRIVATE);
        String locationDataString = pref.getString("locationDataResult", null);

        pref =  getApplicationContext().getSharedPreferences("weatherData", MODE_PRIVATE);
        // The two defaults differ: the forecast falls back to an empty string, the location to
        // null, which onPostExecute has already ruled out before calling here.
        String weatherDataString = pref.getString("weatherDataResult", "");

        try
        {
            // Create the jsonobject from the local storage object that has been set.
            JSONObject locationDataJsonObject = new JSONObject(locationDataString);
            // Grab the date value and change the label
            String yesterdaysDate = locationDataJsonObject.getString("Date");
            dateTextView.setText(yesterdaysDate);


            // getInt turns the value into a whole number by cutting off any fraction, so Tn 41.6
            // and Tx 68 give "41°F/68°F"; a val that cannot be read as a number throws
            // JSONException.
            JSONObject minTempObject = locationDataJsonObject.getJSONObject("Tn");
            Integer currentTMin  = minTempObject.getInt("val");
            // Set the highest tempature and the lowest for yesterday
            JSONObject maxTempObject = locationDataJsonObject.getJSONObject("Tx");
            Integer currentTMax  = maxTempObject.getInt("val");

            String formattedTempRangeString = currentTMin + "\u00B0F/" + currentTMax + "\u00B0F";
            Log.d("setupViews: ",formattedTempRangeString );
            airTempTextView.setText(formattedTempRangeString);





            // Get the yesterday wind speed
            JSONObject yesterdayWindJsonObject = locationDataJsonObject.getJSONObject("Wind");
            String yesterdayWindString = yesterdayWindJsonObject.getString("val");
            // Wind and humidity are shown as received with a unit added, so "12" becomes "12 MPH"
            // and "80" becomes "80%".
            yesterdayWindString = yesterdayWindString + " MPH";
            windTextView.setText(yesterdayWindString);

            // Get the yesterday humidity %
            JSONObject yesterdayHumidityJsonObject = locationDataJsonObject.getJSONObject("RH");
            String yesterdayHumidityString = yesterdayHumidityJsonObject.getString("val");
            yesterdayHumidityString = yesterdayHumidityString + "%";
            humidityTextView.setText(yesterdayHumidityString);

            // Get the seven day soil temperature
            JSONObject sevenDaySoil = locationDataJsonObject.getJSONObject("SoilT7");
            // Like the Tn and Tx readings, the soil value goes through getInt, so 54.7 shows as
            // "54°F".
            String sevenDaySoilString = sevenDaySoil.getInt("val") + "\u00B0F";
            sevenDaySoilTextView.setText(sevenDaySoilString);

            // Evapotranspiration Yesterday
            JSONObject ETYesterdayJsonObject = locationDataJsonObject.getJSONObject("ET");
            // ET, GDD, season GDD and solar values are shown exactly as received, with no unit
            // added.
            String ETYesterdayString = ETYesterdayJsonObject.getString("val");
            ETYesterdayTextView.setText(ETYesterdayString);

            // Growing Degree Days Yesterday
            JSONObject GDDYesterdayJsonObject = locationDataJsonObject.getJSONObject("GDD");
            String GDDYesterdayString = GDDYesterdayJsonObject.getString("val");
            GDDYesterdayTextView.setText(GDDYesterdayString);
            // Growing Degree Days in Season
            JSONObject GDDSeasonJsonObject = locationDataJsonObject.getJSONObject("GDD_season");
            String GDDSeasonString = GDDSeasonJsonObject.getString("val");
            GDDSeasonTextView.setText(GDDSeasonString);
            // Langley
            JSONObject LangleyJsonObject = locationDataJsonObject.getJSONObject("Solar");
            String LangleyString = LangleyJsonObject.getString("val");
            solarLangleyTextView.setText(LangleyString);

            /*
            Current data
             */

            JSONObject weatherDataJsonObject = new JSONObject(weatherDataString);
            JSONObject currentObservationJSONObject = weatherDataJsonObject.getJSONObject("currentobservation");
            String currentImageObject = (currentObservationJSONObject.getString("Weatherimage"));
            // The observation's image file name is appended to a fixed path on the public forecast
            // site to form the current-conditions icon URL.
            String imageUrl = "http://forecast.weather.gov/images/wtf/medium/"+currentImageObject;
            soilTempImageUrl ="https://agritools.norrovo.edu/Data/Image_SoilTemperature-7Day.php";

            // Each image is fetched by its own DownloadImageTask, so the labels below are filled
            // without waiting for any download to finish.
            new DownloadImageTask((ImageView)findViewById(R.id.imageView))
                    .execute(imageUrl);
            new DownloadImageTask((ImageView)findViewById(R.id.imageView10))
                    .execute(soilTempImageUrl);
            String currentTempString = currentObservationJSONObject.getString("Temp");
            currentTempString = currentTempString + "\u00B0F";
            currentTempTextView.setText(currentTempString);
            String currentHumidityString = currentObservationJSONObject.getString("Relh");
            currentHumidityString = currentHumidityString +"%";
            currentHumidityTextView.setText(currentHumidityString);
            // A calm wind has the heading "NA", which is shown as it is instead of parsed
            if(!"NA".equals(currentObservationJSONObject.getString("Windd"))){
                // Example: a Windd of "270" gives 270/45 = 6 in headingToString, "W", so Windd
                // 270, Winds 10 and Gust 15 display as " W 10 G:15".
                double windNum = Double.parseDouble(currentObservationJSONObject.getString("Windd"));
                String windDirection = headingToString(windNum);
                String currentWindSpeedString = " " + windDirection + " " + currentObservationJSONObject.getString("Winds") + " G:" + currentObservationJSONObject.getString("Gust");
                windSpeedTextView.setText(currentWindSpeedString);
            }else{
                windSpeedTextView.setText("NA");
            }
            String currentBarometerString = currentObservationJSONObject.getString("SLP");
            barometerTextView.setText(currentBarometerString);
            // append the degrees Fahrenheit
            String currentDewPointString = currentObservationJSONObject.getString("Dewp")+ "\u00B0F";
            dewPointTextView.setText(currentDewPointString);
            // Pressure, visibility and wind chill are shown as received, with no unit added.
            String currentVisibilityString = currentObservationJSONObject.getString("Visibility");
            visibilityTextView.setText(currentVisibilityString);
            String currentWindChillString = currentObservationJSONObject.getString("WindChill");
            windChillTextView.setText(currentWindChillString);
            // Get the location name
            JSONObject locationJsonObject = weatherDataJsonObject.getJSONObject("location");
            String areaDescription = locationJsonObject.getString("areaDescription");
            // The area description is also the name saved to the recent-locations list and the
            // text searched for when checking whether the place is already saved.
            locationNameTextView.setText(areaDescription);


            // The saved entry pairs the displayed name with the coordinates this screen was opened
            // with.
            addLocationList details = new addLocationList();
            details.setName(areaDescription);
            details.setLat(latitude);
            details.setLon(longitude);

            // getFavorites returns null when nothing has been saved, so a fresh list with room for
            // five entries is used instead.
            List<addLocationList> favorites = getFavorites(this);
            if (favorites == null) favorites = new ArrayList<>(5);

            SharedPreferences sp = getSharedPreferences("recentLocations", Context.MODE_PRIVATE);
            // The duplicate test runs on the raw stored JSON text, not on parsed names: the
            // lowercased area name counts as present if it appears anywhere in that text,
            // including inside a longer saved name.
            String recentLocationsJson = sp.getString("recentLocations","");
            String areaLowerCase = areaDescription.toLowerCase();

            // Only remember locations that are not in the recent list yet, keeping at most 5
            if(!recentLocationsJson.toLowerCase().contains(areaLowerCase))
            {
                // Below five entries, the new place is appended at the end and the whole list is
                // saved.
                if (favorites.size() < 5){
                    favorites.add(details);
                    saveFavorites(this, favorites);
                }
                else {
                    // At five or more, the last entry is dropped and the new place is put first;
                    // for example [A,B,C,D,E] is saved as [X,A,B,C,D], because the list, which
                    // also gets X appended, is cut to its first five before saving.
                    favorites.remove(favorites.size() - 1);
                    favorites.add(0,details);
                    favorites.add(details);
                    saveFavorites(this, favorites.subList(0, 5));
                }
            }


            // The forecast arrays are read at fixed positions 0 through 8, so each must hold at
            // least nine entries; a shorter array throws JSONException and leaves the icons,
            // temperatures and spinners after it unset.
            JSONObject timeJSONObject = weatherDataJsonObject.getJSONObject("time");
            JSONArray startPeriodName = timeJSONObject.getJSONArray("startPeriodName");
            String startPeriodOne = startPeriodName.getString(0);
            forecastOneStartPeriodTextView.setText(startPeriodOne);
            forecastTwoStartPeriodTextView.setText(startPeriodName.getString(1));
            forecastThreeStartPeriodTextView.setText(startPeriodName.getString(2));
            forecastFourStartPeriodTextView.setText(startPeriodName.getString(3));
            forecastFiveStartPeriodTextView.setText(startPeriodName.getString(4));
            forecastSixStartPeriodTextView.setText(startPeriodName.getString(5));
            forecastSevenStartPeriodTextView.setText(startPeriodName.getString(6));
            forecastEightStartPeriodTextView.setText(startPeriodName.getString(7));
            forecastNineStartPeriodTextView.setText(startPeriodName.getString(8));

            // The "data" object supplies both the icon URLs and the temperatures, each matched to
            // startPeriodName by the same index.
            JSONObject iconJSONObject = weatherDataJsonObject.getJSONObject("data");
            JSONArray imageLink = iconJSONObject.getJSONArray("iconLink");
            new DownloadImageTask((ImageView)findViewById(R.id.forecastOneicon))
                    .execute(imageLink.getString(0));
            new DownloadImageTask((ImageView)findViewById(R.id.forecastTwoicon))
                    .execute(imageLink.getString(1));
            new DownloadImageTask((ImageView)findViewById(R.id.forecastThreeicon))
                    .execute(imageLink.getString(2));
            new DownloadImageTask((ImageView)findViewById(R.id.forecastFouricon))
                    .execute(imageLink.getString(3));
            new DownloadImageTask((ImageView)findViewById(R.id.forecastFiveicon))
                    .execute(imageLink.getString(4));
            new DownloadImageTask((ImageView)findViewById(R.id.forecastSixicon))
                    .execute(imageLink.getString(5));
            new DownloadImageTask((ImageView)findViewById(R.id.forecastSevenicon))
                    .execute(imageLink.getString(6));
            new DownloadImageTask((ImageView)findViewById(R.id.forecastEighticon))
                    .execute(imageLink.getString(7));
            new DownloadImageTask((ImageView)findViewById(R.id.forecastNineicon))
                    .execute(imageLink.getString(8));

            JSONArray temperatureData = iconJSONObject.getJSONArray("temperature");
            // Forecast temperatures are shown as bare text, with no unit added.
            forecastOneTempTextView.setText(temperatureData.getString(0));
            forecastTwoTempTextView.setText(temperatureData.getString(1));
            forecastThreeTempTextView.setText(temperatureData.getString(2));
            forecastFourTempTextView.setText(temperatureData.getString(3));
            forecastFiveTempTextView.setText(temperatureData.getString(4));
            forecastSixTempTextView.setText(temperatureData.getString(5));
            forecastSevenTempTextView.setText(temperatureData.getString(6));
            forecastEightTempTextView.setText(temperatureData.getString(7));
            forecastNineTempTextView.setText(temperatureData.getString(8));


            // Corn Section
            ArrayAdapter<String> cornAa = null;
            // Corn stages are read from keys "01" to "14" in that order; each stage has a "text"
            // label for the spinner and a "val" that is kept in a field for onItemSelected.
            JSONObject etSortedCornDataJSONObject = locationDataJsonObject.getJSONObject("ET_SORTED_CORN");
            JSONObject cornObjectOne = etSortedCornDataJSONObject.getJSONObject("01");
            JSONObject cornObjectTwo = etSortedCornDataJSONObject.getJSONObject("02");
            JSONObject cornObjectThree = etSortedCornDataJSONObject.getJSONObject("03");
            JSONObject cornObjectFour = etSortedCornDataJSONObject.getJSONObject("04");
            JSONObject cornObjectFive = etSortedCornDataJSONObject.getJSONObject("05");
            JSONObject cornObjectSix = etSortedCornDataJSONObject.getJSONObject("06");
            JSONObject cornObjectSeven = etSortedCornDataJSONObject.getJSONObject("07");
            JSONObject cornObjectEight = etSortedCornDataJSONObject.getJSONObject("08");
            JSONObject cornObjectNine = etSortedCornDataJSONObject.getJSONObject("09");
            JSONObject cornObjectTen = etSortedCornDataJSONObject.getJSONObject("10");
            JSONObject cornObjectEleven = etSortedCornDataJSONObject.getJSONObject("11");
            JSONObject cornObjectTwelve = etSortedCornDataJSONObject.getJSONObject("12");
            JSONObject cornObjectThirteen = etSortedCornDataJSONObject.getJSONObject("13");
            JSONObject cornObjectFourteen = etSortedCornDataJSONObject.getJSONObject("14");


            String cornSpinnerOneText = cornObjectOne.getString("text");
            String cornSpinnerTwoText = cornObjectTwo.getString("text");
            String cornSpinnerThreeText = cornObjectThree.getString("text");
            String cornSpinnerFourText = cornObjectFour.getString("text");
            String cornSpinnerFiveText = cornObjectFive.getString("text");
            String cornSpinnerSixText = cornObjectSix.getString("text");
            String cornSpinnerSevenText = cornObjectSeven.getString("text");
            String cornSpinnerEightText = cornObjectEight.getString("text");
            String cornSpinnerNineText = cornObjectNine.getString("text");
            String cornSpinnerTenText = cornObjectTen.getString("text");
            String cornSpinnerElevenText = cornObjectEleven.getString("text");
            String cornSpinnerTwelveText = cornObjectTwelve.getString("text");
            String cornSpinnerThirteenText = cornObjectThirteen.getString("text");
            String cornSpinnerFourteenText = cornObjectFourteen.getString("text");

            // onItemSelected shows these fields later, so they must be set before the spinner
            // listener is attached below.
            cornObjectOneValue = cornObjectOne.getString("val");
            cornObjectTwoValue = cornObjectTwo.getString("val");
            cornObjectThreeValue = cornObjectThree.getString("val");
            cornObjectFourValue = cornObjectFour.getString("val");
            cornObjectFiveValue = cornObjectFive.getString("val");
            cornObjectSixValue = cornObjectSix.getString("val");
            cornObjectSevenValue = cornObjectSeven.getString("val");
            cornObjectEightValue = cornObjectEight.getString("val");
            cornObjectNineValue = cornObjectNine.getString("val");
            cornObjectTenValue = cornObjectTen.getString("val");
            cornObjectElevenValue = cornObjectEleven.getString("val");
            cornObjectTwelveValue = cornObjectTwelve.getString("val");
            cornObjectThirteenValue = cornObjectThirteen.getString("val");
            cornObjectFourteenValue = cornObjectFourteen.getString("val");


            // A "Select" entry at position 0 moves the 14 stage labels to positions 1 to 14; it
            // matches no branch in onItemSelected, so choosing it leaves the value label
            // unchanged.
            String[] cornSpinnerArray = new String[] {"Select", cornSpinnerOneText, cornSpinnerTwoText, cornSpinnerThreeText, cornSpinnerFourText, cornSpinnerFiveText, cornSpinnerSixText, cornSpinnerSevenText, cornSpinnerEightText, cornSpinnerNineText, cornSpinnerTenText, cornSpinnerElevenText, cornSpinnerTwelveText, cornSpinnerThirteenText, cornSpinnerFourteenText};
            cornAa = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, cornSpinnerArray);

            // Soybean Section
            ArrayAdapter<String> beanAa = null;
            // Soybean stages follow the same pattern with twelve keys, "01" to "12", giving 13
            // spinner entries once "Select" is added.
            JSONObject etSortedBeanDataJSONObject = locationDataJsonObject.getJSONObject("ET_SORTED_BEAN");
            JSONObject beanObjectOne = etSortedBeanDataJSONObject.getJSONObject("01");
            JSONObject beanObjectTwo = etSortedBeanDataJSONObject.getJSONObject("02");
            JSONObject beanObjectThree = etSortedBeanDataJSONObject.getJSONObject("03");
            JSONObject beanObjectFour = etSortedBeanDataJSONObject.getJSONObject("04");
            JSONObject beanObjectFive = etSortedBeanDataJSONObject.getJSONObject("05");
            JSONObject beanObjectSix = etSortedBeanDataJSONObject.getJSONObject("06");
            JSONObject beanObjectSeven = etSortedBeanDataJSONObject.getJSONObject("07");
            JSONObject beanObjectEight = etSortedBeanDataJSONObject.getJSONObject("08");
            JSONObject beanObjectNine = etSortedBeanDataJSONObject.getJSONObject("09");
            JSONObject beanObjectTen = etSortedBeanDataJSONObject.getJSONObject("10");
            JSONObject beanObjectEleven = etSortedBeanDataJSONObject.getJSONObject("11");
            JSONObject beanObjectTwelve = etSortedBeanDataJSONObject.getJSONObject("12");


            String beanSpinnerOneText = beanObjectOne.getString("text");
            String beanSpinnerTwoText = beanObjectTwo.getString("text");
            String beanSpinnerThreeText = beanObjectThree.getString("text");
            String beanSpinnerFourText = beanObjectFour.getString("text");
            String beanSpinnerFiveText = beanObjectFive.getString("text");
            String beanSpinnerSixText = beanObjectSix.getString("text");
            String beanSpinnerSevenText = beanObjectSeven.getString("text");
            String beanSpinnerEightText = beanObjectEight.getString("text");
            String beanSpinnerNineText = beanObjectNine.getString("text");
            String beanSpinnerTenText = beanObjectTen.getString("text");
            String beanSpinnerElevenText = beanObjectEleven.getString("text");
            String beanSpinnerTwelveText = beanObjectTwelve.getString("text");

            beanObjectOneValue = beanObjectOne.getString("val");
            beanObjectTwoValue = beanObjectTwo.getString("val");
            beanObjectThreeValue = beanObjectThree.getString("val");
            beanObjectFourValue = beanObjectFour.getString("val");
            beanObjectFiveValue = beanObjectFive.getString("val");
            beanObjectSixValue = beanObjectSix.getString("val");
            beanObjectSevenValue = beanObjectSeven.getString("val");
            beanObjectEightValue = beanObjectEight.getString("val");
            beanObjectNineValue = beanObjectNine.getString("val");
            beanObjectTenValue = beanObjectTen.getString("val");
            beanObjectElevenValue = beanObjectEleven.getString("val");
            beanObjectTwelveValue = beanObjectTwelve.getString("val");

            String[] beanSpinnerArray = new String[] {"Select", beanSpinnerOneText, beanSpinnerTwoText, beanSpinnerThreeText, beanSpinnerFourText, beanSpinnerFiveText, beanSpinnerSixText, beanSpinnerSevenText, beanSpinnerEightText, beanSpinnerNineText, beanSpinnerTenText, beanSpinnerElevenText, beanSpinnerTwelveText};
            beanAa = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, beanSpinnerArray);

            // Assigning the adapters to the Spinners
            cornAa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cornSpinner.setAdapter(cornAa);
            cornSpinner.setOnItemSelectedListener(this);

            beanAa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            soybeanSpinner.setAdapter(beanAa);
            soybeanSpinner.setOnItemSelectedListener(this);

        }

        catch (JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Some of the weather data could not be read.", Toast.LENGTH_LONG).show();
        }
    }
    // When the spinner values are being selected this method will call. Based on the text chosen in the spinner.
    // based on the spinner chosen the correct corresponding value will be displayed in the value label.
    // This set of if statements contains all possible cases of the spinner values and their corresponding values.
    // This method sets in data to the value label textviews.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

        // A branch runs only if the chosen text equals its string exactly, so an API label that
        // differs from these strings, or the "Select" entry, sets nothing. Corn labels write to
        // the corn value label and soybean labels to the bean one.
        if(parent.getItemAtPosition(position).toString().equals("2 Leaf")){
            // Only the "2 Leaf" branch also shows a toast naming the choice.
            Toast.makeText(this, "YOUR SELECTION IS : "+parent.getItemAtPosition(position).toString(), Toast.LENGTH_SHORT).show();
            // Values go by position: "2 Leaf" shows the value from key "01" and "Full Maturity"
            // the one from key "14", whatever "text" those keys carried.
            cornValueLabelTextView.setText(cornObjectOneValue);
        }else if(parent.getItemAtPosition(position).toString().equals("4 Leaf")){
            cornValueLabelTextView.setText(cornObjectTwoValue);
        }else if(parent.getItemAtPosition(position).toString().equals("6 Leaf")){
            cornValueLabelTextView.setText(cornObjectThreeValue);
        }else if(parent.getItemAtPosition(position).toString().equals("8 Leaf")){
            cornValueLabelTextView.setText(cornObjectFourValue);
        }else if(parent.getItemAtPosition(position).toString().equals("10 Leaf")){
            cornValueLabelTextView.setText(cornObjectFiveValue);
        }else if(parent.getItemAtPosition(position).toString().equals("12 Leaf")){
            cornValueLabelTextView.setText(cornObjectSixValue);
        }else if(parent.getItemAtPosition(position).toString().equals("14 Leaf")){
            cornValueLabelTextView.setText(cornObjectSevenValue);
        }else if(parent.getItemAtPosition(position).toString().equals("16 Leaf")){
            cornValueLabelTextView.setText(cornObjectEightValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Silking")){
            cornValueLabelTextView.setText(cornObjectNineValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Blister")){
            cornValueLabelTextView.setText(cornObjectTenValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Dough")){
            cornValueLabelTextView.setText(cornObjectElevenValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Full Dent")){
            cornValueLabelTextView.setText(cornObjectTwelveValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Black Layer")){
            cornValueLabelTextView.setText(cornObjectThirteenValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Full Maturity")){
            cornValueLabelTextView.setText(cornObjectFourteenValue);
        }else if(parent.getItemAtPosition(position).toString().equals("First Node")){
            // From here on the branches set the soybean label; "First Node" shows whatever key
            // "01" of ET_SORTED_BEAN held, and so on in order.
            beanValueLabelTextView.setText(beanObjectOneValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Second Node")){
            beanValueLabelTextView.setText(beanObjectTwoValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Third Node")){
            beanValueLabelTextView.setText(beanObjectThreeValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Begin Bloom")){
            beanValueLabelTextView.setText(beanObjectFourValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Full Bloom")){
            beanValueLabelTextView.setText(beanObjectFiveValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Begin Pod")){
            beanValueLabelTextView.setText(beanObjectSixValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Full Pod")){
            beanValueLabelTextView.setText(beanObjectSevenValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Begin Seed")){
            beanValueLabelTextView.setText(beanObjectEightValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Full Seed")){
            beanValueLabelTextView.setText(beanObjectNineValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Beging Pod Mature")){
            beanValueLabelTextView.setText(beanObjectTenValue);
        }else if(parent.getItemAtPosition(position).toString().equals("95% Pods Mature")){
            beanValueLabelTextView.setText(beanObjectElevenValue);
        }else if(parent.getItemAtPosition(position).toString().equals("Harvest Mature")){
            beanValueLabelTextView.setText(beanObjectTwelveValue);
        }

    }

    /**
     * Leaves both value labels as they are when a spinner loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Opens resourcesmain without passing any extras.
     */
    public void resourcesButtonClick(View view){
        // this sends the user to the resources page
        Intent resourcesIntent = new Intent(main_weather.this, resourcesmain.class);
        startActivity(resourcesIntent);

    }
    /**
     * Forwards this screen's own intent extras, so the detailed forecast uses the same coordinates
     * this screen was opened with.
     */
    public void detailForecastButtonClick(View view) {
        Intent detailedForecastIntent = new Intent(main_weather.this, detailedForecastView.class);
        // Send lat and lng to the next screen
        Bundle bundle = getIntent().getExtras();
        String myLatitude = bundle.getString("latitude");
        String myLongitude = bundle.getString("longitude");
        detailedForecastIntent.putExtra("latitude", myLatitude);
        detailedForecastIntent.putExtra("longitude",myLongitude);
        startActivity(detailedForecastIntent);
    }
    /**
     * Translates a wind heading in degrees to a text value
     * @param desiredHeading the wind heading in degrees
     * @return returns the wind direction as a string (a direction like 'NE')
     */
    public static String headingToString(double desiredHeading) {
        // Nine entries because rounding can reach 8: headings from 337.5 up to 360 round to index
        // 8 and map back to "N".
        final String[] directions = { "N", "NE", "E", "SE", "S", "SW", "W", "NW", "N" };
        // Each sector spans 45 degrees centered on its direction; 100 gives 2.22, rounded to 2,
        // "E", and 22.5 gives 0.5, which Math.round takes up to 1, "NE". The % 360 folds larger
        // values back, so 405 acts as 45, "NE".
        int index = (int) Math.round(((desiredHeading % 360) / 45));
        return directions[index];
    }

    // reads the recent locations saved as a json string and parses them back into a list using gson.
    public ArrayList<addLocationList> getFavorites(Context context) {

        // Returns null rather than an empty list when the key has never been written, so callers
        // must check for null.
        SharedPreferences settings = context.getSharedPreferences("recentLocations", MODE_PRIVATE);
        if (settings.contains("recentLocations")) {

            String jsonFavorites = settings.getString("recentLocations", null);
            Gson gson = new Gson();

            // Gson rebuilds each entry from the name, lat and lon fields that saveFavorites wrote.
            addLocationList[] favoriteItems = gson.fromJson(jsonFavorites, addLocationList[].class);

            List<addLocationList> favorites = Arrays.asList(favoriteItems);

            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList; setupViews
            // adds to and removes from the returned list.
            return new ArrayList<addLocationList>(favorites);

        } else
            return null;
    }
    // stores the recentLocations list as a json string that can be parsed when it needs to be called again for modifications.
    public void saveFavorites(Context context, List<addLocationList> favorites) {

        SharedPreferences settings;

        // Writes to the same "recentLocations" file and key that getFavorites reads and setupViews
        // searches for duplicates; the whole list is replaced on each save.
        settings = this.getSharedPreferences("recentLocations", MODE_PRIVATE);

        Gson gson = new Gson();

        String jsonFavorites = gson.toJson(favorites);

        settings.edit().putString("recentLocations", jsonFavorites).apply();
    }
    // holds a location's name and its corresponding latitude and longitude values.
    public class addLocationList  {
        /**
         * Gson stores and reads these fields by name, so renaming one changes the saved JSON and
         * keeps entries saved under the old name from reading back into it.
         */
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

    @Override
    public void onBackPressed()
    {
        // Returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which, when MainActivity is
        // already in the task, closes the activities above it, this one included.
        Intent backPress = new Intent(main_weather.this, MainActivity.class);
        backPress.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backPress);

    }
    // Downloads an image from a url and shows it in the given ImageView
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Target view, captured when the task is created and updated on the main thread in
         * onPostExecute.
         */
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage)
        {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... strings)
        {
            // Only the first URL passed to execute is used.
            String urlDisplay = strings[0];
            Bitmap bitmap = null;
            try
            {
                // If opening, reading or decoding fails, the exception is logged and bitmap stays
                // null; decodeStream also returns null for data it cannot decode as an image.
                InputStream in = new URL(urlDisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
            catch (Exception e)
            {
                Log.e("Error", e.toString());
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result)
        {
            // A null result clears the ImageView instead of keeping an earlier picture.
            bmImage.setImageBitmap(result);
        }
    }
}
