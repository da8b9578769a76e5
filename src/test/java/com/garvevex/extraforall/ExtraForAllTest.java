/*
 * Robolectric tests for the extraforall helpers: storing fetched data with and without a reachable
 * server, the update dialog's version check, and the MoreApps list and its tap. Every test reads
 * and writes the "myAppManagerPrefs" preferences.
 */
package com.garvevex.extraforall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.garvevex.ussd.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ExtraForAllTest {

    /**
     * This literal name has to stay equal to GetWebserviceData.PREFS, or the tests read other
     * preferences.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myAppManagerPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void storesServedDataAndKeepsOldOnFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Known values are seeded so the first fetch, made while nothing listens at the webservice
        // address, can be shown to leave them unchanged.
        prefs().edit().putInt("version", 1).putString("moreapps", "[]").commit();
        // The constructor already starts the thread; join waits for run() to end before the
        // asserts read the preferences.
        new GetWebserviceData(context).join();
        assertEquals(1, prefs().getInt("version", 0));
        assertEquals("[]", prefs().getString("moreapps", ""));

        URL url = new URL(context.getString(R.string.webservice_url));
        byte[] data = Files.readAllBytes(Paths.get("stubs/webservice/apps.json"));
        // The server binds to the configured URL's host and port, so the second fetch reads
        // apps.json, which the asserts expect to hold version 2 and the package com.example.notes.
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            exchange.sendResponseHeaders(200, data.length);
            exchange.getResponseBody().write(data);
            exchange.close();
        });
        server.start();
        try {
            new GetWebserviceData(context).join();
        } finally {
            // Stopping in finally frees the port even when the fetch or join throws.
            server.stop(0);
        }
        assertEquals(2, prefs().getInt("version", 0));
        assertTrue(prefs().getString("moreapps", "").contains("\"package\":\"com.example.notes\""));
    }

    @Test
    public void updateDialogOnlyForNewerVersion() {
        prefs().edit().putInt("version", 2).commit();
        // Creating MainActivity is expected to show the dialog, because stored 2 is above the
        // installed versionCode.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's pending work before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.garvevex.ussd"), shadowOf(activity).getNextStartedActivity().getData());

        prefs().edit().putInt("version", 1).commit();
        // Stored 1 is not above the installed versionCode, so nothing is shown and false comes
        // back.
        assertFalse(new UpdateApplicationDialog(activity).myAlertDialog());
    }

    @Test
    public void moreAppsListsStoredAppsAndOpensStorePage() {
        prefs().edit().putString("moreapps", "[{\"name\":\"Notes\",\"package\":\"com.example.notes\"},"
                + "{\"name\":\"Calculator\",\"package\":\"com.example.calculator\"}]").commit();
        MoreApps activity = Robolectric.setupActivity(MoreApps.class);
        ListView list = activity.getListView();
        assertEquals(2, list.getCount());
        assertEquals("Calculator", list.getItemAtPosition(1));
        // Position 1 is the second entry, so the store link must carry com.example.calculator.
        shadowOf(list).performItemClick(1);
        assertEquals(Uri.parse("market://details?id=com.example.calculator"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
