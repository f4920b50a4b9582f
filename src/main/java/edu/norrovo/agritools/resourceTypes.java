/*
 * Shows the app and website choices for one resource group, whose title arrives in the "pageTitle"
 * extra. onCreate starts GetResourceData, which downloads a JSON document in the background and
 * saves the raw text. On the UI thread it then splits groups "1" to "4" into app and website
 * strings in the "resourceData" preferences file. Each button handler maps the title to one saved
 * key and passes that string to appListViewer as "listData", with a page title and a resourceType
 * of "app" or "website". An unmatched title makes both buttons do nothing.
 */
package edu.norrovo.agritools;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the app and website options for the selected resource type and opens the respective resource lists
 */
public class resourceTypes extends AppCompatActivity {

    /**
     * Bound in onCreate to R.id.textView63 and shows the title received from the caller.
     */
    public TextView pageTitleView;
    String pageTitle;
    /**
     * Written by doInBackground on a worker thread and read by onPostExecute on the UI thread;
     * AsyncTask runs onPostExecute only after doInBackground returns, so the read sees the value.
     */
    String jsonStr;
    String cropsJson, livestockJson, pestJson, climateJson;
    String resourcesURL;
    /**
     * Reassigned before each use by both handlers and the task, all with the same file name and
     * mode.
     */
    SharedPreferences pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //      Portrait only
        setContentView(R.layout.activity_resource_types);

        resourcesURL = "https://forecast-data.example/Data/App_Resources.json";
        // The download runs independently of the buttons; a button pressed before onPostExecute
        // has saved the lists gets the default null for its key, unless an earlier run already
        // saved it.
        new GetResourceData().execute();

        //retrieve parent's pageTitle
        Bundle extras = getIntent().getExtras();
         // getExtras returns null when the intent has no extras, so every caller must send
         // "pageTitle"; resourcesmain sends one of the four titles matched below.
         pageTitle = extras.getString("pageTitle");
        Log.d("pageTitle: ", pageTitle);

