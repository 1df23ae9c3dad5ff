/*
 * Result of an online search: a list of cases in table form plus an error object. The constructor
 * takes the list first and the error second, the reverse of the field order.
 */
package com.gallerex.dharani.android.datalayer.Search;

import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

public class searchResponse {
    public clsError objError;
    public ArrayList<PLclsCaseForTable> objPLclsCaseForTable;

    public searchResponse(ArrayList<PLclsCaseForTable> objPLclsCaseForTable, clsError objError) {
        this.objError = objError;
        this.objPLclsCaseForTable = objPLclsCaseForTable;
    }
}
