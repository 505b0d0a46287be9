/*
 * Backs the name search lists. The adapter first shows every name it was given, and its Filter
 * builds a new list of matches off the UI thread and swaps it in when the results are published.
 * getView, getCount and getItem all read the current filtered list, so positions refer to what is
 * on screen and not to the original order.
 */
package com.melledor.salesorder.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of names that the search dialogs filter: the filter keeps the names that contain the
 * typed text, ignoring case, and getItem gives the name shown at that position.
 */
public class SearchableAdapter extends BaseAdapter implements Filterable {

    private final ArrayList<String> originalList;
    private List<String> filteredList;
    private final LayoutInflater inflater;
    private final Filter filter = new ItemFilter();

    public SearchableAdapter(Context context, ArrayList<String> names) {
        // A copy, so callers that clear their static list later do not empty this adapter.
        this.originalList = new ArrayList<String>(names);
        // Until the first filter runs, the shown list is the original itself; publishResults later
        // replaces this reference and never changes the original's contents.
        this.filteredList = originalList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so the same name can get a different id after
        // filtering.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflates a row only when no recycled one is passed in.
            view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(filteredList.get(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint counts as empty, and an empty query matches every non-null name
            // because every string contains the empty string; null names are dropped by any
            // filter.
            String query = constraint == null ? "" : constraint.toString().toLowerCase();
            ArrayList<String> matches = new ArrayList<String>();
            for (String name : originalList) {
                if (name != null && name.toLowerCase().contains(query)) {
                    matches.add(name);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredList = (List<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
