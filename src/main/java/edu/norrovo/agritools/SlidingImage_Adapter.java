/*
 * PagerAdapter that shows one page for each drawable resource id in the given list.
 * instantiateItem inflates a page, sets its image, adds it to the container and returns the page
 * view itself as the key. isViewFromObject compares views against that key, and destroyItem
 * removes the view when the pager drops the page.
 */
package edu.norrovo.agritools;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;
    private Context context;
    
    public SlidingImage_Adapter(Context context, ArrayList<Integer> IMAGES) {
        this.context = context;
        // Keeps the list the caller passes in, and getCount reads its current size.
        this.IMAGES=IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View myImageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        ImageView myImage = (ImageView) myImageLayout
                .findViewById(R.id.image);

        myImage.setImageResource(IMAGES.get(position));


        // Adds the page at child index 0; the pager places pages by position, not by child order.
        view.addView(myImageLayout, 0);
        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null here, with an empty restoreState, means no adapter state is kept, and pages
     * are rebuilt from the list.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
