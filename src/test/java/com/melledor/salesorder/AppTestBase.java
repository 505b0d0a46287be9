/*
 * Gives the tests a shared way to drive the app through Robolectric. Screens are built and
 * followed as Android would start them, clicks and typing go through the real views, and the main
 * looper is run by hand with idle or waitFor. Helpers talk to the order server directly over HTTP,
 * both to seed the local database and to check what the app sent, and they read the database
 * through the app's own DataBaseHelper. Most helpers assume company CMP-001 and user id U101.
 */
package com.melledor.salesorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melledor.salesorder.Database.DataBaseHelper;
import com.melledor.salesorder.parser.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: the app is driven as a user drives it, against the stand-in order
 * server (stubs/server), which the JVM reaches through the proxy setting in the pom.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String SERVER = "http://orders.example/criterion/criterion/";
    /**
     * Today's date as day-month-year, computed once when the class loads.
     */
    static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    protected final Context app = RuntimeEnvironment.getApplication();
    /**
     * A helper over the same application context the activities use, so it sees the rows they
     * write.
     */
    protected final DataBaseHelper db = new DataBaseHelper(app);

    /** Sends a request to the stand-in server, the way NetworkManager does. */
    static String call(String path, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(SERVER + path).openConnection();
        // A body turns the request into a POST that carries it as UTF-8; without a body the
        // request is a plain GET.
        if (body != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws here for an error status, so a failing server call fails the
        // test.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }

    /** The stand-in server's copy of an order, or null. */
    static JSONObject serverOrder(String cmpGuid, String orderNo) throws Exception {
        // Lists every order of the company and scans for the number; if the reply has no Orders
        // array this throws rather than returning null.
        JSONArray orders = new JSONObject(call("Orders?CmpGuid=" + cmpGuid, null)).getJSONArray("Orders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("OrderNo").equals(orderNo)) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    /** Runs what the main looper has queued. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (requests, the company picker's wait) finish until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 15 seconds of real time.
        long end = System.currentTimeMillis() + 15000;
        idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Sleeps in real time so background threads can progress, then advances the main
            // looper by the same 50 ms so that posted and delayed work runs.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Signs in through the launcher screen and opens the dashboard it starts. */
    protected HomeActivity signIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "salesman1");
        type(login, R.id.password, "pass123");
        login.findViewById(R.id.login).performClick();
        // vLogin finishes the login screen on success, so this waits for the sign-in reply to be
        // handled.
        waitFor(login::isFinishing);
        return follow(login, HomeActivity.class);
    }

    /**
     * Signs in with company CMP-001 chosen and its parties and items stored from the server, as
     * "Sync company data" leaves them.
     */
    protected HomeActivity signInWithCompany() throws Exception {
        HomeActivity home = signIn();
        // Writes the chosen company straight into the preferences the screens read, instead of
        // going through the picker.
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("CmpGuid", "CMP-001")
                .putString("CompanyName", "Melledor Trading").commit();
        String form = "UserId=Melledor Trading&CmpGuid=CMP-001&RequestID=x";
        // Parties and items are fetched with the same form body and stored under user id U101.
        db.addparty(JsonParser.vGetPartydetails(call("AppGetPartyMasterDetails", form)), "U101");
        db.additem(JsonParser.vGetItemdetails(call("AppGetItems", form)), "U101");
        return home;
    }

    /** Stores a saved order of CMP-001 with one line, as the order screen saves it. */
    protected void storeOrder(String orderNo, String date, String customer, String status) {
        // The header's 51, 2.55 and 53.55 match its one line: 2 × 25.5 = 51, plus 5% tax, gives
        // 53.55.
        db.insertsalesorderaccountdetails(orderNo, date, "Cash", customer, "0501234567", "51", "2.55", "53.55",
                status, "note", "CMP-001", "U101");
        db.insertsalesorderinventorydetails(orderNo, date, "1", "Sunflower Oil 1.8L", "PCS", "2", "25.5", "51", "",
                "IM-1002", "CMP-001", "U101");
    }

    /** The stored sync status of an order of CMP-001: NO until the server has it, then YES. */
    String status(String orderNo) {
        Cursor c = db.get_salesorderstatus("U101", "CMP-001", orderNo);
        // Reads the first column of the first row; if there is no row the result is null.
        return c.moveToFirst() ? c.getString(0) : null;
    }

    /** Builds the activity that the given one started last, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the next intent from the queue of started activities, so each call consumes one
        // start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from that intent carries its extras into the new screen.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static <V extends View> V in(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /** The text that row position of a list shows in its view id. */
    static String row(android.widget.ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list).findViewById(id));
    }

    /** The texts of the given views of a screen, joined with spaces. */
    static String texts(Activity screen, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(shown.length() > 0 ? " " : "").append(text(screen.findViewById(id)));
        }
        return shown.toString();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The message of the latest dialog built from a layout with a TextView msg or an AlertDialog. */
    static String message() {
        TextView msg = dialog().findViewById(R.id.msg);
        // Falls back to the platform message view, which AlertDialog uses, when the layout has no
        // msg view.
        return text(msg != null ? msg : dialog().findViewById(android.R.id.message));
    }
}
