/*
 * Records an order's number, user ID, CmpGuid, status and order date as strings. The constructor
 * sets them, and each accessor reads or replaces one of them.
 */
package com.melledor.salesorder.Model;

public class SalesOrderStatus {

    String OrderNo,UserID,CmpGuid,OrderDate;
   /**
    * Each order's own status.
    */
   String Status;

    /**
     * The parameters run orderNo, userID, cmpguid, status, orderDate, which differs from the order
     * the fields are declared in, so positional mistakes are easy and compile without warning.
     */
    public SalesOrderStatus(String orderNo, String userID, String cmpguid, String status,String orderDate) {
        OrderNo = orderNo;
        UserID = userID;
        CmpGuid = cmpguid;
        Status = status;
        OrderDate = orderDate;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    /**
     * getCmpguid and setCmpguid read and write the CmpGuid field despite the different
     * capitalisation.
     */
    public String getCmpguid() {
        return CmpGuid;
    }

    public void setCmpguid(String cmpguid) {
        CmpGuid = cmpguid;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }
}
