/*
 * Exercises the order-editing screen on a stored two-line order that the server already has. Lines
 * are edited and deleted through each row's swipe menu and added through the item search dialog,
 * and the totals are checked after each step. Saving must replace both the server's copy and the
 * local lines, while cancel must leave the stored order untouched. The tall screen qualifier keeps
 * every row laid out, so swipeMenu can reach each one by child index.
 */
package com.melledor.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.melledor.salesorder.Activity.EditOrderDetails;
import com.melledor.salesorder.Activity.ViewSalesOrderActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w411dp-h1600dp")
public class EditOrderDetailsTest extends AppTestBase {

    static final String ORDER = "SO/00005/2026";

    EditOrderDetails open() throws Exception {
        signInWithCompany();
        // Status YES marks the order as already on the server, and a second line of 1 BOX at 120
        // is added to the one that storeOrder writes.
        storeOrder(ORDER, TODAY, "Al Noor Stores", "YES");
        db.insertsalesorderinventorydetails(ORDER, TODAY, "2", "Black Tea Bags 100s", "BOX", "1", "120", "120", "",
                "IM-1003", "CMP-001", "U101");
        Intent intent = new Intent(app, EditOrderDetails.class).putExtra("Orderno", ORDER);
        // The screen finds the order by the Orderno extra.
        EditOrderDetails edit = Robolectric.buildActivity(EditOrderDetails.class, intent).setup().get();
        idle();
        return edit;
    }

    /** Swipes the row left and taps its menu item index (0 edit, 1 delete). */
    static void swipeMenu(ListView list, int position, int index) {
        // Converts the list position to a child index, which works only for a row that is
        // currently on screen.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Starts at 80% of the row's width and drags 150 px to the left to open the row's menu.
        float x = row.getWidth() * 0.8f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x - 150, y, 0));
        idle();
        // The revealed menu is taken to be the row's last child, and it must be visible before its
        // item is clicked.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(index).performClick();
        idle();
    }

    static String totals(EditOrderDetails edit) {
        return texts(edit, R.id.subtotaltxt, R.id.taxvaltxt, R.id.totalamttxt);
    }

    @Test
    public void linesAreEditedDeletedAddedAndTheSavedOrderReplacesTheServersCopy() throws Exception {
        EditOrderDetails edit = open();
        ListView lines = edit.findViewById(R.id.selecteditem);
        assertEquals(2, lines.getCount());
        assertEquals("Al Noor Stores", text(edit.findViewById(R.id.customertxt)));

        swipeMenu(lines, 0, 0);
        Dialog line = dialog();
        assertEquals("Sunflower Oil 1.8L", text(in(line, R.id.itemnametxt)));
        ((EditText) in(line, R.id.qty)).setText("4");
        // 4 × 25.5 = 102.00, shown with two decimals.
        assertEquals("102.00", text(in(line, R.id.focamtval)));
        in(line, R.id.saveandadditem).performClick();
        // Subtotal 102 + 120 = 222, tax at 5% = 11.10, total 233.10.
        assertEquals("222 11.10 233.10", totals(edit));

        idle();
        swipeMenu(lines, 1, 1);
        assertEquals(1, lines.getCount());
        // Only the 102 line remains, giving 5.10 tax and a total of 107.10.
        assertEquals("102 5.10 107.10", totals(edit));

        edit.findViewById(R.id.additem).performClick();
        Dialog search = dialog();
        ((EditText) in(search, R.id.Item_text)).setText("Black Tea Bags 100s");
        in(search, R.id.okbutton_item).performClick();
        line = dialog();
        ((EditText) in(line, R.id.qty)).setText("1");
        in(line, R.id.saveandadditem).performClick();
        assertEquals(2, lines.getCount());
        // The added line gets the next serial after the remaining one.
        assertEquals("2", row(lines, 1, R.id.srnotxt));
        // Adding the 120 line back returns the totals to 222, 11.10 and 233.10.
        assertEquals("222 11.10 233.10", totals(edit));

        edit.findViewById(R.id.savebtn).performClick();
        assertEquals(ViewSalesOrderActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // the screen closes: Back can't bring it up to save again without its lines
        assertTrue(edit.isFinishing());
        // Polls until the server has both lines, with the new one second; an exception, such as
        // when the order is not there yet, counts as not yet.
        waitFor(() -> {
            try {
                JSONArray sent = serverOrder("CMP-001", ORDER).getJSONArray("SalesOrderDetails");
                return sent.length() == 2 && sent.getJSONObject(1).getString("ItemName").equals("Black Tea Bags 100s");
            } catch (Exception e) {
                return false;
            }
        });
        JSONArray sent = serverOrder("CMP-001", ORDER).getJSONArray("SalesOrderDetails");
        assertEquals("4", sent.getJSONObject(0).getString("ItemQty"));
        assertEquals("PCS BOX", sent.getJSONObject(0).getString("ItemUnit") + " " + sent.getJSONObject(1).getString("ItemUnit"));
        // The total comes back as 233.1, without the trailing zero.
        assertEquals("233.1", serverOrder("CMP-001", ORDER).getString("TotalAmt"));
        Cursor stored = db.get_salesorderinventorydata(ORDER, "U101", "CMP-001");
        // The stored lines now match the saved order, two rows.
        assertEquals(2, stored.getCount());
    }

    @Test
    public void cancelKeepsTheStoredOrder() throws Exception {
        EditOrderDetails edit = open();
        ListView lines = edit.findViewById(R.id.selecteditem);
        swipeMenu(lines, 0, 1);
        assertEquals(1, lines.getCount());
        edit.findViewById(R.id.cancel_btn).performClick();
        assertEquals(ViewSalesOrderActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
        // Deleting a line on screen leaves the stored lines alone when the edit is cancelled, and
        // view_order_data finds no rows for the order.
        assertEquals(2, db.get_salesorderinventorydata(ORDER, "U101", "CMP-001").getCount());
        assertEquals(0, db.view_order_data(ORDER, "U101", "CMP-001").getCount());
    }

    @Test
    public void aClosedLineEditLeavesTheNextSerialToTheLastLine() throws Exception {
        EditOrderDetails edit = open();
        ListView lines = edit.findViewById(R.id.selecteditem);
        swipeMenu(lines, 0, 0);
        // Opens a line edit and closes it without saving.
        dialog().dismiss();
        edit.findViewById(R.id.additem).performClick();
        ((EditText) in(dialog(), R.id.Item_text)).setText("White Sugar Fine");
        in(dialog(), R.id.okbutton_item).performClick();
        ((EditText) in(dialog(), R.id.qty)).setText("1");
        in(dialog(), R.id.saveandadditem).performClick();
        assertEquals("3", row(lines, 2, R.id.srnotxt));
    }

    /**
     * Quantity 6 gives 153, plus 120 makes 273, with tax 13.65 and total 286.65; the server must
     * receive that total with a point rather than a comma.
     */
    @Test
    @Config(qualifiers = "+de-rDE")  // a comma as the decimal separator
    public void aLineEditAndSaveKeepADecimalPointInACommaLocale() throws Exception {
        EditOrderDetails edit = open();
        swipeMenu(edit.findViewById(R.id.selecteditem), 0, 0);
        ((EditText) in(dialog(), R.id.qty)).setText("6");
        in(dialog(), R.id.saveandadditem).performClick();
        assertEquals("273 13.65 286.65", totals(edit));
        edit.findViewById(R.id.savebtn).performClick();
        waitFor(() -> {
            try {
                return serverOrder("CMP-001", ORDER).getString("TotalAmt").equals("286.65");
            } catch (Exception e) {
                return false;
            }
        });
    }
}
