/*
 * Keeps a sales-order app's local data in one SQLite database: user and company rows, party
 * (customer) masters, item masters, draft order lines, saved order headers and lines, and a
 * per-user starting order number. SQLiteOpenHelper calls onCreate when the file is first made and
 * onUpgrade when DATABASE_VERSION rises; onUpgrade adds missing ITEMMASTERID columns and then
 * reruns onCreate so that absent tables appear. Every other method opens the writable database
 * itself and either writes through ContentValues or runs a query with bound arguments. Query
 * methods hand back the open Cursor, which the caller reads and closes. Most queries filter on
 * USERID and CMPGUID, draft lines live in tbltempsalesorderdetails, and the STATUS text 'NO' or
 * 'YES' separates pending order headers from marked ones.
 */
package com.melledor.salesorder.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melledor.salesorder.Model.ItemDetails;
import com.melledor.salesorder.Model.PartyMasterDetails;
import com.melledor.salesorder.Model.UserDetails;

import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "criterian.db";
    // Database Version
    private static final int DATABASE_VERSION = 6;
    public SQLiteDatabase db;

    /**
     * Nothing is opened here; SQLiteOpenHelper creates or opens the file on the first
     * getWritableDatabase call, and that call is what triggers onCreate or onUpgrade.
     */
    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Query arguments as text; a null value is bound as the text "null".
    private static String[] args(String... values) {
        // The array keeps the order of the arguments, so they must follow the ? placeholders from
        // left to right. For example, args(uid, cmpguid) binds uid to the first ? and cmpguid to
        // the second.
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    /**
     * Runs once when the file is created and again at the end of onUpgrade. Every statement uses
     * IF NOT EXISTS, so tables that are already present are left as they are. Under SQLite type
     * affinity, DOUBLE columns get REAL affinity and store numeric-looking text as numbers, while
     * TEXT columns keep the strings the insert methods pass.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The column SALESOREDERPREFIX is spelled this way here, in insertuserdetails and in
        // getprefix; all three must match or the insert and the read will fail on an unknown
        // column. get_companylist reads several rows for one USERID, one for each company.
        String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS" + " tblUserDetails( " + "ID"
                + " INTEGER primary key autoincrement, " + "USERNAME" + "   TEXT, " + "USERID" + " TEXT,"
                + "RETAILERBEAT" + " TEXT," + "COMPANYNAME" + " TEXT," + "CMPGUID"
                + " TEXT," + "SALESOREDERPREFIX" + " TEXT," + "SALESORDERSUFFIX" + " TEXT" + ");";

        db.execSQL(CREATE_USER_TABLE);

        // Party rows carry their own USERID and CMPGUID, so the lists of different users and
        // companies share this table and are told apart by those two columns.
        String CREATE_PARTYMASTER_TABLE = "CREATE TABLE IF NOT EXISTS" + " tblPartyMasterDetails( " + "ID"
                + " INTEGER primary key autoincrement, " + "PARTYNAME" + "   TEXT, "
                + "PARTYBILLWISE" + " TEXT," + "RETAILERBEAT" + " TEXT,"
                + "ADD1" + " TEXT," + "ADD2" + " TEXT,"
                + "ADD3" + " TEXT," + "ADD4" + " TEXT,"
                + "EMIRATE" + " TEXT," + "CONTACTPER" + " TEXT,"
                + "LEDGERPHONE" + " TEXT," + "LEDGERMOBILE" + " TEXT,"
                + "LEDGEREMAIL" + " TEXT," + "USERID" + " TEXT,"
                + "CMPGUID" + " TEXT" + ")";
        db.execSQL(CREATE_PARTYMASTER_TABLE);

        // ITEMMASTERID is the last column here because onUpgrade appends it with ALTER TABLE for
        // older files; newly created files get it directly.
        String CREATE_ITEMMASTER_TABLE = "CREATE TABLE IF NOT EXISTS" + " tblItemDetails( " + "ID"
                + " INTEGER primary key autoincrement, " + "ITEMNAME" + "   TEXT, "
                + "ITEMALIAS" + " TEXT," + "ITEMPARTNO" + " TEXT,"
                + "ITEMUNIT" + " TEXT," + "ITEMQTY" + " TEXT," + "ITEMRATE"
                + " TEXT," + "VATPER" + " TEXT," + "USERID" + " TEXT ," + "CMPGUID"
                + " TEXT," + "ITEMMASTERID" + " TEXT" + ")";
        db.execSQL(CREATE_ITEMMASTER_TABLE);

        // Draft order lines. ITEMRATE and ITEMAMOUNT have REAL affinity, so get_total's SUM adds
        // numbers. ITEMQTY is TEXT here but DOUBLE in the saved inventory table.
        String CREATE_TEMP_SALES_TABLE = "create table IF NOT EXISTS " + " tbltempsalesorderdetails ( " + "ID"
                + " INTEGER primary key autoincrement, " + "ORDERNO" + " TEXT," + "SRNO" + " TEXT, "
                + "ITEMNAME" + " TEXT," + "ITEMUNIT" + " TEXT," + "ITEMQTY"
                + "  TEXT," + "ITEMRATE" + " DOUBLE," + "ITEMAMOUNT" + " DOUBLE," + "REMARK"
                + " TEXT," + "ITEMMASTERID" + " TEXT," + "CMPGUID" + " TEXT,"
                + "USERID" + " TEXT" + ");";
        db.execSQL(CREATE_TEMP_SALES_TABLE);

        // One header row per saved order. It holds the customer, the totals and the STATUS that
        // the pending queries test against 'NO' and updatesalesorder sets to 'YES'.
        String CREATE_SALES_ORDER_TABLE = "create table IF NOT EXISTS " + " tblsalesorderaccountdetails ( "
                + "ID" + " INTEGER primary key autoincrement, " + "ORDERNO" + " TEXT," + "ORDERDATE" + "  TEXT,"
                + "PAYMENTTYPE" + " TEXT," + "CUSTOMERNAME" + " TEXT,"
                + "LEDGERPHONE" + " TEXT," + "SUBTOTAL" + " DOUBLE," + "TAXVAL"
                + " DOUBLE," + "TOTALAMT" + " DOUBLE," + "STATUS" + " TEXT," + "NARRATION" + " TEXT,"
                + "CMPGUID" + " TEXT," + "USERID" + " TEXT" + ");";
        db.execSQL(CREATE_SALES_ORDER_TABLE);

        // Saved order lines. They are keyed by ORDERNO and SRNO like the draft lines, and they
        // also carry ORDERDATE.
        String CREATE_SALES_INVENTRY_TABLE = "create table IF NOT EXISTS " + " tblsalesorderinventorydetails ( "
                + "ID" + " INTEGER primary key autoincrement, " + "ORDERNO" + " TEXT," + "ORDERDATE"
                + "  TEXT," + "SRNO" + " TEXT," + "ITEMNAME" + " TEXT, "
                + "ITEMUNIT" + "  TEXT," + "ITEMQTY" + " DOUBLE,"
                + "ITEMRATE" + " DOUBLE," + "ITEMAMOUNT" + " DOUBLE," + "REMARK" + " TEXT,"
                + "ITEMMASTERID" + " TEXT," + "CMPGUID" + " TEXT," + "USERID"
                + " TEXT" + ");";

        db.execSQL(CREATE_SALES_INVENTRY_TABLE);

        // Holds the starting order number for each user and company. insertStartingnumber adds a
        // row on every call, so deletestartnumber clears the old rows.
        String CREATE_STARTINGNUMBER_TABLE = "create table IF NOT EXISTS " + " STARTINGNUMBER ( " + "ID"
                + " INTEGER primary key autoincrement, " + "SALESORDERNUMBER" + "  TEXT ,"
                + "CMPGUID" + " TEXT," + "USERID" + " TEXT" + ");";

        db.execSQL(CREATE_STARTINGNUMBER_TABLE);

        // One row per order line with its order's header fields, read and updated by the
        // tblsalesorderdetails queries below.
        String CREATE_SALES_ORDER_DETAILS_TABLE = "create table IF NOT EXISTS " + " tblsalesorderdetails ( "
                + "ID" + " INTEGER primary key autoincrement, " + "ORDERNO" + " TEXT," + "ORDERDATE" + " TEXT,"
                + "PAYMENTTYPE" + " TEXT," + "CUSTOMERNAME" + " TEXT," + "LEDGERPHONE" + " TEXT," + "SRNO" + " TEXT,"
                + "ITEMNAME" + " TEXT," + "ITEMUNIT" + " TEXT," + "ITEMQTY" + " DOUBLE," + "ITEMRATE" + " DOUBLE,"
                + "ITEMAMOUNT" + " DOUBLE," + "REMARK" + " TEXT," + "SUBTOTAL" + " DOUBLE," + "TAXVAL" + " DOUBLE,"
                + "TOTALAMT" + " DOUBLE," + "STATUS" + " TEXT," + "NARRATION" + " TEXT," + "CMPGUID" + " TEXT,"
                + "USERID" + " TEXT" + ");";
        db.execSQL(CREATE_SALES_ORDER_DETAILS_TABLE);
    }

    /**
     * Each ALTER is guarded by isColumnExists, because adding a column that already exists raises
     * an error in SQLite. The guards run before onCreate, so a table that onCreate creates
     * afterwards already has the column from its CREATE statement.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int current_version, int newVersion) {
        // ALTER TABLE ADD COLUMN appends the column and leaves it NULL in the rows already stored.
        if (!isColumnExists(db, "tblItemDetails", "ITEMMASTERID")) {
            try {
                db.execSQL("ALTER TABLE tblItemDetails ADD COLUMN ITEMMASTERID" + "  TEXT");
            } catch (Exception ex) {
                db.close();
            }
        }
        if (!isColumnExists(db, "tbltempsalesorderdetails", "ITEMMASTERID")) {
            try {
                db.execSQL("ALTER TABLE tbltempsalesorderdetails ADD COLUMN ITEMMASTERID" + "  TEXT");
            } catch (Exception ex) {
                db.close();
            }
        }
        if (!isColumnExists(db, "tblsalesorderinventorydetails", "ITEMMASTERID")) {
            try {
                db.execSQL("ALTER TABLE tblsalesorderinventorydetails ADD COLUMN ITEMMASTERID" + "  TEXT");
            } catch (Exception ex) {
                db.close();
            }
        }
        // Every table is created IF NOT EXISTS, so this adds only the tables an older version lacks.
        onCreate(db);
    }

    public static boolean isColumnExists(SQLiteDatabase db, String TableName, String ColName) {
        Cursor cursor = null;
        boolean isExists = false;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + TableName + ")", null);
            int ColumnIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                if (cursor.getString(ColumnIndex).equals(ColName)) {
                    isExists = true;
                    break;
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isExists;
    }

    /**
     * The stored values come from UserDetails' static getters. Each call adds a new row and does
     * not replace an earlier one for the same user; deleteuserdata and deletedata() remove rows.
     */
    public void insertuserdetails(UserDetails data) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("USERNAME", UserDetails.getUserName());
        values.put("USERID", UserDetails.getUserId());
        values.put("RETAILERBEAT", UserDetails.getRetailerBeat());
        values.put("COMPANYNAME", UserDetails.getCompanyName());
        values.put("CMPGUID", UserDetails.getCmpGuid());
        values.put("SALESOREDERPREFIX", UserDetails.getSalesOrderPrefix());
        values.put("SALESORDERSUFFIX", UserDetails.getSalesOrderSuffix());
        db.insert("tblUserDetails", null, values);
    }

    /**
     * All inserts share one transaction, so they commit together at endTransaction. If an
     * exception escapes before setTransactionSuccessful, none of them are kept.
     * SQLiteDatabase.insert returns -1 on a failed row instead of throwing, so such a row is
     * skipped and the rest still commit. An empty list commits nothing.
     */
    public void addparty(final List<PartyMasterDetails> PartyMaster, final String uid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // One ContentValues object is reused. Each pass puts every key again, so no value from
            // the previous party carries over into the next insert.
            ContentValues values = new ContentValues();
            for (final PartyMasterDetails q : PartyMaster) {
                values.put("PARTYNAME", q.getPartyName());
                values.put("PARTYBILLWISE", q.getPartyBillWise());
                values.put("RETAILERBEAT", q.getRetailerBeat());
                values.put("ADD1", q.getAddress1());
                values.put("ADD2", q.getAddress2());
                values.put("ADD3", q.getAddress3());
                values.put("ADD4", q.getAddress4());
                values.put("EMIRATE", q.getEmirate());
                values.put("CONTACTPER", q.getContactPerson());
                values.put("LEDGERPHONE", q.getLedgerPhone());
                values.put("LEDGERMOBILE", q.getLedgerMobile());
                values.put("LEDGEREMAIL", q.getLedgerEmail());
                values.put("CMPGUID", q.getCmpGuid());
                // The uid argument, not a field of the party, becomes USERID for every row. Later
                // reads must pass the same uid to find these rows.
                values.put("USERID", uid);
                db.insert("tblPartyMasterDetails", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Works like addparty: one transaction, one reused ContentValues with every key rewritten on
     * each pass, and uid stamped as USERID on each item.
     */
    public void additem(final List<ItemDetails> itemDetails, final String uid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // The 0 is only an initial capacity hint; the map grows as keys are put.
            ContentValues values = new ContentValues(0);
            for (final ItemDetails it : itemDetails) {
                values.put("ITEMNAME", it.getItemName());
                values.put("ITEMALIAS", it.getItemAlias());
                values.put("ITEMPARTNO", it.getItemPartNo());
                values.put("ITEMUNIT", it.getItemUnit());
                values.put("ITEMQTY", it.getItemQty());
                values.put("ITEMRATE", it.getItemRate());
                values.put("VATPER", it.getItemVatPer());
                values.put("USERID", uid);
                values.put("CMPGUID", it.getCmpGuid());
                values.put("ITEMMASTERID", it.getItemMasterID());

                db.insert("tblItemDetails", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds one draft line. The userName argument is stored in USERID, so it must be the same value
     * later passed as uid to view_order_data, get_total and the delete methods. Rate and amount
     * text such as "12.50" is stored as the number 12.5 because of REAL affinity.
     */
    public void inserttempdata(final String orderno, final String srno, final String itemname,
                               final String itemunit, final String itemqty, final String itemrate, final String itemamount,
                               final String remark, final String itemMasterId, final String cmpGuid, final String userName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ORDERNO", orderno);
        values.put("SRNO", srno);
        values.put("ITEMNAME", itemname);
        values.put("ITEMUNIT", itemunit);
        values.put("ITEMQTY", itemqty);
        values.put("ITEMRATE", itemrate);
        values.put("ITEMAMOUNT", itemamount);
        values.put("REMARK", remark);
        values.put("ITEMMASTERID", itemMasterId);
        values.put("CMPGUID", cmpGuid);
        values.put("USERID", userName);

        db.insert("tbltempsalesorderdetails", null, values);
    }

    /**
     * Adds one saved order line. The ITEMQTY, ITEMRATE and ITEMAMOUNT strings are converted to
     * numbers by the DOUBLE columns when they hold numeric text.
     */
    public void insertsalesorderinventorydetails(final String orderno, final String orderdate,
                                                final String srno, final String itemname, final String itemunit, final String itemqty,
                                                final String itemrate, final String itemamount, final String remark,
                                                final String itemMasterId, final String cmpGuid, final String userName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues(0);
        values.put("ORDERNO", orderno);
        values.put("ORDERDATE", orderdate);
        values.put("SRNO", srno);
        values.put("ITEMNAME", itemname);
        values.put("ITEMUNIT", itemunit);
        values.put("ITEMQTY", itemqty);
        values.put("ITEMRATE", itemrate);
        values.put("ITEMAMOUNT", itemamount);
        values.put("REMARK", remark);
        values.put("ITEMMASTERID", itemMasterId);
        values.put("CMPGUID", cmpGuid);
        values.put("USERID", userName);

        db.insert("tblsalesorderinventorydetails", null, values);
    }

    /**
     * Adds one order header. The status passed here decides whether the get_salesorder...pending
     * queries, which filter on STATUS = 'NO', will see the order.
     */
    public void insertsalesorderaccountdetails(final String orderno, final String orderdate,
                                              final String paymenttype, final String customername, final String ledgerphone,
                                              final String subtotal, final String taxval, final String totalamt,
                                              final String status, final String narration, final String cmpGuid, final String userName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues(0);
        values.put("ORDERNO", orderno);
        values.put("ORDERDATE", orderdate);
        values.put("PAYMENTTYPE", paymenttype);
        values.put("CUSTOMERNAME", customername);
        values.put("LEDGERPHONE", ledgerphone);
        values.put("SUBTOTAL", subtotal);
        values.put("TAXVAL", taxval);
        values.put("TOTALAMT", totalamt);
        values.put("STATUS", status);
        values.put("NARRATION", narration);
        values.put("CMPGUID", cmpGuid);
        values.put("USERID", userName);

        db.insert("tblsalesorderaccountdetails", null, values);
    }

    /**
     * Appends a starting number and does not replace an earlier one; deletestartnumber for the
     * same user and company keeps gettaxstartnumbersalesorder to a single row.
     */
    public void insertStartingnumber(final String salesordernumber, final String uid, final String cmpGuid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues(0);
        values.put("SALESORDERNUMBER", salesordernumber);
        values.put("USERID", uid);
        values.put("CMPGUID", cmpGuid);
        db.insert("STARTINGNUMBER", null, values);
    }

    /**
     * Bound in the order uid, cmpGuid to match USERID = ? then CMPGUID = ?. The argument order of
     * the method itself is the reverse.
     */
    public void deletestartnumber(final String cmpGuid, final String uid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(
                "delete from STARTINGNUMBER  Where USERID = ? " + "AND CMPGUID = ?", args(uid, cmpGuid));
    }

    /**
     * Returns one COMPANYNAME and CMPGUID pair per tblUserDetails row of the user. The cursor
     * stays open until the caller closes it.
     */
    public Cursor get_companylist(final String uid) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select COMPANYNAME,CMPGUID from tblUserDetails Where USERID = ?";
        Cursor c = db.rawQuery(query, args(uid));
        return c;
    }

    /**
     * Filters on COMPANYNAME only, so rows of every user with that company name are returned.
     */
    public Cursor get_companyguid(String company) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select CMPGUID,RETAILERBEAT from tblUserDetails Where COMPANYNAME = ?";
        Cursor c = db.rawQuery(query, args(company));
        return c;
    }

    /**
     * Only the values are bound; tbl is joined into the SQL text and must name a table that has
     * both USERID and CMPGUID columns, or execSQL throws.
     */
    public void deletedata(final String uid, final String cmpguid, final String tbl) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + tbl + " Where USERID = ? AND CMPGUID = ?", args(uid, cmpguid));
    }

    /**
     * Empties tblUserDetails for all users.
     */
    public void deletedata() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from  tblUserDetails");
    }

    /**
     * ITEMNAME must equal the given text exactly; the = comparison on TEXT is case-sensitive under
     * SQLite's default collation.
     */
    public Cursor get_itemlist(final String uid, final String cmpguid, String itemname) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select ITEMNAME,ITEMQTY,ITEMUNIT from tblItemDetails Where  CMPGUID = ?"
                + " AND  USERID = ? AND ITEMNAME = ?", args(cmpguid, uid, itemname));
        return c;
    }

    /**
     * Same filter as get_itemlist, but it returns the stored rate instead of quantity and unit.
     */
    public Cursor get_pricelist(final String uid, final String cmpguid, String itemname) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select ITEMNAME,ITEMRATE from tblItemDetails Where  CMPGUID = ?"
                + " AND  USERID = ? AND ITEMNAME = ?", args(cmpguid, uid, itemname));
        return c;
    }

    /**
     * select * also returns the ID column and every address and contact column, in table order.
     */
    public Cursor selectcustomer(final String uid, final String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select * from tblPartyMasterDetails Where  CMPGUID = ?"
                + " AND  USERID = ?", args(cmpguid, uid));
        return c;
    }

    public void deleteuserdata(final String uid) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from tblUserDetails Where USERID = ?", args(uid));
    }

    /**
     * Returns one PARTYNAME per party row of the user and company, with repeats if a name was
     * inserted more than once.
     */
    public Cursor get_retailername(final String uid, final String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select PARTYNAME  FROM   tblPartyMasterDetails  where USERID = ?  AND CMPGUID = ?", args(uid, cmpguid));
        return c;
    }

    /**
     * Returns the prefix stored by insertuserdetails for this user and company, or no row if none
     * was saved.
     */
    public Cursor getprefix(final String uid, final String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select SALESOREDERPREFIX  from  tblUserDetails where  USERID = ?  AND CMPGUID = ?", args(uid, cmpguid));
        return c;
    }

    /**
     * Computes the number after the highest ORDERNO for the user and company. Let M be
     * max(ORDERNO) and S be M with its slashes removed. rtrim(M, S) strips trailing non-slash
     * characters, so the text after the last slash is M minus that result. ltrim likewise gives
     * the text before the first slash. Removing "/last" from M and then "first/" leaves the middle
     * part, and adding 1 makes it numeric. For M = "SO/41/X": the last part is "X", removing it
     * gives "SO/41", the first part is "SO", removing "SO/" leaves "41", and the result is 42.
     * With no rows, max is NULL and the result is NULL.
     */
    public Cursor get_lastorderno(final String uid, final String cmpguid, int year) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select (replace(replace(max(ORDERNO),'/' || replace(max(ORDERNO), rtrim(max(ORDERNO), replace(max(ORDERNO), '/', '')), ''),''),replace(max(ORDERNO), ltrim(max(ORDERNO), replace(max(ORDERNO), '/', '')), '')  || '/','')+1) from  tblsalesorderaccountdetails  WHERE USERID = ? AND CMPGUID = ?", args(uid, cmpguid));
        return c;
    }

    /**
     * Matches PARTYNAME only, so a name that is stored under several users or companies returns
     * one row for each.
     */
    public Cursor get_phonenumber(String retailername) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select LEDGERMOBILE  FROM   tblPartyMasterDetails  where PARTYNAME = ?", args(retailername));
        return c;

    }

    /**
     * Deletes draft lines in tbltempsalesorderdetails for this order number and company, whatever
     * their USERID.
     */
    public void deletesalesaccountdetails(final String invoiceno, final String cmpguid) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete  from    tbltempsalesorderdetails  where  ORDERNO = ?"
                + " and CMPGUID = ?", args(invoiceno, cmpguid));
    }

    /**
     * The same delete as deletesalesaccountdetails, but limited as well to the given user.
     */
    public void deleteinventorydetails(final String invoiceno, final String cmpguid,
                                       final String uid) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete  from  tbltempsalesorderdetails   where USERID = ? AND ORDERNO = ?"
                + " AND CMPGUID = ?", args(uid, invoiceno, cmpguid));
    }

    /**
     * One text is looked up against name, alias and part number at once, so it is bound three
     * times, giving five arguments for five placeholders. SQLite identifiers are case-insensitive,
     * so ItemName, ItemAlias and ItemPartNo refer to the ITEMNAME, ITEMALIAS and ITEMPARTNO
     * columns. If the text matches more than one item, each matching row is returned.
     */
    public Cursor getitemrate(final String uid, final String cmpguid, final String itemname) {
        String query = "Select  ITEMRATE,ItemName,ITEMMASTERID from tblItemDetails  Where USERID = ?"
                + " AND CMPGUID = ? and (ItemName = ? or ItemAlias = ?"
                + " or ItemPartNo = ?)";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.rawQuery(query, args(uid, cmpguid, itemname, itemname, itemname));
        return mCursor;
    }

    /**
     * Uses the same three-way match as getitemrate but returns only ITEMMASTERID.
     */
    public Cursor getitemmasterid(final String uid, final String cmpguid, final String itemname) {

        String query = "Select  ITEMMASTERID from tblItemDetails  Where USERID = ?"
                + " AND CMPGUID = ? and (ItemName = ? or ItemAlias = ?"
                + " or ItemPartNo = ?)";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.rawQuery(query, args(uid, cmpguid, itemname, itemname, itemname));
        return mCursor;
    }

    /**
     * Both sides are upper-cased, so the match ignores case. SQLite's built-in upper() changes
     * only ASCII letters, so the case folding holds for ASCII names. itemname must not be null,
     * because toUpperCase is called on it.
     */
    public Cursor getitemname(final String uid, final String cmpguid, final String itemname) {
        String upperitemname = itemname.toUpperCase();
        String query = "Select  ItemName,ITEMRATE from tblItemDetails  Where USERID = ?"
                + " AND CMPGUID = ? and (upper(ItemName) = ?"
                + " or upper(ItemAlias) = ? or upper(ItemPartNo) = ?)";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.rawQuery(query, args(uid, cmpguid, upperitemname, upperitemname, upperitemname));
        // This is console output only; rawQuery has already run with the bound arguments.
        System.out.println("The Query is : Select  ItemName,ITEMRATE from tblItemDetails  Where USERID = '" + uid + "'"
                + " AND CMPGUID = '" + cmpguid + "' and (ItemName = '" + upperitemname
                + "' or ItemAlias = '" + upperitemname + "' or ItemPartNo = '" + upperitemname + "')");
        return mCursor;
    }

    // Item names, aliases and part numbers together as one ITEMNAME column
    public Cursor get_onlyitem(final String uid, final String cmpguid) {
        // UNION merges duplicates, so text that is one item's name and another's alias appears
        // once. Empty aliases and part numbers are skipped; NULL ones are skipped too, because
        // NULL <> '' is not true. The cmpguid and uid pair is bound once for each of the three
        // SELECTs, in CMPGUID-then-UserId order.
        String query="Select ItemName as [ITEMNAME] from tblItemDetails  Where (CMPGUID = ? AND UserId = ?) union "
                +"Select ItemAlias as [ITEMNAME] from tblItemDetails Where ItemAlias <> '' and (CMPGUID = ? ANd UserId = ?) union "
                +"Select ItemPartNo as [ITEMNAME] from tblItemDetails Where ItemPartNo <> '' and (CMPGUID = ? ANd UserId = ?)";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, args(cmpguid, uid, cmpguid, uid, cmpguid, uid));
        return c;

    }

    /**
     * Removes one draft line by order and serial number, across every user and company.
     */
    public void deletesingleorder(String orderno, String srno) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete  from  tbltempsalesorderdetails   where  ORDERNO = ?"
                + " AND SRNO = ?", args(orderno, srno));
    }

    /**
     * Runs the same delete as deletesingleorder.
     */
    public void deletesingleorderitem(String orderno, String srno) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete  from  tbltempsalesorderdetails   where  ORDERNO = ?"
                + " AND SRNO = ?", args(orderno, srno));
    }

    /**
     * Removes every draft line with this order number, in any company and for any user.
     */
    public void deleteorderitem(String orderno) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete  from  tbltempsalesorderdetails   where  ORDERNO = ?", args(orderno));
    }

    /**
     * Reads the draft lines of one order. The column order here is what callers index into, so
     * reordering the list shifts their getString positions.
     */
    public Cursor view_order_data(String orderno, String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select ITEMNAME,ITEMQTY,ITEMRATE,ITEMAMOUNT,ITEMUNIT,SRNO,REMARK,ITEMMASTERID  FROM  tbltempsalesorderdetails   WHERE ORDERNO = ? AND USERID = ? AND CMPGUID = ?"
                , args(orderno, uid, cmpguid));
        return c;
    }

    /**
     * Reads lines of the saved per-line table tblsalesorderdetails; ITEMMASTERID is not selected.
     */
    public Cursor view_salesorder_data(String orderno, String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select SRNO,ITEMNAME,ITEMQTY,ITEMRATE,ITEMAMOUNT,ITEMUNIT,REMARK  FROM  tblsalesorderdetails   WHERE ORDERNO = ? AND USERID = ? AND CMPGUID = ?"
                , args(orderno, uid, cmpguid));
        return c;
    }

    /**
     * Filters on SRNO without ORDERNO, so the same serial number from different orders of the user
     * returns several rows.
     */
    public Cursor view_order_item(String srno, String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select ITEMNAME,ITEMQTY,ITEMRATE,ITEMAMOUNT,ITEMUNIT,SRNO,REMARK  FROM  tblsalesorderdetails   WHERE SRNO = ? AND USERID = ? AND CMPGUID = ?"
                , args(srno, uid, cmpguid));
        return c;
    }

    /**
     * Returns a single row whose only column is the sum, or NULL when the order has no draft
     * lines. For lines of 10.5 and 4, the value is 14.5.
     */
    public Cursor get_total(String orderno, String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select SUM(ITEMAMOUNT) from tbltempsalesorderdetails Where USERID = ? AND CMPGUID = ? AND ORDERNO = ?", args(uid, cmpguid, orderno));
        return c;
    }

    /**
     * Runs the same query as get_total.
     */
    public Cursor get_viewtotal(String orderno, String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select SUM(ITEMAMOUNT) from tbltempsalesorderdetails Where USERID = ? AND CMPGUID = ? AND ORDERNO = ?", args(uid, cmpguid, orderno));
        return c;
    }

    /**
     * Returns exactly one row with the column Rows. Its value is 0 when no parties are stored for
     * this user and company.
     */
    public Cursor customercheck(String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("  select count(*) As Rows from tblPartyMasterDetails Where USERID = ? AND CMPGUID = ?", args(uid, cmpguid));
        return c;
    }

    /**
     * Returns exactly one row whose Rows column counts the item master rows of this user and
     * company.
     */
    public Cursor itemcheck(String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("  select count(*) As Rows from tblItemDetails Where USERID = ? AND CMPGUID = ?", args(uid, cmpguid));
        return c;
    }

    /**
     * Only headers whose STATUS is 'NO' are returned; once updatesalesorder sets 'YES', the order
     * drops out of this query.
     */
    public Cursor get_salesorderaccountdata(String orderno, String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select * from  tblsalesorderaccountdetails  Where  ORDERNO  = ? AND USERID = ?  AND CMPGUID = ?  AND STATUS = 'NO'", args(orderno, uid, cmpguid));
        return c;
    }

    /**
     * SQLite table names are case-insensitive, so tblSalesorderinventorydetails refers to
     * tblsalesorderinventorydetails.
     */
    public Cursor get_salesorderinventorydata(String orderno, String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select * from  tblSalesorderinventorydetails  Where  ORDERNO  = ? AND USERID = ?  AND CMPGUID = ?", args(orderno, uid, cmpguid));
        return c;
    }

    /**
     * Counts every header row of the user and company, whatever its STATUS.
     */
    public Cursor salesordercheck(String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select count(*) As Rows from  tblsalesorderaccountdetails  Where  USERID = ?  AND CMPGUID = ? ", args(uid, cmpguid));
        return c;
    }

    /**
     * Reads rows of the per-line table whose STATUS is 'YES' for this order.
     */
    public Cursor get_viewsalesorderdata(String orderno, String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select   * from  tblsalesorderdetails  Where  ORDERNO  = ? AND USERID = ?  AND CMPGUID = ?  AND STATUS = 'YES'      ", args(orderno, uid, cmpguid));
        return c;
    }

    /**
     * GROUP BY ORDERNO folds rows with the same order number into one. For the non-aggregated
     * columns, SQLite takes the values from one row of the group.
     */
    public Cursor selectsalesorderdetails(String userName, String Cmpguid, String orderno) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select ORDERNO,ORDERDATE,PAYMENTTYPE,CUSTOMERNAME,LEDGERPHONE,SUBTOTAL,TAXVAL,TOTALAMT,NARRATION FROM tblsalesorderaccountdetails where   USERID = ?  AND  CMPGUID = ? and  ORDERNO = ? GROUP BY  ORDERNO";
        Cursor c = db.rawQuery(query, args(userName, Cmpguid, orderno));
        return c;
    }

    /**
     * ORDERDATE must equal the stored text exactly. ORDER BY on the TEXT ORDERNO sorts by
     * characters, not by number.
     */
    public Cursor selectsalesorder(String uid, String cmpguid, String Orderdate) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select  ORDERNO,TOTALAMT,CUSTOMERNAME,STATUS,ORDERDATE from  tblsalesorderaccountdetails  where USERID = ?  AND  CMPGUID  = ? AND  ORDERDATE  = ? ORDER BY ORDERNO DESC";
        Cursor c = db.rawQuery(query, args(uid, cmpguid, Orderdate));
        return c;
    }

    /**
     * Reads the saved inventory lines of one order, including SRNO and ITEMMASTERID.
     */
    public Cursor selectsalesorderitemdetails(String uid, String cmpguid, String orderno) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select ITEMNAME,ITEMQTY,ITEMUNIT,ITEMRATE,ITEMAMOUNT,REMARK,SRNO,ITEMMASTERID FROM tblsalesorderinventorydetails   where   USERID = ? AND CMPGUID = ? and  ORDERNO = ?";
        Cursor c = db.rawQuery(query, args(uid, cmpguid, orderno));
        return c;
    }

    /**
     * The same selection as selectsalesorderitemdetails but from the draft table, without SRNO and
     * ITEMMASTERID.
     */
    public Cursor selectsalesorderitemdetailstbltemp(String uid, String cmpguid, String orderno) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select ITEMNAME,ITEMQTY,ITEMUNIT,ITEMRATE,ITEMAMOUNT,REMARK FROM tbltempsalesorderdetails   where   USERID = ? AND CMPGUID = ? and  ORDERNO = ?";
        Cursor c = db.rawQuery(query, args(uid, cmpguid, orderno));
        return c;
    }

    /**
     * Narrows the per-line table to one serial number within one order.
     */
    public Cursor selectsalesorderitemdetailsaddlist(String uid, String cmpguid, String orderno, String srno) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select ITEMNAME,ITEMQTY,ITEMUNIT,ITEMRATE,ITEMAMOUNT,REMARK FROM tblsalesorderdetails   where   USERID = ? AND CMPGUID = ? and  ORDERNO = ? " + "AND SRNO = ?";
        Cursor c = db.rawQuery(query, args(uid, cmpguid, orderno, srno));
        return c;
    }

    /**
     * The third argument is compared with ITEMNAME, so this returns every line of the user and
     * company that has that item name.
     */
    public Cursor selectitemdsales(String uid, String cmpguid, String orderno) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select SRNO,ITEMNAME,ITEMQTY,ITEMRATE,ITEMAMOUNT,REMARK FROM tblsalesorderdetails   where   USERID = ? AND CMPGUID = ? and  ITEMNAME = ? ";
        Cursor c = db.rawQuery(query, args(uid, cmpguid, orderno));
        return c;
    }

    /**
     * Arguments are bound as orderno, uid, cmpguid to follow the placeholder order, which differs
     * from the parameter order.
     */
    public void deleteorderdeails(final String orderno, final String customername,
                                  final String cmpguid, final String uid) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Draft lines carry no customer, so the order, user and company select them.
        db.execSQL("delete from tbltempsalesorderdetails  Where ORDERNO =  ? and "
                + " USERID = ?"
                + " AND CMPGUID = ?", args(orderno, uid, cmpguid));
    }

    public void deleteorderdeailsfor(final String customername,
                                     final String cmpguid, final String uid) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Draft lines carry no customer, so every draft line of the user and company goes.
        db.execSQL("delete from tbltempsalesorderdetails  Where  USERID = ?" +
                " AND CMPGUID = ?", args(uid, cmpguid));
    }

    /**
     * Empties the draft table for every user and company.
     */
    public void deleteorder() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from tbltempsalesorderdetails ");
    }

    /**
     * select * returns every draft column for the order in this company, across users.
     */
    public Cursor GetTempSalesInvAllItems(String CompanyGuid, String InvociNo) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select *" + " " + " FROM tbltempsalesorderdetails where CMPGUID = ?"
                + " and ORDERNO = ?";
        Cursor c = db.rawQuery(query, args(CompanyGuid, InvociNo));
        return c;
    }

    /**
     * Matches on ORDERNO alone, so each header with that number is marked 'YES' in any company.
     * Only tblsalesorderaccountdetails changes; STATUS in tblsalesorderdetails is left as it was.
     */
    public void updatesalesorder(final String orderno) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues dataToInsert = new ContentValues(1);
        String where = "ORDERNO=? ";
        String[] whereArgs = new String[]{orderno};
        dataToInsert.put("STATUS", "YES");
        db.update("tblsalesorderaccountdetails", dataToInsert, where, whereArgs);
    }

    // GetSalesorder
    public Cursor get_salesorderalldata(String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select  * from  tblsalesorderaccountdetails  Where  USERID = ?  AND CMPGUID = ?  AND STATUS = 'NO' ", args(uid, cmpguid));
        return c;
    }


    // GetSalesorder
    public Cursor get_salesorderalldatapending(String uid, String cmpguid, String orderno) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select  * from  tblsalesorderaccountdetails  Where  USERID = ?  AND CMPGUID = ?  AND STATUS = 'NO' AND ORDERNO = ? ", args(uid, cmpguid, orderno));
        return c;
    }

    // Get status
    public Cursor get_salesorderstatus(String uid, String cmpguid, String orderno) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select  STATUS from  tblsalesorderaccountdetails  Where  USERID = ?  AND CMPGUID = ?  AND ORDERNO = ? ", args(uid, cmpguid, orderno));
        return c;
    }

    // Get saleeorder id
    public Cursor get_salesorderorder(String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select  ORDERNO from  tblsalesorderaccountdetails  Where  USERID = ?  AND CMPGUID = ? AND STATUS = 'NO' ", args(uid, cmpguid));
        return c;
    }

    /**
     * Returns every saved inventory line of the user and company, across all orders.
     */
    public Cursor get_salesorderinventoryalldata(String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select  * from  tblsalesorderinventorydetails  Where  USERID = ?  AND CMPGUID = ?", args(uid, cmpguid));
        return c;
    }

    /**
     * Reads the unit of every item row in the table, for all users and companies, with repeats
     * because there is no DISTINCT.
     */
    public Cursor get_selectitemunit() {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectquery = "select ITEMUNIT" + " " + "from tblItemDetails ";
        Cursor mcursor = db.rawQuery(selectquery, null);
        return mcursor;
    }

    // update sales order

    public void updatesalesorderviewitem(final String orderno, final String srno,
                                         final String itemname, final String itemunit, final String itemqty, final String itemrate,
                                         final String itemamount, final String remark) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues dataToInsert = new ContentValues(0);
        String where = "ORDERNO=? AND SRNO=?";
        String[] whereArgs = new String[]{orderno, srno};
        dataToInsert.put("SRNO", srno);
        dataToInsert.put("ITEMNAME", itemname);
        dataToInsert.put("ITEMUNIT", itemunit);
        dataToInsert.put("ITEMQTY", itemqty);
        dataToInsert.put("ITEMRATE", itemrate);
        dataToInsert.put("ITEMAMOUNT", itemamount);
        dataToInsert.put("REMARK", remark);

        db.update("tbltempsalesorderdetails", dataToInsert, where, whereArgs);
    }


    /**
     * Rows are matched by ORDERNO alone, so every row of that order in tblsalesorderdetails
     * receives these item values and this SRNO.
     */
    public void updatesalesorderadditem(final String orderno, final String srno,
                                        final String itemname, final String itemunit, final String itemqty, final String itemrate,
                                        final String itemamount, final String remark) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues dataToInsert = new ContentValues(1);
        String where = "ORDERNO=? ";
        String[] whereArgs = new String[]{orderno};
        dataToInsert.put("SRNO", srno);
        dataToInsert.put("ITEMNAME", itemname);
        dataToInsert.put("ITEMUNIT", itemunit);
        dataToInsert.put("ITEMQTY", itemqty);
        dataToInsert.put("ITEMRATE", itemrate);
        dataToInsert.put("ITEMAMOUNT", itemamount);
        dataToInsert.put("REMARK", remark);

        db.update("tblsalesorderdetails", dataToInsert, where, whereArgs);
    }


    /**
     * tblsalesorderdetails repeats the header fields on each line, so every line row of the order
     * gets the new customer, phone and narration.
     */
    public void updatecustomer(final String orderno, final String customername,
                               final String ledgerphone, final String narration) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues dataToInsert = new ContentValues(1);
        String where = "ORDERNO=?";
        String[] whereArgs = new String[]{orderno};
        dataToInsert.put("CUSTOMERNAME", customername);
        dataToInsert.put("LEDGERPHONE", ledgerphone);
        dataToInsert.put("NARRATION", narration);

        db.update("tblsalesorderdetails", dataToInsert, where, whereArgs);
    }

    /**
     * Overwrites the totals on the header rows with this order number; the caller supplies the
     * computed text values.
     */
    public void updatesalesamt(final String orderno, final String subtotal, final String taxval, final String totalamt) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues dataToInsert = new ContentValues(1);
        String where = "ORDERNO=?";
        String[] whereArgs = new String[]{orderno};
        dataToInsert.put("SUBTOTAL", subtotal);
        dataToInsert.put("TAXVAL", taxval);
        dataToInsert.put("TOTALAMT", totalamt);


        db.update("tblsalesorderaccountdetails", dataToInsert, where, whereArgs);
    }

    /**
     * Finds draft lines by item name across all orders of the user and company. The caller can use
     * the returned SRNO and ITEMMASTERID for updatesalesorderitemedit.
     */
    public Cursor selectitemedit(final String uid, final String cmpguid,
                                 String itemname) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select ITEMNAME,ITEMQTY,ITEMUNIT,ITEMRATE,ITEMAMOUNT,REMARK,SRNO,ITEMMASTERID FROM tbltempsalesorderdetails   where   USERID = ? AND CMPGUID = ? and  ITEMNAME = ? ", args(uid, cmpguid, itemname));
        return c;
    }


    /**
     * Like updatesalesorderviewitem, but it also rewrites ITEMMASTERID for the draft line found by
     * order and serial number.
     */
    public void updatesalesorderitemedit(final String orderno, final String srno,
                                         final String itemanme, final String itemunit, final String itemqty, final String itemrate,
                                         final String itemamt, final String remark, final String itmmasterid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues dataToInsert = new ContentValues(1);
        String where = "ORDERNO=? AND SRNO=?";
        String[] whereArgs = new String[]{orderno, srno};
        dataToInsert.put("SRNO", srno);
        dataToInsert.put("ITEMNAME", itemanme);
        dataToInsert.put("ITEMUNIT", itemunit);
        dataToInsert.put("ITEMQTY", itemqty);
        dataToInsert.put("ITEMRATE", itemrate);
        dataToInsert.put("ITEMAMOUNT", itemamt);
        dataToInsert.put("REMARK", remark);
        dataToInsert.put("ITEMMASTERID", itmmasterid);
        db.update("tbltempsalesorderdetails", dataToInsert, where, whereArgs);
    }


    // update only sales order
    public void updatesalesorderitemeditdata(final String orderno, final String orderdate,
                                             final String paymenttype, final String customername, final String ledgerphone,
                                             final String srno, final String itemname, final String itemunit,
                                             final String itemqty, final String itemrate, final String itemamount,
                                             final String remark, final String subtotal, final String taxval,
                                             final String totalamt, final String status, final String narration,
                                             final String cmpguid, final String uid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues dataToInsert = new ContentValues(1);
        String where = "ORDERNO=? ";
        String[] whereArgs = new String[]{orderno};
        dataToInsert.put("ORDERNO", orderno);
        dataToInsert.put("ORDERDATE", orderdate);
        dataToInsert.put("PAYMENTTYPE", paymenttype);
        dataToInsert.put("CUSTOMERNAME", customername);
        dataToInsert.put("LEDGERPHONE", ledgerphone);
        dataToInsert.put("SRNO", srno);
        dataToInsert.put("ITEMNAME", itemname);
        dataToInsert.put("ITEMUNIT", itemunit);
        dataToInsert.put("ITEMQTY", itemqty);
        dataToInsert.put("ITEMRATE", itemrate);
        dataToInsert.put("ITEMAMOUNT", itemamount);
        dataToInsert.put("REMARK", remark);
        dataToInsert.put("SUBTOTAL", subtotal);
        dataToInsert.put("TAXVAL", taxval);
        dataToInsert.put("TOTALAMT", totalamt);
        dataToInsert.put("STATUS", status);
        dataToInsert.put("NARRATION", narration);
        dataToInsert.put("CMPGUID", cmpguid);
        dataToInsert.put("USERID", uid);
        db.update("tblsalesorderdetails", dataToInsert, where, whereArgs);


    }

    /**
     * Deletes the header rows of the order for this user and company. The saved lines stay in
     * tblsalesorderinventorydetails until deleteorderallideails removes them.
     */
    public void deleteorderalldeails(final String orderno, final String cmpguid,
                                     final String uid) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from tblsalesorderaccountdetails  Where ORDERNO =  ? and "
                + " USERID = ? AND CMPGUID = ?", args(orderno, uid, cmpguid));
    }

    /**
     * Deletes the saved inventory lines of the order; the header in tblsalesorderaccountdetails is
     * left as it is.
     */
    public void deleteorderallideails(final String orderno, final String cmpguid,
                                      final String uid) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from tblsalesorderinventorydetails  Where ORDERNO =  ? and "
                + " USERID = ? AND CMPGUID = ?", args(orderno, uid, cmpguid));
    }

    /**
     * Returns each stored order number of the company and user, unsorted, so callers that need the
     * highest number must compare them themselves.
     */
    public Cursor getnumbersalesorder(String CompanyGuid, String UserName) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select ORDERNO  FROM tblsalesorderaccountdetails where CMPGUID = ?"
                + " and USERID = ? ";
        Cursor c = db.rawQuery(query, args(CompanyGuid, UserName));
        return c;
    }

    /**
     * Returns one row per insertStartingnumber call since the last deletestartnumber for this
     * company and user.
     */
    public Cursor gettaxstartnumbersalesorder(String CompanyGuid, String UserName) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select SALESORDERNUMBER  FROM STARTINGNUMBER where CMPGUID = ?"
                + " and USERID = ? ";
        Cursor c = db.rawQuery(query, args(CompanyGuid, UserName));
        return c;
    }

    /**
     * STATUS here is the copy on each line row of tblsalesorderdetails; updatesalesorder does not
     * change it.
     */
    public Cursor get_salesorderitemdata(String orderno, String uid, String cmpguid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("select SRNO,ITEMNAME,ITEMQTY,ITEMUNIT,ITEMRATE,ITEMAMOUNT,REMARK  from  tblsalesorderdetails  Where  ORDERNO  = ? AND USERID = ?  AND CMPGUID = ?  AND STATUS = 'NO'      ", args(orderno, uid, cmpguid));
        return c;
    }


}
