/*
 * Walks the new sales order screen. It covers the refusals before saving, adding, editing and
 * removing lines, and totals with tax. It also covers saving with upload to the test server,
 * saving offline, cancelling, and amounts in a comma-decimal locale. The helpers drive the dialogs
 * as a user would: add goes through the item search and quantity dialogs, customer fills the
 * customer dialog, and save presses save and checks the toast. For a fresh user and company,
 * numbering starts at SO/00001/YEAR.
 */
package com.melledor.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.melledor.salesorder.Activity.SalesorderActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class SalesOrderTest extends AppTestBase {

    static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    SalesorderActivity open() throws Exception {
        HomeActivity home = signInWithCompany();
        home.findViewById(R.id.salesorderlayout).performClick();
        return follow(home, SalesorderActivity.class);
    }

    /** Adds an item through the search and quantity dialogs, and checks the amount shown. */
    static void add(SalesorderActivity order, String item, String qty, String amount) {
        // OK in the search opens the quantity dialog, whose amount is checked before the line is
        // saved.
        order.findViewById(R.id.barcode).performClick();
        Dialog search = dialog();
        ((EditText) in(search, R.id.Item_text)).setText(item);
        in(search, R.id.okbutton_item).performClick();
        Dialog line = dialog();
        ((EditText) in(line, R.id.qty)).setText(qty);
        assertEquals(amount, text(in(line, R.id.focamtval)));
        in(line, R.id.saveandadditem).performClick();
        dialog().dismiss();  // the search reopens for the next item
    }

    static void customer(SalesorderActivity order, String name, String mobile) {
        order.findViewById(R.id.KYC).performClick();
        Dialog dialog = dialog();
        ((EditText) in(dialog, R.id.customer_text)).setText(name);
        ((EditText) in(dialog, R.id.mobile_text)).setText(mobile);
        in(dialog, R.id.okbutton).performClick();
    }

    static void save(SalesorderActivity order, String toast) {
        order.findViewById(R.id.save_button).performClick();
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    static String totals(SalesorderActivity order) {
        // Gives subtotal, tax and total as one string, such as "51 2.55 53.55".
        return texts(order, R.id.amount_txt, R.id.tax_amount, R.id.total_amount);
    }

    @Test
    public void newOrderIsRefusedUntilValidThenSavedAndUploaded() throws Exception {
        SalesorderActivity order = open();
        String orderNo = "SO/00001/" + YEAR;
        assertEquals(orderNo, text(order.findViewById(R.id.order_txt)));

        // Save checks the customer first: with no customer the toast asks for a mobile number, and
        // with a customer but no lines it asks for an item.
        save(order, "Add Mobile Number ");
        customer(order, "Al Noor Stores", "0501234567");
        // A valid customer closes the customer dialog.
        assertFalse(dialog().isShowing());
        save(order, "Select Item");

        add(order, "Sunflower Oil 1.8L", "2", "51.00");
        // The typed "tea100" finds an item at 120 a box: 3 × 120 = 360.00.
        add(order, "tea100", "3", "360.00");
        // A five-digit number puts an error on the field, and the save below is refused.
        customer(order, "Al Noor Stores", "12345");
        assertEquals("Phone number is invalid", ((EditText) in(dialog(), R.id.mobile_text)).getError().toString());
        save(order, "Enter Valid Mobile Number ");
        ListView lines = order.findViewById(R.id.item_list);
        assertEquals(2, lines.getCount());
        // 51 + 360 = 411, and tax at 5 percent is 20.55, giving a total of 431.55. The subtotal
        // drops trailing zeros while tax and total keep two decimals.
        assertEquals("411 20.55 431.55", totals(order));
        Cursor added = db.view_order_data(orderNo, "U101", "CMP-001");
        added.moveToPosition(1);
        // Column 4 of the stored second line holds its unit.
        assertEquals("BOX", added.getString(4));

        // edit the first line's quantity
        lines.performItemClick(null, 0, 0);
        Dialog edit = dialog();
        ((EditText) in(edit, R.id.qty_edit)).setText("4");
        // 4 × 25.5 = 102.00, so the totals become 462, 23.10 and 485.10.
        assertEquals("102.00", text(in(edit, R.id.focamtval_edit)));
        in(edit, R.id.saveandadditem_edit).performClick();
        assertEquals("462 23.10 485.10", totals(order));

        // remove the second line
        lines.getAdapter().getView(1, null, lines).findViewById(R.id.removeitem).performClick();
        assertEquals(1, lines.getCount());
        // Only the oil line is left: 102, then tax of 5.10 and a total of 107.10.
        assertEquals("102 5.10 107.10", totals(order));

        order.findViewById(R.id.radio_cash).performClick();
        customer(order, "Al Noor Stores", "0501234567");
        order.findViewById(R.id.narration_button).performClick();
        ((EditText) in(dialog(), R.id.narration_text)).setText("Deliver Friday");
        in(dialog(), R.id.narration_ok).performClick();
        save(order, null);
        assertEquals(HomeActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

        // Saving returns to HomeActivity while the upload finishes later, so the test waits for
        // the stored status.
        waitFor(() -> "YES".equals(status(orderNo)));
        JSONObject sent = serverOrder("CMP-001", orderNo);
        assertEquals("Cash", sent.getString("PaymentType"));
        assertEquals("0501234567", sent.getString("LedgerPhone"));
        // The total is sent as 107.1, while the screen shows 107.10.
        assertEquals("107.1", sent.getString("TotalAmt"));
        assertEquals("Deliver Friday", sent.getString("Narration"));
        JSONArray sentLines = sent.getJSONArray("SalesOrderDetails");
        assertEquals(1, sentLines.length());
        assertEquals("Sunflower Oil 1.8L", sentLines.getJSONObject(0).getString("ItemName"));
        assertEquals("4", sentLines.getJSONObject(0).getString("ItemQty"));
        assertEquals("102", sentLines.getJSONObject(0).getString("ItemAmount"));
        // The oil line is sent with unit PCS.
        assertEquals("PCS", sentLines.getJSONObject(0).getString("ItemUnit"));
    }

    @Test
    public void orderSavedOfflineStaysPendingAndTheNextNumberFollows() throws Exception {
        SalesorderActivity order = open();
        String orderNo = "SO/00001/" + YEAR;
        // With no active network, the save keeps the order locally with status NO.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        customer(order, "Gulf Star Supermarket", "0524455667");
        add(order, "White Sugar Fine", "10", "32.50");
        save(order, null);
        idle();
        assertEquals("NO", status(orderNo));
        // The saved line is kept in the inventory detail data.
        Cursor lines = db.get_salesorderinventorydata(orderNo, "U101", "CMP-001");
        assertEquals(1, lines.getCount());

        follow(order, HomeActivity.class).findViewById(R.id.salesorderlayout).performClick();
        SalesorderActivity next = Robolectric.buildActivity(SalesorderActivity.class).setup().get();
        // The unsent order still counts, so the next number is 00002.
        assertEquals("SO/00002/" + YEAR, text(next.findViewById(R.id.order_txt)));
    }

    @Test
    public void cancelLeavesAndTheNextOrderStartsWithoutTheAbandonedLines() throws Exception {
        SalesorderActivity order = open();
        add(order, "Sunflower Oil 1.8L", "2", "51.00");
        add(order, "tea100", "3", "360.00");
        order.findViewById(R.id.cancel_button).performClick();
        assertTrue(order.isFinishing());
        follow(order, HomeActivity.class).findViewById(R.id.salesorderlayout).performClick();
        SalesorderActivity next = Robolectric.buildActivity(SalesorderActivity.class).setup().get();
        // Cancelling frees the number, so it is proposed again. The abandoned lines are gone: only
        // the new sugar line (10 × 3.25 = 32.50) is listed and stored.
        assertEquals("SO/00001/" + YEAR, text(next.findViewById(R.id.order_txt)));
        add(next, "White Sugar Fine", "10", "32.50");
        assertEquals(1, ((ListView) next.findViewById(R.id.item_list)).getCount());
        assertEquals(1, db.view_order_data("SO/00001/" + YEAR, "U101", "CMP-001").getCount());
    }

    @Test
    public void lineEditRefusesAnEmptyOrDigitlessQuantity() throws Exception {
        SalesorderActivity order = open();
        add(order, "Sunflower Oil 1.8L", "2", "51.00");
        ((ListView) order.findViewById(R.id.item_list)).performItemClick(null, 0, 0);
        Dialog edit = dialog();
        EditText qty = in(edit, R.id.qty_edit);
        qty.setText("");
        in(edit, R.id.saveandadditem_edit).performClick();
        assertEquals("Enter Qty", qty.getError().toString());
        qty.setText(".");
        // Clears the error left by the empty case, so the next assertion proves that "." sets the
        // error again.
        qty.setError(null);
        in(edit, R.id.saveandadditem_edit).performClick();
        assertEquals("Enter Qty", qty.getError().toString());
        assertTrue(edit.isShowing());
        // Refused edits leave the line and the totals as they were.
        assertEquals("51 2.55 53.55", totals(order));
    }

    @Test
    @Config(qualifiers = "de-rDE")  // a comma as the decimal separator
    public void amountsKeepADecimalPointInACommaLocale() throws Exception {
        SalesorderActivity order = open();
        customer(order, "Al Noor Stores", "0501234567");
        // 0.4 × 25.5 = 10.20. The screen and the sent total must keep a decimal point although
        // this locale writes a comma.
        add(order, "Sunflower Oil 1.8L", "0.4", "10.20");
        assertEquals("10.2 0.51 10.71", totals(order));
        save(order, null);
        waitFor(() -> "YES".equals(status("SO/00001/" + YEAR)));
        assertEquals("10.71", serverOrder("CMP-001", "SO/00001/" + YEAR).getString("TotalAmt"));
    }
}
