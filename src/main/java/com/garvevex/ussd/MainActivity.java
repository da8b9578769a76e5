/*
 * Main screen of the app. Two spinners pick an operator and a telecom circle, and their positions
 * are saved in the "myPrefs" preferences so the last choice comes back at the next launch. Tapping
 * tvView turns the circle's label into a compact key and starts USSDCode with that key and the
 * operator label as extras. The options menu passes four items to MyOptionMenu. Back press reads a
 * second preference file to choose between a normal exit and opening MoreApps.
 */
package com.garvevex.ussd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvevex.extraforall.GetWebserviceData;
import com.garvevex.extraforall.MoreApps;
import com.garvevex.extraforall.MyAdvertisement;
import com.garvevex.extraforall.MyOptionMenu;
import com.garvevex.extraforall.UpdateApplicationDialog;

/**
 * The operator and circle arrays used by the adapters below are not declared in this class, so
 * they reach it through CommonVariables.
 */
public class MainActivity extends AppCompatActivity implements CommonVariables {
    Spinner spOperator,spCircle;
    TextView tvView;
    SharedPreferences myPrefs;
    ArrayAdapter<String> dataAdapter,dataAdapter1;
    /**
     * Spinner positions restored in onCreate. The default 0 selects the first entry when nothing
     * has been saved yet.
     */
    int intOperator,intCircle;
    MyOptionMenu mom;
    MyAdvertisement mad;
    private Toolbar toolbar;
    MyDatabase mdb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        spOperator= (Spinner)findViewById(R.id.spOperator);
        spCircle= (Spinner)findViewById(R.id.spCircle);
        tvView=(TextView)findViewById(R.id.tvView);

        myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        mdb=new MyDatabase(MainActivity.this);
        // Saved values are plain indexes into the operator and circle arrays, so they only keep
        // their meaning while those arrays keep the same order.
        intOperator=myPrefs.getInt("intOperator", 0);
        intCircle=myPrefs.getInt("intCircle", 0);

        dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, operator);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spOperator.setAdapter(dataAdapter);
        spOperator.setPrompt("Select Operator");
        spOperator.setSelection(intOperator, true);

        dataAdapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, circle);
        dataAdapter1.setDropDownViewResource(R.layout.spinner_item);
        spCircle.setAdapter(dataAdapter1);
        spCircle.setPrompt("Select Circle");
        spCircle.setSelection(intCircle);

        spOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same key onCreate reads, so the next launch restores this position.
                // commit writes synchronously on the UI thread.
                SharedPreferences.Editor prefsEditor = myPrefs.edit();
                prefsEditor.putInt("intOperator", position);
                prefsEditor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spCircle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors the operator listener, but stores under "intCircle".
                SharedPreferences.Editor prefsEditor = myPrefs.edit();
                prefsEditor.putInt("intCircle",position);
                prefsEditor.commit();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String circle;
                // Multi-word labels are mapped to keys without spaces or ampersands. For example,
                // "Maharashtra & Goa" becomes "Maharashtra" and "Bihar & Jharkhand" becomes
                // "BiharJharkhand". The comparisons are exact and case-sensitive, so only a label
                // that matches one of these strings character for character is converted.
                if (spCircle.getSelectedItem().toString().equals("Andhra Pradesh")) {
                    circle = "AndhraPradesh";

                } else if (spCircle.getSelectedItem().toString().equals("Bihar & Jharkhand")) {
                    circle = "BiharJharkhand";

                } else if (spCircle.getSelectedItem().toString().equals("Himachal Pradesh")) {
                    circle = "HimachalPradesh";
                } else if (spCircle.getSelectedItem().toString().equals("Jammu & Kashmir")) {
                    circle = "JammuKashmir";
                } else if (spCircle.getSelectedItem().toString().equals("Madhya Pradesh & Chhattisgarh")) {
                    circle = "MadhyaPradesh";
                } else if (spCircle.getSelectedItem().toString().equals("Maharashtra & Goa")) {
                    circle = "Maharashtra";
                } else if (spCircle.getSelectedItem().toString().equals("North East")) {
                    circle = "NorthEast";
                } else if (spCircle.getSelectedItem().toString().equals("Tamil Nadu")) {
                    circle = "TamilNadu";
                } else if (spCircle.getSelectedItem().toString().equals("Uttar Pradesh East")) {
                    circle = "UttarPradeshEast";
                } else if (spCircle.getSelectedItem().toString().equals("Uttar  Pradesh West & Uttarakhand")) {
                    circle = "UttarPradeshWest";
                } else if (spCircle.getSelectedItem().toString().equals("West Bengal")) {
                    circle = "WestBengal";
                } else {
                    // Any label not listed above, such as a single-word circle, is passed on
                    // unchanged as its key.
                    circle = spCircle.getSelectedItem().toString();
                }

                // The extra keys differ in case ("circle" and "Operator"), so the receiver must
                // read exactly these names. The operator is sent as its unmapped label text.
                startActivity(new Intent(MainActivity.this, USSDCode.class)
                        .putExtra("circle", circle)
                        .putExtra("Operator",spOperator.getSelectedItem().toString()));


            }});
        // mom is kept in a field because onOptionsItemSelected uses it later. The advertisement
        // banner is placed in the rl_addvertise layout.
        mom=new MyOptionMenu(MainActivity.this);
        RelativeLayout rl=(RelativeLayout)findViewById(R.id.rl_addvertise);
        mad=new MyAdvertisement(MainActivity.this, rl);
        mad.displayBanner();
        // The instance is not stored, so only its constructor's work happens here.
        new GetWebserviceData(MainActivity.this);
        // This runs on every onCreate, so the dialog also appears whenever the activity is
        // recreated.
        UpdateApplicationDialog uad= new UpdateApplicationDialog(MainActivity.this);
        uad.myAlertDialog();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Stays true for the four handled items so the event counts as consumed. Every other id
        // returns whatever the superclass decides.
        boolean flag=true;
        switch(item.getItemId())
        {
            case R.id.action_share:
                mom.shareApplication();
                break;
            case R.id.action_rate:
                mom.rateToApplication();
                break;
            case R.id.action_feedback:
                mom.feedbackToApplication();
                break;
            case R.id.action_moreapps:
                mom.moreApplication();
                break;
            default:
                flag=super.onOptionsItemSelected(item);

        }
        return flag;

    }
    @Override
    public void onBackPressed() {
        // This activity only reads myAppManagerPrefs and never writes it.
        SharedPreferences myAppManagerPrefs = getSharedPreferences("myAppManagerPrefs", MODE_PRIVATE);
        String str = myAppManagerPrefs.getString("moreapps", "");
        // A missing key gives the empty default. That, or any value of up to two characters, leads
        // to a normal back.
        if (str.length() <= 2) {
            super.onBackPressed();
        } else {
            // finish runs before MoreApps starts, so pressing back from MoreApps does not return
            // to this screen.
            finish();
            startActivity(new Intent(MainActivity.this, MoreApps.class));
        }
    }
}
