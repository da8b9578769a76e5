/*
 * Robolectric tests of MainActivity: spinners filled from CommonVariables, restored from and saved
 * to "myPrefs", and the ad banner; the View button's USSDCode intent with its circle key; the
 * intents of the four menu items; and back, which also opens MoreApps only when a list is stored.
 * Each test builds a fresh activity through start().
 */
package com.garvevex.ussd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.garvevex.extraforall.MoreApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void fillsSpinnersRestoresAndSavesChoices() {
        // Positions are saved before creation, so the spinners must come up at BSNL (2) and Delhi
        // (4).
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
                .putInt("intOperator", 2).putInt("intCircle", 4).commit();
        MainActivity activity = start();
        assertEquals(CommonVariables.operator.length, activity.spOperator.getCount());
        assertEquals(CommonVariables.circle.length, activity.spCircle.getCount());
        assertEquals(2, activity.spOperator.getSelectedItemPosition());
        assertEquals(4, activity.spCircle.getSelectedItemPosition());
        // The one child is the banner that MyAdvertisement adds.
        assertEquals(1, ((RelativeLayout) activity.findViewById(R.id.rl_addvertise)).getChildCount());

        activity.spOperator.setSelection(5);
        activity.spCircle.setSelection(7);
        // Spinner selection callbacks arrive through the main looper, so it is idled before the
        // saved positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.myPrefs.getInt("intOperator", 0));
        assertEquals(7, activity.myPrefs.getInt("intCircle", 0));
    }

    @Test
    public void viewStartsCodesScreenWithCircleKey() {
        MainActivity activity = start();
        activity.spOperator.setSelection(2);
        // Circle position 2 is "Bihar & Jharkhand" and must turn into the key "BiharJharkhand",
        // without the spaces and the ampersand, while position 4, "Delhi", stays as it is.
        activity.spCircle.setSelection(2);
        activity.tvView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(USSDCode.class.getName(), intent.getComponent().getClassName());
        assertEquals("BiharJharkhand", intent.getStringExtra("circle"));
        // The operator goes through as the spinner text under the key "Operator" with a capital O,
        // the same key that USSDCodeTest sends.
        assertEquals("BSNL", intent.getStringExtra("Operator"));

        activity.spCircle.setSelection(4);
        activity.tvView.performClick();
        assertEquals("Delhi", shadowOf(activity).getNextStartedActivity().getStringExtra("circle"));
    }

    @Test
    public void menuItemsSendTheirIntents() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // The expected share, rate, feedback and more-apps intents are the ones MyOptionMenu
        // builds for the package com.garvevex.ussd.
        shadow.clickMenuItem(R.id.action_share);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.garvevex.ussd",
                share.getStringExtra(Intent.EXTRA_TEXT));
        shadow.clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.garvevex.ussd", shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.action_feedback);
        assertEquals(activity.getString(R.string.emailforfeedback),
                shadow.getNextStartedActivity().getData().getSchemeSpecificPart());
        shadow.clickMenuItem(R.id.action_moreapps);
        assertEquals(MoreApps.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensMoreAppsOnlyWhenStored() {
        MainActivity activity = start();
        // With nothing stored under "moreapps", back only finishes the activity and starts
        // nothing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        RuntimeEnvironment.getApplication().getSharedPreferences("myAppManagerPrefs", Context.MODE_PRIVATE).edit()
                .putString("moreapps", "[{\"name\":\"A\",\"package\":\"a.b\"}]").commit();
        // The activity is rebuilt after the one-entry list is stored, and back must then finish it
        // and also open MoreApps.
        activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MoreApps.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
