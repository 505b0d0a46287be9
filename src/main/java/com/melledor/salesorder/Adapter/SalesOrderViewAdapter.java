/*
 * Fills a list of sales orders, one row per order with number, bill amount and customer name, and
 * handles its two buttons. View starts the details screen for the row's order; edit reads the
 * order's local sync status and either uploads the pending order with its lines or asks the server
 * whether it can still be edited. The order list, context and selected order number are static, so
 * every instance shares them and the last constructed adapter or last clicked row decides what the
 * static vAppCheckOrderBilledStatus acts on. filterData narrows the activity's shared list from a
 * snapshot taken at construction.
 */
package com.melledor.salesorder.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melledor.salesorder.Activity.EditOrderDetails;
import com.melledor.salesorder.Activity.Orderdetails;
import com.melledor.salesorder.Activity.ViewSalesOrderActivity;
import com.melledor.salesorder.Model.Salesorder;
import com.melledor.salesorder.R;
import com.melledor.salesorder.network.NetworkManager;
import com.melledor.salesorder.parser.JsonParser;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesOrderViewAdapter extends BaseAdapter  {
    /**
     * Static, so each new adapter replaces the list seen by all instances; getCount, getItem and
     * getView read this list as it is now, not the snapshot.
     */
    static List<Salesorder> listoforder ;
    LayoutInflater inflater;
    static Context mContext;
    String salesorderjson=null;
    static SharedPreferences sp;
    /**
     * Set by a view or edit click to that row's order number and read afterwards by
     * SendAllPendingsalesentry and vAppCheckOrderBilledStatus, so both act on the most recently
     * clicked row.
     */
    public static String OrderNo;
    /**
     * Copy taken once in the constructor; filterData always starts from it, so later changes to
     * the passed list do not reach the filter.
     */
    private ArrayList<Salesorder>  originalList;
    long TIME = 1000;
    private Object pResponseString;
    private long mLastClickTime = 0;
    private static Context applicationContext;

    /**
     * Keeps the caller's list by reference in the static field but copies its items into
     * originalList, so the two diverge once the caller's list changes.
     */
    public SalesOrderViewAdapter(Context context, List<Salesorder> salesorder) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        listoforder = salesorder;
        originalList = new ArrayList<>();
        originalList.addAll(listoforder);
    }


    /**
     * Fields are filled by ButterKnife through the generated binding class from the ids in the
     * annotations; each view must exist in the inflated layout or binding fails.
     */
    class ViewHolder {
        @BindView(R.id.Order_notxt)
        TextView OrderNotxt;

        @BindView(R.id.Item_price)
        TextView ItemPrice;

        @BindView(R.id.customer_nmtext)
        TextView customerNmtext;

        @BindView(R.id.edit)
        Button edit;

        @BindView(R.id.view)
        Button view;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Rebuilds ViewSalesOrderActivity.arraylist from originalList, keeping orders whose customer
     * name contains the query, ignoring case. For example, "noor" keeps "Al Noor Stores". An empty
     * query restores every order. Rows come from listoforder, so the filtered set shows only when
     * that is the same list.
     */
    public void filterData(String query){

        // Lowercased with the default locale, matching the lowercasing of each customer name
        // below.
        query = query.toLowerCase();

        // Cleared first so a new query never keeps matches from an earlier one.
        ViewSalesOrderActivity.arraylist.clear();


        if (query.length() == 0) {
            ViewSalesOrderActivity.arraylist.addAll(originalList);


        } else {

            for(Salesorder sale : originalList){

                if (sale.getCustomername().toLowerCase(Locale.getDefault()).contains(query)) {

                    ViewSalesOrderActivity.arraylist.add(sale);
                }
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {

        final SalesOrderViewAdapter.ViewHolder holder;

        // Reuses a recycled row when the list view passes one; the holder kept in its tag spares
        // another view lookup.
        View rowView = convertView;
        if (rowView == null) {

            // Inflated without a parent, so the layout parameters of the row layout's root are not
            // applied.
            rowView = inflater.inflate(R.layout.invoice_list, null);

            holder = new SalesOrderViewAdapter.ViewHolder(rowView);
            rowView.setTag(holder);

        } else {

            holder = (SalesOrderViewAdapter.ViewHolder) rowView.getTag();
        }

        holder.OrderNotxt.setText(listoforder.get(position).getOrderno() );


            // Up to two decimals with trailing zeros and the point dropped, no grouping, rounding
            // half-even: 1250.50 shows 1250.5 and 1250.00 shows 1250. Symbols come from the
            // default locale, so the decimal mark can be a comma.
            BigDecimal billamt = new BigDecimal(listoforder.get(position).getBillamt());
            String finalbillamt = new DecimalFormat("#######.##").format(billamt);
        holder.ItemPrice.setText(finalbillamt );

        holder.customerNmtext.setText(listoforder.get(position).getCustomername() );

        // Open the order details screen for the selected order
        holder.view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // position is captured when the row is bound, so the click reads whichever order
                // sits at that index at click time.
                OrderNo = listoforder.get(position).getOrderno();

                Intent intent = new Intent(mContext, Orderdetails.class);
                intent.putExtra("Orderno",OrderNo);
                mContext.startActivity(intent);
            }
        });



        // Edit first checks the local sync status of the order. Only the exact, case-sensitive
        // value "NO" leads to the dialog that sends the pending order. Any other value asks the
        // server about the order. With several status rows, the last one wins. With none, status
        // stays null and the server is asked.
        holder.edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                view.setEnabled(true);
                OrderNo = listoforder.get(position).getOrderno();
                // Stored in the activity's static field, which the request below reads back.
                ViewSalesOrderActivity.OrderDate = listoforder.get(position).getOrderDate();

                // Looks up the order's sync status for the current user and company held by the
                // activity.
                Cursor cursor = ViewSalesOrderActivity.db1.get_salesorderstatus(ViewSalesOrderActivity.userid,ViewSalesOrderActivity.cmpguid,OrderNo);
                String status = null;
                while (cursor.moveToNext()){
                     status = cursor.getString(0);
                    System.out.println("status:"+status);
                }
                cursor.close();

                if ("NO".equals(status)){

                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("This Order is Not Sync For Tally, So You Are Sync For this order in Tally")
                            .setCancelable(false)
                            .setTitle("Alert")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    final AlertDialog alert = builder.create();
                                    // Uploads the order as soon as OK is tapped; the shown dialog
                                    // closes itself on the positive button.
                                    SendAllPendingsalesentry();
                                    alert.dismiss();
                                }
                            });

                    final AlertDialog alert = builder.create();
                    alert.show();
                } else {

                    // Asks the server about this order using number, date, user and company. A
                    // failed put is only printed, leaving that key out of the request.
                    JSONObject sales = new JSONObject();
                    try {
                        sales.put("OrderNo",OrderNo);
                        sales.put("OrderDate",ViewSalesOrderActivity.OrderDate);
                        sales.put("UserID",ViewSalesOrderActivity.userid);
                        sales.put("CmpGuid",ViewSalesOrderActivity.cmpguid);

                    } catch (Exception e) {

                        System.out.println("exception e:" + e.getMessage());
                    }

                    salesorderjson = sales.toString();
                    try {

                        // The request is sent with code 301; the pending-order upload uses 101.
                        new NetworkManager(salesorderjson, 301).execute();
                    } catch (Exception e) {

                        System.out.println("exception :" + e.getMessage());

                    }

                }

                // Posted before the disable below but runs 200 ms later, so the button ignores
                // taps only for that window.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                view.setEnabled(true);
                            }
                        },
                        200);
                view.setEnabled(false);

            }

        });

        return rowView;

    }

    /**
     * Takes a server response string: a status containing the case-sensitive substring "No" opens
     * the edit screen for the static OrderNo after 100 ms, and anything else shows an alert
     * refusing edits. For example "No" opens EditOrderDetails and "Yes" shows the alert. Uses the
     * static context of the last constructed adapter, and must run on a thread with a Looper
     * because it creates a Handler and a dialog.
     */
    public static void vAppCheckOrderBilledStatus( String pResponseString) {

        //get status
        String bill_status = JsonParser.vCheckOrderBillstatus(pResponseString);

        // A null result from the parser throws here; a status such as "Not billed" also counts as
        // No, since this is a substring test.
        if (bill_status.contains("No")) {

            final Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, EditOrderDetails.class);
                    intent.putExtra("Orderno",OrderNo);
                    mContext.startActivity(intent);
                }
            }, 100);

        }


        else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Invoice for the selected sales order is already generated. Sales Order Modification is not allowed")
                    .setCancelable(false)
                    .setTitle("Alert")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            final AlertDialog alert = builder.create();
                            alert.dismiss();
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
        }

    }

    public static Context getApplicationContext(){
        return applicationContext;
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is the position, so ids are not stable across filtering or reordering.
        return position;
    }

    @Override
    public int getCount() {
        // Counts the static list, not ViewSalesOrderActivity.arraylist that filterData rebuilds.
        return listoforder.size();
    }

    @Override
    public Salesorder getItem(int position) {
        return listoforder.get(position);
    }

    // Sends the pending order together with its item lines to the server
    private void SendAllPendingsalesentry() {

        // Still reads the static OrderNo: the local of the same name declared next only comes into
        // scope after this statement.
        Cursor cursor = ViewSalesOrderActivity.db1.get_salesorderalldatapending(ViewSalesOrderActivity.userid,ViewSalesOrderActivity.cmpguid,OrderNo);

        String OrderNo = null, OrderDate = null, PaymentType =null,CustomerName = null,
                LedgerPhone = null, Narration=null;
        String finalsubtotal=null,finaltaxval=null,finaltotalamt=null;

        JSONArray sales_array = new JSONArray();

        // One JSON object per pending row; columns 1 to 8 and 10 are read, while columns 0 and 9
        // are skipped.
        while (cursor.moveToNext()){
            // Each order carries only its own lines.
            JSONArray details_array = new JSONArray();

            OrderNo = cursor.getString(1);
            OrderDate = cursor.getString(2);
            PaymentType = cursor.getString(3);
            CustomerName = cursor.getString(4);
            LedgerPhone = cursor.getString(5);

            String SubTotal = cursor.getString(6);
            DecimalFormat decimalFormat1 = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
            // Parsed through a double and formatted with US symbols, so the server always gets a
            // point decimal with up to two places: 99.999 becomes 100. A null or non-numeric
            // column throws out of the method before anything is sent.
            BigDecimal subtotal = new BigDecimal(Double.valueOf(SubTotal));
            finalsubtotal = decimalFormat1.format(subtotal);

            String TaxVal = cursor.getString(7);
            DecimalFormat decimalFormat11 = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
            BigDecimal taxval = new BigDecimal(Double.valueOf(TaxVal));
            finaltaxval = decimalFormat11.format(taxval);

            String TotalAmt = cursor.getString(8);
            DecimalFormat decimalFormat12 = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
            BigDecimal totalamt = new BigDecimal(Double.valueOf(TotalAmt));
            finaltotalamt = decimalFormat12.format(totalamt);

            Narration = cursor.getString(10);

            JSONObject sales = new JSONObject();

            try {
                sales.put("OrderNo",OrderNo);
                sales.put("OrderDate",OrderDate);
                sales.put("PaymentType",PaymentType);
                sales.put("CustomerName",CustomerName);
                sales.put("LedgerPhone",LedgerPhone);
                sales.put("SubTotal",finalsubtotal);
                sales.put("TaxVal",finaltaxval);
                sales.put("TotalAmt",finaltotalamt);
                // A null narration is sent as a single space rather than omitted.
                if (Narration==null){
                    sales.put("Narration"," ");
                } else {
                    sales.put("Narration",Narration);
                }
                sales.put("CmpGuid",ViewSalesOrderActivity.cmpguid);
                sales.put("UserID",ViewSalesOrderActivity.userid);

                // details_array is filled only later. The item lines added below still appear
                // when the wrapper is serialized.
                sales.put("SalesOrderDetails",details_array);



                sales_array.put(sales);


            } catch (Exception e) {

                System.out.println("exception e:" + e.getMessage());
            }

            // Item lines are read by the order number of the current pending row.
            Cursor cursor1 = ViewSalesOrderActivity.db1.get_salesorderinventorydata(OrderNo,ViewSalesOrderActivity.userid,ViewSalesOrderActivity.cmpguid);
            String SrNo = null,ItemName = null,ItemUnit = null,ItemRate = null,
                    Remarks = null,ItemMasterID = null;
            String finalitemqty=null,finalitemamt=null;

            while(cursor1.moveToNext()){

                // Overwrites the local order number with the line's own; the next pending row
                // resets it before it is used again.
                OrderNo = cursor1.getString(1);
                SrNo = cursor1.getString(3);
                ItemName = cursor1.getString(4);
                ItemUnit = cursor1.getString(5);

                String ItemQty = cursor1.getString(6);
                DecimalFormat decimalFormat2 = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
                BigDecimal itemqty = new BigDecimal(Double.valueOf(ItemQty));
                finalitemqty = decimalFormat2.format(itemqty);

                // The rate is sent as stored, without the two-decimal formatting given to quantity
                // and amount.
                ItemRate = cursor1.getString(7);

                String ItemAmount = cursor1.getString(8);
                DecimalFormat decimalFormat3 = new DecimalFormat("#######.##", DecimalFormatSymbols.getInstance(Locale.US));
                BigDecimal itemamount = new BigDecimal(Double.valueOf(ItemAmount));
                finalitemamt = decimalFormat3.format(itemamount);

                Remarks = cursor1.getString(9);
                ItemMasterID = cursor1.getString(10);

                JSONObject sales_details = new JSONObject();

                try{

                    sales_details.put("OrderNo",OrderNo);
                    sales_details.put("SrNo",SrNo);
                    sales_details.put("ItemName",ItemName);
                    sales_details.put("ItemUnit",ItemUnit);
                    sales_details.put("ItemQty",finalitemqty);
                    sales_details.put("ItemRate",ItemRate);
                    sales_details.put("ItemAmount",finalitemamt);
                    sales_details.put("Remarks",Remarks);
                    sales_details.put("ItemMasterID",ItemMasterID);


                    details_array.put(sales_details);

                }catch (Exception e){
                    System.out.println("exception e:" + e.getMessage());
                }
            }
            cursor1.close();
        }
        cursor.close();

        // All pending orders go in one request under this key, sent with code 101; with no pending
        // rows the array is empty and the request is still sent.
        JSONObject mainobject = new JSONObject();

        try {

            mainobject.put("AppSendSalesOrderDetails", sales_array);

            System.out.println("sales_array" + sales_array);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String Order_details = mainobject.toString();

        System.out.println("OrderDetails:" + Order_details);
        try {

            new NetworkManager(Order_details, 101).execute();

        } catch (Exception e) {

            System.out.println("exception :" + e.getMessage());

        }
    }

}
