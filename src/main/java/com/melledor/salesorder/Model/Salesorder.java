/*
 * Summarises one order: order number, bill amount, customer name, status and order date.
 */
package com.melledor.salesorder.Model;

public class Salesorder {
    String Orderno,status,customername,OrderDate;
    /**
     * billamt is a boxed Double, so it can be null; unboxing a null value from getBillamt into a
     * double throws a NullPointerException.
     */
    Double billamt;

    /**
     * The amount is the second argument, between orderno and customername, and status comes before
     * orderDate; callers must pass arguments in exactly this order.
     */
    public Salesorder(String orderno, Double billamt, String customername, String status, String orderDate) {
        this.Orderno = orderno;
        this.status = status;
        this.billamt = billamt;
        this.customername = customername;
        this.OrderDate = orderDate;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getOrderno() {
        return Orderno;
    }

    public void setOrderno(String orderno) {
        Orderno = orderno;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getBillamt() {
        return billamt;
    }

    public void setBillamt(Double billamt) {
        this.billamt = billamt;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }
}
