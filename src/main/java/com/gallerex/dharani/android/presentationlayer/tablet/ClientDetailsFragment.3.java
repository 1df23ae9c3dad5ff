package com.gallerex.dharani.android.presentationlayer.tablet;

import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCaseActivitiesOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.clsCaseStatus;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersonWithLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.ClsCasePlaceWithLink;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows the child records of objCase (persons and places, hours and notes, attorneys, charges,
 * payments, invoices, credits, memos, files, events and activities) through adapter, refreshed
 * when the receiver gets a broadcast.
 */
public class ClientDetailsFragment extends Fragment {

	private List<clsAttorneyAssignment> AttorneyArryList;
	private List<clsHoursSpent> CaseHourSpentArryList;
	private List<clsCharge> ChargeArryList;
	private List<clsPayment> PaymentArryList;
	private List<clsInvoices> InvoiceArryList;
	private List<clsEvent> EventArryList;
	private  List<clsMemo> MemoArryList;
	private  List<clsFile> FileArryList;
	private List<ClsCasePersonWithLink> casePersonWithLinkList;
	private List<ClsCasePlaceWithLink> casePlaceWithLinkList;
	private BLParentToChildCommonOperations ObjBLParentToChildCommonOperations;
	private ArrayList<String> list = new ArrayList<String>();
	private ExpAdapter adapter;
	private Map<Integer, List<Object>> subList;
	/**
	 * Flat row position to "item" or "item&address" index, filled by merge.
	 */
	private Map<Integer, String> casePersonAddressMapingPositionsMap= new HashMap<Integer, String>();
	private List<clsFuturePayments> paymentPlan=null;
	private List<clsCredit> creditsList=null;
	/**
	 * Hour entry index to its notes, present only for entries that have notes.
	 */
	private  Map<Integer, List<clsHoursNotes> > hoursListMap=new HashMap<Integer, List<clsHoursNotes> >();
	/**
	 * Flat row position to "hour" or "hour&note" index, filled in renderAllChildTabels.
	 */
	private Map<Integer, String> caseHoursMapingPositionsMap = new HashMap<Integer, String>();
	private int paymentplancount=0;
	private int creditcount=0;
	private InputMethodManager inputMethodManager=null;
	/**
	 * All counts start at 0 and are only overwritten when the matching list is non-null.
	 */
	private int casepersonCount,placeCount,caseHourPlusHoursCount,attorneyCount,chargesCount,paymentCount,invoiceCount,
	memosCount,filesCount,eventsCount,caseActivitiesCount,caseHourCount=0,casepersonPlusPersonAddressCount=0;
	private List<Object> mergeList;
	private clsCase objCase=null;
	private ClientDetailsFragmentScreenBroadCastReceiver ObjClientDetailsFragmentScreenBroadCastReceiver=null;
	private List<clsActivity> objCaseActivitiesList;
	private BLCommonOperations objBLCommonOperations;
	private BLCaseActivitiesOperations objBLCaseActivitiesOperations;
	private String dateSelectStr="",entityNameStr="",previousSelectedDateStr="",previousSelectEntityNameStr="";
	
	private String caseStaus=null;
	private List<clsCaseStatus> caseStatusList=null;
	private String arrayStringCaseStatus[]=null;
	private int  caseStatusindex = 0;
	

