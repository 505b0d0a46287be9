/*
 * Checks rules that sit below the screens. These are: order numbering from a stored starting
 * number, the amount and quantity checks of the line dialog, and JsonParser on server replies and
 * on malformed text. They also cover the database upgrade from version 4 and DataBaseHelper's
 * draft-line and order queries. Each test uses the shared db and app of the test base, and signs
 * in only where a screen needs a company.
 */
package com.melledor.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.melledor.salesorder.Activity.SalesorderActivity;
import com.melledor.salesorder.Database.DataBaseHelper;
import com.melledor.salesorder.Model.ItemDetails;
import com.melledor.salesorder.Model.salesentry;
import com.melledor.salesorder.parser.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.List;

public class RulesTest extends AppTestBase {

    /**
     * Read once when the class loads; order numbers end in the current year.
     */
    static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    String orderNumber() {
        // Each call builds a new order screen and returns the number it proposes, so the result
        // reflects whatever is stored at that moment.
        return text(Robolectric.buildActivity(SalesorderActivity.class).setup().get().findViewById(R.id.order_txt));
    }

    @Test
    public void orderNumbersStartFromTheSetNumberThenFollowTheHighestStored() throws Exception {
        signInWithCompany();
        // With starting number 500 stored and no orders, the first number is SO/00500/YEAR, padded
        // to five digits. Storing each proposed number makes the next one the highest stored plus
        // one: 00501, then 00502.
        db.insertStartingnumber("500", "U101", "CMP-001");
        for (String number : new String[]{"00500", "00501", "00502"}) {
            String orderNo = "SO/" + number + "/" + YEAR;
            assertEquals(orderNo, orderNumber());
            storeOrder(orderNo, TODAY, "Al Noor Stores", "YES");
        }
    }

    @Test
    public void lineAmountIsRateTimesQuantityAndBlankZeroOrDigitlessQuantityIsRefused() throws Exception {
        signInWithCompany();
        SalesorderActivity order = Robolectric.buildActivity(SalesorderActivity.class).setup().get();
        order.findViewById(R.id.barcode).performClick();
        ((EditText) in(dialog(), R.id.Item_text)).setText("Basmati Rice Premium");
        in(dialog(), R.id.okbutton_item).performClick();
        Dialog line = dialog();
        EditText qty = in(line, R.id.qty);
        qty.setText("2.5");
        // 2.5 × 4.75 = 11.875, shown rounded as 11.88.
        assertEquals("11.88", text(in(line, R.id.focamtval)));
        qty.setText(".");
        // A lone "." holds no digits, so the amount keeps its last value; an empty quantity shows
        // "00".
        assertEquals("11.88", text(in(line, R.id.focamtval)));
        qty.setText("");
        assertEquals("00", text(in(line, R.id.focamtval)));
        in(line, R.id.saveandadditem).performClick();
        assertEquals("Enter Qty", qty.getError().toString());
        qty.setText("0");
        in(line, R.id.saveandadditem).performClick();
        // A zero quantity is refused without closing the dialog, and so is "." below; no line is
        // ever stored under the first order number.
        assertTrue(line.isShowing());
        qty.setText(".");
        in(line, R.id.saveandadditem).performClick();
        assertTrue(line.isShowing());
        assertEquals(0, db.view_order_data("SO/00001/" + YEAR, "U101", "CMP-001").getCount());
    }

    @Test
    public void serverRepliesAreParsedAndMalformedOnesGiveNothing() throws Exception {
        String form = "UserId=x&CmpGuid=CMP-001&RequestID=x";
        List<ItemDetails> items = JsonParser.vGetItemdetails(call("AppGetItems", form));
        // The four items of the reply parse, the first with master id IM-1001, while an entry with
        // only a name and no rate yields no item.
        assertEquals(4, items.size());
        assertEquals("IM-1001", items.get(0).getItemMasterID());
        assertEquals(0, JsonParser.vGetItemdetails("{\"AppItemMaster\":[{\"ItemName\":\"No rate\"}]}").size());
        assertEquals(4, JsonParser.vGetPartydetails(call("AppGetPartyMasterDetails", form)).size());
        // Text that is not JSON gives an empty list rather than an exception.
        assertEquals(0, JsonParser.vGetPartydetails("falsevalue : 500").size());

        List<String[]> companies = JsonParser.vGetUserdetails(call("AppLogin", "UserName=salesman2&Password=secret"));
        // Each company of the login reply becomes one String array of seven fields in reply order;
        // salesman2 has one company.
        assertEquals(1, companies.size());
        assertEquals("[salesman2, U102, South, MF, , Melledor Foods, CMP-002]", java.util.Arrays.toString(companies.get(0)));

        List<salesentry> replies = JsonParser.vsalesdetails(call("AppSendSalesOrderDetails",
                "{\"AppSendSalesOrderDetails\":[{\"OrderNo\":\"X/1\",\"CmpGuid\":\"CMP-999\",\"UserID\":\"U101\",\"SalesOrderDetails\":[]}]}"));
        // Sending an order for an unknown company comes back with status "0".
        assertEquals("0", replies.get(0).getStatus());

        assertEquals("Yes", JsonParser.vCheckOrderBillstatus(call("AppCheckOrderBilledStatus",
                "{\"OrderNo\":\"SO/00042/2025\",\"CmpGuid\":\"CMP-001\"}")));
        // The bill status parser returns a non-JSON reply unchanged.
        assertEquals("falsevalue : 500", JsonParser.vCheckOrderBillstatus("falsevalue : 500"));
    }

