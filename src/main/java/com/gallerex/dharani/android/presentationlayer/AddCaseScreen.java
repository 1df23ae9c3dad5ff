/*
 * Collects a new case (title, category, status, access level, memo and tags) together with an
 * optional case person and address, then validates the input and passes the built clsCase to
 * BLAddOrUpdateCaseScreenOperations.insertCaseToDB. onCreate loads the lookup lists. The choice
 * dialogs store each picked position in an index field, and addCaseBtnClick later uses that index
 * to take the matching item from the same list. Picking a firm contact from the autocomplete
 * dropdown prefills the person fields and changes the insert state. A receiver registered in
 * onCreate and unregistered in onDestroy handles the insert broadcast: it hides the case and
 * person sections and exposes the payment actions, which forward the inserted case. Three tab
 * buttons are recoloured by changeToPerson, changeTocase and changeToPayments, depending on which
 * field was touched, focused or scrolled into view.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCasePersonScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.businesslayer.BLTagOperations;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.clsCaseRelationShip;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.clsCaseStatus;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.clsCategory;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.tags.clsTags;
import com.gallerex.dharani.android.presentationlayer.model.PredicateLayout;
import com.gallerex.dharani.android.presentationlayer.model.ScrollViewListener;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;
import com.gallerex.dharani.android.presentationlayer.model.adapter.FirmContactsSearchDisplayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements ScrollViewListener, but onScrollChanged is called by hand from the scroll view's
 * touch listener in getAllIds rather than by a scroll callback.
 */
