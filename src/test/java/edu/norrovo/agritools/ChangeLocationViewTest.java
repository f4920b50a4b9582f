/*
 * Tests the change-location screen opened from the dashboard. A stored recent place reopens the
 * dashboard with that place's own data, and the GPS and map buttons pass on the dashboard's
 * coordinates. The recent places are written to the preferences before the dashboard opens.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangeLocationViewTest {

    private static ChangeLocationView openFromDashboard() throws Exception {
        JSONArray recent = new JSONArray().put(new JSONObject().put("name", "Scottsbluff NE").put("lat", "41.87").put("lon", "-103.66"));
        // commit writes at once, so the place is stored before any screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("recentLocations", 0).edit()
                .putString("recentLocations", recent.toString()).commit();
        main_weather_new dashboard = Phone.openDashboard(40.8136, -96.6852);
        dashboard.changeLocationclick(null);
        return Phone.follow(dashboard, ChangeLocationView.class);
    }

    @Test
    public void aRecentPlaceOpensTheDashboardWithItsOwnData() throws Exception {
        ChangeLocationView places = openFromDashboard();
        ListView list = places.findViewById(R.id.listView);
        // A single stored place yields two rows, with the recent place at row 0.
        assertEquals(2, list.getCount());

        shadowOf(list).performItemClick(0);
        main_weather_new dashboard = Phone.follow(places, main_weather_new.class);
        TextView name = dashboard.findViewById(R.id.locationName);
        // The place name fills in later, so the test waits for it before checking the temperature
        // loaded for Scottsbluff.
        Phone.waitFor(() -> name.getText().toString().equals("Scottsbluff NE") ? true : null);
        assertEquals("41\u00b0F", Phone.text(dashboard, R.id.currentTemp));
    }

    @Test
    public void gpsOpensTheClassicScreenAndMapTheMap() throws Exception {
        ChangeLocationView places = openFromDashboard();

        places.gpsbuttonclick(null);
        // GPS leads to the classic main_weather screen, which keeps the dashboard's six-decimal
        // latitude string.
        assertEquals("40.813600", Phone.follow(places, main_weather.class).getIntent().getStringExtra("latitude"));
        places.mapbuttonclick(null);
        Intent map = shadowOf(places).getNextStartedActivity();
        assertEquals(map_view.class.getName(), map.getComponent().getClassName());
        assertEquals("-96.685200", map.getStringExtra("longitude"));
    }
}
