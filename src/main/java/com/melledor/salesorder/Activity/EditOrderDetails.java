/*
 * Edits one stored sales order, chosen by the "Orderno" intent extra. onCreate loads the order's
 * header into the screen and copies its lines into working rows, and both the swipe list and the
 * item dialogs edit those rows. On save, SaveOrderdetails rewrites the stored header and lines
 * from the screen and the working rows. Saveordertotally then reads the stored rows back and posts
 * them as JSON through NetworkManager. State is shared through static fields (db1, userid,
 * cmpguid, orderno, srno, the total views, arraylist and its adapter), so onCreate must run before
 * counttotal, additemtolist or any dialog. Each exit path calls deleteorder and opens
 * ViewSalesOrderActivity.
 */
package com.melledor.salesorder.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.melledor.salesorder.Adapter.InvoiceviewAdapter;
import com.melledor.salesorder.Adapter.SearchableAdapter;
import com.melledor.salesorder.Database.DataBaseHelper;
import com.melledor.salesorder.Model.Invoiceview;
import com.melledor.salesorder.R;
import com.melledor.salesorder.network.NetworkManager;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most screen state lives in static fields so that the static counttotal can reach the database
 * helper, the user and company keys and the three total views; onCreate and the dialogs set them,
 * and each new instance overwrites them.
 */
public class EditOrderDetails extends AppCompatActivity {

