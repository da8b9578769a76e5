/*
 * Each method starts one intent from the held context: a plain-text share of this app's Play Store
 * web link, the store page from UpdateApplicationDialog.marketIntent, a mailto to the feedback
 * address, or the MoreApps screen.
 */
package com.garvevex.extraforall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The options menu's actions: share, rate, feedback and more apps.
 */
public class MyOptionMenu {
    Context context;

    public MyOptionMenu(Context context) {
        this.context = context;
    }

    public void shareApplication() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The running app's package name fills the link, so for com.garvevex.ussd the text ends in
        // "?id=com.garvevex.ussd".
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(intent);
    }

    public void rateToApplication() {
        context.startActivity(UpdateApplicationDialog.marketIntent(context.getPackageName()));
    }

    public void feedbackToApplication() {
        context.startActivity(new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", context.getString(R.string.emailforfeedback), null)));
    }

    public void moreApplication() {
        context.startActivity(new Intent(context, MoreApps.class));
    }
}
