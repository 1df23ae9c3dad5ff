package com.gallerex.dharani.android.presentationlayer.tablet;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCaseActivitiesOperations;
import com.gallerex.dharani.android.businesslayer.BLCaseTagOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLDetailScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Tablet detail pane for one case. It shows the case's sections in an expandable list, and when an
 * activity result comes back it reloads only the sections whose refresh flags in SharedVariables
 * are set.
 */
public class ClientDetailsFragment extends Fragment {
	/**
	 * Static, so every instance shares it, and whichever instance read its arguments last holds
	 * the value.
	 */
	private static clsCase caseObject = null;
	// UI variables
	private ExpandableListView expList;
	private ExpAdapter adapter;
	// other obj
	private ArrayList<String> list = new ArrayList<String>();
	/**
	 * One flag per group, indexed by group position. The list must never show more than nine
	 * groups, or the expand and collapse listeners will index past the end.
	 */
	private boolean[] caseChildsExapndcollapseflags = { false, false, false,
			false, false, false, false, false, false };
	private Bundle bundle = null;
	private BLDetailScreenOperations objDetailScreenOperations = null;
	private clsCase objCase = null;
	private long caseslno = 0L;
	private int position = -1;
	private BLCaseActivitiesOperations objBLCaseActivitiesOperations;
	private BLCaseTagOperations objBLCaseTagOperations;
	private BLCommonOperations objBLCommonOperations;
	private BLHomeScreenOperations objBLHomeScreenOperations;
	private boolean casedetails_list_footer_flag;
	private List<clsPayment> PaymentArryList;
	private List<clsInvoices> InvoiceArryList;
	private List<clsHoursSpent> CaseHourSpentArryList;
	private List<clsFile> FileArryList;
	private List<clsCharge> ChargeArryList;
	private List<clsEvent> EventArryList;
	private List<clsAttorneyAssignment> AttorneyArryList;
	private List<clsMemo> MemoArryList;
	// for caseperson
	private Map<Integer, String> casePersonAddressMapingPositionsMap = new HashMap<Integer, String>();
	// for payment plan childs
	private List<clsFuturePayments> paymentPlan = null;
	// for credits childs
	private List<clsCredit> creditsList = null;
	// for hours childs
	private Map<Integer, List<clsHoursNotes>> hoursListMap = new HashMap<Integer, List<clsHoursNotes>>();
	private Map<Integer, String> caseHoursMapingPositionsMap = new HashMap<Integer, String>();
	// comman varibale positions for all childs
	private int paymentplancount = 0;
	private int creditcount = 0;
	private int caseHourCount = 0;
	private int attorneyCount;
	private int chargesCount;
	private int casepersonCount;
	private int placeCount;
	private int paymentCount = 0;
	private int invoiceCount = 0;
	private int filesCount;
	private int eventsCount;
	private int memosCount;
	private int caseHourPlusHoursCount;
	private int casepersonPlusPersonAddressCount;
	private List<Object> mergeList;
	private List<ClsCasePersonWithLink> casePersonWithLinkList;
	private List<ClsCasePlaceWithLink> casePlaceWithLinkList;
	private BLParentToChildCommonOperations ObjBLParentToChildCommonOperations;
	private BLPreferencesOperations blPreferencesOperations;
	// for get seleted date related childs
	private String dateSelectStr = "";
	private String entityNameStr = "";
	private String previousSelectedDateStr = "";
	private String previousSelectEntityNameStr = "";
	private boolean isButtonClickedOnce = false;

