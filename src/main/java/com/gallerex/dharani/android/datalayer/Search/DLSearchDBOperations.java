/*
 * Searches the local case database offline for a text fragment and returns the matching cases the
 * current employee may see. Four LIKE queries run: over case titles, person names, charge numbers
 * and descriptions, and tag descriptions. Each person, charge and tag hit is then resolved to its
 * case through DLCaseDBOperations and DLCaseTagDBOperations. Cases above the employee's stored
 * access level are dropped, duplicates by case ID are removed, and the result is sorted by
 * child-entity update time, newest first.
 */
package com.gallerex.dharani.android.datalayer.Search;

import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Case.clsCaseDao;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePersonDao;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Charge.clsChargeDao;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.casetags.DLCaseTagDBOperations;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.datalayer.tags.clsTags;
import com.gallerex.dharani.android.datalayer.tags.clsTagsDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DLSearchDBOperations {


    public List<clsCase> offlineSearchData(String searchText) {

        // Wrapping the text in % makes each LIKE a substring match, so "smi" finds "Smith";
        // SQLite's LIKE also ignores case for ASCII letters.
        String searchParam = "%" + searchText + "%";
        List<clsCase> finalCaseList = new ArrayList<>();
        List<clsCase> finalFilteredCaseList = new ArrayList<>();

        // Opens the database on demand when no handle is shared yet. A failure is only printed,
        // and the DaoMaster below is then built on whatever SharedVariables.legal_plex_db holds.
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations objLDLoginScreenOperations = new DLLoginScreenOperations();
                objLDLoginScreenOperations.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsCaseDao caseDao = daoSession.getClsCaseDao();
        clsCasePersonDao casePersonDao = daoSession.getClsCasePersonDao();
        clsChargeDao chargeDao = daoSession.getClsChargeDao();
        clsTagsDao tagDao = daoSession.getClsTagsDao();

        List<clsCase> caseLists = caseDao.queryBuilder()
                .where(clsCaseDao.Properties.CaseTitle.like(searchParam)).list();


        List<clsCasePerson> casePersonLists = casePersonDao.queryBuilder()
                .whereOr(clsCasePersonDao.Properties.PersonFirstName.like(searchParam),clsCasePersonDao.Properties.PersonLastName.like(searchParam)).list();

        List<clsCharge> chargeLists = chargeDao.queryBuilder()
                .whereOr(clsChargeDao.Properties.ChargeViolationNumber.like(searchParam),clsChargeDao.Properties.ChargeViolationDescription.like(searchParam)).list();


        List<clsTags> tagLists = tagDao.queryBuilder()
                .where(clsTagsDao.Properties.TagDescription.like(searchParam)).list();

        // The level defaults to 0 when the preference is absent, in which case only cases at level
        // 0 or below pass the filters that follow.
        int empAccessLevelID = SharedVariables.sharedPrefDate.getInt("empaccesslevelid",0);




        //Case Filter
        if(caseLists !=null){
            // A case is kept when its access level is at most the employee's; with level 2, cases
            // at levels 1 and 2 pass and a level 3 case is dropped.
            for(int i =0;i<caseLists.size();i++){
                if(caseLists.get(i).getCaseAccessLevelID()<=empAccessLevelID)
                    finalCaseList.add(caseLists.get(i));
            }
            caseLists.clear();
        }




        // Each matching person points to its case by serial number. A failing lookup is printed
        // and skipped, so one bad row does not end the search.
        if(casePersonLists!=null && casePersonLists.size()>0){

            DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
            for(clsCasePerson casePerson:casePersonLists){
                try{
                    clsCase mCase = objDLCaseDBOperations.getCaseForCaseSLNO(casePerson.getCasePersonCaseSLNO());
                    if(mCase!=null && mCase.getCaseAccessLevelID()<=empAccessLevelID)
                        finalCaseList.add(mCase);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            casePersonLists.clear();
        }

        if(chargeLists!=null && chargeLists.size()>0){
            DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
            for(clsCharge charge:chargeLists){
                // This lookup has no try block, so an exception here propagates out of
                // offlineSearchData.
                clsCase mCase = objDLCaseDBOperations.getCaseForCaseSLNO(charge.getChargeCaseSLNO());
                if(mCase!=null && mCase.getCaseAccessLevelID()<=empAccessLevelID)
                    finalCaseList.add(mCase);
            }

            chargeLists.clear();
        }

        if(tagLists!=null && tagLists.size()>0){
            DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
            DLCaseTagDBOperations objDLCaseTagDBOperations = new DLCaseTagDBOperations();
            // Tags matched by description are mapped to case-tag link rows, and the case serial
            // numbers on those rows lead to the cases.
            List<clsCaseTags> casetagList =  objDLCaseTagDBOperations.getCaseTagsByTagList(tagLists);
            if(casetagList!=null && casetagList.size()>0){
                for(clsCaseTags caseTag:casetagList){
                    Log.e("DLSearchDBOperations","search case tags slno:"+ caseTag.toString());
                    clsCase mCase = objDLCaseDBOperations.getCaseForCaseSLNO(caseTag.getCaseSLNo().intValue());
                    if(mCase!=null && mCase.getCaseAccessLevelID()<=empAccessLevelID) {
                        Log.e("DLSearchDBOperations", "search case id accesselevel  slno:" + mCase.getCaseAccessLevelID());
                        finalCaseList.add(mCase);
                    }
                }
            }
            if(casetagList!=null)
                casetagList.clear();
            tagLists.clear();
        }


        // Drop duplicate cases, keeping the first occurrence of each case ID
        if(finalCaseList.size() >0){
            // add returns false for an ID already in the set, so a case found by title and again
            // by a person name is listed once, at its first position.
            Set caseTestSet = new HashSet();

            for(clsCase caseDetails:finalCaseList){
                if(caseTestSet.add(caseDetails.getCaseID())){
                    finalFilteredCaseList.add(caseDetails);
                }
            }

            finalCaseList.clear();
        }

        // Drops the session's cached entities once the result lists are built.
        daoSession.clear();

        Collections.sort(finalFilteredCaseList, new CaseComparator());
        return finalFilteredCaseList;
    }

    // Newest child entity update first
    class CaseComparator implements Comparator<clsCase> {
        @Override
        public int compare(clsCase objCase, clsCase t1) {
            // Comparing t1 to objCase instead of the reverse inverts the natural date order, so a
            // case updated yesterday sorts before one updated last week.
            return t1.getChildEntityUpdatedTimestamp().compareTo(objCase.getChildEntityUpdatedTimestamp());
        }
    }
}
