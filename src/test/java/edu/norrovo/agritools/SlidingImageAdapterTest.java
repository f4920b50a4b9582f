/*
 * Checks that the image slider adapter gives one page per drawable id and that each page's
 * ImageView shows the drawable at its own position. A ViewPager is created on an infopage activity
 * so the adapter has a context and a container to put its pages in.
 */
package edu.norrovo.agritools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingImageAdapterTest {

    @Test
    public void eachPageShowsItsImage() {
        infopage screen = Robolectric.buildActivity(infopage.class).setup().get();
        ViewPager pager = new ViewPager(screen);
        // Three drawable ids, one from the app and two from the platform; the order is the page
        // order.
        ArrayList<Integer> images = new ArrayList<>(Arrays.asList(R.drawable.image_placeholder,
                android.R.drawable.ic_dialog_info, android.R.drawable.ic_dialog_map));
        SlidingImage_Adapter adapter = new SlidingImage_Adapter(screen, images);
        pager.setAdapter(adapter);

        assertEquals(3, adapter.getCount());
        for (int position = 0; position < images.size(); position++) {
            View page = (View) adapter.instantiateItem(pager, position);
            // A page matches its own view, as a pager needs to find it again.
            assertTrue(adapter.isViewFromObject(page, page));
            ImageView image = page.findViewById(R.id.image);
            // Robolectric records the resource id each drawable was made from, so the shown image
            // can be compared with the id at that position.
            assertEquals(images.get(position).intValue(), shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}
