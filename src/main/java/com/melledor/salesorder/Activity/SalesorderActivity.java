/*
 * Runs the Android sales order entry screen. It picks the next order number from the local
 * database and lets the user search for or scan items. Each entered line is stored as a temporary
 * row keyed by the order number shown in order_txt. After every add or edit the static lists are
 * cleared, and additemtolist and counttotal rebuild the item list and the subtotal, 5% tax and
 * total from those rows. Save reads the mobile number from the customer dialog's field, copies the
 * header and lines into the saved tables and drops the temporary rows; only when a network is up
 * does it also build the order as JSON for NetworkManager. The dialogs share state through fields:
 * the add dialog sets ordernoval, which the edit dialog then uses.
 */
package com.melledor.salesorder.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melledor.salesorder.Adapter.OrderitemlistAdapter;
import com.melledor.salesorder.Adapter.SearchableAdapter;
import com.melledor.salesorder.Database.DataBaseHelper;
import com.melledor.salesorder.HomeActivity;
import com.melledor.salesorder.R;
import com.melledor.salesorder.network.NetworkManager;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sales order entry screen. Items are kept as temporary rows under the current order number until
 * Save copies them into the saved tables and, when online, sends the order. Views and lists are
 * static so the static helpers additemtolist and counttotal can reach them; they point at the most
 * recently created instance.
 */
public class SalesorderActivity extends AppCompatActivity implements SearchView.OnQueryTextListener
{
    /**
     * Opens the customer dialog through customeropen; Save later reads that dialog's name and
     * mobile fields.
     */
    Button KYCbutton;
    /**
     * Static so counttotal can write them, which it does after every add or edit.
     */
    static TextView tax_amount;
    static TextView total_amount;
    Button save_button;
    Button cancel_button;
    /**
     * Views of the item edit dialog, reassigned each time edititemqtydialog builds a new dialog.
     */
    static EditText qty_edit,remarkval_edit;
    static TextView rate_edit,focamtval_edit,itemnametxt_edit;
    /**
     * Save stores the Cash label when Cash is checked and the Credit label in every other case.
     */
    static RadioGroup paymenttype;
    static RadioButton Cash,Credit;

    /**
     * Read from the "login" preferences in onCreate; used with cmpguid to scope every database
     * query on this screen.
     */
    public static String  userid;
    /**
     * Database helper shared with the static helpers; each new instance replaces it in onCreate.
     */
    static DataBaseHelper db1;
    SharedPreferences myPrefs;
    /**
     * ordernoval is set from order_txt only when an item is saved in the add dialog; the edit
     * dialog writes under whatever value it holds. cmp and cmpguid come from the preferences like
     * userid.
     */
    public static String ordernoval,cmp,cmpguid;
    /**
     * Last order number written into order_txt by CheckNumberExistance or GetSalesOrderNewNo.
     */
    String neworderno;
    /**
     * Shows the temporary rows of the current order; additemtolist rebuilds its adapter.
     */
    static ListView selecteditemlist;
    static OrderitemlistAdapter myListAdapter;
    static Context mContext;
    /**
     * Parallel lists for the item list adapter: entry n of each list describes the nth temporary
     * row. vsrno holds the display position counted from 1, vsrno1 the serial stored with the row.
     * additemtolist only appends, so callers clear all eight lists first.
     */
    static ArrayList<String> vitem = new ArrayList<>();
    static ArrayList<String> vqty = new ArrayList<>();
    static ArrayList<String> vsrno = new ArrayList<>();
    static ArrayList<String> vsrno1 = new ArrayList<>();
    static ArrayList<String> vrate = new ArrayList<>();
    static ArrayList<String> vamount = new ArrayList<>();
    static ArrayList<String> vunit = new ArrayList<>();
    static ArrayList<String> vremark = new ArrayList<>();
    private static int i;
    /**
     * Serial given to the next added row. It starts at 0 per instance and is incremented on every
     * add and every edit save, so after adding two rows (serials 1 and 2) and editing one, the
     * next add is stored as 4.
     */
    int x=0;
    /**
     * Same "login" preferences file as myPrefs.
     */
    static SharedPreferences sp;
    /**
     * amount_txt is the subtotal label; the other views belong to the add dialog and are
     * reassigned each time additemqtydialog runs.
     */
    static TextView amount_txt,itemnametxt,rate,iteme_select,focamtval;
    /**
     * Holds the current order number; temporary rows, totals and the saved header are all keyed by
     * its text.
     */
    public static TextView order_txt;
    static TextView Date_current;
    EditText customer_name,mobileno;
    ImageView barcode;
    Button scanitem;
    /**
     * customername and mobilenumber keep the values from the customer dialog's last OK and prefill
     * it when it reopens; rateval holds the rate loaded for the item being added.
     */
    String customername,mobilenumber,rateval,rateval_edit;
    /**
     * item_name is the stored name of the item being added; the inserted row and the unit lookup
     * both use it.
     */
    String item_name,item_masterid_edit,retailer,mobile;
    EditText qty;
    EditText remarkval;
    Button saveandadditem,saveandadditem_edit;
    /**
     * Quantity of the row being edited, read as a double, so a stored 3 is shown in the dialog as
     * 3.0.
     */
    double item_qty_edit;
    /*For Narration*/
    String narrationval;
    /**
     * Field of the most recently opened narration dialog; it stays null until that dialog has been
     * opened, and Save uses that to decide whether a narration exists.
     */
    EditText narration_text;
    Button narration_ok,narration_button;
    /*For Customer Name Edit*/
    EditText customer_text,mobile_text;
    Button okbutton;
    /*For Item Selection*/
    EditText itemedit;
    Button itemok;
    /**
     * Names of all items for this user and company, refilled by every scanitemdialog call and
     * filtered by the search box.
     */
    static ArrayList<String> itemnamelist = new ArrayList<>();
    ArrayAdapter<String> customer_adapter;
    /**
     * Created in scanitemdialog; itemsearch and onQueryTextChange use it, so they work only once
     * that dialog has been opened.
     */
    SearchableAdapter item_adapter;
    ListView item_view,customer_view;
    /**
     * Master id of the item being added, taken from the getitemrate row and stored with the
     * inserted row.
     */
    String itemmasterid;
    String itemname,item_name_edit,item_amount_edit;
    /**
     * Values loaded for the row being edited; item_srno_edit selects which temporary row the edit
     * save updates.
     */
    String item_remark_edit,item_srno_edit;

