/*
 * Sends a case person confirmation request through WebServiceCall and turns the JSON reply into a
 * getCasePersonConfirmationResponse. The reply's objError is parsed first. A person is built only
 * when the error code is 1 or 18 and an objContactPerson object is present. A null reply, a
 * timeout or any other exception still produces a response carrying a clsError instead of
 * propagating.
 */
package com.gallerex.dharani.android.datalayer.CasePerson;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsGetCasePersonConfirmation {

    public getCasePersonConfirmationResponse getCasePersonConfirmFromServer(getCasePersonConfirmationRequest objGetCasePersonConfirmationRequest){
        getCasePersonConfirmationResponse objphonepersonConfmResponse=null;
        clsCasePerson objCasePerson = null;

        try{
            // Building the request XML is inside the try, so null credentials or a null person end
            // up in the generic catch with error code 0.
            String responseFromWebService=WebServiceCall.getResponseWithWSRequest(objGetCasePersonConfirmationRequest.getRequestXml(),"getCasePersonConfirmation",false);
            if(responseFromWebService!=null) {

                JSONObject objGetCasePersonConfResponseJSON=new JSONObject(responseFromWebService);
                // getJSONObject throws JSONException when objError is missing, which leads to the
                // generic catch rather than to a response with a server error.
                JSONObject objErrorJSON=objGetCasePersonConfResponseJSON.getJSONObject("objError");
                clsError objError = new clsError(objErrorJSON.getInt("errorCode"), objErrorJSON.getString("errorDescription"), objErrorJSON.getBoolean("recordsComplete"));
                // 1: no error, 18: case person does not exist
                if(objError.errorCode==1 || objError.errorCode==18) {

                    // Used here only to turn the three date strings into Date values.
                    BLCommonOperations objBLCommonOperations = new BLCommonOperations();

                    // optJSONObject returns null instead of throwing when the key is absent, so
                    // code 1 or 18 without a person still returns the server's error with a null
                    // person.
                    JSONObject objCPConfResponseJSON = objGetCasePersonConfResponseJSON.optJSONObject("objContactPerson");

                    if (objCPConfResponseJSON != null) {
                        // An id of 0 makes bindValues leave _id unbound if the person is later
                        // stored, so the database assigns a new key. false is passed in the slot
                        // after isPersonDeleted. Any missing key throws JSONException, and the
                        // generic catch then replaces the parsed server error with code 0.
                        objCasePerson = new clsCasePerson(0l, objCPConfResponseJSON.getInt("personID"), objCPConfResponseJSON.getInt("casePersonCreatedByEmployeeID"),
                                objCPConfResponseJSON.getString("personFirstName"), objCPConfResponseJSON.getString("personMiddleName"), objCPConfResponseJSON.getString("personLastName"),
                                objCPConfResponseJSON.getString("personEmailAddress"), objCPConfResponseJSON.getString("personLicenseNumber"), objCPConfResponseJSON.getString("personLicenseState"),
                                objCPConfResponseJSON.getString("personMobilePhone"), objCPConfResponseJSON.getString("personHomePhone"),
                                objCPConfResponseJSON.getString("personWorkPhone1"), objCPConfResponseJSON.getString("personWorkPhone2"),
                                objCPConfResponseJSON.getString("personFaxPhone"),
                                objBLCommonOperations.convertStringToDate(objCPConfResponseJSON.getString("personDOB")),
                                objCPConfResponseJSON.getString("personGender"),
                                objCPConfResponseJSON.getBoolean("isPersonDeleted"), false,
                                objBLCommonOperations.convertStringToDate(objCPConfResponseJSON.getString("personAddedTimestamp")),
                                objBLCommonOperations.convertStringToDate(objCPConfResponseJSON.getString("personUpdatedTimestamp")));
                    } else {
                        objCasePerson = null;
                    }
                } else {
                    objCasePerson = null;
                }
                // For any error code other than 1 or 18, the server's error is returned with a
                // null person.
                objphonepersonConfmResponse = new getCasePersonConfirmationResponse(objError, objCasePerson);
            } else {
                // A null reply becomes error code 0, with its message looked up by numeric id
                // among the app's string resources through the global context.
                clsError objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
                objphonepersonConfmResponse = new getCasePersonConfirmationResponse(objError, null);
            }
        } catch (SocketTimeoutException e) {
            // A timeout is reported as error code 10000. objCasePerson is still null here if the
            // failure came before the person was built.
            clsError objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            objphonepersonConfmResponse = new getCasePersonConfirmationResponse(objError, objCasePerson);
        } catch (Exception e) {
            // Any other exception, including every JSON parse failure, gives code 0 with the same
            // message resource as a null reply, and its stack trace is printed.
            clsError objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objphonepersonConfmResponse = new getCasePersonConfirmationResponse(objError, objCasePerson);
            e.printStackTrace();
        }
        return objphonepersonConfmResponse;
    }
}
