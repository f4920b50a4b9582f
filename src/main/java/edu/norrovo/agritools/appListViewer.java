/*
 * Shows a list of resource entries parsed from the JSON array in the "listData" extra, keeping
 * only entries whose Group is Android, tool, Website or empty. Tapping a row under the "app"
 * resource type with group Android opens its MarketURL through ACTION_VIEW, falling back to its
 * URL. Every other row opens its URL in the webViewer activity. appList is filled once in onCreate
 * and indexed by tap position in onItemClick.
 */
package edu.norrovo.agritools;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class appListViewer extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Set from the extras and compared with "app" on each tap; PestsView sends "app" or "website".
     */
    public String resourceType;
    public String listData;
    JSONArray jsonarrayobj;
    private ListView mListView;

    private static final String KEY_NAME = "name";
    private static final String KEY_DESC = "desc";
    private static final String KEY_URL = "url";
    private static final String KEY_MARKETURL = "marketURL";
    private static final String KEY_GROUP = "Group";

    /**
     * Holds only the rows that pass the group filter, so tap positions match adapter positions.
     */
    List<Map<String, String>> appList = new ArrayList<Map<String, String>>();
    public TextView pageTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_app_list_viewer);


        Bundle b=getIntent().getExtras();
        String pageTitle = b.getString("nextPageTitle");

        resourceType = b.getString("resourceType");
        // A missing "listData" extra reads as empty, which fails to parse and shows the error.
        listData = b.getString("listData", "");
        Log.d("listdata includes:", listData);
        pageTitleView = (TextView) findViewById(R.id.textView62);
        pageTitleView.setText(pageTitle);

        mListView = (ListView) findViewById(R.id.list_view);
// attaching the event should happen only after the listview is initialized
        mListView.setOnItemClickListener(this);
        try {
            int i;


            jsonarrayobj = new JSONArray(listData);
            for (i = 0; i < jsonarrayobj.length(); i++){
                JSONObject jsonobj = jsonarrayobj.getJSONObject(i);
                // The JSON keys are capitalised, unlike the lowercase map keys used for display.
                String name = jsonobj.optString("Name");
                String url = jsonobj.optString("URL");
                String desc = jsonobj.optString("Desc");
                String marketURL = jsonobj.optString("MarketURL");
                String groupType = jsonobj.optString("Group");


                HashMap<String, String> map = new HashMap<String, String>();

                // equals is case-sensitive, so "android" is dropped; an entry with no Group gives
                // "" from optString and is kept.
                if(groupType.equals("Android") || groupType.equals("tool") || groupType.isEmpty() || groupType.equals("Website")) {
                    map.put(KEY_DESC, desc);
                    map.put(KEY_NAME, name);
                    map.put(KEY_URL, url);

                    map.put(KEY_MARKETURL, marketURL);
                    map.put(KEY_GROUP, groupType);

                    // adding HashList to ArrayList
                    appList.add(map);
                }
            }

        }
        catch(JSONException e){
            // After a parse error, the list below still shows the rows collected before the
            // failure.
            Toast.makeText(getApplicationContext(), "Error" + e.toString(), Toast.LENGTH_SHORT).show();
        }
        loadListView();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // Shows the tapped row's group in a toast on every tap.
        Toast.makeText(this,appList.get(position).get(KEY_GROUP), Toast.LENGTH_LONG).show();

        if(resourceType.equals("app") && (appList.get(position).get(KEY_GROUP).equals("Android"))){
            Intent intent;

            try {
                // ACTION_VIEW on the store URL lets whatever app handles it open it; if none does,
                // the catch retries with the plain URL.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(position).get(KEY_MARKETURL)));
                startActivity(intent);

            }
        catch (ActivityNotFoundException e) {

                // A URL that no app can open either only shows a message.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(position).get(KEY_URL)));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException notOpened) {
                Toast.makeText(this, "No app can open this link.", Toast.LENGTH_LONG).show();
            }

        }
    }
        else {
            try {
                // An explicit intent to the in-app viewer, used for websites, tools and any row
                // outside the Android-app case.
                Intent intent = new Intent(this, webViewer.class);
                Bundle b = new Bundle();

                b.putString("url", appList.get(position).get(KEY_URL));
                intent.putExtras(b);
                startActivity(intent);
            }

            catch(ActivityNotFoundException e){
                // This fallback hands the same URL to any app that can view it.
                Intent defaultbrowser =
                        new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(position).get(KEY_URL)));
                startActivity(defaultbrowser);


            }
        }
    }

    private void loadListView() {
        ListAdapter adapter = new SimpleAdapter(appListViewer.this, appList,
                R.layout.list_item, new String[] { KEY_DESC, KEY_NAME,
               KEY_URL }, new int[] { R.id.desc, R.id.name});
        mListView.setAdapter(adapter);

    }
}