	/**
	 * Builds the display texts of all case statuses and finds the index of the current case's
	 * status among them.
	 */
	private void getCaseStatusArray()
	{
		try {
			// If this lookup throws, the trace is printed and the status array is still built;
			// caseStaus then keeps its earlier value.
			caseStaus=	objBLCommonOperations.BLgetCaseStatusText(objCase.getCaseStatusID());
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		caseStatusList = new BLAddOrUpdateCaseScreenOperations().getCaseStatus();
		// For a null or empty status list the array and index are left unchanged.
		if(caseStatusList!=null && caseStatusList.size() > 0)
		{
			arrayStringCaseStatus = new String[caseStatusList.size()];
			for (int i = 0; i < caseStatusList.size(); i++) 
			{
				arrayStringCaseStatus[i] =caseStatusList.get(i).getCaseStatusDisplayText(); 
				// The loop does not stop on a match, so if several display texts are equal the
				// last one wins; with no match caseStatusindex keeps its previous value.
				if(caseStaus!=null && caseStaus.equals(arrayStringCaseStatus[i]))
				{
					caseStatusindex=i;
				}
			}
		 	
		}
	}
	
	private void hideKeyboard(final View view)
	{
		// inputMethodManager starts as null and must be assigned before this is called; flag 0
		// requests no special hide behavior.
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	
	/**
	 * Merges case persons and case places ordered by their updated timestamps. Each merged item and each of
	 * its addresses gets a flat position in casePersonAddressMapingPositionsMap ("item" or "item&address").
	 */
	private List<Object> merge(List<ClsCasePersonWithLink> casePersonWithLinklist1, List<ClsCasePlaceWithLink> casePlaceWithLinklist2) 
    {
       
        final List<Object> mergedObjects = new ArrayList<Object>( casePersonWithLinklist1.size() + casePlaceWithLinklist2.size() );
        List<ClsCasePersonWithLink>  casePlaceWithLink =new ArrayList<ClsCasePersonWithLink>();
        List<ClsCasePlaceWithLink>  casePlaceWithLinkTemp =new ArrayList<ClsCasePlaceWithLink>();
        List<clsPersonAddress> personAddeess =null;
        List<clsBusinessAddresses> businessAddress =null;
        // subList is rebuilt on every merge and gets a key only for items that have at least one
        // address, so items without addresses have no entry rather than an empty list.
        subList=new HashMap<Integer, List<Object>>();
        int i = 0, j = 0,k=0;
        // Positions restart at 0 on every merge; the map itself is not cleared here, so entries
        // are overwritten from key 0 upward.
        casepersonPlusPersonAddressCount=0;
         while( i <casePersonWithLinklist1.size()&&j <casePlaceWithLinklist2.size())
        {
        	// When compareDates returns true the person is taken next, otherwise the place; each
        	// side keeps its own order within the merge.
        	if(objBLCommonOperations.compareDates(casePersonWithLinklist1.get(i).getObjClsCasePersons_CasesLink().getCasePersonUpdatedTimestamp(), casePlaceWithLinklist2.get(j).getObjClsCasePlaceLink().getCasePlaceUpdatedTimestamp()))
            {
        		 final clsCasePerson casepersonObject=casePersonWithLinklist1.get(i).getObjClsCasePerson();
        		 Log.e("ClientDetailsFragment", "merger caseperson object"+casepersonObject.toString());
        		 // The item's own position is recorded before its addresses so the parent row
        		 // always comes directly before its address rows.
        		 casePersonAddressMapingPositionsMap.put(casepersonPlusPersonAddressCount, ""+k);
         		 casepersonPlusPersonAddressCount=casepersonPlusPersonAddressCount+1;
        		
        		 personAddeess = com.gallerex.dharani.android.presentationlayer.tablet.ClientDetailsFragment.this.ObjBLParentToChildCommonOperations.getPersonAddress(casepersonObject);
        		 if(personAddeess!=null && personAddeess.size()>0)
             	{
             		
             		 final List<Object> subList1 = new ArrayList<Object>(personAddeess.size());
             		 int p=0;
             		 for(final clsPersonAddress  ob:personAddeess)
		 				{
             			
		 					subList1.add(ob);
		 					casePersonAddressMapingPositionsMap.put(casepersonPlusPersonAddressCount, k+"&"+p);
		         			casepersonPlusPersonAddressCount=casepersonPlusPersonAddressCount+1;
		         			p=p+1;
		 				}
		 				
		 				subList.put(k,subList1);
             	
        	
             	}
              // k always equals the current size of mergedObjects, so this add appends rather than
              // inserting.
              mergedObjects.add(k, casePersonWithLinklist1.get(i));
            	i++;
            	k++;
           	
              
            }
            else
            {
         		casePersonAddressMapingPositionsMap.put(casepersonPlusPersonAddressCount, ""+k);
         		 casepersonPlusPersonAddressCount=casepersonPlusPersonAddressCount+1;
            	 businessAddress = com.gallerex.dharani.android.presentationlayer.tablet.ClientDetailsFragment.this.ObjBLParentToChildCommonOperations.getBussinessAddress(casePlaceWithLinklist2.get(j).getObjClsPlace());
            	 if(businessAddress!=null && businessAddress.size()>0)
             	{
             		
             		 final List<Object> subList1 = new ArrayList<Object>(businessAddress.size());
             		 int p=0;
             		 for(final clsBusinessAddresses  ob:businessAddress)
		 				{
             			
		 					subList1.add(ob);
		 					casePersonAddressMapingPositionsMap.put(casepersonPlusPersonAddressCount, k+"&"+p);
		         			casepersonPlusPersonAddressCount=casepersonPlusPersonAddressCount+1;
		         			p=p+1;
		 				}
		 				
		 				subList.put(k,subList1);
             	
        	
             	}
            	mergedObjects.add(k, casePlaceWithLinklist2.get(j));
            	j++;
            	k++;
            
            }
        }
         
         
      
         while (i <casePersonWithLinklist1.size())
         {
        	 
        	casePersonAddressMapingPositionsMap.put(casepersonPlusPersonAddressCount, ""+k);
     		 casepersonPlusPersonAddressCount=casepersonPlusPersonAddressCount+1;
     		
        		 final clsCasePerson casepersonObject=casePersonWithLinklist1.get(i).getObjClsCasePerson();
        		
        		 personAddeess = com.gallerex.dharani.android.presentationlayer.tablet.ClientDetailsFragment.this.ObjBLParentToChildCommonOperations.getPersonAddress(casepersonObject);
        		 if(personAddeess!=null && personAddeess.size()>0)
             	{
             		
             		 final List<Object> subList1 = new ArrayList<Object>(personAddeess.size());
             		 int p=0;
             		 for(final clsPersonAddress  ob:personAddeess)
		 				{
             			
		 					subList1.add(ob);
		 					casePersonAddressMapingPositionsMap.put(casepersonPlusPersonAddressCount, k+"&"+p);
		         			casepersonPlusPersonAddressCount=casepersonPlusPersonAddressCount+1;
		         			p=p+1;
		         			
		 					
		 				}
		 				
		 				subList.put(k,subList1);
             	
        	
             	}
              mergedObjects.add(k, casePersonWithLinklist1.get(i));
            	i++;
            	k++;
         			
         }
         
         while (j <casePlaceWithLinklist2.size())
         {
        	
      
      		casePersonAddressMapingPositionsMap.put(casepersonPlusPersonAddressCount, ""+k);
       		 casepersonPlusPersonAddressCount=casepersonPlusPersonAddressCount+1;
         		
        		 businessAddress = com.gallerex.dharani.android.presentationlayer.tablet.ClientDetailsFragment.this.ObjBLParentToChildCommonOperations.getBussinessAddress(casePlaceWithLinklist2.get(j).getObjClsPlace());
        		 if(businessAddress!=null && businessAddress.size()>0)
             	{
             		
             		 final List<Object> subList1 = new ArrayList<Object>(businessAddress.size());
             		 int p=0;
             		
             		 for(final clsBusinessAddresses  ob:businessAddress)
		 				{
             			
		 					subList1.add(ob);
		 					casePersonAddressMapingPositionsMap.put(casepersonPlusPersonAddressCount, k+"&"+p);
		         			casepersonPlusPersonAddressCount=casepersonPlusPersonAddressCount+1;
		         			p=p+1;
		         		
		 					
		 				}
		 				
		 				subList.put(k,subList1);
             	
        	
             	}
            	mergedObjects.add(k, casePlaceWithLinklist2.get(j));
            	j++;
            	k++;
         			
         }
         
         
         
        return mergedObjects;
    }
	
	/**
	 * Every action below is delivered to the single receiver instance, which therefore has to tell
	 * broadcasts apart by their action.
	 */
	private void registerrecivers()
	{
		ObjClientDetailsFragmentScreenBroadCastReceiver=new ClientDetailsFragmentScreenBroadCastReceiver();
		
		IntentFilter intentFilter=new IntentFilter(SharedVariables.globalContext.getString(R.string.caseplacedelete));
		// Receivers are registered on the hosting activity, so getActivity() must be non-null when
		// this runs.
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, intentFilter);
			
		intentFilter=new IntentFilter(SharedVariables.globalContext.getString(R.string.refreshcaseplacelist));
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, intentFilter);
		
		intentFilter=new IntentFilter(SharedVariables.globalContext.getString(R.string.caspersondelete));
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, intentFilter);
		
