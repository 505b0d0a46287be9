/*
 * Keeps a user name, user ID, RetailerBeat, sales order prefix and suffix, company name and
 * CmpGuid in static fields, so one set of values is shared by the whole class rather than held per
 * object.
 */
package com.melledor.salesorder.Model;

public class UserDetails {

    /**
     * Every field is static, so all instances and the static accessors see the same values, and a
     * value written anywhere is visible everywhere within the same class loader.
     */
    static String UserName;
    static String UserId;
    static String RetailerBeat;
    static String SalesOrderPrefix;
    static String SalesOrderSuffix;
    static String CompanyName;
    static String CmpGuid;

    /**
     * Creates an instance without touching the shared fields, so any values already stored stay
     * intact.
     */
    public UserDetails() {

    }

    /**
     * Assigning through this constructor overwrites all seven shared fields; building a second
     * object also replaces the first object's values, because both read the same static fields.
     */
    public UserDetails(String userName, String userId, String retailerBeat, String salesOrderPrefix, String salesOrderSuffix, String companyName, String cmpGuid) {
        this.UserName = userName;
        this.UserId = userId;
        this.RetailerBeat = retailerBeat;
        this.SalesOrderPrefix = salesOrderPrefix;
        this.SalesOrderSuffix = salesOrderSuffix;
        this.CompanyName = companyName;
        this.CmpGuid = cmpGuid;
    }

    public static String getUserName() {
        return UserName;
    }

    public static void setUserName(String userName) {
        UserName = userName;
    }

    public static String getUserId() {
        return UserId;
    }

    public static void setUserId(String userId) {
        UserId = userId;
    }

    public static String getRetailerBeat() {
        return RetailerBeat;
    }

    public static void setRetailerBeat(String retailerBeat) {
        RetailerBeat = retailerBeat;
    }

    public static String getSalesOrderPrefix() {
        return SalesOrderPrefix;
    }

    public static void setSalesOrderPrefix(String salesOrderPrefix) {
        SalesOrderPrefix = salesOrderPrefix;
    }

    public static String getSalesOrderSuffix() {
        return SalesOrderSuffix;
    }

    public static void setSalesOrderSuffix(String salesOrderSuffix) {
        SalesOrderSuffix = salesOrderSuffix;
    }

    public static String getCompanyName() {
        return CompanyName;
    }

    public static void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public static String getCmpGuid() {
        return CmpGuid;
    }

    public static void setCmpGuid(String cmpGuid) {
        CmpGuid = cmpGuid;
    }

}
