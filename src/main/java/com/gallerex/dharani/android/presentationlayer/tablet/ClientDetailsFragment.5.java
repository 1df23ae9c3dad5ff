package com.gallerex.dharani.android.presentationlayer.tablet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLButtonClickHighLight;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLHoursSpentOperations;
import com.gallerex.dharani.android.businesslayer.BLLayoutClickHighLight;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersonWithLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.ClsCasePlaceWithLink;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tablet fragment showing one client's details; onDestroy releases its views, lists and shared
 * state.
 */
public class ClientDetailsFragment extends Fragment{
	private BLLayoutClickHighLight addLayout;
	private BLLayoutClickHighLight syncLayout;
	private BLLayoutClickHighLight emailLayout;
	private BLLayoutClickHighLight printBtnLayout;
	private ImageView qrImageView;
	private ImageView attornyImageView;
	private ExpAdapter.ViewHolder holder = null;

	private Dialog dialog = null;
	/**
	 * Temporary file, deleted when the screen resumes.
	 */
	private File f=null;
	/**
	 * String ArrayList.
	 * 
	 */
	private ArrayList<String> list=new ArrayList<String>();
	/**
	 * Button variable.
	 */
	private BLButtonClickHighLight addChildEntBtn,emailButton=null,printButton=null;
	/**
	 * Button variable.
	 */
	private Button clientdetailsEditBtn;
	/**
	 * Expand/collapse flags of the case childs.
	 */
	private boolean[] caseChildsExapndcollapseflags = new boolean[]{false,false,false,false,false,false,false,false,false};
	/**
	 * List Variable.
	 */
	private List<clsInvoices> InvoiceArryList;
	private List<clsHoursSpent> CaseHourSpentArryList;
	private List<clsAttorneyAssignment> AttorneyArryList;
	private List<clsFile> FileArryList;
	private List<clsPayment> PaymentArryList;
	private List<clsEvent> EventArryList;
	private List<clsMemo> MemoArryList;
	private List<clsCharge> ChargeArryList;
	private List<ClsCasePersonWithLink> casePersonWithLinkList;
	private List<ClsCasePlaceWithLink> casePlaceWithLinkList;
	private Map<Integer, String> casePersonAddressMapingPositionsMap = new HashMap<Integer, String>();
	private List<clsFuturePayments> paymentPlan=null;
	private Map<Integer,List<clsHoursNotes>> hoursListMap=new HashMap<Integer, List<clsHoursNotes>>();
	/**
	 * LinearLayout.
	 * 
	 */
	private LinearLayout clientDetailsHeaderLinearLayout;
	
	private Map<Integer, String> caseHoursMapingPositionsMap = new HashMap<Integer, String>(); 
	private BLHoursSpentOperations objBlHoursSpentOperations = new BLHoursSpentOperations();
	private BLCommonOperations objBLCommonOperations;
	private String emailAddressForEmailClickRequest;
	private AlertDialog alert;
	private AlertDialog.Builder builder;
	/**
	 * InputMethodManager variable.
	 */
	private InputMethodManager inputMethodManager=null;

	/**
	 * TextView variables.
	 */
	private TextView caseTitle=null,caseMemo=null,clientStatusTxtView=null,caseCategory=null,attornyNameTxtView=null,clientAddedDate=null;
	/**
	 * Bundle variable.
	 */
	private Bundle bundle=null;
	/**
	 * clsCase object for loading all the data of a selected case.
	 */
	private clsCase objCase =null;
	/**
	 * Static, so one value is shared by every instance and outlives any single fragment; onDestroy
	 * clears it.
	 */
	private static clsCase caseObject=null;
	private ClientDetailsFragmentScreenBroadCastReceiver ObjClientDetailsFragmentScreenBroadCastReceiver=null;

