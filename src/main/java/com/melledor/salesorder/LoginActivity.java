/*
 * Handles sign-in. A stored session skips straight to the dashboard; otherwise the button checks
 * the fields and connectivity and sends the credentials through NetworkManager. vLogin relies on
 * onCreate having set mContext, db1 and sp, and on the session-skip path this instance never sets
 * them.
 */
package com.melledor.salesorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melledor.salesorder.Database.DataBaseHelper;
import com.melledor.salesorder.Model.UserDetails;
import com.melledor.salesorder.Sharepreference.Session;
import com.melledor.salesorder.network.NetworkManager;
import com.melledor.salesorder.parser.JsonParser;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * Sign-in screen. The server answers with the user's companies; they are stored in
 * tblUserDetails, the UserId in the "login" preferences, and the dashboard opens. The fields are
 * static so the static vLogin callback, like HomeActivity's, can reach them.
 */
public class LoginActivity extends AppCompatActivity {

    static Context mContext;
    static DataBaseHelper db1;
    static SharedPreferences sp;
    static Session session;
    EditText username, password;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new Session(getApplicationContext());
        // Returns before setContentView, so a user who is already signed in never sees this
        // layout.
        if (session.isLoggedIn()) {
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        mContext = LoginActivity.this;
        // NetworkManager reports a failed sign-in request in this context.
        clsCommon.setApplicationContext(LoginActivity.this);
        db1 = new DataBaseHelper(this);
        sp = getSharedPreferences("login", Context.MODE_PRIVATE);

        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user name is trimmed, but the password is sent exactly as typed.
                String user = username.getText().toString().trim();
                String pwd = password.getText().toString();
                if (user.isEmpty()) {
                    username.setError("Enter User Name");
                } else if (pwd.isEmpty()) {
                    password.setError("Enter Password");
                } else if (!clsCommon.isConnectivityAvailable(LoginActivity.this)) {
                    clsCommon.showDialog("plz Check Your Internet connectivity", LoginActivity.this);
                } else {
                    new NetworkManager(user, pwd, "AppLogin", "", 401).execute();
                }
            }
        });
    }

    /**
     * Handles the sign-in reply: one entry per company of the user, none for an unknown user or a
     * wrong password.
     */
    public static void vLogin(String message) {
        List<String[]> companies = JsonParser.vGetUserdetails(message);
        if (companies.size() > 0) {
            // The second field of the first entry is taken as the user id for all the companies.
            String userid = companies.get(0)[1];
            // Deleting the user's stored rows before inserting keeps a repeated sign-in from
            // duplicating them.
            db1.deleteuserdata(userid);
            for (String[] c : companies) {
                db1.insertuserdetails(new UserDetails(c[0], c[1], c[2], c[3], c[4], c[5], c[6]));
            }
            // commit writes synchronously, so the UserId is stored before the dashboard reads it.
            sp.edit().putString("UserId", userid).commit();
            session.setLogin(true);
            // Starts the dashboard from the login screen and then finishes it, so Back does not
            // return to sign-in; mContext must be an Activity for the cast.
            mContext.startActivity(new Intent(mContext, HomeActivity.class));
            ((Activity) mContext).finish();
        } else {
            // An empty list is the only failure signal here, and the user stays on this screen to
            // try again.
            Toasty.error(mContext, "Invalid User Name or Password", Toast.LENGTH_LONG).show();
        }
    }
}
