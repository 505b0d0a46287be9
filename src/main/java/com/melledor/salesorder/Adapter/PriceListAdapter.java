/*
 * Adapts a list of Price records to rows showing an item name and its price, reusing row views
 * through ViewHolder. Count and rows read listofitem; itemlist and originalList are separate
 * copies taken when the adapter is built.
 */
package com.melledor.salesorder.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledor.salesorder.Model.Price;
import com.melledor.salesorder.R;

import java.util.ArrayList;
import java.util.List;

public class PriceListAdapter extends BaseAdapter {

    private List<Price> listofitem =null;
    private ArrayList<Price> itemlist;
    LayoutInflater inflater;

    Context mContext;

    private ArrayList<Price> originalList;

    public PriceListAdapter(Context context, List<Price> priceList) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // listofitem keeps the caller's list reference, so count and rows follow changes to that
        // list after notifyDataSetChanged.
        this.listofitem = priceList;
        inflater = LayoutInflater.from(mContext);
        this.itemlist = new ArrayList<Price>();
        this.itemlist.addAll(priceList);

        this.originalList = new ArrayList<Price>();
        originalList.addAll(priceList);
    }

    @Override
    public int getCount() {
        return listofitem.size();
    }

    @Override
    public Object getItem(int i) {
        return listofitem.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final PriceListAdapter.ViewHolder holder;
        // Inflation and the two lookups happen only for a new view; a recycled view brings its
        // holder back through the tag.
        if (view == null) {
            holder = new PriceListAdapter.ViewHolder();
            view = inflater.inflate(R.layout.stock_list, null);
            holder.Item_nm = view.findViewById(R.id.Item_nm);
            holder.itemstock = view.findViewById(R.id.itemstock);

            view.setTag(holder);
        } else {
            holder = (PriceListAdapter.ViewHolder) view.getTag();
        }

        // Each Price getter's value is shown as text without formatting.
        holder.Item_nm.setText(listofitem.get(position).getItemname());
        holder.itemstock.setText(listofitem.get(position).getPrice());

        return view;
    }

    public class ViewHolder {
        TextView Item_nm, itemstock;
    }

    public void filterData(String text) {
        text = text.toLowerCase();
    }
}
