/*
 * Holds the result of fetching a firm's stored credit cards: the error/status object and a list of
 * clsFirmCreditCard. wsGetFirmCreditcards leaves that list null when the server returns no cards
 * or a code other than 1.
 */
package com.gallerex.dharani.android.datalayer.FirmCreditcards;

import com.gallerex.dharani.android.datalayer.FirmCredits.clsFirmCreditCard;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

public class getFirmCreditcardsResponse {
    public clsError  objError;
    public ArrayList<clsFirmCreditCard> arrayOfFirmCreditCards;

    public getFirmCreditcardsResponse(clsError error,  ArrayList<clsFirmCreditCard> firmCreditCards) {
        objError = error;
        arrayOfFirmCreditCards = firmCreditCards;
    }
}
