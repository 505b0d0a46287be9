/*
 * Holds one customer's contact person, four address lines and two numbers as plain strings. The
 * constructor sets them all together, and the setters change them one at a time. No value is
 * checked, trimmed or converted, so whatever string goes in, including an empty string or null,
 * comes back out unchanged.
 */
package com.melledor.salesorder.Model;

public class Customer {
    /**
     * The fields have package access, so other classes in this package can read or write them
     * directly without going through the setters.
     */
    String ContactPerson,Address1,Address2,Address3,Address4,Contactno,Phoneno;
    /**
     * Arguments are matched by position, so callers must pass the seven strings in this order;
     * swapping two of them still compiles and stores each value under the wrong field.
     */
    public Customer(String contactPerson, String address1, String address2, String address3, String address4, String contactno, String phoneno) {
        this.ContactPerson = contactPerson;
        this.Address1 = address1;
        this.Address2 = address2;
        this.Address3 = address3;
        this.Address4 = address4;
        this.Contactno = contactno;
        this.Phoneno = phoneno;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public String getAddress3() {
        return Address3;
    }

    public void setAddress3(String address3) {
        Address3 = address3;
    }

    public String getAddress4() {
        return Address4;
    }

    public void setAddress4(String address4) {
        Address4 = address4;
    }

    public String getContactno() {
        return Contactno;
    }

    public void setContactno(String contactno) {
        Contactno = contactno;
    }

    public String getPhoneno() {
        return Phoneno;
    }

    public void setPhoneno(String phoneno) {
        Phoneno = phoneno;
    }
}
