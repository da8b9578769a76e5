package com.garvevex.extraforall;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the maker's data from R.string.webservice_url on its own thread and stores the newest
 * version ("version") and the list of the maker's apps ("moreapps", JSON text) in PREFS. A failed
 * fetch leaves the stored values as they were.
 */
public class GetWebserviceData extends Thread {
    public static final String PREFS = "myAppManagerPrefs";
    Context context;

    public GetWebserviceData(Context context) {
        this.context = context.getApplicationContext();
        start();
    }

    @Override
    public void run() {
        try {
            InputStream in = new URL(context.getString(R.string.webservice_url)).openStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                body.write(buffer, 0, length);
            }
            in.close();
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putInt("version", json.getInt("version"))
                    .putString("moreapps", json.getJSONArray("moreapps").toString())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