    @Test
    public void upgradeAddsItemMasterIdAndTheOrderDetailsTableToAnOlderDatabase() throws Exception {
        // Builds the older database by hand at the helper's file path, with tables that lack
        // ITEMMASTERID and one row that must survive, and marks it version 4.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("criterian.db"), null);
        old.execSQL("CREATE TABLE tblItemDetails(ID INTEGER primary key autoincrement, ITEMNAME TEXT, USERID TEXT, CMPGUID TEXT)");
        old.execSQL("CREATE TABLE tbltempsalesorderdetails(ID INTEGER primary key autoincrement, ORDERNO TEXT)");
        old.execSQL("CREATE TABLE tblsalesorderinventorydetails(ID INTEGER primary key autoincrement, ORDERNO TEXT)");
        old.execSQL("INSERT INTO tblItemDetails(ITEMNAME, USERID, CMPGUID) VALUES ('Kept', 'U101', 'CMP-001')");
        old.setVersion(4);
        // The file must be closed before the helper opens it, or the upgrade would not see this
        // version.
        old.close();

        // Opening through the helper runs the upgrade to version 6.
        SQLiteDatabase upgraded = new DataBaseHelper(app).getWritableDatabase();
        for (String table : new String[]{"tblItemDetails", "tbltempsalesorderdetails", "tblsalesorderinventorydetails"}) {
            assertTrue(table, DataBaseHelper.isColumnExists(upgraded, table, "ITEMMASTERID"));
        }
        assertEquals(6, upgraded.getVersion());
        // This query throws if the upgrade did not create tblsalesorderdetails with these columns,
        // so running it is itself the check.
        upgraded.rawQuery("select ORDERNO, STATUS from tblsalesorderdetails", null).close();
        android.database.Cursor kept = upgraded.rawQuery("select ITEMNAME, ITEMMASTERID from tblItemDetails", null);
        kept.moveToFirst();
        assertEquals("Kept", kept.getString(0));
    }

    @Test
    public void draftLinesAreFoundAndDeletedByOrderNumberAndOrderDetailQueriesRun() {
        for (String orderNo : new String[]{"SO/1", "SO/2", "SO/3", "SO/4"}) {
            // Four draft lines are inserted, one per order number, all for company CMP-001 and
            // user U101.
            db.inserttempdata(orderNo, "1", "Tea", "BOX", "1", "120", "120", "", "IM-1003", "CMP-001", "U101");
        }
        assertEquals(1, db.GetTempSalesInvAllItems("CMP-001", "SO/1").getCount());
        // Each delete call removes only its own order's line, which leaves SO/4.
        db.deletesalesaccountdetails("SO/1", "CMP-001");
        db.deleteinventorydetails("SO/2", "CMP-001", "U101");
        db.deleteorderdeails("SO/3", "Al Noor Stores", "CMP-001", "U101");
        assertEquals(0, db.GetTempSalesInvAllItems("CMP-001", "SO/1").getCount()
                + db.GetTempSalesInvAllItems("CMP-001", "SO/2").getCount()
                + db.GetTempSalesInvAllItems("CMP-001", "SO/3").getCount());
        assertEquals(1, db.GetTempSalesInvAllItems("CMP-001", "SO/4").getCount());
        db.deleteorderdeailsfor("Al Noor Stores", "CMP-001", "U101");
        assertEquals(0, db.GetTempSalesInvAllItems("CMP-001", "SO/4").getCount());

        // These update and query methods run against tables with no matching order rows. A sum of
        // zero shows that every statement runs and finds nothing.
        db.updatecustomer("SO/1", "Al Noor Stores", "0501234567", "note");
        db.updatesalesorderadditem("SO/1", "1", "Tea", "BOX", "1", "120", "120", "");
        db.updatesalesorderitemeditdata("SO/1", TODAY, "Cash", "Al Noor Stores", "0501234567", "1", "Tea", "BOX", "1",
                "120", "120", "", "120", "6", "126", "NO", "note", "CMP-001", "U101");
        assertEquals(0, db.view_salesorder_data("SO/1", "U101", "CMP-001").getCount()
                + db.view_order_item("1", "U101", "CMP-001").getCount()
                + db.get_viewsalesorderdata("SO/1", "U101", "CMP-001").getCount()
                + db.selectsalesorderitemdetailsaddlist("U101", "CMP-001", "SO/1", "1").getCount()
                + db.selectitemdsales("U101", "CMP-001", "Tea").getCount()
                + db.get_salesorderitemdata("SO/1", "U101", "CMP-001").getCount());
    }
}
