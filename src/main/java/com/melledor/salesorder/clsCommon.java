/*
 * Collects static helpers used across screens. mContext is shared state that stays null until a
 * screen calls setApplicationContext, and it then holds whichever context was set last.
 */
package com.melledor.salesorder;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Helpers shared by the screens: the connectivity check and a one-button message dialog.
 */
public class clsCommon {

    /**
     * The context that NetworkManager shows a failed request's message in.
     */
    public static Context mContext;

    public static void setApplicationContext(Context context) {
        // Each call replaces the previous context; LoginActivity passes itself here in onCreate.
        mContext = context;
    }

    /**
     * A network that is still connecting counts as connected, as in SalesorderActivity.
     */
    public static boolean isConnectivityAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // When there is no active network the lookup gives null, which counts as offline.
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * Shows the message in the error_dialog layout; Ok closes it.
     */
    public static void showDialog(String message, Context context) {
        // The dialog is built on the given context, which has to be one that can show windows,
        // such as an Activity.
        final Dialog openDialog = new Dialog(context, R.style.CustomDialogTheme);
        openDialog.setContentView(R.layout.error_dialog);
        TextView msgtext = openDialog.findViewById(R.id.msg);
        Button buttonOk = openDialog.findViewById(R.id.buttonOk);
        msgtext.setText(message);
        // openDialog is final so that the click listener can reach it.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog.dismiss();
            }
        });
        openDialog.show();
    }
}
