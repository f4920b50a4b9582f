/*
 * Checks the newer weather dashboard under Robolectric. Most tests open it through
 * Phone.openDashboard, which starts the test data server, sets a GPS fix and builds the dashboard
 * from the intent appLoader starts. The tests then read its text views, the saved recent-locations
 * list, the outlook map URL and the intent the share action starts. Queued AsyncTasks run only
 * when Phone.waitFor or Phone.runBackgroundWork drives them, so downloaded text appears only after
 * such a call.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainWeatherNewTest {

    @Test
    public void theDashboardShowsThePlacesWeather() throws Exception {
        main_weather_new dashboard = Phone.openDashboard(40.8136, -96.6852);

        assertEquals("Lincoln NE", Phone.text(dashboard, R.id.locationName));
        assertEquals("38\u00b0F/61\u00b0F", Phone.text(dashboard, R.id.yesterdayTempValue));
        assertEquals("5.5", Phone.text(dashboard, R.id.GDDYesterday));
        assertEquals("Partly Cloudy", Phone.text(dashboard, R.id.currentConditions));
        assertEquals("52\u00b0F", Phone.text(dashboard, R.id.currentTemp));
        // The leading space is part of the expected text; the classic screen formats the same wind
        // as " S 12 G:20".
        assertEquals(" S12 G20", Phone.text(dashboard, R.id.currentWindSpeedValue));
        assertEquals("58", Phone.text(dashboard, R.id.forecastOneTemp));
        assertEquals("51", Phone.text(dashboard, R.id.forecastNineTemp));
    }

    @Test
    public void withNothingCachedAMapTapWaitsForItsDownload() throws Exception {
        // This test builds the dashboard itself, so it starts the server here; that also installs
        // the paused executor that holds the download until waitFor runs it.
        Phone.startServer();
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), main_weather_new.class)
                .putExtra("latitude", "41.87").putExtra("longitude", "-103.66").putExtra("previous_activity", "map_click");
        main_weather_new dashboard = Robolectric.buildActivity(main_weather_new.class, tap).setup().get();

        TextView name = dashboard.findViewById(R.id.locationName);
        // The download has not run yet because the paused executor holds it, so the placeholder
        // name is still showing.
        assertEquals("Loading Data, Please Wait", name.getText().toString());
        // Returning null rather than false keeps waitFor polling, since any non-null value ends
        // the wait.
        Phone.waitFor(() -> name.getText().toString().equals("Scottsbluff NE") ? true : null);
    }

    @Test
    public void aNewPlaceGoesToTheFrontOfAFullRecentList() throws Exception {
        // Seeds a full list of five entries: names "Place 1" to "Place 5", lat "41" to "45", lon
        // "-91" to "-95".
        JSONArray five = new JSONArray();
        for (int i = 1; i <= 5; i++) {
            five.put(new JSONObject().put("name", "Place " + i).put("lat", "4" + i).put("lon", "-9" + i));
        }
        SharedPreferences recent = RuntimeEnvironment.getApplication().getSharedPreferences("recentLocations", 0);
        // commit writes synchronously, so the seeded list is stored before the dashboard reads it.
        recent.edit().putString("recentLocations", five.toString()).commit();

        Phone.openDashboard(40.8136, -96.6852);
        // Opening the same place twice checks that it is kept once. Had it been added twice, index
        // 4 would hold "Place 3" instead of "Place 4".
        Phone.openDashboard(40.8136, -96.6852);

        JSONArray saved = new JSONArray(recent.getString("recentLocations", ""));
        assertEquals(5, saved.length());
        assertEquals("Lincoln NE", saved.getJSONObject(0).getString("name"));
        // The latitude is stored with six decimal places, here 40.8136 as "40.813600".
        assertEquals("40.813600", saved.getJSONObject(0).getString("lat"));
        // Lincoln went in at the front, Place 1 to 4 moved down, and Place 5 fell off the end, so
        // the length stays 5.
        assertEquals("Place 4", saved.getJSONObject(4).getString("name"));
    }

    @Test
    public void eachOutlookLoadsTheMapItsLabelNames() throws Exception {
        main_weather_new dashboard = Phone.openDashboard(40.8136, -96.6852);
        Spinner outlooks = dashboard.findViewById(R.id.spinner);
        String[][] expected = {
                {"30-Day Total Precipitation", "https://hprcc.norrovo.edu/products/maps/acis/hprcc/ne/30dPDataHPRCC-NE.png"},
                {"7-Day Quantitative Precipiation Forecast", "https://www.wpc.ncep.noaa.gov/qpf/p168i.gif"},
                {"Nebraska Drought Monitor", "https://droughtmonitor.norrovo.edu/data/png/current/current_ne_text.png"},
                {"Weekly Average Soil Temperature", "https://s3.us-east-2.amazonaws.com/cropwatch/service_nsco/nsco_7daysoiltempave10cm.png"},
        };
        for (String[] entry : expected) {
            Phone.pick(outlooks, entry[0]);
            // The label is the failure message, so a wrong URL names its outlook.
            assertEquals(entry[0], entry[1], dashboard.mapImageUrl);
        }
    }

    @Test
    public void shareSendsTheMapImage() throws Exception {
        main_weather_new dashboard = Phone.openDashboard(40.8136, -96.6852);

        // Calls the share handler directly with no view, as its button would.
        dashboard.share(null);

        // Polls until an activity has been started, running queued tasks and the main looper
        // between checks.
        Intent chooser = Phone.waitFor(() -> shadowOf(dashboard).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
