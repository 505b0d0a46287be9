/*
 * Shows the signed-in user's sales orders for one day as a list, starting with today and switching
 * to a day picked from a calendar dialog, with a toolbar search that filters the loaded list by
 * text. filterdatequry is the single loading path: it writes the day into the header label,
 * queries DataBaseHelper with the user id and company id read from the "login" preferences,
 * rebuilds arraylist and sets a fresh SalesOrderViewAdapter. onQueryTextChange filters through
 * that adapter, so it relies on onCreate having loaded once. Both the toolbar's back arrow and the
 * back key reopen HomeActivity.
 */
package com.melledor.salesorder.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melledor.salesorder.Adapter.SalesOrderViewAdapter;
import com.melledor.salesorder.Database.DataBaseHelper;
import com.melledor.salesorder.HomeActivity;
import com.melledor.salesorder.Model.Salesorder;
import com.melledor.salesorder.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ViewSalesOrderActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    public static DataBaseHelper db1;
    public static ArrayList<Salesorder> arraylist;
    ListView listview;
    private SalesOrderViewAdapter salesviewadapter;
    Calendar calendar;
    MenuItem searchItem,DateItem;
    /**
     * Written row by row in filterdatequry, so after a load these hold the last row's values;
     * OrderDate is first read from preferences in onCreate and then overwritten the same way.
     */
    public static String customerval, ordernoval, status;
    public static String OrderDate;
    Double billamtval;
    static String date;
    int year, month, day;
    DatePickerDialog datePickerDialog;
    static CalendarView calenderval;
    TextView selecte_date, dateval;
    String currentdate;
    static SharedPreferences sp;
    public static String userid, cmpguid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_sales_order);

        // Recreated on each onCreate; filterdatequry then clears and refills this same list in
        // place.
        arraylist= new ArrayList<>();

        listview = findViewById(R.id.listview);
        selecte_date=findViewById(R.id.date);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("SALES ORDER DETAILS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                Intent home = new Intent(ViewSalesOrderActivity.this, HomeActivity.class);
                home.putExtra("FLAG_DASH","");
                startActivity(home);
            }
        });
        db1 = new DataBaseHelper(this);
        // "UserId" and "CmpGuid" fall back to empty strings when absent, and those values still go
        // into every query.
        sp = getSharedPreferences("login", MODE_PRIVATE);
        userid = sp.getString("UserId", "");
        cmpguid = sp.getString("CmpGuid", "");
        OrderDate = sp.getString("OrderDate", "");
        Date c = Calendar.getInstance().getTime();

        // Today's date in the same dd-MM-yyyy form that formatDate produces, so the first load and
        // calendar picks hand the query strings of one shape; currentdate keeps it for picks after
        // today.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c);
        currentdate=formattedDate;
        filterdatequry(formattedDate);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_sales, menu);
        searchItem = menu.findItem(R.id.search);
        DateItem = menu.findItem(R.id.date_dialog);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        // The search view is set up on each tap of the search item, using the item stored in
        // onCreateOptionsMenu; setIconified(false) opens the text field at once.
        if (id == R.id.search) {
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint("Search Customer");
            searchView.setOnQueryTextListener(this);
            searchView.setIconified(false);
        }
        if (id == R.id.date_dialog){
            dateselecte();

        }
        // Returns true for every item, including ones neither branch handles.
        return true;
    }

    /**
     * Opens the calendar dialog, seeded with the date the header currently shows; dateval and
     * calenderval are rebound to the new dialog's views on each call.
     */
    private void dateselecte() {
        final Dialog dialog = new Dialog(this,R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.dateselecte_dailog);

        dateval=dialog.findViewById(R.id.selecte_date);
        calenderval=dialog.findViewById(R.id.calender);
        dialog.show();

        String dateval_txt=selecte_date.getText().toString();
        dateval.setText(dateval_txt);

        // The first day change closes the dialog and reloads the list, so each dialog takes one
        // pick.
        calenderval.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {

                String dateselecte=formatDate(year,month,dayOfMonth);
                dateval.setText(dateselecte);
                // The picked date is compared with today's: a date after today loads today's
                // orders, today or an earlier date loads the picked date.
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                if (picked.after(Calendar.getInstance())){

                    String dateselecte1=currentdate;
                    System.out.println("dateselecte:"+dateselecte1);
                    dialog.dismiss();
                    filterdatequry(dateselecte1);
                }
                else {

                    String dateselecte1=dateval.getText().toString();
                    System.out.println("dateselecte:"+dateselecte1);
                    dialog.dismiss();
                    filterdatequry(dateselecte1);
                }

            }
        });

    }

    /**
     * setTimeInMillis(0) drops the current time of day before the date is set; month is zero-based
     * as CalendarView passes it, so year y, month 0, day 5 formats as "05-01-y".
     */
    private static String formatDate(int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, dayOfMonth);
        Date chosenDate = cal.getTime();
        return new SimpleDateFormat("dd-MM-yyyy").format(chosenDate);
    }



    private void filterdatequry(String dateselect){
        selecte_date.setText(dateselect);
        // Columns are read by index: 0 order number, 1 bill amount as a double, 2 customer, 3
        // status, 4 order date.
        Cursor res = db1.selectsalesorder(userid, cmpguid,dateselect);
        arraylist.clear();
        System.out.println("");
        // moveToFirst runs even on an empty cursor; the count check then skips the loop, leaving
        // the list empty and the adapter showing no rows.
        res.moveToFirst();
        if (res.getCount() > 0) {
            do {

                ordernoval = res.getString(0);
                billamtval = res.getDouble(1);
                customerval = res.getString(2);
                status = res.getString(3);
                OrderDate = res.getString(4);
                Salesorder salesorder = new Salesorder(ordernoval, billamtval, customerval, status, OrderDate);
                arraylist.add(salesorder);
                System.out.println("dsar:"+ordernoval);
            }
            while (res.moveToNext());
        }
        res.close();

        // A new adapter per load starts from the full day's list, so text filtering applies to the
        // newly loaded orders.
        salesviewadapter = new SalesOrderViewAdapter(this,arraylist);
        listview.setAdapter(salesviewadapter);

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling; filtering happens as
        // the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Empty text resets the adapter's filter with "" and also clears the ListView's own text
        // filter.
        if (TextUtils.isEmpty(s)) {
            salesviewadapter.filterData("");
            listview.clearTextFilter();
        } else {
            salesviewadapter.filterData(s);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity before HomeActivity starts, the same sequence as the
        // toolbar arrow.
        super.onBackPressed();
        Intent back = new Intent(ViewSalesOrderActivity.this, HomeActivity.class);
        back.putExtra("FLAG_DASH","");
        startActivity(back);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
