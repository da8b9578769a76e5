/*
 * Compares the "version" number that GetWebserviceData saved with the installed versionCode. Only
 * when the saved number is larger does it show an AlertDialog whose Update button opens this app's
 * store page. The static marketIntent is also used by MoreApps and MyOptionMenu.
 */
package com.garvevex.extraforall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Offers an update when the newest version stored by GetWebserviceData is above the installed one.
 */
public class UpdateApplicationDialog {
    Context context;

    public UpdateApplicationDialog(Context context) {
        this.context = context;
    }

    /**
     * Package-private and static, so every class in this package builds the same market: link
     * without an instance.
     */
    static Intent marketIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    /**
     * Shows the dialog and returns true when a newer version is stored; else returns false.
     */
    public boolean myAlertDialog() {
        // The 0 default keeps the dialog hidden until a fetch has stored a number above the
        // installed versionCode.
        int newest = context.getSharedPreferences(GetWebserviceData.PREFS, Context.MODE_PRIVATE).getInt("version", 0);
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // Example: stored 2 with installed 1 shows the dialog, while stored 1 with installed 1
        // returns false here.
        if (newest <= installed) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage("A new version is available. Update now?")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(marketIntent(context.getPackageName()));
                    }
                })
                .setNegativeButton("Not now", null)
                .show();
        // True only means that the dialog was shown, not that the user chose Update.
        return true;
    }
}
