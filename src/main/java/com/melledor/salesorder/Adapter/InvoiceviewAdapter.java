/*
 * Adapts a list of Invoiceview records to rows of order lines, each showing serial number, item
 * name, quantity, rate, amount, remark and a second serial. Rows come only from Listofitem, which
 * the second constructor sets; the first constructor stores eight string lists and an inflater.
 * Row views are reused through ViewHolder so each recycled row only gets new text.
 */
package com.melledor.salesorder.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledor.salesorder.Model.Invoiceview;
import com.melledor.salesorder.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceviewAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items;
    ArrayList<String> rate;
    ArrayList<String> qty;
    ArrayList<String> srno;
    ArrayList<String> srno1;
    ArrayList<String> remark;
    ArrayList<String> amount;
    ArrayList<String> unit;

    LayoutInflater inflater;
    /**
     * Starts as an empty list, so getCount returns 0 until a list is assigned.
     */
    private List<Invoiceview> Listofitem=new ArrayList<Invoiceview>();
    Context mContext;
    private ArrayList<Invoiceview> originalList;


    public InvoiceviewAdapter(Context context, ArrayList<String> items, ArrayList<String> qty, ArrayList<String> srno, ArrayList<String> rate, ArrayList<String> amount, ArrayList<String> unit, ArrayList<String> srno1, ArrayList<String> remark) {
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

    /**
     * Listofitem is the caller's list itself, so the caller's later changes show after
     * notifyDataSetChanged; originalList is a separate copy taken at this point.
     */
    public InvoiceviewAdapter(Context mContext, List<Invoiceview> invoiceviewList) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.Listofitem = invoiceviewList;
        this.originalList = new ArrayList<Invoiceview>();
        originalList.addAll(invoiceviewList);
    }

    @Override
    public int getCount() {
        return Listofitem.size();
    }


    @Override
    public Invoiceview getItem(int position) {
        return Listofitem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final InvoiceviewAdapter.ViewHolder holder;
        // The holder is built once per inflated view and kept in its tag; recycled views skip the
        // findViewById calls.
        if (view == null) {
            holder = new InvoiceviewAdapter.ViewHolder();
            view = inflater.inflate(R.layout.viewitemlist, null);
            holder.srnotxt = view.findViewById(R.id.srnotxt);
            holder.itemnametxt = view.findViewById(R.id.itemnametxt);
            holder.itemqtytxt = view.findViewById(R.id.itemqtytxt);
            holder.itemratetxt = view.findViewById(R.id.itemratetxt);
            holder.itemamttxt = view.findViewById(R.id.itemamttxt);
            holder.itemremarktxt = view.findViewById(R.id.itemremarktxt);
            holder.productsrno1 = view.findViewById(R.id.productsrno1);
            view.setTag(holder);
        }
        else {
            holder = (InvoiceviewAdapter.ViewHolder) view.getTag();
        }

        // Each Invoiceview getter's value is shown as it is, with no formatting.
        holder.srnotxt.setText(Listofitem.get(position).getSrno());
        holder.itemnametxt.setText(Listofitem.get(position).getItemname());
        holder.itemqtytxt.setText(Listofitem.get(position).getItemqty());
        holder.itemratetxt.setText(Listofitem.get(position).getItemrate());
        holder.itemamttxt.setText(Listofitem.get(position).getItemamount());
        holder.itemremarktxt.setText(Listofitem.get(position).getRemark());
        holder.productsrno1.setText(Listofitem.get(position).getSrno1());
        return view;
    }

    public class ViewHolder {
        TextView srnotxt, itemnametxt, itemqtytxt, itemratetxt, itemamttxt, itemremarktxt, productsrno1;
    }
}
