/*
 * Holds one expandable-list group, made of a party name and the entries stored under it.
 */
package com.melledor.salesorder.Model;

import java.util.ArrayList;

/**
 * One group of the customer list: a party name and the contact entries stored under it.
 */
public class CustomerName {
    String Customername;
    ArrayList<Customer> CustomerList;

    public CustomerName(String customername, ArrayList<Customer> customerList) {
        this.Customername = customername;
        // Keeps the caller's list by reference, not as a copy.
        this.CustomerList = customerList;
    }

    public String getCustomername() {
        return Customername;
    }

    public ArrayList<Customer> getCustomerList() {
        return CustomerList;
    }
}
