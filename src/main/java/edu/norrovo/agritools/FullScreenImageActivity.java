/*
 * Shows a landscape slideshow of forecast graph images for one location and graph type, all read
 * from the intent extras. onCreate builds ten image addresses in a LinkedHashMap. It then loops
 * over the map, creating one TextSliderView per address and adding it to the SliderLayout. The
 * slider and page callbacks are registered, but their bodies are empty, so the screen's only
 * action is cancelActivity, which closes it.
 */
package edu.norrovo.agritools;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.LinkedHashMap;

public class FullScreenImageActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {


    /**
     * Maps keys "1" to "10" to image addresses. A LinkedHashMap keeps insertion order, so the
     * slides appear in forecast order.
     */
    LinkedHashMap<String,String> Graph_Hash_file_maps;

    SliderLayout GraphSliderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_full_screen_image);

        //reading in the latitude and longitude
        Bundle extras = getIntent().getExtras();
        String lat = extras.getString("latitude");
        String lng = extras.getString("longitude");
        // graphType, lat and lng are concatenated into each query unchanged, so a missing extra
        // puts the text "null" into the address.
        String graphType = extras.getString("type");

        Graph_Hash_file_maps = new LinkedHashMap<String, String>();

        // get the slider layout.
        GraphSliderLayout = (SliderLayout)findViewById(R.id.slider);

        // Each graph covers 12 hours and starts 12 hours after the one before: hrsAhead runs 0,
        // 12, 24 and so on up to 108. Together the ten slides span hours 0 to 120 ahead, with no
        // gap or overlap.
        Graph_Hash_file_maps.put("1","https://agritools.norrovo.edu/Data/Image_ForecastGraph.php?" + "graphType=" + graphType + "&hrsAhead=0&hrsToDisplay=12&lat=" + lat + "&lng=" + lng);
        Graph_Hash_file_maps.put("2","https://agritools.norrovo.edu/Data/Image_ForecastGraph.php?" + "graphType=" + graphType + "&hrsAhead=12&hrsToDisplay=12&lat=" + lat + "&lng=" + lng);
        Graph_Hash_file_maps.put("3","https://agritools.norrovo.edu/Data/Image_ForecastGraph.php?" + "graphType=" + graphType + "&hrsAhead=24&hrsToDisplay=12&lat=" + lat + "&lng=" + lng);
        Graph_Hash_file_maps.put("4","https://agritools.norrovo.edu/Data/Image_ForecastGraph.php?" + "graphType=" + graphType + "&hrsAhead=36&hrsToDisplay=12&lat=" + lat + "&lng=" + lng);
        Graph_Hash_file_maps.put("5","https://agritools.norrovo.edu/Data/Image_ForecastGraph.php?" + "graphType=" + graphType + "&hrsAhead=48&hrsToDisplay=12&lat=" + lat + "&lng=" + lng);
        Graph_Hash_file_maps.put("6","https://agritools.norrovo.edu/Data/Image_ForecastGraph.php?" + "graphType=" + graphType + "&hrsAhead=60&hrsToDisplay=12&lat=" + lat + "&lng=" + lng);
        Graph_Hash_file_maps.put("7","https://agritools.norrovo.edu/Data/Image_ForecastGraph.php?" + "graphType=" + graphType + "&hrsAhead=72&hrsToDisplay=12&lat=" + lat + "&lng=" + lng);
        Graph_Hash_file_maps.put("8","https://agritools.norrovo.edu/Data/Image_ForecastGraph.php?" + "graphType=" + graphType + "&hrsAhead=84&hrsToDisplay=12&lat=" + lat + "&lng=" + lng);
        Graph_Hash_file_maps.put("9","https://agritools.norrovo.edu/Data/Image_ForecastGraph.php?" + "graphType=" + graphType + "&hrsAhead=96&hrsToDisplay=12&lat=" + lat + "&lng=" + lng);
        Graph_Hash_file_maps.put("10","https://agritools.norrovo.edu/Data/Image_ForecastGraph.php?" + "graphType=" + graphType + "&hrsAhead=108&hrsToDisplay=12&lat=" + lat + "&lng=" + lng);

        // looping through and just binding the hashmap to the Slider Show.

        for(String name : Graph_Hash_file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            // set the slide image, scaling and click listener
            textSliderView
                    .image(Graph_Hash_file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(FullScreenImageActivity.this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Each slide's bundle carries its own image address under "extra".
            textSliderView.getBundle().putString("extra",Graph_Hash_file_maps.get(name));

            GraphSliderLayout.addSlider(textSliderView);

            // These three calls are inside the loop, so they run once per slide. The indicator
            // sits centred at the bottom, and auto-cycling stays off, so pages change only when
            // the user swipes.
            GraphSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            GraphSliderLayout.addOnPageChangeListener(FullScreenImageActivity.this);
            GraphSliderLayout.stopAutoCycle();
        }
    }


    public void cancelActivity(View view) {
        // Returns to whichever activity started this one.
        finish();
    }

    /**
     * Adds nothing beyond the default stop handling.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Tapping a slide does nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page changes are received but not acted on.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
