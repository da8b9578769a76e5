/*
 * Robolectric tests of USSDCode, opened with MainActivity's "circle" and "Operator" extras. They
 * cover splitting rows into the USSD Codes and Customer Care tabs, how a row shows its codes and
 * optional description (after view reuse too), what tapping a code, share or report starts, back
 * with the interstitial, and rows after a recreate. Expected counts and codes are those of the
 * app's data for each circle and operator pair.
 */
package com.garvevex.ussd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class USSDCodeTest {

    /**
     * Static and run once before any test in the class; mkdirs leaves an existing folder as it is.
     */
    @BeforeClass
    public static void makeAppDataFolder() {
        // Android gives the app this folder; Robolectric does not.
        new File("/data/data/com.garvevex.ussd").mkdirs();
    }

    /** Opens the screen with the intent that MainActivity sends. */
    private USSDCode open(String circle, String operator) {
        // The keys must match what MainActivity sends: lowercase "circle" and "Operator" with a
        // capital O.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), USSDCode.class)
                .putExtra("circle", circle).putExtra("Operator", operator);
        // setup runs create, start and resume, so the adapters and lists exist before a test reads
        // them.
        return Robolectric.buildActivity(USSDCode.class, intent).setup().get();
    }

    private View row(USSDCode activity, int position, View convertView) {
        // Calls the first tab's adapter directly, with lv1 as parent; a non-null convertView is
        // reused the way a ListView reuses a scrolled-off row.
        return activity.adapter1.getView(position, convertView, activity.lv1);
    }

    private TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void rowsSplitIntoTwoTabs() {
        USSDCode activity = open("BiharJharkhand", "BSNL");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals("USSD Codes", tabs.getTabAt(0).getText());
        assertEquals("Customer Care", tabs.getTabAt(1).getText());
        // BSNL in BiharJharkhand gives 5 rows on the USSD Codes tab and 2 on the Customer Care
        // tab.
        assertEquals(5, activity.adapter1.getCount());
        assertEquals(2, activity.adapter2.getCount());
        assertEquals(View.VISIBLE, activity.lv1.getVisibility());

        activity = open("Kerala", "Jio");
        // Jio in Kerala hides lv1 and shows the tvNoData view that sits beside lv2.
        assertEquals(View.GONE, activity.lv1.getVisibility());
        View noData = ((View) activity.lv2.getParent()).findViewById(R.id.tvNoData);
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void rowsShowTheirCodesAndDescriptions() {
        USSDCode activity = open("BiharJharkhand", "BSNL");
        // Row 1 fills tvBalanceCheckNo2 and shows a description; row 2 hides that second extra
        // code, and row 3 hides its description.
        View three = row(activity, 1, null);
        assertEquals("*#21#", text(three, R.id.tvBalanceCheckNo).getText().toString());
        assertEquals("*#67#", text(three, R.id.tvBalanceCheckNo2).getText().toString());
        assertEquals(View.VISIBLE, text(three, R.id.tvDescription).getVisibility());

        View two = row(activity, 2, null);
        assertEquals("#43#", text(two, R.id.tvBalanceCheckNo1).getText().toString());
        assertEquals(View.GONE, text(two, R.id.tvBalanceCheckNo2).getVisibility());
        assertEquals(View.GONE, text(row(activity, 3, null), R.id.tvDescription).getVisibility());

        // Row 1 drawn into row 0's view must make both extra code views visible again and carry
        // row 1's texts, so getView has to set visibility and text on reuse, not only when it
        // inflates a new row.
        View recycled = row(activity, 1, row(activity, 0, null));
        assertEquals(View.VISIBLE, text(recycled, R.id.tvBalanceCheckNo1).getVisibility());
        assertEquals(View.VISIBLE, text(recycled, R.id.tvBalanceCheckNo2).getVisibility());
        assertEquals("*#62#", text(recycled, R.id.tvBalanceCheckNo1).getText().toString());
    }

    @Test
    public void tappingCodeDialsOrMessages() {
        USSDCode activity = open("BiharJharkhand", "BSNL");
        text(row(activity, 0, null), R.id.tvBalanceCheckNo).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The "#" of a code is encoded in the dial URI: "*123#" becomes "tel:*123%23".
        assertEquals(Uri.parse("tel:*123%23"), dial.getData());

        // Row 4 is sent as a text message instead: ACTION_VIEW with "address" 1909 and "sms_body"
        // "START 0".
        text(row(activity, 4, null), R.id.tvBalanceCheckNo).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("1909", sms.getStringExtra("address"));
        assertEquals("START 0", sms.getStringExtra("sms_body"));
    }

    @Test
    public void shareAndReportCode() {
        USSDCode activity = open("BiharJharkhand", "BSNL");
        View row = row(activity, 0, null);
        text(row, R.id.tvShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("USSD Code", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text starts with "Operator - circle" and then the row's description and code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("BSNL - BiharJharkhand\nMain Balance: *123#."));

        text(row, R.id.tvReport).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto", report.getData().getScheme());
        assertEquals(activity.getString(R.string.emailforfeedback), report.getData().getSchemeSpecificPart());
        assertEquals("BSNL - BiharJharkhand", report.getStringExtra(Intent.EXTRA_SUBJECT));
        // The report mail uses that same header as its subject and the row text as its body.
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).startsWith("Main Balance: *123#."));

        // checkActivities(true) makes startActivity throw when no activity resolves the intent;
        // the screen must catch this and show the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        text(row, R.id.tvReport).performClick();
        assertEquals("No Activity found to handle this Intent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsInterstitialAndFinishes() {
        USSDCode activity = open("Delhi", "Airtel");
        // In this setup the interstitial loads at once and reports its close as soon as it is
        // shown, and back must still end in finish.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondOpenAndRotationStillShowRows() {
        // The first activity only lends its intent; recreate on a second one plays the rotation.
        USSDCode first = open("Delhi", "Airtel");
        // A rotation rebuilds the screen, and the pager's tabs come back from saved state.
        USSDCode activity = Robolectric.buildActivity(USSDCode.class, first.getIntent()).setup().recreate().get();
        // Delhi with Airtel gives 2 and 1 rows, the same counts after the rebuild.
        assertEquals(2, activity.adapter1.getCount());
        assertEquals(1, activity.adapter2.getCount());
    }
}
