/*
 * Holds a single login flag in the private "Username" preferences file; isLoggedIn reports false
 * until setLogin has stored a value.
 */
package com.melledor.salesorder.Sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

public class Session {

    private static final String PREFS_NAME = "Username";
    private static final String STATE = "ISLOGIN";
    private static final String TAG = Session.class.getSimpleName();
    SharedPreferences sharedPreferences;
    Context context;
    SharedPreferences.Editor editor;
    int num = 0;

    public Session(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setLogin(boolean ISLOGIN) {
        editor.putBoolean(STATE, ISLOGIN);
        // commit() writes synchronously, so the flag is on disk before setLogin returns.
        editor.commit();
    }

    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean(STATE, false);
    }
}
