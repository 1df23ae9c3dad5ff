package com.gallerex.dharani.android.presentationlayer.tablet;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLButtonClickHighLight;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLDetailScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLLayoutClickHighLight;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.clsCaseStatus;
import com.gallerex.dharani.android.presentationlayer.UpdateCaseScreen;
import com.gallerex.dharani.android.presentationlayer.model.PredicateLayout;
import java.util.List;

/**
 * Tablet fragment that shows one case's client details as a header above an expandable list. It
 * offers sync, email, print, add, edit and status change.
 */
public class ClientDetailsFragment extends Fragment {

	private BLButtonClickHighLight addChildEntBtn;
	private BLLayoutClickHighLight addLayout;
	private AlertDialog alert;
	private ImageView attornyImageView;
	private BLPreferencesOperations blPreferencesOperations;
	private AlertDialog.Builder builder;
	private PredicateLayout case_tag_display_layout_form;
	private RelativeLayout case_tags_display_root_layout;
	private LinearLayout clientDetailsHeaderLinearLayout;
	private Button clientdetailsEditBtn;
	private BLLayoutClickHighLight emailLayout;
	private ExpandableListView expList;
	private BLCommonOperations objBLCommonOperations;
	private BLHomeScreenOperations objBLHomeScreenOperations;
	private BLLayoutClickHighLight printBtnLayout;
	private ImageView qrImageView;
	private BLButtonClickHighLight syncButton;
	private BLLayoutClickHighLight syncLayout;
	private BLButtonClickHighLight emailButton = null;
	private BLButtonClickHighLight printButton = null;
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
	private int position = -1;
	private List<clsCaseStatus> caseStatusList = null;
	private String[] arrayStringCaseStatus = null;
	private int caseStatusindex = 0;
	private boolean isButtonClickedOnce = false;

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

}
