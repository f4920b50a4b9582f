/*
 * Checks that each resource group routes its apps and websites buttons to its own list. The
 * resources menu opens a resourceTypes screen per group, and that screen reads the downloaded
 * lists cached in the "resourceData" preferences; the tests wait for that cache to fill before
 * pressing the apps or websites button. A second test checks the same climate lists through the
 * dashboard's own buttons.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTypesTest {

    @Test
    public void eachGroupRoutesAppsAndWebsitesToItsOwnLists() throws Exception {
        Phone.startServer();
        SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences("resourceData", 0);
        resourcesmain menu = Robolectric.buildActivity(resourcesmain.class).setup().get();
        Runnable[] buttons = {() -> menu.livestocobuttonclick(null), () -> menu.cropsIrrigationbuttonclick(null),
                () -> menu.pestManagementbuttonclick(null), () -> menu.climateWeatherbuttonclick(null)};
        // Each row holds the group's title, an app name from its list and a website name from its
        // list.
        String[][] expected = {{"Livestock Resources", "Cattle Heat Stress", "Beef Cattle Production"},
                {"Crops & Irrigation Resources", "Irrigation Scheduler", "CropWatch"},
                {"Pest Management Resources", "Pest Identifier", "Degree-Day Models"},
                {"Climate & Weather Resources", "Storm Radar", "Climate Outlooks"}};

        for (int i = 0; i < buttons.length; i++) {
            buttons[i].run();
            resourceTypes types = Phone.follow(menu, resourceTypes.class);
            assertEquals(expected[i][0], Phone.text(types, R.id.textView63));
            // waitFor ends on a non-null string. After the first group the key is already set, so
            // the wait ends after one round.
            Phone.waitFor(() -> cache.getString("climateWebResourceDataWebResources", null));

            types.appsbuttonclick(null);
            Intent apps = shadowOf(types).getNextStartedActivity();
            assertEquals("app", apps.getStringExtra("resourceType"));
            // The group title is the failure message, so a missing entry names its group.
            assertTrue(expected[i][0], apps.getStringExtra("listData").contains(expected[i][1]));
            types.websitesbuttonclick(null);
            Intent websites = shadowOf(types).getNextStartedActivity();
            assertEquals("website", websites.getStringExtra("resourceType"));
            assertTrue(expected[i][0], websites.getStringExtra("listData").contains(expected[i][2]));
        }
    }

    @Test
    public void theDashboardsButtonsOpenTheClimateLists() throws Exception {
        main_weather_new dashboard = Phone.openDashboard(40.8136, -96.6852);
        SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences("resourceData", 0);
        // Waits until the climate app list is cached, because the dashboard's buttons read it.
        Phone.waitFor(() -> cache.getString("climateWebResourceDataAppResources", null));

        dashboard.resourcesButtonClick(null);
        Intent apps = shadowOf(dashboard).getNextStartedActivity();
        // The dashboard sets the title of the next page through the "nextPageTitle" extra.
        assertEquals("Climate & Weather Apps", apps.getStringExtra("nextPageTitle"));
        assertTrue(apps.getStringExtra("listData").contains("Storm Radar"));
        dashboard.websitesbuttonclick(null);
        assertTrue(shadowOf(dashboard).getNextStartedActivity().getStringExtra("listData").contains("Drought Monitor"));
    }
}
