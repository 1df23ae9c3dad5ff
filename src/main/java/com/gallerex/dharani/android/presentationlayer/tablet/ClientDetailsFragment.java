package com.gallerex.dharani.android.presentationlayer.tablet;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateBussinessAddressScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCasePersonScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateChargeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateEventScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateFileScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateMemoScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdatePersonAddressScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLButtonClickHighLight;
import com.gallerex.dharani.android.businesslayer.BLCaseActivitiesOperations;
import com.gallerex.dharani.android.businesslayer.BLCasePlaceLinkOperations;
import com.gallerex.dharani.android.businesslayer.BLCaseTagOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLDetailScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLHoursSpentOperations;
import com.gallerex.dharani.android.businesslayer.BLLayoutClickHighLight;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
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
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersonWithLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.ClsCasePlaceWithLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.presentationlayer.AddBussinessAddressScreen;
import com.gallerex.dharani.android.presentationlayer.AddCaseChildScreen;
import com.gallerex.dharani.android.presentationlayer.AddCasePersonAddressScreen;
import com.gallerex.dharani.android.presentationlayer.AddHourNoteScreen;
import com.gallerex.dharani.android.presentationlayer.CreditsListScreen;
import com.gallerex.dharani.android.presentationlayer.DocketViewScreen;
import com.gallerex.dharani.android.presentationlayer.FileDownloadingScreen;
import com.gallerex.dharani.android.presentationlayer.FuturePaymentsListScreen;
import com.gallerex.dharani.android.presentationlayer.GenerateFileScreen;
import com.gallerex.dharani.android.presentationlayer.InvoicesListScreen;
import com.gallerex.dharani.android.presentationlayer.ShowImageFileScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCaseBusinessAddressScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCasePersonAddressScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCasePersonScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCaseScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateChargesScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateEventScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateHourSpentScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateMemoScreen;
import com.gallerex.dharani.android.presentationlayer.UpdatePlaceScreen;
import com.gallerex.dharani.android.presentationlayer.model.PredicateLayout;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogTwoButtonsClickInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.CipherInputStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * Tablet fragment that shows one case's client details as a header above an expandable list. It
 * offers sync, email, print, add, edit and status change.
 * Shows the child records of objCase (persons and places, hours and notes, attorneys, charges,
 * payments, invoices, credits, memos, files, events and activities) through adapter, refreshed
 * when the receiver gets a broadcast.
 * Tablet detail pane for one case. It shows the case's sections in an expandable list, and when an
 * activity result comes back it reloads only the sections whose refresh flags in SharedVariables
 * are set.
 * Tablet fragment showing one client's details; onDestroy releases its views, lists and shared
 * state.
 */
public class ClientDetailsFragment extends Fragment {
    /**
     * Static, so one value is shared by every instance of this fragment and outlives any single
     * one.
     * Static, so every instance shares it, and whichever instance read its arguments last holds
     * the value.
     * Static, so one value is shared by every instance and outlives any single fragment; onDestroy
     * clears it.
     * Static, so every instance of this fragment shares it. The modification branch replaces it,
     * the upload branch reloads it, and the generate-file branch passes it on.
     */
    private static clsCase caseObject = null;
    private List<clsAttorneyAssignment> AttorneyArryList;
    private List<clsHoursSpent> CaseHourSpentArryList;
    private List<clsCharge> ChargeArryList;
    private List<clsEvent> EventArryList;
    private List<clsFile> FileArryList;
    private List<clsInvoices> InvoiceArryList;
    private List<clsMemo> MemoArryList;
    private BLParentToChildCommonOperations ObjBLParentToChildCommonOperations;
    private List<clsPayment> PaymentArryList;
    private ExpAdapter adapter;
    private BLButtonClickHighLight addChildEntBtn;
    private BLLayoutClickHighLight addLayout;
    private AlertDialog alert;
    /**
     * All counts start at 0 and are only overwritten when the matching list is non-null.
     * Counts that feed the group headers and row counts. Java fields start at 0, so until these
     * are set every group reports one row.
     */
    private int attorneyCount;
    private ImageView attornyImageView;
    private BLPreferencesOperations blPreferencesOperations;
    private AlertDialog.Builder builder;
    private int caseActivitiesCount;
    private int caseHourPlusHoursCount;
    private List<ClsCasePersonWithLink> casePersonWithLinkList;
    private List<ClsCasePlaceWithLink> casePlaceWithLinkList;
    private PredicateLayout case_tag_display_layout_form;
    private RelativeLayout case_tags_display_root_layout;
    private boolean casedetails_list_footer_flag;
    private int casepersonCount;
    private int casepersonPlusPersonAddressCount;
    private int chargesCount;
    private LinearLayout clientDetailsHeaderLinearLayout;
    private Button clientdetailsEditBtn;
    private String[] dateSelectArray;
    private int dateSelectIndex;
    private String emailAddressForEmailClickRequest;
    private BLLayoutClickHighLight emailLayout;
    private String[] entityTableArray;
    private int entityTableSelectIndex;
    private int eventsCount;
    // UI variables
    private ExpandableListView expList;
    private int filesCount;
    private int memosCount;
    private List<Object> mergeList;
    private BLCaseActivitiesOperations objBLCaseActivitiesOperations;
    private BLCaseTagOperations objBLCaseTagOperations;
    private BLCommonOperations objBLCommonOperations;
    private BLHomeScreenOperations objBLHomeScreenOperations;
    private List<clsActivity> objCaseActivitiesList;
    private List<clsCaseTags> originalCaseTagList;
    private int placeCount;
    private BLLayoutClickHighLight printBtnLayout;
    private ImageView qrImageView;
    private Map<Integer, List<Object>> subList;
    private BLButtonClickHighLight syncButton;
    private BLLayoutClickHighLight syncLayout;
    private ExpAdapter.ViewHolder holder = null;
    private Dialog dialog = null;
    /**
     * Temporary file, deleted when the screen resumes.
     */
    private File f = null;
    // other obj
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Built when the instance is created, so SharedVariables.globalContext must already be set
     * before this fragment is constructed. There are nine titles, the same count as the nine
     * entries in caseChildsExapndcollapseflags.
     */
    private final String[] arrGroupelements = {SharedVariables.globalContext.getString(2131231061),
            SharedVariables.globalContext.getString(2131230956), SharedVariables.globalContext.getString(2131231038),
            SharedVariables.globalContext.getString(2131231300), SharedVariables.globalContext.getString(2131231193),
            SharedVariables.globalContext.getString(2131231175), SharedVariables.globalContext.getString(2131231235),
            SharedVariables.globalContext.getString(2131231414), SharedVariables.globalContext.getString(2131230892)};
    private BLButtonClickHighLight emailButton = null;
    private BLButtonClickHighLight printButton = null;
    /**
     * Expand/collapse flags of the case childs.
     * One flag per group, indexed by group position. The list must never show more than nine
     * groups, or the expand and collapse listeners will index past the end.
     * One flag per group position 0 to 8, read by getGroupView to pick the header background. A
     * group position above 8 would index past this array, so adding a group means adding a flag
     * here.
     */
    private boolean[] caseChildsExapndcollapseflags = {false, false, false, false, false, false, false, false, false};
    /**
     * Flat row position to "item" or "item&address" index, filled by merge.
     */
    private Map<Integer, String> casePersonAddressMapingPositionsMap = new HashMap<>();
    // for payment plan childs
    private List<clsFuturePayments> paymentPlan = null;
    // for credits childs
    private List<clsCredit> creditsList = null;
    /**
     * Hour entry index to its notes, present only for entries that have notes.
     */
    private Map<Integer, List<clsHoursNotes>> hoursListMap = new HashMap<>();
    /**
     * Flat row position to "hour" or "hour&note" index, filled in renderAllChildTabels.
     */
    private Map<Integer, String> caseHoursMapingPositionsMap = new HashMap<>();
    // comman varibale positions for all childs
    private BLHoursSpentOperations objBlHoursSpentOperations = new BLHoursSpentOperations();
    private int paymentplancount = 0;
    private int creditcount = 0;
    private InputMethodManager inputMethodManager = null;
    private int caseHourCount = 0;
    private int paymentCount = 0;
    private int invoiceCount = 0;
    private String clientStatus = null;
    private TextView caseTitle = null;
    private TextView caseMemo = null;
    private TextView clientStatusTxtView = null;
    private TextView caseCategory = null;
    private TextView attornyNameTxtView = null;
    private TextView attorneyStatus = null;
    private TextView clientAddedDate = null;
    private Bundle bundle = null;
    private BLDetailScreenOperations objDetailScreenOperations = null;
    /**
     * clsCase object for loading all the data of a selected case.
     */
    private clsCase objCase = null;
    private long caseslno = 0L;
    private ClientDetailsFragmentScreenBroadCastReceiver ObjClientDetailsFragmentScreenBroadCastReceiver = null;
    private int position = -1;
    private Bitmap bitmap = null;
    // for get seleted date related childs
    private String dateSelectStr = "";
    private String entityNameStr = "";
    private String previousSelectedDateStr = "";
    private String previousSelectEntityNameStr = "";
    private String caseStaus = null;
    private List<clsCaseStatus> caseStatusList = null;
    private String[] arrayStringCaseStatus = null;
    private int caseStatusindex = 0;
    private boolean isButtonClickedOnce = false;
    /**
     * Three flags, separate from the nine-entry caseChildsExapndcollapseflags above.
     */
    boolean[] caseChildsExapndcollapseflags_ = {false, false, false};

