/*
 * Exercises the sales order list. It covers which orders show for today or for a picked date, the
 * customer search, the details screen and the edit button. The edit button's outcome depends on
 * whether an order was uploaded and whether the server reports it billed. Each test signs in with
 * a company, stores two of today's orders and opens the list from the home screen: SO/00001/2026
 * is synced and SO/00002/2026 is not. The helpers pick and tap reproduce touches on the calendar
 * and on a row's buttons.
 */
package com.melledor.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;

import com.melledor.salesorder.Activity.EditOrderDetails;
import com.melledor.salesorder.Activity.Orderdetails;
import com.melledor.salesorder.Activity.ViewSalesOrderActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

public class OrderListTest extends AppTestBase {

    /**
     * Orders are stored after sign-in and before the list opens, so the list has both when it is
     * created.
     */
    ViewSalesOrderActivity open() throws Exception {
        HomeActivity home = signInWithCompany();
        storeOrder("SO/00001/2026", TODAY, "Al Noor Stores", "YES");
        storeOrder("SO/00002/2026", TODAY, "Gulf Star Supermarket", "NO");
        home.findViewById(R.id.viewsalesorderlayout).performClick();
        return follow(home, ViewSalesOrderActivity.class);
    }

    /** Picks a day in the calendar dialog, as a tap on it does. */
    static void pick(ViewSalesOrderActivity orders, Calendar day) {
        shadowOf(orders).clickMenuItem(R.id.date_dialog);
        CalendarView calendar = in(dialog(), R.id.calender);
        // The listener is read through two private fields of the platform CalendarView, its
        // delegate and then the delegate's listener, and called directly with the day;
        // Calendar.MONTH is zero-based, as the listener expects, so it is passed unchanged.
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        listener.onSelectedDayChange(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    static void tap(ListView list, int position, int button) {
        // A fresh row view is built from the adapter for the position, so the row need not be laid
        // out on screen for its button to be clicked.
        list.getAdapter().getView(position, null, list).findViewById(button).performClick();
    }

    @Test
    public void listShowsTodaysOrdersAndThoseOfAnEarlierPickedDate() throws Exception {
        // One year back is always before today, and it is formatted in the same dd-MM-yyyy form
        // that the date field shows.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        String earlier = new SimpleDateFormat("dd-MM-yyyy").format(lastYear.getTime());
        storeOrder("SO/00009/2025", earlier, "Blue Palm Grocery", "YES");
        ViewSalesOrderActivity orders = open();
        ListView list = orders.findViewById(R.id.listview);
        // Only today's two orders show at first; last year's order is hidden.
        assertEquals(2, list.getCount());

        // the same day of the month, a year ago
        pick(orders, lastYear);
        assertEquals(earlier, text(orders.findViewById(R.id.date)));
        assertEquals(1, list.getCount());
        assertEquals("Blue Palm Grocery", row(list, 0, R.id.customer_nmtext));

        // a date after today shows today's orders
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        pick(orders, nextYear);
        // The date field falls back to today's date rather than the picked future day.
        assertEquals(TODAY, text(orders.findViewById(R.id.date)));
        assertEquals(2, list.getCount());
    }

    @Test
    public void searchMatchesTheCustomerName() throws Exception {
        ViewSalesOrderActivity orders = open();
        ListView list = orders.findViewById(R.id.listview);
        shadowOf(orders).clickMenuItem(R.id.search);
        // The search view is taken from the activity's searchItem field after the menu click.
        SearchView search = (SearchView) ReflectionHelpers.<android.view.MenuItem>getField(orders, "searchItem").getActionView();
        assertEquals("Search Customer", search.getQueryHint().toString());
        // Matching ignores case: "NOOR" leaves only Al Noor Stores, and clearing the query
        // restores both rows.
        search.setQuery("NOOR", false);
        assertEquals(1, list.getCount());
        assertEquals("SO/00001/2026", row(list, 0, R.id.Order_notxt));
        search.setQuery("", false);
        assertEquals(2, list.getCount());
    }

    @Test
    public void viewShowsTheOrdersDetails() throws Exception {
        ViewSalesOrderActivity orders = open();
        ListView list = orders.findViewById(R.id.listview);
        // Rows run newest number first, so row 1 is SO/00001/2026. Its total of 53.55 is the
        // subtotal of 51 (two units at rate 25.5) plus 2.55 tax, which is 5 percent.
        assertEquals("53.55", row(list, 1, R.id.Item_price));
        tap(list, 1, R.id.view);
        Orderdetails details = follow(orders, Orderdetails.class);
        assertEquals("SO/00001/2026", text(details.findViewById(R.id.invoicenotxt)));
        assertEquals("Al Noor Stores", text(details.findViewById(R.id.customertxt)));
        assertEquals("51", text(details.findViewById(R.id.subtotaltxt)));
        assertEquals("2.55", text(details.findViewById(R.id.taxvaltxt)));
        assertEquals("53.55", text(details.findViewById(R.id.totalamttxt)));
        ListView lines = details.findViewById(R.id.selecteditem);
        assertEquals("Sunflower Oil 1.8L", row(lines, 0, R.id.itemnametxt));
        assertEquals("25.5", row(lines, 0, R.id.itemratetxt));
    }

    @Test
    public void editUploadsAnUnsyncedOrderAndChecksASyncedOneWithTheServer() throws Exception {
        // SO/00042/2025 is the order that the server reports as billed in the last step.
        storeOrder("SO/00042/2025", TODAY, "Blue Palm Grocery", "YES");
        ViewSalesOrderActivity orders = open();
        ListView list = orders.findViewById(R.id.listview);

        // rows newest number first: SO/00042/2025, SO/00002/2026 (not synced), SO/00001/2026
        // not yet synced: the alert's OK uploads it
        tap(list, 1, R.id.edit);
        // For an unsynced order the edit button shows an alert instead of opening the editor; the
        // alert's positive button starts the upload, and the stored status becomes YES when the
        // upload finishes.
        AlertDialog alert = (AlertDialog) dialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "YES".equals(status("SO/00002/2026")));

        // synced and not billed: the edit screen opens
        tap(list, 2, R.id.edit);
        // The editor is not started at once for a synced order, so the test waits until an
        // activity has been started.
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent edit = shadowOf(orders).getNextStartedActivity();
        assertEquals(EditOrderDetails.class.getName(), edit.getComponent().getClassName());
        assertEquals("SO/00001/2026", edit.getStringExtra("Orderno"));

        // billed: modification is refused
        Dialog before = dialog();
        tap(list, 0, R.id.edit);
        waitFor(() -> dialog() != before);
        assertEquals("Invoice for the selected sales order is already generated. Sales Order Modification is not allowed", message());
    }

    @Test
    public void editTakesTapsAgainAfterUploadingAnOrder() throws Exception {
        ViewSalesOrderActivity orders = open();
        ListView list = orders.findViewById(R.id.listview);
        // The laid-out first child is used rather than a fresh adapter view, so the same button
        // instance can be checked after the upload.
        View edit = list.getChildAt(0).findViewById(R.id.edit);  // SO/00002/2026, not synced
        edit.performClick();
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "YES".equals(status("SO/00002/2026")));
        // Advancing the main looper by 200 ms lets delayed work posted after the upload run before
        // the enabled check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // a disabled button ignores taps
        assertTrue(edit.isEnabled());
    }

    @Test
    public void editOfAnOrderWithNoStoredStatusAsksTheServer() throws Exception {
        ViewSalesOrderActivity orders = open();
        ListView list = orders.findViewById(R.id.listview);
        // the order's stored row is gone, as while the edit screen replaces it
        db.deleteorderalldeails("SO/00001/2026", "CMP-001", "U101");
        tap(list, 1, R.id.edit);
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        // Even without a stored status row, the edit still reaches EditOrderDetails.
        assertEquals(EditOrderDetails.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }
}
