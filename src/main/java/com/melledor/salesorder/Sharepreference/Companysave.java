/*
 * Stores company strings (company name and id, sales-order prefix and suffix, retailer beat) under
 * fixed keys in a private preferences file named by COMPANY_NAME. The constructor opens that file
 * and one Editor that all the setters share. Each setter puts one key and calls apply(), which
 * updates memory at once and writes to disk later. Getters read the same preferences and return an
 * empty string for any key not yet stored, and clearCompany wipes the file.
 */
package com.melledor.salesorder.Sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

public class Companysave {
    SharedPreferences prefs;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context ctx;
    private static final String TAG = Companysave.class.getSimpleName();
    // Also used as the shared pref file name
    private static final String COMPANY_NAME = "CompanyName";
    private static final String USERNAME = "UserName";
    private static final String CMPGID = "CmpGuid";
    private static final String SALESORDERPREFIX = "SalesOrderPrefix";
    private static final String SALESORDERSUFFIX = "SalesOrderSuffix";
    private static final String RETAILER_BEAT = "RetailerBeat";


    public Companysave(Context context) {
        this.ctx = context;
        prefs = ctx.getSharedPreferences(COMPANY_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setSalesOrderSuffix(String salesOrdersufffix) {
        editor.putString(SALESORDERSUFFIX, salesOrdersufffix);
        editor.apply();
    }

    public void setSalesOrderPrefix(String salesOrder) {
        editor.putString(SALESORDERPREFIX, salesOrder);
        editor.apply();
    }

    public void setRetailerBeat(String retailerbeat) {
        editor.putString(RETAILER_BEAT, retailerbeat);
        editor.apply();
    }

    public void setcompany(String cname) {
        editor.putString(COMPANY_NAME, cname);
        editor.apply();
    }
    public void setCompanyGid(String CompangGid) {
        editor.putString(CMPGID, CompangGid);
        editor.apply();
    }


    /**
     * clear() removes every key in this file, not only the company name, and commit() writes
     * synchronously before returning, unlike apply() in the setters.
     */
    public void clearCompany() {
        editor.clear();
        editor.commit();
    }

    public String getKeyName() {
        return prefs.getString(USERNAME, "");
    }
    public String getKeyCmpnGid() {
        return prefs.getString(CMPGID, "");
    }
  public  String getSalesOrderPrefix() {
        return prefs.getString(SALESORDERPREFIX, "");
    }

    public String getRetailerBeat() {
        return prefs.getString(RETAILER_BEAT, "");
    }

    public String getSalesOrderSuffix() {
        return prefs.getString(SALESORDERSUFFIX, "");
    }
}