	/**
	 * Builds the helpers and listeners, reads the case from the arguments, loads that case's
	 * activities and renders the list.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Stored globally so code outside this fragment can reach the hosting activity.
		SharedVariables.ClientDetailsScreenContext = getActivity();
		blPreferencesOperations = new BLPreferencesOperations(getActivity());
		objBLCaseTagOperations = new BLCaseTagOperations();
		// initialize all views, obj and arraylist
		getAllIds(getView());
		objDetailScreenOperations = new BLDetailScreenOperations();
		objBLCommonOperations = new BLCommonOperations();
		ObjBLParentToChildCommonOperations = new BLParentToChildCommonOperations();
		objBLCaseActivitiesOperations = new BLCaseActivitiesOperations();
		objBLHomeScreenOperations = new BLHomeScreenOperations();
		// save the width of the fragment
		getView().getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressWarnings("deprecation")
					@Override
					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					public void onGlobalLayout() {
						// Layout callbacks can still arrive after the view is destroyed, so the
						// width is read only while a view exists.
						if (getView() != null) {
							SharedVariables.detailsscreenFragmentWidth = getView()
									.getWidth();
							Log.d("ClientDetailsFragment",
									"Fragment width???"
											+ SharedVariables.detailsscreenFragmentWidth);
							// removeOnGlobalLayoutListener exists only from JELLY_BEAN on.
							// Removing the listener after the first pass records the width once
							// instead of on every layout.
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
								getView().getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							} else {
								getView().getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);
							}
						}
					}
				});
		// To set indicator bounds
		expList.setVisibility(View.GONE);
		// This listener is never removed, so the indicator bounds are recomputed on every layout
		// from the current measured width.
		expList.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						// setIndicatorBoundsRelative needs API 18, and older versions fall back to
						// the absolute call. Either way the indicator fills a getDip(50)-wide
						// strip at the right edge.
						if (Build.VERSION.SDK_INT < 18) {
							expList.setIndicatorBounds(
									expList.getMeasuredWidth()
											- objBLCommonOperations.getDip(50),
									expList.getMeasuredWidth());
						} else {
							expList.setIndicatorBoundsRelative(
									expList.getMeasuredWidth()
											- objBLCommonOperations.getDip(50),
									expList.getMeasuredWidth());
						}
					}
				});
		// setting group click listener
		expList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				hideKeyboard(v);
				// Returning false leaves the default group handling in place, so the group still
				// expands or collapses.
				return false;
			}
		});
		// setting child click listener
		expList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				hideKeyboard(v);
				return false;
			}
		});
		// setting on group expand listener
		expList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				caseChildsExapndcollapseflags[groupPosition] = true;
			}
		});
		// setting on group collapse listener
		expList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			public void onGroupCollapse(int groupPosition) {
				caseChildsExapndcollapseflags[groupPosition] = false;
			}
		});
		// setting on scroll listener
		expList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@SuppressLint("InflateParams")
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// onScroll fires repeatedly. The flag makes sure the footer is added only once,
				// the first time the last item comes into view. A list shorter than the screen
				// meets this on its first callback.
				if ((firstVisibleItem + visibleItemCount == totalItemCount)
						&& (casedetails_list_footer_flag == false)) {
					casedetails_list_footer_flag = true;
					LayoutInflater inflater = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View footer = inflater.inflate(
							R.layout.carditem_casedetailslistfooter, null,
							false);
					expList.addFooterView(footer);
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
		// setting adapter
		adapter = new ExpAdapter(getActivity());
		expList.setAdapter(adapter);
		// getting data from the fragment arguments
		// a)clsCase obj
		bundle = getArguments();
		// The arguments must carry a clsCase under "clsCaseObj". getId() is called on it without a
		// null check.
		if (bundle != null) {
			this.objCase = bundle.getParcelable("clsCaseObj");
			caseObject = bundle.getParcelable("clsCaseObj");
			SharedVariables.livecaseslnoindetails = objCase.getId();
			// b)position
			position = bundle.getInt("position");
		}
		registerrecivers();
		if (objCase != null) {
			// Activities are loaded only for positive case IDs. The section rendering below still
			// runs for any non-null case.
			if (objCase.getCaseID() > 0) {
				entityNameStr = getResources().getString(
						R.string.caseactivity_group_Cases);
				dateSelectStr = getResources().getString(
						R.string.caseactivity_group_today);
				Log.e("ClientDetailsFragment",
						"oncreate previousSelectedDateStr:"
								+ previousSelectedDateStr);
				Log.e("ClientDetailsFragment",
						"oncreate previousSelectEntityNameStr:"
								+ previousSelectEntityNameStr);
				// Both previous values must be non-blank for them to be reused. Otherwise the
				// query falls back to today and the cases entity.
				if (StringUtils.isNotBlank(previousSelectedDateStr)
						&& StringUtils
								.isNotBlank(previousSelectEntityNameStr)) {
					objBLCaseActivitiesOperations.getCaseActivitiesFromDB(
							getActivity(), objCase.getCaseID(),
							previousSelectedDateStr,
							previousSelectEntityNameStr);
				} else {
					objBLCaseActivitiesOperations.getCaseActivitiesFromDB(
							getActivity(), objCase.getCaseID(), dateSelectStr,
							entityNameStr);
				}
			}
			caseslno = objCase.getId();
			getCaseStatusArray();
			// render the UI
			renderIU(false, null, false, false, false, false);
		}
		SharedVariables.touched = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared on every result, whatever the request or result code.
		isButtonClickedOnce = false;
		if (requestCode == 4) {
			// Request code 4 expects a non-null Intent with a "result" extra.
			String data1 = data.getStringExtra("result");
			list.add(data1);
			adapter.notifyDataSetChanged();
		}
		if (requestCode == 5) {
			adapter.notifyDataSetChanged();
		}
		// Each refresh flag is a one-shot global. It is cleared before reloading so the same
		// change is not applied twice, and several sections can reload on one result.
		if (SharedVariables.new_payment_added_for_clientdetails_refersh) {
			SharedVariables.new_payment_added_for_clientdetails_refersh = false;
			PaymentArryList = ObjBLParentToChildCommonOperations
					.getCasePayments(objCase);
			// If the loader returns null, the count from the previous load is kept.
			if (PaymentArryList != null)
				paymentCount = PaymentArryList.size();
			adapter.notifyDataSetChanged();
		}
		if (SharedVariables.new_invoice_added_for_clientdetails_refersh) {
			SharedVariables.new_invoice_added_for_clientdetails_refersh = false;
			InvoiceArryList = ObjBLParentToChildCommonOperations
					.getCaseInvoices(objCase);
			if (InvoiceArryList != null)
				invoiceCount = InvoiceArryList.size();
			adapter.notifyDataSetChanged();
		}
		if (SharedVariables.new_futurepayment_added_for_clientdetails_refersh) {
			SharedVariables.new_futurepayment_added_for_clientdetails_refersh = false;
			paymentPlan = ObjBLParentToChildCommonOperations
					.getCaseFuturePayments(objCase);
			if (paymentPlan != null)
				paymentplancount = paymentPlan.size();
			adapter.notifyDataSetChanged();
		}
		if (SharedVariables.credit_added_for_client_details_refresh) {
			SharedVariables.credit_added_for_client_details_refresh = false;
			creditsList = ObjBLParentToChildCommonOperations
					.getCaseCredits(objCase);
			if (creditsList != null)
				creditcount = creditsList.size();
			adapter.notifyDataSetChanged();
		}
		if (SharedVariables.new_casehour_added_for_clientdetails_refersh) {
			SharedVariables.new_casehour_added_for_clientdetails_refersh = false;
			CaseHourSpentArryList = ObjBLParentToChildCommonOperations
					.getCaseHours(objCase);
			if (CaseHourSpentArryList != null) {
				caseHourCount = CaseHourSpentArryList.size();
				// for hours childs
				hoursListMap.clear();
				caseHoursMapingPositionsMap.clear();
				caseHourPlusHoursCount = 0;
				// Flattens hour entries and their notes into one position sequence. Each value is
				// "i" for an entry or "i&j" for note j of entry i. For example, entry 0 with two
				// notes and entry 1 with none gives 0:"0", 1:"0&0", 2:"0&1", 3:"1" and a total of
				// 4.
				for (int i = 0; i < CaseHourSpentArryList.size(); i++) {
					caseHoursMapingPositionsMap.put(caseHourPlusHoursCount, i
							+ "");
					caseHourPlusHoursCount++;
					List<clsHoursNotes> hoursArrayList = ObjBLParentToChildCommonOperations
							.getHoursSpentNotes(CaseHourSpentArryList.get(i));
					if (hoursArrayList != null && hoursArrayList.size() > 0) {
						for (int j = 0; j < hoursArrayList.size(); j++) {
							caseHoursMapingPositionsMap.put(
									caseHourPlusHoursCount, i + "&" + j);
							caseHourPlusHoursCount++;
						}
						// Only entries that have notes get a key, so a missing key means an entry
						// without notes.
						hoursListMap.put(i, hoursArrayList);
					}
				}
			}

			adapter.notifyDataSetChanged();
		}
		if (SharedVariables.new_file_added_for_clientdetails_refersh) {
			SharedVariables.new_file_added_for_clientdetails_refersh = false;
			FileArryList = ObjBLParentToChildCommonOperations.getFiles(objCase);
			if (FileArryList != null)
				filesCount = FileArryList.size();
			adapter.notifyDataSetChanged();
		}
		if (SharedVariables.new_caseperson_added_for_clientdetails_refersh) {
			SharedVariables.new_caseperson_added_for_clientdetails_refersh = false;
			casePersonWithLinkList = ObjBLParentToChildCommonOperations
					.getCasePersonsWithLinkInfo(objCase);
			// Unlike the other sections, a null result here resets the count to 0.
			casepersonCount = casePersonWithLinkList != null ? casePersonWithLinkList
					.size() : 0;
			// for mergeList
			mergeList.clear();
			// for caseperson
			casePersonAddressMapingPositionsMap.clear();
			casepersonPlusPersonAddressCount = 0;
			mergeList = merge(casePersonWithLinkList, casePlaceWithLinkList);
			for (Object o : mergeList) {
				Log.e("ClientDetailsFragment",
						" onAct merger object:" + o.toString() + "\n");
			}
			adapter.notifyDataSetChanged();
		}
		if (SharedVariables.new_place_added_for_clientdetails_refersh) {
			SharedVariables.new_place_added_for_clientdetails_refersh = false;
			casePlaceWithLinkList = ObjBLParentToChildCommonOperations
					.getCasePlacesWithLinkInfo(objCase);
			placeCount = casePlaceWithLinkList != null ? casePlaceWithLinkList
					.size() : 0;
			// for mergeList
			mergeList.clear();
			// for caseperson
			casePersonAddressMapingPositionsMap.clear();
			casepersonPlusPersonAddressCount = 0;
			// Same rebuild as for persons, this time reusing the person list as last loaded.
			mergeList = merge(casePersonWithLinkList, casePlaceWithLinkList);

			for (Object o : mergeList) {
				Log.e("ClientDetailsFragment",
						"onAct places merger object:" + o.toString() + "\n");
			}
			adapter.notifyDataSetChanged();
		}
		if (SharedVariables.new_charge_added_for_clientdetails_refersh) {
			SharedVariables.new_charge_added_for_clientdetails_refersh = false;
			ChargeArryList = ObjBLParentToChildCommonOperations
					.getCharges(objCase);
			if (ChargeArryList != null)
				chargesCount = ChargeArryList.size();
			adapter.notifyDataSetChanged();
		}
		if (SharedVariables.new_event_added_for_clientdetails_refersh) {
			SharedVariables.new_event_added_for_clientdetails_refersh = false;
			EventArryList = ObjBLParentToChildCommonOperations
					.getCaseEvents(objCase);
			if (EventArryList != null)
				eventsCount = EventArryList.size();
			adapter.notifyDataSetChanged();
		}
		if (SharedVariables.new_attorney_added_for_clientdetails_refersh) {
			SharedVariables.new_attorney_added_for_clientdetails_refersh = false;
			AttorneyArryList = ObjBLParentToChildCommonOperations
					.getAttorneyAssignments(objCase);
			if (AttorneyArryList != null)
				attorneyCount = AttorneyArryList.size();
			adapter.notifyDataSetChanged();
		}
		if (SharedVariables.new_memo_added_for_clientdetails_refersh) {
			SharedVariables.new_memo_added_for_clientdetails_refersh = false;
			MemoArryList = ObjBLParentToChildCommonOperations.getMemos(objCase);
			if (MemoArryList != null)
				memosCount = MemoArryList.size();
			adapter.notifyDataSetChanged();
		} else if (resultCode == 2) {
			// Result code 2 replaces the case only when the Intent carries an updated case, then
			// redraws with it.
			if (data.getParcelableExtra("CaseObjectFromUpdateCase") != null) {
				objCase = data.getParcelableExtra("CaseObjectFromUpdateCase");
				renderIU(false, null, false, false, false, false);
			}
		} else if (resultCode == 1202
				&& objCase != null) {
			renderIU(false, null, false, false, false, false);
		}
	}

}
