/*
 * Checks the pest management screen. It is opened from the dashboard or from an intent holding a
 * place, and the tests check the degree-day tool URL its WebView loads, the resource lists its
 * buttons open and the screens its navigation buttons start. A second test shows that when no
 * resources have been downloaded, the resource buttons of this screen and of the livestock screen
 * only show a toast.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PestsViewTest {

    @Test
    public void theDegreeDayToolLoadsForThePlaceAndThePestListsOpen() throws Exception {
        main_weather_new dashboard = Phone.openDashboard(40.8136, -96.6852);
        dashboard.pestManagementbuttonclick(null);
        PestsView pests = Phone.follow(dashboard, PestsView.class);

        WebView tool = pests.findViewById(R.id.webView1);
        // Latitude and longitude go into the URL with six decimals, from the dashboard's 40.8136
        // and -96.6852.
        assertEquals("https://agritools.example/v2/tools/gdd?format=app&lat=40.813600&lng=-96.685200",
                shadowOf(tool).getLastLoadedUrl());

        pests.resourcesButtonClick(null);
        Intent apps = shadowOf(pests).getNextStartedActivity();
        // Both the apps and websites buttons pass the list as the "listData" string extra.
        assertEquals("app", apps.getStringExtra("resourceType"));
        assertTrue(apps.getStringExtra("listData").contains("Pest Identifier"));
        pests.websitesbuttonclick(null);
        assertTrue(shadowOf(pests).getNextStartedActivity().getStringExtra("listData").contains("Degree-Day Models"));

        pests.cropsButtonclick(null);
        // The crops screen gets the latitude string this screen was given.
        assertEquals("40.813600", Phone.follow(pests, CropsView.class).getIntent().getStringExtra("latitude"));
        pests.livestockbuttonclick(null);
        Phone.follow(pests, LivestockView.class);
        pests.weatherButtonclick(null);
        assertEquals(main_weather_new.class.getName(), shadowOf(pests).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSouthernPlaceKeepsItsSignAndWithoutSavedResourcesNoListOpens() throws Exception {
        Phone.startServer();
        // The intent has no component; buildActivity points it at each screen it builds.
        Intent place = new Intent().putExtra("currentLocation", "Sydney").putExtra("latitude", "-33.870000")
                .putExtra("longitude", "151.210000");
        PestsView pests = Robolectric.buildActivity(PestsView.class, place).setup().get();
        // A southern latitude and an eastern longitude keep their signs in the URL.
        assertEquals("https://agritools.example/v2/tools/gdd?format=app&lat=-33.870000&lng=151.210000",
                shadowOf((WebView) pests.findViewById(R.id.webView1)).getLastLoadedUrl());

        LivestockView livestock = Robolectric.buildActivity(LivestockView.class, place).setup().get();
        // No waitFor runs in this test, so the paused executor never runs any download and no
        // resources are saved.
        Runnable[] taps = {() -> pests.resourcesButtonClick(null), () -> pests.websitesbuttonclick(null),
                () -> livestock.resourcesButtonClick(null), () -> livestock.websitesbuttonclick(null)};
        for (Runnable tap : taps) {
            // Resetting before each tap ensures the toast checked came from that tap.
            ShadowToast.reset();
            tap.run();
            assertEquals("Resources are not available. Please try again later.", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(pests).getNextStartedActivity());
        assertNull(shadowOf(livestock).getNextStartedActivity());
    }
}
