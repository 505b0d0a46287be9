/*
 * Looks up an item the user scans or types and lists its prices. The scan menu action opens a
 * dialog whose edit box filters a list of all item names loaded from the local database. Tapping a
 * suggestion or pressing OK checks the text against the database. On a match the dialog closes and
 * the screen list fills with name and rate rows. User and company ids are read from the "login"
 * preferences in onCreate and kept in static fields that every query uses. Back returns to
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
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melledor.salesorder.Adapter.PriceListAdapter;
import com.melledor.salesorder.Adapter.SearchableAdapter;
import com.melledor.salesorder.Database.DataBaseHelper;
import com.melledor.salesorder.HomeActivity;
import com.melledor.salesorder.Model.Price;
import com.melledor.salesorder.R;

import java.util.ArrayList;

public class PriceListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    ListView pricelist;
    PriceListAdapter priceadapter;
    /**
     * Static, so it outlives the instance. Each successful lookup clears and refills it, then
     * hands it to a new adapter.
     */
    public static ArrayList<Price> arraylist1;
    public static String userid,cmpguid;
    String itemname;
    public static DataBaseHelper db1;
    SharedPreferences myPrefs;
    static SharedPreferences sp;

    SearchableAdapter item_adapter;
    EditText itemedit;
    /**
     * Static and shared across instances. itemscan clears it before loading, so reopening the
     * dialog does not duplicate names.
     */
    static ArrayList<String> itemnamelist = new ArrayList<>();
    Button itemok;
    ListView item_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list);

        db1 = new DataBaseHelper(PriceListActivity.this);
        // myPrefs and sp open the same "login" preferences file; only sp is read here.
        myPrefs = getSharedPreferences("login", MODE_PRIVATE);
        sp = getSharedPreferences("login", Context.MODE_PRIVATE);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("PRICE LIST");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                finish();
            }
        });

        pricelist = findViewById(R.id.pricelist);

        arraylist1 =new ArrayList<Price>();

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
        // Only the scan entry is handled here; any other item, including the home button, goes to
        // the superclass.
        if (item.getItemId() == R.id.scan_item) {
            itemscan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void itemscan() {

        // A new dialog, adapter and suggestion list are built on each call. The fields itemedit,
        // item_view and itemok refer to this dialog's views until the next call replaces them.
        final Dialog dialog = new Dialog(PriceListActivity.this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.itemedit_dailog);

        itemedit = dialog.findViewById(R.id.Item_text);
        item_view = dialog.findViewById(R.id.item_view);
        itemok = dialog.findViewById(R.id.okbutton_item);
        // The watcher uses item_adapter, which is assigned a few lines below. Typing can only
        // begin after this method returns, so the adapter exists by then.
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
        // Suggestions stay hidden until text is entered, and the watcher shows them.
        item_view.setVisibility(View.INVISIBLE);
        item_view.setTextFilterEnabled(true);

        item_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped name, alias or part number is looked up as OK looks up typed text.
                String name = String.valueOf(item_adapter.getItem(position));

                // Setting the text also fires the watcher, which refilters the suggestions before
                // OK runs the lookup.
                itemedit.setText(name);
                itemok.performClick();
            }
        });

        itemok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemname = itemedit.getText().toString();
                // Blank or whitespace-only input is rejected and the dialog stays open.
                if (itemname.equals("") || itemname.trim().length() == 0) {
                    itemedit.setError("Please Scan Valid Item");
                }
                else {
                    // Only column 0 is read. When several rows match, the loop leaves the last
                    // row's value in itemname, and that name drives the price query. The cursor is
                    // closed on both the match and no-match paths.
                    Cursor cursor = db1.getitemname(userid, cmpguid, itemname);
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        do {
                            itemname = cursor.getString(0);
                        } while (cursor.moveToNext());
                        dialog.dismiss();

                        selectitempricelist(itemname);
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

    private void selectitempricelist(String name)
    {
        // Columns are found by name, so the query must return ITEMNAME and ITEMRATE.
        // getColumnIndex gives -1 for a missing column, and getString then throws. Zero rows leave
        // an empty list and adapter.
        Cursor cursor = db1.get_pricelist(userid, cmpguid, name);
        System.out.println("name:"+name);
        cursor.moveToFirst();

        arraylist1.clear();
        if (cursor.getCount() > 0) {
            do {
                String ITEMNAME = cursor.getString(cursor.getColumnIndex("ITEMNAME"));
                String ITEMRATE = cursor.getString(cursor.getColumnIndex("ITEMRATE"));

                Price ld = new Price(ITEMNAME,ITEMRATE);
                arraylist1.add(ld);

            } while (cursor.moveToNext());
        }
        cursor.close();

        priceadapter = new PriceListAdapter(PriceListActivity.this, arraylist1);
        pricelist.setAdapter(priceadapter);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return true;
    }

    /**
     * Uses item_adapter and item_view from itemscan, so it needs the dialog to have been opened at
     * least once. Returning false leaves the caller's default handling in place.
     */
    @Override
    public boolean onQueryTextChange(String s) {

        item_adapter.getFilter().filter(s);
        item_view.setVisibility(View.VISIBLE);
        return false;
    }

    TextWatcher itemsearch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Empty text resets the filter to the full list and hides it; any other text filters
            // by the typed characters and shows the matches.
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
        // super finishes this activity, then HomeActivity is started with an empty "FLAG_DASH"
        // extra.
        super.onBackPressed();
        Intent i = new Intent(PriceListActivity.this, HomeActivity.class);
        i.putExtra("FLAG_DASH","");
        startActivity(i);
    }
}
