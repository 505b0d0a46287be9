/*
 * Sends one POST request to the order server on a background thread and hands the reply to a
 * static handler on the UI thread. A constructor uses the numeric flag to choose the endpoint URL,
 * the request body and the vRequest tag. doInBackground posts the body and returns either the
 * reply text or an error string that starts with "Exception" or "falsevalue". onPostExecute uses
 * vRequest to route a good reply to HomeActivity, SalesOrderViewAdapter or LoginActivity, and
 * shows a toast otherwise. Each instance carries one request, and an AsyncTask can be executed
 * only once.
 */
package com.melledor.salesorder.network;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melledor.salesorder.Adapter.SalesOrderViewAdapter;
import com.melledor.salesorder.HomeActivity;
import com.melledor.salesorder.LoginActivity;
import com.melledor.salesorder.clsCommon;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetworkManager extends AsyncTask<Void, String, String> {
    String url;
    String urlParameters;


    public String vCmpanyname = null, vCmpGuId = null, vRequest = null, vUsername = null, vPassword = null;

    /**
     * Percent-encodes "&" so that a value cannot split the form body into an extra field; for
     * example "a&b" becomes "a%26b". Other reserved characters pass through unchanged, and a null
     * input comes back as null.
     */
    public String stringreplaceand(String result)
    {
        try {
            result = result.replaceAll("&", "%26");
        } catch (Exception e) {

        }
        return result;
    }

    // flag 101: send sales order, 301: check order billed status
    public NetworkManager(String getitems, int flag) {
        // The caller's body is sent as given, except that every "#" becomes "%23"; for example
        // "A#1" is sent as "A%231". doInBackground adds JSON headers for this request.
        if (flag == 101) {
            vRequest = "AppSendSalesOrderDetails";
            url = "http://orders.example/criterion/criterion/AppSendSalesOrderDetails";
            getitems = getitems.replaceAll("#", "%23");
            urlParameters = getitems;

            System.out.println("json data:" + urlParameters);
        } else if (flag == 301) {
            vRequest = "AppCheckOrderBilledStatus";
            url = "http://orders.example/criterion/criterion/AppCheckOrderBilledStatus";
            getitems = getitems.replaceAll("#", "%23");
            urlParameters = getitems;
            System.out.println("json stuts:" + urlParameters);
        }
    }

    // flag 101: party master details, 201: item master, 401: sign-in (user name, password)
    public NetworkManager(String user, String cmpGuidOrPassword, String requestId, String requestUrl, int flag) {

        if (flag == 101) {
            vRequest = "PartyMasterDetails";
            url = "http://orders.example/criterion/criterion/AppGetPartyMasterDetails";
            // The form body is built from the values as given, for example
            // "UserId=u1&CmpGuid=g1&RequestID=r1". Only the login body below encodes "&".
            urlParameters = "UserId=" + user + "&CmpGuid=" + cmpGuidOrPassword + "&RequestID=" + requestId;
            requestUrl.replaceAll("#", "%23");
        } else if (flag == 201) {
            vRequest = "AppItemMaster";
            url = "http://orders.example/criterion/criterion/AppGetItems";
            urlParameters = "UserId=" + user + "&CmpGuid=" + cmpGuidOrPassword + "&RequestID=" + requestId;
            requestUrl.replaceAll("#", "%23");
        } else if (flag == 401) {
            vRequest = "AppLogin";
            url = "http://orders.example/criterion/criterion/AppLogin";
            vUsername = user;
            vPassword = cmpGuidOrPassword;
            // For user "a&b" and password "p", the body is "UserName=a%26b&Password=p".
            urlParameters = "UserName=" + stringreplaceand(vUsername) + "&Password=" + stringreplaceand(vPassword);
        }
    }


    @Override
    protected String doInBackground(Void... voids) {

        String response = "";

        try {
            url = url.replaceAll(" ", "%20");
            // Content-Length must be the UTF-8 byte count, not the character count; "é" counts as
            // 2 bytes.
            byte[] postData = urlParameters.getBytes(StandardCharsets.UTF_8);
            int postDataLength = postData.length;
            URL url1 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            conn.setDoOutput(true);
            // Redirects are not followed, so a 3xx reply falls into the non-200 branch, for
            // example as "falsevalue : 302".
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("charset", "utf-8");
            // vRequest is only ever assigned string literals in the constructors, so these ==
            // checks, like the ones in onPostExecute, match those same interned literals. Only the
            // two JSON requests get these headers; the other requests set no Content-Type here.
            if (vRequest == "AppSendSalesOrderDetails") {
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
            }
            if (vRequest == "AppCheckOrderBilledStatus") {
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
            }
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
            conn.setUseCaches(false);
            try (DataOutputStream wr = new DataOutputStream(conn.getOutputStream())) {
                wr.write(postData);
                wr.flush();

                // getResponseCode sends the request and blocks until the status line arrives.
                int responseCode = conn.getResponseCode();


                // Only 200 counts as success. The reply lines are joined without separators, so
                // any line breaks in the reply are lost.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                        StringBuilder sb = new StringBuilder();
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                        wr.close();
                        response = sb.toString();
                    }
                } else {
                    response = "falsevalue : " + responseCode;
                }
            } catch (IOException e) {
                // This catch covers failures while writing or reading, and the outer catch covers
                // failures in building the URL or opening the connection. Both produce "Exception:
                // " plus the message, which onPostExecute treats as a failure.
                response = "Exception: " + e.getMessage();

            }
            conn.disconnect();
        } catch (IOException e) {
            response = "Exception: " + e.getMessage();
        }

        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            System.out.println("response:" + vRequest + " ::" + result);
        } else {
            System.out.println("response......");
            // A failed request (no connection, a time-out, or a status other than 200) reaches no
            // handler; the user is told below instead.
            if (!result.contains("Exception") && !result.startsWith("falsevalue")) {
                // A reply counts as good only when it neither contains "Exception" anywhere nor
                // starts with "falsevalue". An empty 200 body therefore still reaches a handler,
                // and reply data that happens to contain that word is reported as a failure.
                System.out.println("response:" + vRequest + " ::" + result);
                if (vRequest == "AppItemMaster") {
                    HomeActivity.vitem(result);
                } else if (vRequest == "PartyMasterDetails") {
                    HomeActivity.vGetParty(result);
                } else if (vRequest == "AppSendSalesOrderDetails") {
                    HomeActivity.vsalesentry(result);
                } else if (vRequest == "AppCheckOrderBilledStatus") {
                    System.out.println("response......" + result);
                    SalesOrderViewAdapter.vAppCheckOrderBilledStatus(result);
                } else if (vRequest == "AppLogin") {
                    LoginActivity.vLogin(result);
                }
            } else if (clsCommon.mContext != null) {
                // The toast appears only when clsCommon.mContext has been set; otherwise a failure
                // passes silently.
                Toasty.error(clsCommon.mContext, "Server request failed, please try again", Toast.LENGTH_LONG).show();
            }
        }
    }


}