    /**
     * Reloads the tags of objCase and rebuilds the tag chips, hiding the tag area when there are
     * none. Each chip filters the case list by its tag when clicked.
     */
    private void addCaseTagsToView() {

        // Empties the previous list before replacing it, so any other holder of that same list
        // also sees it empty.
        if (originalCaseTagList != null) {
            originalCaseTagList.clear();
            originalCaseTagList = null;
        }
        // The lookup takes an int, so the long case id is narrowed here. objCase and its id must
        // be non-null, or unboxing throws.
        originalCaseTagList = objBLCaseTagOperations.getCaseTagsByCaseSLno((int) objCase.getId()
                .longValue());

        if (originalCaseTagList != null) {
            Log.e("ClientDetailsFragment", "casetags size:" + originalCaseTagList.size());
        }

        // Drops tag views from an earlier call so that repeated calls don't stack duplicate tags.
        if (case_tag_display_layout_form != null
                && case_tag_display_layout_form.getChildCount() > 0) {
            case_tag_display_layout_form.removeAllViews();
        }

        // With no tags, or a null result, the whole tag area is hidden and no views are built.
        if (originalCaseTagList != null && originalCaseTagList.size() > 0) {
            case_tags_display_root_layout.setVisibility(View.VISIBLE);
        } else {
            case_tags_display_root_layout.setVisibility(View.GONE);
            return;
        }

        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        textViewParams.setMargins(0, 0, 5, 5);

        // One TextView chip per case tag, added in list order.
        for (clsCaseTags objCaseTags : originalCaseTagList) {

            TextView tv = new TextView(getActivity());
            tv.setLayoutParams(viewParams);
            tv.setBackgroundResource(2130837612);
            tv.setPadding(5, 5, 5, 5);
            tv.setTextColor(getResources().getColor(2131558513));
            Log.e("ClientDetailsFragment", "loop:" + objCaseTags.getTag().getTagDescription());
            Log.e("ClientDetailsFragment", "tag id:" + objCaseTags.getTag().getTagID());
            Log.e("ClientDetailsFragment", "objCaseTags id:" + objCaseTags.toString());
            // A case tag with no tag object shows as an empty chip.
            String dataStr = objCaseTags.getTag() != null
                    ? SharedVariables.capitalize(objCaseTags.getTag().getTagDescription()) : "";
            tv.setText(dataStr);

            // The params passed here replace the ones set on the view earlier. PredicateLayout
            // sizes the chip from these.
            case_tag_display_layout_form.addView(tv, new ViewGroup.LayoutParams(10, 10));

            // Selecting a tag filters the case list by that tag
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Reads the shown text, which is the capitalized description, or empty when
                    // the tag was missing.
                    String tagDescription = tv.getText().toString();

                    Log.e("ClientDetailsFragment", "click tagDescription:" + tagDescription);

                    // Cleared on every tag click, including clicks that send no broadcast.
                    SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor = false;

                    // Coming from today's screen, the filter broadcasts always go out, even for
                    // the tag already selected. Otherwise a click on the current tag does nothing.
                    // The text was capitalized for display, so the comparison ignores case.
                    if (SharedVariables.from_todays_screen
                            || !tagDescription.equalsIgnoreCase(SharedVariables.selectTagValue)) {

                        Intent objLableIntent = new Intent(
                                SharedVariables.globalContext
                                        .getString(2131231121));
                        getActivity().sendBroadcast(objLableIntent);

                        // The selected tag is stored before the category broadcast goes out. It is
                        // also sent as the "selectedTag" extra.
                        SharedVariables.selectTagValue = tagDescription;
                        Intent categoryIntentCondition = new Intent(
                                SharedVariables.globalContext
                                        .getString(2131230971));
                        categoryIntentCondition.putExtra("categoryidex",
                                SharedVariables.categoeryindex);
                        categoryIntentCondition.putExtra("selectedTag", tagDescription);
                        getActivity().sendBroadcast(categoryIntentCondition);

                        Intent objRightCornerCasesIntent = new Intent(
                                SharedVariables.globalContext.getString(2131230970));
                        getActivity().sendBroadcast(objRightCornerCasesIntent);

                        Intent objBroadCastButtonVisibility = new Intent(
                                SharedVariables.globalContext
                                        .getString(2131230791));
                        getActivity().sendBroadcast(objBroadCastButtonVisibility);
                    }
                }
            });
        }
    }

    /**
     * Printing needs API 19 or higher, the level that added the Android print framework. The
     * non-print path has no API check. When objCase is null, the case is loaded again by caseslno
     * and kept in objCase for later calls. If that still yields nothing, the call silently does
     * nothing.
     */
    private void callPrintFuntionality(boolean forPrint) {
        if (forPrint && Build.VERSION.SDK_INT < 19) {
            SharedVariables.showAlertMessage(
                    SharedVariables.globalContext.getString(2131230816), getActivity());
        } else {
            if (objCase != null) {
                objBLCommonOperations.generatePdfAndPrintFileForClient(getActivity(), objCase,
                        forPrint);
            } else {
                objCase = new BLHomeScreenOperations().getCaseForCaseSLNO(caseslno);
                if (objCase != null) {
                    objBLCommonOperations.generatePdfAndPrintFileForClient(getActivity(), objCase,
                            forPrint);
                }
            }
        }
    }

    /**
     * Leaves the button background as it is. Only enableAll sets it.
     */
    private void disableAll() {
        syncLayout.setEnabled(false);
        syncButton.setEnabled(false);
    }

    /**
     * Asks how to output the client details. Yes prints, No calls the same routine with forPrint
     * false, and Cancel only closes. The dialog is kept in a field so the listeners can dismiss
     * it, and each call replaces the earlier one.
     */
    private void displayDialogForTablet() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2130968666);
        TextView tv = (TextView) dialog.findViewById(R.id.message);
        tv.setTypeface(SharedVariables.font, Typeface.BOLD);
        Button yesButton = (Button) dialog.findViewById(R.id.yes);
        yesButton.setText(getActivity().getString(2131231592));
        yesButton.setTypeface(SharedVariables.font, Typeface.BOLD);
        Button noButton = (Button) dialog.findViewById(R.id.no);
        noButton.setText(getActivity().getString(2131231590));
        noButton.setTypeface(SharedVariables.font, Typeface.BOLD);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
        cancelButton.setTypeface(SharedVariables.font, Typeface.BOLD);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before printing starts, while the No path below dismisses only after
                // its call returns.
                dialog.dismiss();
                callPrintFuntionality(true);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                callPrintFuntionality(false);
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Unlike disableAll, this also resets the sync button background.
     */
    private void enableAll() {
        syncLayout.setEnabled(true);
        syncButton.setEnabled(true);
        syncButton.setBackgroundResource(2130837869);
    }

	/**
	 * Inflates the client details header into the expandable list, finds its
	 * views, sets their fonts and wires up their click handlers.
	 */
	@SuppressLint("InflateParams")
	private void getAllIds(View mainView) {

		expList = (ExpandableListView) mainView
				.findViewById(R.id.expandableListView);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated without a parent; the list supplies layout parameters when the header is
		// attached.
		View headerView = inflater.inflate(R.layout.client_details_header,
				null, false);
		expList.addHeaderView(headerView);

		syncButton = (BLButtonClickHighLight) headerView
				.findViewById(R.id.clientdetailsheaderSyncButton);
		emailButton = (BLButtonClickHighLight) headerView
				.findViewById(R.id.clientdetailsheaderEmailButton);
		addChildEntBtn = (BLButtonClickHighLight) headerView
				.findViewById(R.id.clientdetaisAddBtn);
		clientStatusTxtView = (TextView) headerView
				.findViewById(R.id.clientDetailsstatusTxtView);
		clientStatusTxtView.setTypeface(SharedVariables.font);

		addChildEntBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The flag is shared with addLayout's handler. After either add control is clicked
				// once, both ignore later clicks until the flag is cleared. It is set even when
				// access is denied, so a refused attempt blocks further tries as well.
				if (!isButtonClickedOnce) {
					if (blPreferencesOperations
							.ifUserCan(504)) {
						// Only this add control refreshes the access level before opening the
						// forms; the layout handler below does not.
						SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate
								.getInt("empaccesslevelid",
										0);
						showAddForms();
					}

					else {
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext
										.getString(R.string.access_errormessage),
								getActivity());
					}
					isButtonClickedOnce = true;
				}
			}
		});

		clientDetailsHeaderLinearLayout = (LinearLayout) headerView
				.findViewById(R.id.clientdetailsLinearLayout);
		clientDetailsHeaderLinearLayout
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						hideKeyboard(v);
					}
				});
		addLayout = (BLLayoutClickHighLight) headerView
				.findViewById(R.id.clientdetailsaddBtnlayout);
		addLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isButtonClickedOnce) {
					if (blPreferencesOperations
							.ifUserCan(504)) {
						showAddForms();
					}

					else {
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext
										.getString(R.string.access_errormessage),
								getActivity());
					}
					isButtonClickedOnce = true;
				}
			}
		});

		attornyImageView = (ImageView) headerView
				.findViewById(R.id.clientDetailsAttornyImageView);

		qrImageView = (ImageView) headerView
				.findViewById(R.id.qrImageImageView);
		syncLayout = (BLLayoutClickHighLight) headerView
				.findViewById(R.id.clientdetailsSyncBtnlayout);
		emailLayout = (BLLayoutClickHighLight) headerView
				.findViewById(R.id.clientdetailsEmailBtnlayout);
		printBtnLayout = (BLLayoutClickHighLight) headerView
				.findViewById(R.id.clientdetailsPrintBtnlayout);
		printButton = (BLButtonClickHighLight) headerView
				.findViewById(R.id.clientDetailsPrintButton);

		// Email and print are hidden on low-memory devices
		if (SharedVariables.deviceRAMSize < 512) {
			emailLayout.setVisibility(View.GONE);
			printBtnLayout.setVisibility(View.GONE);
		}

		emailLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate
						.getInt("empaccesslevelid",
								0);
				// The email is sent only when the contact permission check passes. Otherwise this
				// click sends nothing.
				if (SharedVariables
						.checkContactPermissionAccept(getActivity())) {
					sendEmail();
				}
			}
		});

		// Same behaviour as the email layout, for the button inside it.
		emailButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
								SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate
						.getInt("empaccesslevelid",
								0);
				if (SharedVariables
						.checkContactPermissionAccept(getActivity())) {
					sendEmail();
				}

			}
		});
		// The print layout and its button both open the same tablet dialog.
		printBtnLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				displayDialogForTablet();
			}
		});
		printButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				displayDialogForTablet();
			}
		});
		syncLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate
						.getInt("empaccesslevelid",
								0);
				// Load the case by caseslno on first use. If the lookup returns null, the click
				// does nothing and shows no message.
				if (objCase == null) {
					objCase = objBLHomeScreenOperations
							.getCaseForCaseSLNO(caseslno);
				}
				if (objCase != null) {
					// A case with ID 0 cannot be refreshed by ID, so the user gets the
					// unsupported-feature message instead. renderIU runs in both branches.
					if (objCase.getCaseID() != 0)
						objDetailScreenOperations
								.getCasebyCaseIdForCaseRefresh(getActivity(),
										objCase.getCaseID());
					else
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext
										.getString(R.string.unsupported_feature),
								getActivity());
					renderIU(false, null, false, false, false, false);
				}
			}
		});
		// Same behaviour as the sync layout above, for the button inside it.
		syncButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate
						.getInt("empaccesslevelid",
								0);
				if (objCase == null) {
					objCase = objBLHomeScreenOperations
							.getCaseForCaseSLNO(caseslno);
				}
				if (objCase != null) {
					if (objCase.getCaseID() != 0)
						objDetailScreenOperations
								.getCasebyCaseIdForCaseRefresh(getActivity(),
										objCase.getCaseID());
					else
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext
										.getString(R.string.unsupported_feature),
								getActivity());
					renderIU(false, null, false, false, false, false);
				}
			}
		});

		caseTitle = (TextView) headerView
				.findViewById(R.id.clientDetailsCaseTitleText);
		caseTitle.setTypeface(SharedVariables.font, Typeface.BOLD);

		caseMemo = (TextView) headerView
				.findViewById(R.id.clientDetailsMemoTextView);
		caseMemo.setTypeface(SharedVariables.font);
		caseCategory = (TextView) headerView
				.findViewById(R.id.clientDetailsCategoryTextView);
		caseCategory.setTypeface(SharedVariables.font, Typeface.BOLD);
		attornyNameTxtView = (TextView) headerView
				.findViewById(R.id.clientDetailsattornyNameTextView);
		attornyNameTxtView.setTypeface(SharedVariables.font, Typeface.BOLD);
		attorneyStatus = (TextView) headerView
				.findViewById(R.id.clientDetailsAttorneyStatus);
		attorneyStatus.setTypeface(SharedVariables.font);
		clientAddedDate = (TextView) headerView
				.findViewById(R.id.clientDetailsAddedOnTextView);
		clientAddedDate.setTypeface(SharedVariables.font, Typeface.BOLD);
		clientdetailsEditBtn = (Button) headerView
				.findViewById(R.id.clientDetailsEditBtn);
		RelativeLayout caseStatusLayout = (RelativeLayout) headerView
				.findViewById(R.id.relativeLayout2);
		// Lets the user pick a new case status and saves it when it changed
		caseStatusLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {

					SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate
							.getInt("empaccesslevelid",
									0);

					if (blPreferencesOperations
							.ifUserCan(504)) {
						// With no status list loaded, the click does nothing and no dialog opens.
						if (arrayStringCaseStatus != null
								&& arrayStringCaseStatus.length > 0) {
							builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(SharedVariables.globalContext
									.getString(R.string.attorney_status));
							// Indexes into arrayStringCaseStatus and caseStatusList must match,
							// because the picked index is used for both the label and the saved
							// status ID. caseStatusindex preselects the last choice.
							builder.setSingleChoiceItems(
									arrayStringCaseStatus, caseStatusindex,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											try {

												clientStatusTxtView
														.setText(arrayStringCaseStatus[which]);
												caseStatusindex = which;
												String statusName = clientStatusTxtView
														.getText()
														.toString();
												// The dialog closes before the save. Any error in
												// the save is only logged.
												dialog.cancel();
												// This needs clientStatus to be non-null. The
												// comparison ignores case, so picking the current
												// status saves nothing. The label above has already
												// changed by this point, so a failure below leaves
												// the new text shown but unsaved.
												if (!clientStatus
														.equalsIgnoreCase(statusName)) {
													try {

														if (objCase != null) {

															objCase.setCaseStatusID(caseStatusList
																	.get(caseStatusindex)
																	.getCaseStatusID());

															// Flags the case for upload and stamps both
															// timestamps with the current date, so the status
															// change is picked up as a pending update.
															objCase.setIsCaseUploadPending(true);
															objCase.setCaseUpdatedTimestamp(objBLCommonOperations
																	.convertStringToDate(objBLCommonOperations
																			.date()));
															objCase.setChildEntityUpdatedTimestamp(objBLCommonOperations
																	.convertStringToDate(objBLCommonOperations
																			.date()));

															new BLAddOrUpdateCaseScreenOperations()
																	.updateCaseInDB(
																			getActivity(),
																			objCase,
																			false,
																			position,
																			null,
																			null);
															// clientStatus moves only after updateCaseInDB
															// returns. If the save throws, the next pick is
															// still compared against the old status and can be
															// saved again.
															clientStatus = statusName;

														}

														else {
															// No case is loaded yet, so look it up by caseslno
															// and save the same way. If no case is found, the
															// label shows the new status but nothing is stored.
															objCase = objBLHomeScreenOperations
																	.getCaseForCaseSLNO(caseslno);
															if(objCase != null){
																objCase.setCaseStatusID(caseStatusList
																		.get(caseStatusindex)
																		.getCaseStatusID());
																objCase.setIsCaseUploadPending(true);
																objCase.setCaseUpdatedTimestamp(objBLCommonOperations
																		.convertStringToDate(objBLCommonOperations
																				.date()));
																objCase.setChildEntityUpdatedTimestamp(objBLCommonOperations
																		.convertStringToDate(objBLCommonOperations
																				.date()));
		
																new BLAddOrUpdateCaseScreenOperations()
																.updateCaseInDB(
																		getActivity(),
																		objCase,
																		false,
																		position,
																		null,
																		null);
																clientStatus = statusName;
															}

														}
													} catch (Exception e) {
														e.printStackTrace();
														dialog.cancel();
													}

												}
											} catch (Exception e) {
												e.printStackTrace();
												dialog.cancel();
											}

										}
									});
							alert = builder.create();
							alert.show();
						}
					}

					else {
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext
										.getString(R.string.access_errormessage),
								getActivity());
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		});
		clientdetailsEditBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
		clientdetailsEditBtn.setTextColor(Color.parseColor("#757575"));
		clientdetailsEditBtn.setShadowLayer(0.5f, 0, 1, Color.WHITE);
		clientdetailsEditBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate
						.getInt("empaccesslevelid",
								0);
				if (blPreferencesOperations
						.ifUserCan(504)) {
					Intent updateClientDetailsIntent = new Intent(
							getActivity(), UpdateCaseScreen.class);
					Bundle bundle = new Bundle();
					// The bundle may carry a null case. The update screen is started only when a
					// case was found, with request code 1 for the result.
					if (objCase == null) {
						objCase = objBLHomeScreenOperations
								.getCaseForCaseSLNO(caseslno);
					}
					bundle.putParcelable("clsCaseObj", objCase);
					bundle.putInt("position", position);
					updateClientDetailsIntent.putExtras(bundle);
					if (objCase != null) {
						// Clears any activities above an existing UpdateCaseScreen instead of
						// stacking another one.
						updateClientDetailsIntent
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(updateClientDetailsIntent, 1);
					}
				}

				else {
					SharedVariables.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.access_errormessage),
							getActivity());
				}
			}
		});
		// Runs after every listener is attached, and only while first-time sync status is false.
		if (!blPreferencesOperations.getFirstTimeSyncStatus())
			disableAll();
		case_tag_display_layout_form = (PredicateLayout) headerView
				.findViewById(R.id.case_tags_display_layout_form);
		TextView tagsLabel=(TextView)headerView.findViewById(R.id.tags_label);
		case_tags_display_root_layout=(RelativeLayout)headerView.findViewById(R.id.case_tags_display_root_layout);
	}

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
		getActivity().registerReceiver(ObjClientDetailsFragmentScreenBroadCastReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.global_single_activity_Refresh_broadcast_screen_string)));
		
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

	/**
	 * Adapter for the expandable case list; the fragment's holder field uses its ViewHolder type.
	 */
	public class ExpAdapter extends BaseExpandableListAdapter {
		private final Context myContext;

		public ExpAdapter(Context context) {
			this.myContext = context;
		}

		// Dials the number shown in the clicked TextView when the device can place calls
		public class PhoneNumberClickListener implements OnClickListener {
			@Override
			public void onClick(View v) {
				String temp = "ClentDetailFragment";
				Log.e(temp, "click listner called");
				// The device must support telephony before a TelephonyManager is fetched or a call
				// is placed. A missing feature and a null manager show the same message.
				boolean hasMobile = myContext.getPackageManager()
						.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

				if (hasMobile) {

					// The listener must be attached to a TextView; any other view throws
					// ClassCastException here. Its text is put into the tel: URI as it stands.
					TextView phoneNumer = (TextView)v;
					Log.e("ClentDetailFragment", "click listner mobile number:" + ((TextView)v).getText());
					TelephonyManager telephonyManager = (TelephonyManager) myContext
							.getSystemService(Context.TELEPHONY_SERVICE);
					if (telephonyManager != null) {
						// A call is only attempted when the SIM is ready; any other SIM state
						// shows an alert instead of dialing.
						if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
							Log.e(temp, "else sim  available:");
							// ACTION_CALL dials without user confirmation and needs the CALL_PHONE
							// permission at run time: the first tap asks for it.
							if (SharedVariables.checkCallPermissionAccept(getActivity())) {
								Intent in = new Intent(Intent.ACTION_CALL, Uri
										.parse("tel:" + phoneNumer.getText().toString()));
								// This is the enclosing Fragment's startActivity, which throws
								// IllegalStateException if the fragment is not attached to an
								// activity.
								startActivity(in);
							}
						} else {
							Log.e(temp, "if sim not available:");
							SharedVariables
									.showAlertMessage(
											SharedVariables.globalContext
													.getString(2131231339),
											getActivity());
						}
					} else {
						SharedVariables
								.showAlertMessage(
										SharedVariables.globalContext
												.getString(2131231002),
										getActivity());
					}

				} else {
					SharedVariables
							.showAlertMessage(
									SharedVariables.globalContext
											.getString(2131231002),
									getActivity());
				}

			}
		}

		class ViewHolder {
			Button editBtnChild;
			Button editDeleteChild;
			ImageView RelationshipImage;
			TextView attorneyname;
			TextView attorneyStatus;
			TextView casePersonFrstLastNameTxtViw;
			TextView LicenceNumberStateTxtViw;
			TextView textViewAddres1Addres2;
			TextView textViewCityStateZip;
			TextView fileaddedbytext;
			TextView fileaddedbydate;
			TextView filename;
			TextView memoEmpNameTxtViw;
			TextView memoAddedDatetxtViw;
			TextView memoTextTxtViw;
			TextView textViewMemo;
			TextView fileattorneyStatus;
			TextView memoattorneyStatus;
			Button memoMoreBtn;
			Button memoEditBtn;
			LinearLayout eventmemolayout;
			LinearLayout memoaddedbytextlayout;
			LinearLayout haddnotslayout;
			LinearLayout memoaddedbydatelayout;
			LinearLayout fileaddedbytextlayout;
			LinearLayout fileaddedbydatelayout;
			LinearLayout filenamelayout;
			LinearLayout attorneymainlinearlayout;
			ImageView docTypeImgView;
			LinearLayout allchildsrowmainlayout;
			LinearLayout chargeDescriptionlayout;
			LinearLayout chargeViolationNumberlayout;
			LinearLayout chargeMemolayout;
			Button chargeDeleteBtn;
			Button chargeEditBtn;
			TextView chargeViolationNumber;
			TextView chargeViolationDescriptionVoilationDate;
			TextView chargeViolationFine;
			TextView chargeMemo;
			TextView eventTitle;
			TextView eventDateTime;
			TextView eventMemo;
			Button eventdeleteimage;
			Button eventeditimage;
			Button memodeleteimage;
			Button edit;
			ImageView memoimageView1;
			Button files_delete;
			LinearLayout nochildlayout;
			TextView nochildtextview;
			LinearLayout file_row_root;
			LinearLayout casePersonMainLinearLayout;
			LinearLayout event_row_root;
			LinearLayout charge_row_root;
			LinearLayout memo_row_root;
			LinearLayout case_activities_row_Layout;
			LinearLayout case_activities_select_layout;
			LinearLayout personaddress_row_root;
			LinearLayout place_row_root;
			LinearLayout placeTitleLayout;
			TextView placename;
			TextView placeCityStateZip;
			TextView placeMemo;
			Button placedeleteimage;
			Button placeeditimage;
			Button addCasePersonAddressBtn;
			TextView case_activities_desc;

			// hours details
			RelativeLayout paymentallchildsrowmainlayout;
			LinearLayout hourslayout;
			TextView hoursfrom;
			TextView hoursto;
			TextView hoursNameTxtView;
			TextView hoursFromTxtvw;
			TextView hoursToTxtvw;
			TextView hoursnotes;
			TextView totalHours;
			TextView hoursattorneyStatus;
			Button hours_delete;
			Button hours_Approve;

			ImageView hoursImageView;

			TextView approvedByTxtView;
			TextView approvedByTxtViewStatus;
			TextView approvedBy;
			// Invoices

			TextView invoices_textView;
			TextView invoices_notif_textView;
			Button invoiceListButton;
			RelativeLayout invoicesLayoutOnClick;

			// Payments
			TextView payments_collected_textView;
			TextView payments_notif_textView;
			Button paymentsListButton;
			RelativeLayout paymentsLayoutOnClick;

			// Future Payments
			TextView future_payments_textView;
			TextView future_payments_notif_textView;
			Button futurePaymentsListButton;
			RelativeLayout futurePaymentsLayoutOnClick;

			// Credits
			TextView credits_textView;
			TextView credits_notif_textView;
			Button creditListButton;
			RelativeLayout creditsLayoutOnClick;

			Button getActivitiesSearchButton;
			LinearLayout getMapLayout;
			LinearLayout getBusinessMapLayout;
			LinearLayout caseActivitiesChildRowLayout;

			TextView busAddress;
			TextView busAddLine;
			TextView busAddCountry;
			TextView notesadded;
			TextView notesaddedby;

			TextView notesStatus;
			TextView select_entity_name_view;
			TextView select_date_view;
			// Address
			TextView textViewAddressTitle;

			// Phones

			TextView r00t;
			ImageView r00i;
			View r00v;

			TextView r01t;
			ImageView r01i;
			View r01v;

			TextView r10t;
			ImageView r10i;
			ImageView r10i_mobile;
			ImageView r1i_mobile;
			ImageView r1i_mobile1;
			ImageView r10i_mobile1;
			View r10v;

			TextView r11t;
			ImageView r11i;
			ImageView r11i_mobile1;
			View r11v;

			TextView r20t;
			ImageView r20i;
			View r20v;
			View ff0v;
			TextView ff0t;
			ImageView ff0i;
			View ff1v;
			TextView ff1t;
			ImageView ff1i;
			View ff2v;
			TextView ff2t;
			ImageView ff2i;
			View ffPhoneMainView;
			RelativeLayout fffmemolayout;
			View paR00v;
			TextView paR00t;
			ImageView paR00i;
			View paR01v;
			TextView paR01t;
			ImageView paR01i;
			View paR10v;
			TextView paR10t;
			ImageView paR10i;
			View paPhonesView;

			TextView emailTxtView;
			TextView relationshipTxtView;

			ImageView fileimageView1;
			ImageView casePersonEmailImage;
			ImageView casePersonManImage;
			ImageView is_court_place_icon;
			ImageView img_relation_ship;
			ImageView img_fax_date;

			ImageView addedPersonIcon;
			Button addnotes;
			Button casePdfUrlLinkButton = null;
			Button casePersonEdtBtn;
			Button casePersonDeleteBtn;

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

        @Override
        @SuppressLint("InflateParams")
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            try {
                View rowView;
                if (convertView == null) {

                    rowView = LayoutInflater.from(myContext).inflate(2130968640, null, true);

                    holder = new ViewHolder();
                    holder.paymentallchildsrowmainlayout = (RelativeLayout) rowView.findViewById(2131690465);
                    holder.invoiceListButton = (Button) rowView.findViewById(2131690468);
                    holder.invoiceListButton.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.paymentsListButton = (Button) rowView.findViewById(2131690472);
                    holder.paymentsListButton.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.futurePaymentsListButton = (Button) rowView.findViewById(2131690480);
                    holder.futurePaymentsListButton.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.creditListButton = (Button) rowView.findViewById(2131690476);
                    holder.creditListButton.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.invoicesLayoutOnClick = (RelativeLayout) rowView.findViewById(2131690467);
                    holder.paymentsLayoutOnClick = (RelativeLayout) rowView.findViewById(2131690471);
                    holder.futurePaymentsLayoutOnClick = (RelativeLayout) rowView.findViewById(2131690479);
                    holder.creditsLayoutOnClick = (RelativeLayout) rowView.findViewById(2131690475);

                    holder.invoices_notif_textView = (TextView) rowView.findViewById(2131690470);
                    holder.payments_notif_textView = (TextView) rowView.findViewById(2131690473);
                    holder.future_payments_notif_textView = (TextView) rowView.findViewById(2131690482);
                    holder.credits_notif_textView = (TextView) rowView.findViewById(2131690478);

                    holder.invoices_textView = (TextView) rowView.findViewById(2131690469);
                    holder.invoices_textView.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.payments_collected_textView = (TextView) rowView.findViewById(2131690474);
                    holder.payments_collected_textView.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.future_payments_textView = (TextView) rowView.findViewById(2131690481);
                    holder.future_payments_textView.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.credits_textView = (TextView) rowView.findViewById(2131690477);
                    holder.credits_textView.setTypeface(SharedVariables.font, Typeface.BOLD);

                    Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/myriad.ttf");
                    if (tf != null) {
                        holder.invoices_notif_textView.setTypeface(tf);
                        holder.payments_notif_textView.setTypeface(tf);
                        holder.future_payments_notif_textView.setTypeface(tf);
                        holder.credits_notif_textView.setTypeface(tf);

                        holder.invoices_notif_textView.setShadowLayer(1, 1, 1, Color.parseColor("#efeded"));
                        holder.payments_notif_textView.setShadowLayer(1, 1, 1, Color.parseColor("#efeded"));
                        holder.future_payments_notif_textView.setShadowLayer(1, 1, 1, Color.parseColor("#efeded"));
                        holder.credits_notif_textView.setShadowLayer(1, 1, 1, Color.parseColor("#efeded"));
                    }

                    holder.fffmemolayout = (RelativeLayout) rowView.findViewById(2131690391);

                    holder.nochildlayout = (LinearLayout) rowView.findViewById(2131690491);
                    holder.nochildtextview = (TextView) rowView.findViewById(2131690492);
                    holder.nochildtextview.setTypeface(SharedVariables.font);

                    holder.personaddress_row_root = (LinearLayout) rowView.findViewById(2131690339);
                    holder.getMapLayout = (LinearLayout) rowView.findViewById(2131690340);
                    holder.casePersonMainLinearLayout = (LinearLayout) rowView.findViewById(2131689780);
                    holder.attorneymainlinearlayout = (LinearLayout) rowView.findViewById(2131690363);
                    holder.charge_row_root = (LinearLayout) rowView.findViewById(2131690366);
                    holder.memo_row_root = (LinearLayout) rowView.findViewById(2131690379);
                    holder.file_row_root = (LinearLayout) rowView.findViewById(2131690396);
                    holder.event_row_root = (LinearLayout) rowView.findViewById(2131690408);
                    holder.place_row_root = (LinearLayout) rowView.findViewById(2131690416);
                    holder.allchildsrowmainlayout = (LinearLayout) rowView.findViewById(2131690338);

                    holder.casePdfUrlLinkButton = (Button) rowView.findViewById(2131690390);

                    holder.casePersonEmailImage = (ImageView) rowView.findViewById(2131689782);
                    holder.emailTxtView = (TextView) rowView.findViewById(2131689739);
                    holder.emailTxtView.setTypeface(SharedVariables.font);

                    holder.casePersonFrstLastNameTxtViw = (TextView) rowView.findViewById(2131689734);
                    holder.casePersonFrstLastNameTxtViw.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.relationshipTxtView = (TextView) rowView.findViewById(2131689737);
                    holder.relationshipTxtView.setTypeface(SharedVariables.font);

                    holder.r00t = (TextView) rowView.findViewById(2131689743);
                    holder.r01t = (TextView) rowView.findViewById(2131689746);
                    holder.r10t = (TextView) rowView.findViewById(2131689749);
                    holder.r11t = (TextView) rowView.findViewById(2131689752);
                    holder.r20t = (TextView) rowView.findViewById(2131689755);

                    holder.r00i = (ImageView) rowView.findViewById(2131689742);
                    holder.r01i = (ImageView) rowView.findViewById(2131689745);
                    holder.r10i = (ImageView) rowView.findViewById(2131689748);
                    holder.r11i = (ImageView) rowView.findViewById(2131689751);
                    holder.r20i = (ImageView) rowView.findViewById(2131689754);

                    holder.r10i_mobile = (ImageView) rowView.findViewById(2131689784);
                    holder.r10i_mobile1 = (ImageView) rowView.findViewById(2131689785);
                    holder.r11i_mobile1 = (ImageView) rowView.findViewById(2131689783);

                    holder.r00v = rowView.findViewById(2131689741);
                    holder.r01v = rowView.findViewById(2131689744);
                    holder.r10v = rowView.findViewById(2131689747);
                    holder.r11v = rowView.findViewById(2131689750);
                    holder.r20v = rowView.findViewById(2131689753);

                    holder.addCasePersonAddressBtn = (Button) rowView.findViewById(2131689776);
                    holder.addCasePersonAddressBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.addCasePersonAddressBtn.setTextColor(Color.parseColor("#757575"));
                    holder.addCasePersonAddressBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.casePersonEdtBtn = (Button) rowView.findViewById(2131689764);
                    holder.casePersonEdtBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.casePersonEdtBtn.setTextColor(Color.parseColor("#757575"));
                    holder.casePersonEdtBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.casePersonDeleteBtn = (Button) rowView.findViewById(2131689765);
                    holder.casePersonDeleteBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.casePersonDeleteBtn.setTextColor(Color.parseColor("#757575"));
                    holder.casePersonDeleteBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.casePersonManImage = (ImageView) rowView.findViewById(2131689733);
                    holder.img_relation_ship = (ImageView) rowView.findViewById(2131689781);

                    holder.LicenceNumberStateTxtViw = (TextView) rowView.findViewById(2131689735);
                    holder.LicenceNumberStateTxtViw.setTypeface(SharedVariables.font);
                    holder.RelationshipImage = (ImageView) rowView.findViewById(2131691177);

                    // ------------ person / business address child ------------//
                    holder.textViewAddressTitle = (TextView) rowView.findViewById(2131690343);
                    holder.textViewAddressTitle.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.textViewAddres1Addres2 = (TextView) rowView.findViewById(2131690344);
                    holder.textViewAddres1Addres2.setTypeface(SharedVariables.font);

                    holder.textViewCityStateZip = (TextView) rowView.findViewById(2131690345);
                    holder.textViewCityStateZip.setTypeface(SharedVariables.font);
                    holder.textViewMemo = (TextView) rowView.findViewById(2131690359);
                    holder.textViewMemo.setTypeface(SharedVariables.font);

                    holder.editBtnChild = (Button) rowView.findViewById(2131690361);
                    holder.editBtnChild.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.editBtnChild.setTextColor(Color.parseColor("#757575"));
                    holder.editBtnChild.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.editDeleteChild = (Button) rowView.findViewById(2131690362);
                    holder.editDeleteChild.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.editDeleteChild.setTextColor(Color.parseColor("#757575"));
                    holder.editDeleteChild.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.paPhonesView = rowView.findViewById(2131690346);
                    holder.paR00v = rowView.findViewById(2131690348);
                    holder.paR01v = rowView.findViewById(2131690352);
                    holder.paR10v = rowView.findViewById(2131690356);

                    holder.paR00i = (ImageView) rowView.findViewById(2131690349);
                    holder.paR01i = (ImageView) rowView.findViewById(2131690353);
                    holder.paR10i = (ImageView) rowView.findViewById(2131690357);

                    holder.r1i_mobile = (ImageView) rowView.findViewById(2131690350);
                    holder.r1i_mobile1 = (ImageView) rowView.findViewById(2131690354);

                    holder.paR00t = (TextView) rowView.findViewById(2131690351);
                    holder.paR00t.setTypeface(SharedVariables.font);
                    holder.paR01t = (TextView) rowView.findViewById(2131690355);
                    holder.paR01t.setTypeface(SharedVariables.font);
                    holder.paR10t = (TextView) rowView.findViewById(2131690358);
                    holder.paR10t.setTypeface(SharedVariables.font);

                    holder.attorneyname = (TextView) rowView.findViewById(2131690364);
                    holder.attorneyname.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.attorneyStatus = (TextView) rowView.findViewById(2131690365);
                    holder.attorneyStatus.setTypeface(SharedVariables.font);

                    // -------------charge child view -------------//
                    holder.chargeViolationNumber = (TextView) rowView.findViewById(2131690368);
                    holder.chargeViolationNumber.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.chargeViolationDescriptionVoilationDate = (TextView) rowView.findViewById(2131690371);
                    holder.chargeViolationDescriptionVoilationDate.setTypeface(SharedVariables.font);

                    holder.chargeViolationNumberlayout = (LinearLayout) rowView.findViewById(2131690367);
                    holder.chargeMemolayout = (LinearLayout) rowView.findViewById(2131690373);
                    holder.chargeDescriptionlayout = (LinearLayout) rowView.findViewById(2131690369);

                    holder.chargeMemo = (TextView) rowView.findViewById(2131690375);
                    holder.chargeMemo.setTypeface(SharedVariables.font);

                    holder.chargeEditBtn = (Button) rowView.findViewById(2131690378);
                    holder.chargeEditBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.chargeEditBtn.setTextColor(Color.parseColor("#757575"));
                    holder.chargeEditBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.chargeDeleteBtn = (Button) rowView.findViewById(2131690377);
                    holder.chargeDeleteBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.chargeDeleteBtn.setTextColor(Color.parseColor("#757575"));
                    holder.chargeDeleteBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.chargeViolationFine = (TextView) rowView.findViewById(2131690372);
                    holder.chargeViolationFine.setTypeface(SharedVariables.font);

                    // ------------memo child-----------//
                    holder.memoaddedbytextlayout = (LinearLayout) rowView.findViewById(2131690380);
                    holder.memoaddedbydatelayout = (LinearLayout) rowView.findViewById(2131690385);

                    holder.memoEmpNameTxtViw = (TextView) rowView.findViewById(2131690383);

                    holder.memoattorneyStatus = (TextView) rowView.findViewById(2131690384);
                    holder.memoattorneyStatus.setTypeface(SharedVariables.font);

                    holder.memoAddedDatetxtViw = (TextView) rowView.findViewById(2131690387);
                    holder.memoTextTxtViw = (TextView) rowView.findViewById(2131690389);
                    holder.memoMoreBtn = (Button) rowView.findViewById(2131690392);
                    holder.memoEditBtn = (Button) rowView.findViewById(2131690393);
                    holder.memodeleteimage = (Button) rowView.findViewById(2131690394);

                    holder.memoEmpNameTxtViw.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.memoAddedDatetxtViw.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.memoTextTxtViw.setTypeface(SharedVariables.font);
                    holder.memoMoreBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.memoMoreBtn.setTextColor(Color.parseColor("#757575"));
                    holder.memoMoreBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.memoEditBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.memoEditBtn.setTextColor(Color.parseColor("#757575"));
                    holder.memoEditBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);
                    holder.memodeleteimage.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.memodeleteimage.setTextColor(Color.parseColor("#757575"));
                    holder.memodeleteimage.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.memoimageView1 = (ImageView) rowView.findViewById(2131690381);

                    // --------File child---------//
                    holder.fileaddedbytext = (TextView) rowView.findViewById(2131690399);
                    holder.fileaddedbytext.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.fileattorneyStatus = (TextView) rowView.findViewById(2131690400);
                    holder.fileattorneyStatus.setTypeface(SharedVariables.font);

                    holder.addedPersonIcon = (ImageView) rowView.findViewById(2131690067);

                    holder.fileaddedbydate = (TextView) rowView.findViewById(2131690403);
                    holder.fileaddedbydate.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.files_delete = (Button) rowView.findViewById(2131690407);
                    holder.files_delete.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.files_delete.setTextColor(Color.parseColor("#757575"));
                    holder.files_delete.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.filename = (TextView) rowView.findViewById(2131690406);
                    holder.filename.setTypeface(SharedVariables.font);

                    holder.docTypeImgView = (ImageView) rowView.findViewById(2131690405);

                    holder.fileaddedbytextlayout = (LinearLayout) rowView.findViewById(2131690397);
                    holder.fileaddedbydatelayout = (LinearLayout) rowView.findViewById(2131690401);
                    holder.filenamelayout = (LinearLayout) rowView.findViewById(2131690404);
                    holder.fileimageView1 = (ImageView) rowView.findViewById(2131690398);

                    // -------------event child-------------//
                    holder.eventTitle = (TextView) rowView.findViewById(2131690409);
                    holder.eventTitle.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.eventMemo = (TextView) rowView.findViewById(2131690412);
                    holder.eventMemo.setTypeface(SharedVariables.font);

                    holder.eventDateTime = (TextView) rowView.findViewById(2131690410);
                    holder.eventDateTime.setTypeface(SharedVariables.font);

                    holder.eventeditimage = (Button) rowView.findViewById(2131690415);
                    holder.eventeditimage.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.eventeditimage.setTextColor(Color.parseColor("#757575"));
                    holder.eventeditimage.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.eventdeleteimage = (Button) rowView.findViewById(2131690414);
                    holder.eventdeleteimage.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.eventdeleteimage.setTextColor(Color.parseColor("#757575"));
                    holder.eventdeleteimage.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.eventmemolayout = (LinearLayout) rowView.findViewById(2131690411);

                    // ------------place child view--------------//
                    holder.placename = (TextView) rowView.findViewById(2131690419);
                    holder.placename.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.placeCityStateZip = (TextView) rowView.findViewById(2131690433);
                    holder.placeCityStateZip.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.placeMemo = (TextView) rowView.findViewById(2131690434);
                    holder.placeMemo.setTypeface(SharedVariables.font);

                    holder.getBusinessMapLayout = (LinearLayout) rowView.findViewById(2131689756);

                    holder.busAddLine = (TextView) rowView.findViewById(2131689758);
                    holder.busAddLine.setTypeface(SharedVariables.font);

                    holder.busAddress = (TextView) rowView.findViewById(2131689759);
                    holder.busAddress.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.busAddCountry = (TextView) rowView.findViewById(2131689760);
                    holder.busAddCountry.setTypeface(SharedVariables.font);

                    holder.ff0i = (ImageView) rowView.findViewById(2131690422);
                    holder.ff1i = (ImageView) rowView.findViewById(2131690425);
                    holder.ff2i = (ImageView) rowView.findViewById(2131690428);

                    holder.ff0v = rowView.findViewById(2131690421);
                    holder.ff1v = rowView.findViewById(2131690424);
                    holder.ff2v = rowView.findViewById(2131690427);

                    holder.ff0t = (TextView) rowView.findViewById(2131690423);
                    holder.ff1t = (TextView) rowView.findViewById(2131690426);
                    holder.ff2t = (TextView) rowView.findViewById(2131690429);

                    holder.placeTitleLayout = (LinearLayout) rowView.findViewById(2131690417);

                    holder.is_court_place_icon = (ImageView) rowView.findViewById(2131690418);

                    holder.placeeditimage = (Button) rowView.findViewById(2131690436);
                    holder.placeeditimage.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.placeeditimage.setTextColor(Color.parseColor("#757575"));
                    holder.placeeditimage.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.placedeleteimage = (Button) rowView.findViewById(2131690437);
                    holder.placedeleteimage.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.placedeleteimage.setTextColor(Color.parseColor("#757575"));
                    holder.placedeleteimage.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.ffPhoneMainView = rowView.findViewById(2131690420);

                    // ---------------Hours Spent child --------------//
                    holder.approvedByTxtView = (TextView) rowView.findViewById(2131690454);
                    holder.approvedByTxtView.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.approvedBy = (TextView) rowView.findViewById(2131690453);
                    holder.approvedBy.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.approvedByTxtViewStatus = (TextView) rowView.findViewById(2131690455);
                    holder.approvedByTxtViewStatus.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.hourslayout = (LinearLayout) rowView.findViewById(2131690438);

                    holder.hoursfrom = (TextView) rowView.findViewById(2131690446);
                    holder.hoursfrom.setTypeface(SharedVariables.font);
                    holder.hoursto = (TextView) rowView.findViewById(2131690449);
                    holder.hoursto.setTypeface(SharedVariables.font);
                    holder.haddnotslayout = (LinearLayout) rowView.findViewById(2131690460);

                    holder.edit = (Button) rowView.findViewById(2131690458);
                    holder.edit.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.edit.setTextColor(Color.parseColor("#757575"));
                    holder.edit.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.hours_delete = (Button) rowView.findViewById(2131690457);
                    holder.hours_delete.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.hours_delete.setTextColor(Color.parseColor("#757575"));
                    holder.hours_delete.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.addnotes = (Button) rowView.findViewById(2131690459);
                    holder.addnotes.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.addnotes.setTextColor(Color.parseColor("#757575"));
                    holder.addnotes.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.hoursnotes = (TextView) rowView.findViewById(2131690464);
                    holder.hoursnotes.setTypeface(SharedVariables.font);

                    holder.hoursImageView = (ImageView) rowView.findViewById(2131690440);
                    holder.hoursNameTxtView = (TextView) rowView.findViewById(2131690441);
                    holder.hoursNameTxtView.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.hoursattorneyStatus = (TextView) rowView.findViewById(2131690442);
                    holder.hoursattorneyStatus.setTypeface(SharedVariables.font);
                    holder.hoursattorneyStatus = (TextView) rowView.findViewById(2131690442);
                    holder.hoursattorneyStatus.setTypeface(SharedVariables.font);
                    holder.hours_Approve = (Button) rowView.findViewById(2131690450);
                    holder.hours_Approve.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.hours_Approve.setTextColor(Color.parseColor("#757575"));
                    holder.hours_Approve.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.hoursFromTxtvw = (TextView) rowView.findViewById(2131690445);
                    holder.hoursFromTxtvw.setTypeface(SharedVariables.font);

                    holder.hoursToTxtvw = (TextView) rowView.findViewById(2131690448);
                    holder.hoursToTxtvw.setTypeface(SharedVariables.font);

                    holder.totalHours = (TextView) rowView.findViewById(2131690452);
                    holder.totalHours.setTypeface(SharedVariables.font);

                    holder.notesadded = (TextView) rowView.findViewById(2131690462);
                    holder.notesadded.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.notesaddedby = (TextView) rowView.findViewById(2131690461);
                    holder.notesaddedby.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.notesStatus = (TextView) rowView.findViewById(2131690463);
                    holder.notesStatus.setTypeface(SharedVariables.font);

                    // --------------------Case Activities child -------------------//
                    holder.select_date_view = (TextView) rowView.findViewById(2131690485);
                    holder.select_date_view.setTypeface(SharedVariables.font);
                    holder.select_date_view.setTextColor(getResources().getColor(2131558457));
                    holder.select_date_view.setHintTextColor(getResources().getColor(2131558457));

                    holder.select_entity_name_view = (TextView) rowView.findViewById(2131690486);
                    holder.select_entity_name_view.setTypeface(SharedVariables.font);
                    holder.select_entity_name_view.setTextColor(getResources().getColor(2131558457));
                    holder.select_entity_name_view.setHintTextColor(getResources().getColor(2131558457));

                    holder.getActivitiesSearchButton = (Button) rowView.findViewById(2131690487);

                    holder.caseActivitiesChildRowLayout = (LinearLayout) rowView.findViewById(2131690483);

                    holder.case_activities_desc = (TextView) rowView.findViewById(2131690490);
                    holder.case_activities_select_layout = (LinearLayout) rowView.findViewById(2131690484);

                    holder.case_activities_row_Layout = (LinearLayout) rowView.findViewById(2131690488);

                    holder.img_fax_date = (ImageView) rowView.findViewById(2131690489);

                    rowView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    rowView = convertView;
                }

                switch (groupPosition) {

                    case 0:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (casepersonPlusPersonAddressCount == 0) {

                            holder.allchildsrowmainlayout.setBackgroundResource(2130837619);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231416));

                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);
                            // map values are either "mergeListIndex" or "subListKey&subListIndex"
                            if (!(casePersonAddressMapingPositionsMap.get(childPosition).contains("&"))) {
                                if (childPosition == casepersonPlusPersonAddressCount - 1) {
                                    holder.allchildsrowmainlayout.setBackgroundResource(2130837619);
                                } else {
                                    holder.allchildsrowmainlayout.setBackgroundResource(2130837618);
                                }

                                final int casePersonPosition = Integer
                                        .parseInt(casePersonAddressMapingPositionsMap.get(childPosition));

                                holder.personaddress_row_root.setVisibility(View.GONE);
                                holder.casePersonMainLinearLayout.setVisibility(View.VISIBLE);
                                holder.attorneymainlinearlayout.setVisibility(View.GONE);
                                holder.charge_row_root.setVisibility(View.GONE);
                                holder.memo_row_root.setVisibility(View.GONE);
                                holder.file_row_root.setVisibility(View.GONE);
                                holder.event_row_root.setVisibility(View.GONE);
                                holder.place_row_root.setVisibility(View.GONE);
                                holder.hourslayout.setVisibility(View.GONE);
                                holder.haddnotslayout.setVisibility(View.GONE);
                                holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                                if (mergeList.get(casePersonPosition) instanceof ClsCasePersonWithLink) {

                                    holder.getBusinessMapLayout.setVisibility(View.GONE);
                                    final ClsCasePersonWithLink objClsCasePersonwithLink = (ClsCasePersonWithLink) mergeList
                                            .get(casePersonPosition);
                                    final clsCasePerson temCasePerson = objClsCasePersonwithLink.getObjClsCasePerson();

                                    final ClsCasePersons_CasesLink tempCasePersonLink = objClsCasePersonwithLink
                                            .getObjClsCasePersons_CasesLink();

                                    Log.e("ClientDetailsFragment",
                                            "list childview contact temCasePerson:" + temCasePerson.toString());

                                    Log.e("ClientDetailsFragment",
                                            "list childview contact casePersonPosition:" + casePersonPosition);

                                    Log.e("ClientDetailsFragment",
                                            "list childview contact date:"
                                                    + objBLCommonOperations.convertDateToString(temCasePerson
                                                            .getPersonUpdatedTimestamp()));

                                    holder.addCasePersonAddressBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (blPreferencesOperations.ifUserCan(504)) {
                                                    Intent i = new Intent(getActivity(), AddCasePersonAddressScreen.class);
                                                    Bundle b = new Bundle();
                                                    b.putInt("PersonAddressPersonID", temCasePerson.getPersonID());
                                                    b.putLong("PersonAddressPersonSLNO", temCasePerson.getId());
                                                    i.putExtras(b);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivityForResult(i, 10);
                                                } else {
                                                    SharedVariables.showAlertMessage(
                                                            SharedVariables.globalContext.getString(2131230887),
                                                            getActivity());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    holder.casePersonDeleteBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (blPreferencesOperations.ifUserCan(504)) {
                                                if (dialog == null || !dialog.isShowing()) {
                                                    final BLAddOrUpdateCasePersonScreenOperations objblAddORUpdateCasePersonScreenOperations = new BLAddOrUpdateCasePersonScreenOperations();
                                                    final boolean deletedStatus = objblAddORUpdateCasePersonScreenOperations
                                                            .checkIfCasePersonLinkDeleted(tempCasePersonLink.getId());

                                                    holder.casePersonDeleteBtn.setClickable(false);
                                                    dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                            getActivity(),
                                                            getResources().getString(2131230779),
                                                            SharedVariables.globalContext.getString(2131231713),
                                                            SharedVariables.globalContext.getString(2131231342),
                                                            new LPDialogTwoButtonsClickInterface() {

                                                                @Override
                                                                public void cancelButtonClick(DialogInterface dialog, int id) {
                                                                    Log.e("ClientDetailsFragment",
                                                                            "dialog contains object cancel button clicked");
                                                                    dialog.dismiss();
                                                                    if (holder != null && holder.casePersonDeleteBtn != null) {
                                                                        holder.casePersonDeleteBtn.setClickable(true);
                                                                    }
                                                                }

                                                                @Override
                                                                public void continueButtonClick(DialogInterface dialog, int id) {
                                                                    Log.e("ClientDetailsFragment",
                                                                            "dialog contains object continue button clicked");
                                                                    dialog.dismiss();
                                                                    if (!deletedStatus) {
                                                                        tempCasePersonLink.setIsCasePersonDeleted(true);
                                                                        tempCasePersonLink.setIsCasePersonUploadPending(true);
                                                                        Date upatedDate = objBLCommonOperations
                                                                                .convertStringToDate(objBLCommonOperations.date());
                                                                        tempCasePersonLink.setCasePersonUpdatedTimestamp(upatedDate);
                                                                        objblAddORUpdateCasePersonScreenOperations.updtaeCasePersonInDB(
                                                                                getActivity(), tempCasePersonLink, null, false);
                                                                    }
                                                                }
                                                            });
                                                }
                                            } else {
                                                SharedVariables.showAlertMessage(
                                                        SharedVariables.globalContext.getString(2131230887),
                                                        getActivity());
                                            }
                                        }
                                    });

                                    holder.casePersonEdtBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (blPreferencesOperations.ifUserCan(504)) {
                                                    Intent i = new Intent(getActivity(), UpdateCasePersonScreen.class);
                                                    Bundle b = new Bundle();
                                                    b.putParcelable("objclsCasePerson", temCasePerson);
                                                    b.putParcelable("objclsCasePersonLink", tempCasePersonLink);
                                                    i.putExtras(b);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivityForResult(i, 10);
                                                } else {
                                                    SharedVariables.showAlertMessage(
                                                            SharedVariables.globalContext.getString(2131230887),
                                                            getActivity());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    if (temCasePerson.getPersonEmailAddress() != null) {
                                        if (temCasePerson.getPersonEmailAddress().length() > 0) {
                                            holder.casePersonEmailImage.setVisibility(View.VISIBLE);
                                            holder.emailTxtView.setVisibility(View.VISIBLE);

                                            SpannableString content = new SpannableString(
                                                    temCasePerson.getPersonEmailAddress());
                                            content.setSpan(new UnderlineSpan(), 0,
                                                    temCasePerson.getPersonEmailAddress().length(), 0);
                                            holder.emailTxtView.setText(content);
                                        } else {
                                            holder.casePersonEmailImage.setVisibility(View.GONE);
                                            holder.emailTxtView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        holder.casePersonEmailImage.setVisibility(View.GONE);
                                        holder.emailTxtView.setVisibility(View.GONE);
                                    }

                                    holder.emailTxtView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Log.e("ClientDetailFragment", "email click");
                                            emailAddressForEmailClickRequest = temCasePerson.getPersonEmailAddress();
                                            objBLCommonOperations.emailAddressClick(getActivity(),
                                                    emailAddressForEmailClickRequest);
                                        }
                                    });

                                    if (StringUtils.isNotBlank(temCasePerson.getPersonGender())) {
                                        if (temCasePerson.getPersonGender().substring(0, 1).equalsIgnoreCase("M")) {
                                            holder.casePersonManImage.setImageResource(2130837820);
                                            holder.casePersonManImage.setVisibility(View.VISIBLE);
                                        } else {
                                            if (temCasePerson.getPersonGender().substring(0, 1).equalsIgnoreCase("F")) {
                                                holder.casePersonManImage.setImageResource(2130837723);
                                                holder.casePersonManImage.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.casePersonManImage.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        holder.casePersonManImage.setVisibility(View.GONE);
                                    }

                                    // ---------- person name ---------//
                                    String firstLastName = null;

                                    if (StringUtils.isNotBlank(temCasePerson.getPersonFirstName())) {
                                        firstLastName = temCasePerson.getPersonFirstName();
                                    }

                                    if ((StringUtils.isNotBlank(temCasePerson.getPersonLastName()) && firstLastName != null)) {
                                        firstLastName = firstLastName + " " + temCasePerson.getPersonLastName();
                                    }

                                    // ---------- relationship and age ---------//
                                    String relationShip = null;

                                    if (tempCasePersonLink.getCasePersonRelationShipID() != null
                                            && StringUtils.isNotBlank(tempCasePersonLink
                                                    .getCasePersonRelationShipID().toString())) {
                                        relationShip = objBLCommonOperations
                                                .BLgetCaseRelationshipText(tempCasePersonLink
                                                        .getCasePersonRelationShipID());
                                    }

                                    if (temCasePerson.getPersonDOB() != null
                                            && temCasePerson.getPersonDOB().toString().length() > 0) {
                                        if (StringUtils.isNotBlank(relationShip)) {
                                            String dateOfBirthdiff = null;
                                            try {
                                                dateOfBirthdiff = objBLCommonOperations
                                                        .convertDateToString(temCasePerson.getPersonDOB());

                                                if (StringUtils.isNotBlank(dateOfBirthdiff)) {
                                                    relationShip = relationShip
                                                            + "( "
                                                            + objBLCommonOperations.ageInYears(dateOfBirthdiff)
                                                            + SharedVariables.globalContext.getString(2131231712)
                                                            + " )";
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    if (StringUtils.isNotBlank(relationShip)) {
                                        holder.relationshipTxtView.setText(relationShip);
                                        holder.relationshipTxtView.setVisibility(View.VISIBLE);
                                        holder.img_relation_ship.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.relationshipTxtView.setVisibility(View.GONE);
                                        holder.img_relation_ship.setVisibility(View.GONE);
                                    }

                                    // --------- first and last name ----------//
                                    if (StringUtils.isNotBlank(firstLastName)) {
                                        holder.casePersonFrstLastNameTxtViw
                                                .setText(SharedVariables.capitalize(firstLastName));
                                        holder.casePersonFrstLastNameTxtViw.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.casePersonFrstLastNameTxtViw.setVisibility(View.GONE);
                                    }

                                    // ---------- license number and state ---------//
                                    String licenceNumberState = "";
                                    String licenceNumber = temCasePerson.getPersonLicenseNumber();

                                    String state = temCasePerson.getPersonLicenseState();

                                    if ((licenceNumber == null && state == null)) {
                                        holder.LicenceNumberStateTxtViw.setVisibility(View.VISIBLE);
                                    } else {
                                        if (StringUtils.isNotBlank(licenceNumber)) {
                                            licenceNumberState = licenceNumberState + licenceNumber;
                                        }

                                        if (StringUtils.isNotBlank(state)) {
                                            licenceNumberState = licenceNumberState + " " + state;
                                        } else {
                                            licenceNumberState = licenceNumberState + state;
                                        }

                                        if (StringUtils.isNotBlank(licenceNumberState)) {
                                            holder.LicenceNumberStateTxtViw.setVisibility(View.VISIBLE);
                                            holder.LicenceNumberStateTxtViw.setText(licenceNumberState);
                                        } else {
                                            holder.LicenceNumberStateTxtViw.setVisibility(View.GONE);
                                        }
                                    }

                                    String mobilePhone = temCasePerson.getPersonMobilePhone();
                                    String homePhone = temCasePerson.getPersonHomePhone();
                                    String workPhone1 = temCasePerson.getPersonWorkPhone1();
                                    String workPhone2 = temCasePerson.getPersonWorkPhone2();

                                    // ---- set under line ---//
                                    SpannableString contentOfMobilePhone = new SpannableString(mobilePhone);
                                    contentOfMobilePhone.setSpan(new UnderlineSpan(), 0, mobilePhone.length(), 0);

                                    SpannableString contentOfHomePhone = new SpannableString(homePhone);
                                    contentOfHomePhone.setSpan(new UnderlineSpan(), 0, homePhone.length(), 0);

                                    SpannableString contentOfWorkPhone1 = new SpannableString(workPhone1);
                                    contentOfWorkPhone1.setSpan(new UnderlineSpan(), 0, workPhone1.length(), 0);

                                    SpannableString contentOfWorkPhone2 = new SpannableString(workPhone2);
                                    contentOfWorkPhone2.setSpan(new UnderlineSpan(), 0, workPhone2.length(), 0);

                                    String fax = temCasePerson.getPersonFaxPhone();

                                    View caseContactPhoneVS[] = {holder.r00v, holder.r01v, holder.r10v, holder.r11v,
                                            holder.r20v};

                                    ImageView caseContactPhoneIS[] = {holder.r00i, holder.r01i, holder.r10i,
                                            holder.r11i, holder.r20i};

                                    TextView caseContactPhoneTS[] = {holder.r00t, holder.r01t, holder.r10t,
                                            holder.r11t, holder.r20t};

                                    for (View view : caseContactPhoneVS) {
                                        view.setVisibility(View.VISIBLE);
                                    }

                                    int cc = 0;
                                    if (StringUtils.isNotBlank(mobilePhone)) {
                                        caseContactPhoneTS[cc].setText(contentOfMobilePhone);
                                        caseContactPhoneIS[cc].setImageResource(2130837825);
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(homePhone)) {
                                        caseContactPhoneTS[cc].setText(contentOfHomePhone);
                                        caseContactPhoneIS[cc].setImageResource(2130837789);
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(workPhone1)) {
                                        caseContactPhoneTS[cc].setText(contentOfWorkPhone1);
                                        caseContactPhoneIS[cc].setImageResource(2130837967);
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(workPhone2)) {
                                        caseContactPhoneTS[cc].setText(contentOfWorkPhone2);
                                        caseContactPhoneIS[cc].setImageResource(2130837967);
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(fax)) {
                                        caseContactPhoneTS[cc].setText(fax);
                                        caseContactPhoneIS[cc].setImageResource(2130837722);
                                        cc++;
                                    }

                                    holder.r00t.setOnClickListener(new PhoneNumberClickListener());
                                    holder.r01t.setOnClickListener(new PhoneNumberClickListener());
                                    holder.r10t.setOnClickListener(new PhoneNumberClickListener());
                                    holder.r11t.setOnClickListener(new PhoneNumberClickListener());

                                    for (; cc < caseContactPhoneVS.length; cc++) {
                                        caseContactPhoneVS[cc].setVisibility(View.GONE);
                                    }

                                    // --------------end phone no------------//

                                } else if (mergeList.get(casePersonPosition) instanceof ClsCasePlaceWithLink) {

                                    holder.getBusinessMapLayout.setVisibility(View.VISIBLE);

                                    final ClsCasePlaceWithLink clsCasePlaceWithLinkObj = (ClsCasePlaceWithLink) mergeList
                                            .get(casePersonPosition);

                                    final clsPlace tempPlace = clsCasePlaceWithLinkObj.getObjClsPlace();
                                    final clsCasePlaceLink tempCasePlaceLink = clsCasePlaceWithLinkObj
                                            .getObjClsCasePlaceLink();

                                    holder.addCasePersonAddressBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (blPreferencesOperations.ifUserCan(504)) {
                                                    Intent i = new Intent(getActivity(), AddBussinessAddressScreen.class);
                                                    Bundle b = new Bundle();
                                                    b.putInt("BussinessAddressPlaceID", tempPlace.getPlaceID());
                                                    b.putLong("BussinessAddressPlaceSLNO", tempPlace.getId());
                                                    i.putExtras(b);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivityForResult(i, 10);
                                                } else {
                                                    SharedVariables.showAlertMessage(
                                                            SharedVariables.globalContext.getString(2131230887),
                                                            getActivity());
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });

                                    holder.casePersonDeleteBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (blPreferencesOperations.ifUserCan(504)) {
                                                if (dialog == null || !dialog.isShowing()) {
                                                    holder.placedeleteimage.setClickable(false);
                                                    final BLCasePlaceLinkOperations objOperations = new BLCasePlaceLinkOperations();

                                                    dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                            getActivity(),
                                                            getResources().getString(2131230780),
                                                            SharedVariables.globalContext.getString(2131231713),
                                                            SharedVariables.globalContext.getString(2131231342),
                                                            new LPDialogTwoButtonsClickInterface() {

                                                                @Override
                                                                public void cancelButtonClick(DialogInterface dialog, int id) {
                                                                    Log.e("ClientDetailsFragment",
                                                                            "dialog contains object cancel button clicked");
                                                                    dialog.dismiss();
                                                                    if (holder != null && holder.placedeleteimage != null) {
                                                                        holder.placedeleteimage.setClickable(true);
                                                                    }
                                                                }

                                                                @Override
                                                                public void continueButtonClick(DialogInterface dialog, int id) {
                                                                    Log.e("ClientDetailsFragment",
                                                                            "dialog contains object continue button clicked");
                                                                    dialog.dismiss();
                                                                    if (tempCasePlaceLink != null) {
                                                                        if (!objOperations.checkIfCasePlaceLinkDeleted(tempCasePlaceLink
                                                                                .getId())) {
                                                                            tempCasePlaceLink.setIsCasePlaceLinkDeleted(true);
                                                                            tempCasePlaceLink.setIsCasePlaceUploadPending(true);
                                                                            Date date = objBLCommonOperations
                                                                                    .convertStringToDate(objBLCommonOperations.date());
                                                                            tempCasePlaceLink.setCasePlaceUpdatedTimestamp(date);
                                                                            objOperations.updtaeCasePlaceInDB(getActivity(),
                                                                                    tempCasePlaceLink, null, false);
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                }
                                            } else {
                                                SharedVariables.showAlertMessage(
                                                        SharedVariables.globalContext.getString(2131230887),
                                                        getActivity());
                                            }
                                        }
                                    });

                                    holder.casePersonEdtBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (blPreferencesOperations.ifUserCan(504)) {
                                                    Intent i = new Intent();
                                                    i.setClass(getActivity(), UpdatePlaceScreen.class);
                                                    Bundle b = new Bundle();
                                                    b.putParcelable("clsPlace", tempPlace);
                                                    b.putParcelable("objCasePlaceLink", tempCasePlaceLink);
                                                    b.putBoolean(getResources().getString(2131231538), false);
                                                    i.putExtras(b);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivityForResult(i, 0);
                                                } else {
                                                    SharedVariables.showAlertMessage(
                                                            SharedVariables.globalContext.getString(2131230887),
                                                            getActivity());
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });

                                    holder.casePersonEmailImage.setVisibility(View.GONE);
                                    holder.emailTxtView.setVisibility(View.GONE);
                                    holder.casePersonManImage.setVisibility(View.GONE);
                                    holder.img_relation_ship.setVisibility(View.GONE);
                                    holder.relationshipTxtView.setVisibility(View.GONE);

                                    // --------- relationship -----//
                                    String place_relationship = null;

                                    if (tempCasePlaceLink != null
                                            && tempCasePlaceLink.getCasePlaceRelationshipID() != null
                                            && StringUtils.isNotBlank(tempCasePlaceLink.getCasePlaceRelationshipID()
                                                    .toString())) {
                                        place_relationship = objBLCommonOperations
                                                .BLgetCaseRelationshipText(tempCasePlaceLink.getCasePlaceRelationshipID());
                                    }

                                    if (tempPlace.getIsCourtPlace()) {
                                        holder.casePersonManImage.setImageResource(2130837662);
                                        holder.casePersonManImage.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.casePersonManImage.setVisibility(View.GONE);
                                    }

                                    if ((StringUtils.isNotBlank(tempPlace.getPlaceName()) || StringUtils
                                            .isNoneBlank(place_relationship))) {
                                        holder.casePersonFrstLastNameTxtViw.setVisibility(View.VISIBLE);
                                        holder.casePersonFrstLastNameTxtViw.setText(SharedVariables
                                                .capitalize(tempPlace.getPlaceName())
                                                + " ("
                                                + place_relationship
                                                + ") ");
                                    } else {
                                        holder.casePersonFrstLastNameTxtViw.setVisibility(View.GONE);
                                    }

                                    holder.LicenceNumberStateTxtViw.setVisibility(View.GONE);
                                    holder.relationshipTxtView.setVisibility(View.GONE);

                                    Log.e("ClientDetailsFragment", "place relationship type:" + place_relationship);

                                    String placeMobilePhone = tempPlace.getPlaceMobilePhone();
                                    String placeHomePhone = tempPlace.getPlaceHomePhone();
                                    String placeWOrkPhone = tempPlace.getPlaceWorkPhone();

                                    SpannableString contentOfMobilePhone = new SpannableString(placeMobilePhone);
                                    contentOfMobilePhone.setSpan(new UnderlineSpan(), 0, placeMobilePhone.length(), 0);

                                    SpannableString contentOfHomePhone = new SpannableString(placeHomePhone);
                                    contentOfHomePhone.setSpan(new UnderlineSpan(), 0, placeHomePhone.length(), 0);

                                    SpannableString contentOfWorkPhone = new SpannableString(placeWOrkPhone);
                                    contentOfWorkPhone.setSpan(new UnderlineSpan(), 0, placeWOrkPhone.length(), 0);

                                    String placefaxPhone = "";
                                    SpannableString contentOffaxPhone = new SpannableString(placefaxPhone);
                                    contentOffaxPhone.setSpan(new UnderlineSpan(), 0, placefaxPhone.length(), 0);

                                    holder.r00t.setOnClickListener(new PhoneNumberClickListener());
                                    holder.r01t.setOnClickListener(new PhoneNumberClickListener());
                                    holder.r10t.setOnClickListener(new PhoneNumberClickListener());
                                    holder.r11t.setOnClickListener(new PhoneNumberClickListener());

                                    View caseContactPhoneVS[] = {holder.r00v, holder.r01v, holder.r10v, holder.r11v,
                                            holder.r20v};

                                    ImageView caseContactPhoneIS[] = {holder.r00i, holder.r01i, holder.r10i,
                                            holder.r11i, holder.r20i};

                                    ImageView caseContactPhoneIM[] = {holder.r11i_mobile1, holder.r01i, holder.r10i,
                                            holder.r11i, holder.r20i};

                                    ImageView caseContactPhoneISM[] = {holder.r00i, holder.r10i_mobile, holder.r10i,
                                            holder.r11i, holder.r20i};

                                    ImageView caseContactPhoneISS[] = {holder.r00i, holder.r01i, holder.r10i_mobile1,
                                            holder.r11i, holder.r20i};

                                    TextView caseContactPhoneTS[] = {holder.r00t, holder.r01t, holder.r10t,
                                            holder.r11t, holder.r20t};

                                    for (View view : caseContactPhoneVS) {
                                        view.setVisibility(View.VISIBLE);
                                    }
                                    int cc = 0;

                                    if (StringUtils.isNotBlank(placeHomePhone)) {
                                        caseContactPhoneTS[cc].setText(contentOfHomePhone);
                                        caseContactPhoneIM[cc].setVisibility(View.GONE);
                                        caseContactPhoneISM[cc].setVisibility(View.GONE);
                                        caseContactPhoneISS[cc].setVisibility(View.GONE);
                                        caseContactPhoneIS[cc].setImageResource(2130837789);
                                        caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                        cc++;
                                    }

                                    if (StringUtils.isNotBlank(placeWOrkPhone)) {
                                        caseContactPhoneTS[cc].setText(contentOfWorkPhone);
                                        caseContactPhoneIM[cc].setVisibility(View.GONE);
                                        caseContactPhoneISM[cc].setVisibility(View.GONE);
                                        caseContactPhoneISS[cc].setVisibility(View.GONE);
                                        caseContactPhoneIS[cc].setImageResource(2130837967);
                                        caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(placeMobilePhone)) {
                                        caseContactPhoneTS[cc].setText(contentOfMobilePhone);
                                        // the mobile icon lives in a different image view for each row
                                        if (cc == 0) {
                                            caseContactPhoneIM[cc].setVisibility(View.VISIBLE);
                                            caseContactPhoneIS[cc].setVisibility(View.GONE);
                                            caseContactPhoneISM[cc].setVisibility(View.GONE);
                                            caseContactPhoneISS[cc].setVisibility(View.GONE);
                                        } else if (cc == 1) {
                                            caseContactPhoneIM[cc].setVisibility(View.GONE);
                                            caseContactPhoneIS[cc].setVisibility(View.GONE);
                                            caseContactPhoneISM[cc].setVisibility(View.VISIBLE);
                                            caseContactPhoneISS[cc].setVisibility(View.GONE);
                                        } else {
                                            caseContactPhoneIM[cc].setVisibility(View.GONE);
                                            caseContactPhoneIS[cc].setVisibility(View.GONE);
                                            caseContactPhoneISM[cc].setVisibility(View.GONE);
                                            caseContactPhoneISS[cc].setVisibility(View.VISIBLE);
                                        }
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(placefaxPhone)) {
                                        caseContactPhoneTS[cc].setText(contentOffaxPhone);
                                        caseContactPhoneIS[cc].setImageResource(2130837967);
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(placefaxPhone)) {
                                        caseContactPhoneTS[cc].setText(placefaxPhone);
                                        caseContactPhoneIS[cc].setImageResource(2130837722);
                                        cc++;
                                    }
                                    for (; cc < caseContactPhoneVS.length; cc++) {
                                        caseContactPhoneVS[cc].setVisibility(View.GONE);
                                    }

                                    String txtadd1add2 = "";
                                    if (StringUtils.isNotBlank(tempPlace.getPlaceAddressLine1())) {
                                        txtadd1add2 = txtadd1add2 + tempPlace.getPlaceAddressLine1() + " ";
                                    }

                                    if (StringUtils.isNotBlank(tempPlace.getPlaceAddressLine2())) {
                                        txtadd1add2 = txtadd1add2 + tempPlace.getPlaceAddressLine2();
                                    }

                                    if (StringUtils.isNotBlank(txtadd1add2)) {
                                        holder.busAddLine.setText(WordUtils.capitalize(txtadd1add2));
                                        holder.busAddLine.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.busAddLine.setVisibility(View.GONE);
                                    }

                                    String txtAdd3Off = tempPlace.getPlaceCity()
                                            + " "
                                            + tempPlace.getPlaceState()
                                            + " "
                                            + tempPlace.getPlaceZip()
                                            + " "
                                            + tempPlace.getPlaceCountry();
                                    if (StringUtils.isNotBlank(txtAdd3Off)) {
                                        holder.busAddress.setText(WordUtils.capitalize(txtAdd3Off));
                                        holder.busAddress.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.busAddress.setVisibility(View.GONE);
                                    }

                                    if (StringUtils.isNotBlank(tempPlace.getPlaceMemo())) {
                                        holder.busAddCountry.setText(tempPlace.getPlaceMemo());
                                        holder.busAddCountry.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.busAddCountry.setVisibility(View.GONE);
                                    }
                                    final String placeAddress = txtadd1add2 + txtAdd3Off;

                                    holder.getBusinessMapLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (objBLCommonOperations.isValidLocation(getActivity(), placeAddress)) {
                                                try {
                                                    String geoMap = "geo:0,0?q=" + placeAddress;
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geoMap)));
                                                } catch (Exception e) {
                                                    SharedVariables.showAlertMessage("Location Not Found",
                                                            getActivity());
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                SharedVariables.showAlertMessage("Location Not Found", getActivity());
                                            }
                                        }
                                    });
                                }
                            } else {

                                try {
                                    if (childPosition == casepersonPlusPersonAddressCount - 1) {
                                        holder.allchildsrowmainlayout.setBackgroundResource(2130837859);
                                    } else {
                                        holder.allchildsrowmainlayout.setBackgroundResource(2130837611);
                                    }

                                    final String[] casePersonPositionAndPersonAddrssPosition = casePersonAddressMapingPositionsMap
                                            .get(childPosition).split("&");

                                    final int casePersonPosition = Integer
                                            .parseInt(casePersonPositionAndPersonAddrssPosition[1]);

                                    final int PersonAddressPosition = Integer
                                            .parseInt(casePersonPositionAndPersonAddrssPosition[0]);

                                    holder.personaddress_row_root.setVisibility(View.VISIBLE);
                                    holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                                    holder.attorneymainlinearlayout.setVisibility(View.GONE);
                                    holder.charge_row_root.setVisibility(View.GONE);
                                    holder.memo_row_root.setVisibility(View.GONE);
                                    holder.file_row_root.setVisibility(View.GONE);
                                    holder.event_row_root.setVisibility(View.GONE);
                                    holder.place_row_root.setVisibility(View.GONE);
                                    holder.hourslayout.setVisibility(View.GONE);
                                    holder.haddnotslayout.setVisibility(View.GONE);
                                    holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                                    Log.e("ClientDetailsFragment", ""
                                            + (subList.get(PersonAddressPosition)
                                                    .get(casePersonPosition) instanceof clsBusinessAddresses));

                                    if (subList.get(PersonAddressPosition).get(casePersonPosition) instanceof clsPersonAddress) {

                                        final clsPersonAddress objClsPersonAddress = (clsPersonAddress) subList
                                                .get(PersonAddressPosition).get(casePersonPosition);

                                        holder.editDeleteChild.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (blPreferencesOperations.ifUserCan(504)) {
                                                    if (dialog == null || !dialog.isShowing()) {
                                                        final BLAddOrUpdatePersonAddressScreenOperations objAddressScreenOperations = new BLAddOrUpdatePersonAddressScreenOperations();
                                                        final boolean deletedstatus = objAddressScreenOperations
                                                                .checkIfPersonAddressDeleted(objClsPersonAddress.getId());

                                                        holder.editDeleteChild.setClickable(false);
                                                        dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                                getActivity(),
                                                                getResources().getString(2131230770),
                                                                SharedVariables.globalContext.getString(2131231713),
                                                                SharedVariables.globalContext.getString(2131231342),
                                                                new LPDialogTwoButtonsClickInterface() {

                                                                    @Override
                                                                    public void cancelButtonClick(DialogInterface dialog, int id) {
                                                                        Log.e("ClientDetailsFragment",
                                                                                "dialog contains object cancel button clicked");
                                                                        dialog.dismiss();
                                                                        if (holder != null && holder.editDeleteChild != null) {
                                                                            holder.editDeleteChild.setClickable(true);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void continueButtonClick(DialogInterface dialog, int id) {
                                                                        Log.e("ClientDetailsFragment",
                                                                                "dialog contains object continue button clicked");
                                                                        dialog.dismiss();
                                                                        if (objClsPersonAddress != null && !deletedstatus) {
                                                                            objClsPersonAddress.setIsAddressDeleted(true);
                                                                            Date upatedDate = objBLCommonOperations
                                                                                    .convertStringToDate(objBLCommonOperations.date());
                                                                            objClsPersonAddress.setIsPersonAddressUploadPending(true);
                                                                            objClsPersonAddress.setAddressUpdatedTimestamp(upatedDate);
                                                                            objAddressScreenOperations.updatePersonAddressInDB(
                                                                                    getActivity(), objClsPersonAddress, false);
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                } else {
                                                    SharedVariables.showAlertMessage(
                                                            SharedVariables.globalContext.getString(2131230887),
                                                            getActivity());
                                                }
                                            }
                                        });

                                        holder.editBtnChild.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    if (blPreferencesOperations.ifUserCan(504)) {
                                                        Intent i = new Intent(getActivity(),
                                                                UpdateCasePersonAddressScreen.class);
                                                        Bundle b = new Bundle();
                                                        b.putParcelable("clsPersonAddress", objClsPersonAddress);
                                                        i.putExtras(b);
                                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivityForResult(i, 10);
                                                    } else {
                                                        SharedVariables.showAlertMessage(
                                                                SharedVariables.globalContext.getString(2131230887),
                                                                getActivity());
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        });

                                        String line1_second = objClsPersonAddress.getAddressLine1();
                                        String line2_second = objClsPersonAddress.getAddressLine2();
                                        String line31 = WordUtils.capitalize(objClsPersonAddress.getAddressCity().trim());
                                        String line32 = WordUtils.capitalize(objClsPersonAddress.getAddressState().trim());
                                        String line33 = WordUtils.capitalize(objClsPersonAddress.getAddressZip().trim());
                                        String line34 = objClsPersonAddress.getAddressCountry().trim()
                                                .toUpperCase(Locale.getDefault());

                                        final String addressFullInfoInline = line1_second
                                                + " "
                                                + line2_second
                                                + " "
                                                + line31
                                                + " "
                                                + line32
                                                + " "
                                                + line33;

                                        holder.getMapLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (objBLCommonOperations.isValidLocation(getActivity(),
                                                        addressFullInfoInline)) {
                                                    try {
                                                        String geoMap = "geo:0,0?q=" + addressFullInfoInline;
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geoMap)));
                                                    } catch (Exception e) {
                                                        SharedVariables.showAlertMessage("Location Not Found",
                                                                getActivity());
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    SharedVariables.showAlertMessage("Location Not Found",
                                                            getActivity());
                                                }
                                            }
                                        });

                                        if (line1_second != null) {
                                            if (line1_second.trim().length() == 0) {
                                                line1_second = null;
                                            }
                                        }

                                        if (line2_second != null) {
                                            if (line2_second.trim().length() == 0) {
                                                line2_second = null;
                                            }
                                        }

                                        if ((line1_second == null && line2_second == null)) {
                                            holder.textViewAddres1Addres2.setVisibility(View.GONE);
                                        } else {
                                            holder.textViewAddres1Addres2.setVisibility(View.VISIBLE);

                                            if (line1_second != null) {
                                                if (line2_second != null) {
                                                    line1_second = line1_second + "  " + line2_second;
                                                }
                                            } else {
                                                if (line2_second != null) {
                                                    line1_second = line2_second;
                                                } else {
                                                    line1_second = "";
                                                }
                                            }

                                            holder.textViewAddres1Addres2
                                                    .setText(WordUtils.capitalize(line1_second.trim()));
                                        }

                                        if (line31 != null) {
                                            if (line31.trim().length() == 0) {
                                                line31 = null;
                                            }
                                        }

                                        if (line32 != null) {
                                            if (line32.trim().length() == 0) {
                                                line32 = null;
                                            }
                                        }

                                        if (line33 != null) {
                                            if (line33.trim().length() == 0) {
                                                line33 = null;
                                            }
                                        }

                                        if (line34 != null) {
                                            if (line34.trim().length() == 0) {
                                                line34 = null;
                                            }
                                        }

                                        if (line31 == null && line32 == null && line33 == null && line34 == null) {
                                            holder.textViewCityStateZip.setVisibility(View.GONE);
                                        } else {
                                            holder.textViewCityStateZip.setVisibility(View.VISIBLE);

                                            if (line31 != null) {
                                                if (line32 != null) {
                                                    line31 = line31 + "  " + line32;
                                                }
                                                if (line33 != null) {
                                                    line31 = line31 + "  " + line33;
                                                }
                                                if (line34 != null) {
                                                    line31 = line31 + "  " + line34;
                                                }
                                            } else {
                                                if (line32 != null) {
                                                    if (line33 != null) {
                                                        line32 = line32 + "  " + line33;
                                                    }
                                                    if (line34 != null) {
                                                        line32 = line32 + "  " + line34;
                                                    }
                                                    line31 = line32;
                                                } else {
                                                    if (line33 != null) {
                                                        if (line34 != null) {
                                                            line33 = line33 + "  " + line34;
                                                        }
                                                        line31 = line33;
                                                    } else {
                                                        if (line34 != null) {
                                                            line31 = line34;
                                                        } else {
                                                            line31 = "";
                                                        }
                                                    }
                                                }
                                            }

                                            holder.textViewCityStateZip.setText(line31.trim());
                                        }

                                        String memoText = "";
                                        if (objClsPersonAddress.getAddressMemo() != null) {
                                            if (objClsPersonAddress.getAddressMemo().length() > 0) {
                                                memoText = objClsPersonAddress.getAddressMemo();
                                            }
                                        }

                                        if (memoText != null) {
                                            if (memoText.length() > 0) {
                                                holder.textViewMemo.setVisibility(View.VISIBLE);
                                                holder.textViewMemo.setText(memoText);
                                            } else {
                                                holder.textViewMemo.setVisibility(View.GONE);
                                            }
                                        } else {
                                            holder.textViewMemo.setVisibility(View.GONE);
                                        }

                                        String homePhone = objClsPersonAddress.getAddressHomePhone();
                                        String workPhone = objClsPersonAddress.getAddressWorkPhone();
                                        String mobilePhone = objClsPersonAddress.getAddressMobilePhone();

                                        // ---- set under line ---//
                                        SpannableString contentOfMobilePhone = new SpannableString(mobilePhone);
                                        contentOfMobilePhone.setSpan(new UnderlineSpan(), 0, mobilePhone.length(), 0);

                                        SpannableString contentOfHomePhone = new SpannableString(homePhone);
                                        contentOfHomePhone.setSpan(new UnderlineSpan(), 0, homePhone.length(), 0);

                                        SpannableString contentOfWorkPhone = new SpannableString(workPhone);
                                        contentOfWorkPhone.setSpan(new UnderlineSpan(), 0, workPhone.length(), 0);

                                        holder.paR00t.setOnClickListener(new PhoneNumberClickListener());
                                        holder.paR01t.setOnClickListener(new PhoneNumberClickListener());
                                        holder.paR10t.setOnClickListener(new PhoneNumberClickListener());

                                        View caseContactPhoneVS[] = {holder.paR00v, holder.paR01v, holder.paR10v};

                                        ImageView caseContactPhoneIS[] = {holder.paR00i, holder.paR01i, holder.paR10i};

                                        ImageView caseContactPhoneIM[] = {holder.r1i_mobile, holder.paR01i,
                                                holder.paR10i};

                                        ImageView caseContactPhoneISM[] = {holder.paR00i, holder.r1i_mobile1,
                                                holder.paR10i};

                                        TextView caseContactPhoneTS[] = {holder.paR00t, holder.paR01t, holder.paR10t};

                                        if (StringUtils.isBlank(homePhone) && StringUtils.isBlank(workPhone)
                                                && StringUtils.isBlank(mobilePhone)) {
                                            holder.paPhonesView.setVisibility(View.GONE);
                                        } else {
                                            holder.paPhonesView.setVisibility(View.VISIBLE);
                                            int cc = 0;
                                            for (View view : caseContactPhoneVS) {
                                                view.setVisibility(View.VISIBLE);
                                            }
                                            if (StringUtils.isNotBlank(homePhone)) {
                                                caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                caseContactPhoneTS[cc].setText(contentOfHomePhone);
                                                caseContactPhoneIS[cc].setImageResource(2130837789);
                                                caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                                cc++;
                                            }

                                            if (StringUtils.isNotBlank(contentOfMobilePhone)) {
                                                caseContactPhoneTS[cc].setText(mobilePhone);
                                                if (cc == 0) {
                                                    caseContactPhoneIM[cc].setVisibility(View.VISIBLE);
                                                    caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIS[cc].setVisibility(View.GONE);
                                                } else if (cc == 1) {
                                                    caseContactPhoneISM[cc].setVisibility(View.VISIBLE);
                                                    caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIS[cc].setVisibility(View.GONE);
                                                } else {
                                                    caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIS[cc].setImageResource(2130837825);
                                                    caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                                }
                                                cc++;
                                            }

                                            if (StringUtils.isNotBlank(workPhone)) {
                                                caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                                caseContactPhoneTS[cc].setText(contentOfWorkPhone);
                                                caseContactPhoneIS[cc].setImageResource(2130837967);
                                                cc++;
                                            }

                                            for (; cc < caseContactPhoneVS.length; cc++) {
                                                caseContactPhoneVS[cc].setVisibility(View.GONE);
                                            }
                                        }

                                        if ((objClsPersonAddress.getAddressName() != null)) {
                                            if ((objClsPersonAddress.getAddressName().trim().length() > 0)) {
                                                holder.textViewAddressTitle.setVisibility(View.VISIBLE);
                                                holder.textViewAddressTitle.setText(WordUtils
                                                        .capitalize(objClsPersonAddress.getAddressName()));
                                            } else {
                                                holder.textViewAddressTitle.setVisibility(View.GONE);
                                            }
                                        } else {
                                            holder.textViewAddressTitle.setVisibility(View.GONE);
                                        }

                                    } else if (subList.get(PersonAddressPosition)
                                            .get(casePersonPosition) instanceof clsBusinessAddresses) {

                                        final clsBusinessAddresses objClsBusinessAddresses = (clsBusinessAddresses) subList
                                                .get(PersonAddressPosition).get(casePersonPosition);

                                        holder.editDeleteChild.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (blPreferencesOperations.ifUserCan(504)) {
                                                    if (dialog == null || !dialog.isShowing()) {
                                                        final BLAddOrUpdateBussinessAddressScreenOperations objBLOperations = new BLAddOrUpdateBussinessAddressScreenOperations();
                                                        final boolean deletedstatus = objBLOperations
                                                                .checkIfBusinessAddressDeleted(objClsBusinessAddresses
                                                                        .getId());

                                                        holder.editDeleteChild.setClickable(false);
                                                        dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                                getActivity(),
                                                                getResources().getString(2131230770),
                                                                SharedVariables.globalContext.getString(2131231713),
                                                                SharedVariables.globalContext.getString(2131231342),
                                                                new LPDialogTwoButtonsClickInterface() {

                                                                    @Override
                                                                    public void cancelButtonClick(DialogInterface dialog, int id) {
                                                                        Log.e("ClientDetailsFragment",
                                                                                "dialog contains object cancel button clicked");
                                                                        dialog.dismiss();
                                                                        if (holder != null && holder.editDeleteChild != null) {
                                                                            holder.editDeleteChild.setClickable(true);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void continueButtonClick(DialogInterface dialog, int id) {
                                                                        Log.e("ClientDetailsFragment",
                                                                                "dialog contains object continue button clicked");
                                                                        dialog.dismiss();
                                                                        if (objClsBusinessAddresses != null && !deletedstatus) {
                                                                            objClsBusinessAddresses.setIsBusinessAddressDeleted(true);
                                                                            Date upatedDate = objBLCommonOperations
                                                                                    .convertStringToDate(objBLCommonOperations.date());
                                                                            objClsBusinessAddresses.setIsBusinessAddressUploadPending(true);
                                                                            objClsBusinessAddresses.setBusinessAddressUpdatedTimestamp(upatedDate);
                                                                            objBLOperations.updateBusinessAddressInDB(getActivity(),
                                                                                    objClsBusinessAddresses, false);
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                } else {
                                                    SharedVariables.showAlertMessage(
                                                            SharedVariables.globalContext.getString(2131230887),
                                                            getActivity());
                                                }
                                            }
                                        });

                                        holder.editBtnChild.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    if (blPreferencesOperations.ifUserCan(504)) {
                                                        Intent i = new Intent(getActivity(),
                                                                UpdateCaseBusinessAddressScreen.class);
                                                        Bundle b = new Bundle();
                                                        b.putParcelable("clsBusinessAddress", objClsBusinessAddresses);
                                                        i.putExtras(b);
                                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivityForResult(i, 10);
                                                    } else {
                                                        SharedVariables.showAlertMessage(
                                                                SharedVariables.globalContext.getString(2131230887),
                                                                getActivity());
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        });

                                        String line1_second = objClsBusinessAddresses.getBusinessAddressLine1();
                                        String line2_second = objClsBusinessAddresses.getBusinessAddressLine2();
                                        String line31 = WordUtils.capitalize(objClsBusinessAddresses
                                                .getBusinessAddressCity().trim());
                                        String line32 = WordUtils.capitalize(objClsBusinessAddresses
                                                .getBusinessAddressState().trim());
                                        String line33 = WordUtils.capitalize(objClsBusinessAddresses
                                                .getBusinessAddressZip().trim());
                                        String line34 = objClsBusinessAddresses.getBusinessAddressCountry().trim()
                                                .toUpperCase(Locale.getDefault());

                                        final String addressFullInfoInline = line1_second
                                                + " "
                                                + line2_second
                                                + " "
                                                + line31
                                                + " "
                                                + line32
                                                + " "
                                                + line33;

                                        holder.getMapLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (objBLCommonOperations.isValidLocation(getActivity(),
                                                        addressFullInfoInline)) {
                                                    try {
                                                        String geoMap = "geo:0,0?q=" + addressFullInfoInline;
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geoMap)));
                                                    } catch (Exception e) {
                                                        SharedVariables.showAlertMessage("Location Not Found",
                                                                getActivity());
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    SharedVariables.showAlertMessage("Location Not Found",
                                                            getActivity());
                                                }
                                            }
                                        });

                                        if (!SharedVariables.isNotBlank(line1_second)
                                                && !SharedVariables.isNotBlank(line2_second)) {
                                            holder.textViewAddres1Addres2.setVisibility(View.GONE);
                                        } else {
                                            holder.textViewAddres1Addres2.setVisibility(View.VISIBLE);

                                            if (SharedVariables.isNotBlank(line1_second)) {
                                                if (SharedVariables.isNotBlank(line2_second)) {
                                                    line1_second = line1_second + "  " + line2_second;
                                                }
                                            } else {
                                                line1_second = line2_second;
                                            }

                                            holder.textViewAddres1Addres2
                                                    .setText(WordUtils.capitalize(line1_second.trim()));
                                        }

                                        if (!SharedVariables.isNotBlank(line31)
                                                && !SharedVariables.isNotBlank(line32)
                                                && !SharedVariables.isNotBlank(line33)
                                                && !SharedVariables.isNotBlank(line34)) {
                                            holder.textViewCityStateZip.setVisibility(View.GONE);
                                        } else {
                                            holder.textViewCityStateZip.setVisibility(View.VISIBLE);

                                            if (SharedVariables.isNotBlank(line31)) {
                                                if (SharedVariables.isNotBlank(line32)) {
                                                    line31 = line31 + "  " + line32;
                                                }
                                                if (SharedVariables.isNotBlank(line33)) {
                                                    line31 = line31 + "  " + line33;
                                                }
                                                if (SharedVariables.isNotBlank(line34)) {
                                                    line31 = line31 + "  " + line34;
                                                }
                                            } else {
                                                if (SharedVariables.isNotBlank(line32)) {
                                                    if (SharedVariables.isNotBlank(line33)) {
                                                        line32 = line32 + "  " + line33;
                                                    }
                                                    if (SharedVariables.isNotBlank(line34)) {
                                                        line32 = line32 + "  " + line34;
                                                    }
                                                    line31 = line32;
                                                } else {
                                                    if (SharedVariables.isNotBlank(line33)) {
                                                        if (SharedVariables.isNotBlank(line34)) {
                                                            line33 = line33 + "  " + line34;
                                                        }
                                                        line31 = line33;
                                                    } else {
                                                        if (SharedVariables.isNotBlank(line34)) {
                                                            line31 = line34;
                                                        } else {
                                                            line31 = "";
                                                        }
                                                    }
                                                }
                                            }

                                            holder.textViewCityStateZip.setText(line31.trim());
                                        }

                                        String memoText = "";
                                        if (objClsBusinessAddresses.getBusinessAddressMemo() != null) {
                                            if (objClsBusinessAddresses.getBusinessAddressMemo().length() > 0) {
                                                memoText = objClsBusinessAddresses.getBusinessAddressMemo();
                                            }
                                        }

                                        if (memoText != null) {
                                            if (memoText.length() > 0) {
                                                holder.textViewMemo.setVisibility(View.VISIBLE);
                                                holder.textViewMemo.setText(memoText);
                                            } else {
                                                holder.textViewMemo.setVisibility(View.GONE);
                                            }
                                        } else {
                                            holder.textViewMemo.setVisibility(View.GONE);
                                        }

                                        String homePhone = objClsBusinessAddresses.getBusinessAddressHomePhone();
                                        String workPhone = objClsBusinessAddresses.getBusinessAddressWorkPhone();
                                        String mobilePhone = objClsBusinessAddresses.getBusinessAddressMobilePhone();

                                        View caseContactPhoneVS[] = {holder.paR00v, holder.paR01v, holder.paR10v};

                                        ImageView caseContactPhoneIS[] = {holder.paR00i, holder.paR01i, holder.paR10i};

                                        ImageView caseContactPhoneIM[] = {holder.r1i_mobile, holder.paR01i,
                                                holder.paR10i};

                                        ImageView caseContactPhoneISM[] = {holder.paR00i, holder.r1i_mobile1,
                                                holder.paR10i};

                                        TextView caseContactPhoneTS[] = {holder.paR00t, holder.paR01t, holder.paR10t};

                                        // ---- set under line ---//
                                        SpannableString contentOfMobilePhone = new SpannableString(mobilePhone);
                                        contentOfMobilePhone.setSpan(new UnderlineSpan(), 0, mobilePhone.length(), 0);

                                        SpannableString contentOfHomePhone = new SpannableString(homePhone);
                                        contentOfHomePhone.setSpan(new UnderlineSpan(), 0, homePhone.length(), 0);

                                        SpannableString contentOfWorkPhone = new SpannableString(workPhone);
                                        contentOfWorkPhone.setSpan(new UnderlineSpan(), 0, workPhone.length(), 0);
                                        holder.paR00t.setOnClickListener(new PhoneNumberClickListener());
                                        holder.paR01t.setOnClickListener(new PhoneNumberClickListener());
                                        holder.paR10t.setOnClickListener(new PhoneNumberClickListener());

                                        if (StringUtils.isBlank(homePhone) && StringUtils.isBlank(workPhone)
                                                && StringUtils.isBlank(mobilePhone)) {
                                            holder.paPhonesView.setVisibility(View.GONE);
                                        } else {
                                            holder.paPhonesView.setVisibility(View.VISIBLE);
                                            int cc = 0;
                                            for (View view : caseContactPhoneVS) {
                                                view.setVisibility(View.VISIBLE);
                                            }
                                            if (StringUtils.isNotBlank(homePhone)) {
                                                caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                caseContactPhoneTS[cc].setText(contentOfHomePhone);
                                                caseContactPhoneIS[cc].setImageResource(2130837789);
                                                caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                                cc++;
                                            }

                                            if (StringUtils.isNotBlank(contentOfMobilePhone)) {
                                                caseContactPhoneTS[cc].setText(mobilePhone);
                                                if (cc == 0) {
                                                    caseContactPhoneIM[cc].setVisibility(View.VISIBLE);
                                                    caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIS[cc].setVisibility(View.GONE);
                                                } else if (cc == 1) {
                                                    caseContactPhoneISM[cc].setVisibility(View.VISIBLE);
                                                    caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIS[cc].setVisibility(View.GONE);
                                                } else {
                                                    caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIS[cc].setImageResource(2130837825);
                                                    caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                                }
                                                cc++;
                                            }

                                            if (StringUtils.isNotBlank(workPhone)) {
                                                caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                                caseContactPhoneTS[cc].setText(contentOfWorkPhone);
                                                caseContactPhoneIS[cc].setImageResource(2130837967);
                                                cc++;
                                            }

                                            for (; cc < caseContactPhoneVS.length; cc++) {
                                                caseContactPhoneVS[cc].setVisibility(View.GONE);
                                            }
                                        }

                                        if ((objClsBusinessAddresses.getBusinessAddressName() != null)) {
                                            if ((objClsBusinessAddresses.getBusinessAddressName().trim().length() > 0)) {
                                                holder.textViewAddressTitle.setVisibility(View.VISIBLE);
                                                holder.textViewAddressTitle.setText(WordUtils
                                                        .capitalize(objClsBusinessAddresses.getBusinessAddressName()));
                                            } else {
                                                holder.textViewAddressTitle.setVisibility(View.GONE);
                                            }
                                        } else {
                                            holder.textViewAddressTitle.setVisibility(View.GONE);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;

                    case 1:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (attorneyCount == 0) {

                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131230957));
                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.VISIBLE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                            if (childPosition == attorneyCount - 1) {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            } else {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837925);
                            }

                            if (AttorneyArryList.get(childPosition).getAttorneyAssignmentEmployeeID().intValue() != 0) {

                                Log.e("ClientDetailsFragment",
                                        objBLCommonOperations.convertDateToString(AttorneyArryList.get(childPosition)
                                                .getAttorneyAssignmentUpdatedTimestamp()));

                                objBLCommonOperations = new BLCommonOperations();
                                clsEmployee employeeObjForAttorney = objBLCommonOperations
                                        .getEmployeeByEmployeeId(AttorneyArryList.get(childPosition)
                                                .getAttorneyAssignmentEmployeeID());
                                String attorneyName = "";
                                if (employeeObjForAttorney != null) {
                                    attorneyName = employeeObjForAttorney.getEmployeeFirstName()
                                            + " "
                                            + employeeObjForAttorney.getEmployeeLastName();
                                    if (employeeObjForAttorney.getEmployeeAccountStatus()
                                            .equals(SharedVariables.isEmployeeDeleted)) {
                                        holder.attorneyStatus.setVisibility(View.GONE);
                                        holder.attorneyStatus.setText("(" + getString(2131231099) + ")");
                                        holder.attorneyname.setPaintFlags(holder.attorneyname.getPaintFlags()
                                                | Paint.STRIKE_THRU_TEXT_FLAG);
                                    } else {
                                        holder.attorneyStatus.setVisibility(View.GONE);
                                        holder.attorneyname.setPaintFlags(holder.attorneyname.getPaintFlags()
                                                & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                    }
                                }
                                holder.attorneyname.setText(WordUtils.capitalize(attorneyName));
                            }
                        }
                        break;

                    case 2:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (chargesCount == 0) {

                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231037));
                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.VISIBLE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                            if (childPosition == chargesCount - 1) {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            } else {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837925);
                            }

                            String vnumber = ChargeArryList.get(childPosition).getChargeViolationNumber();
                            String vcode = ChargeArryList.get(childPosition).getChargeViolationCode();
                            String vdsec = ChargeArryList.get(childPosition).getChargeViolationDescription();
                            String vfine = ChargeArryList.get(childPosition).getChargeViolationFine();

                            // ----Violation Number code---------//
                            String fullString = null;

                            if (StringUtils.isNotBlank(vnumber)) {
                                fullString = vnumber;
                            }

                            if (StringUtils.isNotBlank(vcode)) {
                                if (fullString != null) {
                                    fullString = fullString + "(" + vcode + ")";
                                } else {
                                    fullString = vcode;
                                }
                            }

                            if (StringUtils.isNotBlank(fullString)) {
                                holder.chargeViolationNumberlayout.setVisibility(View.VISIBLE);
                                holder.chargeViolationNumber.setText(fullString);
                            } else {
                                holder.chargeViolationNumberlayout.setVisibility(View.GONE);
                            }

                            // -----Description and dates--------//
                            String descriptionText = null;
                            if (StringUtils.isNotBlank(vdsec)) {
                                descriptionText = vdsec;
                            }

                            String dateText = null;

                            if (ChargeArryList.get(childPosition).getChargeViolationDate() != null
                                    && ChargeArryList.get(childPosition).getChargeViolationDate().toString().length() > 0) {

                                boolean isTimeRequired = true;
                                if (objBLCommonOperations.datePickerConvertDateTo12HoursString(
                                        ChargeArryList.get(childPosition).getChargeViolationDate()).contains("12:00 AM")) {
                                    isTimeRequired = false;
                                }

                                dateText = objBLCommonOperations.listDateForDisplayInUIWithProperFormat(
                                        objBLCommonOperations.datePickerConvertDateTo12HoursString(ChargeArryList
                                                .get(childPosition).getChargeViolationDate()),
                                        false, isTimeRequired);

                                if (dateText != null) {
                                    if (descriptionText != null) {
                                        descriptionText = descriptionText
                                                + " "
                                                + SharedVariables.globalContext.getString(2131231366)
                                                + " " + dateText;
                                    } else {
                                        descriptionText = SharedVariables.globalContext.getString(2131231366)
                                                + " " + dateText;
                                    }
                                }
                            }

                            if (StringUtils.isNotBlank(descriptionText)) {
                                holder.chargeDescriptionlayout.setVisibility(View.VISIBLE);
                                holder.chargeViolationDescriptionVoilationDate.setText(descriptionText);
                            } else {
                                holder.chargeDescriptionlayout.setVisibility(View.GONE);
                            }

                            // --- fine

                            if (StringUtils.isNotBlank(vfine)) {
                                holder.chargeViolationFine.setVisibility(View.VISIBLE);
                                holder.chargeViolationFine.setText(getString(2131231194) + vfine);
                            } else {
                                holder.chargeViolationFine.setVisibility(View.GONE);
                            }

                            // --------Memo------------//
                            if (StringUtils.isNotBlank(ChargeArryList.get(childPosition).getChargeMemo())) {
                                holder.chargeMemo.setText(ChargeArryList.get(childPosition).getChargeMemo());
                                holder.chargeMemolayout.setVisibility(View.VISIBLE);
                            } else {
                                holder.chargeMemolayout.setVisibility(View.GONE);
                            }

                            holder.chargeDeleteBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (blPreferencesOperations.ifUserCan(504)) {
                                        if (dialog == null || !dialog.isShowing()) {

                                            final clsCharge objclsCharge = ChargeArryList.get(childPosition);

                                            final BLAddOrUpdateChargeScreenOperations objblAddORUpdateChargeScreenOperations = new BLAddOrUpdateChargeScreenOperations();

                                            holder.chargeDeleteBtn.setClickable(false);
                                            dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                    getActivity(),
                                                    getResources().getString(2131230771),
                                                    SharedVariables.globalContext.getString(2131231713),
                                                    SharedVariables.globalContext.getString(2131231342),
                                                    new LPDialogTwoButtonsClickInterface() {

                                                        @Override
                                                        public void cancelButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object cancel button clicked");
                                                            dialog.dismiss();
                                                            if (holder != null && holder.chargeDeleteBtn != null) {
                                                                holder.chargeDeleteBtn.setClickable(true);
                                                            }
                                                        }

                                                        @Override
                                                        public void continueButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object continue button clicked");
                                                            dialog.dismiss();
                                                            if (objclsCharge != null) {
                                                                if (!objblAddORUpdateChargeScreenOperations
                                                                        .checkIfChargeDeleted(objclsCharge.getId())) {
                                                                    objclsCharge.setIsChargeDeleted(true);
                                                                    objclsCharge.setIsChargeUploadPending(true);
                                                                    Date date = objBLCommonOperations
                                                                            .convertStringToDate(objBLCommonOperations.date());
                                                                    objclsCharge.setChargeUpdatedTimestamp(date);
                                                                    objblAddORUpdateChargeScreenOperations.updateChargeToDB(
                                                                            getActivity(), objclsCharge, false);
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        SharedVariables.showAlertMessage(
                                                SharedVariables.globalContext.getString(2131230887),
                                                getActivity());
                                    }
                                }
                            });

                            holder.chargeEditBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (blPreferencesOperations.ifUserCan(504)) {
                                            Intent i = new Intent();
                                            i.setClass(getActivity(), UpdateChargesScreen.class);
                                            Bundle b = new Bundle();
                                            b.putParcelable("clsCharge", (Parcelable) ChargeArryList.get(childPosition));
                                            i.putExtras(b);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivityForResult(i, 0);
                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                        break;

                    case 3:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (memosCount == 0) {
                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231299));
                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.VISIBLE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                            if (childPosition == memosCount - 1) {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            } else {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837925);
                            }

                            try {
                                String givenBy = "";
                                boolean givenByStatus = false;
                                clsEmployee employeeObjForLeadAttorney = objBLCommonOperations
                                        .getEmployeeByEmployeeId(MemoArryList.get(childPosition)
                                                .getMemoCreatedByEmployeeID());
                                if (employeeObjForLeadAttorney != null) {
                                    givenBy = employeeObjForLeadAttorney.getEmployeeFirstName()
                                            + " "
                                            + employeeObjForLeadAttorney.getEmployeeLastName();
                                    if (employeeObjForLeadAttorney.getEmployeeAccountStatus()
                                            .equals(SharedVariables.isEmployeeDeleted)) {
                                        givenByStatus = true;
                                    } else {
                                        givenByStatus = false;
                                    }
                                }

                                if (StringUtils.isNotBlank(givenBy)) {
                                    holder.memoaddedbytextlayout.setVisibility(View.VISIBLE);
                                    holder.memoEmpNameTxtViw.setText(WordUtils.capitalize(givenBy));

                                    if (objBLCommonOperations.isEmployeeAttorney(MemoArryList.get(childPosition)
                                            .getMemoCreatedByEmployeeID())) {
                                        holder.memoimageView1.setImageResource(2130837600);
                                    } else {
                                        holder.memoimageView1.setImageResource(2130837819);
                                    }
                                } else {
                                    holder.memoaddedbytextlayout.setVisibility(View.GONE);
                                }
                                if (givenByStatus) {
                                    holder.memoattorneyStatus.setVisibility(View.GONE);
                                    holder.memoattorneyStatus.setText("(" + getString(2131231099) + ")");
                                    holder.memoEmpNameTxtViw.setPaintFlags(holder.memoEmpNameTxtViw.getPaintFlags()
                                            | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    holder.memoattorneyStatus.setVisibility(View.GONE);
                                    holder.memoEmpNameTxtViw.setPaintFlags(holder.memoEmpNameTxtViw.getPaintFlags()
                                            & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.memoaddedbytextlayout.setVisibility(View.GONE);
                            }

                            // ---- memo date ------//
                            if (MemoArryList.get(childPosition).getMemoAddedTimestamp() != null) {
                                try {
                                    String convertedString = objBLCommonOperations
                                            .convertTimeToLocalTimeZone(objBLCommonOperations
                                                    .convertDateToString(MemoArryList.get(childPosition)
                                                            .getMemoAddedTimestamp()));

                                    String txtMemoAddedtoCase = objBLCommonOperations
                                            .DateForDisplayInUIWithProperFormat(convertedString, false, true, false);

                                    if (txtMemoAddedtoCase != null) {
                                        if (txtMemoAddedtoCase.length() > 0) {
                                            holder.memoaddedbydatelayout.setVisibility(View.VISIBLE);
                                            holder.memoAddedDatetxtViw.setText(txtMemoAddedtoCase);
                                        } else {
                                            holder.memoaddedbydatelayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        holder.memoaddedbydatelayout.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    holder.memoaddedbydatelayout.setVisibility(View.GONE);
                                }
                            } else {
                                holder.memoaddedbydatelayout.setVisibility(View.GONE);
                            }

                            // ---------- MemoText ----------//
                            if (!MemoArryList.get(childPosition).getMemoText().contains("<a href")) {
                                holder.casePdfUrlLinkButton.setVisibility(View.GONE);
                                holder.fffmemolayout.setVisibility(View.VISIBLE);
                                holder.memoTextTxtViw.setText(MemoArryList.get(childPosition).getMemoText());
                            } else {
                                holder.memoTextTxtViw.setText(MemoArryList.get(childPosition).getMemoText()
                                        .substring(0, MemoArryList.get(childPosition).getMemoText().indexOf("<a href")));
                                holder.fffmemolayout.setVisibility(View.GONE);
                                holder.casePdfUrlLinkButton.setVisibility(View.VISIBLE);

                                // the memo ends with a docket link: the url follows "=", the label starts with "Click"
                                final String docketUrlMemoText = MemoArryList.get(childPosition).getMemoText();

                                final String linkString = docketUrlMemoText.substring(
                                        docketUrlMemoText.indexOf("=") + 1,
                                        docketUrlMemoText.indexOf("target") - 1);

                                final String linkEnd = docketUrlMemoText.substring(
                                        docketUrlMemoText.indexOf("Click"),
                                        docketUrlMemoText.indexOf("</a>") - 1);
                                holder.casePdfUrlLinkButton.setText(linkEnd);

                                holder.casePdfUrlLinkButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (blPreferencesOperations.ifUserCan(504)) {
                                            Intent intent = new Intent(getActivity(), DocketViewScreen.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("DisplayUrl", linkString);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    }
                                });
                            }

                            holder.memoMoreBtn.setVisibility(View.GONE);

                            holder.memodeleteimage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (blPreferencesOperations.ifUserCan(504)) {
                                        if (dialog == null || !dialog.isShowing()) {

                                            final clsMemo objclsMemo = MemoArryList.get(childPosition);

                                            final BLAddOrUpdateMemoScreenOperations objblAddORUpdateMemoScreenOperations = new BLAddOrUpdateMemoScreenOperations();

                                            holder.memodeleteimage.setClickable(false);
                                            dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                    getActivity(),
                                                    getResources().getString(2131230778),
                                                    SharedVariables.globalContext.getString(2131231713),
                                                    SharedVariables.globalContext.getString(2131231342),
                                                    new LPDialogTwoButtonsClickInterface() {

                                                        @Override
                                                        public void cancelButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object cancel button clicked");
                                                            dialog.dismiss();
                                                            if (holder != null && holder.memodeleteimage != null) {
                                                                holder.memodeleteimage.setClickable(true);
                                                            }
                                                        }

                                                        @Override
                                                        public void continueButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object continue button clicked");
                                                            dialog.dismiss();
                                                            if (objclsMemo != null) {
                                                                if (!objblAddORUpdateMemoScreenOperations
                                                                        .checkIfMemoDeleted(objclsMemo.getId())) {
                                                                    objclsMemo.setIsMemoDeleted(true);
                                                                    objclsMemo.setIsMemoUploadPending(true);
                                                                    Date date = objBLCommonOperations
                                                                            .convertStringToDate(objBLCommonOperations.date());
                                                                    objclsMemo.setMemoUpdatedTimestamp(date);
                                                                    objblAddORUpdateMemoScreenOperations.updateMemoToDB(
                                                                            getActivity(), objclsMemo, false);
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        SharedVariables.showAlertMessage(
                                                SharedVariables.globalContext.getString(2131230887),
                                                getActivity());
                                    }
                                }
                            });

                            holder.memoEditBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (blPreferencesOperations.ifUserCan(504)) {
                                            Intent i = new Intent(getActivity(), UpdateMemoScreen.class);
                                            Bundle b = new Bundle();
                                            b.putParcelable("clsMemo", (Parcelable) MemoArryList.get(childPosition));
                                            i.putExtras(b);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivityForResult(i, 1);
                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                        break;

                    case 4:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (filesCount == 0) {
                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231192));
                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.VISIBLE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                            if (childPosition == filesCount - 1) {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            } else {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837925);
                            }

                            if (FileArryList.get(childPosition).getFileStoragePath() != null) {

                                if (FileArryList.get(childPosition).getFileStoragePath().endsWith(".gif")
                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".jpg")
                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".JPG")
                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".png")
                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".jpeg")
                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".JPEG")) {

                                    holder.docTypeImgView.setImageResource(2130837759);
                                } else {
                                    if (FileArryList.get(childPosition).getFileStoragePath().endsWith(".txt")
                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".doc")
                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".DOC")
                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".docx")
                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".DOCX")) {

                                        holder.docTypeImgView.setImageResource(2130837687);

                                    } else {
                                        if (FileArryList.get(childPosition).getFileStoragePath().endsWith(".pdf")) {
                                            holder.docTypeImgView.setImageResource(2130837857);
                                        }
                                    }
                                }
                            }

                            if (FileArryList.get(childPosition).getFileName() != null) {
                                if (FileArryList.get(childPosition).getFileName().length() > 0) {
                                    holder.filenamelayout.setVisibility(View.VISIBLE);
                                    holder.filename.setText(WordUtils.capitalize(FileArryList.get(childPosition)
                                            .getFileName()));
                                } else {
                                    holder.filenamelayout.setVisibility(View.GONE);
                                }
                            } else {
                                holder.filenamelayout.setVisibility(View.GONE);
                            }

                            try {
                                String givenBy = "";
                                boolean givenByStatus = false;
                                clsEmployee employeeObjForGivenBy = objBLCommonOperations
                                        .getEmployeeByEmployeeId(FileArryList.get(childPosition)
                                                .getFileCreatedByEmployeeID());

                                if (employeeObjForGivenBy != null) {
                                    givenBy = employeeObjForGivenBy.getEmployeeFirstName()
                                            + " "
                                            + employeeObjForGivenBy.getEmployeeLastName();
                                    if (employeeObjForGivenBy.getEmployeeAccountStatus()
                                            .equals(SharedVariables.isEmployeeDeleted)) {
                                        givenByStatus = true;
                                    } else {
                                        givenByStatus = false;
                                    }
                                }

                                if (givenBy != null) {
                                    if (givenBy.length() > 0) {
                                        holder.fileaddedbytextlayout.setVisibility(View.VISIBLE);
                                        holder.fileaddedbytext.setText(WordUtils.capitalize(givenBy));

                                        if (objBLCommonOperations.isEmployeeAttorney(FileArryList.get(childPosition)
                                                .getFileCreatedByEmployeeID())) {
                                            holder.fileimageView1.setImageResource(2130837600);
                                        } else {
                                            holder.fileimageView1.setImageResource(2130837819);
                                        }
                                    } else {
                                        holder.fileaddedbytextlayout.setVisibility(View.GONE);
                                    }
                                }

                                if (givenByStatus) {
                                    holder.fileattorneyStatus.setVisibility(View.GONE);
                                    holder.fileattorneyStatus.setText("(" + getString(2131231099) + ")");
                                    holder.fileaddedbytext.setPaintFlags(holder.fileaddedbytext.getPaintFlags()
                                            | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    holder.fileattorneyStatus.setVisibility(View.GONE);
                                    holder.fileaddedbytext.setPaintFlags(holder.fileaddedbytext.getPaintFlags()
                                            & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.fileaddedbytextlayout.setVisibility(View.GONE);
                            }

                            if (FileArryList.get(childPosition).getFileAddedTimestamp() != null) {
                                try {
                                    String convertedString = objBLCommonOperations
                                            .convertTimeToLocalTimeZone(objBLCommonOperations
                                                    .convertDateToString(FileArryList.get(childPosition)
                                                            .getFileAddedTimestamp()));

                                    String txtFileAddedtoCase = objBLCommonOperations
                                            .DateForDisplayInUIWithProperFormat(convertedString, false, true, false);

                                    if (txtFileAddedtoCase != null) {
                                        if (txtFileAddedtoCase.length() > 0) {
                                            holder.fileaddedbydatelayout.setVisibility(View.VISIBLE);
                                            holder.fileaddedbydate.setText(txtFileAddedtoCase);
                                        } else {
                                            holder.fileaddedbydatelayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        holder.fileaddedbydatelayout.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    holder.fileaddedbydatelayout.setVisibility(View.GONE);
                                }
                            } else {
                                holder.fileaddedbydatelayout.setVisibility(View.GONE);
                            }

                            holder.file_row_root.setOnClickListener(new View.OnClickListener() {

                                @Override
                                @SuppressLint("WorldReadableFiles")
                                public void onClick(View v) {

                                    if (FileArryList != null && childPosition < FileArryList.size()) {
                                        if (FileArryList.get(childPosition).getFileLocalURLPath() != null) {
                                            if (new File(FileArryList.get(childPosition).getFileLocalURLPath()).exists()
                                                    && !FileArryList.get(childPosition).getIsFileDownloadPending()) {

                                                if (FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".gif")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".jpg")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".JPG")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".png")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".jpeg")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".JPEG")) {

                                                    try {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("imageuri",
                                                                FileArryList.get(childPosition).getFileLocalURLPath());
                                                        bundle.putString("fileName",
                                                                FileArryList.get(childPosition).getFileName());
                                                        Intent imageIntent = new Intent(getActivity(),
                                                                ShowImageFileScreen.class);
                                                        imageIntent.putExtras(bundle);
                                                        imageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        getActivity().startActivity(imageIntent);
                                                    } catch (Exception e) {
                                                    }

                                                } else {
                                                    if (FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".txt")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".doc")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".DOC")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".docx")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".DOCX")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".pdf")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".PDF")) {

                                                            // decrypt the stored file into a temporary file and open it
                                                            try {
                                                                f = new File(getActivity().getFilesDir().getPath()
                                                                        + "/temporaryfile"
                                                                        + FileArryList.get(childPosition).getFileLocalURLPath()
                                                                                .substring(FileArryList.get(childPosition)
                                                                                        .getFileLocalURLPath()
                                                                                        .lastIndexOf(".")));

                                                                f.createNewFile();

                                                                File someFile = new File(FileArryList.get(childPosition)
                                                                        .getFileLocalURLPath());

                                                                FileInputStream someFileInputStream = new FileInputStream(someFile);

                                                                CipherInputStream cis = objBLCommonOperations
                                                                        .decryptFile(someFileInputStream);

                                                                FileOutputStream outputStream = getActivity()
                                                                        .openFileOutput(f.getName(),
                                                                                Context.MODE_PRIVATE);

                                                                byte[] buffer = new byte[1024];
                                                                int count;
                                                                while ((count = cis.read(buffer)) != -1) {
                                                                    outputStream.write(buffer, 0, count);
                                                                }
                                                                outputStream.close();
                                                                cis.close();
                                                                someFileInputStream.close();

                                                                Uri path1 = FileProvider.getUriForFile(getActivity(),
                                                                        getActivity().getPackageName() + ".fileprovider", f);

                                                                Intent pdfIntent = new Intent();
                                                                pdfIntent.setAction(Intent.ACTION_VIEW);
                                                                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                pdfIntent.setDataAndType(path1,
                                                                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                                                                MimeTypeMap.getFileExtensionFromUrl(f
                                                                                        .getAbsolutePath())));

                                                                startActivity(pdfIntent);
                                                                SharedVariables.appNotGoneToBackground = true;
                                                                return;
                                                            } catch (Exception e) {
                                                                e.printStackTrace();

                                                                if (f != null) {
                                                                    if (f.exists()) {
                                                                        f.delete();
                                                                    }
                                                                }
                                                            }
                                                    }
                                                }
                                            } else {

                                                String destinationActivity = "";
                                                if (FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".gif")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".jpg")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".JPG")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".png")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".jpeg")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".JPEG")) {
                                                    destinationActivity = "ShowImageFile";
                                                } else {
                                                    if (FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".txt")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".doc")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".DOC")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".docx")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".DOCX")) {
                                                        destinationActivity = FileArryList.get(childPosition)
                                                                .getFileLocalURLPath().endsWith(".txt") ? "ShowTextFile"
                                                                : "DocumentFile";
                                                    } else if (FileArryList.get(childPosition).getFileLocalURLPath()
                                                            .endsWith(".pdf")) {
                                                        destinationActivity = "ShowPDFFile";
                                                    }
                                                }

                                                try {
                                                    if (objBLCommonOperations.checkInternetConnection(getActivity())) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putParcelable("fileObj",
                                                                (Parcelable) FileArryList.get(childPosition));
                                                        bundle.putString("DestinationActivityName", destinationActivity);

                                                        Intent intentDownload = new Intent(getActivity(),
                                                                FileDownloadingScreen.class);
                                                        intentDownload.putExtras(bundle);
                                                        intentDownload.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        getActivity().startActivity(intentDownload);
                                                    } else {
                                                        SharedVariables.showAlertMessage(
                                                                SharedVariables.globalContext.getString(2131231242),
                                                                getActivity());
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }

                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131231187),
                                                    getActivity());
                                        }
                                    }
                                }
                            });

                            holder.files_delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (blPreferencesOperations.ifUserCan(504)) {
                                        if (dialog == null || !dialog.isShowing()) {

                                            final clsFile objClsFile = FileArryList.get(childPosition);

                                            final BLAddOrUpdateFileScreenOperations objblAddORUpdateFileScreenOperations = new BLAddOrUpdateFileScreenOperations();

                                            holder.files_delete.setClickable(false);
                                            dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                    getActivity(),
                                                    getResources().getString(2131230775),
                                                    SharedVariables.globalContext.getString(2131231713),
                                                    SharedVariables.globalContext.getString(2131231342),
                                                    new LPDialogTwoButtonsClickInterface() {

                                                        @Override
                                                        public void cancelButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object cancel button clicked");
                                                            dialog.dismiss();
                                                            if (holder != null && holder.files_delete != null) {
                                                                holder.files_delete.setClickable(true);
                                                            }
                                                        }

                                                        @Override
                                                        public void continueButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object continue button clicked");
                                                            dialog.dismiss();
                                                            if (objClsFile != null) {
                                                                if (!objblAddORUpdateFileScreenOperations
                                                                        .checkIfFileDeleted(objClsFile.getId())) {
                                                                    objClsFile.setIsFileDeleted(true);
                                                                    objClsFile.setIsFileDataUploadPending(true);
                                                                    Date date = objBLCommonOperations
                                                                            .convertStringToDate(objBLCommonOperations.date());
                                                                    objClsFile.setFileUpdatedTimestamp(date);
                                                                    objblAddORUpdateFileScreenOperations.updateFileInDB(
                                                                            getActivity(), objClsFile, false);
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        SharedVariables.showAlertMessage(
                                                SharedVariables.globalContext.getString(2131230887),
                                                getActivity());
                                    }
                                }
                            });
                        }
                        break;

                    case 5:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (eventsCount == 0) {
                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231174));
                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.VISIBLE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                            if (childPosition == eventsCount - 1) {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            } else {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837925);
                            }

                            if (EventArryList.get(childPosition).getEventTitle() != null) {
                                if (EventArryList.get(childPosition).getEventTitle().length() > 0) {
                                    holder.eventTitle.setVisibility(View.VISIBLE);
                                    holder.eventTitle.setText(WordUtils.capitalize(EventArryList.get(childPosition)
                                            .getEventTitle()));
                                } else {
                                    holder.eventTitle.setVisibility(View.GONE);
                                }
                            } else {
                                holder.eventTitle.setVisibility(View.GONE);
                            }

                            if (EventArryList.get(childPosition).getEventDate() != null) {
                                holder.eventDateTime.setVisibility(View.GONE);

                                boolean isTimeRequired = true;

                                // ------------ start date time calculation--------//
                                if (objBLCommonOperations.datePickerConvertDateTo12HoursString(
                                        EventArryList.get(childPosition).getEventDate()).contains("12:00 AM")) {
                                    isTimeRequired = false;
                                }

                                String startTimeText = objBLCommonOperations.listDateForDisplayInUIWithProperFormat(
                                        objBLCommonOperations.datePickerConvertDateTo12HoursString(EventArryList
                                                .get(childPosition).getEventDate()),
                                        false, isTimeRequired);
                                if (startTimeText != null && startTimeText.trim().length() > 0) {
                                    holder.eventDateTime.setVisibility(View.VISIBLE);
                                    holder.eventDateTime.setText(startTimeText);
                                }

                                // ------------- end date time calculation-------------//
                                String endTimeText = objBLCommonOperations.listDateForDisplayInUIWithProperFormat(
                                        objBLCommonOperations.datePickerConvertDateTo12HoursString(EventArryList
                                                .get(childPosition).getEventEndDate()),
                                        false, isTimeRequired);

                                if (endTimeText != null && endTimeText.trim().length() > 0) {
                                    holder.eventDateTime.setVisibility(View.VISIBLE);
                                    if (startTimeText != null) {
                                        if (startTimeText.trim().length() > 0) {
                                            holder.eventDateTime.setVisibility(View.VISIBLE);
                                            holder.eventDateTime.setText(startTimeText
                                                    + " "
                                                    + SharedVariables.globalContext.getString(2131231626)
                                                    + " " + endTimeText);
                                        }
                                    } else {
                                        holder.eventDateTime.setText(endTimeText);
                                    }
                                }

                            } else {
                                holder.eventDateTime.setVisibility(View.GONE);
                            }

                            if (EventArryList.get(childPosition).getEventMemo() != null) {
                                if (EventArryList.get(childPosition).getEventMemo().length() > 0) {
                                    holder.eventmemolayout.setVisibility(View.VISIBLE);
                                    holder.eventMemo.setText(EventArryList.get(childPosition).getEventMemo());
                                } else {
                                    holder.eventmemolayout.setVisibility(View.GONE);
                                }
                            } else {
                                holder.eventmemolayout.setVisibility(View.GONE);
                            }

                            holder.eventdeleteimage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (blPreferencesOperations.ifUserCan(504)) {
                                        if (dialog == null || !dialog.isShowing()) {

                                            holder.eventdeleteimage.setClickable(false);

                                            final clsEvent objClsEvent = EventArryList.get(childPosition);

                                            final BLAddOrUpdateEventScreenOperations objblAddORUpdateChargeScreenOperations = new BLAddOrUpdateEventScreenOperations();

                                            dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                    getActivity(),
                                                    getResources().getString(2131230774),
                                                    SharedVariables.globalContext.getString(2131231713),
                                                    SharedVariables.globalContext.getString(2131231342),
                                                    new LPDialogTwoButtonsClickInterface() {

                                                        @Override
                                                        public void cancelButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object cancel button clicked");
                                                            dialog.dismiss();
                                                            if (holder != null && holder.eventdeleteimage != null) {
                                                                holder.eventdeleteimage.setClickable(true);
                                                            }
                                                        }

                                                        @Override
                                                        public void continueButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object continue button clicked");
                                                            dialog.dismiss();
                                                            if (objClsEvent != null) {
                                                                if (!objblAddORUpdateChargeScreenOperations
                                                                        .checkIfEventDeleted(objClsEvent.getId())) {
                                                                    objClsEvent.setIsEventDeleted(true);
                                                                    objClsEvent.setIsEventUploadPending(true);
                                                                    Date date = objBLCommonOperations
                                                                            .convertStringToDate(objBLCommonOperations.date());
                                                                    objClsEvent.setEventUpdatedTimestamp(date);
                                                                    objblAddORUpdateChargeScreenOperations.updtaeEventInDB(
                                                                            getActivity(), objClsEvent, false);
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        SharedVariables.showAlertMessage(
                                                SharedVariables.globalContext.getString(2131230887),
                                                getActivity());
                                    }
                                }
                            });

                            holder.eventeditimage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (blPreferencesOperations.ifUserCan(504)) {
                                            Intent i = new Intent(getActivity(), UpdateEventScreen.class);
                                            Bundle b = new Bundle();
                                            b.putParcelable("objclsEvent", (Parcelable) EventArryList.get(childPosition));
                                            i.putExtras(b);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivityForResult(i, 20);
                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                        break;

                    case 6:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (caseHourPlusHoursCount == 0) {

                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231233));
                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);

                            // map values are either "hoursIndex" or "hoursIndex&noteIndex"
                            if (!(caseHoursMapingPositionsMap.get(childPosition).contains("&"))) {

                                if (childPosition == caseHourPlusHoursCount - 1) {
                                    holder.allchildsrowmainlayout.setBackgroundResource(2130837619);
                                } else {
                                    holder.allchildsrowmainlayout.setBackgroundResource(2130837618);
                                }

                                final int positionForHours = Integer.parseInt(caseHoursMapingPositionsMap
                                        .get(childPosition));

                                holder.personaddress_row_root.setVisibility(View.GONE);
                                holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                                holder.attorneymainlinearlayout.setVisibility(View.GONE);
                                holder.charge_row_root.setVisibility(View.GONE);
                                holder.memo_row_root.setVisibility(View.GONE);
                                holder.file_row_root.setVisibility(View.GONE);
                                holder.event_row_root.setVisibility(View.GONE);
                                holder.place_row_root.setVisibility(View.GONE);
                                holder.hourslayout.setVisibility(View.VISIBLE);
                                holder.haddnotslayout.setVisibility(View.GONE);
                                holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                                holder.addnotes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (blPreferencesOperations.ifUserCan(504)) {
                                            Intent i = new Intent(getActivity(), AddHourNoteScreen.class);
                                            Bundle b = new Bundle();
                                            b.putParcelable("clsHoursSpent",
                                                    (Parcelable) CaseHourSpentArryList.get(positionForHours));
                                            i.putExtras(b);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivityForResult(i, 10);
                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    }
                                });

                                holder.hours_delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if ((blPreferencesOperations.ifUserCan(508)
                                                || (CaseHourSpentArryList.get(positionForHours)
                                                        .getHoursSpentEmployeeID().intValue() == SharedVariables.employeeId))) {

                                            if (dialog == null || !dialog.isShowing()) {

                                                holder.hours_delete.setClickable(false);

                                                final clsHoursSpent objclsHoursSpent = CaseHourSpentArryList
                                                        .get(positionForHours);

                                                final BLHoursSpentOperations objblHoursSpentOperations = new BLHoursSpentOperations();

                                                dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                        getActivity(),
                                                        getResources().getString(2131230776),
                                                        SharedVariables.globalContext.getString(2131231713),
                                                        SharedVariables.globalContext.getString(2131231342),
                                                        new LPDialogTwoButtonsClickInterface() {

                                                            @Override
                                                            public void cancelButtonClick(DialogInterface dialog, int id) {
                                                                Log.e("ClientDetailsFragment",
                                                                        "dialog contains object cancel button clicked");
                                                                dialog.dismiss();
                                                                if (holder != null && holder.hours_delete != null) {
                                                                    holder.hours_delete.setClickable(true);
                                                                }
                                                            }

                                                            @Override
                                                            public void continueButtonClick(DialogInterface dialog, int id) {
                                                                Log.e("ClientDetailsFragment",
                                                                        "dialog contains object continue button clicked");
                                                                dialog.dismiss();
                                                                if (objclsHoursSpent != null
                                                                        && !objblHoursSpentOperations
                                                                                .checkIfHoursSpentDeleted(objclsHoursSpent
                                                                                        .getId())) {
                                                                    objclsHoursSpent.setIsHoursSpentDeleted(true);
                                                                    objclsHoursSpent.setIsHoursSpentUploadPending(true);
                                                                    Date date = objBLCommonOperations
                                                                            .convertStringToDate(objBLCommonOperations.date());
                                                                    objclsHoursSpent.setHoursSpentUpdatedTimestamp(date);
                                                                    objblHoursSpentOperations.updateHoursSpentInDB(
                                                                            getActivity(), objclsHoursSpent, false);
                                                                }
                                                            }
                                                        });
                                            }

                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    }
                                });

                                holder.edit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            if ((blPreferencesOperations.ifUserCan(508)
                                                    || (CaseHourSpentArryList.get(positionForHours)
                                                            .getHoursSpentEmployeeID().intValue() == SharedVariables.employeeId))) {
                                                Intent i = new Intent(getActivity(), UpdateHourSpentScreen.class);
                                                Bundle b = new Bundle();
                                                b.putParcelable("objclsCaseHour",
                                                        (Parcelable) CaseHourSpentArryList.get(positionForHours));
                                                i.putExtras(b);
                                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivityForResult(i, 10);
                                            } else {
                                                SharedVariables.showAlertMessage(
                                                        SharedVariables.globalContext.getString(2131230887),
                                                        getActivity());
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });

                                String approved_by = "";

                                // -------- Approve Status -----//
                                clsEmployee employeeObjForApprovedby = objBLCommonOperations
                                        .getEmployeeByEmployeeId(CaseHourSpentArryList.get(positionForHours)
                                                .getHoursSpentApprovedByEmployeeID());

                                boolean approvedByStatus = false;
                                if (employeeObjForApprovedby != null) {
                                    approved_by = employeeObjForApprovedby.getEmployeeFirstName()
                                            + " "
                                            + employeeObjForApprovedby.getEmployeeLastName();

                                    if (employeeObjForApprovedby.getEmployeeAccountStatus()
                                            .equals(SharedVariables.isEmployeeDeleted)) {
                                        approvedByStatus = true;
                                    } else {
                                        approvedByStatus = false;
                                    }
                                }

                                clsEmployee employeeObjForBilledby = objBLCommonOperations
                                        .getEmployeeByEmployeeId(CaseHourSpentArryList.get(positionForHours)
                                                .getHoursSpentEmployeeID());
                                boolean isEmployeeBilled = objBLCommonOperations
                                        .isEmployeeAttorney(CaseHourSpentArryList.get(positionForHours)
                                                .getHoursSpentEmployeeID());

                                String billedBy = "";

                                boolean billedByStatus = false;
                                if (employeeObjForBilledby != null) {
                                    billedBy = employeeObjForBilledby.getEmployeeFirstName()
                                            + " "
                                            + employeeObjForBilledby.getEmployeeLastName();
                                    if (employeeObjForBilledby.getEmployeeAccountStatus()
                                            .equals(SharedVariables.isEmployeeDeleted)) {
                                        billedByStatus = true;
                                    } else {
                                        billedByStatus = false;
                                    }
                                }

                                if (isEmployeeBilled) {
                                    holder.hoursImageView.setImageResource(2130837792);
                                } else {
                                    holder.hoursImageView.setImageResource(2130837819);
                                }

                                if (billedBy != null) {
                                    if (billedBy.length() > 0) {
                                        holder.hoursNameTxtView.setText(WordUtils.capitalize(billedBy));
                                    }
                                }
                                if (billedByStatus) {
                                    holder.hoursattorneyStatus.setVisibility(View.GONE);
                                    holder.hoursattorneyStatus.setText("("
                                            + SharedVariables.globalContext.getString(2131231099) + ")");
                                    holder.hoursNameTxtView.setPaintFlags(holder.hoursNameTxtView.getPaintFlags()
                                            | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    holder.hoursattorneyStatus.setVisibility(View.GONE);
                                    holder.hoursNameTxtView.setPaintFlags(holder.hoursNameTxtView.getPaintFlags()
                                            & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                }

                                if (CaseHourSpentArryList.get(positionForHours).getHoursSpentStartTime() != null) {
                                    if (CaseHourSpentArryList.get(positionForHours).getHoursSpentStartTime().length() > 0) {
                                        holder.hoursfrom.setVisibility(View.VISIBLE);

                                        if (CaseHourSpentArryList.get(positionForHours).getHoursSpentStartTime()
                                                .contains("-")) {
                                            CaseHourSpentArryList.get(positionForHours).setHoursSpentStartTime(
                                                    objBLCommonOperations.listDateForDisplayInUIWithProperFormat(
                                                            objBLCommonOperations.datePickerConvertDateTo12HoursString(objBLCommonOperations
                                                                    .dbInsertStringToDate(CaseHourSpentArryList
                                                                            .get(positionForHours)
                                                                            .getHoursSpentStartTime())),
                                                            false, true));
                                        }
                                        holder.hoursfrom.setText(CaseHourSpentArryList.get(positionForHours)
                                                .getHoursSpentStartTime());

                                    } else {
                                        holder.hoursfrom.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.hoursfrom.setVisibility(View.GONE);
                                }

                                if (CaseHourSpentArryList.get(positionForHours).getHoursSpentEndTime() != null) {
                                    if (CaseHourSpentArryList.get(positionForHours).getHoursSpentEndTime().length() > 0) {
                                        holder.hoursto.setVisibility(View.VISIBLE);

                                        if (CaseHourSpentArryList.get(positionForHours).getHoursSpentEndTime()
                                                .contains("-")) {
                                            CaseHourSpentArryList.get(positionForHours).setHoursSpentEndTime(
                                                    objBLCommonOperations.listDateForDisplayInUIWithProperFormat(
                                                            objBLCommonOperations.datePickerConvertDateTo12HoursString(objBLCommonOperations
                                                                    .dbInsertStringToDate(CaseHourSpentArryList
                                                                            .get(positionForHours)
                                                                            .getHoursSpentEndTime())),
                                                            false, true));
                                        }

                                        holder.hoursto.setText(CaseHourSpentArryList.get(positionForHours)
                                                .getHoursSpentEndTime());

                                    } else {
                                        holder.hoursto.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.hoursto.setVisibility(View.GONE);
                                }

                                int hoursSpentMinutes = CaseHourSpentArryList.get(positionForHours).getNoOfHours();
                                int hoursSpent = hoursSpentMinutes / 60;
                                int minutesSpent = hoursSpentMinutes % 60;
                                if (hoursSpent == 0) {
                                    holder.totalHours.setText(minutesSpent
                                            + " "
                                            + (minutesSpent == 1 ? SharedVariables.globalContext.getString(2131231302)
                                                    : SharedVariables.globalContext.getString(2131231303)));
                                } else {
                                    if (minutesSpent == 0) {
                                        holder.totalHours.setText(hoursSpent
                                                + " "
                                                + (hoursSpent == 1 ? SharedVariables.globalContext.getString(2131231238)
                                                        : SharedVariables.globalContext.getString(2131231239)));
                                    } else {
                                        holder.totalHours.setText(hoursSpent
                                                + " "
                                                + (hoursSpent == 1 ? SharedVariables.globalContext.getString(2131231238)
                                                        : SharedVariables.globalContext.getString(2131231239))
                                                + " "
                                                + minutesSpent
                                                + " "
                                                + (minutesSpent == 1 ? SharedVariables.globalContext.getString(2131231302)
                                                        : SharedVariables.globalContext.getString(2131231303)));
                                    }
                                }

                                // status 1 = pending, 2 = approved
                                if (CaseHourSpentArryList.get(positionForHours).getHoursSpentStatus().intValue() == 1) {

                                    holder.hours_Approve.setVisibility(View.VISIBLE);
                                    holder.hours_delete.setVisibility(View.VISIBLE);
                                    holder.edit.setVisibility(View.VISIBLE);
                                    holder.approvedByTxtView.setVisibility(View.GONE);
                                    holder.approvedBy.setVisibility(View.GONE);

                                } else {
                                    if (CaseHourSpentArryList.get(positionForHours).getHoursSpentStatus().intValue() == 2) {

                                        holder.hours_Approve.setVisibility(View.GONE);
                                        holder.hours_delete.setVisibility(View.GONE);
                                        holder.edit.setVisibility(View.GONE);
                                        holder.approvedByTxtView.setVisibility(View.VISIBLE);
                                        holder.approvedBy.setVisibility(View.VISIBLE);
                                        holder.approvedByTxtView.setText(" " + WordUtils.capitalize(approved_by));

                                        if (approvedByStatus) {
                                            holder.approvedByTxtViewStatus.setVisibility(View.GONE);
                                            holder.approvedByTxtViewStatus.setText(" (" + getString(2131231099) + ")");
                                            holder.approvedByTxtView.setPaintFlags(holder.approvedByTxtView.getPaintFlags()
                                                    | Paint.STRIKE_THRU_TEXT_FLAG);
                                        } else {
                                            holder.approvedByTxtView.setPaintFlags(holder.approvedByTxtView.getPaintFlags()
                                                    & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                        }
                                    }
                                }

                                holder.hours_Approve.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (blPreferencesOperations.ifUserCan(508)) {
                                            if (dialog == null || !dialog.isShowing()) {

                                                holder.hours_delete.setClickable(false);

                                                dialog = new Dialog(getActivity());
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(false);
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                                dialog.setContentView(2130968667);
                                                TextView txt = (TextView) dialog.findViewById(2131690689);
                                                txt.setTypeface(SharedVariables.font);
                                                Button btn = (Button) dialog.findViewById(2131690694);
                                                Button btn1 = (Button) dialog.findViewById(2131690695);
                                                txt.setText(SharedVariables.globalContext.getString(2131230765));
                                                btn.setText(SharedVariables.globalContext.getString(2131231713));
                                                btn1.setText(SharedVariables.globalContext.getString(2131231342));

                                                btn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.dismiss();

                                                        CaseHourSpentArryList.get(positionForHours).setHoursSpentStatus(2);

                                                        CaseHourSpentArryList.get(positionForHours)
                                                                .setHoursSpentApprovedByEmployeeID(SharedVariables.employeeId);

                                                        Date updatedTimeStamp = objBLCommonOperations
                                                                .convertStringToDate(objBLCommonOperations.date());
                                                        CaseHourSpentArryList.get(positionForHours)
                                                                .setHoursSpentUpdatedTimestamp(updatedTimeStamp);

                                                        objBlHoursSpentOperations.updateHoursSpentInDB(getActivity(),
                                                                CaseHourSpentArryList.get(positionForHours), false);

                                                        objCase.getHoursSpent().get(positionForHours).setHoursSpentStatus(2);

                                                        objCase.getHoursSpent().get(positionForHours)
                                                                .setHoursSpentApprovedByEmployeeID(SharedVariables.employeeId);

                                                        objCase.getHoursSpent().get(positionForHours)
                                                                .setHoursSpentUpdatedTimestamp(updatedTimeStamp);

                                                        holder.hours_Approve.setVisibility(View.GONE);
                                                        holder.edit.setVisibility(View.GONE);
                                                        holder.hours_delete.setVisibility(View.GONE);

                                                        holder.approvedByTxtView.setVisibility(View.VISIBLE);
                                                        holder.approvedBy.setVisibility(View.VISIBLE);

                                                        clsEmployee employeeObjForresultApprovedBy = objBLCommonOperations
                                                                .getEmployeeByEmployeeId(SharedVariables.employeeId);

                                                        String resultApprovedBy = employeeObjForresultApprovedBy != null
                                                                ? employeeObjForresultApprovedBy.getEmployeeFirstName()
                                                                        + " "
                                                                        + employeeObjForresultApprovedBy.getEmployeeLastName()
                                                                : "";

                                                        holder.approvedByTxtView.setText(" "
                                                                + WordUtils.capitalize(resultApprovedBy));
                                                        renderIU(false, null, false, false, false, false);
                                                    }
                                                });

                                                btn1.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                                dialog.show();
                                            }
                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    }
                                });

                            } else {

                                try {
                                    if (childPosition == caseHourPlusHoursCount - 1) {
                                        holder.allchildsrowmainlayout.setBackgroundResource(2130837859);
                                    } else {
                                        holder.allchildsrowmainlayout.setBackgroundResource(2130837611);
                                    }

                                    final String[] positionArray = caseHoursMapingPositionsMap.get(childPosition)
                                            .split("&");

                                    final int notesInsideCaseHourPosition = Integer.parseInt(positionArray[1]);
                                    final int caseHour_hoursMapped_Position = Integer.parseInt(positionArray[0]);

                                    clsEmployee employeeObj = objBLCommonOperations
                                            .getEmployeeByEmployeeId(hoursListMap
                                                    .get(caseHour_hoursMapped_Position)
                                                    .get(notesInsideCaseHourPosition)
                                                    .getHoursNoteAddedByEmployeeID());

                                    boolean employeeObjForNoteAddedByStatus = false;
                                    String notesAddedBy = "";
                                    if (employeeObj != null) {
                                        notesAddedBy = employeeObj.getEmployeeFirstName()
                                                + " "
                                                + employeeObj.getEmployeeLastName();

                                        if (employeeObj.getEmployeeAccountStatus()
                                                .equals(SharedVariables.isEmployeeDeleted)) {
                                            employeeObjForNoteAddedByStatus = true;
                                        } else {
                                            employeeObjForNoteAddedByStatus = false;
                                        }
                                    }

                                    holder.personaddress_row_root.setVisibility(View.GONE);
                                    holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                                    holder.attorneymainlinearlayout.setVisibility(View.GONE);
                                    holder.charge_row_root.setVisibility(View.GONE);
                                    holder.memo_row_root.setVisibility(View.GONE);
                                    holder.file_row_root.setVisibility(View.GONE);
                                    holder.event_row_root.setVisibility(View.GONE);
                                    holder.place_row_root.setVisibility(View.GONE);
                                    holder.hourslayout.setVisibility(View.GONE);
                                    holder.haddnotslayout.setVisibility(View.VISIBLE);
                                    holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                                    String hoursNoteText = hoursListMap.get(caseHour_hoursMapped_Position)
                                            .get(notesInsideCaseHourPosition).getHoursNote();

                                    if (hoursNoteText != null) {
                                        if (hoursNoteText.trim().length() == 0) {
                                            hoursNoteText = null;
                                        }
                                    }

                                    if (hoursNoteText != null) {

                                        holder.hoursnotes.setVisibility(View.VISIBLE);

                                        if (hoursNoteText == null) {
                                            hoursNoteText = "";
                                        }

                                        holder.notesadded.setText(WordUtils.capitalize(notesAddedBy));

                                        if (employeeObjForNoteAddedByStatus) {
                                            holder.notesStatus.setVisibility(View.GONE);
                                            holder.notesStatus.setText("(" + getString(2131231099) + ")");
                                            holder.notesadded.setPaintFlags(holder.notesadded.getPaintFlags()
                                                    | Paint.STRIKE_THRU_TEXT_FLAG);
                                        } else {
                                            holder.notesStatus.setVisibility(View.GONE);
                                            holder.notesadded.setPaintFlags(holder.notesadded.getPaintFlags()
                                                    & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                        }

                                        holder.hoursnotes.setText(hoursNoteText.trim());
                                    } else {
                                        holder.hoursnotes.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;

                    case 7:

                        holder.nochildlayout.setVisibility(View.GONE);
                        holder.personaddress_row_root.setVisibility(View.GONE);
                        holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                        holder.attorneymainlinearlayout.setVisibility(View.GONE);
                        holder.charge_row_root.setVisibility(View.GONE);
                        holder.memo_row_root.setVisibility(View.GONE);
                        holder.file_row_root.setVisibility(View.GONE);
                        holder.event_row_root.setVisibility(View.GONE);
                        holder.place_row_root.setVisibility(View.GONE);
                        holder.hourslayout.setVisibility(View.GONE);
                        holder.haddnotslayout.setVisibility(View.GONE);
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        holder.paymentallchildsrowmainlayout.setVisibility(View.VISIBLE);
                        holder.allchildsrowmainlayout.setBackgroundResource(2130837859);

                        holder.invoices_notif_textView.setText("" + invoiceCount);
                        holder.payments_notif_textView.setText("" + paymentCount);
                        holder.future_payments_notif_textView.setText("" + paymentplancount);
                        holder.credits_notif_textView.setText("" + creditcount);

                        holder.invoicesLayoutOnClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), InvoicesListScreen.class);
                                i.putExtra("clsCase", objCase);
                                startActivity(i);
                            }
                        });

                        holder.invoiceListButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), InvoicesListScreen.class);
                                i.putExtra("clsCase", objCase);
                                startActivity(i);
                            }
                        });

                        holder.futurePaymentsLayoutOnClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), FuturePaymentsListScreen.class);
                                i.putExtra("clsCase", objCase);
                                startActivity(i);
                            }
                        });

                        holder.futurePaymentsListButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), FuturePaymentsListScreen.class);
                                i.putExtra("clsCase", objCase);
                                startActivity(i);
                            }
                        });

                        holder.creditsLayoutOnClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), CreditsListScreen.class);
                                i.putExtra("clsCase", objCase);
                                startActivity(i);
                            }
                        });

                        holder.creditListButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), CreditsListScreen.class);
                                i.putExtra("clsCase", objCase);
                                startActivity(i);
                            }
                        });

                        break;

                    case 8:

                        holder.personaddress_row_root.setVisibility(View.GONE);
                        holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                        holder.attorneymainlinearlayout.setVisibility(View.GONE);
                        holder.charge_row_root.setVisibility(View.GONE);
                        holder.memo_row_root.setVisibility(View.GONE);
                        holder.file_row_root.setVisibility(View.GONE);
                        holder.event_row_root.setVisibility(View.GONE);
                        holder.place_row_root.setVisibility(View.GONE);
                        holder.hourslayout.setVisibility(View.GONE);
                        holder.haddnotslayout.setVisibility(View.GONE);
                        holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        if (childPosition == 0) {
                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);

                            holder.case_activities_select_layout.setVisibility(View.VISIBLE);

                            holder.getActivitiesSearchButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (objBLCommonOperations.checkInternetConnection(getActivity())) {
                                        previousSelectedDateStr = dateSelectStr;
                                        previousSelectEntityNameStr = entityNameStr;
                                        objBLCaseActivitiesOperations.getCaseActivitiesFromDB(getActivity(),
                                                objCase.getCaseID(), dateSelectStr, entityNameStr);
                                    } else {
                                        SharedVariables.showAlertMessage(SharedVariables.globalContext.getResources()
                                                .getString(2131231242), getActivity());
                                    }

                                    Log.e("ClientDetailsFragment",
                                            "adapter previousSelectedDateStr:" + previousSelectedDateStr);
                                    Log.e("ClientDetailsFragment",
                                            "adapter previousSelectEntityNameStr:" + previousSelectEntityNameStr);
                                }
                            });

                            holder.select_date_view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final TextView txtView = (TextView) v;
                                    dateSelectArray = getResources().getStringArray(2131623936);
                                    SharedVariables.hideKeyboard(getActivity());
                                    if (dateSelectArray != null && dateSelectArray.length > 0) {
                                        SharedVariables.displayAlertForDropdownSelection(getActivity(),
                                                getResources().getString(2131231678),
                                                dateSelectArray,
                                                dateSelectIndex,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dateSelectStr = dateSelectArray[which];
                                                        txtView.setText(dateSelectStr);
                                                        dateSelectIndex = which;
                                                        dialog.cancel();
                                                    }
                                                });
                                    }
                                }
                            });

                            holder.select_entity_name_view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final TextView txtView = (TextView) v;
                                    entityTableArray = getResources().getStringArray(2131623937);
                                    SharedVariables.hideKeyboard(getActivity());
                                    if (entityTableArray != null && entityTableArray.length > 0) {
                                        SharedVariables.displayAlertForDropdownSelection(getActivity(),
                                                getResources().getString(2131231678),
                                                entityTableArray,
                                                entityTableSelectIndex,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        entityNameStr = entityTableArray[which];
                                                        Log.e("ClientDetailsFragment", "select entity:" + entityNameStr);
                                                        txtView.setText(entityNameStr);
                                                        entityTableSelectIndex = which;
                                                        dialog.cancel();
                                                    }
                                                });
                                    }
                                }
                            });

                        } else {
                            holder.case_activities_select_layout.setVisibility(View.GONE);
                        }

                        Log.e("ClientDetailsFragment", "child postion caseActivitiesCount:" + caseActivitiesCount);
                        Log.e("ClientDetailsFragment", "child postion :" + childPosition);

                        holder.caseActivitiesChildRowLayout.setVisibility(View.VISIBLE);
                        if (caseActivitiesCount == 0) {
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231016));
                            holder.nochildlayout.setVisibility(View.VISIBLE);
                            holder.case_activities_row_Layout.setVisibility(View.GONE);
                        } else {
                            holder.nochildlayout.setVisibility(View.GONE);
                            holder.case_activities_row_Layout.setVisibility(View.VISIBLE);

                            holder.select_entity_name_view.setText(entityNameStr);
                            holder.select_date_view.setText(dateSelectStr);

                            if (childPosition == caseActivitiesCount - 1) {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            } else {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837925);
                            }

                            Log.e("ClientDetailsFragment",
                                    "child postion objCaseActivitiesList:" + String.valueOf(objCaseActivitiesList));
                            String dateText = objBLCommonOperations.DateForDisplayInUIWithProperFormat(
                                    objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations
                                            .convertDateToString(objCaseActivitiesList.get(childPosition)
                                                    .getActivityServerAddedTimestamp())),
                                    false, true, false);

                            holder.case_activities_desc.setText(SharedVariables.capitalize(objCaseActivitiesList
                                    .get(childPosition).getActivityDescription())
                                    + " on " + dateText);

                            if (objBLCommonOperations.isEmployeeAttorney(objCaseActivitiesList.get(childPosition)
                                    .getActivityDoneByEmployeeID())) {
                                holder.img_fax_date.setImageResource(2130837600);
                            } else {
                                holder.img_fax_date.setImageResource(2130837819);
                            }
                        }

                        break;

                    default:
                        break;
                }

                convertView = rowView;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            return convertView;
        }

		// Return a group view. You can load your custom layout here..

		@SuppressLint("InflateParams")
		@Override
		public View getGroupView(int groupPosition,
				final boolean isExpanded, View convertView, ViewGroup parent) {
			ParentViewHolder holder;
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						2130968715, null);
				holder = new ParentViewHolder();
				holder.imgExpandCollapse = (ImageView) convertView
						.findViewById(R.id.imgExpandCollapse);
				// This only runs when a header is first inflated. The same choice is made again
				// after the switch, so recycled headers also get the right icon.
				if (isExpanded) {
					holder.imgExpandCollapse
							.setImageResource(2130837596);
				} else {
					holder.imgExpandCollapse
							.setImageResource(2130837598);
				}
				holder.tvGroupName = (TextView) convertView
						.findViewById(R.id.tvGroupName);

				holder.childCounttxtview = (TextView) convertView
						.findViewById(R.id.tvChildCount);
				holder.eventIconimageView = (ImageView) convertView
						.findViewById(R.id.eventimage);
				holder.eventIconimage = (ImageView) convertView
						.findViewById(R.id.eventimage1);
				holder.activitiesIconimageView = (ImageView) convertView
						.findViewById(R.id.activitiesimage);
				holder.client_file_layout = (LinearLayout) convertView
						.findViewById(R.id.client_file_layout);

				// The shared font is applied once at inflate, since recycled headers keep it.
				holder.tvGroupName.setTypeface(SharedVariables.font);
				holder.childCounttxtview.setTypeface(SharedVariables.font);
				convertView.setTag(holder);
			} else {
				// The tag was set to a ParentViewHolder when the view was inflated, so this cast
				// relies on headers only being made by this method.
				holder = (ParentViewHolder) convertView.getTag();
			}

			// Only expanded groups get a position-dependent background. Group 0 uses its own
			// background when expanded; all collapsed groups share one.
			if (caseChildsExapndcollapseflags[groupPosition]) {

				if (groupPosition != 0)
					holder.client_file_layout
							.setBackgroundResource(2130837927);
				else
					holder.client_file_layout
							.setBackgroundResource(2130837620);

			} else {

				holder.client_file_layout
						.setBackgroundResource(2130837928);
			}
			int groupId = groupPosition;
			// Header views are recycled across groups, so every case sets the visibility of all
			// three icons and the count. A case that skipped one would keep the state left by
			// whichever group last used the view.
			switch (groupId) {
			case 0:
				holder.activitiesIconimageView.setVisibility(View.GONE);
				holder.eventIconimage.setVisibility(View.GONE);
				holder.eventIconimageView
						.setImageResource(2130837817);
				holder.eventIconimageView.setVisibility(View.VISIBLE);
				holder.tvGroupName
						.setText(SharedVariables.globalContext
								.getString(2131231061));
				holder.childCounttxtview
						.setText(""
								+ (casepersonCount + placeCount));
				holder.childCounttxtview.setVisibility(View.VISIBLE);
				break;
			case 1:
				holder.activitiesIconimageView.setVisibility(View.VISIBLE);
				holder.eventIconimage.setVisibility(View.GONE);
				holder.eventIconimageView.setVisibility(View.GONE);
				holder.activitiesIconimageView
						.setImageResource(2130837791);

				holder.tvGroupName.setText(SharedVariables.globalContext
						.getString(2131230956));
				holder.childCounttxtview.setText("" + attorneyCount);
				holder.childCounttxtview.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.activitiesIconimageView.setVisibility(View.GONE);
				holder.eventIconimage.setVisibility(View.GONE);
				holder.eventIconimageView.setVisibility(View.VISIBLE);
				holder.eventIconimageView
						.setImageResource(2130837727);

				holder.tvGroupName.setText(SharedVariables.globalContext
						.getString(2131231038));
				holder.childCounttxtview.setText("" + chargesCount);
				holder.childCounttxtview.setVisibility(View.VISIBLE);
				break;
			case 3:

				holder.activitiesIconimageView.setVisibility(View.GONE);
				holder.eventIconimage.setVisibility(View.GONE);
				holder.eventIconimageView.setVisibility(View.VISIBLE);
				holder.eventIconimageView.setImageResource(2130837725);

				holder.tvGroupName.setText(SharedVariables.globalContext
						.getString(2131231300));
				holder.childCounttxtview.setText("" + memosCount);
				holder.childCounttxtview.setVisibility(View.VISIBLE);
				break;
			case 4:

				holder.activitiesIconimageView.setVisibility(View.GONE);
				holder.eventIconimage.setVisibility(View.GONE);
				holder.eventIconimageView.setVisibility(View.VISIBLE);
				holder.eventIconimageView.setImageResource(2130837735);

				holder.tvGroupName.setText(SharedVariables.globalContext
						.getString(2131231193));
				holder.childCounttxtview.setVisibility(View.VISIBLE);
				holder.childCounttxtview.setText("" + filesCount);
				break;
			case 5:
				holder.activitiesIconimageView.setVisibility(View.GONE);
				// This icon's image is not set in code, so it shows whatever the inflated layout
				// gives it.
				holder.eventIconimage.setVisibility(View.VISIBLE);
				holder.eventIconimageView.setVisibility(View.GONE);
				holder.tvGroupName.setText(SharedVariables.globalContext
						.getString(2131231175));
				holder.childCounttxtview.setText("" + eventsCount);
				holder.childCounttxtview.setVisibility(View.VISIBLE);

				break;
			case 6:
					holder.activitiesIconimageView.setVisibility(View.GONE);
					holder.eventIconimage.setVisibility(View.GONE);
					holder.eventIconimageView.setVisibility(View.VISIBLE);
					holder.eventIconimageView
							.setImageResource(2130837748);

					holder.tvGroupName.setText(SharedVariables.globalContext
							.getString(2131231235));
					holder.childCounttxtview.setText("" + caseHourCount);
					holder.childCounttxtview.setVisibility(View.VISIBLE);

				break;
			case 7:
				holder.activitiesIconimageView.setVisibility(View.GONE);
				holder.eventIconimage.setVisibility(View.GONE);
				holder.eventIconimageView.setVisibility(View.VISIBLE);
				holder.eventIconimageView
						.setImageResource(2130837855);

				holder.tvGroupName
						.setText(SharedVariables.globalContext
								.getString(2131231414));
				// The sum is set as text but the count view is hidden right after. For example, 2
				// invoices + 1 payment + 0 plans + 3 credits gives 6, which is never shown.
				int caseInvoice = (invoiceCount + paymentCount + paymentplancount + creditcount);
				holder.childCounttxtview.setText("" + caseInvoice);
				holder.childCounttxtview.setVisibility(View.GONE);

				break;
			case 8:
				holder.activitiesIconimageView.setVisibility(View.VISIBLE);
				holder.eventIconimageView.setVisibility(View.GONE);
				holder.eventIconimage.setVisibility(View.GONE);
				holder.activitiesIconimageView
						.setImageResource(2130837799);

				holder.tvGroupName.setText(SharedVariables.globalContext
						.getString(2131230892));
				// The count text is not set here. A recycled view may still hold another group's
				// number, which stays hidden only because of this line.
				holder.childCounttxtview.setVisibility(View.GONE);
				break;
			}
			// This must run on every call, not only on inflate, since a recycled header may come
			// from a group with the opposite expanded state.
			if (isExpanded) {
				holder.imgExpandCollapse
						.setImageResource(2130837596);
			} else {
				holder.imgExpandCollapse
						.setImageResource(2130837598);
			}
			return convertView;
		}

		// Return a child count. An empty group still gets one row.

		@Override
		public int getChildrenCount(int groupPosition) {

			// Group 0 sizes its rows from casepersonPlusPersonAddressCount, but its header shows
			// casepersonCount + placeCount. Group 6 likewise sizes rows from
			// caseHourPlusHoursCount while the header shows caseHourCount, so header number and
			// row count can differ.
			switch (groupPosition) {
			case 0:
				if (casepersonPlusPersonAddressCount == 0)
					return 1;
				else
					return casepersonPlusPersonAddressCount;
			case 1:
				if (attorneyCount == 0)
					return 1;
				else
					return attorneyCount;

			case 2:
				if (chargesCount == 0)
					return 1;
				else
					return chargesCount;
			case 3:
				if (memosCount == 0)
					return 1;
				else
					return memosCount;

			case 4:
				if (filesCount == 0)
					return 1;
				else
					return filesCount;
			case 5:
				if (eventsCount == 0)
					return 1;
				else
					return eventsCount;
			case 6:
				if ((caseHourPlusHoursCount) == 0)
					return 1;
				else
					return (caseHourPlusHoursCount);
			// The payment group always has exactly one row, whatever invoiceCount, paymentCount,
			// paymentplancount and creditcount hold.
			case 7: // payment
				return 1;

			case 8:
				if (caseActivitiesCount == 0)
					return 1;
				else
					return caseActivitiesCount;
			// Positions outside 0 to 8 have no rows.
			default:
				return 0;
			}

		}

		// Return a group.

		@Override
		public Object getGroup(int groupPosition) {

			return arrGroupelements[groupPosition];
		}

		@Override
		public int getGroupCount() {

			return arrGroupelements.length;
		}

		@Override
		public long getGroupId(int groupPosition) {

			// Ids equal positions, so they stay stable only while each position keeps the same
			// group.
			return (long) groupPosition;
		}

		@Override
		public boolean hasStableIds() {

			return true;
		}

		// Every child row can be selected

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

		/**
		 * Caches the header views in the convertView tag, so a recycled header skips the
		 * findViewById lookups.
		 */
		class ParentViewHolder {
			ImageView imgExpandCollapse;
			TextView tvGroupName;
			TextView childCounttxtview;
			ImageView eventIconimageView;
			ImageView eventIconimage;
			ImageView activitiesIconimageView;
			LinearLayout client_file_layout;

		}

	}

    public class ClientDetailsFragmentScreenBroadCastReceiver
            extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent != null) {
                String actionStr = intent.getAction();
                if (actionStr != null) {

                    // Mark the current case as pending upload
                    if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_LastUpdateClaimSuccess))) {
                        try {
                            DLCaseDBOperations objCaseDBOprtns = new DLCaseDBOperations();
                            // Reloads from the database so the flag and timestamp are written onto
                            // the stored row rather than a stale copy.
                            caseObject = objCaseDBOprtns.getCaseForCaseSLNO(caseObject.getId());
                            if (caseObject != null) {
                                caseObject.setIsCaseUploadPending(true);
                                // The current date string from date() is parsed back into a Date
                                // to stamp when a child entity last changed.
                                caseObject.setChildEntityUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
                                objCaseDBOprtns.UpdateCaseInDB(caseObject);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_POPULATEDATA_CaseSummary))) {

                        // A missing case extra leaves objCase unchanged and skips the render.
                        if (intent.getParcelableExtra(SharedVariables.globalContext.getString(R.string.PVC_CaseObj)) != null) {
                            objCase = intent.getParcelableExtra(SharedVariables.globalContext.getString(R.string.PVC_CaseObj));

                            renderIU(false, null, false, false, false, false);

                        }
                    }


                    //Filter the New Case Information
                    else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_RefreshCaseAfterSearch))) {
                        ArrayList<Integer> alSearchedCaseList = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.ALSearchedCaseList));
                        // The search broadcasts set the first flag along with the id list. Each
                        // sort broadcast sets a different one: 4th for deadline, 5th for priority,
                        // 6th for ascending. The positions must stay aligned with renderIU's
                        // parameters.
                        renderIU(true, alSearchedCaseList, false, false, false, false);
                    } else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_RefreshClaimAfterSortByAsc))) {
                        ArrayList<Integer> alSearchedCaseList = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.ALSearchedCaseList));
                        renderIU(true, alSearchedCaseList, false, false, false, true);

                    } else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_RefreshClaimAfterSortByDeadLine))) {
                        ArrayList<Integer> alSearchedCaseList = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.ALSearchedCaseList));
                        renderIU(true, alSearchedCaseList, false, true, false, false);

                    } else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_RefreshClaimAfterSortByPriority))) {
                        ArrayList<Integer> alSearchedCaseList = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.ALSearchedCaseList));
                        renderIU(true, alSearchedCaseList, false, false, true, false);
                    }

                    // Hide the list and reset the live case
                    else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_RefreshPendingClaimListFragment_ClearSearch))) {
                        expList.setVisibility(View.GONE);
                        // Resetting to 0L disables the reload in the activity-modification branch.
                        SharedVariables.livecaseslnoindetails = 0L;
                    }

                    // Open GenerateFile screen only once
                    else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_OpenGenerateFileScreen))) {

                        // Every broadcast raises the counter, but only the one that brings it to 1
                        // starts the screen, so several broadcasts in a row open at most one
                        // GenerateFileScreen.
                        SharedVariables.insidegeneratefilescreen++;

                        if (SharedVariables.insidegeneratefilescreen == 1) {

                            Intent intent1 = new Intent(getActivity(), GenerateFileScreen.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("CaseObjForAddFile", caseObject);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        }
                    }

                    // Reload the live case from DB and re-render
                    else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_ActivityModification))) {
                        // 0L means no live case. After a clear-search broadcast, modification
                        // broadcasts are ignored until the live case is set again.
                        if (SharedVariables.livecaseslnoindetails != 0L) {
                            DLCaseDBOperations objCaseDBOprtns = new DLCaseDBOperations();
                            objCase = objCaseDBOprtns.getCaseForCaseSLNO(SharedVariables.livecaseslnoindetails);

                            if (objCase != null) {

                                // Keeps the shared caseObject on the same case as objCase, so
                                // later upload marking and file generation act on the reloaded
                                // case.
                                caseObject = objCase;
                                renderIU(false, null, true, false, false, false);

                            }
                        }
                    }

                    // Refresh case activities.

                    else if (actionStr.equalsIgnoreCase(SharedVariables.globalContext.getString(R.string.braodcasts_refreshcaseactivities))) {
                        renderIU(false, null, false, false, false, false);
                    } else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_RefreshUserListAfterSync))) {
                        enableAll();
                    } else if (actionStr.equals(SharedVariables.globalContext.getResources().getString(R.string.global_single_activity_Refresh_broadcast_screen_string))) {
                        objCaseActivitiesList = intent.getParcelableArrayListExtra(SharedVariables.globalContext.getResources().getString(R.string.put_single_case_activity_string));
                        // A missing list counts as zero activities, so the adapter sees an empty
                        // list instead of a null one.
                        caseActivitiesCount = objCaseActivitiesList != null ? objCaseActivitiesList.size() : 0;
                        adapter.notifyDataSetChanged();
                    } else if (actionStr.equals(SharedVariables.globalContext.getResources().getString(R.string.braodcast_refresh_case_activities_list))) {
                        ArrayList<Integer> alSearchedCaseList = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.braodcast_refresh_case_activities_cases));
                        Log.e("ClientDetailsFragment", "reciver previousSelectedDateStr:" + previousSelectedDateStr);
                        Log.e("ClientDetailsFragment", "reciver previousSelectEntityNameStr:" + previousSelectEntityNameStr);
                        // Refreshes only when the displayed case is among the ids in the
                        // broadcast. A missing list or no displayed case does nothing.
                        if (alSearchedCaseList != null && objCase != null && alSearchedCaseList.contains(objCase.getCaseID())) {
                            // Reuses the earlier filter only when both the date and the entity
                            // name are non-blank. Otherwise it falls back to load-all with the
                            // date type and stores those choices.
                            if (StringUtils.isNotBlank(previousSelectedDateStr) && StringUtils.isNotBlank(previousSelectEntityNameStr))
                                objBLCaseActivitiesOperations.getCaseActivitiesFromDB(getActivity(), objCase.getCaseID(), previousSelectedDateStr, previousSelectEntityNameStr);
                            else {
                                entityNameStr = getResources().getString(R.string.ddl_loadall);
                                dateSelectStr = getResources().getString(R.string.ddl_datetype_date);
                                objBLCaseActivitiesOperations.getCaseActivitiesFromDB(getActivity(), objCase.getCaseID(), dateSelectStr, entityNameStr);

                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Redraws the header of objCase (title, memo, category, creator, added date, status, QR image
     * and tags) and reloads its child tables. With isRefresh the case is read again from the
     * database when its case ID is in casesParamListToRefresh. The other flags tell which
     * broadcast asked for the redraw (activity change, sort by deadline, priority or ascending);
     * the details pane is drawn the same way for all of them.
     */
    private void renderIU(boolean isRefresh, ArrayList<Integer> casesParamListToRefresh,
            boolean isActivityModification, boolean isSortByDeadLine, boolean isSortByPriority,
            boolean isSortByAsc) {
        try {
            if (isRefresh) {
                if (objCase != null && casesParamListToRefresh != null
                        && casesParamListToRefresh.contains(objCase.getCaseID())) {
                    clsCase casefromdb = objBLHomeScreenOperations.getCaseForCaseSLNO(objCase.getId());
                    if (casefromdb != null)
                        objCase = casefromdb;
                }
            }
            if (objCase != null) {
                caseslno = objCase.getId();
                boolean isEmployeeDeleted = false;
                clsEmployee employeeNameIds = objBLCommonOperations.getEmployeeByEmployeeId(objCase
                        .getCaseCreatedByEmployeeID());
                String attornyNameTxt = "";
                if (employeeNameIds != null) {
                    attornyNameTxt = WordUtils.capitalize(employeeNameIds.getEmployeeFirstName() + " "
                            + employeeNameIds.getEmployeeLastName());
                    isEmployeeDeleted = SharedVariables.isEmployeeDeleted.equals(employeeNameIds
                            .getEmployeeAccountStatus());
                }
                attornyNameTxtView.setText(attornyNameTxt);
                if (isEmployeeDeleted) {
                    attorneyStatus.setText("(" + SharedVariables.globalContext.getString(R.string.deleted) + ")");
                    attorneyStatus.setVisibility(View.VISIBLE);
                    attornyNameTxtView.setPaintFlags(attornyNameTxtView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    attorneyStatus.setVisibility(View.GONE);
                    attornyNameTxtView.setPaintFlags(attornyNameTxtView.getPaintFlags()
                            & (~Paint.STRIKE_THRU_TEXT_FLAG));
                }
                if (objBLCommonOperations.isEmployeeAttorney(objCase.getCaseCreatedByEmployeeID())) {
                    attornyImageView.setImageResource(2130837600);
                } else {
                    attornyImageView.setImageResource(2130837819);
                }
                String recievedAt = objBLCommonOperations.convertDateToString(objCase.getCaseAddedTimestamp());
                recievedAt = objBLCommonOperations.convertTimeToLocalTimeZone(recievedAt);
                clientAddedDate.setText(objBLCommonOperations.DateForDisplayInUIWithProperFormat(recievedAt,
                        false, true, false));
                getCaseStatusArray();
                if (arrayStringCaseStatus != null && arrayStringCaseStatus.length > caseStatusindex) {
                    clientStatusTxtView.setText(arrayStringCaseStatus[caseStatusindex]);
                }
                caseTitle.setText(StringUtils.defaultString(objCase.getCaseTitle()).trim()
                        .toUpperCase(Locale.getDefault()));
                if (objCase.getCaseCategoryID() != null) {
                    caseCategory.setText(WordUtils.capitalize(objBLCommonOperations.BLgetCategoriesText(objCase
                            .getCaseCategoryID())));
                    caseCategory.setVisibility(View.VISIBLE);
                } else {
                    caseCategory.setVisibility(View.GONE);
                }
                if (StringUtils.isNotBlank(objCase.getCaseMemo())) {
                    caseMemo.setText(objCase.getCaseMemo().trim());
                    caseMemo.setVisibility(View.VISIBLE);
                } else {
                    caseMemo.setVisibility(View.GONE);
                }
                if (objCase.getCaseID() > 0) {
                    syncLayout.setVisibility(View.VISIBLE);
                } else {
                    syncLayout.setVisibility(View.GONE);
                }
                // The QR side follows the pane width, as on the non-client pane.
                if (bitmap != null) {
                    qrImageView.setImageBitmap(null);
                    bitmap.recycle();
                }
                bitmap = objDetailScreenOperations.getQRImageForClient(getActivity(), objCase,
                        (objBLCommonOperations.getDip(SharedVariables.detailsscreenFragmentWidth) / 4) + 60);
                qrImageView.setImageBitmap(bitmap);
                addCaseTagsToView();
                renderAllChildTabels();
                expList.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (clientStatusTxtView != null) {
            clientStatus = clientStatusTxtView.getText().toString();
        }
    }

    /**
     * Emails the client details as a PDF; the device needs a primary email account. The case is
     * loaded again by caseslno when objCase is null.
     */
    private void sendEmail() {
        if (objBLCommonOperations.IsPrimaryEmailAddressISExistWithDevice()) {
            if (objCase == null) {
                objCase = objBLHomeScreenOperations.getCaseForCaseSLNO(caseslno);
            }
            if (objCase != null) {
                objBLCommonOperations.generatePdfAndEmailFileForClient(getActivity(), objCase);
            }
        } else {
            SharedVariables.showAlertMessage(
                    SharedVariables.globalContext.getString(R.string.emailnotassignedinphone), getActivity());
        }
    }

    /**
     * Opens the same add-child screen as the phone's client details, for objCase. The result comes
     * back to onActivityResult, which clears isButtonClickedOnce.
     */
    private void showAddForms() {
        if (objCase == null) {
            objCase = objBLHomeScreenOperations.getCaseForCaseSLNO(caseslno);
        }
        Intent intent = new Intent(getActivity(), AddCaseChildScreen.class);
        Bundle addBundle = new Bundle();
        addBundle.putParcelable("clsCase", objCase);
        intent.putExtras(addBundle);
        startActivityForResult(intent, 1);
    }
}
