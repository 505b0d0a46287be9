/*
 * Holds an order number, user ID, CmpGuid and status as strings, with getters and setters that
 * read and replace them one at a time.
 */
package com.melledor.salesorder.Model;

public class salesentry {
    String OrderNo,UserID,CmpGuid,Status;

    /**
     * The second argument is cmpguid and the third is userID, unlike the field order, so callers
     * must pass cmpguid before userID.
     */
    public salesentry(String orderNo, String cmpguid, String userID, String status) {
        this.OrderNo = orderNo;
        this.UserID = userID;
        this.CmpGuid = cmpguid;
        this.Status = status;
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

}