	private Bitmap bitmap = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		// Falls back to the container when inflating or setup fails
		View view = container;
		try{
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			View inflatedView = inflater.inflate(R.layout.cl_client_details_screen, container, false);
			
			//Getting the InputMethodManager object.
			inputMethodManager=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			view = inflatedView;

		} catch (Exception err) {
			err.printStackTrace();
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//dismiss dialog if still showing.
		if(dialog!=null&&dialog.isShowing())
			dialog.dismiss();
		// live cases-->long for active case details unique id.
		SharedVariables.livecaseslnoindetails=0L;
		//Setting null to all objects
		casePersonWithLinkList=null;
		AttorneyArryList=null;
		ChargeArryList=null;
		MemoArryList=null;
		FileArryList=null;
		EventArryList=null;
		hoursListMap=null;
		InvoiceArryList=null;
		PaymentArryList=null;
		ChargeArryList=null;
		list=null;
		casePlaceWithLinkList=null;
		casePersonAddressMapingPositionsMap=null;
		paymentPlan=null;
		CaseHourSpentArryList=null;
		caseHoursMapingPositionsMap=null;
		objBlHoursSpentOperations=null;
		caseTitle=null;caseMemo=null;clientStatusTxtView=null;caseCategory=null;attornyNameTxtView=null;clientAddedDate=null;
		bundle=null;
		addLayout=null;
		emailLayout=null;
		printBtnLayout=null;

		holder = null;
		caseChildsExapndcollapseflags=null;
		syncLayout=null;
		objCase=null;
		caseObject=null;
		addChildEntBtn=null;
		
		clientdetailsEditBtn=null;
		bundle=null;
		clientDetailsHeaderLinearLayout=null;
		//Unregister BroadcastReceiver
		getActivity().unregisterReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver);
		// Nulled only after unregistering, because unregisterReceiver needs the same receiver
		// instance that was registered.
		ObjClientDetailsFragmentScreenBroadCastReceiver=null;

		// Cleared so code reading the shared context after this screen is destroyed finds null
		// rather than a dead screen.
		SharedVariables.ClientDetailsScreenContext=null;

		if(qrImageView!=null)
		{
			qrImageView.destroyDrawingCache();
			qrImageView=null;
		}
		if(attornyImageView!=null)
		{
			attornyImageView.destroyDrawingCache();
			attornyImageView=null;
		}

		alert=null;
		builder=null;


		attornyImageView=null;
		// Recycling frees the pixel memory at once; the field is then nulled so the recycled
		// bitmap is never drawn again.
		if(bitmap!=null)
		{
			bitmap.recycle();
			bitmap=null;
		}
		// Only a hint to the runtime; collection is not guaranteed.
		System.gc();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Adapter for the expandable case list; the fragment's holder field uses its ViewHolder type.
	 */
	public class ExpAdapter extends BaseExpandableListAdapter {
		private final Context myContext;

		public ExpAdapter(Context myContext){
			this.myContext = myContext;
		}

		@Override
		public Object getChild(int groupPosition,int childPosition)
		{
			// Returns the child position itself, boxed as an Integer, rather than a data item.
			return childPosition;
		}
		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			// Ids equal positions, so they are unique only within one group.
			return childPosition;
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Request code 1 sends the email and 11 opens the email app for
		// emailAddressForEmailClickRequest; any other code is ignored.
		switch (requestCode) {
			case 1: {

				// If request is cancelled, the result arrays are empty.
				if (grantResults.length == 1&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					sendEmail();;

				} else
				{
					// Both denial branches show the same message with " > Contacts" appended.
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.permisionDenied)+" > Contacts", getActivity());
				}
			}
			break;
			case 11: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length == 1&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//open Email when EmailClick Using BusinessLogic.
					objBLCommonOperations.openEmailWhenEmailAddressClick(getActivity(), emailAddressForEmailClickRequest);

				} else {
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.permisionDenied)+" > Contacts", getActivity());
				}
			}
			break;
		}



	}

	@Override
	public void onResume() {
		super.onResume();

		// Every resume makes the email and print controls clickable again; all four fields must be
		// set before the first resume.
		emailLayout.setClickable(true);
		emailButton.setClickable(true);
		printBtnLayout.setClickable(true);
		printButton.setClickable(true);

		// The exists check skips the delete when the file was never created or is already gone; f
		// keeps its reference either way.
		if(f!=null&&f.exists())
			f.delete();

	}


}
