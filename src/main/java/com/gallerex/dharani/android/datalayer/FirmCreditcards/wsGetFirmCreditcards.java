/*
 * Fetches a firm's stored credit cards from the getFirmCreditcards web service and turns each JSON
 * entry into a clsFirmCreditCard. The request XML comes from getFirmCreditcardsRequest, and the
 * reply's objError drives the outcome. Only code 1 reads the arrayOfFirmCreditCardDetails list.
 * Failures split three ways: a timeout gives code 10000, a JSON parsing error gives code 2000, and
 * anything else gives code 0. Each failure is paired with whatever cards were built before it.
 */
package com.gallerex.dharani.android.datalayer.FirmCreditcards;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.FirmCredits.clsFirmCreditCard;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class wsGetFirmCreditcards {

    public static final String TAG = "wsGetFirmCreditcards";

    /**
     * Returns a non-null response on every path. The card list is null unless code 1 came back
     * with at least one entry, and it is partial if parsing stopped partway through.
     */
    public getFirmCreditcardsResponse getFirmCreditcardsForBuyPlan(getFirmCreditcardsRequest request) {
        getFirmCreditcardsResponse response;
        // Declared outside the try so that cards parsed before a failure are still returned
        ArrayList<clsFirmCreditCard> firmcreditcards = null;

            try {
                JSONArray returnArray = null;
                // false is forwarded to WebServiceCall, as in the getFiles and deleteCaseFile
                // calls, whereas the case-file upload and download calls pass true.
                String returnString = WebServiceCall.getResponseWithWSRequest(request.getXML(), "getFirmCreditcards", false);
                int intErrorCode;
                String strErrDesc;
                boolean boolRecords;

                    JSONObject obj = new JSONObject(returnString);
                    JSONObject array = obj.getJSONObject("objError");

                    intErrorCode = array.getInt("errorCode");
                    strErrDesc = array.getString("errorDescription");
                    boolRecords = array.getBoolean("recordsComplete");


                    if (intErrorCode == 1) {
                        returnArray = obj.optJSONArray("arrayOfFirmCreditCardDetails");
                        // A missing or empty array leaves the list null rather than creating an
                        // empty list.
                        if (returnArray != null && returnArray.length() > 0) {
                            firmcreditcards = new ArrayList<clsFirmCreditCard>();
                            // A single BLCommonOperations instance serves every timestamp
                            // conversion in the loop.
                            BLCommonOperations commOps = new BLCommonOperations();
                            for (int i = 0; i < returnArray.length(); i++) {
                                JSONObject creditcard = returnArray.getJSONObject(i);
                                // Every field uses the throwing getters, so a card missing any
                                // key, or with a non-numeric value in an integer field, raises
                                // JSONException and stops the loop. For example, if the third of
                                // five entries lacks cardType, the response holds the first two
                                // cards with error code 2000.
                                firmcreditcards.add(new clsFirmCreditCard(creditcard.getInt("creditCardID"),
                                        creditcard.getInt("firmID"), creditcard.getString("cardNumber"),
                                        creditcard.getString("nameOnCard"), creditcard.getInt("cardExpirationMonth"),
                                        creditcard.getInt("cardExpirationYear"), creditcard.getInt("cardSecurityCode"),
                                        creditcard.getString("fullName"), creditcard.getString("cardBillingAddressLine1"),
                                        creditcard.getString("cardBillingAddressLine2"), creditcard.getString("cardBillingAddressCity"),
                                        creditcard.getString("cardBillingAddressState"), creditcard.getString("cardBillingAddressZip"),
                                        creditcard.getString("cardBillingAddressCountry"), creditcard.getString("cardBillingAddressPhonenumber"),
                                        false, creditcard.getInt("cardAddedAPIID"),
                                        creditcard.getString("cardType"), commOps.convertStringToDate(creditcard.getString("cardAddedTimestamp")),
                                        commOps.convertStringToDate(creditcard.getString("cardUpdatedTimestamp"))));
                            }
                        }
                    }
                response = new getFirmCreditcardsResponse(new clsError(intErrorCode, strErrDesc, boolRecords), firmcreditcards);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                // A timeout can only come from the network call, which runs before any card is
                // parsed, so firmcreditcards is null here.
                response = new getFirmCreditcardsResponse(new clsError(10000, SharedVariables.globalContext.getString(R.string.errortextRequestTimedOut), true), firmcreditcards);
            } catch (JSONException e) {
                e.printStackTrace();
                // Parsing failures of the reply or of any card end here. This catch must sit
                // before the general Exception catch to be reachable, and its code and text are
                // fixed here rather than read from a string resource.
                response = new getFirmCreditcardsResponse(new clsError(2000, "Exception Occured While Parsing Response", true), firmcreditcards);
            } catch (Exception e) {
                e.printStackTrace();
                // Any other exception from the try ends here with code 0, still passing on the
                // cards built before it.
                response = new getFirmCreditcardsResponse(new clsError(0, SharedVariables.globalContext.getString(R.string.errortextUnableConnect), true), firmcreditcards);
            }
        return response;
    }
}