    static TextView paymenttypetxt,subtotaltxt,taxvaltxt,totalamttxt,rate;
    EditText customertxt,phonetxt,qty,narrationtxt,remarkval;
    Button savebtn;
    static SwipeMenuListView selecteditem;
    static InvoiceviewAdapter invoiceviewAdapter;
    /**
     * arraylist mirrors the rows of the list view in display order; the swipe menu's position
     * indexes into it, so it is always replaced together with the adapter in additemtolist.
     */
    public static ArrayList<Invoiceview> arraylist;
    static DataBaseHelper db1;
    static String userid,cmpguid;
    public static TextView order_txt;
    String txttaxval,narration_val,phoneval,customerval,totalamtval,subtotalval,paymenttypeval,invoicedateval;
    String rateval;
    int x =0;
    static ArrayList<String> vitem  = new ArrayList<String>();
    static ArrayList<String> vqty  = new ArrayList<String>();
    static ArrayList<String> vsrno  = new ArrayList<String>();
    static ArrayList<String> vsrno1  = new ArrayList<String>();
    static ArrayList<String> vrate  = new ArrayList<String>();
    static ArrayList<String> vamount  = new ArrayList<String>();
    static ArrayList<String> vunit  = new ArrayList<String>();
    static ArrayList<String> vremark  = new ArrayList<String>();
    static TextView itemnametxt,invoicenotxt,invoicedatetxt,focamtval;
    /**
     * orderno comes from the launching intent and is passed to every working-row query, insert,
     * update and delete on this screen.
     */
    static String srno,srno1,itemval,itemuom,itemqty,itemrate,itemremark,itemamount,item_masterid,itemmaster_id,orderno;
    static Context mContext;
    Button cancelbtn,itemok,saveandadditem;
    EditText itemedit;
    String itemname;
    String item_name,itemmasterid;
    /**
     * itemmasteridval is filled by the edit dialog's lookup and written back with the updated row;
     * the add dialog uses itemmasterid instead.
     */
    static String itemmasteridval;
    /**
     * Names from get_onlyitem for the search dialog; the list is cleared before each refill, so
     * reopening the dialog does not repeat names.
     */
    static ArrayList<String> itemnamelist = new ArrayList<>();
    SearchableAdapter item_adapter;
    ListView item_view;
    EditText inputSearch;
    private long mLastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editorderdetails);

        invoicenotxt = findViewById(R.id.invoicenotxt);
        invoicedatetxt = findViewById(R.id.invoicedatetxt);
        paymenttypetxt = findViewById(R.id.paymenttypetxt);
        customertxt = findViewById(R.id.customertxt);
        phonetxt = findViewById(R.id.phonetxt);
        subtotaltxt = findViewById(R.id.subtotaltxt);
        taxvaltxt = findViewById(R.id.taxvaltxt);
        totalamttxt = findViewById(R.id.totalamttxt);
        narrationtxt = findViewById(R.id.narrationtxt);
        selecteditem = findViewById(R.id.selecteditem);
        selecteditem.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        savebtn = findViewById(R.id.savebtn);
        cancelbtn = findViewById(R.id.cancel_btn);
        // The preferences are stored in SalesorderActivity's static field and read from it below.
        SalesorderActivity.sp = getSharedPreferences("login", MODE_PRIVATE);
        Intent in = getIntent();
        Bundle  b  =   in.getExtras();
        // getExtras must be non-null and must carry "Orderno"; without extras this call throws
        // before anything loads.
        orderno = b.getString("Orderno");
        // The application context outlives this screen; it is later handed to SearchableAdapter in
        // the search dialog.
        mContext = this.getApplicationContext();
        db1  =  new DataBaseHelper(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("EDIT SALESORDER DETAILS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
                // finish() only schedules the close, so deleteorder and the start of the list
                // screen below still run.
                db1.deleteorder();

                Intent intent = new Intent(EditOrderDetails.this, ViewSalesOrderActivity.class);
                intent.putExtra("FLAG_DASH", "");
                startActivity(intent);

            }
        });
        // Both keys default to "" when absent from the login preferences and are passed as filters
        // to every database call on this screen.
        userid = SalesorderActivity.sp.getString("UserId","");
        cmpguid = SalesorderActivity.sp.getString("CmpGuid","");
        // Called with this order number before the lines are copied in with inserttempdata; the
        // same call is repeated after a save in SaveOrderdetails and Saveordertotally.
        db1.deleteorderitem(orderno);

        // The header query is filtered by user, company and order number; if several rows come
        // back, each one rewrites the same views and fields, so the last row's values remain.
        Cursor cursor = db1.selectsalesorderdetails(userid,cmpguid,orderno);
        // moveToFirst comes before the count check because the do-while reads the current row
        // before advancing; with zero rows the block is skipped and the views keep their layout
        // text.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                BigDecimal bd;
                // Columns 1 to 8 are read by position, so the query must return date, payment
                // type, customer, phone, subtotal, tax, total and narration in that order.
                invoicedateval = cursor.getString(1);
                paymenttypeval = cursor.getString(2);
                customerval = cursor.getString(3);
                phoneval = cursor.getString(4);
                subtotalval = cursor.getString(5);
                txttaxval = cursor.getString(6);
                totalamtval = cursor.getString(7);
                narration_val = cursor.getString(8);
                invoicenotxt.setText(orderno);
                paymenttypetxt.setText(paymenttypeval);
                invoicedatetxt.setText(invoicedateval);
                customertxt.setText(customerval);
                phonetxt.setText(phoneval);

                // "#######.##" keeps at most two decimals and drops trailing zeros. 12.50 shows as
                // "12.5" and 100.0 as "100". Double.valueOf throws if the column is null or not
                // numeric. The decimal point is always ".", as the values are saved back from
                // these fields and parsed again.
                bd = new BigDecimal(Double.valueOf(subtotalval));
                String subtotal = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);
                bd = new BigDecimal(Double.valueOf(txttaxval));
                String taxtotal = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);
                bd = new BigDecimal(Double.valueOf(totalamtval));
                String totaltx = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);

                subtotaltxt.setText(subtotal);
                taxvaltxt.setText(taxtotal);
                totalamttxt.setText(totaltx);


                narrationtxt.setText(narration_val);


            } while (cursor.moveToNext());
        }
        cursor.close();
        arraylist = new ArrayList<Invoiceview>();
        // Lines are read in the order the query returns them; that order becomes both the display
        // order and the 1..n serials.
        Cursor cursor1 = db1.selectsalesorderitemdetails(userid, cmpguid, orderno);
        cursor1.moveToFirst();
        if (cursor1.getCount() > 0) {
            // Working rows are renumbered 1..n in cursor order. srno still ends up
            // holding the last stored serial, which is what the add dialog increments.
            int r = 1;
            do {
                BigDecimal bd;
                itemval = cursor1.getString(0);
                itemqty = cursor1.getString(1);
                itemuom = cursor1.getString(2);
                itemrate = cursor1.getString(3);
                itemamount = cursor1.getString(4);
                itemremark = cursor1.getString(5);
                srno = cursor1.getString(6);
                item_masterid = cursor1.getString(7);

                bd = new BigDecimal(Double.valueOf(itemqty));
                String itemqtytxt = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);

                bd = new BigDecimal(Double.valueOf(itemrate));
                String rate = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);
                bd = new BigDecimal(Double.valueOf(itemamount));
                String amount = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);
                // The working copy stores the already formatted strings, so a stored quantity of
                // 2.0 becomes "2" and a rate of 12.50 becomes "12.5".
                db1.inserttempdata(orderno, String.valueOf(r),itemval, itemuom,itemqtytxt,rate,amount,itemremark,item_masterid, cmpguid,userid);
                // The list row carries the same serial r as the working row just inserted, so
                // swipe edit and delete can find that row by serial.
                Invoiceview invoiceview = new Invoiceview(String.valueOf(r), itemval, itemqtytxt,rate,amount,itemremark);
                arraylist.add(invoiceview);
                r++;

            } while (cursor1.moveToNext());
        }
        cursor1.close();

        // The adapter holds this list instance; additemtolist later replaces both the list and the
        // adapter together.
        invoiceviewAdapter = new InvoiceviewAdapter(this, arraylist);
        selecteditem.setAdapter(invoiceviewAdapter);

        // A tap on any of these three fields erases its text, so once the field is touched the
        // loaded value has to be retyped.
        customertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customertxt.setText("");
            }
        });

        phonetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phonetxt.setText("");
            }
        });
        narrationtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                narrationtxt.setText("");
            }
        });
        savebtn.setVisibility(View.VISIBLE);
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone is checked first; only a non-empty phone reaches the line-count check, and
                // only after both checks pass is anything written.
                String phone = phonetxt.getText().toString();
                // The list view's count is the number of adapter rows, which are built from the
                // working rows.
                String itemcount =  String.valueOf(selecteditem.getCount());
                if (phone.isEmpty()){

                    // Here validatephone only marks the field with an error; its return value is
                    // not needed, because this branch already knows the phone is empty.
                    validatephone();
                }else {
                    if(itemcount.equals("0")) {
                        selecteditem.requestFocus();
                        Toasty.error(EditOrderDetails.this, "Select Item", Toasty.LENGTH_LONG).show();
                    }else{
                        // Order matters: SaveOrderdetails replaces the stored header and lines
                        // from the screen and the working rows, and Saveordertotally then reads
                        // those stored rows back to build the upload.
                        SaveOrderdetails();
                        Saveordertotally();
                        db1.deleteorder();
                        Intent inn = new Intent(EditOrderDetails.this,ViewSalesOrderActivity.class);
                        startActivity(inn);
                        // The working rows are gone, so a second save from this screen would
                        // store the order without lines.
                        finish();
                    }
                }

            }
        });
        // Cancel skips both save steps and leaves the same way as the toolbar arrow, but starts
        // the list screen without the FLAG_DASH extra.
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db1.deleteorder();
                Intent inn = new Intent(EditOrderDetails.this,ViewSalesOrderActivity.class);
                startActivity(inn);
                finish();
            }
        });



        // Every row gets the same two buttons, and the order they are added in fixes the indices
        // the click listener switches on: 0 edits, 1 deletes.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem editItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item width
                editItem.setWidth(dp2px(78));
                // set a icon
                editItem.setIcon(R.drawable.ic_mode_edit_black_24dp);
                // add to menu
                menu.addMenuItem(editItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item width
                deleteItem.setWidth(dp2px(78));
                deleteItem.setIcon(R.drawable.ic_delete_black_24dp);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

// set creator
        selecteditem.setMenuCreator(creator);
        selecteditem.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Edit works by position; the dialog reads the row from arraylist at that
                        // position.
                        additemqtydialog(String.valueOf(invoiceviewAdapter.getItem(position)), position);

                        break;
                    case 1:
                        // Deletion goes by serial, not position: the working row with this order
                        // number and serial is removed, then the list and totals are rebuilt from
                        // the remaining rows. Serials are not renumbered, so deleting row 2 of 1,
                        // 2, 3 leaves 1 and 3.
                        String orderno1 = invoiceviewAdapter.getItem(position).getSrno();
                        db1.deletesingleorder(orderno, orderno1);
                        // Clearing and notifying empties the visible list at once; additemtolist
                        // then installs a fresh list and adapter.
                        arraylist.clear();
                        invoiceviewAdapter.notifyDataSetChanged();
                        additemtolist(orderno, userid, cmpguid);
                        counttotal(orderno);

                        break;
                }

                return true;
            }
        });

