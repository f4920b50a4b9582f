/*
 * Checks the classic weather screen. It opens the screen with latitude and longitude extras
 * through Phone.openAt, then waits until the location name shows the expected place before reading
 * the wind, temperature, forecast and crop water-use labels. Other tests check what the screen
 * shows when forecast data is missing, what it saves to recent locations, and where its buttons
 * and back lead.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainWeatherTest {

    /**
     * Waiting for the place name means the background download has been run and its result shown,
     * so later reads see loaded values.
     */
    private static main_weather openClassic(String latitude, String longitude, String place) throws Exception {
        main_weather classic = Phone.openAt(main_weather.class, latitude, longitude);
        TextView name = classic.findViewById(R.id.locationName);
        Phone.waitFor(() -> name.getText().toString().equals(place) ? true : null);
        return classic;
    }

    private static main_weather openClassic() throws Exception {
        return openClassic("40.81", "-96.68", "Lincoln NE");
    }

    @Test
    public void theClassicScreenShowsThePlaceAndItsCropWaterUse() throws Exception {
        main_weather classic = openClassic();

        assertEquals("38\u00b0F/61\u00b0F", Phone.text(classic, R.id.yesterdayTempValue));
        assertEquals(" S 12 G:20", Phone.text(classic, R.id.currentWindSpeedValue));
        assertEquals("58", Phone.text(classic, R.id.forecastOneTemp));
        // Picking a growth stage in the corn spinner updates cornValueLabel through the spinner's
        // listener.
        Phone.pick(classic.findViewById(R.id.spinner), "Silking");
        assertEquals("0.12 in/day", Phone.text(classic, R.id.cornValueLabel));
        Phone.pick(classic.findViewById(R.id.spinner2), "Begin Bloom");
        assertEquals("0.09 in/day", Phone.text(classic, R.id.beanValueLabel));
        // This screen saves the latitude exactly as it was passed, "40.81", not with the six
        // decimals the newer dashboard uses.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("recentLocations", 0)
                .getString("recentLocations", "").contains("\"name\":\"Lincoln NE\",\"lat\":\"40.81\""));
    }

    @Test
    public void aCalmWindShowsNAAndTheRestOfThePlace() throws Exception {
        main_weather classic = openClassic("42.03", "-93.62", "Ames IA");

        // With a calm wind the wind label shows "NA" instead of a direction and speeds.
        assertEquals("NA", Phone.text(classic, R.id.currentWindSpeedValue));
        assertEquals("44\u00B0F", Phone.text(classic, R.id.currentTemp));
        assertEquals("30.15", Phone.text(classic, R.id.currentBarometerValue));
        assertEquals("33\u00b0F/50\u00b0F", Phone.text(classic, R.id.yesterdayTempValue));
        assertEquals("47", Phone.text(classic, R.id.forecastOneTemp));
    }

    @Test
    public void aMissingForecastStillShowsYesterday() throws Exception {
        main_weather classic = Phone.openAt(main_weather.class, "40.81", "-96.68");
        // Runs the queued background tasks only. Their results stay posted on the main looper
        // until it idles, so the clear below happens first.
        Phone.runBackgroundWork();
        // the forecast call failed: nothing is stored for it
        RuntimeEnvironment.getApplication().getSharedPreferences("weatherData", 0).edit().clear().commit();
        // Idling delivers the posted results after the stored weather data has been cleared.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("38\u00b0F/61\u00b0F", Phone.text(classic, R.id.yesterdayTempValue));
    }

    @Test
    public void itsButtonsAndBackOpenTheirScreens() throws Exception {
        main_weather classic = openClassic();

        classic.resourcesButtonClick(null);
        Phone.follow(classic, resourcesmain.class);
        classic.detailForecastButtonClick(null);
        // The detailed forecast gets the longitude string exactly as this screen received it.
        assertEquals("-96.68", Phone.follow(classic, detailedForecastView.class).getIntent().getStringExtra("longitude"));
        classic.onBackPressed();
        Intent home = shadowOf(classic).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // getFlags must equal CLEAR_TOP exactly, so no other flag may be set on the intent home.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }
}
