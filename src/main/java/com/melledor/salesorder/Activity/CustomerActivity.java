/*
 * Builds the customer screen from the local database. It reads the parties stored for the
 * signed-in user and the chosen company, groups the rows by party name into CustomerName entries
 * for an expandable list, and filters that list as the user types. The UserId is the one written
 * at sign-in and the CmpGuid is the one of the chosen company, both read from the "login"
 * preferences.
 */
package com.melledor.salesorder.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melledor.salesorder.Adapter.CustomerListAdapter;
import com.melledor.salesorder.Database.DataBaseHelper;
import com.melledor.salesorder.Model.Customer;
import com.melledor.salesorder.Model.CustomerName;
import com.melledor.salesorder.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Lists the parties of the chosen company, one group per party name, each holding the contact and
 * address entries stored under that name. The search box filters the groups by name.
 */
public class CustomerActivity extends AppCompatActivity {

    /**
     * Static, because CustomerListAdapter expands and collapses groups through it.
     */
    public static ExpandableListView mylist;
    CustomerListAdapter customeradapter;
    DataBaseHelper db1;
    SharedPreferences sp;
    EditText inputSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);

        db1 = new DataBaseHelper(CustomerActivity.this);
        sp = getSharedPreferences("login", Context.MODE_PRIVATE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("CUSTOMERS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Each new instance replaces the shared static view, so the adapter works on the list of
        // the most recently created screen.
        mylist = findViewById(R.id.customerlist);
        inputSearch = findViewById(R.id.inputSearch);

        // A missing key gives an empty string, which is passed to the query as it is.
        String userid = sp.getString("UserId", "");
        String cmpguid = sp.getString("CmpGuid", "");

        // Parties that share a name become one group, in the order they were stored.
        LinkedHashMap<String, ArrayList<Customer>> groups = new LinkedHashMap<String, ArrayList<Customer>>();
        Cursor cursor = db1.selectcustomer(userid, cmpguid);
        // Example: rows for parties A, B, A give two groups, with A holding both of its entries
        // and B holding one. A comes first because the map keeps the order in which keys were
        // first inserted.
        while (cursor.moveToNext()) {
            String partyname = cursor.getString(cursor.getColumnIndex("PARTYNAME"));
            // Columns are looked up by name on every row; each entry keeps the contact person,
            // four address lines, the mobile and the phone.
            Customer customer = new Customer(cursor.getString(cursor.getColumnIndex("CONTACTPER")),
                    cursor.getString(cursor.getColumnIndex("ADD1")), cursor.getString(cursor.getColumnIndex("ADD2")),
                    cursor.getString(cursor.getColumnIndex("ADD3")), cursor.getString(cursor.getColumnIndex("ADD4")),
                    cursor.getString(cursor.getColumnIndex("LEDGERMOBILE")), cursor.getString(cursor.getColumnIndex("LEDGERPHONE")));
            if (!groups.containsKey(partyname)) {
                groups.put(partyname, new ArrayList<Customer>());
            }
            groups.get(partyname).add(customer);
        }
        // The cursor is closed before the adapter is built, since the groups hold the strings read
        // from it and no longer need the cursor.
        cursor.close();

        // The list handed to the adapter follows the map's key order, so groups appear in the
        // order their first row was stored.
        ArrayList<CustomerName> customerlist = new ArrayList<CustomerName>();
        for (String partyname : groups.keySet()) {
            customerlist.add(new CustomerName(partyname, groups.get(partyname)));
        }
        customeradapter = new CustomerListAdapter(CustomerActivity.this, customerlist);
        mylist.setAdapter(customeradapter);

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, deletions included, with the whole current text rather
                // than only the changed part.
                customeradapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
