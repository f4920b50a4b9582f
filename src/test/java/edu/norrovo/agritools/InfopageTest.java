/*
 * Opens the info page from the dashboard's info button and checks that the page's first text reads
 * AgriTools.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfopageTest {

    @Test
    public void theDashboardOpensTheInfoPage() throws Exception {
        main_weather_new dashboard = Phone.openDashboard(40.8136, -96.6852);
        dashboard.infoButtonclick(null);
        infopage info = Phone.follow(dashboard, infopage.class);

        // Child 0 of the content frame is the page's root layout, and that layout's own first
        // child holds the title text.
        ViewGroup page = (ViewGroup) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("AgriTools", ((TextView) page.getChildAt(0)).getText().toString());
    }
}
