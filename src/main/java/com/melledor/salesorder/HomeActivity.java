/*
 * Home dashboard for a sales-order app. Its tiles open the price list, stock, order entry, order
 * list and customer screens, but only when the local database holds rows for the user and company
 * stored in the "login" preferences. The drawer's full sync shows a company picker that writes the
 * chosen company to preferences, then starts the party and item requests and the upload of pending
 * orders, and opens a progress dialog. vitem and vsalesentry take reply text, store it and tick
 * that dialog's rows. Those handlers are static, so they share state through static fields: db1,
 * sp and the dialog views, which onCreate and FunctionToShowProgressDialog must set before either
 * handler runs. Pending orders are read from the database, built with their lines into one JSON
 * payload, and passed to a NetworkManager request.
 */
package com.melledor.salesorder;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.melledor.library.AppUpdater;
import com.melledor.library.enums.Display;
import com.melledor.library.enums.UpdateFrom;
import com.melledor.salesorder.Activity.CustomerActivity;
import com.melledor.salesorder.Activity.PriceListActivity;
import com.melledor.salesorder.Activity.SalesorderActivity;
import com.melledor.salesorder.Activity.StockSummaryActivity;
import com.melledor.salesorder.Activity.ViewSalesOrderActivity;
import com.melledor.salesorder.Adapter.SalesOrderViewAdapter;
import com.melledor.salesorder.Database.DataBaseHelper;
import com.melledor.salesorder.Model.ItemDetails;
import com.melledor.salesorder.Model.PartyMasterDetails;
import com.melledor.salesorder.Model.UserDetails;
import com.melledor.salesorder.Model.salesentry;
import com.melledor.salesorder.Sharepreference.Session;
import com.melledor.salesorder.network.NetworkManager;
import com.melledor.salesorder.parser.JsonParser;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.math.BigDecimal;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for drawer items and for the five dashboard tiles, and tells each apart
 * by its item or view id.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Set to this activity in onCreate and used as the dialog context by showDialog and the update
     * check; it is static so the class's static code can reach it too.
     */
    static Context mContext;

    /**
     * Created in onCreate; the static handlers vitem, vGetParty and vsalesentry write through it,
     * so it must be set before any of them runs.
     */
    static DataBaseHelper db1;
    private static SalesOrderViewAdapter salesOrderViewAdapter;
    ArrayList<PartyMasterDetails> Saleslist;
    ArrayList<ItemDetails> Itemlist;

    /**
     * Cached when the activity is created. vouchernosetting refreshes them from preferences.
     */
    static String username, cmpguid;
    static EditText inputSearch;
    /**
     * Row ticks of the sync progress dialog: chk2 for items, chk3 for the sales-order upload. They
     * start hidden and unchecked, and functionEndProgress makes each one visible and checked in
     * the same step.
     */
    static CheckBox chk2, chk3;
    /**
     * Holds the company names of the most recent picker. The picker's click and filter handlers
     * read this field when they run, so a newer picker replaces the list they see.
     */
    static ArrayAdapter<String> adapter;
    /**
     * Spinners for the same two rows; each is hidden when its row finishes.
     */
    static ProgressBar progress2, progress3;
    /**
     * Same "login" preferences file as myPrefs. The static methods read UserId and CmpGuid from
     * it, and the pickers write the chosen company back into it.
     */
    static SharedPreferences sp;
    SharedPreferences myPrefs;
    Session session;
    static ListView list_view;
    /**
     * buttonOk closes the message dialog from showDialog; Ok closes the sync progress dialog and
     * stays hidden until both rows are done.
     */
    static Button buttonOk, Ok;
    CardView stocklayout, pricelayout, salesorderlayout, customerlayout, viewsalesorderlayout, aboutuslayout;
    static ViewGroup parent;

    static TextView msgtext;


    public HomeActivity() {
    }


    /**
     * Handles the reply to an order upload. Each entry whose status is "1" has its order number
     * passed to db1.updatesalesorder, and every entry, whatever its status, ticks the sales row.
     * The call after the loop runs too, so an empty reply still ticks chk3. Example: a reply with
     * statuses "1" and "0" updates one order and ticks the row three times, which leaves it
     * checked.
     */
    public static void vsalesentry(String message) {
        List<salesentry> entry = JsonParser.vsalesdetails(message);
        for (salesentry obj : entry) {


            if (obj.getStatus() == "1" || obj.getStatus().equals("1")) {

                db1.updatesalesorder(obj.getOrderNo());

                try {
                    // Exceptions here are swallowed, such as the one a null chk2 causes when the
                    // sync dialog was never built, so the remaining entries are still processed.
                    functionEndProgress("tblsalesorderaccountdetails");

                } catch (Exception e) {

                }

            } else {
                try {
                    functionEndProgress("tblsalesorderaccountdetails");

                } catch (Exception e) {

                }

            }

        }

        try {
            functionEndProgress("tblsalesorderaccountdetails");

        } catch (Exception e) {

        }
    }



    /**
     * Replaces the stored items for the user and company in preferences. Old rows are deleted only
     * when the reply has at least one item. An empty reply keeps the previous items and leaves the
     * item row unticked.
     */
    public static void vitem(String message) {

        // The size check decides between replacing the stored items and keeping them.
        List<ItemDetails> Items = JsonParser.vGetItemdetails(message);
        if (Items.size() > 0) {
            String cmpGuid = sp.getString("CmpGuid", "");
            String username = sp.getString("UserId", "");
            // Clearing first means the table ends with only this reply's items for the user and
            // company, with no mix of old and new rows.
            db1.deletedata(username, cmpGuid, "tblItemDetails");
            db1.additem(Items, username);
            // The item row is ticked only after the rows are written.
            functionEndProgress("tblItemDetails");
        }

    }

    /**
     * Replaces the stored parties. Like vitem, it reads user and company from preferences, but
     * it ticks no row in the sync dialog. An empty reply leaves the existing parties in place.
     */
    public static void vGetParty(String message) {

        List<PartyMasterDetails> partymaster = JsonParser.vGetPartydetails(message);
        if (partymaster.size() > 0) {
            String cmpGuid = sp.getString("CmpGuid", "");
            String username = sp.getString("UserId", "");
            db1.deletedata(username, cmpGuid, "tblPartyMasterDetails");
            // The rows are added under the user id only; the company id is used just for the
            // delete.
            db1.addparty(partymaster, username);

        }
    }



    /**
     * Marks one sync row done by name, compared ignoring case. "tblItemDetails" ticks the item row
     * and "tblsalesorderaccountdetails" the sales row; any other name ticks nothing but still runs
     * the Ok check. Example: items finish first, so chk2 is checked and visible while chk3 is
     * hidden, and Ok stays hidden; when the sales row finishes, both conditions hold and Ok
     * appears. Needs the views that FunctionToShowProgressDialog sets.
     */
    public static void functionEndProgress(String functionName) {
        if (functionName.equalsIgnoreCase("tblItemDetails")) {
            progress2.setVisibility(View.INVISIBLE);
            chk2.setVisibility(View.VISIBLE);
            chk2.setChecked(true);
        }  else if (functionName.equalsIgnoreCase("tblsalesorderaccountdetails")) {
            try {
                progress3.setVisibility(View.INVISIBLE);
                chk3.setVisibility(View.VISIBLE);
                chk3.setChecked(true);
            } catch (Exception e) {

            }


        }

        // A row becomes visible and checked in the same step, so these two checks agree, and
        // either one is enough to show Ok.
        if (chk2.isChecked() && chk3.isChecked()) {
            Ok.setVisibility(View.VISIBLE);
        }

        if (chk2.getVisibility() == View.VISIBLE && chk3.getVisibility() == View.VISIBLE) {
            Ok.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Builds the sync progress dialog and assigns the static views that functionEndProgress later
     * updates, so calling it again points those fields at the new dialog. It starts with both
     * spinners showing and both ticks and Ok hidden.
     */
    public void FunctionToShowProgressDialog(Context Instance) {


        final Dialog openDialog = new Dialog(Instance, R.style.customsync);

        openDialog.setContentView(R.layout.syncdialogdesign);
        openDialog.setTitle("Sync Progress");
        openDialog.show();

        // These lookups come after setContentView, because before it the dialog has no views to
        // find.
        Ok = openDialog.findViewById(R.id.syncok);
        progress2 = openDialog.findViewById(R.id.progress2);
        progress3 = openDialog.findViewById(R.id.progress3);



        chk2 = openDialog.findViewById(R.id.chk2);
        chk3 = openDialog.findViewById(R.id.chk3);


        ObjectAnimator anim = ObjectAnimator.ofInt(progress2, "progress", 0, 100);
        Ok.setVisibility(View.INVISIBLE);

        progress2.setVisibility(View.VISIBLE);
        progress3.setVisibility(View.VISIBLE);

        anim.setDuration(100);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
        anim.cancel();


        chk2.setVisibility(View.INVISIBLE);
        chk3.setVisibility(View.INVISIBLE);


        // A touch outside does not close it; the Ok button dismisses it once both rows are done
        // and it is shown.
        openDialog.setCanceledOnTouchOutside(false);
        Ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openDialog.dismiss();

            }
        });
        openDialog.show();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the static state the rest of the class relies on, namely preferences, the
        // context and the database helper, then caches UserId and CmpGuid.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Dashboard");

        stocklayout = findViewById(R.id.stocklayout);
        pricelayout = findViewById(R.id.pricelayout);
        salesorderlayout = findViewById(R.id.salesorderlayout);
        viewsalesorderlayout = findViewById(R.id.viewsalesorderlayout);
        customerlayout = findViewById(R.id.customerlayout);

        // myPrefs and sp open the same "login" file, so values written through one are read
        // through the other.
        myPrefs = getSharedPreferences("login", MODE_PRIVATE);
        sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        session = new Session(getApplicationContext());
        mContext = HomeActivity.this;
        // The order screens opened from here send through NetworkManager, which reports a failed
        // request in this context.
        clsCommon.setApplicationContext(HomeActivity.this);
        db1 = new DataBaseHelper(this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // The default "" stands when a key has not been stored yet.
        username = sp.getString("UserId", "");
        cmpguid = sp.getString("CmpGuid", "");

        // All five tiles share onClick, which tells them apart by view id.
        pricelayout.setOnClickListener(this);
        stocklayout.setOnClickListener(this);
        salesorderlayout.setOnClickListener(this);
        viewsalesorderlayout.setOnClickListener(this);
        customerlayout.setOnClickListener(this);

        AppUpdater appUpdater = new AppUpdater(mContext)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .setDisplay(Display.DIALOG)
                .showAppUpdated(true);
        appUpdater.start();


    }


    /**
     * Dispatches drawer items. Both sync entries check connectivity first and show a message when
     * offline. Settings edits the starting order number. Logout clears the login flag and the
     * user's stored data before opening login. About opens its own screen. Returns true for every
     * item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        if (id == R.id.nav_sync_data) {
            boolean isConnected = clsCommon.isConnectivityAvailable(HomeActivity.this);
            if (isConnected) {
                // Full sync: a company picker, then the master downloads and the order upload.
                RequestforSyncdata(AccessController.getContext());
            } else {
                clsCommon.setApplicationContext(HomeActivity.this);
                clsCommon.showDialog("plz Check Your Internet connectivity", this);
            }
        } else if (id == R.id.settings) {
            vouchernosetting();
        } else if (id == R.id.nav_logout) {

            // Read before deleteuserdata so that the logged-in user's rows are the ones removed.
            String username = sp.getString("UserId", "");
            session.setLogin(false);
            db1.deleteuserdata(username);
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            finish();


        } else if (id == R.id.nav_sync_transactions) {
            boolean isConnected = clsCommon.isConnectivityAvailable(HomeActivity.this);
            if (isConnected) {
                // Upload-only path that uses the company already stored in preferences, with no
                // picker.
                Requestofflinesyncfordata(AccessController.getContext());
            } else {
                clsCommon.setApplicationContext(HomeActivity.this);
                clsCommon.showDialog("plz Check Your Internet connectivity", this);
            }

        } else if (id == R.id.nav_aboutus) {
            Intent intent = new Intent(HomeActivity.this, AboutUsActivity.class);
            startActivity(intent);
        }


        return true;
    }

    /**
     * Lets the user set the starting sales-order number for the current user and company. It
     * re-reads UserId and CmpGuid first, since a picker may have changed the company after
     * onCreate.
     */
    private void vouchernosetting() {


        username = sp.getString("UserId", "");
        cmpguid = sp.getString("CmpGuid", "");
        final Dialog openDialog = new Dialog(HomeActivity.this, R.style.CustomDialogTheme);
        openDialog.setContentView(R.layout.updatenumber_dialog);
        final EditText salesono = openDialog.findViewById(R.id.salesono);

        Button btn_ok = openDialog.findViewById(R.id.btn_ok);

        openDialog.show();

        // Tapping the field clears it.
        salesono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                salesono.setText("");
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tempsalesono = salesono.getText().toString();
                // The previous number is deleted before the new text is inserted. The text is
                // stored as typed, with no numeric check, and an empty field is inserted too.
                db1.deletestartnumber(cmpguid, username);
                db1.insertStartingnumber(tempsalesono, username, cmpguid);
                openDialog.dismiss();

            }
        });
    }

    /**
     * Shows a message with one button. Pressing it closes the dialog and then opens the company
     * sync picker, so each tile message, "No Order Found" included, leads straight into a full
     * sync.
     */
    public void showDialog(String message) {

        final Dialog openDialog;
        openDialog = new Dialog(mContext, R.style.CustomDialogTheme);
        openDialog.setContentView(R.layout.error_dialog);
        msgtext = openDialog.findViewById(R.id.msg);
        buttonOk = openDialog.findViewById(R.id.buttonOk);

        openDialog.show();
        msgtext.setText(message);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                openDialog.dismiss();
                RequestforSyncdata(AccessController.getContext());
            }
        });
    }


    /**
     * Opens a tile's screen only when its count query for the stored user and company returns
     * non-zero. The first column of the first row is parsed as an integer: "0" shows a message and
     * any other number opens the screen. Price list, order entry and stock use the item count, the
     * order list uses the sales-order count, and customers use the customer count.
     */
    @Override
    public void onClick(View v) {
        String cmpGuid = sp.getString("CmpGuid", "");
        String username = sp.getString("UserId", "");
        switch (v.getId()) {
            case R.id.pricelayout:
                Cursor check = db1.itemcheck(username, cmpGuid);
                check.moveToFirst();
                // Integer.parseInt throws on a null or non-numeric value, so the query must return
                // one row with a numeric first column.
                int count = Integer.parseInt(check.getString(0));
                // The cursor is closed before branching, so both paths release it.
                check.close();
                if (count != 0) {
                    Intent i = new Intent(HomeActivity.this, PriceListActivity.class);
                    startActivity(i);
                } else {
                    showDialog("Please Sync Company Data");
                }

                break;

            case R.id.salesorderlayout:
                Cursor check2 = db1.itemcheck(username, cmpGuid);
                check2.moveToFirst();
                int counts = Integer.parseInt(check2.getString(0));
                check2.close();
                if (counts != 0) {
                    Intent i2 = new Intent(HomeActivity.this, SalesorderActivity.class);
                    startActivity(i2);
                } else {
                    showDialog("Please Sync Company Data");
                }

                break;

            case R.id.stocklayout:
                Cursor check3 = db1.itemcheck(username, cmpGuid);
                check3.moveToFirst();
                int counts3 = Integer.parseInt(check3.getString(0));
                check3.close();
                if (counts3 != 0) {
                    Intent i3 = new Intent(HomeActivity.this, StockSummaryActivity.class);
                    startActivity(i3);
                } else {
                    showDialog("Please Sync Company Data");
                }

                break;

            case R.id.viewsalesorderlayout:
                Cursor check4 = db1.salesordercheck(username, cmpGuid);
                check4.moveToFirst();
                int counts4 = Integer.parseInt(check4.getString(0));
                check4.close();
                if (counts4 != 0) {
                    Intent i6 = new Intent(HomeActivity.this, ViewSalesOrderActivity.class);
                    startActivity(i6);
                } else {
                    showDialog("No Order Found");
                }

                break;

            case R.id.customerlayout:
                Cursor check5 = db1.customercheck(username, cmpGuid);
                check5.moveToFirst();
                int counts5 = Integer.parseInt(check5.getString(0));
                check5.close();
                if (counts5 != 0) {
                    Intent i5 = new Intent(HomeActivity.this, CustomerActivity.class);
                    startActivity(i5);
                } else {
                    showDialog("Please Sync Company Data");
                }

                break;


        }
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving. No only closes the prompt; Yes clears the login flag, opens
        // LoginActivity and finishes this screen.
        new AlertDialog.Builder(this)
                .setTitle("Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        session.setLogin(false);
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        // Closing all the Activities
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // Add new Flag to start new Activity
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Staring Login Activity
                        startActivity(i);
                        finish();
                    }
                }).show();
    }


    /**
     * Shows a non-cancellable spinner for three seconds, then a searchable list of the user's
     * companies. Choosing one stores its name under "UserName" and its CmpGuid in both preferences
     * and UserDetails, and starts no download. The wait runs on a new thread so the UI thread is
     * not blocked, and the dialog work is posted back with runOnUiThread because views may only be
     * touched there.
     */
    public void Requestfordata(final AccessControlContext a) {
        try {

            clsCommon.setApplicationContext(HomeActivity.this);
            final KProgressHUD progressDialog = KProgressHUD.create(HomeActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            progressDialog.show();

            new Thread(new Runnable() {
                public void run() {
                    try {
                        // An interrupted sleep is printed and the picker still opens.
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        System.out.println("exception:" + e.getMessage());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            final Dialog openDialog;
                            openDialog = new Dialog(HomeActivity.this, R.style.CustomDialogTheme);
                            openDialog.setContentView(R.layout.dialog);
                            adapter = new ArrayAdapter<String>(HomeActivity.this, android.R.layout.simple_list_item_1);
                            String username = myPrefs.getString("UserId", "");
                            list_view = openDialog.findViewById(R.id.list_view);
                            inputSearch = openDialog.findViewById(R.id.inputSearch);
                            // moveToFirst followed by the getCount check guards the do-while: with
                            // no companies the list stays empty and no row is read.
                            Cursor c = db1.get_companylist(username);
                            c.moveToFirst();
                            adapter.clear();
                            if (c.getCount() > 0) {
                                String name;
                                do {
                                    name = c.getString(c.getColumnIndex("COMPANYNAME"));
                                    adapter.add(name);
                                    System.out.println("name:" + name);
                                } while (c.moveToNext());
                            }
                            c.close();

                            list_view.setAdapter(adapter);
                            list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // position refers to the filtered list, and getItem reads the
                                    // filtered list too, so a tap after typing in the search box
                                    // still returns the tapped name.
                                    String Company_Name = adapter.getItem(position);
                                    String cmpguid = null;
                                    Cursor c = db1.get_companyguid(Company_Name);
                                    c.moveToFirst();
                                    if (c.getCount() > 0) {

                                        // When several rows share the name, the loop keeps the
                                        // last row's CMPGUID; when none match, cmpguid stays null
                                        // and null is saved.
                                        do {
                                            cmpguid = c.getString(c.getColumnIndex("CMPGUID"));

                                        }
                                        while (c.moveToNext());

                                    }
                                    c.close();

                                    UserDetails.setUserName(Company_Name);
                                    UserDetails.setCmpGuid(cmpguid);
                                    openDialog.dismiss();

                                    SharedPreferences.Editor e1 = sp.edit();
                                    e1.putString("UserName", Company_Name);
                                    e1.putString("CmpGuid", cmpguid);
                                    // commit writes synchronously and returns only once the values
                                    // are stored.
                                    e1.commit();

                                }
                            });

                            openDialog.show();

                            inputSearch.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                    // ArrayAdapter's filter runs asynchronously and keeps the
                                    // names that start with the typed text, or that have a word
                                    // starting with it, ignoring case.
                                    adapter.getFilter().filter(cs.toString());
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                                              int arg3) {

                                }

                                @Override
                                public void afterTextChanged(Editable arg0) {

                                }
                            });
                        }

                    });
                }
            }).start();

        } catch (Exception s) {

            System.out.println("error:" + s.getMessage() + a);
        }
    }


    /**
     * Same spinner and picker as Requestfordata, but the pick starts a full sync. The company
     * name, CmpGuid and RetailerBeat go to UserDetails and to preferences under "CompanyName",
     * "CmpGuid" and "RetailerBeat". When connected it starts the party and item requests and
     * uploads pending orders; it then shows the sync progress dialog.
     */
    public void RequestforSyncdata(final AccessControlContext a) {
        try {


            clsCommon.setApplicationContext(HomeActivity.this);
            final KProgressHUD progressDialog = KProgressHUD.create(HomeActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            progressDialog.show();

            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        System.out.println("exception:" + e.getMessage());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            final Dialog openDialog;
                            openDialog = new Dialog(HomeActivity.this, R.style.CustomDialogTheme);
                            openDialog.setContentView(R.layout.dialog);
                            String username = sp.getString("UserId", "");
                            adapter = new ArrayAdapter<String>(HomeActivity.this, android.R.layout.simple_list_item_1);
                            list_view = openDialog.findViewById(R.id.list_view);
                            inputSearch = openDialog.findViewById(R.id.inputSearch);
                            // The dialog is shown before the list is filled; the adapter is
                            // attached below.
                            openDialog.show();
                            Cursor c = db1.get_companylist(username);
                            c.moveToFirst();
                            adapter.clear();
                            if (c.getCount() > 0) {
                                String name;
                                do {
                                    name = c.getString(c.getColumnIndex("COMPANYNAME"));
                                    adapter.add(name);
                                } while (c.moveToNext());
                            }
                            c.close();

                            list_view.setAdapter(adapter);
                            list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    String Company_Name = adapter.getItem(position);
                                    String cmpguid = null;
                                    String retailerbeat = null;
                                    Cursor c = db1.get_companyguid(Company_Name);
                                    c.moveToFirst();
                                    // The list is cleared as soon as a company is picked, so the
                                    // picker shows empty until it is dismissed.
                                    adapter.clear();
                                    if (c.getCount() > 0) {

                                        do {
                                            cmpguid = c.getString(c.getColumnIndex("CMPGUID"));
                                            // As in Requestfordata, the last matching row supplies
                                            // both CMPGUID and RETAILERBEAT.
                                            retailerbeat = c.getString(c.getColumnIndex("RETAILERBEAT"));
                                        }
                                        while (c.moveToNext());

                                    }
                                    c.close();

                                    UserDetails.setUserName(Company_Name);
                                    UserDetails.setCmpGuid(cmpguid);
                                    UserDetails.setRetailerBeat(retailerbeat);

                                    SharedPreferences.Editor e1 = sp.edit();
                                    e1.putString("CompanyName", Company_Name);
                                    e1.putString("CmpGuid", cmpguid);
                                    e1.putString("RetailerBeat", retailerbeat);

                                    // Committed before the requests start and before
                                    // SendAllPendingsalesentry, which reads CmpGuid back from sp,
                                    // so the upload uses the company just picked.
                                    e1.commit();
                                    String urlAppPartyMaster = "";
                                    String urlAppItemMaster = "";

                                    boolean isConnected = clsCommon.isConnectivityAvailable(HomeActivity.this);
                                    if (isConnected) {

                                        //Party
                                        new NetworkManager(Company_Name, cmpguid, "PartyMasterDetails", urlAppPartyMaster,
                                                101).execute();

                                        //Item
                                        new NetworkManager(Company_Name, cmpguid, "AppItemMaster", urlAppItemMaster,
                                                201).execute();
                                        // Runs on the UI thread; it reads the database and builds
                                        // the whole payload before the progress dialog appears.
                                        SendAllPendingsalesentry();
                                    }


                                    // Builds the dialog whose rows functionEndProgress ticks, and
                                    // sets the static views it uses.
                                    FunctionToShowProgressDialog(HomeActivity.this);

                                    openDialog.dismiss();

                                }
                            });


                            inputSearch.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                    adapter.getFilter().filter(cs.toString());
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                                              int arg3) {

                                }

                                @Override
                                public void afterTextChanged(Editable arg0) {

                                }
                            });

                        }

                    });
                }
            }).start();

        } catch (Exception s) {

            System.out.println("error:" + s.getMessage() + a);
        }
    }

    /**
     * Uploads pending sales orders for the stored company without downloading master data. The
     * check runs again after the 3 second wait; the spinner is dismissed either way, and only the
     * connected path sends.
     */
    private void Requestofflinesyncfordata(final AccessControlContext a) {
        try {

            clsCommon.setApplicationContext(HomeActivity.this);
            final KProgressHUD progressDialog = KProgressHUD.create(HomeActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            progressDialog.show();

            // Only the wait runs on this thread; the connectivity check and the send are posted
            // back to the UI thread.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        System.out.println("exception:" + e.getMessage());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            boolean isConnected = clsCommon.isConnectivityAvailable(HomeActivity.this);
                            // Dismissed either way: a connection lost during the wait must not
                            // leave the non-cancellable spinner up.
                            progressDialog.dismiss();
                            // This path opens no sync progress dialog and starts only the upload.
                            if (isConnected) {

                                //Send salesentry
                                SendAllPendingsalesentry();
                            }


                        }

                    });
                }
            }).start();

        } catch (Exception s) {

            System.out.println("error:" + s.getMessage() + a);
        }
    }

    /**
     * Collects the pending orders for the stored user and company into one object,
     * {"AppSendSalesOrderDetails": [...]}, with each order's lines nested under SalesOrderDetails,
     * and passes its text to a NetworkManager request. When no order is pending, an empty array is
     * still sent. If building one order's object fails, the error is printed and that order is
     * left out of the batch, while its lines are still read.
     */
    private void SendAllPendingsalesentry() {
        String cmp_guid = sp.getString("CmpGuid", "");
        String user = sp.getString("UserId", "");

        // get last sales order shown
        String lastorder = null;
        Cursor orderno = db1.get_salesorderorder(user, cmp_guid);

        // The loop keeps only the last row's first column; with no rows, lastorder stays null and
        // that null is passed to the next query.
        while (orderno.moveToNext()) {
            lastorder = orderno.getString(0);
        }
        orderno.close();

        // get userorder from the last order shown
        Cursor cursor = db1.get_salesorderalldatapending(user, cmp_guid, lastorder);


        // One entry per pending order.
        JSONArray OrderDetails = new JSONArray();

        while (cursor.moveToNext()) {
            // Each order carries only its own lines.
            JSONArray details_array = new JSONArray();
            // Orders are read by column position: 1 number, 2 date, 3 payment type, 4 customer, 5
            // phone, 6 to 8 subtotal, tax and total, 10 narration. A change to the query's column
            // order shifts these fields.
            String orderno1 = cursor.getString(1);
            String orderdate = cursor.getString(2);
            String type = cursor.getString(3);
            String customername = cursor.getString(4);
            String customerphone = cursor.getString(5);
            String subtotal = cursor.getString(6);
            // Amounts must be numeric text; Double.valueOf throws on null or non-numeric input,
            // and the throw is not caught here. The format keeps at most two decimals, drops
            // trailing zeros and uses no grouping, with half-even rounding: 10.0 gives "10", 12.50
            // gives "12.5", 3.456 gives "3.46". The decimal point is "." whatever the locale.
            BigDecimal subtotalnumber = new BigDecimal(Double.valueOf(subtotal));
            String subtotal1 = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(subtotalnumber);

            String taxvalue = cursor.getString(7);
            BigDecimal taxnumber = new BigDecimal(Double.valueOf(taxvalue));
            String taxvalue1 = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(taxnumber);

            String totalamount = cursor.getString(8);
            BigDecimal totalnumber = new BigDecimal(Double.valueOf(totalamount));
            String totalamount1 = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalnumber);

            String narration = cursor.getString(10);

            JSONObject mObj = new JSONObject();
            try {

                mObj.put("OrderNo", orderno1);
                mObj.put("OrderDate", orderdate);
                mObj.put("PaymentType", type);
                mObj.put("CustomerName", customername);
                mObj.put("LedgerPhone", customerphone);
                mObj.put("SubTotal", subtotal1);
                mObj.put("TaxVal", taxvalue1);
                mObj.put("TotalAmt", totalamount1);

                // org.json's put removes the key for a null value, so a null narration becomes a
                // single space to keep the Narration key in every order.
                if (narration == null) {
                    mObj.put("Narration", " ");

                } else {
                    mObj.put("Narration", narration);

                }

                mObj.put("CmpGuid", cmp_guid);
                mObj.put("UserID", user);
                mObj.put("SalesOrderDetails", details_array);

                OrderDetails.put(mObj);

            } catch (Exception e) {
                System.out.println("exception e:" + e.getMessage());
            }


            // Lines are fetched by the order number read from this row, for the same user and
            // company.
            Cursor cursornew = db1.get_salesorderinventorydata(orderno1, user, cmp_guid);
            while (cursornew.moveToNext()) {
                // Line columns: 1 order number, 3 serial, 4 name, 5 unit, 6 quantity, 7 rate, 8
                // amount, 9 remarks, 10 item code.
                String orderno2 = cursornew.getString(1);
                String srno = cursornew.getString(3);
                String itemname = cursornew.getString(4);
                String itemunit = cursornew.getString(5);
                String itemqty = cursornew.getString(6);
                // Quantity and amount use the same two-decimal format as the order totals, so a
                // quantity of 2.0 is sent as "2"; the rate is sent as stored, unformatted.
                BigDecimal qtynumber = new BigDecimal(Double.valueOf(itemqty));
                String item_trnqty = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(qtynumber);

                String itemrate = cursornew.getString(7);
                String itemamount = cursornew.getString(8);
                BigDecimal amountnumber = new BigDecimal(Double.valueOf(itemamount));
                String item_amount = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amountnumber);

                String itemremarks = cursornew.getString(9);
                String itemcode = cursornew.getString(10);


                JSONObject mObj1 = new JSONObject();
                try {
                    mObj1.put("OrderNo", orderno2);
                    mObj1.put("SrNo", srno);
                    mObj1.put("ItemName", itemname);
                    mObj1.put("ItemUnit", itemunit);
                    mObj1.put("ItemQty", item_trnqty);
                    mObj1.put("ItemRate", itemrate);
                    mObj1.put("ItemAmount", item_amount);
                    // A null remarks or item code leaves its key out of the line, since put with
                    // null removes the mapping.
                    mObj1.put("Remarks", itemremarks);
                    mObj1.put("ItemMasterID", itemcode);


                    details_array.put(mObj1);

                } catch (Exception e) {
                    System.out.println("exception e:" + e.getMessage());
                }
            }
            cursornew.close();
        }
        cursor.close();


        // All orders go under one key, so the request receives the whole batch at once.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("AppSendSalesOrderDetails", OrderDetails);
            System.out.println("sales_array" + OrderDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsondata = jsonObject.toString();
        System.out.println("OrderDetails:" + jsondata);
        try {
            // Any exception from creating or starting the request is printed. This method writes
            // nothing to the database, so the orders stay pending here.
            new NetworkManager(jsondata, 101).execute();
        } catch (Exception e) {
            System.out.println("exception :" + e.getMessage());

        }
    }


}
