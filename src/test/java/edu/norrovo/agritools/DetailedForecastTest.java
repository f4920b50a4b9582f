/*
 * Checks the detailed forecast graphs. Each of the three sliders shows one graph type in 12-hour
 * steps at the place's coordinates. A tapped graph opens in full screen, and Close finishes that
 * screen. A southern-hemisphere place keeps its minus sign in both the URLs and the extras.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailedForecastTest {

    /**
     * Each graph URL appends to this prefix the type, the hours ahead, a 12-hour window and the
     * coordinates.
     */
    private static final String GRAPHS = "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=";

    @Test
    public void aTappedGraphOpensItsTypeFullScreenAndCloseReturns() throws Exception {
        main_weather_new dashboard = Phone.openDashboard(40.8136, -96.6852);
        dashboard.detailForecastButtonClick(null);
        detailedForecastView forecast = Phone.follow(dashboard, detailedForecastView.class);

        String[] types = {"TEMP", "PRECIP", "WIND"};
        int[] sliders = {R.id.slider, R.id.slider2, R.id.slider3};
        // Slider index s pairs with types[s], so slider, slider2 and slider3 show TEMP, PRECIP and
        // WIND.
        for (int s = 0; s < 3; s++) {
            SliderLayout slider = forecast.findViewById(sliders[s]);
            // Hours run 0, 12 and so on up to 108, so ten slides per slider are checked in order.
            for (int hours = 0; hours <= 108; hours += 12) {
                assertEquals(GRAPHS + types[s] + "&hrsAhead=" + hours + "&hrsToDisplay=12&lat=40.813600&lng=-96.685200",
                        slider.getCurrentSlider().getUrl());
                // Passing false moves without animation, so the current slide changes at once.
                slider.moveNextPosition(false);
            }
        }

        SliderLayout precipitation = forecast.findViewById(R.id.slider2);
        forecast.onSliderClick(precipitation.getCurrentSlider());
        FullScreenImageActivity fullScreen = Phone.follow(forecast, FullScreenImageActivity.class);
        SliderLayout graphs = fullScreen.findViewById(R.id.slider);
        // Full screen is expected to open on hrsAhead=0 of the tapped type, PRECIP, at the same
        // coordinates.
        assertEquals("https://agritools.norrovo.edu/Data/Image_ForecastGraph.php?graphType=PRECIP&hrsAhead=0&hrsToDisplay=12"
                + "&lat=40.813600&lng=-96.685200", graphs.getCurrentSlider().getUrl());

        fullScreen.cancelActivity(null);
        assertTrue(fullScreen.isFinishing());
    }

    @Test
    public void aSouthernPlaceKeepsItsSign() throws Exception {
        detailedForecastView forecast = Phone.openAt(detailedForecastView.class, "-33.870000", "151.210000");

        SliderLayout temperature = forecast.findViewById(R.id.slider);
        // The coordinates -33.87,151.21 appear as lat=-33.870000&lng=151.210000.
        assertEquals(GRAPHS + "TEMP&hrsAhead=0&hrsToDisplay=12&lat=-33.870000&lng=151.210000", temperature.getCurrentSlider().getUrl());
        forecast.onSliderClick(temperature.getCurrentSlider());
        assertEquals("-33.870000", shadowOf(forecast).getNextStartedActivity().getStringExtra("latitude"));
    }
}
