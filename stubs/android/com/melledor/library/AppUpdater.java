// Stand-in for the third-party app-updater library used by this app (not the library itself).
// The app store cannot be reached from here, so no newer release is ever found: with
// showAppUpdated(true) and Display.DIALOG it shows an "up to date" dialog, and nothing else.
package com.melledor.library;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.melledor.library.enums.Display;
import com.melledor.library.enums.UpdateFrom;

public class AppUpdater {

    private final Context context;
    private Display display = Display.DIALOG;
    private boolean showAppUpdated;

    public AppUpdater(Context context) {
        this.context = context;
    }

    /** No store can be reached from here, whichever one is named. */
    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppUpdater showAppUpdated(boolean showAppUpdated) {
        this.showAppUpdated = showAppUpdated;
        return this;
    }

    public void start() {
        if (!showAppUpdated || display != Display.DIALOG) {
            return;
        }
        String version = null;
        try {
            version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Unknown installed version: the message below leaves it out.
        }
        String message = version == null || version.isEmpty()
                ? "You have the latest version available"
                : "You have the latest version available (" + version + ")";
        new AlertDialog.Builder(context)
                .setTitle("Update")
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