        pageTitleView = (TextView) findViewById(R.id.textView63);
        pageTitleView.setText(pageTitle);

    }

    public void appsbuttonclick(View view){

        // The file name "resourceData" must match the one written by GetResourceData.
        pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
        // equals is called on the literal, so a null pageTitle just matches nothing. Each title
        // selects a key prefix written in onPostExecute: Livestock to liveStock, Crops to crops,
        // Pest to pest, Climate to climateWebResourceData.
        if("Livestock Resources".equals(pageTitle)){
            Intent intent = new Intent(this, appListViewer.class);
            intent.putExtra("nextPageTitle", "Livestock Mobile Apps");
            intent.putExtra("resourceType", "app");
            intent.putExtra("listData", pref.getString("liveStockAppResources", null));
            //on  click "Livestock Apps"
            startActivity(intent);
        }
        else if ("Crops & Irrigation Resources".equals(pageTitle)){
            Intent intent = new Intent(this, appListViewer.class);
            intent.putExtra("nextPageTitle", "Crops & Irrigation Apps");
            intent.putExtra("resourceType", "app");
            intent.putExtra("listData", pref.getString("cropsAppResources", null));
            //on  click "Crops and Irrigation Apps"
            startActivity(intent);
        }
        else if ("Pest Management Resources".equals(pageTitle)){
            Intent intent = new Intent(this, appListViewer.class);
            intent.putExtra("nextPageTitle", "Pest Management Apps");
            intent.putExtra("resourceType", "app");
            intent.putExtra("listData", pref.getString("pestAppResources", null));
            //on  click "Pest Management Apps"
            startActivity(intent);
        }
        else if ("Climate & Weather Resources".equals(pageTitle)){
            Intent intent = new Intent(this, appListViewer.class);
            intent.putExtra("nextPageTitle", "Climate & Weather Apps");
            intent.putExtra("resourceType", "app");
            // The key must keep exactly the spelling that onPostExecute writes for group "4", or
            // getString returns null.
            intent.putExtra("listData", pref.getString("climateWebResourceDataAppResources", null));
            //on  click "Climate & Weather Apps"
            startActivity(intent);
        }
    }


    /**
     * Mirrors appsbuttonclick with the WebResources keys and resourceType "website", so both
     * handlers must list the same four titles.
     */
    public void websitesbuttonclick(View view){

        pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
        if("Livestock Resources".equals(pageTitle)){
            Intent intent = new Intent(this, appListViewer.class);
            intent.putExtra("nextPageTitle", "Livestock Mobile Websites");
            intent.putExtra("resourceType", "website");
            intent.putExtra("listData", pref.getString("liveStockWebResources", null));
            startActivity(intent);
        }
        else if ("Crops & Irrigation Resources".equals(pageTitle)){
            Intent intent = new Intent(this, appListViewer.class);
            intent.putExtra("nextPageTitle", "Crops & Irrigation Websites");
            intent.putExtra("resourceType", "website");
            intent.putExtra("listData", pref.getString("cropsWebResources", null));
            startActivity(intent);
        }
        else if ("Pest Management Resources".equals(pageTitle)){
            Intent intent = new Intent(this, appListViewer.class);
            intent.putExtra("nextPageTitle", "Pest Management Websites");
            intent.putExtra("resourceType", "website");
            intent.putExtra("listData", pref.getString("pestWebResources", null));
            startActivity(intent);
        }
        else if ("Climate & Weather Resources".equals(pageTitle)){
            Intent intent = new Intent(this, appListViewer.class);
            intent.putExtra("nextPageTitle", "Climate & Weather Websites");
            intent.putExtra("resourceType", "website");
            intent.putExtra("listData", pref.getString("climateWebResourceDataWebResources", null));
            startActivity(intent);
        }
    }



    /**
     *  async get required data from server
     */
    private class GetResourceData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs off the UI thread; the raw response is saved under "resourcesResult" before any
         * parsing, so it is kept even if parsing later fails.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            jsonStr = sh.makeServiceCall(resourcesURL);
            //Used for debugging
            Log.i("JSON Call Result", jsonStr);
            pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();

            //save the raw response to the shared preferences
            edit.putString("resourcesResult", jsonStr );
            // apply updates the in-memory preferences at once and writes to disk later, so the
            // value can be read back immediately.
            edit.apply();

            return null;
        }

        // split the response into app and website lists per resource group
        @Override
        protected void onPostExecute(Void result) {

            // Expected shape:
            // {"groups":{"1":{"Resources_App":...,"Resources_Web":...},...,"4":{...}}}. getString
            // turns a non-string value such as an array into its JSON text, which is what
            // appListViewer receives as "listData".
            pref = getApplicationContext().getSharedPreferences("resourceData", MODE_PRIVATE);


            try {
                SharedPreferences.Editor edit = pref.edit();
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONObject groups = jsonObj.getJSONObject("groups");
                JSONObject group = groups.getJSONObject("1");
                String appResources = group.getString("Resources_App");
                String webResources = group.getString("Resources_Web");
                edit.putString("liveStockAppResources", appResources);
                edit.putString("liveStockWebResources", webResources);

                 group = groups.getJSONObject("2");
                 appResources = group.getString("Resources_App");
                 webResources = group.getString("Resources_Web");
                edit.putString("cropsAppResources", appResources);
                edit.putString("cropsWebResources", webResources);

                group = groups.getJSONObject("3");
                appResources = group.getString("Resources_App");
                webResources = group.getString("Resources_Web");
                edit.putString("pestAppResources", appResources);
                edit.putString("pestWebResources", webResources);

                group = groups.getJSONObject("4");
                appResources = group.getString("Resources_App");
                webResources = group.getString("Resources_Web");
                edit.putString("climateWebResourceDataAppResources", appResources);
                edit.putString("climateWebResourceDataWebResources", webResources);

                // Reached only when all four groups and all eight fields parse; any missing key
                // throws first, so nothing from this response is saved and older values or null
                // remain.
                edit.apply();
            }
            catch (JSONException e) {
                    // The failure is only printed; the screen stays usable and the buttons read
                    // whatever the preferences already hold.
                    e.printStackTrace();
                }
            }

        }
    }
