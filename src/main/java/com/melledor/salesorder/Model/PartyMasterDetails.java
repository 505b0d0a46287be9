/*
 * Holds one party record as strings: name, a PartyBillWise value, a RetailerBeat, four address
 * lines, an Emirate, a contact person, phone, mobile, email and a CmpGuid. It can be filled all at
 * once through the thirteen-argument constructor, or built empty and filled field by field through
 * the setters. Nothing is validated or normalised, so an email or phone number is stored exactly
 * as given.
 */
package com.melledor.salesorder.Model;

public class PartyMasterDetails {
    /**
     * These thirteen fields have package access, so classes in the same package can change them
     * without going through the setters.
     */
    String PartyName,PartyBillWise,RetailerBeat,Address1,Address2,Address3,Address4,Emirate,ContactPerson,LedgerPhone,LedgerMobile,LedgerEmail,CmpGuid;

    /**
     * Arguments are assigned strictly by position; for example, the eighth argument becomes
     * Emirate and the tenth becomes LedgerPhone, so the order matters when calling.
     */
    public PartyMasterDetails(String partyName, String partyBillWise, String retailerBeat, String address1, String address2, String address3, String address4, String emirate, String contactPerson, String ledgerPhone, String ledgerMobile, String ledgerEmail, String cmpGuid) {
        this.PartyName = partyName;
        this.PartyBillWise = partyBillWise;
        this.RetailerBeat = retailerBeat;
        this.Address1 = address1;
        this.Address2 = address2;
        this.Address3 = address3;
        this.Address4 = address4;
        this.Emirate = emirate;
        this.ContactPerson = contactPerson;
        this.LedgerPhone = ledgerPhone;
        this.LedgerMobile = ledgerMobile;
        this.LedgerEmail = ledgerEmail;
        this.CmpGuid = cmpGuid;
    }

    /**
     * Leaves all thirteen fields null, so each getter returns null until its matching setter is
     * called; code that reads this object must handle null.
     */
    public PartyMasterDetails() {

    }

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    public String getPartyBillWise() {
        return PartyBillWise;
    }

    public void setPartyBillWise(String partyBillWise) {
        PartyBillWise = partyBillWise;
    }

    public String getRetailerBeat() {
        return RetailerBeat;
    }

    public void setRetailerBeat(String retailerBeat) {
        RetailerBeat = retailerBeat;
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

    public String getEmirate() {
        return Emirate;
    }

    public void setEmirate(String emirate) {
        Emirate = emirate;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public String getLedgerPhone() {
        return LedgerPhone;
    }

    public void setLedgerPhone(String ledgerPhone) {
        LedgerPhone = ledgerPhone;
    }

    public String getLedgerMobile() {
        return LedgerMobile;
    }

    public void setLedgerMobile(String ledgerMobile) {
        LedgerMobile = ledgerMobile;
    }

    public String getLedgerEmail() {
        return LedgerEmail;
    }

    public void setLedgerEmail(String ledgerEmail) {
        LedgerEmail = ledgerEmail;
    }

    public String getCmpGuid() {
        return CmpGuid;
    }

    public void setCmpGuid(String cmpGuid) {
        CmpGuid = cmpGuid;
    }
}
