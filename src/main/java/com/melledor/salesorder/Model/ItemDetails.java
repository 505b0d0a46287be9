/*
 * Describes one item as a set of text values: name, alias, part number, unit, quantity, rate, VAT
 * percentage, a CmpGuid and an ItemMasterID. The object only holds data: the constructor fills
 * every field and each setter replaces one field, with no parsing, range checks or links between
 * fields.
 */
package com.melledor.salesorder.Model;

public class ItemDetails {
    /**
     * Quantity, rate and VAT percentage are strings, so any arithmetic needs the caller to parse
     * them first, and parsing fails on an empty or non-numeric value.
     */
    String ItemName,ItemAlias,ItemPartNo,ItemUnit,ItemQty,ItemRate,ItemVatPer,CmpGuid,ItemMasterID;

    /**
     * The nine string arguments are matched by position only; passing them in another order still
     * compiles and stores values under the wrong names.
     */
    public ItemDetails(String itemName, String itemAlias, String itemPartNo, String itemUnit, String itemQty, String itemRate, String itemVatPer, String cmpGuid, String itemMasterID) {
        this.ItemName = itemName;
        this.ItemAlias = itemAlias;
        this.ItemPartNo = itemPartNo;
        this.ItemUnit = itemUnit;
        this.ItemQty = itemQty;
        this.ItemRate = itemRate;
        this.ItemVatPer = itemVatPer;
        this.CmpGuid = cmpGuid;
        this.ItemMasterID = itemMasterID;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemAlias() {
        return ItemAlias;
    }

    public void setItemAlias(String itemAlias) {
        ItemAlias = itemAlias;
    }

    public String getItemPartNo() {
        return ItemPartNo;
    }

    public void setItemPartNo(String itemPartNo) {
        ItemPartNo = itemPartNo;
    }

    public String getItemUnit() {
        return ItemUnit;
    }

    public void setItemUnit(String itemUnit) {
        ItemUnit = itemUnit;
    }

    public String getItemQty() {
        return ItemQty;
    }

    public void setItemQty(String itemQty) {
        ItemQty = itemQty;
    }

    public String getItemRate() {
        return ItemRate;
    }

    public void setItemRate(String itemRate) {
        ItemRate = itemRate;
    }

    public String getItemVatPer() {
        return ItemVatPer;
    }

    public void setItemVatPer(String itemVatPer) {
        ItemVatPer = itemVatPer;
    }

    public String getCmpGuid() {
        return CmpGuid;
    }

    public void setCmpGuid(String cmpGuid) {
        CmpGuid = cmpGuid;
    }

    public String getItemMasterID() {
        return ItemMasterID;
    }

    public void setItemMasterID(String itemMasterID) {
        ItemMasterID = itemMasterID;
    }

}
