/*
 * Lists the lines of the sales order being edited. Each row is built from eight parallel string
 * lists indexed by position and shows name, rate, quantity, serials, remark and an amount computed
 * as quantity times rate. The lists are the caller's own references, not copies. The remove icon
 * deletes a line from the database by order number and line serial and clears every list. It then
 * calls SalesorderActivity.additemtolist and counttotal with that order number.
 */
package com.melledor.salesorder.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledor.salesorder.Activity.SalesorderActivity;
import com.melledor.salesorder.Database.DataBaseHelper;
import com.melledor.salesorder.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderitemlistAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> items;
    ArrayList<String> rate;
    ArrayList<String> qty;
    ArrayList<String> srno;
    ArrayList<String> srno1;
    ArrayList<String> remark;
    ArrayList<String> amount;
    ArrayList<String> unit;
    TextView bill_amt, multiplyicon,productsrno1;
    TextView product_name, product_qty, product_rate, srno_txt,remarkitem;
    ImageView removeitem;
    LayoutInflater inflater;
    double billAmount=0;
    static SharedPreferences sp;
    String invoiceno;

    /**
     * Every list must be at least as long as items, since getCount uses items.size() and getView
     * indexes all of them at the same position.
     */
    public OrderitemlistAdapter(Context context, ArrayList<String> items, ArrayList<String> qty, ArrayList<String> srno, ArrayList<String> rate, ArrayList<String> amount, ArrayList<String> unit, ArrayList<String> srno1, ArrayList<String> remark) {
        this.context = context;
        this.items= items;
        this.qty= qty;
        this.srno= srno;
        this.rate= rate;
        this.amount= amount;
        this.unit= unit;
        this.srno1= srno1;
        this.remark= remark;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row is built from the same layout, so there is one view type, also while the order
     * has no lines.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row view is inflated on every call and convertView is not used; the TextView
        // fields are overwritten each time, so afterwards they point at the last row built.
        View view = inflater.inflate(R.layout.list_item, null);
        product_name = view.findViewById(R.id.product_name);
        bill_amt = view.findViewById(R.id.bill_amt);
        multiplyicon = view.findViewById(R.id.multiplyicon);
        product_rate = view.findViewById(R.id.product_rate);
        product_qty = view.findViewById(R.id.product_qty);
        removeitem = view.findViewById(R.id.removeitem);
        srno_txt=view.findViewById(R.id.srno);
        productsrno1=view.findViewById(R.id.productsrno1);
        remarkitem=view.findViewById(R.id.remarkitem);
        product_name.setText(items.get(position));
        product_rate.setText(rate.get(position));
        product_qty.setText(qty.get(position));
        srno_txt.setText(srno.get(position));
        productsrno1.setText(srno1.get(position));
        remarkitem.setText(remark.get(position));
        // qty and rate must parse as doubles or this throws NumberFormatException; for qty "3" and
        // rate "12.5", billAmount is 37.5.
        billAmount=Double.parseDouble(qty.get(position))*Double.parseDouble
                (rate.get(position));
        BigDecimal bd = new BigDecimal(billAmount);
        // Grouping commas and at most two decimals: 1234.567 shows as "1,234.57", 37.5 as "37.5",
        // and 40.0 as "40".
        DecimalFormat df = new DecimalFormat("#,###,###.##");
        String amounttext = df.format(bd);
        bill_amt.setText(amounttext);


        // A DataBaseHelper is made per row, and the listener below keeps it to run the delete.
        final DataBaseHelper databasehelper;
        databasehelper = new DataBaseHelper(context);
        databasehelper.getReadableDatabase();


        removeitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed from when this row was built, so this reads that line's
                // serial.
                String itemsrno1 = srno1.get(position);
                invoiceno= SalesorderActivity.ordernoval;
                databasehelper.deletesingleorder(invoiceno, itemsrno1);
                // Clearing all eight lists keeps them the same length, which getView depends on;
                // because they are the caller's lists, the caller's data is emptied too.
                srno.clear();
                items.clear();
                qty.clear();
                rate.clear();
                unit.clear();
                amount.clear();
                srno1.clear();
                remark.clear();
                notifyDataSetChanged();
                // The user id and company id come from SalesorderActivity's static fields.
                SalesorderActivity.additemtolist(invoiceno, SalesorderActivity.userid, SalesorderActivity.cmpguid);
                SalesorderActivity.counttotal(invoiceno);
            }
        });
        return view;
    }

}
