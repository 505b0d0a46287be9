/*
 * Turns the server's JSON replies into model lists or a status string. Each list method expects an
 * object holding an array under a fixed key (AppItemMaster, PartyMasterDetails,
 * SalesOrderDetailsResp or UserDetails). It reads the listed fields of every element as strings
 * and builds one entry per element, passing the fields positionally, so their order must match the
 * constructor's parameter order. The methods are static and share no state. vCheckOrderBillstatus
 * instead reads a single top-level Status field.
 */
package com.melledor.salesorder.parser;

import com.melledor.salesorder.Model.ItemDetails;
import com.melledor.salesorder.Model.PartyMasterDetails;
import com.melledor.salesorder.Model.salesentry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {
    public static List<ItemDetails> vGetItemdetails(String GetitemDetails) {
        List<ItemDetails> itemDetailsList = new ArrayList<ItemDetails>();
        try {
            JSONObject jobj = new JSONObject(GetitemDetails);
            JSONArray jArray = jobj.getJSONArray("AppItemMaster");
            // A missing field or a non-object element throws out of this loop. If the third of
            // five elements lacks ItemRate, the two items already added are dropped in the catch
            // and an empty list is returned.
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject itemObj = jArray.getJSONObject(i);
                String ItemName = itemObj.getString("ItemName");
                String ItemAlias = itemObj.getString("ItemAlias");
                String ItemPartNo = itemObj.getString("ItemPartNo");
                String ItemUnit = itemObj.getString("ItemUnit");
                String ItemQty = itemObj.getString("ItemQty");
                String ItemRate = itemObj.getString("ItemRate");
                String ItemVatPer = itemObj.getString("ItemVatPer");
                String CmpGuid = itemObj.getString("CmpGuid");
                String ItemMasterID = itemObj.getString("ItemMasterID");

                ItemDetails p = new ItemDetails(ItemName, ItemAlias, ItemPartNo, ItemUnit, ItemQty, ItemRate, ItemVatPer, CmpGuid, ItemMasterID);
                itemDetailsList.add(p);
            }
        } catch (Exception e) {
            System.out.println("exception :" + e.getMessage());
            // A reply that can't be read whole gives nothing, so no caller takes part of it as all.
            itemDetailsList.clear();
        }
        return itemDetailsList;
    }

    public static List<PartyMasterDetails> vGetPartydetails(String GetpartyDetails) {
        List<PartyMasterDetails> getpartyList = new ArrayList<PartyMasterDetails>();

        // This method works the same way as the item parser: a missing array key or any missing
        // field in one element yields an empty list. No message is printed here.
        try {
            JSONObject jobj = new JSONObject(GetpartyDetails);
            JSONArray jArray = jobj.getJSONArray("PartyMasterDetails");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject itemObj = jArray.getJSONObject(i);
                String PartyName = itemObj.getString("PartyName");
                String PartyBillWise = itemObj.getString("PartyBillWise");
                String RetailerBeat = itemObj.getString("RetailerBeat");
                String Address1 = itemObj.getString("Address1");
                String Address2 = itemObj.getString("Address2");
                String Address3 = itemObj.getString("Address3");
                String Address4 = itemObj.getString("Address4");
                String Emirate = itemObj.getString("Emirate");
                String ContactPerson = itemObj.getString("ContactPerson");
                String LedgerPhone = itemObj.getString("LedgerPhone");
                String LedgerMobile = itemObj.getString("LedgerMobile");
                String LedgerEmail = itemObj.getString("LedgerEmail");
                String CmpGuid = itemObj.getString("CmpGuid");
                PartyMasterDetails p = new PartyMasterDetails(PartyName, PartyBillWise, RetailerBeat, Address1, Address2, Address3, Address4, Emirate, ContactPerson, LedgerPhone, LedgerMobile, LedgerEmail, CmpGuid);
                getpartyList.add(p);
            }
        } catch (Exception e) {
            getpartyList.clear();
        }

        return getpartyList;
    }

    public static List<salesentry> vsalesdetails(String entersaledetails) {
        List<salesentry> sentrylist = new ArrayList<salesentry>();

        try {
            JSONObject jobj = new JSONObject(entersaledetails);
            // The reply must hold its array under "SalesOrderDetailsResp". Any element lacking
            // OrderNo, CmpGuid, UserID or Status empties the whole result.
            JSONArray jArray = jobj.getJSONArray("SalesOrderDetailsResp");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject itemObj = jArray.getJSONObject(i);
                String OrderNo=itemObj.getString("OrderNo");
                String CmpGuid=itemObj.getString("CmpGuid");
                String UserID=itemObj.getString("UserID");
                String Status=itemObj.getString("Status");

                salesentry p=new salesentry(OrderNo,CmpGuid,UserID,Status);
                sentrylist.add(p);
            }

        } catch (Exception e) {
            sentrylist.clear();
        }
        return sentrylist;
    }

    public static String vCheckOrderBillstatus(String getstatus)
    {
        String vStatus="";
        // The result is either the top-level Status value or, when the reply is not a JSON object
        // or has no Status field, the reply text unchanged. For example, {"Status":"X"} gives "X",
        // while a plain "OK" gives "OK".
        try
        {
            JSONObject  jobj=new JSONObject(getstatus);
            vStatus=jobj.getString("Status");
            System.out.println("Status:" + vStatus);
        }catch (Exception e)
        {
            vStatus=getstatus;
        }

        return vStatus;
    }

    /**
     * One entry per company of the signed-in user, in the order of the UserDetails constructor:
     * UserName, UserId, RetailerBeat, SalesOrderPrefix, SalesOrderSuffix, CompanyName, CmpGuid.
     */
    public static List<String[]> vGetUserdetails(String getuserDetails) {
        List<String[]> userdetailsList = new ArrayList<String[]>();
        try {
            JSONObject jobj = new JSONObject(getuserDetails);
            JSONArray jArray = jobj.getJSONArray("UserDetails");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject itemObj = jArray.getJSONObject(i);
                String UserName = itemObj.getString("UserName");
                String UserId = itemObj.getString("UserId");
                String RetailerBeat = itemObj.getString("RetailerBeat");
                String SalesOrderPrefix = itemObj.getString("SalesOrderPrefix");
                String SalesOrderSuffix = itemObj.getString("SalesOrderSuffix");
                String CompanyName = itemObj.getString("CompanyName");
                String CmpGuid = itemObj.getString("CmpGuid");
                userdetailsList.add(new String[]{UserName, UserId, RetailerBeat, SalesOrderPrefix, SalesOrderSuffix, CompanyName, CmpGuid});
            }
        } catch (Exception e) {
            // Unlike the other list parsers, this catch keeps what was already parsed. If the
            // second of three entries lacks CmpGuid, the list holds only the first entry; if the
            // UserDetails array is missing, the list is empty.
            System.out.println("exception :" + e.getMessage());
        }
        return userdetailsList;
    }
}
