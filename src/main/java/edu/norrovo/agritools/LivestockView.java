/*
 * Shows livestock information for the location passed in the intent. A spinner chooses which map
 * image to download and show, and buttons open other topic screens or resource lists. onCreate
 * reads the location, sets the title and finds the spinner; setupViews then fills the spinner and
 * registers this activity as its listener. Each selection starts a DownloadImageTask, which loads
 * a bitmap off the main thread into one ImageView. The resource buttons read JSON cached in the
 * "resourceData" preferences and pass one part of it, as a string, to appListViewer, while the
 * navigation buttons forward the same three location extras.
 */
package edu.norrovo.agritools;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class LivestockView extends AppCompatActivity implements AdapterView.OnItemSelectedListener
{

    String latitude;
    String longitude;

    public TextView locationName;
    String currentLocation;

    /**
     * Fixed image addresses, set in setupViews before any spinner selection can read them.
     */
    String cattleComfortImageUrl;
    String grassCastImageUrl;


    private Spinner mapSpinner;

    /**
     * The address chosen by the latest selection.
     */
    String mapImageUrl;
    String liveStockAppResourceData;
    String liveStockWebResourceData;
    SharedPreferences pref;
    /**
     * The raw cached resource JSON, read again from preferences on every button press.
     */
    String resourceDataResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced for this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.liveststock_view);
        Log.d("Made it here!!!", "onCreate: ");

        Bundle extras = getIntent().getExtras();

        currentLocation = extras.getString("currentLocation");
        latitude = extras.getString("latitude");
        longitude = extras.getString("longitude");

        locationName = (TextView) findViewById(R.id.locationName);
        locationName.setText(currentLocation);

        mapSpinner = (Spinner) findViewById(R.id.spinner);

        // setupViews uses mapSpinner, so it must come after the findViewById above.
        setupViews();
    }


    private void setupViews() {


        cattleComfortImageUrl = "https://mesonet.norrovo.edu/data//images/dynamic/frontpage/currentCattleComfort.png";
        grassCastImageUrl = "http://grasscast.agsci.colostate.edu/dist/0812bf7676b220ae945fb505d5781995.png";


        // onItemSelected decides which image to load by the item's text, not its position.
        // Renaming an entry here means changing the matching string there too.
        String[] spinnerChoices = {"Select", "Cattle Comfort Index", "GrassCast"};
        ArrayAdapter<String> dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
                spinnerChoices);
        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        mapSpinner.setAdapter(dataAdapter);

        mapSpinner.setOnItemSelectedListener(this);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the cattle comfort choice shows a toast.
        if (parent.getItemAtPosition(position).
                toString().equals("Cattle Comfort Index")) {
            Toast.makeText(this, "YOUR SELECTION IS : " + parent.getItemAtPosition(position).toString(), Toast.LENGTH_SHORT).show();
            mapImageUrl = cattleComfortImageUrl;
            // Each selection starts a new download. If several are in flight, only the one started
            // last sets the image.
            new DownloadImageTask((ImageView) findViewById(R.id.imageView10)).execute(mapImageUrl);

        } else if (parent.getItemAtPosition(position).toString().equals("GrassCast")) {

            mapImageUrl = grassCastImageUrl;
            new DownloadImageTask((ImageView) findViewById(R.id.imageView10)).execute(mapImageUrl);

        }else {
            // Any other item, including the "Select" entry, falls back to the cattle comfort
            // image.
            mapImageUrl = cattleComfortImageUrl;
            new DownloadImageTask((ImageView) findViewById(R.id.imageView10)).execute(mapImageUrl);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    public void weatherButtonclick(View view) {
        Intent intent = new Intent(this,main_weather_new.class);
        // With CLEAR_TOP, if main_weather_new is already in this task's back stack, the activities
        // above it are closed and it comes to the front, instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = new Bundle();
        extras.putString("latitude",latitude);
        extras.putString("longitude",longitude);
        extras.putString("currentLocation",currentLocation);
        intent.putExtras(extras);
        startActivity(intent);
        // Passing zero for both animations switches off the transition, so the screen changes
        // without animating.
        overridePendingTransition(0,0);
    }

    public void cropsButtonclick(View view) {
        Intent intent = new Intent(this,CropsView.class);
        Bundle extras = new Bundle();
        extras.putString("currentLocation",currentLocation);
        extras.putString("latitude",latitude);
        extras.putString("longitude",longitude);
        intent.putExtras(extras);
        startActivity(intent);
        overridePendingTransition(0,0);
    }

    public void pestManagementbuttonclick(View view) {
        Intent intent = new Intent(this,PestsView.class);
        Bundle extras = new Bundle();
        extras.putString("currentLocation",currentLocation);
        extras.putString("latitude",latitude);
        extras.putString("longitude",longitude);
        intent.putExtras(extras);
        startActivity(intent);
        overridePendingTransition(0,0);
    }

    public void resourcesButtonClick(View view) {

        pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
        // An empty default means that if no resource data has been saved yet, parsing fails below.
        resourceDataResult = pref.getString("resourceDataResult", ""); // getting String
        Log.i("liveStock Resource Data",resourceDataResult);
        try
        {
            // Expects a root object with "groups", holding an object under key "1" that has
            // "Resources_App" for apps and "Resources_Web" for websites. A missing level at any
            // point lands in the catch block.
            JSONObject rootObject = new JSONObject(resourceDataResult);
            JSONObject groupsObject = rootObject.getJSONObject("groups");
            // Group "1" holds the livestock resources; the same key is read in websitesbuttonclick.
            JSONObject livestockResourcesObject = groupsObject.getJSONObject("1");
            Log.i("liveStock Resources","Made it here!!");
            Log.d("liveStock Resources",livestockResourcesObject.toString());
            // If parsing fails, the list is not opened.
            liveStockAppResourceData = livestockResourcesObject.getString("Resources_App");
        }
        catch (JSONException e)
        { e.printStackTrace();
            // The toast and early return stop appListViewer from opening without data.
            Toast.makeText(this, "Resources are not available. Please try again later.", Toast.LENGTH_SHORT).show();
            return;}

        //The data for applications is sent to the appListViewr. For this list, the resourceType is app
        Intent intent = new Intent(this,appListViewer.class);

        //Sending the resource type for the List view title
        intent.putExtra("nextPageTitle","Livestock Resources");
        // resourceType tells appListViewer whether listData holds apps or websites;
        // websitesbuttonclick sends "website" with the same title.
        intent.putExtra("resourceType","app");
        intent.putExtra("listData",liveStockAppResourceData);
        startActivity(intent);

    }
    /**
     * Runs the same parse as resourcesButtonClick but reads "Resources_Web". The two methods
     * differ only in that key and in the resourceType they send.
     */
    public void websitesbuttonclick(View view) {
        pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
        resourceDataResult = pref.getString("resourceDataResult", ""); // getting String
        Log.i("liveStock Resource Data",resourceDataResult);
        try
        {
            JSONObject rootObject = new JSONObject(resourceDataResult);
            JSONObject groupsObject = rootObject.getJSONObject("groups");
            JSONObject livestockResourcesObject = groupsObject.getJSONObject("1");
            Log.i("liveStock Resources","Made it here!!");
            Log.d("liveStock Resources",livestockResourcesObject.toString());
            liveStockWebResourceData = livestockResourcesObject.getString("Resources_Web");
        }
        catch (JSONException e)
        { e.printStackTrace();
            Toast.makeText(this, "Resources are not available. Please try again later.", Toast.LENGTH_SHORT).show();
            return;}

        //The data for websites is sent to the appListViewr. For this list, the resourceType is website
        Intent intent = new Intent(this,appListViewer.class);
        intent.putExtra("nextPageTitle","Livestock Resources");
        intent.putExtra("resourceType","website");
        intent.putExtra("listData",liveStockWebResourceData);
        startActivity(intent);


    }

    /**
     * The class is static, so the task holds only the ImageView and not the activity.
     */
    private static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
            // The view's tag records the newest task for it, which onPostExecute checks.
            bmImage.setTag(this);
        }

        protected Bitmap doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            String urldisplay = urls[0];
            Log.i("URL to get: ", urldisplay);
            Bitmap bitmap = null;
            try {
                // Any failure, including a bad URL or no network, leaves the result null.
                InputStream in = new URL(urldisplay).openStream();
                // decodeStream returns null when the data is not a decodable image, and that null
                // also reaches onPostExecute.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.toString());
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // A null result clears the image instead of keeping the previous one. A download
            // that a later selection replaced leaves the image alone.
            if (bmImage.getTag() == this) {
                bmImage.setImageBitmap(result);
            }
        }




    }
}
