/*
 * Exercises the crops and irrigation screen opened from the dashboard. Picking a crop refills the
 * stage spinner, and picking a stage shows its daily water use. The buttons open the other screens
 * or the crop resource lists. The last test also empties the cached resource data to check what
 * the screen does when the lists are missing.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CropsViewTest {

    /**
     * Every test starts from a dashboard at 40.8136,-96.6852.
     */
    private static CropsView openCrops() throws Exception {
        main_weather_new dashboard = Phone.openDashboard(40.8136, -96.6852);
        dashboard.cropsIrrigationbuttonclick(null);
        return Phone.follow(dashboard, CropsView.class);
    }

    @Test
    public void aCropFillsTheStagesAndAStageShowsItsWaterUse() throws Exception {
        CropsView crops = openCrops();
        Spinner stages = crops.findViewById(R.id.spinner2);

        Phone.pick(crops.findViewById(R.id.spinner), "Corn");
        // Corn has 15 stages, so its last stage sits at index 14.
        assertEquals(15, stages.getCount());
        assertEquals("Full Maturity", stages.getItemAtPosition(14));

        Phone.pick(stages, "Silking");
        assertEquals("0.12 in/day", Phone.text(crops, R.id.textView41));
    }

    @Test
    public void eachCropListsItsOwnStagesAndTheirValues() throws Exception {
        CropsView crops = openCrops();
        Spinner stages = crops.findViewById(R.id.spinner2);
        Phone.pick(crops.findViewById(R.id.spinner), "Alfalfa");
        assertEquals(7, stages.getCount());
        // Four of Alfalfa's seven stages are checked against the value shown in textView41.
        String[][] expected = {{"Stage 3", "0.10 in/day"}, {"Stage 4", "0.12 in/day"}, {"Maturity", "0.11 in/day"},
                {"Dormant", "0.02 in/day"}};
        for (String[] stage : expected) {
            Phone.pick(stages, stage[0]);
            // The stage name is the failure message, so a mismatch reports which stage failed.
            assertEquals(stage[0], stage[1], Phone.text(crops, R.id.textView41));
        }

        // Each row holds a crop, a stage index, the stage name expected at that index, and that
        // stage's water use. Wheat is checked at index 11 and Dry Beans at index 7.
        String[][] lastOrSeventh = {{"Wheat", "11", "Mature", "0.03 in/day"}, {"Dry Beans", "7", "Pod Fill", "0.12 in/day"}};
        for (String[] crop : lastOrSeventh) {
            Phone.pick(crops.findViewById(R.id.spinner), crop[0]);
            // Confirms the stage sits at that index before picking it by name.
            assertEquals(crop[0], crop[2], stages.getItemAtPosition(Integer.parseInt(crop[1])));
            Phone.pick(stages, crop[2]);
            assertEquals(crop[0], crop[3], Phone.text(crops, R.id.textView41));
        }
    }

    @Test
    public void itsButtonsOpenTheOtherScreensAndTheCropLists() throws Exception {
        CropsView crops = openCrops();

        crops.weatherButtonclick(null);
        Intent weather = shadowOf(crops).getNextStartedActivity();
        assertEquals(main_weather_new.class.getName(), weather.getComponent().getClassName());
        assertEquals("40.813600", weather.getStringExtra("latitude"));
        crops.pestManagementbuttonclick(null);
        // The pest screen receives the dashboard's place name as currentLocation.
        assertEquals("Lincoln NE", Phone.follow(crops, PestsView.class).getIntent().getStringExtra("currentLocation"));
        crops.livestocobuttonclick(null);
        assertEquals("-96.685200", Phone.follow(crops, LivestockView.class).getIntent().getStringExtra("longitude"));

        crops.resourcesButtonClick(null);
        Intent apps = shadowOf(crops).getNextStartedActivity();
        // App and website lists open the same kind of screen: resourceType tells them apart, and
        // listData carries the entries.
        assertEquals("app", apps.getStringExtra("resourceType"));
        assertTrue(apps.getStringExtra("listData").contains("Irrigation Scheduler"));
        crops.websitesbuttonclick(null);
        Intent websites = shadowOf(crops).getNextStartedActivity();
        assertEquals("website", websites.getStringExtra("resourceType"));
        assertTrue(websites.getStringExtra("listData").contains("CropWatch"));

        // With the resource preferences emptied, neither button has a list to send.
        RuntimeEnvironment.getApplication().getSharedPreferences("resourceData", 0).edit().clear().commit();
        crops.resourcesButtonClick(null);
        crops.websitesbuttonclick(null);
        // getNextStartedActivity removes each intent as it is read, so null here means neither of
        // the two clicks started anything.
        assertNull(shadowOf(crops).getNextStartedActivity());
        assertEquals("Resources are not available. Please try again later.", ShadowToast.getTextOfLatestToast());
    }
}