public class AddCaseScreen extends AbstractActivity implements
		ScrollViewListener {
	public static String TAG = "AddCaseScreen";
	/**
	 * Editable inputs bound in getAllIds. Their trimmed text is read again on each submit, so
	 * nothing here caches user input between taps.
	 */
	private EditText titleEditText = null, caseMemoeditText = null,
			caseEmailAddressEditTxt = null, casePhoneNumberEditTxt = null,
			CasePersonFirstName = null, CasePersonLastName = null,
			PersonAddressNameEdtTxt = null,
			PersonAddressAddressLine1EdtTxt = null,
			PersonAddressAddressLine2EdtTxt = null,
			PersonAddressCityEdtTxt = null, PersonAddressStateEdtTxt = null,
			PersonAddressZipEdtTxt = null;
	/**
	 * Display-only fields for the choice dialogs (category, status and access level are made
	 * non-focusable), plus the address labels whose text switches between plain and marked hint
	 * strings.
	 */
	private TextView catgoryEditTxt = null, caseAcessLevelEditTxt = null,
			caseStatusEditTxt = null, CasePersonRelationShip = null,
			addPersonAddressNameTxtView = null,
			addPersonAddressAddressLine1TxtView = null,
			addPersonAddressCityTxtView = null,
			addPersonAddressStateTxtView = null, addPersonAddressZipTxtView = null;
	/**
	 * Parallel to listOfCaseRelationShips. Position i in this array is the display text of list
	 * item i, so the index chosen in the dialog can be used directly on the list.
	 */
	private String[] caseRelationShipsArray = null;
	private BLAddOrUpdateCasePersonScreenOperations objBLAddCasePersonScreenOperations = null;
	/**
	 * Display texts parallel to categoriesList, filled only when the list is non-empty.
	 */
	private String[] arrayStringCategory = null;

	/**
	 * Display texts parallel to caseStatusList, with the same position-for-position rule.
	 */
	private String[] arrayStringCaseStatus = null;

	/**
	 * Display texts parallel to AccessLevelList, with the same position-for-position rule.
	 */
	private String[] arrayStringAccessLevelId = null;
	/**
	 * Snapshot written by fieldsValidation. addCaseBtnClick reads titleStr and memoStr only after
	 * calling it, so these always reflect the text at the moment of the tap.
	 */
	private String titleStr = null;
	private String categoryStr = null;
	private String caseStatusStr = null;
	private String caseAccessLevelStr = null;
	private String memoStr = null;
	/**
	 * Hidden, if showing, in onDestroy and when the insert broadcast arrives.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Intent extras read once in onCreate. Null when the screen was started without extras.
	 */
	private Bundle bundle = null;

	private List<clsCaseRelationShip> listOfCaseRelationShips = null;

	private List<clsCategory> categoriesList = null;

	private List<clsCaseStatus> caseStatusList = null;

	private List<clsAccessLevel> AccessLevelList = null;

	/**
	 * A category index of -1 means no item is checked in the category dialog, and fieldsValidation
	 * refuses to pass until a category is picked. Status and access level start at 0 and are
	 * overwritten by the loaders with the position of their default entry.
	 */
	private int categoeryindex = -1, caseStatusindex = 0, accessLevelindex = 0;
	/**
	 * Starts at -1 so the relationship dialog opens with nothing checked. addCaseBtnClick uses it
	 * on listOfCaseRelationShips only after fieldsValidation has required non-blank relationship
	 * text, and a non-empty value for that text is set only by the dialog that also sets this
	 * index.
	 */
	private int relationshipindex = -1;
	/**
	 * nonClintScreenFlag comes from the "fromNonClientDetails" extra and disables the title
	 * autofill on focus. is_tablet comes from shared preferences and selects theme, orientation
	 * and label variants.
	 */
	private boolean nonClintScreenFlag = false, is_tablet;
	private BLAddOrUpdateCaseScreenOperations objBLAddCaseScreenOperations = null;
	private BLCommonOperations objBLCommonOperations = null;
	private Button personButton, caseButton, paymentButton;
	private int memoTextboxLineCount = 0;
	private LinearLayout newPaymetsLayout, personDetailsLayout,
			personAddressDetailsLayout, scrollLayout;
	private View separator3;
	/**
	 * Hit rectangle of the scroll view, passed to getLocalVisibleRect in onScrollChanged. That
	 * call fills the rectangle it is given, so after the first check its contents change. Only the
	 * boolean results are used.
	 */
	private Rect scrollBounds = null;
	private RelativeLayout addCaseButtonLayout;
	private ScrollView addCaseScrollview;
	private InputMethodManager inputMethodManager;
	private TextView textView1;
	/**
	 * The case delivered with the insert broadcast. It is null until that broadcast arrives, and
	 * the invoice, payment and future-payment screens receive it as the "clsCase" extra.
	 */
	private clsCase objClsCaseAfterDBInsert = null;
	/**
	 * Tag dialog items. Slot 0 is always the add-tag entry, and slot i+1 holds tagList item i. For
	 * example, with two stored tags the array has three entries, and picking position 2 means
	 * tagList.get(1).
	 */
	private String[] arrayStringTags = null;
	/**
	 * Checked position in the tag dialog. It is kept between openings and reset to 0 only when no
	 * tags are stored.
	 */
	private int tagIndex = 0;
	/**
	 * Tags chosen for this case, passed to insertCaseToDB. tagList is the full stored list behind
	 * arrayStringTags.
	 */
	private List<clsTags> objSelectedTagsList = new ArrayList<clsTags>(),
			tagList;
	private TextView title_selected_tags;
	private PredicateLayout tag_display_layout_form;

	// Firm Contacts Layout
	private AutoCompleteTextView personSearchTextBox;
	/**
	 * Supplies the firm contact list that feeds the autocomplete adapter.
	 */
	private BLHomeScreenOperations objBlHomeScreenOperations;
	private FirmContactsSearchDisplayAdapter firmContactsAdapter;
	/**
	 * Person chosen from the dropdown, or the adapter's auto-selected person. It is compared with
	 * the edited fields on submit to choose the insert state.
	 */
	private clsCasePerson selectedCasePerson;
	private List<clsCasePerson> casePersonArryList;
	private clsPersonAddress selectedCasePersonAddress;
	/**
	 * Gates the payment, invoice and future-payment actions through ifUserCan(503).
	 */
	private BLPreferencesOperations blPreferencesOperations;
	private AddCaseScreen_NewBrodaCastReceiver addCaseScreen_NewBrodaCastReceiver;
	/**
	 * Only read in onCreate, where its first address fills the address fields when the list is
	 * non-empty.
	 */
	private ArrayList<clsPersonAddress> personAddressArray;
	/**
	 * Set by autoPopulatePersonFields. It is true when the picked contact had at least one stored
	 * address, and on submit the edited address is then rebuilt on top of that address's IDs.
	 */
	private boolean isHavingPersonAddress;
	/**
	 * True after a dropdown pick or an auto-selected match, and false after clearAllTextFields. On
	 * submit it decides between insert state 1 and states 0 or 2.
	 */
	private boolean isSelectPersonFromDropdown = false;

	/**
	 * Setup order matters. The business objects must exist before getAllIds, which calls
	 * objBLCommonOperations.setFilters. The views must be bound before the status and access-level
	 * loaders, which write to them. Categories must load before the extras are matched against
	 * them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Falls back to false when the preference has never been stored.
		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet",
				false);
		// Phones get a light no-action-bar theme and a fixed portrait orientation before
		// super.onCreate applies the theme. On tablets, touching outside the window does not close
		// the activity.
		if (!is_tablet) {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} else {
			setFinishOnTouchOutside(false);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcaseform);
		// Re-arms the shared submit latch for this new screen.
		SharedVariables.alertDialogFlag = true;
		objBLAddCasePersonScreenOperations = new BLAddOrUpdateCasePersonScreenOperations();
		objBLAddCaseScreenOperations = new BLAddOrUpdateCaseScreenOperations();
		objBLCommonOperations = new BLCommonOperations();
		blPreferencesOperations=new BLPreferencesOperations(this);
		objBLTagOperations = new BLTagOperations();
		objBlHomeScreenOperations = new BLHomeScreenOperations();

		// Static reference to this instance. It is passed to insertCaseToDB and cleared in
		// onDestroy.
		SharedVariables.AddCaseScreen_New = this;

	    addCaseScreen_NewBrodaCastReceiver = new AddCaseScreen_NewBrodaCastReceiver();

		// Binds every view first, because the loaders and displayFirmContcts below write to these
		// fields.
		getAllIds();
		// Registers the receiver before any work that could produce one of its broadcasts.
		registerReceivers();
		loadCaseRelationShips();
		loadCategories();
		// Extras are optional, and every read below sits inside the null check.
		bundle = getIntent().getExtras();

		try {
			if (bundle != null) {
				bundle.getInt("position");
				 bundle.getBoolean("from_search_screen");
				nonClintScreenFlag = bundle.getBoolean("fromNonClientDetails");
				// A case row passed by the caller. Here its recordDisplayText5 is treated as a
				// category ID written as decimal text.
				PLclsCaseForTable objPLclsCaseForTable = bundle
						.getParcelable("PLclsCaseForTableObj");
				
				// When an address list is present, the first address fills the six address fields
				// and the labels switch to their marked form.
				if (personAddressArray != null
						&& personAddressArray.size() > 0) {
					PersonAddressNameEdtTxt
							.setText(personAddressArray.get(0).getAddressName());
					PersonAddressAddressLine1EdtTxt
							.setText(personAddressArray.get(0)
									.getAddressLine1());
					PersonAddressAddressLine2EdtTxt
							.setText(personAddressArray.get(0)
									.getAddressLine2());
					PersonAddressCityEdtTxt.setText(personAddressArray.get(0)
							.getAddressCity());
					PersonAddressStateEdtTxt.setText(personAddressArray.get(0)
							.getAddressState());
					PersonAddressZipEdtTxt.setText(personAddressArray.get(0)
							.getAddressZip());
					addStartsToHints();
				}
				// Preselects the category named by the caller. For example, "7" matching the
				// category at list position 2 shows that category's text and sets categoeryindex
				// to 2, so the dialog opens with it checked. Non-numeric text or a null list
				// throws and is swallowed by the inner catch, and no match leaves the index at -1.
				if (objPLclsCaseForTable != null
						&& objPLclsCaseForTable.recordDisplayText5 != null
						&& objPLclsCaseForTable.recordDisplayText5.length() > 0) {

					try {
						int catergoryID = Integer
								.parseInt(objPLclsCaseForTable.recordDisplayText5);

						for (int i = 0; i < categoriesList.size(); i++) {
							if (catergoryID == categoriesList.get(i)
									.getCategoryID()) {
								catgoryEditTxt.setText(categoriesList.get(i)
										.getCategoryDisplayText());
								categoeryindex = i;
								break;
							}
						}						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Loaded after the extras so their defaults (status ID 120, access level ID 20) set the
		// displayed text and checked positions.
		loadCaseStatuses();
		loadAccessLevels();
		// Until this is assigned, hideKeyboardwhenLayoutClick does nothing.
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Needs personSearchTextBox, which getAllIds has already bound.
		displayFirmContcts();
	}

	/**
	 * Builds the relationship display array from the business layer. A null list leaves the array
	 * unchanged, so CasePersonRelationShipEdtTxtOnClick retries on the next click. An empty list
	 * gives a zero-length array, which also triggers a retry. Any exception is printed and
	 * swallowed.
	 */
	private void loadCaseRelationShips() {
		try {
			listOfCaseRelationShips = objBLAddCasePersonScreenOperations
					.getCaseRelationShips();
			if (listOfCaseRelationShips != null) {
				caseRelationShipsArray = new String[listOfCaseRelationShips
						.size()];
				for (int i = 0; i < listOfCaseRelationShips.size(); i++) {
					caseRelationShipsArray[i] = listOfCaseRelationShips.get(i)
							.getCaseRelationshipDisplayText();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a non-empty list replaces the array, so a null or empty result keeps the previous array
	 * and categoryEdtTxtClick reloads on each click until data appears.
	 */
	private void loadCategories() {
		categoriesList = objBLAddCaseScreenOperations.getCategories();
		if (categoriesList != null && categoriesList.size() > 0) {
			arrayStringCategory = new String[categoriesList.size()];
			for (int i = 0; i < categoriesList.size(); i++) {
				arrayStringCategory[i] = categoriesList.get(i)
						.getCategoryDisplayText();
			}
		}
	}

	/**
	 * Fills the status array and preselects the status whose ID is 120. If several match, the last
	 * one wins. If none match, the index keeps its earlier value and the text stays empty, and
	 * fieldsValidation then reports a missing field.
	 */
	private void loadCaseStatuses() {
		caseStatusList = objBLAddCaseScreenOperations.getCaseStatus();
		if (caseStatusList != null && caseStatusList.size() > 0) {
			arrayStringCaseStatus = new String[caseStatusList.size()];
			for (int i = 0; i < caseStatusList.size(); i++) {
				arrayStringCaseStatus[i] = caseStatusList.get(i)
						.getCaseStatusDisplayText();
				if (caseStatusList.get(i).getCaseStatusID() == 120) {
					caseStatusEditTxt.setText(caseStatusList.get(i)
							.getCaseStatusDisplayText());
					caseStatusindex = i;
				}
			}

		}
	}

	/**
	 * Fills the access-level array and preselects the entry whose ID is 20, using the same rules
	 * as the status loader: last match wins, and no match leaves the text empty.
	 */
	private void loadAccessLevels() {
		AccessLevelList = objBLCommonOperations.getAccessLevel();
		if (AccessLevelList != null && AccessLevelList.size() > 0) {
			arrayStringAccessLevelId = new String[AccessLevelList.size()];
			for (int i = 0; i < AccessLevelList.size(); i++) {
				arrayStringAccessLevelId[i] = AccessLevelList.get(i)
						.getAccessLevelDisplayText();
				if (AccessLevelList.get(i).getAccessLevelID() == 20) {
					caseAcessLevelEditTxt.setText(AccessLevelList.get(i)
							.getAccessLevelDisplayText());
					accessLevelindex = i;
				}
			}

		}

	}

	/**
	 * Click handler for the status field. It hides the keyboard, highlights the case tab, reloads
	 * statuses if the array is missing, and opens a single-choice dialog with the current index
	 * checked. Picking an item writes its text and index back and closes the dialog.
	 */
	public void caseStatusEdtTxtClick(View v) {
		hideKeyboardwhenLayoutClick(v);
		changeTocase();
		if (arrayStringCaseStatus == null || arrayStringCaseStatus.length == 0) {
			loadCaseStatuses();
		}
		if (arrayStringCaseStatus != null && arrayStringCaseStatus.length > 0) {
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.case_status);
			builder.setSingleChoiceItems(arrayStringCaseStatus, caseStatusindex,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int position) {
							caseStatusEditTxt
									.setText(arrayStringCaseStatus[position]);
							caseStatusindex = position;
							dialog.cancel();

						}
					});
			// The builder and dialog fields are shared by all choice dialogs. While any one of
			// them is showing, a new one is not created, which prevents stacked dialogs on
			// repeated taps.
			if (alert == null || !alert.isShowing()) {
				alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * Access-level counterpart of caseStatusEdtTxtClick. It reloads if needed, opens the dialog
	 * with accessLevelindex checked, and stores the pick as text and index.
	 */
	public void caseAccessLevelEdtTxtClick(View v) {
		hideKeyboardwhenLayoutClick(v);
		if (arrayStringAccessLevelId == null
				|| arrayStringAccessLevelId.length == 0) {
			loadAccessLevels();
		}
		changeTocase();
		if (arrayStringAccessLevelId != null
				&& arrayStringAccessLevelId.length > 0) {
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.access_level);
			builder.setSingleChoiceItems(arrayStringAccessLevelId,
					accessLevelindex, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							caseAcessLevelEditTxt
									.setText(arrayStringAccessLevelId[item]);
							accessLevelindex = item;
							dialog.cancel();

						}
					});
			if (alert == null || !alert.isShowing()) {
				alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * Category counterpart of caseStatusEdtTxtClick. On the first opening categoeryindex is -1, so
	 * no item is checked until the user picks one.
	 */
	public void categoryEdtTxtClick(View v) {
		if (arrayStringCategory == null || arrayStringCategory.length == 0) {
			loadCategories();
		}
		hideKeyboardwhenLayoutClick(v);
		changeTocase();
		if (arrayStringCategory != null && arrayStringCategory.length > 0) {
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.category);
			builder.setSingleChoiceItems(arrayStringCategory, categoeryindex,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							catgoryEditTxt
									.setText(arrayStringCategory[item]);
							categoeryindex = item;
							dialog.cancel();

						}
					});
			if (alert == null || !alert.isShowing()) {
				alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * Rebuilds the tag dialog items with the add-tag entry first. It is called lazily on the first
	 * tag click and again after a new tag is stored, so the new tag appears the next time the
	 * dialog opens.
	 */
	private void loadTags() {
		tagList = objBLTagOperations.getAllTags();
		if (tagList != null && tagList.size() > 0) {
			arrayStringTags = new String[tagList.size() + 1];
			arrayStringTags[0] = SharedVariables.globalContext.getResources()
					.getString(R.string.add_tag);
			for (int i = 0; i < tagList.size(); i++) {
				arrayStringTags[i + 1] = SharedVariables.capitalize(tagList
						.get(i).getTagDescription());
			}
		} else {
			arrayStringTags = new String[1];
			arrayStringTags[0] = SharedVariables.globalContext.getResources()
					.getString(R.string.add_tag);
			tagIndex = 0;
		}
	}

	/**
	 * Created in onCreate and used for tag lookup, insertion and listing.
	 */
	private BLTagOperations objBLTagOperations;

	/**
	 * Adds a chip for a selected tag to tag_display_layout_form. index must point at the matching
	 * entry in objSelectedTagsList, and callers pass size() - 1 right after adding. The remove
	 * icon carries that clsTags object as its view tag, so the confirm handler removes exactly
	 * that object from the list and its chip from the layout.
	 */
	private void addOrRemoveTagsFromView(final Activity acitivity,
			final String tagTxt, final int index) {

		title_selected_tags.setVisibility(View.VISIBLE);
		final LinearLayout newView = (LinearLayout) acitivity
				.getLayoutInflater().inflate(R.layout.selected_items_layout,
						null);
		newView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView txt = (TextView) newView.findViewById(R.id.selecteditemsTxt);
		txt.setTypeface(SharedVariables.font);
		// SharedVariables.capitalize is applied on every display path so chip text matches the
		// dialog entries.
		txt.setText("" + SharedVariables.capitalize(tagTxt));
		TextView removeView = (TextView) newView
				.findViewById(R.id.removeIconTxt);
		removeView.setTypeface(SharedVariables.font);
		removeView.setTag(objSelectedTagsList.get(index));
		removeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				// Asks for confirmation before removing the tag. The message quotes the tag text
				// as typed or stored.
				final Dialog alertDialogWithTwobuttons = SharedVariables
						.getDialogWithTwoButtons(
								AddCaseScreen.this,
								getResources().getString(
										R.string.are_you_sure_you_want_to_remove_the)
										+ " '" + tagTxt + "'",
								SharedVariables.globalContext
										.getString(R.string.remove),
								SharedVariables.globalContext
										.getString(R.string.cance));

				Button confirm_btn = (Button) alertDialogWithTwobuttons
						.findViewById(R.id.confirm_btn);

				confirm_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						alertDialogWithTwobuttons.dismiss();
						// Removes the chip first, then the list entry. List.remove(Object) matches
						// by equals, so the object stored as the view tag is the one removed.
						tag_display_layout_form.removeView(newView);
						clsTags objTag = (clsTags) v.getTag();
						Log.e(TAG, "tag removeclickedpos" + objTag.toString());
						if (objSelectedTagsList != null
								&& objSelectedTagsList.contains(objTag)) {
							objSelectedTagsList.remove(objTag);
						}
						// Hides the section heading once the last tag is gone. The heading is made
						// visible again on the next add.
						if (objSelectedTagsList.size() <= 0) {
							title_selected_tags.setVisibility(View.GONE);
						}
					}
				});
				Button cancel_btn = (Button) alertDialogWithTwobuttons
						.findViewById(R.id.cancel_btn);
				cancel_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						alertDialogWithTwobuttons.dismiss();
					}

				});
			}
		});
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 5, 0);

		// PredicateLayout receives fixed 25×20 layout params on tablet screens and 10×10
		// elsewhere.
		if (SharedVariables.is_tablet_screen) {
			Log.e(TAG, "SharedVariables.is_tablet_screen:");
			tag_display_layout_form.addView(newView, new LayoutParams(
                    25, 20));

		} else {
			tag_display_layout_form.addView(newView,
                    new LayoutParams(10, 10));
		}
	}

	/**
	 * Tears down in order: the progress dialog is hidden before the window goes away, and then the
	 * receiver is unregistered. unregisterReceiver removes every filter registered for this
	 * receiver, which covers all four registrations made in registerReceivers. The shared latch is
	 * re-armed and the static reference cleared, so later code does not reach a destroyed screen.
	 */
	@Override
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			SharedVariables.hideActivityIndicator(progressDialog);
		}
		super.onDestroy();

		unregisterReceiver(addCaseScreen_NewBrodaCastReceiver);
		SharedVariables.alertDialogFlag = true;
		SharedVariables.AddCaseScreen_New = null;
		titleEditText = null;
		catgoryEditTxt = null;
		caseStatusEditTxt = null;
		caseAcessLevelEditTxt = null;
		caseMemoeditText = null;
		objBLAddCaseScreenOperations = null;
		objBLCommonOperations = null;
		alert = null;
		builder = null;
		bundle = null;
		arrayStringCategory = null;
		arrayStringCaseStatus = null;
		arrayStringAccessLevelId = null;
		categoriesList = null;
		caseStatusList = null;
		AccessLevelList = null;
		titleStr = null;
		categoryStr = null;
		caseStatusStr = null;
		caseAccessLevelStr = null;
		memoStr = null;
		try {
			System.gc();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Binds the views, applies the shared font and input filters, and wires the listeners that
	 * decide which of the three tabs is highlighted. It relies on objBLCommonOperations, which
	 * onCreate creates first.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void getAllIds() {

		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setTypeface(SharedVariables.font, Typeface.BOLD);
		titleEditText = (EditText) findViewById(R.id.titleEdtTxt);
		// Title input is filtered and watched by TextLengthTextWatcher with a limit argument of
		// 100.
		titleEditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		titleEditText.setTypeface(SharedVariables.font);
		titleEditText.addTextChangedListener(
                new TextLengthTextWatcher(100, titleEditText, this, true, true));
		catgoryEditTxt = (TextView) findViewById(R.id.catgoryEdtTxt);
		catgoryEditTxt
				.setHint(SharedVariables.globalContext
						.getString(R.string.select_item));
		catgoryEditTxt.setHintTextColor(SharedVariables.globalContext
				.getResources().getColor(R.color.gray_diabled));
		catgoryEditTxt.setFocusable(false);
		catgoryEditTxt.setTypeface(SharedVariables.font);
		caseStatusEditTxt = (TextView) findViewById(R.id.caseSatsusEdtTxt);
		caseStatusEditTxt.setFocusable(false);
		caseStatusEditTxt.setTypeface(SharedVariables.font);
		caseAcessLevelEditTxt = (TextView) findViewById(R.id.asaeAccessEdtTxt);
		caseAcessLevelEditTxt.setFocusable(false);
		caseAcessLevelEditTxt.setTypeface(SharedVariables.font);
		caseMemoeditText = (EditText) findViewById(R.id.caseMemoEdtTxt);
		caseMemoeditText.setTypeface(SharedVariables.font);
		caseMemoeditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		
		// The memo uses the same watcher with a limit argument of 7999.
		caseMemoeditText.addTextChangedListener(
                new TextLengthTextWatcher(7999, caseMemoeditText, this));
		separator3 = findViewById(R.id.view3);
		caseEmailAddressEditTxt = (EditText) findViewById(R.id.caseEmailAddress);
		caseEmailAddressEditTxt.setTypeface(SharedVariables.font);
		caseEmailAddressEditTxt.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		casePhoneNumberEditTxt = (EditText) findViewById(R.id.CasePhoneNumberEditTxt);
		casePhoneNumberEditTxt.setTypeface(SharedVariables.font);
		// The phone field uses its own filter set, different from the text fields.
		casePhoneNumberEditTxt.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));		
		addCaseButtonLayout = (RelativeLayout) findViewById(R.id.addcaseBtnLayout);

		CasePersonFirstName = (EditText) findViewById(R.id.CasePersonFirstNameEdtTxt);
		CasePersonFirstName.setTypeface(SharedVariables.font);
		CasePersonFirstName.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		CasePersonLastName = (EditText) findViewById(R.id.CasePersonLastNameEdtTxt);
		CasePersonLastName.setTypeface(SharedVariables.font);
		CasePersonLastName.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		CasePersonRelationShip = (TextView) findViewById(R.id.CasePersonRelationShipEdtTxt);
		CasePersonRelationShip.setTypeface(SharedVariables.font);
		
		CasePersonRelationShip
				.setHint(SharedVariables.globalContext
						.getString(R.string.select_item));
		CasePersonRelationShip.setHintTextColor(SharedVariables.globalContext
				.getResources().getColor(R.color.gray_diabled));

		PersonAddressNameEdtTxt = (EditText) findViewById(R.id.PersonAddressNameEdtTxt);
		PersonAddressNameEdtTxt.setTypeface(SharedVariables.font);
		PersonAddressNameEdtTxt.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		PersonAddressAddressLine1EdtTxt = (EditText) findViewById(R.id.PersonAddressAddressLine1EdtTxt);
		PersonAddressAddressLine1EdtTxt.setTypeface(SharedVariables.font);
		PersonAddressAddressLine1EdtTxt.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		PersonAddressAddressLine2EdtTxt = (EditText) findViewById(R.id.PersonAddressAddressLine2EdtTxt);
		PersonAddressAddressLine2EdtTxt.setTypeface(SharedVariables.font);
		PersonAddressAddressLine2EdtTxt.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		PersonAddressCityEdtTxt = (EditText) findViewById(R.id.PersonAddressCityEdtTxt);
		PersonAddressCityEdtTxt.setTypeface(SharedVariables.font);
		PersonAddressCityEdtTxt.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		PersonAddressStateEdtTxt = (EditText) findViewById(R.id.PersonAddressStateEdtTxt);
		PersonAddressStateEdtTxt.setTypeface(SharedVariables.font);
		PersonAddressStateEdtTxt.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptAlphabets"));
		PersonAddressZipEdtTxt = (EditText) findViewById(R.id.PersonAddressZipEdtTxt);
		PersonAddressZipEdtTxt.setTypeface(SharedVariables.font);
		PersonAddressZipEdtTxt.setFilters(objBLCommonOperations
				.setFilters("filterToAllowAlphabetsNumericsHiphen"));
		addCaseScrollview = (ScrollView) findViewById(R.id.addCaseScrollview);
		
		scrollLayout = (LinearLayout) findViewById(R.id.morelayout);
		scrollBounds = new Rect();
		// Captures the scroll view's hit rectangle once. It only serves as the rectangle object
		// passed to the visibility checks.
		addCaseScrollview.getHitRect(scrollBounds);
		// On each touch it lets the memo's parent intercept touch events again. During a move
		// while the payment tab is disabled, it calls onScrollChanged with the raw coordinates to
		// re-pick the highlighted tab. Returning false leaves normal scrolling intact.
		addCaseScrollview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				findViewById(R.id.caseMemoEdtTxt)
						.getParent().requestDisallowInterceptTouchEvent(false);
				
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// The insert broadcast enables paymentButton, so after a successful insert
					// scrolling no longer changes the tab highlight.
					if (!paymentButton.isEnabled()) {
						onScrollChanged(addCaseScrollview,
								(int) event.getRawX(), (int) event.getRawY(), 0,
								0);
					}
				}
				return false;
			}
		});

		// Returns false so the memo keeps its default touch handling.
		caseMemoeditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		TextView textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setTypeface(SharedVariables.font);
		TextView textView = (TextView) findViewById(R.id.textView);
		textView.setTypeface(SharedVariables.font);
		TextView textView4 = (TextView) findViewById(R.id.textView4);
		textView4.setTypeface(SharedVariables.font);
		TextView textView5 = (TextView) findViewById(R.id.textView5);
		textView5.setTypeface(SharedVariables.font);
		TextView textView3 = (TextView) findViewById(R.id.textView3);
		textView3.setTypeface(SharedVariables.font);
		TextView caseEmailTxt = (TextView) findViewById(R.id.caseEmailTxt);
		caseEmailTxt.setTypeface(SharedVariables.font);
		TextView caseHomePhoneTxt = (TextView) findViewById(R.id.caseHomePhoneTxt);
		caseHomePhoneTxt.setTypeface(SharedVariables.font);
		TextView addTxt = (TextView) findViewById(R.id.addTxt);
		addTxt.setTypeface(SharedVariables.font, Typeface.BOLD);
		TextView caseTxt = (TextView) findViewById(R.id.caseTxt);
		caseTxt.setTypeface(SharedVariables.font, Typeface.BOLD);

		TextView paymentTxt = (TextView) findViewById(R.id.paymentTxt);
		paymentTxt.setTypeface(SharedVariables.font, Typeface.BOLD);
		addPersonAddressNameTxtView = (TextView) findViewById(R.id.PersonAddressNameTxt);
		addPersonAddressNameTxtView.setTypeface(SharedVariables.font);
		addPersonAddressAddressLine1TxtView = (TextView) findViewById(R.id.PersonAddressAddressLine1Txt);
		addPersonAddressAddressLine1TxtView.setTypeface(SharedVariables.font);
		TextView personAddressAddressLine2Txt = (TextView) findViewById(R.id.PersonAddressAddressLine2Txt);
		personAddressAddressLine2Txt.setTypeface(SharedVariables.font);
		addPersonAddressCityTxtView = (TextView) findViewById(R.id.PersonAddressCityTxt);
		addPersonAddressCityTxtView.setTypeface(SharedVariables.font);
		addPersonAddressStateTxtView = (TextView) findViewById(R.id.PersonAddressStateTxt);
		addPersonAddressStateTxtView.setTypeface(SharedVariables.font);
		addPersonAddressZipTxtView = (TextView) findViewById(R.id.PersonAddressZipTxt);
		addPersonAddressZipTxtView.setTypeface(SharedVariables.font);
		// PersonFirstNameTxt
		TextView PersonFirstNameTxt = (TextView) findViewById(R.id.PersonFirstNameTxt);
		PersonFirstNameTxt.setTypeface(SharedVariables.font);
		// PersonRelationShipTxt
		TextView PersonRelationShipTxt = (TextView) findViewById(R.id.PersonRelationShipTxt);
		PersonRelationShipTxt.setTypeface(SharedVariables.font);
		personButton = (Button) findViewById(R.id.personBtn);
		caseButton = (Button) findViewById(R.id.casebtn);
		paymentButton = (Button) findViewById(R.id.paymentbtnlayout);
		personButton.setTypeface(SharedVariables.font, Typeface.BOLD);
		caseButton.setTypeface(SharedVariables.font, Typeface.BOLD);
		paymentButton.setTypeface(SharedVariables.font, Typeface.BOLD);
		newPaymetsLayout = (LinearLayout) findViewById(R.id.addcasebtnlayout);

		// Used for focus PATH (Button clicks)
		personButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addCaseScrollview.fullScroll(ScrollView.FOCUS_UP);
				changeToPerson();
			}
		});
		// The case tab scrolls to the bottom of separator3 and focuses the title. The focus
		// listener below may then autofill the title from the person's name.
		caseButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addCaseScrollview.smoothScrollTo(0, separator3.getBottom());
				changeTocase();
				titleEditText.requestFocus();
			}
		});
		// Used for focus PATH (Person Edit text click)
		CasePersonFirstName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}

		});
		CasePersonLastName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		casePhoneNumberEditTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		caseEmailAddressEditTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		PersonAddressNameEdtTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		PersonAddressAddressLine1EdtTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		PersonAddressAddressLine2EdtTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		PersonAddressCityEdtTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		PersonAddressStateEdtTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		PersonAddressZipEdtTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});

		addTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		addTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		personAddressAddressLine2Txt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		PersonFirstNameTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		PersonRelationShipTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		caseHomePhoneTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		addPersonAddressAddressLine1TxtView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeToPerson();
			}
		});
		// Used for focus PATH (Case Level Edit text click)
		separator3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeTocase();
			}
		});
		caseTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeTocase();
			}
		});
		textView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeTocase();
			}
		});
		textView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeTocase();
			}
		});
		caseMemoeditText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeTocase();
			}
		});
		caseMemoeditText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (arg1) {
					changeTocase();
				}
			}
		});
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeTocase();
			}
		});
		textView4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeTocase();
			}
		});
		textView5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeTocase();
			}
		});

		// Used for focus PATH (Payment Level Edit text click)
		paymentTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeToPayments();
			}
		});
		// When the title gains focus while blank and both names are filled, it becomes "first
		// last". For example, names "Alpha" and "Beta" give "Alpha Beta", with the cursor placed
		// at the end. Screens opened with the fromNonClientDetails extra skip both the tab change
		// and the autofill.
		titleEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (!nonClintScreenFlag) {
						changeTocase();
						if (StringUtils.isBlank(titleEditText.getText().toString().trim()) && StringUtils.isNoneBlank(CasePersonFirstName.getText().toString().trim(), CasePersonLastName.getText().toString().trim())) {
							titleEditText.setText(CasePersonFirstName.getText().toString().trim() + " " + CasePersonLastName.getText().toString().trim());
							try {
								titleEditText.setSelection(titleEditText.getText().length());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

		});		
		// The person tab starts highlighted, matching the form's top section.
		personButton.setTextColor(Color.parseColor("#AEC317"));
		personButton.setShadowLayer(1, 1, 1, getResources()
				.getColor(android.R.color.white));
		// Must run after the six address fields are bound, because it attaches a listener to each
		// of them.
		setTextWatcher();
		
		// Layout visible gone
		personDetailsLayout = (LinearLayout) findViewById(R.id.PlayoutFields);
		personAddressDetailsLayout = (LinearLayout) findViewById(R.id.playoutputaddress);
		// All inputs and choice fields get the same text colour resource.
		titleEditText.setTextColor(getResources().getColor(2131558457));
		caseMemoeditText.setTextColor(getResources().getColor(2131558457));
		caseEmailAddressEditTxt.setTextColor(getResources().getColor(2131558457));
		casePhoneNumberEditTxt.setTextColor(getResources().getColor(2131558457));
		CasePersonFirstName.setTextColor(getResources().getColor(2131558457));
		CasePersonLastName.setTextColor(getResources().getColor(2131558457));
		PersonAddressNameEdtTxt.setTextColor(getResources().getColor(2131558457));
		PersonAddressAddressLine1EdtTxt.setTextColor(getResources().getColor(2131558457));
		PersonAddressAddressLine2EdtTxt.setTextColor(getResources().getColor(2131558457));
		PersonAddressCityEdtTxt.setTextColor(getResources().getColor(2131558457));
		PersonAddressStateEdtTxt.setTextColor(getResources().getColor(2131558457));
		PersonAddressZipEdtTxt.setTextColor(getResources().getColor(2131558457));
		CasePersonRelationShip.setTextColor(getResources().getColor(2131558457));
		caseStatusEditTxt.setTextColor(getResources().getColor(2131558457));
		catgoryEditTxt.setTextColor(getResources().getColor(2131558457));
		caseAcessLevelEditTxt.setTextColor(getResources().getColor(2131558457));
		
		
		TextView tags_text_view = (TextView) findViewById(R.id.tagTxtView);
		tags_text_view.setFocusable(false);
		tags_text_view.setTypeface(SharedVariables.font);

		// tags Layout form
		tag_display_layout_form = (PredicateLayout) findViewById(R.id.tag_display_layout_form);
		title_selected_tags = (TextView) findViewById(R.id.title_selected_tags);
		title_selected_tags.setFocusable(false);
		title_selected_tags.setTypeface(SharedVariables.font, Typeface.BOLD);

		// Firm Contacts Layout
		personSearchTextBox = (AutoCompleteTextView) findViewById(R.id.PersonAutocompletTxt);
		personSearchTextBox.setTypeface(SharedVariables.font);
		personSearchTextBox.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		// Suggestions start showing after one typed character.
		personSearchTextBox.setThreshold(1);

	}

	private void setTextWatcher() {
		TextWatcher personAddressLayoutTextwatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (StringUtils.isNotBlank(PersonAddressNameEdtTxt.getText())
						|| StringUtils.isNotBlank(PersonAddressAddressLine1EdtTxt.getText())
						|| StringUtils.isNotBlank(PersonAddressAddressLine2EdtTxt.getText())
						|| StringUtils.isNotBlank(PersonAddressCityEdtTxt.getText())
						|| StringUtils.isNotBlank(PersonAddressStateEdtTxt.getText())
						|| StringUtils.isNotBlank(PersonAddressZipEdtTxt.getText())) {
					
					addStartsToHints();

				} else {
					
					removeStartsToHints();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};

		PersonAddressNameEdtTxt.addTextChangedListener(personAddressLayoutTextwatcher);
		PersonAddressAddressLine1EdtTxt
				.addTextChangedListener(personAddressLayoutTextwatcher);
		PersonAddressAddressLine2EdtTxt
				.addTextChangedListener(personAddressLayoutTextwatcher);
		PersonAddressCityEdtTxt.addTextChangedListener(personAddressLayoutTextwatcher);
		PersonAddressStateEdtTxt
				.addTextChangedListener(personAddressLayoutTextwatcher);
		PersonAddressZipEdtTxt.addTextChangedListener(personAddressLayoutTextwatcher);
	}

	private void removeStartsToHints() {
		addPersonAddressNameTxtView.setText(R.string.addres_name_hint);
		if (is_tablet) {
			addPersonAddressAddressLine1TxtView
					.setText(R.string.address_line_1_hint_tablet);
		} else {
			addPersonAddressAddressLine1TxtView
					.setText(R.string.address_line_1_hint);
		}
		addPersonAddressCityTxtView.setText(R.string.city_hint);
		addPersonAddressStateTxtView.setText(R.string.state_hint);
		addPersonAddressZipTxtView.setText(R.string.zip_hint);
	}

	private void addStartsToHints() {
		addPersonAddressNameTxtView
				.setText(R.string.addres_name_formatted_hint);
		if (is_tablet) {
			addPersonAddressAddressLine1TxtView
					.setText(R.string.address_line_1_formatted_hint_tablet);
		} else {
			addPersonAddressAddressLine1TxtView
					.setText(R.string.address_line_1_formatted_hint);
		}
		addPersonAddressCityTxtView
				.setText(R.string.city_formatted_hint);
		addPersonAddressStateTxtView
				.setText(R.string.state_formatted_hint);
		addPersonAddressZipTxtView
				.setText(R.string.zip_formatted_hint);
	}

	/**
	 * Highlights the payment tab, then opens the invoice screen with the inserted case only if
	 * ifUserCan(503) passes. Otherwise it shows the preference message.
	 */
	public void onClickCreateInvoice(View view) {
		changeToPayments();
		if(blPreferencesOperations.ifUserCan(503)){
		Intent _intent = new Intent(this, AddInvoiceScreen.class);
		_intent.putExtra("clsCase", objClsCaseAfterDBInsert);
		startActivity(_intent);
	}
		else{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.preference_message),this);
		}
	}

	/**
	 * Lazily reloads relationships, then shows the dialog and hides the keyboard.
	 */
	public void CasePersonRelationShipEdtTxtOnClick(View v) {
		changeToPerson();
		if (caseRelationShipsArray == null
				|| caseRelationShipsArray.length == 0) {
			loadCaseRelationShips();
		}
		showCaseRelationShips(caseRelationShipsArray);
		hideKeyboardwhenLayoutClick(v);
	}
	 /**
	  * Shared by every choice dialog on this screen. It is reassigned on each opening and checked
	  * so a second dialog is not created while one is showing.
	  */
	 private AlertDialog.Builder builder;
	 private AlertDialog alert;
	/**
	 * Single-choice relationship dialog. Picking an item stores its text in the field and its
	 * position in relationshipindex, which submit uses to look up the relationship ID.
	 */
	private void showCaseRelationShips(final String[] items) {
		builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.relationship);
		builder.setSingleChoiceItems(items, relationshipindex,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						CasePersonRelationShip.setText(items[item]);
						relationshipindex = item;
						dialog.dismiss();
					}
				});
		if (alert == null || !alert.isShowing()) {
			alert = builder.create();
			alert.show();
		}
	}

	public void addCaseLayoutOnClick(View v) {
		hideKeyboardwhenLayoutClick(v);
	}

	/**
	 * Needs a view attached to the window for its token, and does nothing until onCreate has
	 * obtained the input method service.
	 */
	public void hideKeyboardwhenLayoutClick(View v) {

		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	public void addCaseBtnClick(View v) {
		
		// The shared alertDialogFlag works as a one-shot latch against double submits. It is
		// cleared here and set back to true in onCreate, in onDestroy, by an alert's OK, or when a
		// person chosen from the dropdown reaches the insert step. A second tap while it is false does
		// nothing in the block below.
		if (SharedVariables.alertDialogFlag) {
			SharedVariables.alertDialogFlag = false;
			hideKeyboardwhenLayoutClick(v);
			// Return codes: 1 means all required case and person fields are filled and a category
			// is chosen; 0 means one of them is missing; -1 means only the relationship is
			// missing.
			int fieldsVALIDATION = fieldsValidation();

			if (fieldsVALIDATION == 1) {
				// The title is trimmed in fieldsValidation, so "abc" is rejected and "abcd"
				// passes.
				if (titleStr.length() >= 4) {

					boolean isValid = true;
					
					// Firm and employee IDs come from shared preferences and default to 0 when
					// absent.
					int empfirmid = SharedVariables.sharedPrefDate.getInt(
							"empfirmid", 0);
					int empID = SharedVariables.sharedPrefDate.getInt("empID",
							0);
					String casePersonFirstName = CasePersonFirstName.getText()
							.toString().trim();
					String casePersonLastName = CasePersonLastName.getText()
							.toString().trim();
					String cPersonRelationshipTyp = CasePersonRelationShip
							.getText().toString();
					String casePhoneNumber = casePhoneNumberEditTxt.getText()
							.toString().trim();
					String caseEmail = caseEmailAddressEditTxt.getText()
							.toString().trim();
					// If any person field is filled, first name, last name and relationship must
					// all be present. The resulting person object is placed in SharedVariables
					// rather than passed to insertCaseToDB.
					if ((StringUtils.isNotBlank(casePersonFirstName))
							|| (StringUtils.isNotBlank(casePersonLastName))
							|| (StringUtils.isNotBlank(cPersonRelationshipTyp))
							|| (StringUtils.isNotBlank(casePhoneNumber))
							|| (StringUtils.isNotBlank(caseEmail))) {
						if (StringUtils.isNoneBlank(casePersonFirstName,
								casePersonLastName, cPersonRelationshipTyp)) {
							// Maps the dialog position back to the relationship ID through the
							// parallel list.
							int relationShipID = listOfCaseRelationShips.get(
									relationshipindex)
									.getCaseRelationShipID();
							
							// Creation and modification dates both come from the current date
							// string converted by BLCommonOperations.
							SharedVariables.casePersonObj = new clsCasePerson(
									0L, 0, 0, 0L, empID, relationShipID,
									casePersonFirstName, "", casePersonLastName,
									caseEmail, "", "", casePhoneNumber, "", "", "",
									"", null, "", false, true,
									objBLCommonOperations
											.convertStringToDate(objBLCommonOperations
													.date()),
									objBLCommonOperations
											.convertStringToDate(objBLCommonOperations
													.date()));
									isValid = true;
									
						} else {
							SharedVariables.showAlertMessage(
									SharedVariables.globalContext
											.getString(R.string.plz_enter_all_person_fields),
									this);
							// Focus goes to the first blank name field. Each path returns before
							// any case is built.
							if (StringUtils.isBlank(casePersonFirstName)) {
								CasePersonFirstName.requestFocus();
								return;
							} 
							else if (StringUtils.isBlank(casePersonLastName)) {
								CasePersonLastName.requestFocus();
								return;
							}
							return;
						}
					}					
					String personAddressName = PersonAddressNameEdtTxt.getText().toString().trim();
					String personAddressAddressLine1 = PersonAddressAddressLine1EdtTxt.getText().toString().trim();
					String personAddressAddressLine2 = PersonAddressAddressLine2EdtTxt.getText().toString().trim();
					String personAddressAddressCity = PersonAddressCityEdtTxt.getText().toString().trim();
					String personAddressAddressState = PersonAddressStateEdtTxt.getText().toString().trim();
					String personAddressAddressZip = PersonAddressZipEdtTxt.getText().toString().trim();
					if (StringUtils.isNotBlank(personAddressName)
							|| (StringUtils.isNotBlank(personAddressAddressLine2))
							|| (StringUtils.isNotBlank(personAddressAddressLine1))
							|| (StringUtils.isNotBlank(personAddressAddressCity))
							|| (StringUtils.isNotBlank(personAddressAddressState))
							|| (StringUtils.isNotBlank(personAddressAddressZip))) {
						// An address is only accepted together with a person. Without a shared
						// person object, the alert is shown and the first blank address field is
						// focused.
						if (SharedVariables.casePersonObj == null) {
							SharedVariables.showAlertMessage(
									SharedVariables.globalContext
											.getString(R.string.plz_enter_all_person_address_fields),
									this);
							if (StringUtils.isBlank(personAddressName)) {
								PersonAddressNameEdtTxt.requestFocus();
								return;
							} 
							else if (StringUtils.isBlank(personAddressAddressLine1)) {
								PersonAddressAddressLine1EdtTxt.requestFocus();
								return;
							}							
							else if (StringUtils.isBlank(personAddressAddressCity)) {
								PersonAddressCityEdtTxt.requestFocus();
								return;
							}							
							else if (StringUtils.isBlank(personAddressAddressState)) {
								PersonAddressStateEdtTxt.requestFocus();
								return;
							}
							else if (StringUtils.isBlank(personAddressAddressZip)) {
								PersonAddressZipEdtTxt.requestFocus();
								return;
							}
							return;
						}
						if (StringUtils.isNoneBlank(personAddressName,
								personAddressAddressLine1,
								personAddressAddressCity,
								personAddressAddressState,
								personAddressAddressZip)) {
									// The new address carries zero IDs and the current date for
									// both date fields, like the person object.
									SharedVariables.personAddressObj = new clsPersonAddress(
										0L, 0, 0, 0L, empID, "", "",
										personAddressName, "", "", "", "",
										personAddressAddressLine1,
										personAddressAddressLine2,
										personAddressAddressCity,
										personAddressAddressState,
										personAddressAddressZip, "", false,
										true, objBLCommonOperations
										.convertStringToDate(objBLCommonOperations
												.date()), objBLCommonOperations
										.convertStringToDate(objBLCommonOperations
												.date()));											
							isValid = true;
						} else {
							SharedVariables.showAlertMessage(
									SharedVariables.globalContext
											.getString(R.string.plz_enter_all_person_address_fields),
									this);
							if (StringUtils.isBlank(personAddressName)) {
								PersonAddressNameEdtTxt.requestFocus();
								return;
							} 
							else if (StringUtils.isBlank(personAddressAddressLine1)) {
								PersonAddressAddressLine1EdtTxt.requestFocus();
								return;
							}							
							else if (StringUtils.isBlank(personAddressAddressCity)) {
								PersonAddressCityEdtTxt.requestFocus();
								return;
							}							
							else if (StringUtils.isBlank(personAddressAddressState)) {
								PersonAddressStateEdtTxt.requestFocus();
								return;
							}
							else if (StringUtils.isBlank(personAddressAddressZip)) {
								PersonAddressZipEdtTxt.requestFocus();
								return;
							}
							return;
						}
					}				
					// Email is checked only when entered. An invalid address stops the submit with
					// an alert.
					if (StringUtils.isNotBlank(caseEmail)) {
						isValid = objBLCommonOperations.validateEmailField(caseEmail);
						if (!isValid) {
							SharedVariables.showAlertMessage(
									SharedVariables.globalContext
											.getString(R.string.Enter_Valid_EmailID),
									this);
							return;
						}
					}
					if (isValid) {
						// Builds the case from the positions chosen in the dialogs.
						// fieldsValidation already required categoeryindex >= 0, and the status
						// and access-level indices come from the loaders or dialogs. The three
						// date arguments all use the current date.
						clsCase objCase = new clsCase(0L, 0, empfirmid, empID,
								categoriesList.get(categoeryindex)
										.getCategoryID(), 0,
								caseStatusList.get(caseStatusindex)
										.getCaseStatusID(),
								AccessLevelList.get(accessLevelindex)
										.getAccessLevelID(), titleStr,
								memoStr, null, false, false, true,
								objBLCommonOperations.convertStringToDate(objBLCommonOperations
										.date()), objBLCommonOperations
										.convertStringToDate(objBLCommonOperations
												.date()),
								objBLCommonOperations.convertStringToDate(objBLCommonOperations
										.date()));

						// Notifies the home screen with the add-case action before the insert call
						// below is made.
						Intent localIntent = new Intent(
								SharedVariables.globalContext
										.getString(R.string.broadcastmessageAddcaseFromOutsideScreens));
						SharedVariables.HomeScreenContext
								.sendBroadcast(localIntent);
						// Both branches store the category ID. On phones the shared category index
						// is also set one higher than the dialog position, so position 2 is stored
						// as 3.
						if(SharedVariables.is_tablet_screen){
							SharedVariables.selectCategoryID=objCase.getCaseCategoryID();
							
                		}
						else{
							SharedVariables.selectCategoryID=objCase.getCaseCategoryID();
							if(categoriesList!=null){
							SharedVariables.categoeryindex=categoeryindex+1;
						}
						Log.e(TAG,"category inex from update case1:"+SharedVariables.categoeryindex);
						Log.e(TAG,"category inex from update SharedVariables.selectCategoryID:"+SharedVariables.selectCategoryID);
					}
						SharedVariables.caseCategoryID = objCase.getCaseCategoryID();
						Log.e(TAG, "select catID:"+SharedVariables.caseCategoryID);
						Log.e(TAG, "select catID:"+SharedVariables.selectCategoryID);
						// Insert state passed to insertCaseToDB. It is 1 for a person typed by
						// hand. It is 0 when a dropdown contact is submitted unchanged. It is 2
						// when a dropdown contact's name, email or phone was edited. For example,
						// picking a contact and then changing its phone gives 2.
						int state=1;
						if(isSelectPersonFromDropdown){
							state=0;
							SharedVariables.alertDialogFlag=true;
							int relationShipID = listOfCaseRelationShips.get(relationshipindex)
									.getCaseRelationShipID();
							 // The comparison covers first and last name, email and mobile phone.
							 // The relationship and address fields are not part of it.
							 if(casePersonFirstName.equals(selectedCasePerson.getPersonFirstName())&&
									 casePersonLastName.equals(selectedCasePerson.getPersonLastName()) &&
									 caseEmail.equals(selectedCasePerson.getPersonEmailAddress()) &&
									 casePhoneNumber.equals(selectedCasePerson.getPersonMobilePhone())){								 						 
								
								// The stored contact object replaces the newly built person,
								// keeping its IDs.
								SharedVariables.casePersonObj=selectedCasePerson;
								state=0;
							}
							else{
								state=2;
								// The person object built above is non-null here, because
								// fieldsValidation returned 1 only with both names and a
								// relationship present. It keeps the edited text but takes the
								// contact's id and personID.
								SharedVariables.casePersonObj.setId(selectedCasePerson.getId());
								SharedVariables.casePersonObj.setPersonID(selectedCasePerson.getPersonID());								
									if(isHavingPersonAddress){
										// When the contact had a stored address, the edited
										// address text is combined with that address's IDs,
										// titles, phones and country, replacing any address object
										// built earlier.
										SharedVariables.personAddressObj = new clsPersonAddress(
												selectedCasePersonAddress.getId(),
												selectedCasePersonAddress.getAddressID(),
												selectedCasePersonAddress.getAddressPersonID(),
												selectedCasePersonAddress.getAddressPersonCasePersonSLNO(), empID, 
												selectedCasePersonAddress.getAddressTitle(),
												selectedCasePersonAddress.getAddressMemo(),
												personAddressName, selectedCasePersonAddress.getAddressBusinessName(),
												selectedCasePersonAddress.getAddressWorkPhone(),selectedCasePersonAddress.getAddressHomePhone(), 
												selectedCasePersonAddress.getAddressMobilePhone(),personAddressAddressLine1,
												personAddressAddressLine2, personAddressAddressCity,
												personAddressAddressState, personAddressAddressZip,selectedCasePersonAddress.getAddressCountry(),
												false, true, objBLCommonOperations
												.convertStringToDate(objBLCommonOperations
														.date()), objBLCommonOperations
												.convertStringToDate(objBLCommonOperations
														.date()));
									}
							}
						}
						// Reads the relationship ID again so it is available on every path,
						// including the unchanged dropdown path.
						int casePersonRelationShipTyp = listOfCaseRelationShips.get(relationshipindex)
								.getCaseRelationShipID();						
						Log.e(TAG, "case relationship iD:"+casePersonRelationShipTyp);
						// Passes this screen, the case, the selected tags, the insert state and
						// the relationship ID. The screen switches to payments when the receiver
						// gets an insertcasecallbroadcast intent carrying a "clsCase" extra.
						objBLAddCaseScreenOperations.insertCaseToDB(SharedVariables.AddCaseScreen_New, objCase, objSelectedTagsList, state, casePersonRelationShipTyp);
						
						
					} else {	
						// Drops the shared person and address objects when validation fails, so
						// they cannot be reused with a later case.
						SharedVariables.personAddressObj = null;
						SharedVariables.casePersonObj = null;
					}
				} else {
					// The title is too short, so focus returns to it.
					SharedVariables.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.case_more_than_4_chars),
							this);
					titleEditText.requestFocus();
				}
			} else if (fieldsVALIDATION == 0) {
				// Focuses the first name if it is blank, otherwise the title if it is blank. Other
				// missing fields only get the alert.
				SharedVariables.showAlertMessage(
						SharedVariables.globalContext
								.getString(R.string.plz_enter_all_person_fields),
						this);
				if (StringUtils.isBlank(CasePersonFirstName.getText().toString()
						.trim())) {
					CasePersonFirstName.requestFocus();
				} else if (StringUtils.isBlank(titleStr)) {
					titleEditText.requestFocus();
				}
			} else {
				// Reached for code -1, when every other required field is filled but no
				// relationship is chosen.
				SharedVariables.showAlertMessage(SharedVariables.globalContext
						.getString(R.string.enter_all_mandatory_person_fields),
						this);
			}
		}
		// Runs on every tap, whether or not the latch allowed a submit. On tablets, once a
		// non-client has been added to clients from the search list, the profile broadcast goes to
		// the main screen.
		if (is_tablet && SharedVariables.nonclinetAddedToClientFromSearchList) {
			Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.broadcastmessageProfileFromOutsideScreens));
			SharedVariables.MainscreenFragmentActivity.sendBroadcast(intent);
		}

	}

	/**
	 * Copies the current field text into the snapshot fields and grades it. A result of 1 needs
	 * title, category, status, access level, first and last name all non-blank, plus a chosen
	 * category. A blank relationship then downgrades 1 to -1. For example, everything filled
	 * except the relationship gives -1, while a missing last name gives 0 whether or not a
	 * relationship is chosen.
	 */
	private int fieldsValidation() {
		int returnVal = 0;
		titleStr = titleEditText.getText().toString().trim();
		categoryStr = catgoryEditTxt.getText().toString();
		caseStatusStr = caseStatusEditTxt.getText().toString();
		caseAccessLevelStr = caseAcessLevelEditTxt.getText().toString();
		memoStr = caseMemoeditText.getText().toString().trim();
		String casePersonFirstName = CasePersonFirstName.getText().toString()
				.trim();
		String casePersonLastName = CasePersonLastName.getText().toString()
				.trim();		
		String cPersonRelationshipTyp = CasePersonRelationShip.getText()
				.toString();
		if ((StringUtils.isNoneBlank(titleStr, categoryStr, caseStatusStr,
				caseAccessLevelStr, casePersonFirstName, casePersonLastName) && categoeryindex >= 0)) {
			returnVal = 1;
		}
		if(returnVal==1){
			if(StringUtils.isBlank(cPersonRelationshipTyp)){
				returnVal=-1;
			}
		}		
		return returnVal;
	}

	/**
	 * Runs when the form background is tapped while the contact search box has focus. With
	 * non-blank text, the adapter's auto-selected person fills the fields if there is one; if not,
	 * the form is cleared. Text made only of spaces passes the emptiness check and then clears the
	 * form too.
	 */
	public void addCaseFormOnClick(View v) {
		hideKeyboardwhenLayoutClick(v);
		String selectedPersonText;
		Log.e(TAG, "personSearchTextBox.isFocused():" + personSearchTextBox.isFocused());
		if (personSearchTextBox.isFocused()) {
			selectedPersonText = personSearchTextBox.getText().toString();
			if (!"".toLowerCase().equals(selectedPersonText.toLowerCase())) {
				Log.e(TAG, "unfocus called selectedPersonText:" + selectedPersonText);
				if (StringUtils.isNotBlank(selectedPersonText)) {
					Log.d(TAG, "if exist person:");
					clsCasePerson casePerson = firmContactsAdapter.getAutoSelectedPerson();
					if (casePerson != null) {
						Log.d(TAG, "if exist person not null:");
						selectedCasePerson = casePerson;
						isSelectPersonFromDropdown = true;
						autoPopulatePersonFields(selectedCasePerson);
					} else {
						Log.d(TAG, "if exist person but null:");
						clearAllTextFields();
					}
					Log.d(TAG, "item selct person:" + casePerson);
					Log.d(TAG, "item selct person1:" + selectedCasePerson);
					SharedVariables.hideKeyboard(AddCaseScreen.this);
				} else {
					clearAllTextFields();
					Log.d(TAG, "clear text fields called:");
				}
			}
		}
	}
	
	/**
	 * Same permission gate as the invoice action. It opens the future-payment screen with the
	 * inserted case.
	 */
	public void addFuturePaymentsOnClik(View view) {
		if(blPreferencesOperations.ifUserCan(503)){
		Intent itent = new Intent(this, AddUpdateFuturePaymentScreen.class);
		itent.putExtra("clsCase", objClsCaseAfterDBInsert);
		startActivity(itent);
	}
		else{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.preference_message),this);
		}
	}

	/**
	 * Same permission gate. It opens the payment screen with the inserted case.
	 */
	public void addPaymentOnClick(View v) {
		if(blPreferencesOperations.ifUserCan(503)){
			Intent itent = new Intent(this, AddPaymentScreen.class);			
			itent.putExtra("clsCase", objClsCaseAfterDBInsert);
			startActivity(itent);
	}
		else{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.preference_message),this);
		}
	}

	/**
	 * Opens the tag dialog, loading the tags first if needed. Position 0 is the add-tag entry and
	 * opens a text prompt. Any other position maps to tagList.get(position - 1). The chosen
	 * position is remembered in tagIndex for the next opening.
	 */
	public void caseTagTxtOnClick(View v) {
		hideKeyboardwhenLayoutClick(v);
		if (arrayStringTags == null || arrayStringTags.length == 0) {
			loadTags();
		}
		changeTocase();
		if (arrayStringTags != null && arrayStringTags.length > 0) {
			Log.e(TAG, "tag array legnth:" + arrayStringTags.length);
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.tag);
			builder.setSingleChoiceItems(arrayStringTags, tagIndex,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							tagIndex = item;
							dialog.cancel();
							if (item == 0
									&& arrayStringTags[tagIndex]
											.equalsIgnoreCase(SharedVariables.globalContext
													.getString(R.string.add_tag))) {
								final Dialog ad = SharedVariables
										.getAlertDialogWithEditText(
												AddCaseScreen.this, SharedVariables.globalContext
												.getString(R.string.enter_tag));
								final Button ok_button = (Button) ad
										.findViewById(R.id.dialog_ok_btn);
								final EditText tag_edit_text = (EditText) ad
										.findViewById(R.id.tag_edit_text);
								// New tag text is limited to 25 characters.
								tag_edit_text
										.setFilters(new InputFilter[] { new LengthFilter(
												25) });
								ok_button.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										int empid = SharedVariables.sharedPrefDate
												.getInt("empID", 0);
										String tagTxt = tag_edit_text.getText()
												.toString().trim();
										// Blank input only closes the prompt. Otherwise an
										// existing tag with the same description is reused, and a
										// new one is stored only when none exists.
										if (StringUtils.isNotBlank(tagTxt)) {
											clsTags dbObjTag = objBLTagOperations.getTagByDescription(tagTxt);
											if (dbObjTag != null) {
												Log.e(TAG,
														"tag exist based on tagdesc like:"+ dbObjTag.toString());
												int isAdded = 0;
												// Duplicates among selected tags are found by
												// case-insensitive description, so "work" is refused
												// when "Work" is already chosen.
												for (int i = 0; i < objSelectedTagsList
														.size(); i++) {
													if (objSelectedTagsList
															.get(i).getTagDescription().equalsIgnoreCase(
																	tagTxt)) {
														SharedVariables.showAlertMessage(
																SharedVariables.globalContext.getResources().getString(R.string.already_added_into_list),
																AddCaseScreen.this);
														isAdded = 1;
														break;
													}
												}
												if (isAdded == 0) {
													objSelectedTagsList
															.add(dbObjTag);
													addOrRemoveTagsFromView(
															AddCaseScreen.this,
															tagTxt,
															objSelectedTagsList
																	.size() - 1);
												}
											} 
											else {
												clsTags objTags = new clsTags(
														0L, 0, tagTxt, empid, true, objBLCommonOperations
														.convertStringToDate(objBLCommonOperations
																.date()), objBLCommonOperations
														.convertStringToDate(objBLCommonOperations
																.date()));
												// The stored tag's generated serial number becomes
												// its id. A non-positive result means the tag is not
												// added to the case. The dialog list is rebuilt so
												// the new tag shows up.
												long generatedSLNO = objBLTagOperations
														.insertTagToDB(
																AddCaseScreen.this,
																objTags);
												Log.e(TAG,
														"new tag add slno:"
																+ generatedSLNO);
												Log.e(TAG,
														"new tag add slno:"
																+ generatedSLNO);
												if (generatedSLNO > 0) {
													objTags.setId(generatedSLNO);
													objSelectedTagsList
															.add(objTags);
													addOrRemoveTagsFromView(
															AddCaseScreen.this,
															tagTxt,
															objSelectedTagsList
																	.size() - 1);
													loadTags();
												}
											}
										}
										ad.dismiss();
									}
								});
							} else {
								// Existing tags are checked with List.contains, so duplicates are
								// detected through clsTags.equals.
								clsTags dbObjTag = tagList.get(item - 1);
								Log.e(TAG,
										"added string is:" + dbObjTag.toString());
								if (!objSelectedTagsList.contains(dbObjTag)) {
									Log.e(TAG, "if select tag string is:"
											+ dbObjTag.toString());
									objSelectedTagsList.add(dbObjTag);
									addOrRemoveTagsFromView(AddCaseScreen.this,
											dbObjTag.getTagDescription(),
											objSelectedTagsList.size() - 1);
								} else {
									Log.e(TAG, "else select tag string is:"
											+ dbObjTag.toString());
									SharedVariables.showAlertMessage(
													getString(R.string.tag_already_added),
													AddCaseScreen.this);

								}

							}
							Log.e(TAG, "focus add view str:");
							Log.e(TAG, "tag_display_layout_form.getBottom():"
									+ tag_display_layout_form.getBottom());
							// The scroll is posted so it runs after the new chip has been laid
							// out. This lets fullScroll reach the real bottom and bring the chip
							// into view.
							addCaseScrollview.post(new Runnable() {

								@Override
								public void run() {
									addCaseScrollview
											.fullScroll(ScrollView.FOCUS_DOWN);

								}
							});

						}
					});
			if (alert == null || !alert.isShowing()) {
				alert = builder.create();
				alert.show();
			}
		}
	}

	public void onScrollChanged(ScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		Log.e(TAG, "onScrollChanged called");
		if ((!titleEditText.getLocalVisibleRect(scrollBounds)
				&& !caseMemoeditText.getLocalVisibleRect(scrollBounds)
				&& !catgoryEditTxt.getLocalVisibleRect(scrollBounds)
				&& !caseStatusEditTxt.getLocalVisibleRect(scrollBounds)
				&& !tag_display_layout_form.getLocalVisibleRect(scrollBounds))
				|| PersonAddressAddressLine1EdtTxt.getLocalVisibleRect(scrollBounds)) {
			Log.e(TAG, "onScrollChanged else person");
			changeToPerson();
		} else {
			Log.e(TAG, "onScrollChanged if case");
			changeTocase();
		}
	}

	/**
	 * Fills the autocomplete with the firm's contacts. Touching or focusing the box opens the full
	 * suggestion list. Picking an entry stores the person taken from the AdapterView, marks the
	 * dropdown path and fills the person fields. The adapter lookup in the click handler is only
	 * used for logging.
	 */
	private void displayFirmContcts() {		
		casePersonArryList = objBlHomeScreenOperations.getFirmContacts();
		firmContactsAdapter = new FirmContactsSearchDisplayAdapter(this,
				casePersonArryList);
		personSearchTextBox.setAdapter(firmContactsAdapter);
		personSearchTextBox.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				personSearchTextBox.showDropDown();
				return false;// so that the event can pass on to OnClick handler to open the keyboard
			}
		});
		personSearchTextBox.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// display the list of all suggestion matches
					personSearchTextBox.showDropDown();
				}
			}
		});
		personSearchTextBox.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long arg3) {
				Log.d(TAG, "item selct position:" + position);
				clsCasePerson casePerson = firmContactsAdapter.getItem(position);

				selectedCasePerson = (clsCasePerson) adapterView.getItemAtPosition(position);
				Log.d(TAG, "item selct person:" + casePerson);
				Log.d(TAG, "item selct person1:" + selectedCasePerson);

				SharedVariables.hideKeyboard(AddCaseScreen.this);
				isSelectPersonFromDropdown = true;

				autoPopulatePersonFields(selectedCasePerson);
			}
		});

	}

	/**
	 * Fills names, email and mobile phone from the contact, and the address fields from its first
	 * stored address when it has one. If there is no address, the address fields keep their
	 * current text. The relationship is never filled, so the user still has to pick one. Setting
	 * address text fires the shared watcher, which marks the address labels.
	 */
	private void autoPopulatePersonFields(clsCasePerson selectedPerson) {
		CasePersonFirstName.setText(selectedPerson.getPersonFirstName());
		CasePersonLastName.setText(selectedPerson.getPersonLastName());
		caseEmailAddressEditTxt.setText(selectedPerson.getPersonEmailAddress());
		casePhoneNumberEditTxt.setText(selectedPerson.getPersonMobilePhone());		
		selectedCasePersonAddress = selectedPerson.getCasePersonAddress() != null && selectedPerson.getCasePersonAddress().size()>0?selectedPerson.getCasePersonAddress().get(0):null;
		if(selectedCasePersonAddress!=null){
			isHavingPersonAddress=true;
			PersonAddressNameEdtTxt.setText(selectedCasePersonAddress.getAddressName());
			PersonAddressAddressLine1EdtTxt.setText(selectedCasePersonAddress.getAddressLine1());
			PersonAddressAddressLine2EdtTxt.setText(selectedCasePersonAddress.getAddressLine2());
			PersonAddressCityEdtTxt.setText(selectedCasePersonAddress.getAddressCity());
			PersonAddressStateEdtTxt.setText(selectedCasePersonAddress.getAddressState());
			PersonAddressZipEdtTxt.setText(selectedCasePersonAddress.getAddressZip());
		} else {
			isHavingPersonAddress=false;
		}
		
	}

	/**
	 * Clears the person, email, address, title and memo inputs and the relationship text. It also
	 * drops the dropdown selection, so the next submit uses insert state 1. relationshipindex is
	 * left as it was.
	 */
	private void clearAllTextFields() {
		CasePersonFirstName.getText().clear();
		caseMemoeditText.getText().clear();
		CasePersonLastName.getText().clear();
		titleEditText.getText().clear();
		CasePersonRelationShip.setText("");
		PersonAddressNameEdtTxt.setText("");
		caseEmailAddressEditTxt.setText("");
		PersonAddressAddressLine1EdtTxt.getText().clear();
		PersonAddressAddressLine2EdtTxt.getText().clear();
		PersonAddressStateEdtTxt.getText().clear();
		PersonAddressCityEdtTxt.getText().clear();
		PersonAddressZipEdtTxt.getText().clear();
		selectedCasePerson = null;
		isSelectPersonFromDropdown = false;


	}

	/**
	 * Highlights the person tab: it gets the highlight colour, a white shadow and no background,
	 * while the other two get tab backgrounds. It also takes focus from the contact search box.
	 */
	private void changeToPerson() {
		personSearchTextBox.clearFocus();
		personButton.setTextColor(Color.parseColor("#AEC317"));
		personButton.setShadowLayer(1, 1, 1, getResources()
				.getColor(android.R.color.white));
		caseButton.setTextColor(getResources().getColor(R.color.black_semi));
		paymentButton.setTextColor(getResources().getColor(R.color.black));
		caseButton.setBackgroundResource(R.drawable.middletab_selectedbackground);
		paymentButton
				.setBackgroundResource(R.drawable.right_middletab_background);
		personButton.setBackgroundResource(0);
	}

	/**
	 * Highlights the case tab with the same colour scheme. The person and payment tabs get their
	 * unselected backgrounds.
	 */
	private void changeTocase() {
		caseButton.setTextColor(Color.parseColor("#AEC317"));
		caseButton.setShadowLayer(1, 1, 1, getResources().getColor(
				android.R.color.white));
		paymentButton.setTextColor(getResources().getColor(R.color.black));
		personButton.setTextColor(getResources().getColor(R.color.black_semi));
		caseButton.setBackgroundResource(0);
		paymentButton
				.setBackgroundResource(R.drawable.right_middletab_background);
		personButton
				.setBackgroundResource(R.drawable.top_tabs_selectedbackground);
	}

	/**
	 * Highlights the payment tab and gives the person and case tabs their unselected look.
	 */
	private void changeToPayments() {
		paymentButton.setTextColor(Color.parseColor("#AEC317"));
		paymentButton.setShadowLayer(1, 1, 1, getResources().getColor(
				android.R.color.white));
		personButton.setTextColor(getResources().getColor(R.color.black));
		caseButton.setTextColor(getResources().getColor(R.color.black));
		paymentButton.setBackgroundResource(0);
		personButton
				.setBackgroundResource(R.drawable.top_tabs_selectedbackground);
		caseButton
				.setBackgroundResource(R.drawable.middletab_selectedbackground);

	}

	/**
	 * Handles the four actions registered in registerReceivers. After an insert, the screen turns
	 * into the payment step. The two close actions finish the activity. A contact picked from the
	 * firm search fills the person fields.
	 */
	class AddCaseScreen_NewBrodaCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String actionName = intent.getAction();
				if (actionName != null) {
					// After the insert, the person and case tabs are disabled and their sections
					// hidden, and the payment tab and payment layout appear. Because paymentButton
					// is now enabled, the scroll touch listener stops re-picking tabs.
					if (actionName.equalsIgnoreCase(SharedVariables.globalContext.getString(R.string.insertcasecallbroadcast))) {
						if (progressDialog != null && progressDialog.isShowing()) {
							SharedVariables.hideActivityIndicator(progressDialog);
						}
						// This stored case is what the invoice, payment and future-payment actions
						// pass on.
						objClsCaseAfterDBInsert = intent.getParcelableExtra("clsCase");
						personButton.setEnabled(false);
						personButton.setClickable(false);
						personButton.setTextColor(getResources().getColor(R.color.black));
						personDetailsLayout.setVisibility(View.GONE);
						caseButton.setEnabled(false);
						caseButton.setClickable(false);
						caseButton.setTextColor(getResources().getColor(R.color.black));
						personAddressDetailsLayout.setVisibility(View.GONE);
						separator3.setVisibility(View.GONE);
						paymentButton.setEnabled(true);
						paymentButton.setClickable(true);
						paymentButton.setTextColor(getResources().getColor(R.color.black_semi));
						scrollLayout.setVisibility(View.GONE);
						newPaymetsLayout.setVisibility(View.VISIBLE);
						textView1.setText(SharedVariables.globalContext.getString(R.string.add_payement));
						addCaseButtonLayout.setVisibility(View.GONE);
						changeToPayments();
					} else if (actionName.equalsIgnoreCase(SharedVariables.globalContext.getString(R.string.broadcastmessageCloase))) {
						finish();
					} else if (actionName.equals(SharedVariables.globalContext.getString(R.string.broadcastmessageCloaseAll))) {
						finish();
					} else if (actionName.equals(SharedVariables.globalContext.getString(R.string.broadcastmessageListCaseSelectedFromFirmSearchList))) {
						// This path fills the fields but leaves isSelectPersonFromDropdown and
						// selectedCasePerson as they were.
						clsCasePerson selectedClsCasePerson = intent.getParcelableExtra("selectedClsCasePerson");
						autoPopulatePersonFields(selectedClsCasePerson);
					}
				}
			}
		}
	}

	/**
	 * Registers the same receiver once for each of four actions. onDestroy's single
	 * unregisterReceiver call removes all four registrations.
	 */
	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.insertcasecallbroadcast));
		registerReceiver(addCaseScreen_NewBrodaCastReceiver, intentFilter);
		registerReceiver(addCaseScreen_NewBrodaCastReceiver,new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcastmessageCloase)));
		registerReceiver(addCaseScreen_NewBrodaCastReceiver,new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcastmessageCloaseAll)));
		registerReceiver(addCaseScreen_NewBrodaCastReceiver,new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcastmessageListCaseSelectedFromFirmSearchList)));
	}
}
