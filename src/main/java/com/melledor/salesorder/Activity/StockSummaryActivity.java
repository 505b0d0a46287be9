/*
 * Looks up an item the user scans or types and shows its stock quantity with its unit. The scan
 * menu action opens a dialog whose edit box filters a list of every item name loaded from the
 * local database. Choosing a suggestion or pressing OK checks the text against the database. On a
 * match the dialog closes and the screen list fills. User and company ids come from the "login"
 * preferences in onCreate and are kept in static fields that each query uses. Back returns to
 * HomeActivity.
 */
package com.melledor.salesorder.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melledor.salesorder.Adapter.SearchableAdapter;
import com.melledor.salesorder.Adapter.StockViewAdapter;
import com.melledor.salesorder.Database.DataBaseHelper;
import com.melledor.salesorder.HomeActivity;
import com.melledor.salesorder.Model.Stock;
import com.melledor.salesorder.R;

import java.util.ArrayList;

public class StockSummaryActivity extends AppCompatActivity {

    ListView stocklist;
    private StockViewAdapter stockadapter;
    /**
     * Static. Each successful lookup clears and refills it, then passes it to a fresh
     * StockViewAdapter.
     */
    public static ArrayList<Stock> arraylist;
    public static String userid,cmpguid;
    public static DataBaseHelper db1;
    SharedPreferences myPrefs;
    static SharedPreferences sp;

    SearchableAdapter item_adapter;
    EditText itemedit;
    /**
     * Shared static list, cleared in itemscan before loading, so each dialog opening reflects the
     * current database rows without duplicates.
     */
    static ArrayList<String> itemnamelist = new ArrayList<>();
    Button itemok;
    ListView item_view;
    String itemname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_summary);

        db1 = new DataBaseHelper(StockSummaryActivity.this);
        // Both fields load the same "login" preferences, and reads go through sp.
        myPrefs = getSharedPreferences("login", MODE_PRIVATE);
        sp = getSharedPreferences("login", Context.MODE_PRIVATE);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("STOCK DETAILS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                finish();
            }
        });

        stocklist = findViewById(R.id.stocklist);

        arraylist = new ArrayList<Stock>();
        userid = sp.getString("UserId", "");
        cmpguid = sp.getString("CmpGuid", "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_scan, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the scan entry opens the dialog; other items, including the home button, fall
        // through to the superclass.
        if (item.getItemId() == R.id.scan_item) {
            itemscan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void itemscan() {

        // Each call builds a new dialog and adapter and repoints the itemedit, item_view and
        // itemok fields at this dialog's views.
        final Dialog dialog = new Dialog(StockSummaryActivity.this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.itemedit_dailog);

        itemedit = dialog.findViewById(R.id.Item_text);
        item_view = dialog.findViewById(R.id.item_view);
        itemok = dialog.findViewById(R.id.okbutton_item);

        // The watcher refers to item_adapter, assigned below. The user cannot type before this
        // method returns, so the adapter is set by then.
        itemedit.addTextChangedListener(itemsearch);
        dialog.show();

        Cursor cursor = db1.get_onlyitem(userid, cmpguid);
        cursor.moveToFirst();

        itemnamelist.clear();
        if (cursor.getCount() > 0) {
            do {
                itemname = cursor.getString(0);
                itemnamelist.add(itemname);

            } while (cursor.moveToNext());
        }
        cursor.close();

        item_adapter = new SearchableAdapter(getApplicationContext(), itemnamelist);
        item_view.setAdapter(item_adapter);
        // The list starts hidden and appears once the watcher sees text.
        item_view.setVisibility(View.INVISIBLE);
        item_view.setTextFilterEnabled(true);

        item_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped name, alias or part number is looked up as OK looks up typed text.
                String name = String.valueOf(item_adapter.getItem(position));

                // Setting the text fires the watcher first, then performClick runs the same
                // validation as pressing OK.
                itemedit.setText(name);
                itemok.performClick();
            }
        });

        itemok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemname = itemedit.getText().toString();
                // Empty or whitespace-only text is rejected and the dialog stays open.
                if (itemname.equals("") || itemname.trim().length() == 0) {
                    itemedit.setError("Please Scan Valid Item");
                }
                else {
                    // Only column 0 is kept, and with several matching rows the last one wins.
                    // That database name, not the typed text, is used for the stock query. The
                    // cursor is closed whether or not a row matched.
                    Cursor cursor = db1.getitemname(userid, cmpguid, itemname);
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        do {
                            itemname = cursor.getString(0);
                        } while (cursor.moveToNext());
                        dialog.dismiss();

                        selectitemstocklist(itemname);
                    }
                    else
                    {
                        itemedit.setError("Scan item is not valid and Item is not exist");
                    }
                    cursor.close();
                }
            }
        });
    }

    private void selectitemstocklist(String name) {
        // Columns are read by name, so the query must return ITEMNAME, ITEMQTY and ITEMUNIT. A
        // missing column gives index -1, and getString throws. No rows leave the list empty.
        Cursor cursor = db1.get_itemlist(userid, cmpguid, name);
        cursor.moveToFirst();

        arraylist.clear();
        if (cursor.getCount() > 0) {
            do {
                String ITEMNAME = cursor.getString(cursor.getColumnIndex("ITEMNAME"));
                String ITEMQTY = cursor.getString(cursor.getColumnIndex("ITEMQTY"));
                String ITEMUNIT = cursor.getString(cursor.getColumnIndex("ITEMUNIT"));

                // Quantity and unit are joined with one space, so "5" and "PCS" give "5 PCS". A
                // null part is concatenated as the text "null". The unit alone is also passed to
                // Stock.
                String QTYUNIT = ITEMQTY+" "+ITEMUNIT;

                Stock ld = new Stock(ITEMNAME, QTYUNIT, ITEMUNIT);
                arraylist.add(ld);

            } while (cursor.moveToNext());
        }
        cursor.close();

        stockadapter = new StockViewAdapter(StockSummaryActivity.this, arraylist);
        stocklist.setAdapter(stockadapter);
    }

    TextWatcher itemsearch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Clearing the box restores the unfiltered list and hides it; any other text filters
            // and shows the matches.
            if (TextUtils.isEmpty(s)) {

                item_adapter.getFilter().filter("");
                item_view.clearTextFilter();
                item_view.setVisibility(View.INVISIBLE);

            } else {
                item_adapter.getFilter().filter(s);
                item_view.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onBackPressed() {
        // super finishes this activity, then HomeActivity starts with an empty "FLAG_DASH" extra.
        super.onBackPressed();
        Intent i = new Intent(StockSummaryActivity.this, HomeActivity.class);
        i.putExtra("FLAG_DASH","");
        startActivity(i);
    }
}
