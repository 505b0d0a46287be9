/*
 * Covers three screens opened from home. The price list and the stock summary share an item search
 * dialog opened from the menu, and the customer list is grouped. lookup submits typed text with
 * OK. pick relies on the suggestion list, which stays invisible until text is typed and is tapped
 * once exactly one item is left. The tests check which inputs are refused and which name, alias or
 * part number finds an item.
 */
package com.melledor.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.melledor.salesorder.Activity.CustomerActivity;
import com.melledor.salesorder.Activity.PriceListActivity;
import com.melledor.salesorder.Activity.StockSummaryActivity;

import org.junit.Test;

public class PriceStockCustomerTest extends AppTestBase {

    /** Opens the item search of the screen's menu and looks up the typed text with OK. */
    static Dialog lookup(Activity screen, String typed) {
        shadowOf(screen).clickMenuItem(R.id.scan_item);
        Dialog search = dialog();
        ((EditText) in(search, R.id.Item_text)).setText(typed);
        in(search, R.id.okbutton_item).performClick();
        return search;
    }

    /** Types into the item search, whose suggestions show only then, and taps the one left. */
    static void pick(Activity screen, String typed) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.scan_item);
        ListView names = in(dialog(), R.id.item_view);
        // Suggestions are hidden before anything is typed.
        assertEquals(View.INVISIBLE, names.getVisibility());
        ((EditText) in(dialog(), R.id.Item_text)).setText(typed);
        // Filtering does not finish at once, so the test waits until one suggestion is left before
        // tapping position 0.
        waitFor(() -> names.getCount() == 1);
        assertEquals(View.VISIBLE, names.getVisibility());
        names.performItemClick(null, 0, 0);
    }

    @Test
    public void priceListFindsItemsByTheListOrTypedNameAndRefusesOthers() throws Exception {
        HomeActivity home = signInWithCompany();
        home.findViewById(R.id.pricelayout).performClick();
        PriceListActivity prices = follow(home, PriceListActivity.class);
        ListView list = prices.findViewById(R.id.pricelist);

        // An empty entry and a name that matches no item both keep the dialog open with an error
        // on the field, and each case has its own message.
        EditText field = in(lookup(prices, ""), R.id.Item_text);
        assertEquals("Please Scan Valid Item", field.getError().toString());
        field = in(lookup(prices, "Green Tea"), R.id.Item_text);
        assertEquals("Scan item is not valid and Item is not exist", field.getError().toString());

        // typed alias, in another case
        Dialog search = lookup(prices, "br-prem");
        // A found item closes the search dialog and fills the list.
        assertTrue(!search.isShowing());
        assertEquals("Basmati Rice Premium", row(list, 0, R.id.Item_nm));
        // The price list shows the rate in the itemstock view with two decimals: 4.75 here and
        // 25.50 for the oil below.
        assertEquals("4.75", row(list, 0, R.id.itemstock));

        // picked from the filtered list
        pick(prices, "OIL");
        assertEquals("Sunflower Oil 1.8L", row(list, 0, R.id.Item_nm));
        assertEquals("25.50", row(list, 0, R.id.itemstock));
    }

    @Test
    public void stockSummaryShowsQuantityAndUnit() throws Exception {
        HomeActivity home = signInWithCompany();
        home.findViewById(R.id.stocklayout).performClick();
        StockSummaryActivity stock = follow(home, StockSummaryActivity.class);
        lookup(stock, "TEA100");
        ListView list = stock.findViewById(R.id.stocklist);
        assertEquals("Black Tea Bags 100s", row(list, 0, R.id.Item_nm));
        // The stock summary puts quantity and unit in one text, such as "40 BOX".
        assertEquals("40 BOX", row(list, 0, R.id.itemstock));
    }

    @Test
    public void customersAreGroupedByNameExpandAndFilter() throws Exception {
        HomeActivity home = signInWithCompany();
        home.findViewById(R.id.customerlayout).performClick();
        CustomerActivity customers = follow(home, CustomerActivity.class);
        ExpandableListView list = customers.findViewById(R.id.customerlist);
        ExpandableListAdapter groups = list.getExpandableListAdapter();

        // Three customer names give three groups; the branches of a customer are the children of
        // its group, and Al Noor Stores has two.
        assertEquals(3, groups.getGroupCount());
        assertEquals("Al Noor Stores", text(groups.getGroupView(0, false, null, list).findViewById(R.id.heading)));
        assertEquals(2, groups.getChildrenCount(0));
        // Tapping the group indicator expands the group. Child 1 is the second branch, with its
        // own contact person and number.
        groups.getGroupView(0, false, null, list).findViewById(R.id.groupindicator).performClick();
        assertTrue(list.isGroupExpanded(0));
        View branch = groups.getChildView(0, 1, false, null, list);
        assertEquals("Fatima Saleh", text(branch.findViewById(R.id.Conatctperson)));
        assertEquals("0559876543", text(branch.findViewById(R.id.Conatctno)));

        ((EditText) customers.findViewById(R.id.inputSearch)).setText("gulf");
        assertEquals(1, groups.getGroupCount());
        assertEquals("Gulf Star Supermarket", text(groups.getGroupView(0, false, null, list).findViewById(R.id.heading)));
    }

    @Test
    public void aTappedAliasOrPartNumberListsItsItem() throws Exception {
        HomeActivity home = signInWithCompany();
        home.findViewById(R.id.pricelayout).performClick();
        PriceListActivity prices = follow(home, PriceListActivity.class);
        // The alias prefix "br-" and the part-number digits "5678" each leave exactly one
        // suggestion. The stock summary is opened afterwards from the same home screen.
        pick(prices, "br-");
        assertEquals("Basmati Rice Premium", row(prices.findViewById(R.id.pricelist), 0, R.id.Item_nm));
        home.findViewById(R.id.stocklayout).performClick();
        StockSummaryActivity stock = follow(home, StockSummaryActivity.class);
        pick(stock, "5678");
        assertEquals("Black Tea Bags 100s", row(stock.findViewById(R.id.stocklist), 0, R.id.Item_nm));
    }
}
