/*
 * Pairs an item name with its price, both kept as strings with no parsing, so the price text comes
 * back exactly as it was stored.
 */
package com.melledor.salesorder.Model;

public class Price {
    String Itemname,Price;

    public Price(String itemname, String price) {
        Itemname = itemname;
        Price = price;
    }

    public String getItemname() {
        return Itemname;
    }

    public void setItemname(String itemname) {
        Itemname = itemname;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }
}