    /**
     * Nothing is refreshed on resume; the list and totals change only through the item dialogs.
     */
    @Override
    protected void onResume() {
        super.onResume();


    }


    /**
     * Binds the views, loads the user and company from preferences, sets the order number and
     * clears its leftover rows, then wires the toolbar, dialogs, Save and list clicks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salesorder_entry);
        order_txt = findViewById(R.id.order_txt);
        Date_current = findViewById(R.id.Date_current);
        customer_name = findViewById(R.id.customer_name);
        mobileno = findViewById(R.id.mobileno);
        amount_txt =findViewById(R.id.amount_txt);
        tax_amount = findViewById(R.id.tax_amount);
        total_amount =findViewById(R.id.total_amount);
        selecteditemlist = findViewById(R.id.item_list);
        scanitem = findViewById(R.id.barcode);
        narration_button =findViewById(R.id.narration_button);
        save_button=findViewById(R.id.save_button);
        cancel_button=findViewById(R.id.cancel_button);
        paymenttype = findViewById(R.id.paymenttype);
        Cash=findViewById(R.id.radio_cash);
        Credit=findViewById(R.id.radio_credit);
        KYCbutton =findViewById(R.id.KYC);

        db1=new DataBaseHelper(this);
        myPrefs = getSharedPreferences("login", MODE_PRIVATE);
        sp = getSharedPreferences("login", MODE_PRIVATE);
        userid = sp.getString("UserId", "");
        cmpguid = sp.getString("CmpGuid", "");
        cmp = sp.getString("CompanyName", "");
        // additemtolist builds the list adapter with this application context, which outlives this
        // screen.
        mContext = this.getApplicationContext();

        //setup material toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setTitle("Sales Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        //set click of toolbar navigation to finish this activity
        View.OnClickListener leave = new View.OnClickListener() {
            // Leaving by the toolbar or Cancel finishes this screen and opens HomeActivity.
            @Override
            public void onClick(View view) {

                SalesorderActivity.this.finish();
                Intent home = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(home);
            }
        };
        toolbar.setNavigationOnClickListener(leave);
        cancel_button.setOnClickListener(leave);

        KYCbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                customeropen();
            }
        });

        scanitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                scanitemdialog();
            }
        });

        /*To Set DATE*/
        SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");

