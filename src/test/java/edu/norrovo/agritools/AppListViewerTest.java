/*
 * Checks the resource list screen reached from the livestock page: which entries the app list
 * keeps, where tapping an app or a website leads, and what an empty start shows. The first three
 * tests follow the real path from dashboard to livestock to list through Phone, so the list's
 * extras come from loaded data. The last test builds the screen directly from a hand-made intent.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppListViewerTest {

    /**
     * When apps is true the resources button is used, otherwise the websites button. Either way
     * the appListViewer it starts is returned.
     */
    private static appListViewer openLivestockList(boolean apps) throws Exception {
        main_weather_new dashboard = Phone.openDashboard(40.8136, -96.6852);
        dashboard.livestocobuttonclick(null);
        LivestockView livestock = Phone.follow(dashboard, LivestockView.class);
        if (apps) {
            livestock.resourcesButtonClick(null);
        } else {
            livestock.websitesbuttonclick(null);
        }
        return Phone.follow(livestock, appListViewer.class);
    }

    @Test
    public void onlyKeptGroupsAreListedAndAnAndroidAppOpensItsStoreLink() throws Exception {
        appListViewer apps = openLivestockList(true);
        ListView list = apps.findViewById(R.id.list_view);

        assertEquals("Livestock Resources", Phone.text(apps, R.id.textView62));
        // Exactly one row is expected from the loaded livestock app data.
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        // The tap starts a view intent on the store link rather than a web page.
        Intent store = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.cattleheat", store.getDataString());
    }

    @Test
    public void withoutAStoreTheAppOpensItsUrl() throws Exception {
        appListViewer apps = openLivestockList(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://agritools.example/apps/cattle-heat"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "example.browser";
        browser.activityInfo.name = "example.browser.Browser";
        // Only the https view intent is given an activity that resolves it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for a started
        // intent that nothing resolves. The store link therefore cannot start, and the intent that
        // does start must carry the web URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        shadowOf((ListView) apps.findViewById(R.id.list_view)).performItemClick(0);
        assertEquals(web.getData(), shadowOf(apps).getNextStartedActivity().getData());
    }

    @Test
    public void aWebsiteOpensInTheAppsWebPageScreen() throws Exception {
        appListViewer websites = openLivestockList(false);

        shadowOf((ListView) websites.findViewById(R.id.list_view)).performItemClick(0);
        // A website row opens webViewer inside the app instead of an outside browser.
        webViewer page = Phone.follow(websites, webViewer.class);
        // webViewer sets a bare WebView as its content, so that WebView is the content frame's
        // first child.
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://agritools.example/web/beef", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void withoutListDataTheScreenShowsAnErrorAndAnEmptyList() {
        // The intent carries a title and a type but no listData extra.
        Intent noList = new Intent().putExtra("nextPageTitle", "Livestock Resources").putExtra("resourceType", "app");
        appListViewer apps = Robolectric.buildActivity(appListViewer.class, noList).setup().get();

        assertEquals(0, ((ListView) apps.findViewById(R.id.list_view)).getCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
    }
}
