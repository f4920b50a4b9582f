/*
 * Offers four resource groups. Each button handler opens resourceTypes with a "pageTitle" string
 * extra, which resourceTypes both shows and compares literally to choose which saved lists to
 * open.
 */
package edu.norrovo.agritools;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Opens selected sub-resource
 */
public class resourcesmain extends AppCompatActivity {
    private static final String TAG = "resourcesmain";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //      Portrait only
        setContentView(R.layout.activity_resourcesmain);
    }

    /**
     * Puts the extra directly, while the other handlers wrap it in a Bundle; both forms are read
     * the same way through getExtras().getString("pageTitle").
     */
    public void livestocobuttonclick (View view){
        Intent intent = new Intent(this, resourceTypes.class);
        intent.putExtra("pageTitle", "Livestock Resources");
        //on  click "Livestock Resources"
        startActivity(intent);
    }

    public void cropsIrrigationbuttonclick (View view) {
        Intent intent = new Intent(this, resourceTypes.class);
        Bundle args = new Bundle();
        // The title text, including the "&", must stay identical to the literal compared in
        // resourceTypes, or its buttons will do nothing.
        args.putString("pageTitle", "Crops & Irrigation Resources");
        intent.putExtras(args);
        //on  click "Crops & Irrigation Resources"
        startActivity(intent);
    }

    public void pestManagementbuttonclick (View view ) {
        Intent intent = new Intent(this, resourceTypes.class);
        Bundle args = new Bundle();
        args.putString("pageTitle", "Pest Management Resources");
        intent.putExtras(args);
        //on "Pest Management Resources" click
        startActivity(intent);
    }

    public void climateWeatherbuttonclick (View view) {
        Intent intent = new Intent(this, resourceTypes.class);
        Bundle args = new Bundle();
        args.putString("pageTitle", "Climate & Weather Resources");
        intent.putExtras(args);
        //on "Climate & Weather Resources" clicked
        startActivity(intent);
    }


}
