/*
 * Thin pass-through to the case tag data layer. Each method builds a new DLCaseTagDBOperations and
 * returns its result unchanged, with no state kept between calls.
 */
package com.gallerex.dharani.android.businesslayer;

import com.gallerex.dharani.android.datalayer.casetags.DLCaseTagDBOperations;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;

import java.util.List;

public class BLCaseTagOperations {


    public List<clsCaseTags> getCaseTagsByCaseSLno(int caseSlno){
        DLCaseTagDBOperations objDLCaseTagDBOperations=new DLCaseTagDBOperations();
        return objDLCaseTagDBOperations.getCaseTagListByCaseSLNo(caseSlno);
    }

    /**
     * Looks up one tag by its description within the case given by caseSLNo, and returns the data
     * layer's result without checking it.
     */
    public clsCaseTags getCaseTagByTagDescWithCaseSLno(String strTagDesc,long caseSLNo){
        DLCaseTagDBOperations objDLCaseTagDBOperations=new DLCaseTagDBOperations();
        return objDLCaseTagDBOperations.getCaseTagByTagDescWithCaseSLno(strTagDesc,caseSLNo);
    }

    public clsCaseTags getCaseTagByCaseSLnoAndTagSlno(int caseSlno,int tagSLno){
        DLCaseTagDBOperations objDLCaseTagDBOperations=new DLCaseTagDBOperations();
        return objDLCaseTagDBOperations.getCaseTagByTagSLNoAndCaseSLno(caseSlno, tagSLno);
    }



}
