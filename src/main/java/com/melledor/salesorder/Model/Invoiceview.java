/*
 * Carries one invoice line: serial number, item name, quantity, rate, amount and remark, all kept
 * as text. Quantity, rate and amount are never parsed or cross-checked, so the stored amount need
 * not equal quantity times rate.
 */
package com.melledor.salesorder.Model;

public class Invoiceview {
    /**
     * The constructor does not set srno1 or itemmasterid, so they stay null until setSrno1 or
     * setItemmasterid is called.
     */
    String srno1,srno,itemname,itemqty,itemrate,itemamount,remark,itemmasterid;

    /**
     * Numbers arrive as strings, so formatting such as "2" versus "2.00" is kept exactly as the
     * caller passed it.
     */
    public Invoiceview(String srno, String itemname, String itemqty, String itemrate, String itemamount, String remark) {
        this.srno = srno;
        this.itemname = itemname;
        this.itemqty = itemqty;
        this.itemrate = itemrate;
        this.itemamount = itemamount;
        this.remark = remark;
    }

    public String getSrno1() {
        return srno1;
    }

    public void setSrno1(String srno1) {
        this.srno1 = srno1;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getItemqty() {
        return itemqty;
    }

    public void setItemqty(String itemqty) {
        this.itemqty = itemqty;
    }

    public String getItemrate() {
        return itemrate;
    }

    public void setItemrate(String itemrate) {
        this.itemrate = itemrate;
    }

    public String getItemamount() {
        return itemamount;
    }

    public void setItemamount(String itemamount) {
        this.itemamount = itemamount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getItemmasterid() {
        return itemmasterid;
    }

    public void setItemmasterid(String itemmasterid) {
        this.itemmasterid = itemmasterid;
    }
}