        // The date text is shown and later stored as the order date in day-month-four-digit-year
        // form; the year inside the order number comes separately from Calendar.
        Date_current.setText(dateformat.format(new Date()));
        // Must run before the delete below, which removes temporary rows under the number this
        // call writes into order_txt.
        CheckNumberExistance(userid,cmpguid);
        // Working rows left by a screen closed without saving belong to no order.
        db1.deleteorderitem(order_txt.getText().toString());
        /*This is for Payment type*/
        paymenttype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {

                // Only the main-screen customer_name and mobileno fields are cleared; Save reads
                // the customer dialog's fields instead, so a number entered there is kept.
                if(Cash.isChecked())
                {
                    customer_name.setText("");
                    mobileno.setText("");
                    customer_name.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            customer_name.getText().toString();
                        }
                    });

                    mobileno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mobileno.getText().toString();
                            // Once Cash has been chosen, tapping the mobile field makes it
                            // focusable, including in touch mode.
                            mobileno.setFocusable(true);
                            mobileno.setFocusableInTouchMode(true);
                        }
                    });
                }
            }
        });
        /*For Narration Ok Button*/
        narration_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on every click and narration_text is pointed at its field,
                // so Save reads whichever narration dialog was opened last.
                final Dialog dialog=new Dialog(SalesorderActivity.this,R.style.CustomDialogTheme);

                dialog.setContentView(R.layout.narration_dialog);
                dialog.show();
                /*Intializations for Narration*/
                narration_text=dialog.findViewById(R.id.narration_text);
                try
                {
                    // Throws while no narration has been entered yet
                    narrationval.length();
                    narration_text.setText(narrationval);

                }
                catch (Exception e)
                {
                    System.out.println("exception:"+e.getMessage());
                }
                narration_ok=dialog.findViewById(R.id.narration_ok);
                narration_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try
                        {
                            String text=narration_text.getText().toString();
                            // SaveOrderdetails reads narration_text directly, so text typed in the
                            // last opened dialog is saved even without OK; narrationval only
                            // refills the box the next time the dialog opens.
                            narrationval = text;
                            dialog.dismiss();
                        }
                        catch (Exception e)
                        {
                            System.out.println("exception:"+e.getMessage());
                        }
                    }
                });
            }
        });
        // Checks run in this order: mobile number present, at least one item, ten-digit number.
        // The order is then saved, and also sent when a network is up.
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try
                {

                    // Item count as text, compared with "0" below.
                    String item_size=String.valueOf(selecteditemlist.getCount());


                    // mobile_text stays null until the customer dialog has been opened; the
                    // exception thrown here then lands in the catch below, which shows the Add
                    // Mobile Number toast.
                    String mobilenoval=mobile_text.getText().toString();

                    if (mobilenoval.isEmpty() || mobilenoval.equals("") || mobilenoval==null)
                    {

                        // validatephone shows the Add Mobile Number toast for this empty case.
                        validatephone();
                    }
                    else
                    {
                        if (item_size.equals("0"))
                        {
                            selecteditemlist.requestFocus();
                            Toasty.error(SalesorderActivity.this,"Select Item", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            // Exactly ten digits are required; anything else shows the toast and
                            // nothing is saved.
                            if (isValidPhone(mobilenoval))
                            {
                                if (isNetworkConnected())
                                {
                                    // SaveOrderdetails must come first, because Saveordertotally
                                    // reads the saved header and lines of this order number, which
                                    // exist only after it runs.
                                    SaveOrderdetails();
                                    Saveordertotally();
                                    Intent cdl=new Intent(SalesorderActivity.this,HomeActivity.class);
                                    startActivity(cdl);
                                }
                                else
                                {
                                    // Offline the order is kept only in the saved tables;
                                    // SendAllPendingsalesentry builds JSON of the same shape from
                                    // those tables for every saved order.
                                    SaveOrderdetails();
                                    Intent cdl=new Intent(SalesorderActivity.this,HomeActivity.class);
                                    startActivity(cdl);
                                }

                            }
                            else
                            {
                                Toasty.error(SalesorderActivity.this.getApplicationContext(),"Enter Valid Mobile Number ",Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any exception in the checks or the save ends here, including the one from an
                    // unopened customer dialog, and shows the same toast.
                    Toasty.error(SalesorderActivity.this.getApplicationContext(),"Add Mobile Number ",Toast.LENGTH_LONG).show();
                }

            }
            // Returns false and shows the toast for an empty text or a single space; any other
            // text returns true.
            private boolean validatephone() {
                String text=mobile_text.getText().toString();
                if (text.isEmpty() || text.equals(" ") || text==null)  {
                    Toasty.error(SalesorderActivity.this.getApplicationContext(),"Add Mobile Number ",Toast.LENGTH_LONG).show();
                    return false;
                }else
                    return true;
            }

            // Writes one header row from the screen's labels and fields, copies every temporary
            // row of the order into the saved detail table with the same serial, then deletes the
            // temporary rows.
            private void SaveOrderdetails()
            {
                /*=======================================================*/
                //Header Fields

                String ordernumber=order_txt.getText().toString();
                // Header values are taken as displayed, so the amounts stored are the formatted
                // texts that counttotal wrote.
                System.out.println("dsrsda:"+ordernumber);
                String customername=customer_text.getText().toString();
                String Date_currentval=Date_current.getText().toString();
                String mobileno=mobile_text.getText().toString();
                String amounts=amount_txt.getText().toString();
                String taxamount=tax_amount.getText().toString();
                String totalamount=total_amount.getText().toString();
                // Null when no narration dialog was opened; Saveordertotally then sends " "
                // because narration_text is still null.
                String narrationval=null;
                if (narration_text!=null)
                {
                    narrationval=narration_text.getText().toString();
                }

                // Credit is stored whenever Cash is not checked, including when neither button is
                // checked.
                String paymenttypeval;
                if(Cash.isChecked())
                {
                    paymenttypeval=Cash.getText().toString();
                }
                else
                {
                    paymenttypeval=Credit.getText().toString();
                }
                db1.insertsalesorderaccountdetails(ordernumber,Date_currentval,paymenttypeval,customername,mobileno,amounts,taxamount,totalamount,"NO",narrationval,cmpguid,userid);
            /*=======================================================*/
                //Detail Fields

                Cursor ck=db1.view_order_data(ordernumber,userid,cmpguid);
                // Temporary row columns are read as name, qty, rate, amount, unit, serial, remark
                // and master id, the same order additemtolist uses.
                while(ck.moveToNext())
                {
                    String itemnameval=ck.getString(0);
                    String qtyval=ck.getString(1);
                    String rateval=ck.getString(2);
                    String amountval=ck.getString(3);
                    String unitval=ck.getString(4);
                    String srnoval=ck.getString(5);
                    String remarkval=ck.getString(6);
                    String item_masterid=ck.getString(7);

                    db1.insertsalesorderinventorydetails(ordernumber,Date_currentval,
                            srnoval,itemnameval,unitval,qtyval,rateval,amountval,remarkval,item_masterid,cmpguid,userid);

                }
                // Closed before the delete below removes the rows it read.
                ck.close();
                //Deleting the order items
                db1.deleteorderitem(ordernumber);
            }

            // Reads back the saved header for the current order number and turns each header row
            // into a JSON object with its lines under SalesOrderDetails. It then wraps the array
            // under AppSendSalesOrderDetails and passes the text to NetworkManager.
            private void Saveordertotally()
            {
                String ordernumber =order_txt.getText().toString();
                /*=======================Getting the Order Account Details======================*/

                Cursor sales_input=db1.get_salesorderaccountdata(ordernumber,userid,cmpguid);
                // Header columns are read from index 1: number, date, payment type, customer,
                // phone, subtotal, tax and total, with the narration at index 10.
                JSONArray sales_array = new JSONArray();
                while (sales_input.moveToNext())
                {
                    // Each order carries only its own lines.
                    JSONArray details_array = new JSONArray();
                    String orderno=sales_input.getString(1);
                    String orderdate=sales_input.getString(2);
                    String paymenttype =sales_input.getString(3);
                    String customername=sales_input.getString(4);
                    String ledgerphone=sales_input.getString(5);

                    String amount1=sales_input.getString(6);
                    // Amounts pass through a double and are written with at most two decimals and
                    // US symbols, so "." is the separator: 7.0 becomes "7", 12.5 stays "12.5" and
                    // 200.125 becomes "200.12" under the formatter's half-even rounding.
                    BigDecimal p_amount=new BigDecimal(Double.valueOf(amount1));
                    DecimalFormat df=new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
                    String amount=df.format(p_amount);

                    String taxval=sales_input.getString(7);
                    BigDecimal p_taxval=new BigDecimal(Double.valueOf(taxval));
                    DecimalFormat dffs=new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
                    String amt_taxval=dffs.format(p_taxval);

                    String totaamt=sales_input.getString(8);
                    BigDecimal p_totaamt=new BigDecimal(Double.valueOf(totaamt));
                    DecimalFormat dffss=new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
                    String total_amount1=dffss.format(p_totaamt);

                    String narrationval=sales_input.getString(10);

                    JSONObject salesobject = new JSONObject();

                    try
                    {
                        salesobject.put("OrderNo",orderno);
                        salesobject.put("OrderDate",orderdate);
                        salesobject.put("PaymentType",paymenttype);
                        salesobject.put("CustomerName",customername);
                        salesobject.put("LedgerPhone",ledgerphone);
                        salesobject.put("SubTotal",amount);
                        salesobject.put("TaxVal",amt_taxval);
                        salesobject.put("TotalAmt",total_amount1);

                        // narration_text is null only when no narration dialog was opened; then "
                        // " is sent, otherwise the stored narration.
                        if (narration_text==null)
                        {
                            salesobject.put("Narration"," ");
                        }
                        else
                        {
                            salesobject.put("Narration",narrationval);
                        }

                        salesobject.put("CmpGuid", cmpguid);
                        salesobject.put("UserID",userid);
                        // details_array is attached before it is filled; the JSON object keeps a
                        // reference to it, so lines added in the loop below still appear when the
                        // text is built.
                        salesobject.put("SalesOrderDetails",details_array);
                        sales_array.put(salesobject);
                    }
                    catch (Exception e)
                    {
                        System.out.println("exception e:"+e.getMessage());
                    }

                    /*=======================Getting the Order Inventory Details=============================*/

                    Cursor sales_inventory=db1.get_salesorderinventorydata(ordernumber,userid,cmpguid);
                    // Lines come from the saved detail table for the current order number; columns
                    // 1 and 3 to 10 hold number, serial, name, unit, qty, rate, amount, remark and
                    // master id.
                    while (sales_inventory.moveToNext())
                    {
                        String orderno_inventory=sales_inventory.getString(1);
                        String sr_no=sales_inventory.getString(3);
                        String itemname=sales_inventory.getString(4);
                        String itemunit=sales_inventory.getString(5);

                        String qty=sales_inventory.getString(6);
                        BigDecimal p_qty=new BigDecimal(Double.valueOf(qty));
                        DecimalFormat df_qty=new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
                        String amount_qty=df_qty.format(p_qty);

                        // The rate is sent as stored text, while qty and amount are reformatted to
                        // at most two decimals.
                        String item_rate=sales_inventory.getString(7);
                        String amount_inventory1=sales_inventory.getString(8);

                        BigDecimal p_amount_inventory1=new BigDecimal(Double.valueOf(amount_inventory1));
                        DecimalFormat df1=new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
                        String amount_inventory=df1.format(p_amount_inventory1);

                        String remarks=sales_inventory.getString(9);
                        String itemmasterid=sales_inventory.getString(10);

                        JSONObject obj_items = new JSONObject();

                        try
                        {

                            obj_items.put("OrderNo", orderno_inventory);
                            obj_items.put("SrNo", sr_no);
                            obj_items.put("ItemName", itemname);
                            obj_items.put("ItemUnit", itemunit);
                            obj_items.put("ItemQty", amount_qty);
                            obj_items.put("ItemRate", item_rate);
                            obj_items.put("ItemAmount", amount_inventory);
                            obj_items.put("Remarks", remarks);
                            obj_items.put("ItemMasterID", itemmasterid);


                            details_array.put(obj_items);
                        }
                        catch (Exception e)
                        {
                            System.out.println("exception e:"+e.getMessage());
                        }

                    }
                    // Closed per header row, since a new cursor is opened for each one.
                    sales_inventory.close();
                }
                sales_input.close();
                JSONObject mainobject=new JSONObject();
                try
                {
                    // All orders travel as one array under this key, even though the header query
                    // here is for a single order number.
                    mainobject.put("AppSendSalesOrderDetails",sales_array);

                    System.out.println("sales_array"+sales_array);

                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
                String jsonStr = mainobject.toString();


                System.out.println("OrderDetails:"+jsonStr);
                try
                {
                    // Sending is left to NetworkManager with the JSON text and the code 101; an
                    // exception while starting it is only printed, and the order stays in the
                    // saved tables either way.
                    NetworkManager c=new NetworkManager(jsonStr,101);
                    c.execute();

                }
                catch (Exception e)
                {
                    System.out.println("exception :"+e.getMessage());
                }
            }
        });

        /*For updation */
        selecteditemlist.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The clicked row's adapter item, as text, is the key selectitemedit uses to load
                // the row for editing.
                String Selected_item  = String.valueOf(myListAdapter.getItem(i));
                edititemqtydialog(Selected_item);
            }

        });


    }
    /**
     * Picks the order number shown in order_txt. When saved orders exist, GetSalesOrderNewNo
     * decides and the string returned here stays "". Otherwise a configured start number is used
     * in the form GetSalesOrderNewNo gives (leading zeros dropped, padded to five digits), as
     * prefix/start/year. With neither, the series begins at prefix/00001/year. With no prefix row,
     * order_txt is left unchanged.
     */
    public String CheckNumberExistance(String userid, String cmpguid) {
        // Stays empty unless the start-number branch below builds a number.
        String new_order = "";
        Cursor ck_existance = db1.getnumbersalesorder(cmpguid,userid);
        Cursor get_start_number = db1.gettaxstartnumbersalesorder(cmpguid, userid);
        String startsfrom_number = "";
        // If several start numbers exist, the last row read is the one used.
        while (get_start_number.moveToNext()) {
            startsfrom_number = get_start_number.getString(0);
            System.out.println("saleordernumber : " + startsfrom_number );
        }
        // Existing saved orders take priority over the configured start number.
        if (ck_existance.getCount() > 0) {
            GetSalesOrderNewNo(userid,cmpguid);
        } else if (!startsfrom_number.equals("")) {
            Cursor get_prefix = db1.getprefix(userid,cmpguid);
            while (get_prefix.moveToNext()) {
                String prefix = get_prefix.getString(0);
                final Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                // parseInt drops leading zeros and %05d pads back to five digits, so a start of
                // "42" gives prefix/00042/year. More than five digits are kept in full, and
                // non-numeric text throws NumberFormatException.
                new_order = prefix + "/" + String.format(Locale.US, "%05d", Integer.parseInt(startsfrom_number)) + "/" + year;
                neworderno = new_order;
                order_txt.setText(neworderno);
            }
        } else {
            Cursor get_prefix = db1.getprefix(userid,cmpguid);
            // Each prefix row rewrites order_txt, so the last prefix read decides the number.
            while (get_prefix.moveToNext()) {
                String prefix = get_prefix.getString(0);
                String zero_add = "00001";
                final Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                new_order = prefix + "/" + zero_add + "/" + year;
                neworderno = new_order;
                order_txt.setText(neworderno);
            }
        }
        return new_order;
    }

    /**
     * For each prefix row, looks up the last order number stored for the current year and writes
     * prefix/number/year into order_txt; the number is used as returned, with no increment here.
     * Without a row for this year, order_txt is left unchanged and "" is returned.
     */
    public String GetSalesOrderNewNo(String userid, String cmpguid)
    {
        String new_order = "";
        Cursor get_prefix = db1.getprefix(userid,cmpguid);
        while (get_prefix.moveToNext())
        {
            String prefix = get_prefix.getString(0);
            final Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);

            Cursor get_last_no = db1.get_lastorderno(userid,cmpguid,year);
            if (get_last_no.getCount() > 0)
            {
                while (get_last_no.moveToNext()) {
                    String new_order_no = get_last_no.getString(0);
                    // Parsing and then padding normalises the width: "0042" and "42" both become
                    // "00042", while "123456" stays six digits.
                    new_order_no = "" + Integer.parseInt(new_order_no);
                    while (new_order_no.length() < 5) {
                        new_order_no = "0" + new_order_no;
                    }
                    new_order = prefix + "/" + new_order_no + "/" + year;
                    neworderno = new_order;
                    order_txt.setText(neworderno);
                    System.out.println("new order :"+ neworderno);
                }
            }
        }

        return new_order;
    }
    /**
     * Loads the temporary row matching the clicked item into a new edit dialog and recomputes the
     * amount as the quantity changes. On save it updates that row in place by its serial, then
     * rebuilds the list and totals.
     */
    private void edititemqtydialog(final String SelectedItem)
    {
        final Dialog dialog=new Dialog(SalesorderActivity.this,R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.itemeditdialog);
        dialog.setTitle("Item Edit");

        Cursor ck_editdata=db1.selectitemedit(userid,cmpguid,SelectedItem);
        ck_editdata.moveToFirst();

        // With several matching rows the last one read fills the dialog. With none, only the rate
        // is reset to "0"; the other fields keep the values of the previous edit.
        if (ck_editdata.getCount() > 0)
        {
            do
            {
                item_name_edit=ck_editdata.getString(0);
                item_qty_edit=ck_editdata.getDouble(1);
                rateval_edit = ck_editdata.getString(3);
                item_amount_edit=ck_editdata.getString(4);
                item_remark_edit=ck_editdata.getString(5);
                item_srno_edit=ck_editdata.getString(6);
                item_masterid_edit=ck_editdata.getString(7);
            } while(ck_editdata.moveToNext());
        }
        else
        {
            rateval_edit = "0";
        }

        itemnametxt_edit = dialog.findViewById(R.id.itemnametxt_edit);
        rate_edit = dialog.findViewById(R.id.rate_edit);
        qty_edit = dialog.findViewById(R.id.qty_edit);
        remarkval_edit = dialog.findViewById(R.id.remarkval_edit);
        saveandadditem_edit = dialog.findViewById(R.id.saveandadditem_edit);
        focamtval_edit = dialog.findViewById(R.id.focamtval_edit);

        itemnametxt_edit.setText(item_name_edit);
        rate_edit.setText(rateval_edit);
        qty_edit.setText(String.valueOf(item_qty_edit));
        remarkval_edit.setText(item_remark_edit);
        focamtval_edit.setText(item_amount_edit);

        qty_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {



            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // The amount is rate times quantity to two decimals, so rate "12.5" and quantity
                // "4" give "50.00". An empty quantity or rate shows "00".
                if (charSequence.length()!=0)
                {
                    String qty = qty_edit.getText().toString();
                    String rate = rate_edit.getText().toString();

                    if (TextUtils.isEmpty(qty) || TextUtils.isEmpty(rate)) {
                        focamtval_edit.setText("00");
                    }
                    else
                    {
                        // As in the add dialog, input that does not parse, such as ".", leaves
                        // the previous amount showing.
                        try
                        {
                            Double product=Double.valueOf(rate)*Double.valueOf(qty);
                            focamtval_edit.setText(String.format(Locale.US, "%.2f",product));
                        }
                        catch (NumberFormatException e)
                        {
                        }
                    }
                }
                else
                {
                    focamtval_edit.setText("00");
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        saveandadditem_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The amount saved is the dialog's amount text as the watcher last computed it; it
                // is not recomputed here.
                String qtyval1 = qty_edit.getText().toString();
                String ratevalval = rate_edit.getText().toString();
                String itemamount = focamtval_edit.getText().toString();
                String remarkvals = remarkval_edit.getText().toString();

                // The unit is the one stored for this line's item, as in the add dialog.
                Cursor getunit=db1.get_itemlist(userid,cmpguid,item_name_edit);
                getunit.moveToFirst();
                String unitval=getunit.getString(2);

                // The row changes only when the quantity passes validateqty; otherwise the dialog
                // stays open with an error.
                if (validateqty(qty_edit)) {
                    x++;

                    vitem.clear();
                    vqty.clear();
                    vrate.clear();
                    vsrno.clear();
                    vsrno1.clear();
                    vamount.clear();
                    vunit.clear();
                    vremark.clear();
                    // Keyed by ordernoval and the loaded serial, so the row keeps its place in the
                    // list; ordernoval is the number captured by the last add dialog save.
                    db1.updatesalesorderitemedit(ordernoval,item_srno_edit,item_name_edit,unitval,qtyval1,ratevalval,itemamount,remarkvals,item_masterid_edit);
                    additemtolist(ordernoval,userid,cmpguid);
                    counttotal(ordernoval);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }
    /**
     * Opens the quantity dialog for an item name, shows its stored rate and computes the amount as
     * the quantity changes. On save it inserts a temporary row under the current order number with
     * the next serial, refreshes the list and totals, and reopens the item search.
     */
    private void additemqtydialog(String SelectedItem)
    {
        final Dialog dialog=new Dialog(SalesorderActivity.this,R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.itemselectiondialog);
        dialog.setTitle("Item Selection");

        Cursor getrate=db1.getitemrate(userid,cmpguid,SelectedItem);
        getrate.moveToFirst();
        // The last matching row supplies rate, name and master id. With none, the rate is "0" and
        // item_name and itemmasterid keep the previous item's values.
        if (getrate.getCount() > 0)
        {
            do
            {
                rateval = getrate.getString(0);
                item_name=getrate.getString(1);
                itemmasterid=getrate.getString(2);
            } while(getrate.moveToNext());
        }
        else
        {
            rateval = "0";
        }


        itemnametxt=dialog.findViewById(R.id.itemnametxt);
        rate=dialog.findViewById(R.id.rate);
        qty=dialog.findViewById(R.id.qty);
        remarkval=dialog.findViewById(R.id.remarkval);
        saveandadditem=dialog.findViewById(R.id.saveandadditem);
        focamtval=dialog.findViewById(R.id.focamtval);

        itemnametxt.setText(item_name);
        // The rate is shown as stored; the amount is recomputed from it whenever the quantity text
        // changes.
        rate.setText(rateval);
        qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                if (charSequence.length() !=0)
                {
                    String qty11 = qty.getText().toString();
                    String rate11 = rate.getText().toString();

                    if (TextUtils.isEmpty(qty11) || TextUtils.isEmpty(rate11))
                    {
                        focamtval.setText("00");

                    }
                    else
                    {
                        try
                        {
                            // Rate "40" and quantity "2.5" give "100.00"; Locale.US keeps "." as
                            // the separator whatever the device locale.
                            Double product=Double.valueOf(rate11)*Double.valueOf(qty11);
                            focamtval.setText(String.format(Locale.US, "%.2f",product));
                        }
                        catch (NumberFormatException e)
                        {
                        }

                    }
                }
                else
                {
                    focamtval.setText("00");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        saveandadditem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured here so the edit dialog and counttotal use the same number this row is
                // stored under.
                ordernoval = order_txt.getText().toString();
                String qtyval = qty.getText().toString();
                String ratevalval = rate.getText().toString();
                String itemamount = focamtval.getText().toString();
                String remarkvals = remarkval.getText().toString();

                // The unit is the one stored for this item of the user and company. An item
                // that is not stored makes getString throw.
                Cursor getunit=db1.get_itemlist(userid,cmpguid,item_name);
                getunit.moveToFirst();
                String unitval=getunit.getString(2);

                // Nothing is stored unless the quantity passes validateqty; the unit lookup above
                // has already run either way.
                if (validateqty(qty)) {
                    x++;

                    // additemtolist appends to these static lists, so they are cleared first;
                    // otherwise every row would be listed again after each save.
                    vitem.clear();
                    vqty.clear();
                    vrate.clear();
                    vsrno.clear();
                    vsrno1.clear();
                    vamount.clear();
                    vunit.clear();
                    vremark.clear();
                    // x has just been incremented and becomes the stored serial, so the first item
                    // added on a fresh screen is stored as "1".
                    db1.inserttempdata(ordernoval, String.valueOf(x), item_name, unitval, qtyval, ratevalval,
                            itemamount, remarkvals, itemmasterid, cmpguid, userid);
                    additemtolist(ordernoval,userid,cmpguid);
                    // Totals are recomputed from the database after the list, so both reflect the
                    // newly inserted row.
                    counttotal(ordernoval);
                    dialog.dismiss();

                    // Reopening the search dialog lets items be added one after another; closing
                    // it ends the sequence.
                    scanitemdialog();
                }
            }
        });
        dialog.show();

    }

    /*Validation for Item  Select*/
    private boolean validateqty(EditText qty)
    {
        // An empty entry, exactly "0", or one with no digit such as "." is rejected; "00" and
        // "0.0" pass.
        String text = qty.getText().toString();

        // The pattern only asks for one digit somewhere in the text, so "2x" passes too.
        if (text.isEmpty() || text.equals("0") || !text.matches(".*[0-9].*"))
        {


            // The error marks the field and the toast repeats it; the caller then leaves the
            // dialog open.
            qty.setError("Enter Qty");
            Toast.makeText(getApplicationContext(),"Select Qty", Toast.LENGTH_LONG).show();
            return false;
        }
        else {
            return true;
        }
    }
    /**
     * Appends one entry per temporary row of the order to the static lists and shows them. It does
     * not clear the lists, so every caller clears them first.
     */
    public static void additemtolist(String OrderNo,String user_id,String Cmp_id)
    {

        Cursor ck= db1.view_order_data(OrderNo,user_id,Cmp_id);
        // Display positions restart at 1 on every rebuild, independent of the stored serials in
        // vsrno1.
        int Sr_no = 1;
        while(ck.moveToNext())
        {

            String item = ck.getString(0);
            vitem.add(item);

            String qty = ck.getString(1);
            vqty.add(qty);

            String rate = ck.getString(2);
            vrate.add(rate);

            String amount1 = ck.getString(3);
            BigDecimal p=new BigDecimal(Double.valueOf(amount1));
            // Unlike the other formats, this one uses the device locale's symbols, so in a locale
            // with a comma separator 12.5 shows as 12,5; at most two decimals are kept.
            DecimalFormat df=new DecimalFormat("#######.##");
            String amount=df.format(p);


            vamount.add(amount);

            String unit=ck.getString(4);
            vunit.add(unit);

            vsrno.add(String.valueOf(Sr_no));// row no

            String srno=ck.getString(5);
            vsrno1.add(srno);

            String remarkval_edits=ck.getString(6);
            vremark.add(remarkval_edits);

            Sr_no++;

            // The adapter is rebuilt after each row, so the last one built holds every row. When
            // the cursor is empty no adapter is set and the list keeps the adapter it had.
            myListAdapter = new OrderitemlistAdapter(mContext, vitem, vqty,vsrno,vrate,vamount,vunit,vsrno1,vremark);
            selecteditemlist.setAdapter(myListAdapter);
        }
        ck.close();
    }

    /**
     * Reads the first column of each get_total row as the subtotal and writes the subtotal, 5% tax
     * and total. A null value or no rows shows "00" in all three.
     */
    public static void counttotal(String ordernoval)
    {

        Cursor c = db1.get_total(ordernoval, userid, cmpguid);
        if (c.getCount() > 0)
        {
            while (c.moveToNext()) {

                String amount1 = c.getString(0);

                if (amount1== null)
                {
                    amount_txt.setText("00");
                    tax_amount.setText("00");
                    total_amount.setText("00");
                }
                else
                {
                    // Tax is computed from the rounded subtotal text: "200.125" gives tax
                    // 10.00625, shown as "10.01", and total 210.13125, shown as "210.13".
                    BigDecimal p = new BigDecimal(Double.valueOf(amount1));
                    // The subtotal keeps up to three decimals, while tax and total show two.
                    // Stored and read back with Double.valueOf, so the decimal point is always ".".
                    DecimalFormat df = new DecimalFormat("#######.###", DecimalFormatSymbols.getInstance(Locale.US));
                    String amount = df.format(p);
                    amount_txt.setText(amount);

                    Double tax = Double.valueOf(amount) * 0.05;
                    tax_amount.setText(String.format(Locale.US, "%.2f", tax));

                    Double totalamountval = Double.valueOf(amount) + Double.valueOf(tax);
                    total_amount.setText(String.format(Locale.US, "%.2f", totalamountval));
                }
            }


        }
        else
        {
            amount_txt.setText("00");
            tax_amount.setText("00");
            total_amount.setText("00");
        }
    }

    /**
     * super finishes this screen; HomeActivity is then started with an empty FLAG_DASH extra.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent sig = new Intent(this, HomeActivity.class);
        sig.putExtra("FLAG_DASH", "");
        startActivity(sig);
    }

    /**
     * Builds a new customer dialog and points customer_text and mobile_text at its fields; Save
     * reads these, so the dialog must be opened before saving. OK keeps the dialog open until the
     * number is ten digits.
     */
    public void customeropen()
    {
        final Dialog dialog=new Dialog(SalesorderActivity.this,R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.customershow);
        customer_text = dialog.findViewById(R.id.customer_text);
        mobile_text = dialog.findViewById(R.id.mobile_text);
        okbutton =  dialog.findViewById(R.id.okbutton);

        dialog.show();

        String cu=customer_text.getText().toString();
        String mobile=mobile_text.getText().toString();

        // Tapping either field empties it, dropping the prefilled value.
        customer_text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                customer_text.setText("");
            }
        });

        mobile_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mobile_text.setText("");
            }
        });
        // Prefilled with the values from the last OK; on the first open both are null and the
        // fields show empty.
        customer_text.setText(customername);
        mobile_text.setText(mobilenumber);

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try
                {
                    // Values are kept before validation, so an invalid number is still prefilled
                    // the next time the dialog opens.
                    customername = customer_text.getText().toString();
                    mobilenumber = mobile_text.getText().toString();
                    if (mobilenumber.isEmpty())
                    {
                        // An empty number only marks the field; the dialog stays open.
                        mobile_text.setError("Enter Mobile No");
                    }

                    else {
                        if (isValidPhone(mobilenumber)) {
                            dialog.dismiss();
                        } else {
                            mobile_text.setError("Phone number is invalid");

                        }
                    }
                }
                catch (Exception e)
                {
                    System.out.println("exception:"+e.getMessage());

                }
            }
        });

    }
    /*Field Validation*/
    public static boolean isValidPhone(String phone2) {
        boolean check2;
        Pattern p;
        Matcher m;

        // matches() tests the whole text against ten ASCII digits: "9876543210" passes, while
        // spaces, a leading + or eleven digits fail, and a null argument throws.
        String PHONE_REGEX = "[0-9]{10}";

        p = Pattern.compile(PHONE_REGEX);

        m = p.matcher(phone2);
        check2 = m.matches();

        if (check2) {
            return true;
        } else
            return false;
    }
    /**
     * Lists every item name for this user and company in a search dialog. A tapped suggestion, or
     * text typed or scanned and confirmed with OK, leads to additemqtydialog with the stored item
     * name.
     */
    public void scanitemdialog()
    {
        final Dialog dialog= new Dialog(SalesorderActivity.this,R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.itemedit_dailog);
        itemedit = dialog.findViewById(R.id.Item_text);
        item_view = dialog.findViewById(R.id.item_view);
        itemok = dialog.findViewById(R.id.okbutton_item);

        // Attached before item_adapter is built below; typing can happen only after this method
        // returns, by which time the adapter is set.
        itemedit.addTextChangedListener(itemsearch);
        dialog.show();


        Cursor item=db1.get_onlyitem(userid,cmpguid);
        item.moveToFirst();
        // The static list is cleared first so that reopening the dialog does not duplicate names.
        itemnamelist.clear();
        if (item.getCount() > 0)
        {
            do
            {
                itemname=item.getString(0);
                itemnamelist.add(itemname);
            } while (item.moveToNext());
        }
        item_adapter= new SearchableAdapter(mContext,itemnamelist);
        item_view.setAdapter(item_adapter);
        // Suggestions stay hidden until text is typed; itemsearch then shows them.
        item_view.setVisibility(View.INVISIBLE);
        item_view.setTextFilterEnabled(true);

        item_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                String strText_item  = String.valueOf(item_adapter.getItem(i));
                // The add dialog is opened before this search dialog is dismissed.
                additemqtydialog(strText_item);
                dialog.dismiss();
            }
        });

        itemok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                itemname=itemedit.getText().toString();

                // Only an empty entry is rejected here; text made of spaces goes on to the lookup.
                if(itemname.equals("") && itemname.trim().length() == 0){
                    itemedit.setError("Please Scan Valid Item");
                }
                else
                {
                    Cursor ck=db1.getitemname(userid,cmpguid,itemname);
                    ck.moveToFirst();

                    // A match replaces the typed text with the stored name, using the last one if
                    // several match.
                    if (ck.getCount() > 0)
                    {
                        do {
                            itemname = ck.getString(0);
                        } while(ck.moveToNext());
                        dialog.dismiss();
                        additemqtydialog(itemname);
                    }
                    else {

                        itemedit.setError("Scan item is not valid and Item is not exist");
                    }
                }
            }
        });

    }
    /**
     * Filters customer_adapter by the typed text; customer_adapter must be set before this watcher
     * is attached to a field.
     */
    TextWatcher customersearch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            customer_adapter.getFilter().filter(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };
    EditText inputSearch;
    /*for Item Search*/
    TextWatcher itemsearch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text resets the filter and hides the list; any other text filters the list and
            // shows it.
            if (TextUtils.isEmpty(s)) {
                item_adapter.getFilter().filter("");
                item_view.clearTextFilter();
                item_view.setVisibility(View.INVISIBLE);

            } else {
                item_adapter.getFilter().filter(s);
                item_view.setVisibility(View.VISIBLE); }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * SearchView callback that filters like itemsearch; item_adapter and item_view must already
     * exist from scanitemdialog. Returning false leaves the SearchView's default handling in
     * place.
     */
    @Override
    public boolean onQueryTextChange(final String s)
    {
        item_adapter.getFilter().filter(s);
        item_view.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Submitting does nothing here; false lets the SearchView handle the submit itself.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Builds JSON of the same shape as Saveordertotally, but for every saved header of this user
     * and company, each with the lines of its own order number. The whole array goes to
     * NetworkManager in one call.
     */
    private void SendAllPendingsalesentry()
    {

        /*=======================Getting the Order Account Details======================*/

        Cursor sales_input=db1.get_salesorderalldata(userid,cmpguid);
        JSONArray sales_array = new JSONArray();
        while (sales_input.moveToNext())
        {
            // Each order carries only its own lines.
            JSONArray details_array = new JSONArray();
            String orderno=sales_input.getString(1);
            String orderdate=sales_input.getString(2);
            String paymenttype =sales_input.getString(3);
            String customername=sales_input.getString(4);
            String ledgerphone=sales_input.getString(5);

            String amount1=sales_input.getString(6);
            BigDecimal p_amount=new BigDecimal(Double.valueOf(amount1));
            DecimalFormat df=new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
            String amount=df.format(p_amount);

            String taxval=sales_input.getString(7);
            BigDecimal p_taxval=new BigDecimal(Double.valueOf(taxval));
            DecimalFormat dffs=new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
            String amt_taxval=dffs.format(p_taxval);

            String totaamt=sales_input.getString(8);
            BigDecimal p_totaamt=new BigDecimal(Double.valueOf(totaamt));
            DecimalFormat dffss=new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
            String total_amount1=dffss.format(p_totaamt);

            String narrationval=sales_input.getString(10);

            JSONObject salesobject = new JSONObject();

            try
            {
                salesobject.put("OrderNo",orderno);
                salesobject.put("OrderDate",orderdate);
                salesobject.put("PaymentType",paymenttype);
                salesobject.put("CustomerName",customername);
                salesobject.put("LedgerPhone",ledgerphone);
                salesobject.put("SubTotal",amount);
                salesobject.put("TaxVal",amt_taxval);
                salesobject.put("TotalAmt",total_amount1);

                // Here the stored narration decides, and a null value is sent as " ".
                if (narrationval==null)
                {
                    salesobject.put("Narration"," ");
                }
                else
                {
                    salesobject.put("Narration",narrationval);
                }

                salesobject.put("CmpGuid", cmpguid);
                salesobject.put("UserID",userid);
                salesobject.put("SalesOrderDetails",details_array);
                sales_array.put(salesobject);
            }
            catch (Exception e)
            {
                System.out.println("exception e:"+e.getMessage());
            }

            /*=======================Getting the Order Inventory Details=============================*/

            Cursor sales_inventory=db1.get_salesorderinventorydata(orderno,userid,cmpguid);
            // Lines are looked up by this header's own number, not by order_txt.
            while (sales_inventory.moveToNext())
            {
                String orderno_inventory=sales_inventory.getString(1);
                String sr_no=sales_inventory.getString(3);
                String itemname=sales_inventory.getString(4);
                String itemunit=sales_inventory.getString(5);

                String qty=sales_inventory.getString(6);
                BigDecimal p_qty=new BigDecimal(Double.valueOf(qty));
                DecimalFormat df_qty=new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
                String amount_qty=df_qty.format(p_qty);

                String item_rate=sales_inventory.getString(7);
                String amount_inventory1=sales_inventory.getString(8);

                BigDecimal p_amount_inventory1=new BigDecimal(Double.valueOf(amount_inventory1));
                DecimalFormat df1=new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
                String amount_inventory=df1.format(p_amount_inventory1);

                String remarks=sales_inventory.getString(9);
                String itemmasterid=sales_inventory.getString(10);

                JSONObject obj_items = new JSONObject();

                try
                {

                    obj_items.put("OrderNo", orderno_inventory);
                    obj_items.put("SrNo", sr_no);
                    obj_items.put("ItemName", itemname);
                    obj_items.put("ItemUnit", itemunit);
                    obj_items.put("ItemQty", amount_qty);
                    obj_items.put("ItemRate", item_rate);
                    obj_items.put("ItemAmount", amount_inventory);
                    obj_items.put("Remarks", remarks);
                    obj_items.put("ItemMasterID", itemmasterid);


                    details_array.put(obj_items);
                }
                catch (Exception e)
                {
                    System.out.println("exception e:"+e.getMessage());
                }

            }
        }
        JSONObject mainobject=new JSONObject();
        try
        {
            mainobject.put("AppSendSalesOrderDetails",sales_array);

            System.out.println("sales_array"+sales_array);

        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        String jsonStr = mainobject.toString();
        System.out.println("OrderDetails:"+jsonStr);
        try
        {
            NetworkManager c=new NetworkManager(jsonStr,101);
            c.execute();

        }
        catch (Exception e)
        {
            System.out.println("exception :"+e.getMessage());
        }

    }


    /**
     * A network that is still connecting counts as online. With no active network this returns
     * false, and Save then only stores the order locally.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }
}
