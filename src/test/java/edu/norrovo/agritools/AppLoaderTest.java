/*
 * Covers each outcome of appLoader's start-up. In the United States it opens the dashboard with
 * the loaded data handed over and cached. Elsewhere it shows a location-problem dialog, an empty
 * answer brings a connection dialog, and no network brings a dialog that closes the loader. A
 * denied permission is asked for again. The server is started before every test, and the location
 * or Geocoder country is set before the activity is built.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.Manifest;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLoaderTest {

    /**
     * Runs before every test, so each launch has a server to load from.
     */
    @Before
    public void startServer() throws Exception {
        Phone.startServer();
    }

    @Test
    public void launchInTheUnitedStatesOpensTheDashboardWithTheDataCached() throws Exception {
        Phone.setLocation(40.8136, -96.6852);
        appLoader loader = Robolectric.buildActivity(appLoader.class).setup().get();

        // The value waitFor returns is the first intent appLoader started.
        Intent next = Phone.waitFor(() -> shadowOf(loader).getNextStartedActivity());
        assertEquals(main_weather_new.class.getName(), next.getComponent().getClassName());
        // Coordinates leave with six decimals, so 40.8136 arrives as "40.813600" and -96.6852 as
        // "-96.685200".
        assertEquals("40.813600", next.getStringExtra("latitude"));
        assertEquals("-96.685200", next.getStringExtra("longitude"));
        assertTrue(next.getStringExtra("weatherDataResult").contains("\"areaDescription\":\"Lincoln NE\""));
        Context app = RuntimeEnvironment.getApplication();
        // The location data is both passed in the intent and saved under locationData in the
        // preferences.
        assertTrue(app.getSharedPreferences("locationData", 0).getString("locationDataResult", "").contains("ET_Water"));
        // The crop resources are still being stored after the dashboard intent is started, so the
        // test waits for them instead of reading them at once.
        Phone.waitFor(() -> app.getSharedPreferences("resourceData", 0).getString("cropsAppResources", null));
        // done loading, so Back from the dashboard does not come back here to load again
        assertTrue(loader.isFinishing());
    }

    @Test
    @Config(qualifiers = "de")
    public void aPhoneInAnotherLanguageInTheUnitedStatesOpensTheDashboard() throws Exception {
        Phone.setLocation(40.8136, -96.6852);
        appLoader loader = Robolectric.buildActivity(appLoader.class).setup().get();

        Intent next = Phone.waitFor(() -> shadowOf(loader).getNextStartedActivity());
        assertEquals(main_weather_new.class.getName(), next.getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aPlaceOutsideTheUnitedStatesShowsTheLocationProblem() throws Exception {
        // Set before the build so the country lookup for this launch gives Canada.
        ShadowCountryGeocoder.setCountry("Canada");
        Phone.setLocation(49.90, -97.14);
        appLoader loader = Robolectric.buildActivity(appLoader.class).setup().get();

        AlertDialog dialog = Phone.waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Location Problem", shadowOf(dialog).getTitle().toString());
        // nothing loads behind the dialog, so the dashboard never opens
        assertNull(Phone.waitFor(() -> shadowOf(loader).getNextStartedActivity(), 20));
    }

    @Test
    public void anEmptyAnswerShowsTheUnableToConnectDialog() throws Exception {
        // the data server finds no place for coordinates that are not numbers, and answers nothing
        Phone.setLocation(Double.NaN, Double.NaN);
        Robolectric.buildActivity(appLoader.class).setup();

        AlertDialog dialog = Phone.waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Sorry we are unable to connect to Agritools. Please try again later.",
                shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void withoutNetworkTheDialogClosesTheLoader() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network counts as offline, and the dialog is already up once setup
        // returns, so no waiting is needed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        appLoader loader = Robolectric.buildActivity(appLoader.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click posted, after which the loader is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loader.isFinishing());
    }

    @Test
    public void aDeniedPermissionIsAskedForAgainAndOffersTheSettingsInASnackbar() {
        Phone.asksAgainAfterADenial(appLoader.class);
        appLoader loader = Robolectric.buildActivity(appLoader.class).setup().get();

        // Delivers a denial for fine location, as if the user had refused the prompt.
        loader.onRequestPermissionsResult(34, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Idles the looper so the Snackbar raised by the denial is on screen before its action
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        TextView action = loader.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Settings", action.getText().toString());
        action.performClick();
        // The Settings action opens this app's details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(loader).getNextStartedActivity().getAction());
    }
}
