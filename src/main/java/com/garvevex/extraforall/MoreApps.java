/*
 * Reads the JSON array saved under "moreapps" in the preferences that GetWebserviceData writes,
 * shows each entry's "name" in a one-line list, and on a tap starts the store intent from
 * UpdateApplicationDialog.marketIntent for that entry's "package". Names are added in array order,
 * so a list position is also the array index.
 */
package com.garvevex.extraforall;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Lists the maker's apps stored by GetWebserviceData; tapping one opens its store page.
 */
public class MoreApps extends ListActivity {
    /**
     * Kept after onCreate so a tapped position can find its entry again; it stays null if the
     * stored text is not a JSON array.
     */
    JSONArray apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> names = new ArrayList<>();
        try {
            // The "[]" default gives an empty list when no fetch has stored anything yet.
            apps = new JSONArray(getSharedPreferences(GetWebserviceData.PREFS, MODE_PRIVATE).getString("moreapps", "[]"));
            for (int i = 0; i < apps.length(); i++) {
                // getString throws on an entry without "name", which ends the loop; the names
                // added before it are still shown.
                names.add(apps.getJSONObject(i).getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(UpdateApplicationDialog.marketIntent(apps.optJSONObject(position).optString("package")));
    }
}
