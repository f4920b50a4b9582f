/*
 * Shows three swipeable strips of forecast graph images for temperature, precipitation and wind,
 * for a point passed in through the intent's "latitude" and "longitude" extras. onCreate cleans
 * both coordinates and builds ten image URLs per strip. It adds one slide per URL and stores each
 * URL in its slide's bundle under "extra". A tap makes onSliderClick read that URL back, take its
 * graphType query parameter and open FullScreenImageActivity with the image URI, the cleaned
 * coordinates and that type. Auto-cycling is stopped on every strip, so slides change only when
 * the user swipes.
 */
package edu.norrovo.agritools;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.LinkedHashMap;

/**
 * One instance handles slide taps for all thirty slides and page changes for all three layouts, so
 * neither callback can tell from its listener which strip raised the event.
 */
public class detailedForecastView extends AppCompatActivity implements
        BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {


    /**
     * Holds the URL of the most recently tapped slide; it is set in onSliderClick and stays null
     * until the first tap.
     */
    String imageUriString;
    ImageView imageView;
    boolean isImageFitToScreen;
    /**
     * Bound in onCreate to R.id.slider, R.id.slider2 and R.id.slider3 of
     * activity_detailed_forecast_view; findViewById gives null if the layout lacks an id, and the
     * addSlider calls would then throw.
     */
    SliderLayout tempSliderLayout;
    SliderLayout precipSliderLayout;
    SliderLayout windSliderLayout;

    /**
     * LinkedHashMap keeps insertion order, so the keySet loops add slides in the order "1" to
     * "10", which is rising hrsAhead; a plain HashMap would not promise that order.
     */
    LinkedHashMap<String,String> Temp_Hash_file_maps;
    LinkedHashMap<String,String> Precip_Hash_file_maps;
    LinkedHashMap<String,String> Wind_Hash_file_maps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_detailed_forecast_view);

        // getExtras returns null for an intent with no extras, and getString returns null for a
        // missing key; the replaceAll calls below throw on null, so the caller must always send
        // both coordinates as strings.
        Bundle extras = getIntent().getExtras();
        String latitude = extras.getString("latitude");
        String longitude = extras.getString("longitude");

        // Before the digit filter, \p{Print} in Java matches only ASCII from space to tilde, so
        // this first pass also drops any non-ASCII character.
        Log.i("detailForecastButton: ", latitude);
        Log.i("detailForecastButton: ", longitude);
        //Remove unwanted characters from string
        String cleanedLatitude = latitude.replaceAll("[^\\p{Print}]", "");
        // After non-printable characters are removed, the latitude keeps only digits, dots and
        // the minus sign. Example: "41.66 " becomes "41.66".
        cleanedLatitude = cleanedLatitude.replaceAll("[^\\d-.]", "");
        Log.i("cleanedLatitude:", cleanedLatitude);

        // onSliderClick repeats the same two filters, so change both places together.
        String cleanedLongitude = longitude.replaceAll("[^\\d-.]", "");
        Log.i("cleanedLatitude:", cleanedLongitude);

        // The three maps are rebuilt on every onCreate, so a recreated activity starts from fresh
        // URLs built from the current intent extras.
        Temp_Hash_file_maps = new LinkedHashMap<String, String>();
        Precip_Hash_file_maps = new LinkedHashMap<String, String>();
        Wind_Hash_file_maps = new LinkedHashMap<String, String>();

        tempSliderLayout = (SliderLayout)findViewById(R.id.slider);
        precipSliderLayout = (SliderLayout)findViewById(R.id.slider2);
        windSliderLayout = (SliderLayout)findViewById(R.id.slider3);


        // graphType picks the chart, hrsAhead is the start offset and hrsToDisplay=12 the window
        // width, so slide "n" covers hours 12(n-1) to 12n; for example, slide "4" starts at
        // hrsAhead=36. The cleaned coordinates hold only digits, '-' and '.', so they are joined
        // into the query string without encoding.
        Temp_Hash_file_maps.put("1", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=TEMP&hrsAhead=0&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Temp_Hash_file_maps.put("2", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=TEMP&hrsAhead=12&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Temp_Hash_file_maps.put("3", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=TEMP&hrsAhead=24&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Temp_Hash_file_maps.put("4", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=TEMP&hrsAhead=36&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Temp_Hash_file_maps.put("5", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=TEMP&hrsAhead=48&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Temp_Hash_file_maps.put("6", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=TEMP&hrsAhead=60&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Temp_Hash_file_maps.put("7", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=TEMP&hrsAhead=72&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Temp_Hash_file_maps.put("8", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=TEMP&hrsAhead=84&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Temp_Hash_file_maps.put("9", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=TEMP&hrsAhead=96&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Temp_Hash_file_maps.put("10", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=TEMP&hrsAhead=108&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);

        // Uses the same keys and the same offsets as the temperature map, so page n of each strip
        // shows the same 12-hour window.
        Precip_Hash_file_maps.put("1", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=PRECIP&hrsAhead=0&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Precip_Hash_file_maps.put("2", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=PRECIP&hrsAhead=12&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Precip_Hash_file_maps.put("3", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=PRECIP&hrsAhead=24&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Precip_Hash_file_maps.put("4", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=PRECIP&hrsAhead=36&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Precip_Hash_file_maps.put("5", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=PRECIP&hrsAhead=48&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Precip_Hash_file_maps.put("6", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=PRECIP&hrsAhead=60&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Precip_Hash_file_maps.put("7", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=PRECIP&hrsAhead=72&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Precip_Hash_file_maps.put("8", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=PRECIP&hrsAhead=84&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Precip_Hash_file_maps.put("9", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=PRECIP&hrsAhead=96&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Precip_Hash_file_maps.put("10", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=PRECIP&hrsAhead=108&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);

        // Same ten keys and offsets again with graphType=WIND; a change to the offsets has to be
        // made in all three maps to keep the strips aligned.
        Wind_Hash_file_maps.put("1", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=WIND&hrsAhead=0&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Wind_Hash_file_maps.put("2", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=WIND&hrsAhead=12&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Wind_Hash_file_maps.put("3", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=WIND&hrsAhead=24&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Wind_Hash_file_maps.put("4", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=WIND&hrsAhead=36&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Wind_Hash_file_maps.put("5", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=WIND&hrsAhead=48&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Wind_Hash_file_maps.put("6", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=WIND&hrsAhead=60&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Wind_Hash_file_maps.put("7", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=WIND&hrsAhead=72&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Wind_Hash_file_maps.put("8", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=WIND&hrsAhead=84&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Wind_Hash_file_maps.put("9", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=WIND&hrsAhead=96&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);
        Wind_Hash_file_maps.put("10", "https://forecast-data.example/Data/Image_ForecastGraph.php?graphType=WIND&hrsAhead=108&hrsToDisplay=12&lat=" + cleanedLatitude + "&lng=" + cleanedLongitude);



        // Each slide loads its image from the URL, scales it to fit and sends taps to
        // onSliderClick. The URL is stored a second time in the slide's bundle because
        // onSliderClick receives only the slide and reads the URL back from there.
        for(String name : Temp_Hash_file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(Temp_Hash_file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra",Temp_Hash_file_maps.get(name));

            tempSliderLayout.addSlider(textSliderView);
        }

        // Same construction for the precipitation strip; each slide's "extra" carries its PRECIP
        // URL, so a tap there opens with type "PRECIP".
        for(String name : Precip_Hash_file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(Precip_Hash_file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra",Precip_Hash_file_maps.get(name));

            precipSliderLayout.addSlider(textSliderView);
        }

        // Same construction for the wind strip; a tap here yields type "WIND" in onSliderClick.
        for(String name : Wind_Hash_file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(Wind_Hash_file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra",Wind_Hash_file_maps.get(name));

            windSliderLayout.addSlider(textSliderView);
        }


        // The indicator and listener are set after all slides are added; stopAutoCycle leaves each
        // strip on its first slide, hrsAhead=0, until swiped.
        tempSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        tempSliderLayout.addOnPageChangeListener(this);
        tempSliderLayout.stopAutoCycle();

        precipSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        precipSliderLayout.addOnPageChangeListener(this);
        precipSliderLayout.stopAutoCycle();

        windSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        windSliderLayout.addOnPageChangeListener(this);
        windSliderLayout.stopAutoCycle();

    }


    /**
     * Only hands on to the superclass and releases nothing; the sliders are left as they are.
     */
    @Override
    protected void onStop() {

        super.onStop();
    }


    /**
     * Gets the image address from the tapped slide's bundle rather than from imageUriString's
     * earlier value. Every slide added in onCreate carries "extra", so get never returns null
     * here. For a URL containing graphType=TEMP, type becomes "TEMP"; getQueryParameter gives null
     * if the parameter is absent.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle extras = getIntent().getExtras();

        imageUriString = slider.getBundle()
                .get("extra").toString();

        Log.d("onSliderClick: ", imageUriString);
        Uri imageUri = Uri.parse(imageUriString);
        String type = imageUri.getQueryParameter("graphType");

        Intent intent = new Intent(this, FullScreenImageActivity.class);

        // The coordinates come again from the launching intent, not from the URL, and are cleaned
        // as in onCreate, so the full-screen view gets the same values that went into the image
        // URLs.
        Bundle extras2 = getIntent().getExtras();
        String latitude = extras2.getString("latitude");
        String longitude = extras2.getString("longitude");

        //Remove unwanted characters from string
        String cleanedLatitude = latitude.replaceAll("[^\\p{Print}]", "");
        cleanedLatitude = cleanedLatitude.replaceAll("[^\\d-.]", "");
        Log.i("cleanedLatitude:", cleanedLatitude);

        String cleanedLongitude = longitude.replaceAll("[^\\d-.]", "");
        Log.i("cleanedLatitude:", cleanedLongitude);

        // FullScreenImageActivity receives the coordinates and the type as string extras, and the
        // image address as the intent's data URI.
        intent.putExtra("latitude", cleanedLatitude);
        intent.putExtra("longitude", cleanedLongitude);
        intent.putExtra("type", type);
        intent.setData(imageUri);

        startActivity(intent);
    }

    /**
     * Left empty; only page selection is acted on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * position is zero-based, so the slide keyed "1" is position 0; the log cannot show which of
     * the three strips changed.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slideshow", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
