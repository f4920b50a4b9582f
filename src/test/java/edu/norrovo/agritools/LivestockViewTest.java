/*
 * Walks the livestock screen from the dashboard. Switching the map spinner changes the image URL
 * and loads the picture into the ImageView. The resource buttons send the app and website lists,
 * and the other buttons open the crops screen, the pests screen and the dashboard.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivestockViewTest {

    @Test
    public void eachMapLoadsAndTheLivestockListsOpen() throws Exception {
        main_weather_new dashboard = Phone.openDashboard(40.8136, -96.6852);
        dashboard.livestocobuttonclick(null);
        LivestockView livestock = Phone.follow(dashboard, LivestockView.class);
        ImageView map = livestock.findViewById(R.id.imageView10);

        Phone.pick(livestock.findViewById(R.id.spinner), "GrassCast");
        // mapImageUrl is read straight from the field and changes with the selected map type.
        assertEquals("http://grasscast.agsci.colostate.edu/dist/0812bf7676b220ae945fb505d5781995.png", livestock.mapImageUrl);
        // The picture arrives later, so the wait ends once the ImageView holds a BitmapDrawable.
        Phone.waitFor(() -> map.getDrawable() instanceof BitmapDrawable ? map.getDrawable() : null);
        Phone.pick(livestock.findViewById(R.id.spinner), "Cattle Comfort Index");
        assertEquals("https://mesonet.norrovo.edu/data//images/dynamic/frontpage/currentCattleComfort.png", livestock.mapImageUrl);

        livestock.resourcesButtonClick(null);
        Intent apps = shadowOf(livestock).getNextStartedActivity();
        assertEquals("app", apps.getStringExtra("resourceType"));
        assertTrue(apps.getStringExtra("listData").contains("Cattle Heat Stress"));
        livestock.websitesbuttonclick(null);
        // The website list is read from the intent that the websites button started.
        assertTrue(shadowOf(livestock).getNextStartedActivity().getStringExtra("listData").contains("Beef Cattle Production"));

        livestock.cropsButtonclick(null);
        Phone.follow(livestock, CropsView.class);
        livestock.pestManagementbuttonclick(null);
        Phone.follow(livestock, PestsView.class);
        livestock.weatherButtonclick(null);
        // Weather goes back to the dashboard activity, main_weather_new.
        assertEquals(main_weather_new.class.getName(), shadowOf(livestock).getNextStartedActivity().getComponent().getClassName());
    }
}
