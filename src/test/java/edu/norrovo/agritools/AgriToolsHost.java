/*
 * Runs one launch from start to end. System properties choose the country and coordinates, and the
 * server and location are set before appLoader is built. The test then waits for whichever comes
 * first, a started screen or a dialog. A started screen is built again from its own intent and
 * given time to load. Its view tree is then printed and drawn to a PNG named after the
 * coordinates.
 */
package edu.norrovo.agritools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start (see README): Robolectric is the phone. Launches appLoader at -Dlat/-Dlon with the
 * Geocoder's country from -Dcountry, opens the screen it starts, prints its texts and writes a
 * screenshot to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgriToolsHost {

    @Test
    public void start() throws Exception {
        // With no -Dlat/-Dlon the launch sits at 40.8136,-96.6852, and these same strings later
        // name the screenshot file.
        String lat = System.getProperty("lat", "40.8136");
        String lon = System.getProperty("lon", "-96.6852");
        ShadowCountryGeocoder.setCountry(System.getProperty("country", "United States"));
        Phone.startServer();
        Phone.setLocation(Double.parseDouble(lat), Double.parseDouble(lon));

        appLoader loader = Robolectric.buildActivity(appLoader.class).setup().get();
        // the screen appLoader starts, or the dialog it shows instead
        Phone.waitFor(() -> shadowOf(loader).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null ? true : null);
        // The wait used peek, which leaves the intent queued. This get takes it, and it is null
        // when only a dialog came up.
        Intent next = shadowOf(loader).getNextStartedActivity();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage());
        }
        Activity shown = loader;
        // The intent's target class is built with that same intent, so the new screen receives the
        // extras appLoader put in.
        if (next != null) {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // The supplier never returns a value, so this call gives no early exit and only lets
            // queued work run before the texts are read.
            Phone.waitFor(() -> null, 40);
        }
        System.out.println("== " + shown.getClass().getSimpleName() + " at " + lat + "," + lon);
        // Child 0 of the android.R.id.content frame is the root view that the shown screen set.
        View content = ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        printTexts(content);

        // Drawing the ScrollView's child captures the whole scrolled content rather than only the
        // visible window.
        if (content instanceof ScrollView) {
            content = ((ScrollView) content).getChildAt(0);
        }
        // An exact width with an UNSPECIFIED height makes the measured height the content's full
        // natural height.
        content.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        Bitmap screenshot = Bitmap.createBitmap(content.getMeasuredWidth(), content.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap starts transparent, so areas no view paints would stay
        // transparent; filling it first makes them white.
        screenshot.eraseColor(0xFFFFFFFF);
        content.draw(new Canvas(screenshot));
        // The defaults give target/agritools-40.8136,-96.6852.png, and FileOutputStream throws if
        // the target directory does not exist.
        File file = new File("target", "agritools-" + lat + "," + lon + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and prints every TextView that has an id, Buttons included, by
     * its resource entry name. Views without an id are skipped because getResourceEntryName needs
     * a real id.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
