/*
 * Checks what a tap on the map screen does. tapWestEdge sends a down and an up at the view's left
 * edge; the GoogleMap class turns the down position into a LatLng through the camera and passes it
 * to the click listener. ShadowCountryGeocoder decides which country that point is in, so each
 * test picks the answer and then checks whether the dashboard, the home screen or no screen was
 * started.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {

    /** Taps the map at its left edge, half way down: west of the Nebraska camera's centre. */
    private static map_view tapWestEdge(map_view map) {
        View view = map.findViewById(R.id.mapView);
        float y = view.getHeight() / 2f;
        // The map records the down position; the click that follows the up uses it as the tapped
        // point. At x = 0, x minus half the width is negative, so the point lies west of the
        // camera target.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 0, y, 0));
        // View posts its click on touch up, so the looper must idle before the map listener runs.
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    @Test
    public void aTapInTheUnitedStatesOpensTheDashboardForThatPoint() throws Exception {
        main_weather_new start = Phone.openDashboard(40.8136, -96.6852);
        start.changeLocationclick(null);
        ChangeLocationView places = Phone.follow(start, ChangeLocationView.class);
        places.mapbuttonclick(null);
        // Travels the full path from dashboard to change location to map, so each screen is opened
        // from the intent the one before it started.
        map_view map = tapWestEdge(Phone.follow(places, map_view.class));

        main_weather_new dashboard = Phone.follow(map, main_weather_new.class);
        assertEquals("map_click", dashboard.getIntent().getStringExtra("previous_activity"));
        TextView name = dashboard.findViewById(R.id.locationName);
        Phone.waitFor(() -> name.getText().toString().equals("Scottsbluff NE") ? true : null);
    }

    @Test
    @Config(qualifiers = "de")
    public void aTapInTheUnitedStatesCountsInAnyLanguage() {
        map_view map = tapWestEdge(Robolectric.buildActivity(map_view.class).setup().get());
        assertEquals(main_weather_new.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapElsewhereGoesBackHomeAndNoAnswerStays() {
        // The country is bound to this test's application; other tests' geocoders answer "United
        // States".
        ShadowCountryGeocoder.setCountry("Canada");
        map_view map = tapWestEdge(Robolectric.buildActivity(map_view.class).setup().get());
        assertEquals("AgriTools is only available for locations within the United States.", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(map).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

        // a tap with no country, as over water, is outside too
        ShadowCountryGeocoder.setCountry("");
        // An empty name matches no ISO country, so the address has neither a code nor a name.
        map = tapWestEdge(Robolectric.buildActivity(map_view.class).setup().get());
        assertEquals(MainActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // null makes the geocoder return an empty list, and then the map starts nothing.
        ShadowCountryGeocoder.setCountry(null);
        assertNull(shadowOf(tapWestEdge(Robolectric.buildActivity(map_view.class).setup().get())).getNextStartedActivity());
    }
}
