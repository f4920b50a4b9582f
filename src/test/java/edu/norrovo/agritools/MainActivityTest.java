/*
 * Tests MainActivity, the home screen. Recent places stored in the preferences open the classic
 * main_weather screen with that place's coordinates. A Geocoder country other than the United
 * States brings the location dialog, while a German locale in the United States does not. The GPS
 * and map buttons are checked before and after a location is known, and the other buttons open
 * their screens. No network shows a dialog that closes home, and a denied permission is asked for
 * again. Unlike the dashboard, home passes coordinates on without six-decimal formatting.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aRecentPlaceOpensTheClassicScreenForIt() throws Exception {
        // Two stored places give two rows, and row 1 is Ames IA.
        JSONArray recent = new JSONArray()
                .put(new JSONObject().put("name", "Lincoln NE").put("lat", "40.81").put("lon", "-96.68"))
                .put(new JSONObject().put("name", "Ames IA").put("lat", "42.03").put("lon", "-93.62"));
        RuntimeEnvironment.getApplication().getSharedPreferences("recentLocations", 0).edit()
                .putString("recentLocations", recent.toString()).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.listView);
        assertEquals(2, list.getCount());

        shadowOf(list).performItemClick(1);
        Intent classic = shadowOf(home).getNextStartedActivity();
        assertEquals(main_weather.class.getName(), classic.getComponent().getClassName());
        // Recent-place coordinates pass through as the stored strings, so "42.03" is not padded to
        // six decimals.
        assertEquals("42.03", classic.getStringExtra("latitude"));
        assertEquals("-93.62", classic.getStringExtra("longitude"));
    }

    @Test
    public void onlyAPlaceOutsideTheUnitedStatesShowsTheLocationProblem() throws Exception {
        Phone.setLocation(40.8136, -96.6852);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the activity has a location, so that its country check has already run
        // before the test looks for a dialog.
        Phone.waitFor(() -> home.mLastLocation);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A second MainActivity is built after the country changes to Canada, and that launch must
        // show the dialog.
        ShadowCountryGeocoder.setCountry("Canada");
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = Phone.waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Location Problem", shadowOf(dialog).getTitle().toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void aPhoneInAnotherLanguageInTheUnitedStatesStaysOpen() throws Exception {
        Phone.setLocation(40.8136, -96.6852);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The German locale does not change the country check, so the United States still gives no
        // dialog once the location arrives.
        Phone.waitFor(() -> home.mLastLocation);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void beforeAFixGpsSaysSoAndTheMapStillOpens() {
        // Both location permissions are granted up front, and no location is set here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        home.gpsbuttonclick(null);
        // GPS needs a known location, so it only shows a toast and starts no screen.
        assertEquals("Your location is not known yet. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        home.mapbuttonclick(null);
        // The map opens even though no location is known yet.
        Phone.follow(home, map_view.class);
    }

    @Test
    public void withoutNetworkTheDialogClosesHome() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the dialog is already shown once setup returns.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, after which home is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void itsButtonsOpenTheirScreens() throws Exception {
        Phone.setLocation(40.8136, -96.6852);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.waitFor(() -> home.mLastLocation);

        home.gpsbuttonclick(null);
        // Home passes the raw location value, so 40.8136 stays "40.8136", unlike the dashboard's
        // "40.813600".
        assertEquals("40.8136", Phone.follow(home, main_weather.class).getIntent().getStringExtra("latitude"));
        home.mapbuttonclick(null);
        assertEquals("-96.6852", Phone.follow(home, map_view.class).getIntent().getStringExtra("longitude"));
        home.infobuttonclick(null);
        Phone.follow(home, infopage.class);
        // Each resource button is paired by index with the title its resourceTypes screen should
        // receive.
        Runnable[] resources = {() -> home.livestocobuttonclick(null), () -> home.cropsIrrigationbuttonclick(null),
                () -> home.pestManagementbuttonclick(null), () -> home.climateWeatherbuttonclick(null)};
        String[] titles = {"Livestock Resources", "Crops & Irrigation Resources", "Pest Management Resources",
                "Climate & Weather Resources"};
        for (int i = 0; i < resources.length; i++) {
            resources[i].run();
            // Reading each started intent right after its click keeps the queued intents in step
            // with the titles.
            Intent types = shadowOf(home).getNextStartedActivity();
            assertEquals(resourceTypes.class.getName(), types.getComponent().getClassName());
            assertEquals(titles[i], types.getStringExtra("pageTitle"));
        }
    }

    @Test
    public void aDeniedPermissionIsAskedForAgainAndOffersTheSettingsInASnackbar() {
        Phone.asksAgainAfterADenial(MainActivity.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Delivers a denial for fine location, as if the user had refused the prompt.
        home.onRequestPermissionsResult(34, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Idles the looper so the Snackbar raised by the denial shows before its action view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        TextView action = home.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Settings", action.getText().toString());
        action.performClick();
        // The Settings action opens this app's details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }
}