// set SwipeListener
        selecteditem.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
// set MenuStateChangeListener
        selecteditem.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {

            }
        });
    }
    /**
     * Replaces the stored order with the edited one: both stored parts for this order, user and
     * company are removed, then the header is written from the screen fields and one stored line
     * is written per working row. The totals saved are the texts on screen, as counttotal or the
     * load step last formatted them.
     */
    private void SaveOrderdetails() {
        db1.deleteorderalldeails(orderno,cmpguid,userid);
        db1.deleteorderallideails(orderno,cmpguid,userid);

        String invoiceno = "";
        String orderdate = "";
        String paymenttype ="";
        String customer ="";
        String phone ="";
        String subtotal ="";
        String taxvalue ="";
        String total ="";
        String narration;

        invoiceno = invoicenotxt.getText().toString();
        customer = customertxt.getText().toString();
        orderdate = invoicedatetxt.getText().toString();
        phone = phonetxt.getText().toString();
        subtotal = subtotaltxt.getText().toString();
        taxvalue = taxvaltxt.getText().toString();
        total = totalamttxt.getText().toString();
        if (narrationtxt != null) {
            narration = narrationtxt.getText().toString();
        } else {
            narration = null;
        }
        paymenttype = paymenttypetxt.getText().toString();

        // The header values are the view texts exactly as displayed, with a fixed "NO" passed in
        // its position for every save from this screen.
        db1.insertsalesorderaccountdetails(invoiceno, orderdate, paymenttype, customer, phone,subtotal,taxvalue,total,"NO", narration, cmpguid, userid);


        // view_order_data columns are read by position as name, qty, rate, amount, unit, serial,
        // remark and master id; the insert below takes them in a different parameter order.
        Cursor cursor1 = db1.view_order_data(invoiceno,userid,cmpguid);
        while (cursor1.moveToNext())
        {
            String itemname = cursor1.getString(0);
            String itemqty = cursor1.getString(1);
            String itemrate = cursor1.getString(2);
            String itemtotal = cursor1.getString(3);
            String itemunit = cursor1.getString(4);
            String srno = cursor1.getString(5);
            String remark = cursor1.getString(6);
            String itemmasterid = cursor1.getString(7);

            db1.insertsalesorderinventorydetails(invoiceno,orderdate,srno,itemname,itemunit,itemqty,itemrate,itemtotal,remark,itemmasterid, cmpguid, userid);
        }
        cursor1.close();
        db1.deleteorderitem(invoiceno);
    }
    /**
     * Builds the upload from the stored tables, not from the screen. Each header row for this
     * order becomes one object with its lines nested under SalesOrderDetails, giving
     * {"AppSendSalesOrderDetails":[{header fields, "SalesOrderDetails":[lines]}]}.
     */
    private void Saveordertotally() {

        // The order number is read from the header view, which onCreate filled from the intent.
        String orderno = invoicenotxt.getText().toString();
        db1.deleteorderitem(orderno);
        Cursor cursor = db1.get_salesorderaccountdata(orderno,userid,cmpguid);
        JSONArray sales_array = new JSONArray();
        while (cursor.moveToNext()) {
            // Each order carries only its own lines.
            JSONArray details_array = new JSONArray();
            JSONObject sales_order = new JSONObject();
            BigDecimal bd;
            String orderno1 = cursor.getString(1);
            String orderdate = cursor.getString(2);
            String paymenttype = cursor.getString(3);
            String customer = cursor.getString(4);
            String phone = cursor.getString(5);
            String subtotal = cursor.getString(6);//double
            // Money fields are reformatted to at most two decimals without trailing zeros, so a
            // stored 210.00 is sent as "210".
            bd = new BigDecimal(Double.valueOf(subtotal));
            String subtotal1 = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);
            String taxvalue = cursor.getString(7);//double
            bd = new BigDecimal(Double.valueOf(taxvalue));
            String taxvalue1 = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);
            String total = cursor.getString(8);//double
            bd = new BigDecimal(Double.valueOf(total));
            String total1 = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);
            String narration = cursor.getString(10);


            try {
                sales_order.put("OrderNo",orderno1);
                sales_order.put("OrderDate",orderdate);
                sales_order.put("PaymentType",paymenttype);
                sales_order.put("CustomerName",customer);
                sales_order.put("LedgerPhone",phone);
                sales_order.put("SubTotal",subtotal1);
                sales_order.put("TaxVal",taxvalue1);
                sales_order.put("TotalAmt",total1);
                sales_order.put("Narration",narration);
                sales_order.put("CmpGuid",cmpguid);
                sales_order.put("UserID",userid);
                // details_array is attached before the item loop fills it. JSONObject keeps the array
                // reference, so rows added later still appear in the serialized payload.
                sales_order.put("SalesOrderDetails", details_array);

                sales_array.put(sales_order);

            } catch (Exception e) {
                System.out.println("exception e:"+e.getMessage());
            }
            // Lines are filtered by the method's orderno, the same number the header query used.
            Cursor cursor1 = db1.get_salesorderinventorydata(orderno,userid,cmpguid);
            while (cursor1.moveToNext()) {
                JSONObject sales_details = new JSONObject();
                BigDecimal bd1;
                String orderno2 = cursor1.getString(1);
                String srno = cursor1.getString(3);
                String itemname = cursor1.getString(4);
                String unit = cursor1.getString(5);
                // Quantity and amount are reformatted like the header money; the rate is sent
                // exactly as stored.
                String qty = cursor1.getString(6);//float
                bd1 = new BigDecimal(Double.valueOf(qty));
                String qty1 = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd1);
                String rate = cursor1.getString(7);
                String total_rate = cursor1.getString(8);//float
                bd1 = new BigDecimal(Double.valueOf(total_rate));
                String total_rate1 = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd1);
                String remark = cursor1.getString(9);
                String masterid = cursor1.getString(10);





                try {
                    sales_details.put("OrderNo",orderno2);
                    sales_details.put("SrNo",srno);
                    sales_details.put("ItemName",itemname);
                    sales_details.put("ItemUnit",unit);
                    sales_details.put("ItemQty",qty1);
                    sales_details.put("ItemRate",rate);
                    sales_details.put("ItemAmount",total_rate1);
                    sales_details.put("Remarks",remark);
                    sales_details.put("ItemMasterID",masterid);

                    details_array.put(sales_details);
                } catch (Exception e) {
                    System.out.println("exception e:"+e.getMessage());
                }
            }
            cursor1.close();
        }
        cursor.close();
        JSONObject mainobject = new JSONObject();
        try {
            mainobject.put("AppSendSalesOrderDetails",sales_array);

            System.out.println("sales_array" + sales_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String order_details = mainobject.toString();

        System.out.println("OrderDetails:" + order_details);
        try {
            // The finished payload is handed to NetworkManager with code 101; this method does not
            // wait for or inspect the result, and any exception from starting it is only printed.
            new NetworkManager(order_details, 101).execute();
        } catch (Exception e) {
            System.out.println("exception :" + e.getMessage());
        }

    }
    /**
     * Add dialog for a chosen item name. The rate, item name and master id come from getitemrate,
     * with the last row winning; with no row the rate shows "0". Saving appends a working row with
     * the next serial, then rebuilds the list and the totals.
     */
    private void additemqtydialog(final String itemname) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.itemselectiondialog);
        dialog.setTitle("Item Selection");

        Cursor cursor = db1.getitemrate(userid,cmpguid,itemname);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                rateval = cursor.getString(0);

                item_name = cursor.getString(1);
                itemmasterid = cursor.getString(2);

            } while (cursor.moveToNext());
        }else {
            rateval = "0";
        }
        itemnametxt = dialog.findViewById(R.id.itemnametxt);
        rate = dialog.findViewById(R.id.rate);
        qty = dialog.findViewById(R.id.qty);
        remarkval = dialog.findViewById(R.id.remarkval);
        saveandadditem = dialog.findViewById(R.id.saveandadditem);
        focamtval = dialog.findViewById(R.id.focamtval);

        itemnametxt.setText(item_name);
        rate.setText(rateval);
        // Only quantity edits trigger a recalculation, because rate is a TextView set once from
        // the lookup. For example, rate 12.5 and qty 3 give "37.50".
        qty.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty quantity shows "00"; a partial entry such as "." fails to parse and
                // leaves the previous amount in place.
                if (s.length() != 0) {
                    String qtytext = qty.getText().toString();
                    String ratetext = rate.getText().toString();
                    if (!TextUtils.isEmpty(qtytext) && !TextUtils.isEmpty(ratetext)) {
                        try {
                            Double ratevalue = Double.valueOf(rate.getText().toString());
                            Double qtyvalue = Double.valueOf(qty.getText().toString());
                            Double product = ratevalue * qtyvalue;
                            // Locale.US keeps the decimal separator a period, so the amount text
                            // can be parsed again with Double.valueOf when it is saved and
                            // uploaded.
                            focamtval.setText(String.format(Locale.US, "%.2f", product));
                        } catch (NumberFormatException e) {
                        }

                    } else {
                        focamtval.setText("00");
                    }
                } else {
                    focamtval.setText("00");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        saveandadditem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qtyval = qty.getText().toString();

                String rateval = rate.getText().toString();

                // The amount saved is the text the watcher last produced; it is not recomputed
                // here.
                String totalval = focamtval.getText().toString();
                String remarks = remarkval.getText().toString();

                // The unit is the one stored for this item of the user and company.
                // getString(2) requires that query to return a row.
                Cursor cursor2 = db1.get_itemlist(userid, cmpguid, item_name);
                cursor2.moveToFirst();
                String itemunit = cursor2.getString(2);

                // When validation fails nothing is written and the dialog stays open with the
                // field error.
                if (!validateqty()){ }else {


                // srno holds the serial of the last row read by the load loop or by additemtolist,
                // so the new row takes the next number; for rows 1, 2, 3 it gets 4. parseInt needs
                // srno to be set, so this relies on at least one row having been read first.
                int srno1 = Integer.parseInt(srno)+1;
                x=srno1;

                vitem.clear();
                vqty.clear();
                vrate.clear();
                vsrno.clear();
                vsrno1.clear();
                vamount.clear();
                vunit.clear();
                vremark.clear();
                // Inserted under the same order number with the new serial, the name and master id
                // from the rate lookup, and the unit just read.
                db1.inserttempdata(orderno,String.valueOf(srno1), item_name, itemunit,qtyval,rateval,totalval,remarks,itemmasterid, cmpguid, userid);

                // Rebuilding the list also moves srno to the last row read, so the next add counts
                // on from there.
                additemtolist(orderno,userid,cmpguid);
                counttotal(orderno);
                dialog.dismiss();
                }
            }


        });
        dialog.show();

    }

    /**
     * Edits the row at position. Fields are prefilled from arraylist, which additemtolist keeps
     * aligned with the adapter. The save updates the working row keyed by orderno and the row's
     * srno.
     */
    private void additemqtydialog(final String itemname, final int position) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.itemselectiondialog);
        dialog.setTitle("Item Selection");

        // position must be a valid index into arraylist; it is the row whose swipe menu was
        // opened.
        Invoiceview invoiceview = arraylist.get(position);
        // Kept to this dialog, so the static srno stays the last line's for Add Item.
        final String srno = invoiceview.getSrno();
         // These statics are overwritten with this row's values; additemtolist or the next dialog
         // will replace them again.
         itemval = invoiceview.getItemname();
         itemqty = invoiceview.getItemqty();
         itemrate = invoiceview.getItemrate();
         itemamount = invoiceview.getItemamount();
         itemremark = invoiceview.getRemark();

        // The master id is looked up by the row's item name; the last matching row wins, and with
        // no match the previous itemmasteridval is kept.
        Cursor cursor = db1.getitemmasterid(userid,cmpguid,itemval);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                itemmasteridval = cursor.getString(0);


            } while (cursor.moveToNext());
        }
        itemnametxt = dialog.findViewById(R.id.itemnametxt);
        rate = dialog.findViewById(R.id.rate);
        qty = dialog.findViewById(R.id.qty);
        remarkval = dialog.findViewById(R.id.remarkval);
        saveandadditem = dialog.findViewById(R.id.saveandadditem);
        focamtval = dialog.findViewById(R.id.focamtval);

        itemnametxt.setText(itemval);
        // Prefilled from the displayed, already formatted values; the amount stays as shown until
        // the quantity changes.
        qty.setText(itemqty);
        focamtval.setText(itemamount);
        remarkval.setText(itemremark);
        rate.setText(itemrate);
        qty.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    String qtytext = qty.getText().toString();
                    String ratetext = rate.getText().toString();
                    if (!TextUtils.isEmpty(qtytext) && !TextUtils.isEmpty(ratetext)) {
                        try {
                            Double ratevalue = Double.valueOf(rate.getText().toString());
                            Double qtyvalue = Double.valueOf(qty.getText().toString());
                            Double product = ratevalue * qtyvalue;
                            focamtval.setText(String.format(Locale.US, "%.2f", product));
                        } catch (NumberFormatException e) {
                        }

                    } else {
                        focamtval.setText("00");
                    }
                } else {
                    focamtval.setText("00");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        saveandadditem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qtyval = qty.getText().toString();

                String rateval = rate.getText().toString();

                String totalval = focamtval.getText().toString();
                String remarks = remarkval.getText().toString();

                // The unit comes from the item lookup by name rather than from the row, so this
                // query must return a row for getString(2).
                Cursor cursor2 = db1.get_itemlist(userid, cmpguid, itemval);
                cursor2.moveToFirst();
                String itemunit = cursor2.getString(2);

                if (!validateqty()){ }else {

                vitem.clear();
                vqty.clear();
                vrate.clear();
                vsrno.clear();
                vsrno1.clear();
                vamount.clear();
                vunit.clear();
                vremark.clear();
                // Updates the row in place by order number and the serial captured when the dialog
                // opened, so serials never change on edit.
                db1.updatesalesorderitemedit(orderno, srno, itemval,itemunit,qtyval,rateval,totalval,remarks,itemmasteridval);

                additemtolist(orderno,userid,cmpguid);
                counttotal(orderno);
                dialog.dismiss();

                }
            }
        });
        dialog.show();

    }
    /**
     * Rebuilds arraylist and a new adapter from the working rows, formatting quantity, rate and
     * amount to at most two decimals. Unlike the load in onCreate, rows keep their stored serials,
     * and the static item fields and srno end on the last row read. With no rows an empty list is
     * shown and srno keeps its previous value.
     */
    public void additemtolist(String orderno, String userid,String cmpguid) {


        arraylist = new ArrayList<Invoiceview>();
        Cursor cursor = db1.view_order_data(orderno,userid,cmpguid);
        while (cursor.moveToNext())
            {
            BigDecimal bd;
            itemval = cursor.getString(0);
            itemqty = cursor.getString(1);
            itemrate = cursor.getString(2);
            itemamount = cursor.getString(3);
            itemuom = cursor.getString(4);
            // Remark and serial come from columns 6 and 5 here; this query's column order differs
            // from the load query in onCreate.
            itemremark = cursor.getString(6);
            srno = cursor.getString(5);
            item_masterid = cursor.getString(7);

            bd = new BigDecimal(Double.valueOf(itemqty));
            String itemqtytxt = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);

            bd = new BigDecimal(Double.valueOf(itemrate));
            String rate = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);
            bd = new BigDecimal(Double.valueOf(itemamount));
            String amount = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);

            Invoiceview invoiceview = new Invoiceview(srno, itemval, itemqtytxt,rate,amount,itemremark);
            arraylist.add(invoiceview);
        }
        cursor.close();
        invoiceviewAdapter = new InvoiceviewAdapter(this, arraylist);
        selecteditem.setAdapter(invoiceviewAdapter);

    }
    /**
     * Static so it can be called without an instance, but it depends on db1, userid, cmpguid and
     * the total views that onCreate sets. Only the first column, the working rows' subtotal, is
     * read; tax and total are derived here.
     */
    public static void counttotal(String orderno) {
        Cursor cursor = db1.get_viewtotal(orderno, userid,cmpguid);
        // If several rows come back, each one rewrites the three views and the last row wins.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String total = cursor.getString(0);

                if (total == null) {
                    subtotaltxt.setText("00");
                    taxvaltxt.setText("00");
                    totalamttxt.setText("00");
                }else {


                    BigDecimal bd;
                    bd = new BigDecimal(Double.valueOf(total));
                    // The subtotal is rounded to at most two decimals first, and the tax is
                    // computed from that rounded text. For example, a subtotal of 200 shows "200",
                    // tax "10.00" and total "210.00".
                    String subtotal = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);
                    subtotaltxt.setText(subtotal);

                    // tax is a flat 5% of the subtotal
                    Double tax = Double.valueOf(subtotal) * 0.05;
                    taxvaltxt.setText(String.format(Locale.US, "%.2f", tax));
                    Double totalamount = Double.valueOf(subtotal) + tax;
                    totalamttxt.setText(String.format(Locale.US, "%.2f", totalamount));
                }
            }
        }
        cursor.close();
    }
    /**
     * Converts density-independent pixels to pixels for the current screen; 78 dp at density 2.0
     * gives 156 px, and the cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; the working rows are then discarded and the
        // list screen is started with the same FLAG_DASH extra the toolbar arrow passes.
        super.onBackPressed();

        db1.deleteorder();


        Intent intent = new Intent(EditOrderDetails.this, ViewSalesOrderActivity.class);
        intent.putExtra("FLAG_DASH", "");
        startActivity(intent);


    }
    /**
     * Returns false and marks the phone field when the text is empty or exactly one space; any
     * other whitespace string passes.
     */
    private boolean validatephone() {

        String phone = phonetxt.getText().toString();
        if (phone.isEmpty()||phone.equals(" ")) {
             phonetxt.setError("Add Mobile Number");
            return false;
        } else {

            return true;
        }

    }
    private boolean validateqty() {

        String qty1 = qty.getText().toString();
        // Rejects "", exactly "0", and entries with no digit such as ".". Entries such as "00" or
        // "0.0" pass.
        if (qty1.isEmpty()||qty1.equals("0")||!qty1.matches(".*[0-9].*")) {
            qty.setError("Enter Qty");
            Toast.makeText(getApplicationContext(), "Select Qty", Toast.LENGTH_LONG).show();
            return false;
        } else {

            return true;
        }

    }
    /**
     * Opens the item search dialog. The result list stays hidden until text is typed (see
     * itemsearch).
     */
    public void onClick(View v) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.itemedit_dailog);


        itemedit = dialog.findViewById(R.id.Item_text);
        item_view = dialog.findViewById(R.id.item_view);
        itemok = dialog.findViewById(R.id.okbutton_item);
        itemedit.addTextChangedListener(itemsearch);
        dialog.show();
        // Item names are loaded after the dialog is shown; every name for this user and company
        // goes into the adapter.
        Cursor cursor = db1.get_onlyitem(userid, cmpguid);
        cursor.moveToFirst();
        itemnamelist.clear();
        if (cursor.getCount() > 0) {
                 do {
                itemname = cursor.getString(0);
                itemnamelist.add(itemname);


            } while (cursor.moveToNext());
        }

        // The adapter is given the application context kept in mContext, not the dialog's context.
        item_adapter = new SearchableAdapter(mContext,itemnamelist);
        item_view.setAdapter(item_adapter);
        item_view.setVisibility(View.INVISIBLE);
        item_view.setTextFilterEnabled(true);
        // i is a position in the filtered results; tapping one opens the add dialog with that name
        // and then dismisses the search dialog.
        item_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long l) {
                // selected item
                String name = String.valueOf(item_adapter.getItem(i));
                additemqtydialog(name);
                dialog.dismiss();


            }


        });

        itemok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemname = itemedit.getText().toString();
                // Only an exactly empty text is rejected here; a text of spaces goes on to the
                // name lookup.
                if (itemname.equals("") && itemname.trim().length() == 0) {
                    itemedit.setError("Please Scan Valid Item");

                } else {
                    // A typed or scanned name is accepted only if getitemname finds it; the name
                    // from the last matching row replaces the typed text before the add dialog
                    // opens.
                    Cursor cursor = db1.getitemname(userid, cmpguid, itemname);
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        do {
                            itemname = cursor.getString(0);

                        } while (cursor.moveToNext());
                        dialog.dismiss();
                        additemqtydialog(itemname);
                    } else {
                        itemedit.setError("Scan item is not valid and Item is not exist");
                    }
                }

            }
        });

    }
    /**
     * Filters the search results on each change; an empty field resets the filter and hides the
     * list, so the full list is never shown before typing.
     */
    TextWatcher itemsearch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            if (TextUtils.isEmpty(cs)) {
                item_adapter.getFilter().filter("");
                item_view.clearTextFilter();
                item_view.setVisibility(View.INVISIBLE);
            } else {
                item_adapter.getFilter().filter(cs);
                item_view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };
}