		intentFilter=new IntentFilter(SharedVariables.globalContext.getString(R.string.refreshcasepersonlist));
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, intentFilter);
		
		intentFilter=new IntentFilter(SharedVariables.globalContext.getString(R.string.ClientDetailsFragmentScreenBroadCastReceiverintentKey));
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, intentFilter);
		
		intentFilter=new IntentFilter(SharedVariables.globalContext.getString(R.string.addedCasePersonFromMnpEntry));
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, intentFilter);
		
		intentFilter=new IntentFilter(SharedVariables.globalContext.getString(R.string.deleteEventInUpdateEventTable));
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, intentFilter);
		
		intentFilter=new IntentFilter(SharedVariables.globalContext.getString(R.string.updateEventList));
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, intentFilter);
		
		intentFilter=new IntentFilter(SharedVariables.globalContext.getString(R.string.refreshCaseActivityList));
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, intentFilter);
		
		IntentFilter intentFilter11=new IntentFilter(SharedVariables.globalContext.getResources().getString(R.string.updateCaseActivity));
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, intentFilter11);
		
		IntentFilter intentFilter12=new IntentFilter(SharedVariables.globalContext.getResources().getString(R.string.deleteCaseActivityOrderFromUpdateCaseActivity));
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, intentFilter12);
		
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.deleteCaseHoursNote)));
		
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, new IntentFilter(SharedVariables.globalContext.getString(2131230829)));
		
	}
	
	private void renderAllChildTabels()
	{
		// clear() empties the old list object in place before the field is reassigned, so any
		// other holder of that same list sees it emptied.
		if(casePersonWithLinkList!=null)
		{
			casePersonWithLinkList.clear();
		}
		 if(casePlaceWithLinkList!=null)
		{
			casePlaceWithLinkList.clear();
		}
		if(CaseHourSpentArryList!=null)
		{
			CaseHourSpentArryList.clear();
		}
		 
	casePersonWithLinkList=ObjBLParentToChildCommonOperations.getCasePersonsWithLinkInfo(objCase);
	CaseHourSpentArryList = ObjBLParentToChildCommonOperations.getCaseHours(objCase);
	
	AttorneyArryList = ObjBLParentToChildCommonOperations.getAttorneyAssignments(objCase);
	
	ChargeArryList = ObjBLParentToChildCommonOperations.getCharges(objCase);
	
 	PaymentArryList = ObjBLParentToChildCommonOperations.getCasePayments(objCase);
 	InvoiceArryList=ObjBLParentToChildCommonOperations.getCaseInvoices(objCase);
 	paymentPlan=ObjBLParentToChildCommonOperations.getCaseFuturePayments(objCase);
 	creditsList=ObjBLParentToChildCommonOperations.getCaseCredits(objCase);
 	if(paymentPlan!=null)
	{
		paymentplancount=paymentPlan.size();
	}
 	MemoArryList=ObjBLParentToChildCommonOperations.getMemos(objCase);
 	FileArryList=ObjBLParentToChildCommonOperations.getFiles(objCase);
 	EventArryList=ObjBLParentToChildCommonOperations.getCaseEvents(objCase);
 	casePlaceWithLinkList = ObjBLParentToChildCommonOperations.getCasePlacesWithLinkInfo(objCase);
 	Log.e("ClientDetailsFragment", "oncreate previousSelectedDateStr:"+previousSelectedDateStr+" entity:"+previousSelectEntityNameStr);
 	Log.e("ClientDetailsFragment", "oncreate currnt selected string:"+dateSelectStr+" entity:"+entityNameStr);
 	 // isNotBlank treats whitespace-only as blank. When both previous values are set, activities
 	 // are loaded through objBLCaseActivitiesOperations with the previous selection and
 	 // objCaseActivitiesList is not assigned here; otherwise the current date and entity selection
 	 // is queried directly.
 	 if(StringUtils.isNotBlank(previousSelectedDateStr)&&StringUtils.isNotBlank(previousSelectEntityNameStr))
	 {
		 objBLCaseActivitiesOperations.getCaseActivitiesFromDB(getActivity(), objCase.getCaseID(),previousSelectedDateStr,previousSelectEntityNameStr);
		 
	 }
	 else
	 {
		 objCaseActivitiesList=ObjBLParentToChildCommonOperations.getActivitiesByID(objCase.getCaseID(), dateSelectStr, entityNameStr);
	 }
	// Reset first so a null list reports a count of zero.
	casepersonCount=0;placeCount=0;
	if(casePersonWithLinkList!=null)
	{
		casepersonCount=casePersonWithLinkList.size();
	}
	if(casePlaceWithLinkList!=null)
	{
		placeCount=casePlaceWithLinkList.size();
	}
	
		// merge calls size() on both lists, so both must be non-null at this point.
		mergeList=merge(casePersonWithLinkList,casePlaceWithLinkList);
		if(mergeList!=null&&!mergeList.isEmpty() && mergeList.size()>0)
		{
			for (Object object : mergeList)
			{
				Log.e("ClientDetailsFragment", "merger object:"+object.toString()+"\n");
			}
		}
	
	
	if(CaseHourSpentArryList!=null)
	{
		caseHourCount=CaseHourSpentArryList.size();
		// Both maps are cleared before refilling so rows from the previous case or refresh do not
		// survive.
		hoursListMap.clear();
		caseHoursMapingPositionsMap.clear();
		caseHourPlusHoursCount=0;
		// Same flat layout as merge: "i" marks hour entry i and "i&j" marks note j under it.
		// Example: entry 0 with two notes and entry 1 with none gives 0→"0", 1→"0&0", 2→"0&1",
		// 3→"1" and caseHourPlusHoursCount of 4.
		for (int i = 0; i < CaseHourSpentArryList.size(); i++) 
		{
		
			caseHoursMapingPositionsMap.put(caseHourPlusHoursCount, ""+i);
			caseHourPlusHoursCount=caseHourPlusHoursCount+1;
			List<clsHoursNotes>  hnlist = ObjBLParentToChildCommonOperations.getHoursSpentNotes(CaseHourSpentArryList.get(i));
			if(hnlist!=null&&hnlist.size()>0)
			{
				for (int j = 0; j <hnlist.size() ; j++)
				{
					caseHoursMapingPositionsMap.put(caseHourPlusHoursCount, i+"&"+j);
					caseHourPlusHoursCount=caseHourPlusHoursCount+1;
				} 
				// Only entries that have notes get a key in hoursListMap.
				hoursListMap.put(i, hnlist);
			}
		}
		
	}
	if(AttorneyArryList!=null)
	{
		attorneyCount=AttorneyArryList.size();
	}
	
	if(ChargeArryList!=null)
	{
		chargesCount=ChargeArryList.size();
	}
	
	if(PaymentArryList!=null)
	{
		paymentCount=PaymentArryList.size();
	}
	if(InvoiceArryList!=null)
	{
		invoiceCount=InvoiceArryList.size();
	}
	if(creditsList!=null)
	{
		creditcount=creditsList.size();
	}
	
	if(MemoArryList!=null)
	{
		memosCount=MemoArryList.size();
	}
	if(FileArryList!=null)
	{
		filesCount=FileArryList.size();
	}
	if(EventArryList!=null)
	{
		eventsCount=EventArryList.size();
	}
	if(objCaseActivitiesList!=null)
	{
		caseActivitiesCount=objCaseActivitiesList.size();
	}
	
	
	// Called last, after every list, map and count has been replaced, so the adapter refreshes
	// against one consistent set of data.
	adapter.notifyDataSetChanged();
	
}

}
