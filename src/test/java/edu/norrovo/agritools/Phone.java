package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The phone's part for tests and the start: the stand-in server, a location fix, waiting for work. */
final class Phone {

    /**
     * This is static across tests; startServer replaces it each time.
     */
    private static PausedExecutorService backgroundTasks;

    /**
     * Starts stubs/server once per JVM, outside Robolectric's sandbox class loader. The test's
     * AsyncTasks then wait for waitFor to run them, so none finishes inside a later test.
     */
    static void startServer() throws Exception {
        // It is loaded through reflection and the system loader so that the sandbox loader does
        // not load the server class a second time with fresh static state.
        Class.forName("standin.DataServer", true, ClassLoader.getSystemClassLoader())
                .getMethod("startOnce").invoke(null);
        if (backgroundTasks != null) {
            // This drops the previous test's unrun tasks so they never finish in this test.
            backgroundTasks.shutdownNow();
        }
        backgroundTasks = new PausedExecutorService();
        // AsyncTask work now queues here and runs only on runAll.
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks);
    }

    /** Grants the location permissions and makes (latitude, longitude) the last GPS fix. */
    static void setLocation(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted first; otherwise reading the last fix throws
        // SecurityException, which the location stub turns into a failed task.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Opens screen after an earlier denial of the location permission: its Snackbar's OK must ask
     * for it again.
     */
    static void asksAgainAfterADenial(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // true makes the screen show its Snackbar instead of asking straight away.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Activity reopened = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView ok = reopened.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        assertEquals(34, shadowOf(reopened).getLastRequestedPermission().requestCode);
        // This is reset so later screens in the same test ask without the Snackbar.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
    }

    /** Launches the app at (latitude, longitude) and opens the dashboard that appLoader starts. */
    static main_weather_new openDashboard(double latitude, double longitude) throws Exception {
        startServer();
        setLocation(latitude, longitude);
        appLoader loader = Robolectric.buildActivity(appLoader.class).setup().get();
        // appLoader starts the dashboard only after its own work, so this waits rather than
        // reading at once.
        Intent dashboard = waitFor(() -> shadowOf(loader).getNextStartedActivity());
        // The dashboard is built from the started Intent so it gets appLoader's extras.
        return Robolectric.buildActivity(main_weather_new.class, dashboard).setup().get();
    }

    /** Opens screen with the location extras (latitude, longitude), the stand-in server running. */
    static <T extends Activity> T openAt(Class<T> screen, String latitude, String longitude) throws Exception {
        startServer();
        Intent place = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("latitude", latitude).putExtra("longitude", longitude);
        return Robolectric.buildActivity(screen, place).setup().get();
    }

    /** Opens the screen that from started last, as the phone would; it must be of class expected. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The text that the TextView id of screen shows. */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Selects item in spinner and tells the spinner's listener, as a tap in its list does. */
    static void pick(Spinner spinner, String item) {
        for (int position = 0; position < spinner.getCount(); position++) {
            if (spinner.getItemAtPosition(position).equals(item)) {
                spinner.setSelection(position);
                // The view argument is null, so listeners called this way must not use it.
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
                return;
            }
        }
        // An empty spinner ends here too.
        throw new AssertionError(item + " is not in the list");
    }

    /** Runs the test's queued AsyncTask work and no more: their results wait on the main looper. */
    static void runBackgroundWork() {
        backgroundTasks.runAll();
    }

    /**
     * Runs the test's AsyncTasks and the main looper, letting the clock move on, until value gives
     * non-null: background tasks post their results there, and Picasso's dispatcher waits on the clock.
     */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // 600 rounds move the looper clock up to 30 s and sleep about 30 s of real time.
        T result = waitFor(value, 600);
        if (result == null) {
            throw new AssertionError("timed out waiting");
        }
        return result;
    }

    /** As waitFor, for at most rounds turns of 50 ms; null if value never gave anything. */
    static <T> T waitFor(Supplier<T> value, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // This is null only until the first startServer in this JVM.
            if (backgroundTasks != null) {
                backgroundTasks.runAll();
            }
            // Moving the fake clock lets delayed posts run, such as those of Picasso's dispatcher.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T result = value.get();
            if (result != null) {
                return result;
            }
            // A real sleep gives work on other threads, such as the server, time to answer.
            Thread.sleep(50);
        }
        return null;
    }
}
