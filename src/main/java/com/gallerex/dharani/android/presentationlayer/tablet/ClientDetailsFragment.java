package com.gallerex.dharani.android.presentationlayer.tablet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLButtonClickHighLight;
import com.gallerex.dharani.android.businesslayer.BLCaseActivitiesOperations;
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
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.clsCaseStatus;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersonWithLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.ClsCasePlaceWithLink;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.presentationlayer.model.PredicateLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientDetailsFragment extends Fragment {
    /**
     * Static, so one value is shared by every instance of this fragment and outlives any single
     * one.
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
    private File f = null;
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
    private boolean[] caseChildsExapndcollapseflags = {false, false, false, false, false, false, false, false, false};
    private Map<Integer, String> casePersonAddressMapingPositionsMap = new HashMap<>();
    private List<clsFuturePayments> paymentPlan = null;
    private List<clsCredit> creditsList = null;
    private Map<Integer, List<clsHoursNotes>> hoursListMap = new HashMap<>();
    private Map<Integer, String> caseHoursMapingPositionsMap = new HashMap<>();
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
    private clsCase objCase = null;
    private long caseslno = 0L;
    private ClientDetailsFragmentScreenBroadCastReceiver ObjClientDetailsFragmentScreenBroadCastReceiver = null;
    private int position = -1;
    private Bitmap bitmap = null;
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
}
