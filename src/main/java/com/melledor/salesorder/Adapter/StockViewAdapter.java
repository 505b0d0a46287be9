/*
 * Shows a list of Stock items, one row per item with its name and stock from the stock_list
 * layout. The constructor keeps the passed list as the row source and copies its items into two
 * further lists. getCount, getItem and getView read the passed list, so later changes to it show
 * once the list view refreshes.
 */
package com.melledor.salesorder.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledor.salesorder.Model.Stock;
import com.melledor.salesorder.R;

import java.util.ArrayList;
import java.util.List;

public class StockViewAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    /**
     * The caller's list is held by reference, not copied; it is the only list the rows read.
     */
    private List<Stock> listofitem = null;
    private ArrayList<Stock> originalList;
    private ArrayList<Stock> itemlist;


    public StockViewAdapter(Context context, ArrayList<Stock> item) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.listofitem = item;
        inflater = LayoutInflater.from(mContext);
        this.itemlist = new ArrayList<Stock>();
        this.itemlist.addAll(item);

        originalList = new ArrayList<Stock>();
        originalList.addAll(item);
    }

    /**
     * Caches the two TextViews in the row's tag so a recycled row skips findViewById.
     */
    public class ViewHolder {
        TextView Item_nm;
        TextView itemstock;
 }


    public void  filterData(String charText){

        charText = charText.toLowerCase();
        }
    @Override
    public int getCount() {
        return listofitem.size();
    }

    @Override
    public Stock getItem(int position) {
        return listofitem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final StockViewAdapter.ViewHolder holder;
        // A null view means a new row is inflated and its views are looked up once; otherwise the
        // recycled row's holder is reused.
        if (view == null) {
            holder = new StockViewAdapter.ViewHolder();
            view = inflater.inflate(R.layout.stock_list, null);
            // Locate the TextViews in stock_list.xml

            holder.Item_nm = view.findViewById(R.id.Item_nm);
            holder.itemstock = view.findViewById(R.id.itemstock);


            view.setTag(holder);
        } else {
            holder = (StockViewAdapter.ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        holder.Item_nm.setText(listofitem.get(position).getItemname());
        holder.itemstock.setText(listofitem.get(position).getStock());

        return view;
    }

}
