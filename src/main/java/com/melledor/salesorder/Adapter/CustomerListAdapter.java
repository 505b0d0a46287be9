/*
 * Backs an expandable list of customer groups: each group is a CustomerName heading, and its
 * children are Customer records with contact person, contact number, phone and four address lines.
 * Rows come from customernamelist, a working copy that filter rebuilds from originalList before
 * calling notifyDataSetChanged. The group's indicator button expands or collapses its group
 * through the static list held by CustomerActivity, so that list must be set before a heading's
 * button is tapped.
 */
package com.melledor.salesorder.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melledor.salesorder.Activity.CustomerActivity;
import com.melledor.salesorder.Model.Customer;
import com.melledor.salesorder.Model.CustomerName;
import com.melledor.salesorder.R;

import java.util.ArrayList;

public class CustomerListAdapter extends BaseExpandableListAdapter {
    private ArrayList<CustomerName> customernamelist;
    private Context context;
    private ArrayList<CustomerName> originalList;

    public CustomerListAdapter(Context context, ArrayList<CustomerName> customernamelist) {
        this.context = context;
        // Both lists are copies, so clearing customernamelist in filter never empties the
        // caller's list. originalList stays the source for every filter.
        this.customernamelist = new ArrayList<CustomerName>();
        this.customernamelist.addAll(customernamelist);
        this.originalList = new ArrayList<CustomerName>();
        this.originalList.addAll(customernamelist);
    }

    @Override
    public int getGroupCount() {
        return customernamelist.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A group's customer list must not be null here; a group with no customers needs an empty
        // list.
        return customernamelist.get(i).getCustomerList().size();
    }

    @Override
    public Object getGroup(int i) {
        return customernamelist.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return customernamelist.get(i).getCustomerList().get(i1);
    }

    /**
     * Ids are positions and hasStableIds is false, so a group's id changes when filter drops or
     * shifts groups.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, final boolean isExpanded, View view, final ViewGroup viewGroup) {
        final CustomerName customerName = (CustomerName) getGroup(i);

        // Only a null view is inflated; a recycled view is reused, and the text, state and
        // listener are all rewritten below.
        if (view == null) {
            LayoutInflater getinflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = getinflate.inflate(R.layout.customer_group, null);
        }
        TextView tv = view.findViewById(R.id.heading);
        ImageButton imgbtn = view.findViewById(R.id.groupindicator);
        tv.setText(customerName.getCustomername().trim());
        // Selected state mirrors expansion for the indicator's look; the tag carries the group
        // position to the click handler.
        imgbtn.setSelected(isExpanded);
        imgbtn.setTag(i);
        imgbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int groupPosition = (int) v.getTag();
                // isExpanded is the value captured when this view was bound, so a tap collapses a
                // group drawn as expanded and expands one drawn as collapsed.
                OnIndicatorClick(isExpanded, groupPosition);
            }

            private void OnIndicatorClick(boolean isExpanded, int groupPosition) {

                if (isExpanded) {
                    CustomerActivity.mylist.collapseGroup(groupPosition);
                } else {
                    CustomerActivity.mylist.expandGroup(groupPosition);
                }
            }
        });
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, final ViewGroup viewGroup) {
        final Customer customer = (Customer) getChild(i, i1);
        if (view == null) {

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.customer_child, null);
        }
        TextView tv_contactperson = view.findViewById(R.id.Conatctperson);
        TextView tv_contactno = view.findViewById(R.id.Conatctno);
        TextView tv_phno = view.findViewById(R.id.phoneno);
        TextView tv_add1 = view.findViewById(R.id.Add1);
        TextView tv_add2 = view.findViewById(R.id.Add2);
        TextView tv_add3 = view.findViewById(R.id.Add3);
        TextView tv_add4 = view.findViewById(R.id.Add4);
        // Each Customer getter must return non-null text, since every value is trimmed.
        tv_contactperson.setText(customer.getContactPerson().trim());
        tv_contactno.setText(customer.getContactno().trim());
        tv_phno.setText(customer.getPhoneno().trim());
        tv_add1.setText(customer.getAddress1().trim());
        tv_add2.setText(customer.getAddress2().trim());
        tv_add3.setText(customer.getAddress3().trim());
        tv_add4.setText(customer.getAddress4().trim());

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children can't be selected, so taps on child rows don't act as child clicks.
        return false;
    }

    /**
     * Matching is case-insensitive on the group name only: a group whose name contains the query
     * is copied with all its customers, and any other group is dropped. For query "ab", a group
     * "Abc" with three customers returns with three, while a matching group with no customers is
     * left out because its newList stays empty. An empty query restores every original group, and
     * a null query throws on toLowerCase.
     */
    public void filter(String query) {
        query = query.toLowerCase();
        customernamelist.clear();

        if (query.isEmpty()) {
            customernamelist.addAll(originalList);
        } else {

            for (CustomerName group : originalList) {

                ArrayList<Customer> customerList = group.getCustomerList();
                ArrayList<Customer> newList = new ArrayList<Customer>();
                for (Customer customer : customerList) {
                    if (group.getCustomername().toLowerCase().contains(query)) {
                        newList.add(customer);
                    }
                }
                if (newList.size() > 0) {
                    // A new CustomerName holds the filtered list, so the groups in originalList
                    // keep their full customer lists for later filters.
                    CustomerName customerName1 = new CustomerName(group.getCustomername(), newList);
                    customernamelist.add(customerName1);
                }
            }
        }

        notifyDataSetChanged();
    }
}
