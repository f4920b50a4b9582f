/*
 * Shows a crops screen where the user picks a crop and then one of its growth stages, and the
 * screen displays the string stored for that pair. setupViews reads a JSON text cached in the
 * "locationData" preferences and fills the fields. For each of ten crops under data.ET_Water, it
 * copies every stage's "text" into a *Text field and its "val" into the matching *Value field.
 * onItemSelected serves both spinners: a crop choice fills the stage spinner from that crop's
 * *Text fields, and after either event a chain of literal comparisons on the current crop and
 * stage writes one *Value field into a label. The button handlers either forward the location
 * extras to other screens, or read the "resourceData" preferences and open a list viewer with the
 * crops group's app or web list.
 */
package edu.norrovo.agritools;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the item listener of both spinners, so one onItemSelected call handles crop and
 * stage picks and tells them apart by the parent view's id.
 */
public class CropsView extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * cropSpinner holds the crop list. stageSpinner holds the stage list of the selected crop.
     */
    private Spinner cropSpinner,stageSpinner;

    /**
     * Wheat stage labels read from the "text" entry of ET_Water.WHEAT keys "01" to "11"; the
     * number word in each name matches the two-digit key, so One is "01" and Eleven is "11".
     */
    String wheatObjectElevenText, wheatObjectTwoText, wheatObjectThreeText, wheatObjectFourText, wheatObjectFiveText, wheatObjectSixText,wheatObjectSevenText,wheatObjectEightText, wheatObjectNineText, wheatObjectTenText, wheatObjectOneText;
    /**
     * Wheat stage values from the "val" entry of the same eleven keys; onItemSelected writes one
     * of these into the label when a wheat stage literal matches.
     */
    String wheatObjectElevenValue, wheatObjectTwoValue, wheatObjectThreeValue, wheatObjectFourValue, wheatObjectFiveValue, wheatObjectSixValue,wheatObjectSevenValue,wheatObjectEightValue, wheatObjectNineValue, wheatObjectTenValue, wheatObjectOneValue;

    /**
     * Sunflower stage labels from ET_Water.SUNFLOWER keys "01" to "07", seven entries.
     */
    String sunflowerObjectSevenText, sunflowerObjectTwoText, sunflowerObjectThreeText, sunflowerObjectFourText, sunflowerObjectFiveText, sunflowerObjectSixText, sunflowerObjectOneText;
    /**
     * Sunflower stage values from the "val" entry of the same seven keys.
     */
    String sunflowerObjectSevenValue, sunflowerObjectTwoValue, sunflowerObjectThreeValue, sunflowerObjectFourValue, sunflowerObjectFiveValue, sunflowerObjectSixValue, sunflowerObjectOneValue;

    /**
     * Sugar beet stage labels from ET_Water."SUGAR BEETS" keys "01" to "11"; the JSON key has a
     * space and upper case, while the spinner entry is "Sugar Beets".
     */
    String sugarBeetsObjectElevenText, sugarBeetsObjectTwoText, sugarBeetsObjectThreeText, sugarBeetsObjectFourText, sugarBeetsObjectFiveText, sugarBeetsObjectSixText,sugarBeetsObjectSevenText,sugarBeetsObjectEightText, sugarBeetsObjectNineText, sugarBeetsObjectTenText, sugarBeetsObjectOneText;
    /**
     * Sugar beet stage values from the "val" entry of the same eleven keys.
     */
    String sugarBeetsObjectElevenValue, sugarBeetsObjectTwoValue, sugarBeetsObjectThreeValue, sugarBeetsObjectFourValue, sugarBeetsObjectFiveValue, sugarBeetsObjectSixValue,sugarBeetsObjectSevenValue,sugarBeetsObjectEightValue, sugarBeetsObjectNineValue, sugarBeetsObjectTenValue, sugarBeetsObjectOneValue;

    /**
     * Stage labels read from ET_Water.SOYBEANS keys "01" to "11"; these bean fields back the
     * "Soybeans" spinner entry, not "Dry Beans".
     */
    String beanObjectElevenText, beanObjectTwoText, beanObjectThreeText, beanObjectFourText, beanObjectFiveText, beanObjectSixText,beanObjectSevenText,beanObjectEightText, beanObjectNineText, beanObjectTenText, beanObjectOneText;
    /**
     * Values from the "val" entry of the eleven SOYBEANS keys, shown when the crop is "Soybeans".
     */
    String beanObjectElevenValue, beanObjectTwoValue, beanObjectThreeValue, beanObjectFourValue, beanObjectFiveValue, beanObjectSixValue,beanObjectSevenValue,beanObjectEightValue, beanObjectNineValue, beanObjectTenValue, beanObjectOneValue;

    /**
     * Sorghum stage labels from ET_Water.SORGHUM keys "01" to "10", ten entries.
     */
    String sorghumObjectTenText, sorghumObjectTwoText, sorghumObjectThreeText, sorghumObjectFourText, sorghumObjectFiveText, sorghumObjectSixText,sorghumObjectSevenText,sorghumObjectEightText, sorghumObjectNineText, sorghumObjectOneText;
    /**
     * Sorghum stage values from the "val" entry of the same ten keys.
     */
    String sorghumObjectTenValue, sorghumObjectTwoValue, sorghumObjectThreeValue, sorghumObjectFourValue, sorghumObjectFiveValue, sorghumObjectSixValue,sorghumObjectSevenValue,sorghumObjectEightValue, sorghumObjectNineValue, sorghumObjectOneValue;

    /**
     * Potato stage labels from ET_Water.POTATO keys "01" to "11"; all eleven appear in the stage
     * spinner.
     */
    String potatoObjectElevenText, potatoObjectTwoText, potatoObjectThreeText, potatoObjectFourText, potatoObjectFiveText, potatoObjectSixText,potatoObjectSevenText,potatoObjectEightText, potatoObjectNineText, potatoObjectTenText, potatoObjectOneText;
    /**
     * Potato stage values from the same eleven keys; the lookup chain in onItemSelected reads only
     * some of them, matching its stage literals.
     */
    String potatoObjectElevenValue, potatoObjectTwoValue, potatoObjectThreeValue, potatoObjectFourValue, potatoObjectFiveValue, potatoObjectSixValue, potatoObjectSevenValue,potatoObjectEightValue, potatoObjectNineValue, potatoObjectTenValue, potatoObjectOneValue;

    /**
     * Grass stage labels from ET_Water.GRASS keys "01" to "05", five entries.
     */
    String grassObjectFiveText, grassObjectTwoText, grassObjectThreeText, grassObjectFourText, grassObjectOneText;
    /**
     * Grass stage values from the "val" entry of the same five keys.
     */
    String grassObjectFiveValue, grassObjectTwoValue, grassObjectThreeValue, grassObjectFourValue, grassObjectOneValue;

    /**
     * Dry bean stage labels from ET_Water."DRY BEANS" keys "01" to "10".
     */
    String dryBeansObjectTenText, dryBeansObjectTwoText, dryBeansObjectThreeText, dryBeansObjectFourText, dryBeansObjectFiveText, dryBeansObjectSixText,dryBeansObjectSevenText,dryBeansObjectEightText, dryBeansObjectNineText, dryBeansObjectOneText;
    /**
     * Dry bean stage values from the "val" entry of the same ten keys.
     */
    String dryBeansObjectTenValue, dryBeansObjectTwoValue, dryBeansObjectThreeValue, dryBeansObjectFourValue, dryBeansObjectFiveValue, dryBeansObjectSixValue,dryBeansObjectSevenValue,dryBeansObjectEightValue, dryBeansObjectNineValue, dryBeansObjectOneValue;

    /**
     * Alfalfa stage labels from ET_Water.ALFALFA keys "01" to "06", six entries.
     */
    String alfalfaObjectFiveText, alfalfaObjectTwoText, alfalfaObjectThreeText, alfalfaObjectFourText, alfalfaObjectSixText,alfalfaObjectOneText;
    /**
     * Alfalfa stage values from the "val" entry of the same six keys.
     */
    String alfalfaObjectFiveValue, alfalfaObjectTwoValue, alfalfaObjectThreeValue, alfalfaObjectFourValue, alfalfaObjectSixValue, alfalfaObjectOneValue;

    /**
     * Corn stage labels from ET_Water.CORN keys "01" to "14", the longest list; the corn stage
     * spinner shows fifteen rows with the "Select Stage" prompt.
     */
    String cornObjectTenText, cornObjectTwoText, cornObjectThreeText, cornObjectFourText, cornObjectFiveText, cornObjectSixText,cornObjectSevenText,cornObjectEightText, cornObjectNineText, cornObjectOneText, cornObjectTwelveText, cornObjectThirteenText, cornObjectFourteenText, cornObjectElevenText;
    /**
     * Corn stage values from the "val" entry of the same fourteen keys.
     */
    String cornObjectTenValue, cornObjectTwoValue, cornObjectThreeValue, cornObjectFourValue, cornObjectFiveValue, cornObjectSixValue, cornObjectSevenValue,cornObjectEightValue, cornObjectNineValue, cornObjectOneValue, cornObjectTwelveValue, cornObjectThirteenValue, cornObjectFourteenValue, cornObjectElevenValue;

    /**
     * Current spinner selections; setupViews replaces both with empty strings, so the equals calls
     * in onItemSelected have a non-null receiver before any stage has been picked.
     */
    String selectedStage, selectedCrop=null;

    /**
     * Copied from the launching intent's extras and passed on unchanged to the weather, pests and
     * livestock screens.
     */
    String latitude, longitude,currentLocation;

    /**
     * Reused handle: setupViews points it at "locationData", and each resource button handler
     * repoints it at "resourceData".
     */
    SharedPreferences pref;

    /**
     * Raw resource JSON and the crops group's app and web list strings extracted from it by the
     * two resource button handlers.
     */
    String resourceDataResult,cropsAppResourceData,cropsWebResourceData;

    /**
     * Label that receives the selected stage's value for whichever crop is chosen, not only corn.
     */
    public TextView cornValueLabelTextView;

    /**
     * Shows currentLocation as passed in the intent.
     */
    public TextView locationName;

    /**
     * Builds the screen: locks orientation, inflates the layout, reads the location extras, looks
     * up both spinners, then runs setupViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come before setContentView and findViewById, which rely on the
        // activity's window set up there.
        super.onCreate(savedInstanceState);

        //Make the layout portrait
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The layout must be inflated before any findViewById call, including those in setupViews,
        // or the lookups return null.
        setContentView(R.layout.crops_view);

        // The launching intent must carry extras; each of the three keys below yields null if it
        // was not put by the caller.
        Bundle getData = getIntent().getExtras();

        //Retrieve data from intent
        latitude = getData.getString("latitude");
        // Stored as a string and only forwarded to other screens; no parsing happens here.
        longitude = getData.getString("longitude");
        // currentLocation is read here, before setupViews, because setupViews writes it into the
        // locationName view.
        currentLocation = getData.getString("currentLocation");

        //Initialize the interface elements

        cropSpinner = (Spinner) findViewById(R.id.spinner);
        // Both lookups must finish before setupViews, which attaches the crop adapter and later
        // fills stageSpinner from onItemSelected.
        stageSpinner = (Spinner)findViewById(R.id.spinner2);

        // This must run after both spinners are looked up, because setupViews attaches the adapter
        // and listener to cropSpinner.
        setupViews();
    }

    /**
     * Sets up the crop spinner and the location label, then parses the cached location JSON into
     * the per-crop Text and Value fields that onItemSelected reads.
     */
    private void setupViews(){
        // The "locationDataResult" entry is expected to be written elsewhere before this screen
        // opens.
        pref = getApplicationContext().getSharedPreferences("locationData", MODE_PRIVATE);

        // Default null when no entry has been stored; the parse below then cannot produce the crop
        // fields, and they stay null.
        String locationDataResult = pref.getString("locationDataResult", null);

        // Create an ArrayAdapter using a simple spinner layout and crops array
        String[] choice_items = new String[]{"Select Crop", "Alfalfa", "Corn", "Dry Beans","Grass","Potato","Sorghum","Soybeans","Sugar Beets","Sunflower","Wheat"};

        // The crop names here are compared literally in onItemSelected, so "Dry Beans", "Sugar
        // Beets" and the other entries must keep exactly this spelling; index 0 is a prompt that
        // matches no crop branch.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, choice_items);
        // Set layout to use when the list of choices appear
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Set Adapter to Spinner
        cropSpinner.setAdapter(aa);
        // The listener is attached after the adapter; the stage spinner gets the same listener
        // only once a crop has been chosen.
        cropSpinner.setOnItemSelectedListener(this);

        // Looked up here rather than in onCreate; onItemSelected writes into it, and it is
        // assigned before any selection event can arrive on the main thread.
        cornValueLabelTextView = (TextView) findViewById(R.id.textView41);

        // Shows the place name received in the intent extras.
        locationName = (TextView) findViewById(R.id.locationName);
        // Uses the currentLocation field set in onCreate, which must have run first.
        locationName.setText(currentLocation);

        // Empty strings rather than null let onItemSelected call equals on both fields from the
        // first event; neither matches any crop or stage literal.
        selectedCrop="";
        // Stays empty until the stage spinner reports a pick, so crop-only events fall through the
        // whole lookup chain without touching the label.
        selectedStage="";

        // One try block covers every crop; a missing key throws JSONException at that point, so
        // crops parsed earlier keep their fields and all later ones stay null.
        try {
            // Expected shape: {"data":{"ET_Water":{"CORN":{"01":{"text":...,"val":...}, ...},
            // ...}}}.
            JSONObject jObject =  new JSONObject(locationDataResult);
            // getJSONObject throws JSONException if "data" is absent or not an object, which skips
            // all crop parsing below.
            JSONObject dataObject = jObject.getJSONObject("data");
            // Every crop object below is read from this one ET_Water object, keyed by an
            // upper-case crop name.
            JSONObject etWaterObject = dataObject.getJSONObject("ET_Water");
            // Corn is parsed first, so a malformed document that fails later still leaves the corn
            // fields filled.
            JSONObject cornObject  = etWaterObject.getJSONObject("CORN");
            // Stage keys are zero-padded two-digit strings, "01" to "14" for corn; a key such as
            // "1" would not be found.
            JSONObject cornObjectOne  = cornObject.getJSONObject("01");
            JSONObject cornObjectTwo  = cornObject.getJSONObject("02");
            JSONObject cornObjectThree  = cornObject.getJSONObject("03");
            JSONObject cornObjectFour  = cornObject.getJSONObject("04");
            JSONObject cornObjectFive  = cornObject.getJSONObject("05");
            JSONObject cornObjectSix  = cornObject.getJSONObject("06");
            JSONObject cornObjectSeven  = cornObject.getJSONObject("07");
            JSONObject cornObjectEight  = cornObject.getJSONObject("08");
            JSONObject cornObjectNine  = cornObject.getJSONObject("09");
            JSONObject cornObjectTen  = cornObject.getJSONObject("10");
            JSONObject cornObjectEleven  = cornObject.getJSONObject("11");
            JSONObject cornObjectTwelve  = cornObject.getJSONObject("12");
            JSONObject cornObjectThirteen  = cornObject.getJSONObject("13");
            JSONObject cornObjectFourteen  = cornObject.getJSONObject("14");

            // The "text" strings fill the stage spinner rows, and for a value to be shown each
            // must equal one of the corn literals in onItemSelected, e.g. "2 Leaves" for key "01".
            cornObjectOneText = cornObjectOne.getString("text");
            cornObjectTwoText = cornObjectTwo.getString("text");
            cornObjectThreeText = cornObjectThree.getString("text");
            cornObjectFourText = cornObjectFour.getString("text");
            cornObjectFiveText = cornObjectFive.getString("text");
            cornObjectSixText = cornObjectSix.getString("text");
            cornObjectSevenText = cornObjectSeven.getString("text");
            cornObjectEightText = cornObjectEight.getString("text");
            cornObjectNineText = cornObjectNine.getString("text");
            cornObjectTenText = cornObjectTen.getString("text");
            cornObjectElevenText = cornObjectEleven.getString("text");
            cornObjectTwelveText = cornObjectTwelve.getString("text");
            cornObjectThirteenText = cornObjectThirteen.getString("text");
            cornObjectFourteenText = cornObjectFourteen.getString("text");

            // getString converts a numeric "val" to its string form, so the label shows the value
            // as text without any formatting here.
            cornObjectOneValue = cornObjectOne.getString("val");
            cornObjectTwoValue = cornObjectTwo.getString("val");
            cornObjectThreeValue = cornObjectThree.getString("val");
            cornObjectFourValue = cornObjectFour.getString("val");
            cornObjectFiveValue = cornObjectFive.getString("val");
            cornObjectSixValue = cornObjectSix.getString("val");
            cornObjectSevenValue = cornObjectSeven.getString("val");
            cornObjectEightValue = cornObjectEight.getString("val");
            cornObjectNineValue = cornObjectNine.getString("val");
            cornObjectTenValue = cornObjectTen.getString("val");
            cornObjectElevenValue = cornObjectEleven.getString("val");
            cornObjectTwelveValue = cornObjectTwelve.getString("val");
            cornObjectThirteenValue = cornObjectThirteen.getString("val");
            cornObjectFourteenValue = cornObjectFourteen.getString("val");

            /*
                POTATO OBJECT SPINNER INFORMATION
            * */

            JSONObject potatoObject  = etWaterObject.getJSONObject("POTATO");
            // Potato uses keys "01" to "11" under ET_Water.POTATO.
            JSONObject potatoObjectOne  = potatoObject.getJSONObject("01");
            JSONObject potatoObjectTwo  = potatoObject.getJSONObject("02");
            JSONObject potatoObjectThree  = potatoObject.getJSONObject("03");
            JSONObject potatoObjectFour  = potatoObject.getJSONObject("04");
            JSONObject potatoObjectFive  = potatoObject.getJSONObject("05");
            JSONObject potatoObjectSix  = potatoObject.getJSONObject("06");
            JSONObject potatoObjectSeven  = potatoObject.getJSONObject("07");
            JSONObject potatoObjectEight  = potatoObject.getJSONObject("08");
            JSONObject potatoObjectNine  = potatoObject.getJSONObject("09");
            JSONObject potatoObjectTen  = potatoObject.getJSONObject("10");
            JSONObject potatoObjectEleven  = potatoObject.getJSONObject("11");

            // Eleven potato labels, all listed in the stage spinner after the prompt.
            potatoObjectOneText = potatoObjectOne.getString("text");
            potatoObjectTwoText = potatoObjectTwo.getString("text");
            potatoObjectThreeText = potatoObjectThree.getString("text");
            potatoObjectFourText = potatoObjectFour.getString("text");
            potatoObjectFiveText = potatoObjectFive.getString("text");
            potatoObjectSixText = potatoObjectSix.getString("text");
            potatoObjectSevenText = potatoObjectSeven.getString("text");
            potatoObjectEightText = potatoObjectEight.getString("text");
            potatoObjectNineText = potatoObjectNine.getString("text");
            potatoObjectTenText = potatoObjectTen.getString("text");
            potatoObjectElevenText = potatoObjectEleven.getString("text");

            // Eleven potato values; onItemSelected maps "Senescence" to the "09" value and
            // "Mature" to the "11" value.
            potatoObjectOneValue = potatoObjectOne.getString("val");
            potatoObjectTwoValue = potatoObjectTwo.getString("val");
            potatoObjectThreeValue = potatoObjectThree.getString("val");
            potatoObjectFourValue = potatoObjectFour.getString("val");
            potatoObjectFiveValue = potatoObjectFive.getString("val");
            potatoObjectSixValue = potatoObjectSix.getString("val");
            potatoObjectSevenValue = potatoObjectSeven.getString("val");
            potatoObjectEightValue = potatoObjectEight.getString("val");
            potatoObjectNineValue = potatoObjectNine.getString("val");
            potatoObjectTenValue = potatoObjectTen.getString("val");
            potatoObjectElevenValue = potatoObjectEleven.getString("val");

            /*
                SOYBEANS OBJECT SPINNER INFORMATION
            * */
            JSONObject beanObject  = etWaterObject.getJSONObject("SOYBEANS");
            // ET_Water.SOYBEANS holds the eleven stages behind the "Soybeans" spinner entry.
            JSONObject beanObjectOne  = beanObject.getJSONObject("01");
            JSONObject beanObjectTwo  = beanObject.getJSONObject("02");
            JSONObject beanObjectThree  = beanObject.getJSONObject("03");
            JSONObject beanObjectFour  = beanObject.getJSONObject("04");
            JSONObject beanObjectFive  = beanObject.getJSONObject("05");
            JSONObject beanObjectSix  = beanObject.getJSONObject("06");
            JSONObject beanObjectSeven  = beanObject.getJSONObject("07");
            JSONObject beanObjectEight  = beanObject.getJSONObject("08");
            JSONObject beanObjectNine  = beanObject.getJSONObject("09");
            JSONObject beanObjectTen  = beanObject.getJSONObject("10");
            JSONObject beanObjectEleven  = beanObject.getJSONObject("11");

            // These labels are expected to match the soybean literals in onItemSelected, from "V0
            // Cotyledon" for "01" to "R7 Begin Mature" for "11".
            beanObjectOneText = beanObjectOne.getString("text");
            beanObjectTwoText = beanObjectTwo.getString("text");
            beanObjectThreeText = beanObjectThree.getString("text");
            beanObjectFourText = beanObjectFour.getString("text");
            beanObjectFiveText = beanObjectFive.getString("text");
            beanObjectSixText = beanObjectSix.getString("text");
            beanObjectSevenText = beanObjectSeven.getString("text");
            beanObjectEightText = beanObjectEight.getString("text");
            beanObjectNineText = beanObjectNine.getString("text");
            beanObjectTenText = beanObjectTen.getString("text");
            beanObjectElevenText = beanObjectEleven.getString("text");

            // Soybean values, one per key "01" to "11", in the same order as the labels.
            beanObjectOneValue = beanObjectOne.getString("val");
            beanObjectTwoValue = beanObjectTwo.getString("val");
            beanObjectThreeValue = beanObjectThree.getString("val");
            beanObjectFourValue = beanObjectFour.getString("val");
            beanObjectFiveValue = beanObjectFive.getString("val");
            beanObjectSixValue = beanObjectSix.getString("val");
            beanObjectSevenValue = beanObjectSeven.getString("val");
            beanObjectEightValue = beanObjectEight.getString("val");
            beanObjectNineValue = beanObjectNine.getString("val");
            beanObjectTenValue = beanObjectTen.getString("val");
            beanObjectElevenValue = beanObjectEleven.getString("val");

            /*
                ALFALFA OBJECT SPINNER INFORMATION
            * */

            JSONObject alfalfaObject  = etWaterObject.getJSONObject("ALFALFA");
            // Alfalfa has six stages, keys "01" to "06".
            JSONObject alfalfaObjectOne  = alfalfaObject.getJSONObject("01");
            JSONObject alfalfaObjectTwo  = alfalfaObject.getJSONObject("02");
            JSONObject alfalfaObjectThree  = alfalfaObject.getJSONObject("03");
            JSONObject alfalfaObjectFour  = alfalfaObject.getJSONObject("04");
            JSONObject alfalfaObjectFive  = alfalfaObject.getJSONObject("05");
            JSONObject alfalfaObjectSix  = alfalfaObject.getJSONObject("06");

            // Alfalfa labels, expected as "Stage 1" to "Stage 4", "Maturity" and "Dormant" for the
            // lookup chain to match.
            alfalfaObjectOneText = alfalfaObjectOne.getString("text");
            alfalfaObjectTwoText = alfalfaObjectTwo.getString("text");
            alfalfaObjectThreeText = alfalfaObjectThree.getString("text");
            alfalfaObjectFourText = alfalfaObjectFour.getString("text");
            alfalfaObjectFiveText = alfalfaObjectFive.getString("text");
            alfalfaObjectSixText = alfalfaObjectSix.getString("text");

            // Alfalfa values in key order; "Maturity" shows the "05" value and "Dormant" the "06"
            // value.
            alfalfaObjectOneValue = alfalfaObjectOne.getString("val");
            alfalfaObjectTwoValue = alfalfaObjectTwo.getString("val");
            alfalfaObjectThreeValue = alfalfaObjectThree.getString("val");
            alfalfaObjectFourValue = alfalfaObjectFour.getString("val");
            alfalfaObjectFiveValue = alfalfaObjectFive.getString("val");
            alfalfaObjectFiveValue = alfalfaObjectFive.getString("val");
            alfalfaObjectSixValue = alfalfaObjectSix.getString("val");

            /*
                DRY BEANS OBJECT SPINNER INFORMATION
            * */

            JSONObject dryBeansObject  = etWaterObject.getJSONObject("DRY BEANS");
            // The JSON key contains a space, "DRY BEANS", unlike the mixed-case "Dry Beans"
            // spinner entry.
            JSONObject dryBeansObjectOne  = dryBeansObject.getJSONObject("01");
            JSONObject dryBeansObjectTwo  = dryBeansObject.getJSONObject("02");
            JSONObject dryBeansObjectThree  = dryBeansObject.getJSONObject("03");
            JSONObject dryBeansObjectFour  = dryBeansObject.getJSONObject("04");
            JSONObject dryBeansObjectFive  = dryBeansObject.getJSONObject("05");
            JSONObject dryBeansObjectSix  = dryBeansObject.getJSONObject("06");
            JSONObject dryBeansObjectSeven  = dryBeansObject.getJSONObject("07");
            JSONObject dryBeansObjectEight  = dryBeansObject.getJSONObject("08");
            JSONObject dryBeansObjectNine  = dryBeansObject.getJSONObject("09");
            JSONObject dryBeansObjectTen  = dryBeansObject.getJSONObject("10");

            // Ten dry bean labels, keys "01" to "10".
            dryBeansObjectOneText = dryBeansObjectOne.getString("text");
            dryBeansObjectTwoText = dryBeansObjectTwo.getString("text");
            dryBeansObjectThreeText = dryBeansObjectThree.getString("text");
            dryBeansObjectFourText = dryBeansObjectFour.getString("text");
            dryBeansObjectFiveText = dryBeansObjectFive.getString("text");
            dryBeansObjectSixText = dryBeansObjectSix.getString("text");
            dryBeansObjectSevenText = dryBeansObjectSeven.getString("text");
            dryBeansObjectEightText = dryBeansObjectEight.getString("text");
            dryBeansObjectNineText = dryBeansObjectNine.getString("text");
            dryBeansObjectTenText = dryBeansObjectTen.getString("text");

            // Ten dry bean values in the same key order as the labels.
            dryBeansObjectOneValue = dryBeansObjectOne.getString("val");
            dryBeansObjectTwoValue = dryBeansObjectTwo.getString("val");
            dryBeansObjectThreeValue = dryBeansObjectThree.getString("val");
            dryBeansObjectFourValue = dryBeansObjectFour.getString("val");
            dryBeansObjectFiveValue = dryBeansObjectFive.getString("val");
            dryBeansObjectSixValue = dryBeansObjectSix.getString("val");
            dryBeansObjectSevenValue = dryBeansObjectSeven.getString("val");
            dryBeansObjectEightValue = dryBeansObjectEight.getString("val");
            dryBeansObjectNineValue = dryBeansObjectNine.getString("val");
            dryBeansObjectTenValue = dryBeansObjectTen.getString("val");

            /*
                GRASS OBJECT SPINNER INFORMATION
            * */

            JSONObject grassObject  = etWaterObject.getJSONObject("GRASS");
            // Grass has five stages, keys "01" to "05".
            JSONObject grassObjectOne  = grassObject.getJSONObject("01");
            JSONObject grassObjectTwo  = grassObject.getJSONObject("02");
            JSONObject grassObjectThree  = grassObject.getJSONObject("03");
            JSONObject grassObjectFour  = grassObject.getJSONObject("04");
            JSONObject grassObjectFive  = grassObject.getJSONObject("05");

            // Grass labels, expected as "Green-up", "Regrowth", "Near Full Cover", "Full Cover"
            // and "Dormant".
            grassObjectOneText = grassObjectOne.getString("text");
            grassObjectTwoText = grassObjectTwo.getString("text");
            grassObjectThreeText = grassObjectThree.getString("text");
            grassObjectFourText = grassObjectFour.getString("text");
            grassObjectFiveText = grassObjectFive.getString("text");

            // Grass values; "Full Cover" and "Dormant" also occur for other crops, and the crop
            // check in onItemSelected picks the grass value only when "Grass" is selected.
            grassObjectOneValue = grassObjectOne.getString("val");
            grassObjectTwoValue = grassObjectTwo.getString("val");
            grassObjectThreeValue = grassObjectThree.getString("val");
            grassObjectFourValue = grassObjectFour.getString("val");
            grassObjectFiveValue = grassObjectFive.getString("val");

            /*
                SORGHUM OBJECT SPINNER INFORMATION
            * */

            JSONObject sorghumObject  = etWaterObject.getJSONObject("SORGHUM");
            // Sorghum has ten stages, keys "01" to "10".
            JSONObject sorghumObjectOne  = sorghumObject.getJSONObject("01");
            JSONObject sorghumObjectTwo  = sorghumObject.getJSONObject("02");
            JSONObject sorghumObjectThree  = sorghumObject.getJSONObject("03");
            JSONObject sorghumObjectFour  = sorghumObject.getJSONObject("04");
            JSONObject sorghumObjectFive  = sorghumObject.getJSONObject("05");
            JSONObject sorghumObjectSix  = sorghumObject.getJSONObject("06");
            JSONObject sorghumObjectSeven  = sorghumObject.getJSONObject("07");
            JSONObject sorghumObjectEight  = sorghumObject.getJSONObject("08");
            JSONObject sorghumObjectNine  = sorghumObject.getJSONObject("09");
            JSONObject sorghumObjectTen  = sorghumObject.getJSONObject("10");

            // Ten sorghum labels shown in the stage spinner after the prompt.
            sorghumObjectOneText = sorghumObjectOne.getString("text");
            sorghumObjectTwoText = sorghumObjectTwo.getString("text");
            sorghumObjectThreeText = sorghumObjectThree.getString("text");
            sorghumObjectFourText = sorghumObjectFour.getString("text");
            sorghumObjectFiveText = sorghumObjectFive.getString("text");
            sorghumObjectSixText = sorghumObjectSix.getString("text");
            sorghumObjectSevenText = sorghumObjectSeven.getString("text");
            sorghumObjectEightText = sorghumObjectEight.getString("text");
            sorghumObjectNineText = sorghumObjectNine.getString("text");
            sorghumObjectTenText = sorghumObjectTen.getString("text");

            // Sorghum values; e.g. stage "Boot" with crop "Sorghum" shows the "06" value, while
            // "Boot" with "Wheat" shows the wheat "05" value.
            sorghumObjectOneValue = sorghumObjectOne.getString("val");
            sorghumObjectTwoValue = sorghumObjectTwo.getString("val");
            sorghumObjectThreeValue = sorghumObjectThree.getString("val");
            sorghumObjectFourValue = sorghumObjectFour.getString("val");
            sorghumObjectFiveValue = sorghumObjectFive.getString("val");
            sorghumObjectSixValue = sorghumObjectSix.getString("val");
            sorghumObjectSevenValue = sorghumObjectSeven.getString("val");
            sorghumObjectEightValue = sorghumObjectEight.getString("val");
            sorghumObjectNineValue = sorghumObjectNine.getString("val");
            sorghumObjectTenValue = sorghumObjectTen.getString("val");

            /*
                SUGAR BEETS OBJECT SPINNER INFORMATION
            * */

            JSONObject sugarBeetsObject  = etWaterObject.getJSONObject("SUGAR BEETS");
            // The JSON key is "SUGAR BEETS" with a space; stages run "01" to "11".
            JSONObject sugarBeetsObjectOne  = sugarBeetsObject.getJSONObject("01");
            JSONObject sugarBeetsObjectTwo  = sugarBeetsObject.getJSONObject("02");
            JSONObject sugarBeetsObjectThree  = sugarBeetsObject.getJSONObject("03");
            JSONObject sugarBeetsObjectFour  = sugarBeetsObject.getJSONObject("04");
            JSONObject sugarBeetsObjectFive  = sugarBeetsObject.getJSONObject("05");
            JSONObject sugarBeetsObjectSix  = sugarBeetsObject.getJSONObject("06");
            JSONObject sugarBeetsObjectSeven  = sugarBeetsObject.getJSONObject("07");
            JSONObject sugarBeetsObjectEight  = sugarBeetsObject.getJSONObject("08");
            JSONObject sugarBeetsObjectNine  = sugarBeetsObject.getJSONObject("09");
            JSONObject sugarBeetsObjectTen  = sugarBeetsObject.getJSONObject("10");
            JSONObject sugarBeetsObjectEleven  = sugarBeetsObject.getJSONObject("11");


            // Eleven sugar beet labels, mostly cover percentage bands such as "Cover 20%-30%".
            sugarBeetsObjectOneText = sugarBeetsObjectOne.getString("text");
            sugarBeetsObjectTwoText = sugarBeetsObjectTwo.getString("text");
            sugarBeetsObjectThreeText = sugarBeetsObjectThree.getString("text");
            sugarBeetsObjectFourText = sugarBeetsObjectFour.getString("text");
            sugarBeetsObjectFiveText = sugarBeetsObjectFive.getString("text");
            sugarBeetsObjectSixText = sugarBeetsObjectSix.getString("text");
            sugarBeetsObjectSevenText = sugarBeetsObjectSeven.getString("text");
            sugarBeetsObjectEightText = sugarBeetsObjectEight.getString("text");
            sugarBeetsObjectNineText = sugarBeetsObjectNine.getString("text");
            sugarBeetsObjectTenText = sugarBeetsObjectTen.getString("text");
            sugarBeetsObjectElevenText = sugarBeetsObjectEleven.getString("text");

            // Sugar beet values in key order; "Max Leaf Area Index" maps to "09" and "After Frost"
            // to "11".
            sugarBeetsObjectOneValue = sugarBeetsObjectOne.getString("val");
            sugarBeetsObjectTwoValue = sugarBeetsObjectTwo.getString("val");
            sugarBeetsObjectThreeValue = sugarBeetsObjectThree.getString("val");
            sugarBeetsObjectFourValue = sugarBeetsObjectFour.getString("val");
            sugarBeetsObjectFiveValue = sugarBeetsObjectFive.getString("val");
            sugarBeetsObjectSixValue = sugarBeetsObjectSix.getString("val");
            sugarBeetsObjectSevenValue = sugarBeetsObjectSeven.getString("val");
            sugarBeetsObjectEightValue = sugarBeetsObjectEight.getString("val");
            sugarBeetsObjectNineValue = sugarBeetsObjectNine.getString("val");
            sugarBeetsObjectTenValue = sugarBeetsObjectTen.getString("val");
            sugarBeetsObjectElevenValue = sugarBeetsObjectEleven.getString("val");

            /*
                SUNFLOWER OBJECT SPINNER INFORMATION
            * */

            JSONObject sunflowerObject  = etWaterObject.getJSONObject("SUNFLOWER");
            // Sunflower has seven stages, keys "01" to "07".
            JSONObject sunflowerObjectOne  = sunflowerObject.getJSONObject("01");
            JSONObject sunflowerObjectTwo  = sunflowerObject.getJSONObject("02");
            JSONObject sunflowerObjectThree  = sunflowerObject.getJSONObject("03");
            JSONObject sunflowerObjectFour  = sunflowerObject.getJSONObject("04");
            JSONObject sunflowerObjectFive  = sunflowerObject.getJSONObject("05");
            JSONObject sunflowerObjectSix  = sunflowerObject.getJSONObject("06");
            JSONObject sunflowerObjectSeven  = sunflowerObject.getJSONObject("07");

            // Seven sunflower labels, from "Early Vegetation" to "Mature" in the lookup chain.
            sunflowerObjectOneText = sunflowerObjectOne.getString("text");
            sunflowerObjectTwoText = sunflowerObjectTwo.getString("text");
            sunflowerObjectThreeText = sunflowerObjectThree.getString("text");
            sunflowerObjectFourText = sunflowerObjectFour.getString("text");
            sunflowerObjectFiveText = sunflowerObjectFive.getString("text");
            sunflowerObjectSixText = sunflowerObjectSix.getString("text");
            sunflowerObjectSevenText = sunflowerObjectSeven.getString("text");

            // Sunflower values in key order, one per label.
            sunflowerObjectOneValue = sunflowerObjectOne.getString("val");
            sunflowerObjectTwoValue = sunflowerObjectTwo.getString("val");
            sunflowerObjectThreeValue = sunflowerObjectThree.getString("val");
            sunflowerObjectFourValue = sunflowerObjectFour.getString("val");
            sunflowerObjectFiveValue = sunflowerObjectFive.getString("val");
            sunflowerObjectFiveValue = sunflowerObjectFive.getString("val");
            sunflowerObjectSixValue = sunflowerObjectSix.getString("val");
            sunflowerObjectSevenValue = sunflowerObjectSeven.getString("val");


            /*
                WHEAT OBJECT SPINNER INFORMATION
            * */

            JSONObject wheatObject  = etWaterObject.getJSONObject("WHEAT");
            // Wheat is parsed last, so any JSONException earlier in the block leaves all wheat
            // fields null.
            JSONObject wheatObjectOne  = wheatObject.getJSONObject("01");
            JSONObject wheatObjectTwo  = wheatObject.getJSONObject("02");
            JSONObject wheatObjectThree  = wheatObject.getJSONObject("03");
            JSONObject wheatObjectFour  = wheatObject.getJSONObject("04");
            JSONObject wheatObjectFive  = wheatObject.getJSONObject("05");
            JSONObject wheatObjectSix  = wheatObject.getJSONObject("06");
            JSONObject wheatObjectSeven  = wheatObject.getJSONObject("07");
            JSONObject wheatObjectEight  = wheatObject.getJSONObject("08");
            JSONObject wheatObjectNine  = wheatObject.getJSONObject("09");
            JSONObject wheatObjectTen  = wheatObject.getJSONObject("10");
            JSONObject wheatObjectEleven  = wheatObject.getJSONObject("11");

            // Eleven wheat labels, from "Emergence" for "01" to "Mature" for "11".
            wheatObjectOneText = wheatObjectOne.getString("text");
            wheatObjectTwoText = wheatObjectTwo.getString("text");
            wheatObjectThreeText = wheatObjectThree.getString("text");
            wheatObjectFourText = wheatObjectFour.getString("text");
            wheatObjectFiveText = wheatObjectFive.getString("text");
            wheatObjectSixText = wheatObjectSix.getString("text");
            wheatObjectSevenText = wheatObjectSeven.getString("text");
            wheatObjectEightText = wheatObjectEight.getString("text");
            wheatObjectNineText = wheatObjectNine.getString("text");
            wheatObjectTenText = wheatObjectTen.getString("text");
            wheatObjectElevenText = wheatObjectEleven.getString("text");

            // Wheat values in key order; "Mature" with crop "Wheat" shows the "11" value.
            wheatObjectOneValue = wheatObjectOne.getString("val");
            wheatObjectTwoValue = wheatObjectTwo.getString("val");
            wheatObjectThreeValue = wheatObjectThree.getString("val");
            wheatObjectFourValue = wheatObjectFour.getString("val");
            wheatObjectFiveValue = wheatObjectFive.getString("val");
            wheatObjectSixValue = wheatObjectSix.getString("val");
            wheatObjectSevenValue = wheatObjectSeven.getString("val");
            wheatObjectEightValue = wheatObjectEight.getString("val");
            wheatObjectNineValue = wheatObjectNine.getString("val");
            wheatObjectTenValue = wheatObjectTen.getString("val");
            wheatObjectElevenValue = wheatObjectEleven.getString("val");

        } catch (JSONException e) {
            // The exception is only printed; the screen still opens, and the crop fields not
            // reached before the failure remain null.
            e.printStackTrace();
        }

    }

    /**
     * Handles picks on both spinners: a crop pick rebuilds the stage list, a stage pick records
     * the stage. After either, one if-else chain compares the current crop and stage with fixed
     * literals and writes the matching Value field into the label.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // checking spinner click
        if(parent.getId() == R.id.spinner) {
            // Reads the selection from the spinner itself rather than from position; the result is
            // one of the literal crop names set in setupViews.
            selectedCrop = cropSpinner.getSelectedItem().toString();

            // Logs every crop selection, including the "Select Crop" prompt.
            Log.i("onItemSelected: ",selectedCrop);

            // Each branch builds a fresh stage adapter whose row 0 is "Select Stage", followed by
            // that crop's Text fields in key order.
            if(selectedCrop.equals("Alfalfa")){
                Log.i("got item",selectedCrop);

                // Create an ArrayAdapter using a simple spinner layout and stages array
                String[] choice_items_new = new String[]{"Select Stage", alfalfaObjectOneText, alfalfaObjectTwoText, alfalfaObjectThreeText,alfalfaObjectFourText,alfalfaObjectFiveText,alfalfaObjectSixText};

                // Alfalfa gives seven rows: the prompt plus six stages.
                ArrayAdapter<String> aa_new = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, choice_items_new);
                // Set layout to use when the list of choices appear
                aa_new.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Set Adapter to Spinner
                stageSpinner.setAdapter(aa_new);
                // Setting the listener again on every crop pick replaces the previous one with the
                // same object, so stage events keep reaching this method.
                stageSpinner.setOnItemSelectedListener(this);

            }
            else if(selectedCrop.equals("Corn")){
                // Corn gives fifteen rows: the prompt plus fourteen stages.
                Log.i("got item",selectedCrop);

                // Create an ArrayAdapter using a simple spinner layout and stages array
                String[] choice_items_new = new String[]{"Select Stage", cornObjectOneText, cornObjectTwoText, cornObjectThreeText,cornObjectFourText,cornObjectFiveText,cornObjectSixText, cornObjectSevenText,cornObjectEightText, cornObjectNineText, cornObjectTenText, cornObjectElevenText, cornObjectTwelveText, cornObjectThirteenText, cornObjectFourteenText};
                // Same adapter setup as the alfalfa branch; only the array contents differ.
                ArrayAdapter<String> aa_new = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, choice_items_new);
                // Set layout to use when the list of choices appear
                aa_new.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Set Adapter to Spinner
                stageSpinner.setAdapter(aa_new);
                stageSpinner.setOnItemSelectedListener(this);
            }
            else if(selectedCrop.equals("Dry Beans")){
                // Dry beans give eleven rows: the prompt plus ten stages.
                Log.i("got item",selectedCrop);

                // Create an ArrayAdapter using a simple spinner layout and stages array
                String[] choice_items_new = new String[]{"Select Stage", dryBeansObjectOneText, dryBeansObjectTwoText, dryBeansObjectThreeText,dryBeansObjectFourText,dryBeansObjectFiveText,dryBeansObjectSixText, dryBeansObjectSevenText,dryBeansObjectEightText, dryBeansObjectNineText, dryBeansObjectTenText};
                // Rows come from the dry bean Text fields filled from "DRY BEANS".
                ArrayAdapter<String> aa_new = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, choice_items_new);
                // Set layout to use when the list of choices appear
                aa_new.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Set Adapter to Spinner
                stageSpinner.setAdapter(aa_new);
                stageSpinner.setOnItemSelectedListener(this);
            }
            else if(selectedCrop.equals("Grass")){
                Log.i("got item",selectedCrop);
                Log.i("got item",selectedCrop);

                // Create an ArrayAdapter using a simple spinner layout and stages array
                String[] choice_items_new = new String[]{"Select Stage", grassObjectOneText, grassObjectTwoText, grassObjectThreeText,grassObjectFourText,grassObjectFiveText};
                // Grass gives six rows: the prompt plus five stages.
                ArrayAdapter<String> aa_new = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, choice_items_new);
                // Set layout to use when the list of choices appear
                aa_new.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Set Adapter to Spinner
                stageSpinner.setAdapter(aa_new);
                stageSpinner.setOnItemSelectedListener(this);
            }
            else if(selectedCrop.equals("Potato")){
                Log.i("got item",selectedCrop);

                // Create an ArrayAdapter using a simple spinner layout and stages array
                String[] choice_items_new = new String[]{"Select Stage", potatoObjectOneText, potatoObjectTwoText, potatoObjectThreeText,potatoObjectFourText,potatoObjectFiveText,potatoObjectSixText, potatoObjectSevenText, potatoObjectEightText, potatoObjectNineText, potatoObjectTenText, potatoObjectElevenText};
                // Potato gives twelve rows: the prompt plus eleven stages.
                ArrayAdapter<String> aa_new = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, choice_items_new);
                // Set layout to use when the list of choices appear
                aa_new.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Set Adapter to Spinner
                stageSpinner.setAdapter(aa_new);
                stageSpinner.setOnItemSelectedListener(this);
            }
            else if(selectedCrop.equals("Sorghum")){
                Log.i("got item",selectedCrop);
                Log.i("got item",selectedCrop);

                // Create an ArrayAdapter using a simple spinner layout and stages array
                String[] choice_items_new = new String[]{"Select Stage", sorghumObjectOneText, sorghumObjectTwoText, sorghumObjectThreeText,sorghumObjectFourText,sorghumObjectFiveText,sorghumObjectSixText, sorghumObjectSevenText, sorghumObjectEightText, sorghumObjectNineText, sorghumObjectTenText};
                // Sorghum gives eleven rows: the prompt plus ten stages.
                ArrayAdapter<String> aa_new = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, choice_items_new);
                // Set layout to use when the list of choices appear
                aa_new.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Set Adapter to Spinner
                stageSpinner.setAdapter(aa_new);
                stageSpinner.setOnItemSelectedListener(this);
            }
            else if(selectedCrop.equals("Soybeans")){
                Log.i("got item",selectedCrop);

                // Create an ArrayAdapter using a simple spinner layout and stages array
                String[] choice_items_new = new String[]{"Select Stage", beanObjectOneText, beanObjectTwoText, beanObjectThreeText,beanObjectFourText,beanObjectFiveText,beanObjectSixText,beanObjectSevenText,beanObjectEightText,beanObjectNineText,beanObjectTenText, beanObjectElevenText};
                // The "Soybeans" entry uses the bean fields parsed from SOYBEANS; twelve rows in
                // all.
                ArrayAdapter<String> aa_new = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, choice_items_new);
                // Set layout to use when the list of choices appear
                aa_new.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Set Adapter to Spinner
                stageSpinner.setAdapter(aa_new);
                stageSpinner.setOnItemSelectedListener(this);
            }
            else if(selectedCrop.equals("Sugar Beets")){
                Log.i("got item",selectedCrop);

                // Create an ArrayAdapter using a simple spinner layout and stages array
                String[] choice_items_new = new String[]{"Select Stage", sugarBeetsObjectOneText, sugarBeetsObjectTwoText, sugarBeetsObjectThreeText, sugarBeetsObjectFourText, sugarBeetsObjectFiveText,sugarBeetsObjectSixText,sugarBeetsObjectSevenText,sugarBeetsObjectEightText, sugarBeetsObjectNineText,sugarBeetsObjectTenText, sugarBeetsObjectElevenText};
                // Sugar beets give twelve rows: the prompt plus eleven stages.
                ArrayAdapter<String> aa_new = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, choice_items_new);
                // Set layout to use when the list of choices appear
                aa_new.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Set Adapter to Spinner
                stageSpinner.setAdapter(aa_new);
                stageSpinner.setOnItemSelectedListener(this);
            }
            else if(selectedCrop.equals("Sunflower")){
                Log.i("got item",selectedCrop);

                // Create an ArrayAdapter using a simple spinner layout and stages array
                String[] choice_items_new = new String[]{"Select Stage", sunflowerObjectOneText, sunflowerObjectTwoText, sunflowerObjectThreeText,sunflowerObjectFourText,sunflowerObjectFiveText,sunflowerObjectSixText, sunflowerObjectSevenText};
                // Sunflower gives eight rows: the prompt plus seven stages.
                ArrayAdapter<String> aa_new = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, choice_items_new);
                // Set layout to use when the list of choices appear
                aa_new.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Set Adapter to Spinner
                stageSpinner.setAdapter(aa_new);
                stageSpinner.setOnItemSelectedListener(this);
            }
            else if(selectedCrop.equals("Wheat")){
                Log.i("got item",selectedCrop);

                // Create an ArrayAdapter using a simple spinner layout and stages array
                String[] choice_items_new = new String[]{"Select Stage", wheatObjectOneText, wheatObjectTwoText, wheatObjectThreeText,wheatObjectFourText,wheatObjectFiveText,wheatObjectSixText, wheatObjectSevenText, wheatObjectEightText, wheatObjectNineText, wheatObjectTenText, wheatObjectElevenText};
                // Wheat gives twelve rows: the prompt plus eleven stages; "Select Crop" matches
                // none of the branches above and leaves the stage list as it was.
                ArrayAdapter<String> aa_new = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, choice_items_new);
                // Set layout to use when the list of choices appear
                aa_new.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Set Adapter to Spinner
                stageSpinner.setAdapter(aa_new);
                stageSpinner.setOnItemSelectedListener(this);
            }
        }
        else if(parent.getId() == R.id.spinner2)
        {
            // Only stage spinner events update selectedStage; a crop pick leaves it at its
            // previous value until the stage spinner reports a new selection.
            selectedStage = stageSpinner.getSelectedItem().toString();
        }

        // Both selections are logged on every event, whichever spinner fired.
        Log.i("Made it here",selectedStage);
        Log.i("Made it here",selectedCrop);

        // The chain needs an exact stage label and crop name; e.g. crop "Corn" and stage "6
        // Leaves" reach the third branch and show cornObjectThreeValue from key "03". A pair with
        // no branch, such as the "Select Stage" prompt, leaves the label unchanged.
        if(selectedStage.equals("2 Leaves") && selectedCrop.equals("Corn")){
            // Showing selected spinner item
            Toast.makeText(this, "YOUR SELECTION IS : " + parent.getItemAtPosition(position).toString(), Toast.LENGTH_SHORT).show();
            // Only this branch also shows a toast, built from the item at the reported position in
            // whichever spinner fired.
            cornValueLabelTextView.setText(cornObjectOneValue);
        }
        else if(selectedStage.equals("4 Leaves") && selectedCrop.equals("Corn")){
            // Corn branches follow key order: "4 Leaves" maps to "02", "6 Leaves" to "03", and so
            // on.
            cornValueLabelTextView.setText(cornObjectTwoValue);
        }
        else if(selectedStage.equals("6 Leaves") && selectedCrop.equals("Corn")){
            cornValueLabelTextView.setText(cornObjectThreeValue);
        }
        else if(selectedStage.equals("8 Leaves") && selectedCrop.equals("Corn")){
            cornValueLabelTextView.setText(cornObjectFourValue);
        }
        else if(selectedStage.equals("10 Leaves") && selectedCrop.equals("Corn")){
            cornValueLabelTextView.setText(cornObjectFiveValue);
        }
        else if(selectedStage.equals("12 Leaves") && selectedCrop.equals("Corn")){
            cornValueLabelTextView.setText(cornObjectSixValue);
        }
        else if(selectedStage.equals("14 Leaves") && selectedCrop.equals("Corn")){
            cornValueLabelTextView.setText(cornObjectSevenValue);
        }
        else if(selectedStage.equals("16 Leaves") && selectedCrop.equals("Corn")){
            cornValueLabelTextView.setText(cornObjectEightValue);
        }
        else if(selectedStage.equals("Silking") && selectedCrop.equals("Corn")){
            // "Silking" selects the corn "09" value, the first corn stage not named by leaf count.
            cornValueLabelTextView.setText(cornObjectNineValue);
        }
        else if(selectedStage.equals("Blister") && selectedCrop.equals("Corn")){
            cornValueLabelTextView.setText(cornObjectTenValue);
        }
        else if(selectedStage.equals("Dough") && selectedCrop.equals("Corn")){
            cornValueLabelTextView.setText(cornObjectElevenValue);
        }
        else if(selectedStage.equals("Full Dent") && selectedCrop.equals("Corn")){
            cornValueLabelTextView.setText(cornObjectTwelveValue);
        }
        else if(selectedStage.equals("Black Layer") && selectedCrop.equals("Corn")){
            cornValueLabelTextView.setText(cornObjectThirteenValue);
        }
        else if(selectedStage.equals("Full Maturity") && selectedCrop.equals("Corn")){
            // "Full Maturity" selects the last corn key, "14".
            cornValueLabelTextView.setText(cornObjectFourteenValue);
        }

        // ALFALFA
        else if(selectedStage.equals("Stage 1") && selectedCrop.equals("Alfalfa")){
            // Alfalfa literals "Stage 1" to "Stage 4" map to keys "01" to "04".
            cornValueLabelTextView.setText(alfalfaObjectOneValue);
        }
        else if(selectedStage.equals("Stage 2") && selectedCrop.equals("Alfalfa")){
            cornValueLabelTextView.setText(alfalfaObjectTwoValue);
        }
        else if(selectedStage.equals("Stage 3") && selectedCrop.equals("Alfalfa")){
            cornValueLabelTextView.setText(alfalfaObjectThreeValue);
        }
        else if(selectedStage.equals("Stage 4") && selectedCrop.equals("Alfalfa")){
            cornValueLabelTextView.setText(alfalfaObjectFourValue);
        }
        else if(selectedStage.equals("Maturity") && selectedCrop.equals("Alfalfa")){
            // "Maturity" also appears for dry beans; the crop check routes it to the alfalfa "05"
            // value only when "Alfalfa" is selected.
            cornValueLabelTextView.setText(alfalfaObjectFiveValue);
        }
        else if(selectedStage.equals("Dormant") && selectedCrop.equals("Alfalfa")){
            // "Dormant" is shared with grass; this branch handles only the alfalfa case, key "06".
            cornValueLabelTextView.setText(alfalfaObjectSixValue);
        }

        //DRY BEANS
        else if(selectedStage.equals("Emergence 10%") && selectedCrop.equals("Dry Beans")){
            // Dry bean literals map to keys "01" to "10" in order, starting with "Emergence 10%".
            cornValueLabelTextView.setText(dryBeansObjectOneValue);
        }
        else if(selectedStage.equals("Cover 10%-50%") && selectedCrop.equals("Dry Beans")){
            cornValueLabelTextView.setText(dryBeansObjectTwoValue);
        }
        else if(selectedStage.equals("Cover 50%-80%") && selectedCrop.equals("Dry Beans")){
            cornValueLabelTextView.setText(dryBeansObjectThreeValue);
        }
        else if(selectedStage.equals("Cover 80%-Full") && selectedCrop.equals("Dry Beans")){
            cornValueLabelTextView.setText(dryBeansObjectFourValue);
        }
        else if(selectedStage.equals("Full Cover") && selectedCrop.equals("Dry Beans")){
            // "Full Cover" is shared with grass and sugar beets; here it selects the dry bean "05"
            // value.
            cornValueLabelTextView.setText(dryBeansObjectFiveValue);
        }
        else if(selectedStage.equals("Pod Elongatin") && selectedCrop.equals("Dry Beans")){
            // This literal must match the dry bean "06" label text character for character for the
            // value to appear.
            cornValueLabelTextView.setText(dryBeansObjectSixValue);
        }
        else if(selectedStage.equals("Pod Fill") && selectedCrop.equals("Dry Beans")){
            cornValueLabelTextView.setText(dryBeansObjectSevenValue);
        }
        else if(selectedStage.equals("Dry Down") && selectedCrop.equals("Dry Beans")){
            cornValueLabelTextView.setText(dryBeansObjectEightValue);
        }
        else if(selectedStage.equals("Senescence") && selectedCrop.equals("Dry Beans")){
            cornValueLabelTextView.setText(dryBeansObjectNineValue);
        }
        else if(selectedStage.equals("Maturity") && selectedCrop.equals("Dry Beans")){
            // "Maturity" with crop "Dry Beans" selects key "10", the last dry bean stage.
            cornValueLabelTextView.setText(dryBeansObjectTenValue);
        }

        //GRASS
        else if(selectedStage.equals("Green-up") && selectedCrop.equals("Grass")){
            // Grass literals map to keys "01" to "05" in order.
            cornValueLabelTextView.setText(grassObjectOneValue);
        }
        else if(selectedStage.equals("Regrowth") && selectedCrop.equals("Grass")){
            cornValueLabelTextView.setText(grassObjectTwoValue);
        }
        else if(selectedStage.equals("Near Full Cover") && selectedCrop.equals("Grass")){
            cornValueLabelTextView.setText(grassObjectThreeValue);
        }
        else if(selectedStage.equals("Full Cover") && selectedCrop.equals("Grass")){
            cornValueLabelTextView.setText(grassObjectFourValue);
        }
        else if(selectedStage.equals("Dormant") && selectedCrop.equals("Grass")){
            // "Dormant" with crop "Grass" selects the grass "05" value.
            cornValueLabelTextView.setText(grassObjectFiveValue);
        }

        //POTATO
        else if(selectedStage.equals("Emergence") && selectedCrop.equals("Potato")){
            // Potato literals map to keys "01" to "07" in order for the first seven stages.
            cornValueLabelTextView.setText(potatoObjectOneValue);
        }
        else if(selectedStage.equals("Early Vegetative") && selectedCrop.equals("Potato")){
            cornValueLabelTextView.setText(potatoObjectTwoValue);
        }
        else if(selectedStage.equals("Vegetative") && selectedCrop.equals("Potato")){
            cornValueLabelTextView.setText(potatoObjectThreeValue);
        }
        else if(selectedStage.equals("Blossom") && selectedCrop.equals("Potato")){
            cornValueLabelTextView.setText(potatoObjectFourValue);
        }
        else if(selectedStage.equals("Early Tuber") && selectedCrop.equals("Potato")){
            cornValueLabelTextView.setText(potatoObjectFiveValue);
        }
        else if(selectedStage.equals("Tuberization") && selectedCrop.equals("Potato")){
            cornValueLabelTextView.setText(potatoObjectSixValue);
        }
        else if(selectedStage.equals("Tuber Bulking") && selectedCrop.equals("Potato")){
            cornValueLabelTextView.setText(potatoObjectSevenValue);
        }
        else if(selectedStage.equals("Senescence") && selectedCrop.equals("Potato")){
            // Potato "Senescence" selects the "09" value.
            cornValueLabelTextView.setText(potatoObjectNineValue);
        }
        else if(selectedStage.equals("Mature") && selectedCrop.equals("Potato")){
            // Potato "Mature" selects the "11" value; "Mature" is also used by sorghum, sunflower
            // and wheat, each with its own branch.
            cornValueLabelTextView.setText(potatoObjectElevenValue);
        }

        //SORGHUM
        else if(selectedStage.equals("Emergence") && selectedCrop.equals("Sorghum")){
            // "Emergence" is shared by potato, sorghum, sugar beets and wheat; the crop test sends
            // it to the sorghum "01" value here.
            cornValueLabelTextView.setText(sorghumObjectOneValue);
        }
        else if(selectedStage.equals("3 Leaves") && selectedCrop.equals("Sorghum")){
            cornValueLabelTextView.setText(sorghumObjectTwoValue);
        }
        else if(selectedStage.equals("5 Leaves") && selectedCrop.equals("Sorghum")){
            cornValueLabelTextView.setText(sorghumObjectThreeValue);
        }
        else if(selectedStage.equals("8 Leaves") && selectedCrop.equals("Sorghum")){
            // "8 Leaves" also exists for corn; because of the crop check, this branch reads
            // sorghum key "04".
            cornValueLabelTextView.setText(sorghumObjectFourValue);
        }
        else if(selectedStage.equals("Final Leaf") && selectedCrop.equals("Sorghum")){
            cornValueLabelTextView.setText(sorghumObjectFiveValue);
        }
        else if(selectedStage.equals("Boot") && selectedCrop.equals("Sorghum")){
            cornValueLabelTextView.setText(sorghumObjectSixValue);
        }
        else if(selectedStage.equals("Half Bloom") && selectedCrop.equals("Sorghum")){
            cornValueLabelTextView.setText(sorghumObjectSevenValue);
        }
        else if(selectedStage.equals("Soft Dough") && selectedCrop.equals("Sorghum")){
            cornValueLabelTextView.setText(sorghumObjectEightValue);
        }
        else if(selectedStage.equals("Hard Dough") && selectedCrop.equals("Sorghum")){
            cornValueLabelTextView.setText(sorghumObjectNineValue);
        }
        else if(selectedStage.equals("Mature") && selectedCrop.equals("Sorghum")){
            // Sorghum "Mature" selects the last sorghum key, "10".
            cornValueLabelTextView.setText(sorghumObjectTenValue);
        }

        //SOYBEANS
        else if(selectedStage.equals("V0 Cotyledon") && selectedCrop.equals("Soybeans")){
            // Soybean literals run from "V0 Cotyledon" for key "01" to "R7 Begin Mature" for key
            // "11".
            cornValueLabelTextView.setText(beanObjectOneValue);
        }
        else if(selectedStage.equals("V1 1st Node") && selectedCrop.equals("Soybeans")){
            cornValueLabelTextView.setText(beanObjectTwoValue);
        }
        else if(selectedStage.equals("V2 2nd Node") && selectedCrop.equals("Soybeans")){
            cornValueLabelTextView.setText(beanObjectThreeValue);
        }
        else if(selectedStage.equals("V3 3rd Node") && selectedCrop.equals("Soybeans")){
            cornValueLabelTextView.setText(beanObjectFourValue);
        }
        else if(selectedStage.equals("R1 Begin Bloom") && selectedCrop.equals("Soybeans")){
            // The first reproductive soybean stage, "R1 Begin Bloom", selects key "05".
            cornValueLabelTextView.setText(beanObjectFiveValue);
        }
        else if(selectedStage.equals("R2 Full Bloom") && selectedCrop.equals("Soybeans")){
            cornValueLabelTextView.setText(beanObjectSixValue);
        }
        else if(selectedStage.equals("R3 Begin Pod") && selectedCrop.equals("Soybeans")){
            cornValueLabelTextView.setText(beanObjectSevenValue);
        }
        else if(selectedStage.equals("R4 Full Pod") && selectedCrop.equals("Soybeans")){
            cornValueLabelTextView.setText(beanObjectEightValue);
        }
        else if(selectedStage.equals("R5 Begin Seed") && selectedCrop.equals("Soybeans")){
            cornValueLabelTextView.setText(beanObjectNineValue);
        }
        else if(selectedStage.equals("R6 Full Seed") && selectedCrop.equals("Soybeans")){
            cornValueLabelTextView.setText(beanObjectTenValue);
        }
        else if(selectedStage.equals("R7 Begin Mature") && selectedCrop.equals("Soybeans")){
            cornValueLabelTextView.setText(beanObjectElevenValue);
        }

        //SUGAR BEETS
        else if(selectedStage.equals("Emergence") && selectedCrop.equals("Sugar Beets")){
            // Sugar beet literals map to keys "01" to "11" in order, starting with "Emergence".
            cornValueLabelTextView.setText(sugarBeetsObjectOneValue);
        }
        else if(selectedStage.equals("Cover 20%-30%") && selectedCrop.equals("Sugar Beets")){
            cornValueLabelTextView.setText(sugarBeetsObjectTwoValue);
        }
        else if(selectedStage.equals("Cover 30%-50%") && selectedCrop.equals("Sugar Beets")){
            cornValueLabelTextView.setText(sugarBeetsObjectThreeValue);
        }
        else if(selectedStage.equals("Cover 50%-70%") && selectedCrop.equals("Sugar Beets")){
            cornValueLabelTextView.setText(sugarBeetsObjectFourValue);
        }
        else if(selectedStage.equals("Cover 70%-80%") && selectedCrop.equals("Sugar Beets")){
            cornValueLabelTextView.setText(sugarBeetsObjectFiveValue);
        }
        else if(selectedStage.equals("Cover 80%-90%") && selectedCrop.equals("Sugar Beets")){
            cornValueLabelTextView.setText(sugarBeetsObjectSixValue);
        }
        else if(selectedStage.equals("Cover 90%-Full") && selectedCrop.equals("Sugar Beets")){
            cornValueLabelTextView.setText(sugarBeetsObjectSevenValue);
        }
        else if(selectedStage.equals("Full Cover") && selectedCrop.equals("Sugar Beets")){
            // "Full Cover" with crop "Sugar Beets" selects the "08" value.
            cornValueLabelTextView.setText(sugarBeetsObjectEightValue);
        }
        else if(selectedStage.equals("Max Leaf Area Index") && selectedCrop.equals("Sugar Beets")){
            cornValueLabelTextView.setText(sugarBeetsObjectNineValue);
        }
        else if(selectedStage.equals("Root Stage") && selectedCrop.equals("Sugar Beets")){
            cornValueLabelTextView.setText(sugarBeetsObjectTenValue);
        }
        else if(selectedStage.equals("After Frost") && selectedCrop.equals("Sugar Beets")){
            // "After Frost" selects the last sugar beet key, "11".
            cornValueLabelTextView.setText(sugarBeetsObjectElevenValue);
        }

        //SUNFLOWER
        else if(selectedStage.equals("Early Vegetation") && selectedCrop.equals("Sunflower")){
            // Sunflower literals map to keys "01" to "07" in order.
            cornValueLabelTextView.setText(sunflowerObjectOneValue);
        }
        else if(selectedStage.equals("Bud Formation") && selectedCrop.equals("Sunflower")){
            cornValueLabelTextView.setText(sunflowerObjectTwoValue);
        }
        else if(selectedStage.equals("Flower Initiation") && selectedCrop.equals("Sunflower")){
            cornValueLabelTextView.setText(sunflowerObjectThreeValue);
        }
        else if(selectedStage.equals("50% Disk Flowers") && selectedCrop.equals("Sunflower")){
            // The percent sign is part of the literal "50% Disk Flowers" and must appear in the
            // stored label as well.
            cornValueLabelTextView.setText(sunflowerObjectFourValue);
        }
        else if(selectedStage.equals("Early Seed") && selectedCrop.equals("Sunflower")){
            cornValueLabelTextView.setText(sunflowerObjectFiveValue);
        }
        else if(selectedStage.equals("Late Seed") && selectedCrop.equals("Sunflower")){
            cornValueLabelTextView.setText(sunflowerObjectSixValue);
        }
        else if(selectedStage.equals("Mature") && selectedCrop.equals("Sunflower")){
            cornValueLabelTextView.setText(sunflowerObjectSevenValue);
        }

        //WHEAT
        else if(selectedStage.equals("Emergence") && selectedCrop.equals("Wheat")){
            // Wheat literals map to keys "01" to "11" in order; this is the last group in the
            // chain.
            cornValueLabelTextView.setText(wheatObjectOneValue);
        }
        else if(selectedStage.equals("Visible Crown") && selectedCrop.equals("Wheat")){
            cornValueLabelTextView.setText(wheatObjectTwoValue);
        }
        else if(selectedStage.equals("Leaf Elongation") && selectedCrop.equals("Wheat")){
            cornValueLabelTextView.setText(wheatObjectThreeValue);
        }
        else if(selectedStage.equals("Jointing") && selectedCrop.equals("Wheat")){
            cornValueLabelTextView.setText(wheatObjectFourValue);
        }
        else if(selectedStage.equals("Boot") && selectedCrop.equals("Wheat")){
            // "Boot" is shared with sorghum; with crop "Wheat" it selects wheat key "05".
            cornValueLabelTextView.setText(wheatObjectFiveValue);
        }
        else if(selectedStage.equals("Heading") && selectedCrop.equals("Wheat")){
            cornValueLabelTextView.setText(wheatObjectSixValue);
        }
        else if(selectedStage.equals("Flowering") && selectedCrop.equals("Wheat")){
            cornValueLabelTextView.setText(wheatObjectSevenValue);
        }
        else if(selectedStage.equals("Grain Fill") && selectedCrop.equals("Wheat")){
            cornValueLabelTextView.setText(wheatObjectEightValue);
        }
        else if(selectedStage.equals("Stiff Dough") && selectedCrop.equals("Wheat")){
            cornValueLabelTextView.setText(wheatObjectNineValue);
        }
        else if(selectedStage.equals("Ripening") && selectedCrop.equals("Wheat")){
            cornValueLabelTextView.setText(wheatObjectTenValue);
        }
        else if(selectedStage.equals("Mature") && selectedCrop.equals("Wheat")){
            // Last branch of the chain; a pair that reaches past it changes nothing on screen.
            cornValueLabelTextView.setText(wheatObjectElevenValue);
        }

    }

    /**
     * Required by the listener interface; no state changes, so the label keeps the last value
     * written.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Opens the weather screen and hands it the same three location extras this screen received.
     */
    public void weatherButtonclick(View view){
        // The target class is named as declared elsewhere in the package.
        Intent intent = new Intent(this,main_weather_new.class);
        // FLAG_ACTIVITY_CLEAR_TOP: if that screen is already in the task, the activities above it
        // are finished and it comes back to the front instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The Bundle carries the location strings under the same keys onCreate reads, so the
        // target can read them the same way.
        Bundle dataBundle = new Bundle();

        dataBundle.putString("latitude",latitude);
        dataBundle.putString("longitude",longitude);
        dataBundle.putString("currentLocation",currentLocation);

        // putExtras copies the bundle's entries into the intent's extras.
        intent.putExtras(dataBundle);

        startActivity(intent);
        // Zero for both animation resources turns off the enter and exit transition for this
        // switch.
        overridePendingTransition(0,0);
    }

    /**
     * Opens the pests screen with the location extras; unlike the weather handler it sets no
     * flags, so a new instance is pushed onto the stack.
     */
    public void pestManagementbuttonclick(View view){
        Intent intent = new Intent(this,PestsView.class);
        Bundle x = new Bundle();

        // Same three keys as the weather handler.
        x.putString("currentLocation", currentLocation);
        x.putString("latitude", latitude);
        x.putString("longitude", longitude);

        // The bundle's entries become the intent's extras read by the target screen.
        intent.putExtras(x);
        startActivity(intent);
        // Turns off the transition animation, as in the other navigation handlers.
        overridePendingTransition(0,0);
    }

    /**
     * Opens the livestock screen with the same location extras and no intent flags.
     */
    public void livestocobuttonclick(View view){
        Intent intent = new Intent(this,LivestockView.class);
        Bundle x = new Bundle();

        //Send intent to LivestockView
        x.putString("latitude", latitude);
        x.putString("longitude", longitude);
        x.putString("currentLocation", currentLocation);

        // Key names must match what the target screen reads.
        intent.putExtras(x);
        startActivity(intent);
        // Turns off the transition animation, as in the other navigation handlers.
        overridePendingTransition(0,0);
    }

    /**
     * Opens the list viewer with the crops group's app list, taken from cached resource JSON; if
     * the JSON is missing or malformed it shows a toast and stays on this screen.
     */
    public void resourcesButtonClick(View view){
        // Repoints the shared pref field from "locationData" to "resourceData"; setupViews does
        // not read it again, so the reassignment has no effect on the parsed crop fields.
        pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);

        // This is empty when no resource data has been stored yet.
        resourceDataResult = pref.getString("resourceDataResult", "");

        // Logs the whole cached text, an empty string when nothing is stored.
        Log.i("Crops Resource Data:",resourceDataResult);
        try {
            // An empty string is not valid JSON, so with no stored data the parse throws
            // JSONException and control goes to the catch.
            JSONObject jObject =  new JSONObject(resourceDataResult);
            // Expected shape: {"groups":{"2":{"Resources_App":...,"Resources_Web":...}, ...}}.
            JSONObject groupsObject = jObject.getJSONObject("groups");

            // Group key "2" is the one this screen reads as its crops resources; other keys are
            // ignored.
            JSONObject cropsGroupObject = groupsObject.getJSONObject("2");
            // Reached only when both "groups" and group "2" were found.
            Log.i("Crops Resources","Made it here!!");

            // Debug-level log of the selected group.
            Log.d("Crops Resources",cropsGroupObject.toString());

            // getString returns the entry as a string, so a nested JSON value reaches the viewer
            // as its serialized text.
            cropsAppResourceData = cropsGroupObject.getString("Resources_App");
            // The result is not kept, but a missing "Resources_Web" key still throws, so the app
            // list opens only when both keys are present.
            cropsGroupObject.getString("Resources_Web");
        }catch(JSONException ex){
            // On failure the viewer is not started, so no missing or earlier list is shown.
            ex.printStackTrace();
            // Short toast, then return, so no intent is built and no viewer is started.
            Toast.makeText(this, "Resources are not available. Please try again later.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Reached only after a successful parse, so cropsAppResourceData holds this call's value.
        Intent intent = new Intent(this,appListViewer.class);
        // Title text for the viewer; both resource handlers pass the same title.
        intent.putExtra("nextPageTitle","Crops & Irrigation");
        // "app" here versus "website" in websitesbuttonclick; the viewer receives the same
        // listData key in both cases.
        intent.putExtra("resourceType","app");
        // The list is passed as the raw string taken from the JSON, not as a parsed structure.
        intent.putExtra("listData",cropsAppResourceData);
        // No transition override here, so the default animation plays, unlike the navigation
        // handlers above.
        startActivity(intent);
    }

    /**
     * Same flow as resourcesButtonClick, but reads "Resources_Web" and opens the viewer in
     * "website" mode; it does not require "Resources_App".
     */
    public void websitesbuttonclick(View view){
        // Repoints the shared pref field at the "resourceData" file, as the app-list handler does.
        pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);

        // Defaults to an empty string, which fails to parse below and leads to the toast.
        resourceDataResult = pref.getString("resourceDataResult", "");

        // Logs the cached text under the same tag as the app-list handler.
        Log.i("Crops Resource Data:",resourceDataResult);
        try {
            // Parses the full resource document again on each click; nothing from an earlier click
            // is reused.
            JSONObject jObject =  new JSONObject(resourceDataResult);
            // A missing "groups" object throws and goes to the catch.
            JSONObject groupsObject = jObject.getJSONObject("groups");

            // Same group key "2" as the app-list handler.
            JSONObject cropsGroupObject = groupsObject.getJSONObject("2");
            // Reached only when group "2" exists.
            Log.i("Crops Resources","Made it here!!");

            // Debug-level log of the selected group.
            Log.d("Crops Resources",cropsGroupObject.toString());

            // Only "Resources_Web" is required here; a missing key throws and ends in the toast.
            cropsWebResourceData = cropsGroupObject.getString("Resources_Web");
        }catch(JSONException ex){
            // The exception is printed, then the user sees the toast below.
            ex.printStackTrace();
            // Same message as the app-list handler.
            Toast.makeText(this, "Resources are not available. Please try again later.", Toast.LENGTH_SHORT).show();
            // Returning here skips the intent, so the viewer never opens with an empty or old
            // list.
            return;
        }

        // Reached only after a successful parse in this call.
        Intent intent = new Intent(this,appListViewer.class);
        // Same title as the app-list handler.
        intent.putExtra("nextPageTitle","Crops & Irrigation");
        // Tells the viewer the list holds websites rather than apps.
        intent.putExtra("resourceType","website");
        // Passes the raw "Resources_Web" string under the same listData key the app handler uses.
        intent.putExtra("listData",cropsWebResourceData);
        // Starts the viewer with the default transition.
        startActivity(intent);
    }
}
