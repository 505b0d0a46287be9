/*
 * Drives the home screen's two sync drawer entries and checks what they leave behind: the sync
 * dialog's check boxes, the CmpGuid kept in the login preferences, the database counts for user
 * U101, and the orders the server holds. syncCompany is the shared path for company data: pick the
 * drawer entry, narrow the picker's list to one company through its search box, tap that row, and
 * wait until the OK button shows. The transaction tests store an order marked NO, then watch that
 * status, a toast or the spinner.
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class SyncTest extends AppTestBase {

    /** Syncs the one company whose name the filter leaves, and returns the sync dialog once done. */
    static Dialog syncCompany(HomeActivity home, String filter) throws Exception {
        HomeActivityTest.drawer(home, R.id.nav_sync_data);
        waitFor(() -> dialog().findViewById(R.id.list_view) != null);
        Dialog picker = dialog();
        ListView companies = in(picker, R.id.list_view);
        ((EditText) in(picker, R.id.inputSearch)).setText(filter);
        // The filter must match exactly one company; a filter that leaves two rows or none does
        // not meet this count.
        waitFor(() -> companies.getCount() == 1);
        companies.performItemClick(null, 0, 0);

        // dialog() is read again after the tap, so the wait below looks at the dialog shown by
        // then.
        Dialog sync = dialog();
        waitFor(() -> in(sync, R.id.syncok).getVisibility() == View.VISIBLE);
        return sync;
    }

    int items(String cmpGuid) {
        Cursor items = db.itemcheck("U101", cmpGuid);
        items.moveToFirst();
        // Reads the first column of the first row, so itemcheck must return at least one row.
        return items.getInt(0);
    }

    @Test
    public void syncCompanyDataStoresThePickedCompanysPartiesAndItemsAndTicksBothRows() throws Exception {
        // "foods" picks CMP-002, which should end with 2 parties and 2 items.
        Dialog sync = syncCompany(signIn(), "foods");
        assertTrue(((CheckBox) in(sync, R.id.chk2)).isChecked());
        assertTrue(((CheckBox) in(sync, R.id.chk3)).isChecked());
        assertEquals("CMP-002", app.getSharedPreferences("login", Context.MODE_PRIVATE).getString("CmpGuid", ""));
        Cursor parties = db.customercheck("U101", "CMP-002");
        parties.moveToFirst();
        assertEquals(2, parties.getInt(0));
        assertEquals(2, items("CMP-002"));
        in(sync, R.id.syncok).performClick();
        assertTrue(!sync.isShowing());
    }

    @Test
    public void syncingACompanyAgainOrAnotherKeepsEachCompanysItemsOnce() throws Exception {
        HomeActivity home = signIn();
        syncCompany(home, "trading").findViewById(R.id.syncok).performClick();
        syncCompany(home, "trading").findViewById(R.id.syncok).performClick();
        // Two syncs of CMP-001 give 4 items, not 8: a repeated sync replaces that company's items
        // instead of adding to them.
        assertEquals(4, items("CMP-001"));
        syncCompany(home, "foods");
        // Syncing CMP-002 leaves CMP-001's count at 4, so one company's sync keeps the other
        // company's items.
        assertEquals(4, items("CMP-001"));
        assertEquals(2, items("CMP-002"));
    }

    @Test
    @Config(qualifiers = "de-rDE")  // a comma as the decimal separator
    public void syncTransactionsUploadsThePendingOrderAndMarksItSynced() throws Exception {
        HomeActivity home = signInWithCompany();
        storeOrder("SO/00301/2026", TODAY, "Blue Palm Grocery", "NO");
        HomeActivityTest.drawer(home, R.id.nav_sync_transactions);
        waitFor(() -> "YES".equals(status("SO/00301/2026")));

        JSONObject sent = serverOrder("CMP-001", "SO/00301/2026");
        assertEquals("Blue Palm Grocery", sent.getString("CustomerName"));
        // The total arrives as 53.55 with a dot, although this locale writes it 53,55.
        assertEquals("53.55", sent.getString("TotalAmt"));
        JSONObject line = sent.getJSONArray("SalesOrderDetails").getJSONObject(0);
        assertEquals("Sunflower Oil 1.8L", line.getString("ItemName"));
        assertEquals("IM-1002", line.getString("ItemMasterID"));
    }

    @Test
    public void syncTransactionsTellsOfAServerItCantReachAndKeepsTheOrderPending() throws Exception {
        HomeActivity home = signInWithCompany();
        storeOrder("SO/00302/2026", TODAY, "Blue Palm Grocery", "NO");
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");  // nothing listens there
        try {
            HomeActivityTest.drawer(home, R.id.nav_sync_transactions);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // Restores the port for later tests; http.proxyPort must already be set, since
            // setProperty throws on a null value.
            System.setProperty("http.proxyPort", port);
        }
        assertEquals("Server request failed, please try again", ShadowToast.getTextOfLatestToast());
        // A failed upload leaves the order pending at NO.
        assertEquals("NO", status("SO/00302/2026"));
    }

    @Test
    public void syncTransactionsDropsItsSpinnerWhenTheConnectionIsLostDuringTheWait() throws Exception {
        HomeActivity home = signInWithCompany();
        HomeActivityTest.drawer(home, R.id.nav_sync_transactions);
        Dialog spinner = dialog();
        assertTrue(spinner.isShowing());
        // From here on there is no active network; the test expects this alone to close the
        // spinner.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        waitFor(() -> !spinner.isShowing());
        assertFalse(spinner.isShowing());
    }
}
