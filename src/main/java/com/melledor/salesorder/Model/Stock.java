/*
 * Pairs an item name with its stock quantity and unit, all as strings. The quantity is not parsed,
 * so callers that compare or add stock must convert it themselves and handle non-numeric text.
 */
package com.melledor.salesorder.Model;

public class Stock {
    String Itemname,Stock,Unit;

    public Stock(String itemname, String stock, String unit) {
        Itemname = itemname;
        Stock = stock;
        Unit = unit;
    }

    public String getItemname() {
        return Itemname;
    }

    public void setItemname(String itemname) {
        Itemname = itemname;
    }

    public String getStock() {
        return Stock;
    }

    public void setStock(String stock) {
        Stock = stock;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }
}
