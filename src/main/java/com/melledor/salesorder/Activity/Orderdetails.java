/*
 * Shows one saved sales order. It takes the order number from the launching intent and the user
 * and company from the "login" preferences, then loads the order's header fields and item lines
 * from the local database into text views and a list. Money values are reformatted to at most two
 * decimals before display. The OK button and Back both lead to ViewSalesOrderActivity, while the
 * toolbar arrow only closes this screen.
 */
package com.melledor.salesorder.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melledor.salesorder.Adapter.InvoiceviewAdapter;
import com.melledor.salesorder.Database.DataBaseHelper;
import com.melledor.salesorder.Model.Invoiceview;
import com.melledor.salesorder.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Orderdetails extends AppCompatActivity {

    TextView invoicenotxt,invoicedatetxt,customertxt,paymenttypetxt,taxvaltxt;
    TextView phonetxt,subtotaltxt,totalamttxt,narrationtxt;
    ListView selecteditem;
    String itemval,itemqty,itemuom,itemrate,itemamount,itemremark,srno;
    Button okbtn;
    String invoicedateval, customerval, phoneval, paymenttypeval ;
    String subtotalval, totalamtval, txttaxval, narration_val ;
    InvoiceviewAdapter invoiceviewAdapter;
    /**
     * Rebuilt on every onCreate with one Invoiceview per item line, in cursor order; this same
     * list is handed to the adapter.
     */
    public static ArrayList<Invoiceview> arraylist;
    static DataBaseHelper db1;
    LinearLayout narrationlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);

        invoicenotxt = findViewById(R.id.invoicenotxt);
        invoicedatetxt = findViewById(R.id.invoicedatetxt);
        paymenttypetxt = findViewById(R.id.paymenttypetxt);
        customertxt = findViewById(R.id.customertxt);
        phonetxt = findViewById(R.id.phonetxt);
        subtotaltxt = findViewById(R.id.subtotaltxt);
        taxvaltxt = findViewById(R.id.taxvaltxt);
        totalamttxt = findViewById(R.id.totalamttxt);
        narrationtxt = findViewById(R.id.narrationtxt);
        selecteditem =  findViewById(R.id.selecteditem);
        okbtn =  findViewById(R.id.okbtn);

        // Assigns SalesorderActivity's static preferences field, so both screens read the same
        // "login" preferences object from here on.
        SalesorderActivity.sp = getSharedPreferences("login", Context.MODE_PRIVATE);

        Bundle extras = getIntent().getExtras();
        // The caller must put the order number under "Orderno"; it keys both database queries
        // below and is shown as the order number.
        final String  orderno = extras.getString("Orderno");

        db1 = new DataBaseHelper(Orderdetails.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("VIEW SALESORDER DETAILS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                finish();
            }
        });

        // Missing login values come back as empty strings, and the queries still run with them.
        final String USERID = SalesorderActivity.sp.getString("UserId", "");
        final String CMPGUID = SalesorderActivity.sp.getString("CmpGuid", "");

        // Header columns 1 to 8 are read by position: date, payment type, customer, phone,
        // subtotal, tax, total and narration; column 0 is not used. If several rows return, each
        // overwrites the views, so the last row is shown; zero rows leave the views as laid out.
        Cursor cursor = db1.selectsalesorderdetails(USERID,CMPGUID,orderno);
        cursor.moveToFirst();
        if (cursor.getCount() > 0)
        {
            do {

                invoicedateval=cursor.getString(1);
                paymenttypeval=cursor.getString(2);
                customerval=cursor.getString(3);
                phoneval=cursor.getString(4);
                subtotalval=cursor.getString(5);
                txttaxval=cursor.getString(6);
                totalamtval=cursor.getString(7);
                narration_val=cursor.getString(8);

                invoicenotxt.setText(orderno);
                paymenttypetxt.setText(paymenttypeval);
                invoicedatetxt.setText(invoicedateval);
                customertxt.setText(customerval);
                phonetxt.setText(phoneval);

                // Double.valueOf parses the text, so a null or non-numeric value throws here. The
                // pattern has no grouping and keeps at most two fraction digits, dropping trailing
                // zeros: "12.5" shows as "12.5" and "40.00" as "40". This local shadows the field,
                // which keeps the raw text.
                BigDecimal subtotaldoble = new BigDecimal(Double.valueOf(subtotalval));
                DecimalFormat dF = new DecimalFormat("#######.##");
                String subtotalval = dF.format(subtotaldoble);

                BigDecimal taxdoble = new BigDecimal(Double.valueOf(txttaxval));
                DecimalFormat dF1 = new DecimalFormat("#######.##");
                String taxdoblefinal = dF1.format(taxdoble);

                BigDecimal totaldoble = new BigDecimal(Double.valueOf(totalamtval));
                DecimalFormat dF2 = new DecimalFormat("#######.##");
                String totaldoblefinal = dF2.format(totaldoble);

                subtotaltxt.setText(subtotalval);
                taxvaltxt.setText(taxdoblefinal);
                totalamttxt.setText(totaldoblefinal);
                narrationtxt.setText(narration_val);

            }while (cursor.moveToNext());
        }
        cursor.close();

        /// item data select
        arraylist = new ArrayList<Invoiceview>();
        // A 1-based line counter. Its value, not the srno column read below, becomes the row
        // number passed to Invoiceview.
        int i=0;
        Cursor cursor1 = db1.selectsalesorderitemdetails(USERID, CMPGUID, orderno);
        cursor1.moveToFirst();

        if(cursor1.getCount()>0)
        {
            do{

                itemval =  cursor1.getString(0);
                itemqty =  cursor1.getString(1);
                itemuom =  cursor1.getString(2);
                itemrate =  cursor1.getString(3);
                itemamount =  cursor1.getString(4);
                itemremark =  cursor1.getString(5);
                srno =  cursor1.getString(6);

                i++;

                // Uses the same two-decimal formatting as the totals. The locals itemrate and
                // itemamount shadow the fields, so Invoiceview receives formatted text. The uom
                // and srno values are read but not passed on.
                BigDecimal rtdoble = new BigDecimal(Double.valueOf(itemrate));
                DecimalFormat dF1 = new DecimalFormat("#######.##");
                String itemrate = dF1.format(rtdoble);

                BigDecimal amtdoble = new BigDecimal(Double.valueOf(itemamount));
                DecimalFormat amtF2 = new DecimalFormat("#######.##");
                String itemamount = amtF2.format(amtdoble);

                Invoiceview ld = new Invoiceview(String.valueOf(i),itemval,itemqty,itemrate,itemamount,itemremark);
                arraylist.add(ld);

            }while(cursor1.moveToNext());
        }
        cursor1.close();

        invoiceviewAdapter = new InvoiceviewAdapter(this, arraylist);
        selecteditem.setAdapter(invoiceviewAdapter);

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the order list on top of this screen without finishing it.
                Intent intent =  new Intent(Orderdetails.this,ViewSalesOrderActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then the order list is started with an empty "FLAG_DASH"
        // extra.
        super.onBackPressed();
        Intent i = new Intent(Orderdetails.this, ViewSalesOrderActivity.class);
        i.putExtra("FLAG_DASH","");
        startActivity(i);
    }
}
