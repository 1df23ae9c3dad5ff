/*
 * Shows one case's detail screen: creator, date added, status, category, title, memo, tags, and a
 * count for each kind of child record. Buttons open the child list screens, edit the case, change
 * its status, sync, print, email or show a QR code. renderIU fills the views from objCase and adds
 * a global layout listener that measures the rendered title, memo and tag heights once per render.
 * Those measurements drive the collapsed layout, both in that listener and in expandOnClick, which
 * switches between fitting everything into the screen height and showing it all. One broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, reloads the case, re-renders,
 * recounts children, enables the sync controls or finishes the screen. Child screens report
 * changes through onActivityResult and static refresh flags in SharedVariables, and each flag
 * updates one count.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import com.gallerex.dharani.android.R;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCaseTagOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLDetailScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.clsCaseStatus;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersonWithLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.ClsCasePlaceWithLink;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.AddCaseChildScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCaseScreen;
import com.gallerex.dharani.android.presentationlayer.model.PredicateLayout;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogThreeButtonsClickInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * Launched with the extras clsCaseObj (the case parcel), position and isFromFirmDetails; if the
 * extras carry no case, nothing is rendered. Most handlers that need the case reload it from
 * caseslno when objCase is null, and do nothing if that lookup also returns null.
 */
@SuppressWarnings("deprecation")
public class ClientDetailsScreen extends AbstractActivity {

	/**
	 * Status text shown after the last render or saved status change. updateClientStatus compares
	 * the newly picked status with it, ignoring case, to decide whether to write to the database.
	 */
	private String clientStatus = null;
	private Button syncButton = null;
	private TextView caseTitle = null;
	private TextView caseMemo = null;
	private TextView peopleCount = null;
	private TextView clientStatusTxtView = null;
	private TextView noOfHoursSpent = null;
	private TextView AttorneysCount = null;
	private TextView MemosCount = null;
	private TextView caseCategory = null;
	private TextView attornyNameTxtView = null;
	private TextView attorneyStatus = null;
	private TextView clientAddedDate = null;
	private TextView FileCount = null;
	private TextView EventsCount = null;
	private TextView ChargesCount = null;
	private TextView noOfPaymentsTxt = null;
	private ImageView colapse_Expand_ImageViw = null;

	private int titleMaxLines = 0;
	/**
	 * Memo line count measured in the layout listener. The expanded view, and the collapsed branch
	 * where the memo fits, restore it as the memo's max lines.
	 */
	private int memoMaxLines = 0;
	/**
	 * setChildCounts leaves this unchanged when the case returns no hours list, so the hours label
	 * keeps its previous number.
	 */
	private int hoursCount = 0;

	/**
	 * Cached child counts. They persist so onActivityResult can refresh just one of them. The
	 * people label shows peoplecont plus placescount, so 3 people and 2 places display 5.
	 */
	private int peoplecont;
	private int placescount;
	private int attorneycount;
	private int memoscount;
	private int filescount;
	private int eventscount;
	private int chargescount;
	private RelativeLayout syncButtonLayout;
	private TextView clientdetailsEditBtn;
	private LinearLayout dateattorneylayout;
	private RelativeLayout colapse_Expand_ImageViwlayout;
	private ImageView attornyImageView;
	private BLPreferencesOperations blPreferencesOperations;

	/**
	 * Measured pixel heights of the title and of the tag title (its height plus top margin).
	 * renderIU resets them to 0 and the layout listener fills them; 0 means not measured or empty.
	 */
	int caseTitleMaxHeght = 0;
	int tagTitleMaxHeight = 0;
	/**
	 * One instance reused by setChildCounts; onActivityResult creates a new operations object for
	 * each refresh instead.
	 */
	final BLParentToChildCommonOperations objBLParentToChildCommonOperations = new BLParentToChildCommonOperations();

	public void AttorneyAssignmentOnClick(View v) {

		openClientDetailListScreen(AttornyAssignmentScreen.class);
	}

	public void CasePersonOnClick(View v) {
		openClientDetailListScreen(CasePersonsListScreen.class);
	}

	public void ChargesOnClick(View v) {

		openClientDetailListScreen(ChargesListScreen.class);
	}

	public void EmailFileOnclick(View view) {
		SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate.getInt("empaccesslevelid", 0);
		if (SharedVariables.checkContactPermissionAccept(ClientDetailsScreen.this)) {
			sendEmail();
		}
	}

	public void EventsOnClick(View v) {

		openClientDetailListScreen(EventsListScreen.class);
	}

	public void FileOnClick(View v) {

		openClientDetailListScreen(FilesListScreen.class);
	}

	public void MemoOnClick(View v) {

		openClientDetailListScreen(MemosListScreen.class);

	}

	RelativeLayout case_tags_display_root_layout;
	PredicateLayout case_tag_display_layout_form;
	private BLCaseTagOperations objBLCaseTagOperations;
	/**
	 * Tags of the current case, reloaded from the database on each addCaseTagsToView call. The
	 * layout listener measures tag heights only when this list is non-empty.
	 */
	List<clsCaseTags> originalCaseTagList;
	TextView title_tag;
	/**
	 * Pixel heights measured in the layout listener. caseTagMaxHeight includes the tag title once
	 * the listener adds it. screenheight is the full display height taken in onCreate.
	 * totalAvailableHeight is what remains for title, category, memo and tags after the header,
	 * the date/attorney row and the bottom bar.
	 */
	int caseTagMaxHeight, caseMemoMaxHeght, screenheight, totalAvailableHeight, caseCategoryHight;
	MarginLayoutParams caseTitleLp;
	LinearLayout addCaseHeaderLayout, mylayout;
	/**
	 * ViewTreeObserver of caseTitle, captured in renderIU; getViewTreeObserverToSetHeight adds its
	 * measuring listener to it.
	 */
	private ViewTreeObserver observerTitle;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListenerMemo;

	/**
	 * Rebuilds the tag chips from the database. It clears the old list and any child views, then
	 * adds one TextView per tag. The tag root layout is shown only when at least one tag exists.
	 * Called from each render and from every layout branch that shows the tag area, so the chips
	 * reflect the stored tags at that moment.
	 */
	public void addCaseTagsToView() {
		if (originalCaseTagList != null) {
			originalCaseTagList.clear();
			originalCaseTagList = null;
		}
		originalCaseTagList = objBLCaseTagOperations.getCaseTagsByCaseSLno((int) objCase.getId().longValue());

		if (originalCaseTagList != null) {
			Log.e("ClientDetaiScreenKavya", "casetags size:" + originalCaseTagList.size());
		}
		if (case_tag_display_layout_form != null) {
			if (case_tag_display_layout_form.getChildCount() > 0) {
				case_tag_display_layout_form.removeAllViews();
			}
		}

		LayoutParams linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams marginlpleft = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		marginlpleft.setMargins(0, 0, 5, 0);

		if (originalCaseTagList != null && originalCaseTagList.size() > 0) {

			case_tags_display_root_layout.setVisibility(View.VISIBLE);
			for (final clsCaseTags currentTag : originalCaseTagList) {
				final TextView tv = new TextView(this);
				tv.setLayoutParams(linearParams);
				tv.setBackgroundResource(R.drawable.case_tag_style_header_screen);
				// Padding values are raw pixels, not dp, so chips look smaller on denser screens.
				tv.setPadding(10, 2, 10, 2);
				tv.setTextColor(getResources().getColor(R.color.theme_global_tab_txtcolor));
				String tagDescriptionStr = "";
				// A tag link without its tag record gives an empty chip instead of a null
				// dereference.
				if (currentTag.getTag() != null) {
					tagDescriptionStr = SharedVariables.capitalize(currentTag.getTag().getTagDescription());
				}
				tv.setText(tagDescriptionStr);
				case_tag_display_layout_form.addView(tv, new LayoutParams(10, 10));

				tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tapping a tag does nothing when the screen was opened from firm details.
						if (!isFromFirmDetails) {

							String tagDescription = tv.getText().toString();
							Log.e("ClientDetaiScreen", "click tagDescription:" + tagDescription);
							SharedVariables.is_searched = false;
							SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor = false;
							// The list is only told to switch when coming from today's screen, or
							// when this tag differs (ignoring case) from the currently selected
							// tag. The detail screen finishes in both cases.
							if (SharedVariables.from_todays_screen || !tagDescription.equalsIgnoreCase(SharedVariables.selectTagValue)) {

								// Two broadcasts in this order: first the tag-list removal, then
								// the category selection carrying the current category index and
								// the tapped tag text.
								Intent intentRemoveCaesTagsListActivity = new Intent(SharedVariables.globalContext.getString(R.string.removecasetagslistbroadcast));
								sendBroadcast(intentRemoveCaesTagsListActivity);

								Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.broadcast_category_selected));
								intent.putExtra("categoryidex", SharedVariables.categoeryindex);
								intent.putExtra("selectedTag", tagDescription);
								sendBroadcast(intent);
							}
							finish();

						}
					}
				});

			}

		} else {
			case_tags_display_root_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens AddCaseChildScreen with request code 1 when the access check passes.
	 * isbuttonClickedOnce blocks repeated taps; it is set whether or not the screen opened, and
	 * only onActivityResult clears it.
	 */
	public void addItemLayoutImgClick(View v) {

		if (!isbuttonClickedOnce) {
			// Re-reads the shared access level from stored preferences (default 0) before the
			// ifUserCan check, as every other guarded handler here does.
			SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate.getInt("empaccesslevelid", 0);
			if (blPreferencesOperations.ifUserCan(504)) {

				Intent intent = new Intent(ClientDetailsScreen.this, AddCaseChildScreen.class);
				Bundle bundle = new Bundle();

				bundle.putParcelable("clsCase", objCase);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);

			} else {
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.alert_insufficient_access_level),
						ClientDetailsScreen.this);
			}
			isbuttonClickedOnce = true;
		}

	}

	/**
	 * Printing (printFlag true) needs API 19 or later; below that only an alert is shown.
	 * printFlag false skips the version check. If objCase is null, the case is reloaded by
	 * caseslno, and nothing happens if that also returns null.
	 */
	public void callPrintFileMethod(boolean printFlag) {

		if (printFlag && Build.VERSION.SDK_INT < 19) {
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.alert_print_feature_is_not_ability_to_kitkat_below),
					ClientDetailsScreen.this);
		} else {
			if (objCase != null) {
				objBlCommonOperations.generatePdfAndPrintFileForClient(ClientDetailsScreen.this, objCase, printFlag);
			} else {

				objCase = (new BLHomeScreenOperations()).getCaseForCaseSLNO(caseslno);
				if (objCase != null) {
					objBlCommonOperations.generatePdfAndPrintFileForClient(ClientDetailsScreen.this, objCase, printFlag);
				}
			}
		}

	}

	/**
	 * Passes CaseID rather than the local id held in caseslno.
	 */
	public void caseActivitiesClick(View v) {

		Intent intentCaseActivitiesListScreen = new Intent(ClientDetailsScreen.this, CaseActivitiesListScreen.class);
		intentCaseActivitiesListScreen.putExtra("caseID", objCase.getCaseID());
		startActivity(intentCaseActivitiesListScreen);
	}

	/**
	 * Status changes use the same access check as editing; the dialog itself is built in
	 * updateClientStatus.
	 */
	public void changecasestatusBtnClick(View v) {
		SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate.getInt("empaccesslevelid", 0);
		if (blPreferencesOperations.ifUserCan(504)) {
			updateClientStatus();
		} else {
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.alert_insufficient_access_level),
					ClientDetailsScreen.this);
		}

	}

	/**
	 * Removes layoutListenerMemo from the same four observers that onDestroy clears, then closes
	 * the screen.
	 */
	public void clientdetailsCloseBtnOnclick(View v) {
		caseMemo.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListenerMemo);
		caseTitle.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListenerMemo);
		caseCategory.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListenerMemo);
		case_tag_display_layout_form.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListenerMemo);
		finish();

	}

	/**
	 * Looks up the title, memo and category views again and gives each a click listener that calls
	 * expandOnClick, so tapping any of them switches between collapsed and expanded. renderIU
	 * calls this on every render; setOnClickListener replaces the earlier listener, so taps never
	 * stack.
	 */
	public void expandLayoutIds() {
		caseMemo = null;
		caseTitle = (TextView) findViewById(R.id.date_attorneyname_layout_casetitle);
		caseTitle.setTypeface(SharedVariables.font, Typeface.BOLD);
		caseMemo = (TextView) findViewById(R.id.date_attorneyname_layout_casememo_txt);
		caseMemo.setTypeface(SharedVariables.font);
		caseTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				expandOnClick();
			}
		});
		caseMemo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				expandOnClick();

			}
		});

		caseCategory = (TextView) findViewById(R.id.date_attorneyname_layout_category_txt);
		caseCategory.setTypeface(SharedVariables.font, Typeface.BOLD);
		caseCategory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				expandOnClick();

			}
		});

		mylayout = (LinearLayout) findViewById(R.id.layout_detailsscreen_bottom);

	}

	/**
	 * Switches the layout. When countflag is true (expanded), it collapses: it shows the expand
	 * arrow and repeats the layout listener's fitting rules using the heights already measured.
	 * When countflag is false, it expands: up arrow, title at its measured height, memo at its
	 * full line count and all tags drawn.
	 */
	@SuppressWarnings("deprecation")
	public void expandOnClick() {
		if (countflag) {
			colapse_Expand_ImageViw.setImageResource(R.drawable.list_item_detailsscreen_expand_arrow);
			countflag = false;

			// The title alone fills the available height, so it is clipped to exactly
			// totalAvailableHeight and the memo and tags are hidden.
			if (caseTitleMaxHeght >= totalAvailableHeight) {

				caseMemo.setVisibility(View.GONE);
				colapse_Expand_ImageViw.setVisibility(View.VISIBLE);
				case_tag_display_layout_form.setVisibility(View.GONE);
				ViewGroup.LayoutParams lp = caseTitle.getLayoutParams();
				lp.height = totalAvailableHeight;
				caseTitle.setLayoutParams(lp);
			} else if (caseTitleMaxHeght < totalAvailableHeight && caseTitleMaxHeght > 0) {

				ViewGroup.LayoutParams lp = caseTitle.getLayoutParams();
				lp.height = caseTitleMaxHeght;
				caseTitle.setLayoutParams(lp);
				// Space left for the memo after the title, its top margin and the category line.
				// Example: available 720, title 200, margin 10 and category 50 give
				// memoAvailableHeight 460.
				int totalHeightOfAdditinalViews = caseTitleMaxHeght + caseTitleLp.topMargin + caseCategoryHight;
				int memoAvailableHeight = totalAvailableHeight - totalHeightOfAdditinalViews;
				int mmemoLineHeight = caseMemo.getLineHeight();
				if (caseMemoMaxHeght >= memoAvailableHeight) {

					caseMemo.setVisibility(View.VISIBLE);
					int linesneed = (memoAvailableHeight - colapse_Expand_ImageViwlayout.getHeight() - tagTitleMaxHeight) / mmemoLineHeight;
					caseMemo.setMaxLines(linesneed - 1);
					colapse_Expand_ImageViw.setVisibility(View.VISIBLE);
					case_tag_display_layout_form.setVisibility(View.GONE);
				} else if (caseMemoMaxHeght < memoAvailableHeight && caseMemoMaxHeght > 0) {
					// memo has less data ,compare casetag available height
					int heightWithoutTtile = memoAvailableHeight - colapse_Expand_ImageViwlayout.getHeight() - mmemoLineHeight
							- tagTitleMaxHeight;
					int linesneed = (heightWithoutTtile) / mmemoLineHeight;
					// heightWithoutTtile also reserves one memo line. If the memo still exceeds
					// it, the memo is cut to that many lines and the tags are hidden.
					if (caseMemoMaxHeght >= (heightWithoutTtile)) {
						colapse_Expand_ImageViw.setVisibility(View.VISIBLE);

						caseMemo.setMaxLines(linesneed);
						caseMemo.setVisibility(View.VISIBLE);
						case_tag_display_layout_form.setVisibility(View.GONE);
					} else {

						// The memo fits completely; the height left below it decides how the tags
						// are shown.
						caseMemo.setMaxLines(memoMaxLines);
						caseMemo.setVisibility(View.VISIBLE);
						int tagheightlalilotplayoutheigth = memoAvailableHeight - caseMemoMaxHeght
								- colapse_Expand_ImageViwlayout.getHeight() - tagTitleMaxHeight;

						// The tags exceed that leftover. They are drawn limited to it if it holds
						// one tag line plus the tag title plus 10 px; otherwise they are hidden.
						// Example: line height 30 and tag title 40 need 80, so a leftover of 70
						// hides them.
						if (caseTagMaxHeight >= tagheightlalilotplayoutheigth) {

							int casetagMaxheightpadded = case_tag_display_layout_form.getLineHeight() + tagTitleMaxHeight + 10;
							Log.e("ClientDetaiScreen",
									"case_tag_display_layout_form line height:" + casetagMaxheightpadded);
							if (tagheightlalilotplayoutheigth >= casetagMaxheightpadded) {
								case_tag_display_layout_form.setDisplayAll(false);
								case_tag_display_layout_form.setDisplayCaseTagHeight(tagheightlalilotplayoutheigth);
								case_tag_display_layout_form.setVisibility(View.VISIBLE);
								addCaseTagsToView();
							} else {
								case_tag_display_layout_form.setDisplayAll(false);
								case_tag_display_layout_form.setDisplayCaseTagHeight(tagheightlalilotplayoutheigth);
								case_tag_display_layout_form.setVisibility(View.GONE);
							}

						} else {

							// Everything fits, so the arrow is hidden: there is nothing more to
							// expand.
							colapse_Expand_ImageViw.setVisibility(View.GONE);
							case_tag_display_layout_form.setDisplayAll(true);
							case_tag_display_layout_form.setVisibility(View.VISIBLE);
							addCaseTagsToView();
						}

					}

				} else {

					// Reached when caseMemoMaxHeght is 0 (empty or unmeasured memo). The tags get
					// the whole memo space under the same rule of one line plus title plus 10 px.
					if (caseTagMaxHeight >= memoAvailableHeight) {
						caseMemo.setVisibility(View.GONE);
						int casetagMaxheightpadded = case_tag_display_layout_form.getLineHeight() + tagTitleMaxHeight + 10;
						Log.e("ClientDetaiScreen",
								"case_tag_display_layout_form line height:" + casetagMaxheightpadded);
						if (memoAvailableHeight >= casetagMaxheightpadded) {
							case_tag_display_layout_form.setDisplayAll(false);
							case_tag_display_layout_form.setDisplayCaseTagHeight(memoAvailableHeight);
							case_tag_display_layout_form.setVisibility(View.VISIBLE);
							addCaseTagsToView();
						} else {
							case_tag_display_layout_form.setDisplayAll(false);
							case_tag_display_layout_form.setDisplayCaseTagHeight(memoAvailableHeight);
							case_tag_display_layout_form.setVisibility(View.GONE);
						}
						colapse_Expand_ImageViw.setVisibility(View.VISIBLE);
					} else if (caseTagMaxHeight < memoAvailableHeight && caseTagMaxHeight > 0) {
						caseMemo.setVisibility(View.GONE);
						colapse_Expand_ImageViw.setVisibility(View.GONE);
						case_tag_display_layout_form.setDisplayAll(true);
						case_tag_display_layout_form.setVisibility(View.VISIBLE);
						addCaseTagsToView();
					}

				}
			}
			// After the branches, a non-blank memo is made visible again with its text restored,
			// keeping whatever max lines were set above; a blank memo is hidden.
			if (StringUtils.isNotBlank(memoStr)) {
				caseMemo.setVisibility(View.VISIBLE);

				caseMemo.setText(memoStr);
			} else {
				caseMemo.setVisibility(View.GONE);
			}
			caseTitle.setText(titleStr.toUpperCase(Locale.getDefault()));
		} else {
			colapse_Expand_ImageViw.setImageResource(R.drawable.list_item_detailsscreen_up_arrow);
			countflag = true;
			caseTitle.setVisibility(View.VISIBLE);
			caseMemo.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams lp = caseTitle.getLayoutParams();
			// caseTitleMaxHeght was measured from the title's full wrapped height, so restoring it
			// undoes the clipping applied while collapsed.
			lp.height = caseTitleMaxHeght;
			caseTitle.setLayoutParams(lp);
			caseMemo.setMaxLines(memoMaxLines);
			case_tag_display_layout_form.setVisibility(View.VISIBLE);

			caseTitle.setText(titleStr.toUpperCase(Locale.getDefault()));
			caseMemo.setText(memoStr);
			case_tag_display_layout_form.setDisplayAll(true);
			addCaseTagsToView();
		}
	}

	/**
	 * Status records in fetch order. arrayStringCaseStatus holds their display texts at the same
	 * indexes, and updateClientStatus relies on that to map the picked index back to a status ID.
	 */
	private List<clsCaseStatus> caseStatusList = null;
	private BLDetailScreenOperations objDetailScreenOperations = null;
	private clsCase objCase = null;

	/**
	 * Local id of the case (objCase.getId()), used to reload the case whenever objCase is null.
	 */
	private long caseslno = 0;
	/**
	 * QR bitmap from the last qrImgBtnClick, recycled in onDestroy.
	 */
	private Bitmap bitmap = null;
	private String[] arrayStringCaseStatus = null;
	private ScrollView clientDetailsScreenScrollView = null;
	/**
	 * Index of the case's current status in arrayStringCaseStatus, and the item preselected in the
	 * status dialog.
	 */
	private int caseStatusindex = 0;
	private Activity activity = null;

	private String caseStaus = null;
	private String titleStr;
	/**
	 * Stays -1 only when the intent has no extras; Bundle.getInt returns 0 for a missing key. The
	 * value is passed on to UpdateCaseScreen and updateCaseInDB.
	 */
	private int position = -1;

	private String memoStr = "";
	private AlertDialog alert;

	private BLCommonOperations objBlCommonOperations;
	private ClientDetailsScreenBroadCastReceiver ObjClientDetailsScreenBroadCastReceiver = null;
	/**
	 * Guards addItemLayoutImgClick against a second launch until onActivityResult runs.
	 */
	boolean isbuttonClickedOnce = false;
	/**
	 * Starts at 4; getAllIds replaces it for the listed densities and then adds one.
	 */
	private int totalLines = 4;

	/**
	 * Looks up the status text for the case's status ID, then builds the display array and sets
	 * caseStatusindex to the matching position. If several texts match, the last one wins; if none
	 * matches, the previous index is kept. A failed text lookup is only printed and leaves
	 * caseStaus from the previous call.
	 */
	public void getCaseStatusArray() {

		try {
			caseStaus = new BLCommonOperations().BLgetCaseStatusText(objCase.getCaseStatusID());
		} catch (Exception e) {
			e.printStackTrace();
		}

		caseStatusList = new BLAddOrUpdateCaseScreenOperations().getCaseStatus();
		if (caseStatusList != null && caseStatusList.size() > 0) {
			arrayStringCaseStatus = new String[caseStatusList.size()];
			for (int i = 0; i < caseStatusList.size(); i++) {
				arrayStringCaseStatus[i] = caseStatusList.get(i).getCaseStatusDisplayText();
				if (caseStaus != null) {
					if (caseStaus.equals(arrayStringCaseStatus[i])) {
						caseStatusindex = i;
					}
				}
			}
		}

	}

	public void hoursBtnClick(View view) {
		openClientDetailListScreen(HoursListScreen.class);
	}

	/**
	 * Resets the double-tap guard, scrolls to the bottom and refreshes data. Result code 2 with a
	 * case parcel re-renders everything from that case. Otherwise the first set refresh flag in
	 * the else-if chain is cleared and only its count is reloaded, so one flag is handled per
	 * result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isbuttonClickedOnce = false;
		// post defers the scroll until queued layout work has run, so fullScroll sees the final
		// content height.
		clientDetailsScreenScrollView.post(new Runnable() {
			@Override
			public void run() {
				clientDetailsScreenScrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
		if (resultCode == 2) {
			if (data.getParcelableExtra("CaseObjectFromUpdateCase") != null) {
				objCase = (clsCase) data.getParcelableExtra("CaseObjectFromUpdateCase");
				renderIU(false, null);
			}
		} else if (SharedVariables.new_file_added_for_clientdetails_refersh) {
			SharedVariables.new_file_added_for_clientdetails_refersh = false;
			List<clsFile> files = new BLParentToChildCommonOperations().getFiles(objCase);
			if (files != null) {
				filescount = files.size();
				files.clear();
			} else {
				filescount = 0;
			}
			// Files and memos drop to 0 when the query returns null; the other single-count
			// refreshes keep their last value.
			FileCount.setText(filescount + "");
		} else if (SharedVariables.new_caseperson_added_for_clientdetails_refersh) {
			SharedVariables.new_caseperson_added_for_clientdetails_refersh = false;
			List<ClsCasePersonWithLink> people = new BLParentToChildCommonOperations().getCasePersonsWithLinkInfo(objCase);
			if (people != null) {
				peoplecont = people.size();
				people.clear();
			}
			// int + int is evaluated before the string concatenation, so the label shows the sum,
			// e.g. 3 + 2 gives "5".
			peopleCount.setText(peoplecont + placescount + "");
		} else if (SharedVariables.new_charge_added_for_clientdetails_refersh) {
			SharedVariables.new_charge_added_for_clientdetails_refersh = false;
			List<clsCharge> charges = new BLParentToChildCommonOperations().getCharges(objCase);
			if (charges != null) {
				chargescount = charges.size();
				charges.clear();
			}
			ChargesCount.setText(chargescount + "");
		} else if (SharedVariables.new_event_added_for_clientdetails_refersh) {
			SharedVariables.new_event_added_for_clientdetails_refersh = false;
			List<clsEvent> events = new BLParentToChildCommonOperations().getCaseEvents(objCase);
			if (events != null) {
				eventscount = events.size();
				events.clear();
			}
			EventsCount.setText(eventscount + "");
		} else if (SharedVariables.new_attorney_added_for_clientdetails_refersh) {
			SharedVariables.new_attorney_added_for_clientdetails_refersh = false;
			List<clsAttorneyAssignment> attornys = new BLParentToChildCommonOperations().getAttorneyAssignments(objCase);
			if (attornys != null) {
				attorneycount = attornys.size();
				attornys.clear();
			}
			AttorneysCount.setText(attorneycount + "");
		} else if (SharedVariables.new_place_added_for_clientdetails_refersh) {
			SharedVariables.new_place_added_for_clientdetails_refersh = false;
			List<ClsCasePlaceWithLink> places = new BLParentToChildCommonOperations().getCasePlacesWithLinkInfo(objCase);
			if (places != null) {
				placescount = places.size();
				places.clear();
			}
			peopleCount.setText(peoplecont + placescount + "");
		} else if (SharedVariables.new_memo_added_for_clientdetails_refersh) {
			SharedVariables.new_memo_added_for_clientdetails_refersh = false;
			List<clsMemo> memo = new BLParentToChildCommonOperations().getMemos(objCase);
			if (memo != null) {
				memoscount = memo.size();
				memo.clear();
			} else {
				memoscount = 0;
			}
			MemosCount.setText(memoscount + "");
		}
	}

	/**
	 * Turns the sync controls back on and restores the theme_button background. It runs on the
	 * enable-all broadcast, after onCreate disabled the controls because the first-time sync had
	 * not finished.
	 */
	private void enableAll() {
		syncButtonLayout.setEnabled(true);
		syncButton.setEnabled(true);
		syncButton.setBackgroundResource(R.drawable.theme_button);
	}

	/**
	 * Disables the sync controls without changing their background.
	 */
	private void disableAll() {
		syncButtonLayout.setEnabled(false);
		syncButton.setEnabled(false);
	}

	/**
	 * Needs a primary email account on the device, as reported by
	 * IsPrimaryEmailAddressISExistWithDevice; otherwise an alert asks the user to add one. Uses
	 * activity, which onCreate sets to this screen.
	 */
	private void sendEmail() {
		if (objBlCommonOperations.IsPrimaryEmailAddressISExistWithDevice()) {
			if (objCase != null) {
				objBlCommonOperations.generatePdfAndEmailFileForClient(activity, objCase);
			} else {
				objCase = (new BLHomeScreenOperations()).getCaseForCaseSLNO(caseslno);
				if (objCase != null) {
					objBlCommonOperations.generatePdfAndEmailFileForClient(activity, objCase);
				}
			}
		} else {
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.alert_add_primary_email_account),
					activity);
		}
	}

	/**
	 * Binds views after setContentView, applies the shared font and attaches the expand and edit
	 * handlers. It must run before renderIU, which writes into these views.
	 */
	private void getAllIds() {

		syncButtonLayout = (RelativeLayout) findViewById(R.id.layoutbottom_callforclientdetailscreen);
		attornyImageView = (ImageView) findViewById(R.id.date_attorneyname_layout_image);
		colapse_Expand_ImageViw = (ImageView) findViewById(R.id.clientdetailscreen_expand_collapse_img);
		noOfHoursSpent = (TextView) findViewById(R.id.header_hours_list_count_txt);
		noOfHoursSpent.setTypeface(SharedVariables.font);
		dateattorneylayout = (LinearLayout) findViewById(R.id.layout_detailsscreen_date_attorney);
		colapse_Expand_ImageViwlayout = (RelativeLayout) findViewById(R.id.clientdetailscreen_expand_collapse_layout);
		colapse_Expand_ImageViwlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				expandOnClick();

			}
		});
		dateattorneylayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				expandOnClick();
			}
		});

		syncButton = (Button) findViewById(R.id.clientdetailscreen_start_sync);
		RelativeLayout layoutbtn = (RelativeLayout) findViewById(R.id.layout_btn_pin_main_screen);
		ImageView arrowImg = (ImageView) findViewById(R.id.img_btn_pin_main_screen);
		// Devices whose deviceRAMSize is below 512 lose the pin button and its arrow.
		if (SharedVariables.deviceRAMSize < 512) {
			layoutbtn.setVisibility(View.GONE);
			arrowImg.setVisibility(View.GONE);
		}

		// totalLines per density, plus one: DENSITY_XHIGH gives 11, DENSITY_HIGH gives 4, and an
		// unlisted density keeps 4 and ends at 5.
		int density = getResources().getDisplayMetrics().densityDpi;
		switch (density) {
			case DisplayMetrics.DENSITY_TV:
				System.out.println("DENSITY_TV");
				totalLines = 5;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				System.out.println("DENSITY_HIGH");
				totalLines = 3;
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				System.out.println("DENSITY_XHIGH");
				totalLines = 10;
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				System.out.println("DENSITY_XXHIGH");
				totalLines = 15;
				break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				System.out.println("DENSITY_XXXHIGH");
				totalLines = 20;
				break;
		}
		totalLines++;

		attornyNameTxtView = (TextView) findViewById(R.id.date_attorneyname_layout_attorneyname_txt);
		attornyNameTxtView.setTypeface(SharedVariables.font);
		attorneyStatus = (TextView) findViewById(R.id.date_attorneyname_layout_status_txt);
		attorneyStatus.setTypeface(SharedVariables.font);
		clientAddedDate = (TextView) findViewById(R.id.date_attorneyname_layout_date_txt);
		clientAddedDate.setTypeface(SharedVariables.font);
		clientdetailsEditBtn = (TextView) findViewById(R.id.clientdetailscreen_edit_btn);
		clientdetailsEditBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
		clientdetailsEditBtn.setShadowLayer((float) 0.4, 0, 1, Color.parseColor("#898989"));
		// Same access check as the other edit actions. Opens UpdateCaseScreen with request code 1,
		// passing the case and its list position. Any exception while building or starting the
		// intent finishes this screen.
		clientdetailsEditBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intentupdatecasescreen;
				SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate.getInt("empaccesslevelid", 0);
				if (blPreferencesOperations.ifUserCan(504)) {

					try {
						intentupdatecasescreen = new Intent(ClientDetailsScreen.this, UpdateCaseScreen.class);
						Bundle b = new Bundle();
						if (objCase == null) {
							BLHomeScreenOperations objBlHomeScreenOperations = new BLHomeScreenOperations();
							objCase = objBlHomeScreenOperations.getCaseForCaseSLNO(caseslno);
						}

						b.putParcelable("clsCaseObj", objCase);
						b.putInt("position", position);
						intentupdatecasescreen.putExtras(b);
						// Nothing starts when the case cannot be found either in memory or by
						// caseslno.
						if (objCase != null) {
							intentupdatecasescreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivityForResult(intentupdatecasescreen, 1);
						}
					} catch (Exception e) {
						finish();
					}

				} else {
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.alert_insufficient_access_level),
							ClientDetailsScreen.this);
				}

			}
		});
		clientStatusTxtView = (TextView) findViewById(R.id.clientdetails_casestatus_txt);
		clientStatusTxtView.setTypeface(SharedVariables.font);
		RelativeLayout myTempLayout = (RelativeLayout) findViewById(R.id.clientdetailslayout);
		// 50 dp converted to pixels for the current display, e.g. 150 px at a density factor of
		// 3.0. The row gets that fixed height and a 10 px top margin.
		int sizeoflistitem = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, ClientDetailsScreen.this.getResources()
				.getDisplayMetrics());
		LinearLayout.LayoutParams lparams;

		lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, sizeoflistitem);

		lparams.setMargins(0, 10, 0, 0);

		myTempLayout.setLayoutParams(lparams);

		((TextView) findViewById(R.id.people_title_text)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.attorneys_title_text)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.memos_title_txt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.files_title_text)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.events_title_text)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.charges_title_txt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.hours_title_text)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.payments_title_txt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.activities_title_txt)).setTypeface(SharedVariables.font);

		peopleCount = (TextView) findViewById(R.id.people_count_text);
		AttorneysCount = (TextView) findViewById(R.id.attorneys_count_text);
		MemosCount = (TextView) findViewById(R.id.memos_count_txt);
		FileCount = (TextView) findViewById(R.id.files_count_text);
		EventsCount = (TextView) findViewById(R.id.events_count_text);
		ChargesCount = (TextView) findViewById(R.id.charges_count_txt);
		noOfPaymentsTxt = (TextView) findViewById(R.id.payments_count_txt);
		peopleCount.setTypeface(SharedVariables.font);
		AttorneysCount.setTypeface(SharedVariables.font);
		MemosCount.setTypeface(SharedVariables.font);
		FileCount.setTypeface(SharedVariables.font);
		EventsCount.setTypeface(SharedVariables.font);
		ChargesCount.setTypeface(SharedVariables.font);
		noOfPaymentsTxt.setTypeface(SharedVariables.font);
		case_tag_display_layout_form = (PredicateLayout) findViewById(R.id.case_tag_display_layout_clientdetailsscreen);
		case_tags_display_root_layout = (RelativeLayout) findViewById(R.id.case_tag_display_root_layout_clientdetailsscreen);
		mylayout = (LinearLayout) findViewById(R.id.layout_detailsscreen_bottom);
		addCaseHeaderLayout = (LinearLayout) findViewById(R.id.addContentlayout);
		title_tag = (TextView) findViewById(R.id.tag);
		title_tag.setTypeface(SharedVariables.font, Typeface.BOLD);

	}

	/**
	 * myFlag arms the layout listener: renderIU sets it true, and the listener clears it after one
	 * measuring pass, so later layout passes do nothing. countflag is true while the fully
	 * expanded view is shown.
	 */
	private boolean myFlag = true;
	private boolean countflag = false;
	private Bundle bundle = null;
	/**
	 * Read from the intent; when true, tapping a tag does nothing.
	 */
	private boolean isFromFirmDetails;

	/**
	 * requestWindowFeature and setTheme come before super.onCreate and setContentView, because
	 * window features must be requested before content is added. Views are bound before receivers
	 * are registered and before the case is rendered.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_clientdetailsscreen);
		objBlCommonOperations = new BLCommonOperations();
		blPreferencesOperations = new BLPreferencesOperations(ClientDetailsScreen.this);
		getAllIds();

		// Static handle to this screen, cleared again in onDestroy.
		SharedVariables.ClientDetailsScreenContext = ClientDetailsScreen.this;
		registerrecivers();

		activity = ClientDetailsScreen.this;
		titleMaxLines = 0;
		memoMaxLines = 0;
		caseTitleMaxHeght = 0;
		caseMemoMaxHeght = 0;
		caseTagMaxHeight = 0;

		// screenheight is the display height in pixels from the default display, the base for
		// totalAvailableHeight.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenheight = metrics.heightPixels;
		colapse_Expand_ImageViw.setImageResource(R.drawable.list_item_detailsscreen_expand_arrow);
		countflag = false;
		myFlag = true;

		bundle = getIntent().getExtras();
		objBLCaseTagOperations = new BLCaseTagOperations();
		// The case's local id also goes into SharedVariables.livecaseslnoindetails, so the
		// zero-records refresh broadcast can reload this case from the database.
		if (bundle != null) {
			objCase = (clsCase) bundle.getParcelable("clsCaseObj");
			position = bundle.getInt("position");
			isFromFirmDetails = bundle.getBoolean("isFromFirmDetails");
			SharedVariables.livecaseslnoindetails = objCase.getId();
		}

		if (objCase != null) {
			caseslno = objCase.getId();

			getCaseStatusArray();
			renderIU(false, null);

		}

		// The sync controls start disabled until the first sync has finished; the enable-all
		// broadcast turns them on.
		if (!blPreferencesOperations.getFirstTimeSyncStatus()) {
			disableAll();
		}

	}

	/**
	 * On request code 1, sendEmail is retried when exactly one permission result comes back
	 * granted. Otherwise an alert points to the app permissions for Contacts. Other codes are
	 * ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1:
				if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					sendEmail();
				} else {

					String permissionMsg = SharedVariables.globalContext.getString(R.string.app_permissions) + " > "
							+ "Contacts";
					SharedVariables.showAlertMessage(permissionMsg, ClientDetailsScreen.this);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Dismisses the status dialog, unregisters the receiver, clears the static screen reference,
	 * removes the layout listeners and releases the QR bitmap. The observer removals use views
	 * bound in getAllIds and expandLayoutIds.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (alert != null && alert.isShowing()) {
			alert.dismiss();
		}

		syncButton = null;
		clientdetailsEditBtn = null;
		bundle = null;
		objDetailScreenOperations = null;
		arrayStringCaseStatus = null;
		objBlCommonOperations = null;
		// One call is enough, because all seven filters were registered with this same receiver
		// object.
		unregisterReceiver(ObjClientDetailsScreenBroadCastReceiver);

		SharedVariables.ClientDetailsScreenContext = null;

		if (caseStatusList != null) {
			caseStatusList.clear();
		}

		caseStatusList = null;

		caseMemo.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListenerMemo);
		caseTitle.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListenerMemo);
		caseCategory.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListenerMemo);
		case_tag_display_layout_form.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListenerMemo);

		unbindDrawables(findViewById(R.id.screen_id));

		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
	}

	// Detaches background drawable callbacks from the view hierarchy
	private void unbindDrawables(View view) {
		// Clearing the callback means the background drawable no longer refers back to its view
		// once the screen is gone.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup && !(view instanceof ViewGroup)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Scrolls to the top each time the screen comes back. The scroll view is looked up in onStart,
	 * which runs before onResume.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		if (clientDetailsScreenScrollView != null) {
			clientDetailsScreenScrollView.fullScroll(View.FOCUS_UP);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		clientDetailsScreenScrollView = (ScrollView) findViewById(R.id.clientdetailscreen_scrollview);
	}

	/**
	 * Shared launcher for the child list screens. It passes a null clsSearchDetailObj and the
	 * case, reloading the case by caseslno when needed, and starts the screen with CLEAR_TOP and
	 * request code 0. onActivityResult later handles any refresh flag that screen set.
	 */
	public void openClientDetailListScreen(Class<?> cls) {
		SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate.getInt("empaccesslevelid", 0);

		Intent objClientDetailsListIntent = new Intent(ClientDetailsScreen.this, cls);

		Bundle b = new Bundle();

		b.putParcelable("clsSearchDetailObj", null);
		if (objCase == null) {
			BLHomeScreenOperations objBlHomeScreenOperations = new BLHomeScreenOperations();
			objCase = objBlHomeScreenOperations.getCaseForCaseSLNO(caseslno);
		}
		b.putParcelable("clsCaseObj", objCase);
		objClientDetailsListIntent.putExtras(b);
		if (objCase != null) {
			objClientDetailsListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(objClientDetailsListIntent, 0);
		}
	}

	/**
	 * Payments open only after the first-time sync has finished; before that the tap does nothing.
	 */
	public void paymentBtnClick(View view) {
		if (blPreferencesOperations.getFirstTimeSyncStatus()) {
			openClientDetailListScreen(PaymentTypesScreen.class);
		}

	}

	/**
	 * The first dialog button calls callPrintFileMethod(true), the second calls it with false, and
	 * cancel only closes the dialog; every path dismisses the dialog first.
	 */
	public void printOnclick(final View view) {

		SharedVariables.getTranslucentThemeDialog(ClientDetailsScreen.this,
				getString(R.string.app_name), getString(R.string.print_msg),
				getString(R.string.landscape), true, null, new LPDialogThreeButtonsClickInterface() {

					@Override
					public void firstButtonClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						callPrintFileMethod(true);
					}

					@Override
					public void secondButtonClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						callPrintFileMethod(false);

					}

					@Override
					public void cancelButtonClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

	}

	/**
	 * Builds a QR bitmap for the case, sized by screen density, and shows it in a borderless
	 * dialog that closes from its close row or a touch outside. Does nothing if the case cannot be
	 * found.
	 */
	public void qrImgBtnClick(View v) {

		final Dialog dialog;
		if (objCase == null) {
			BLHomeScreenOperations objBlHomeScreenOperations = new BLHomeScreenOperations();
			objCase = objBlHomeScreenOperations.getCaseForCaseSLNO(caseslno);
		}
		if (objCase != null) {
			dialog = new Dialog(ClientDetailsScreen.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(true);
			objDetailScreenOperations = new BLDetailScreenOperations();
			int density = getResources().getDisplayMetrics().densityDpi;
			// The QR bitmap size grows with screen density. For a density not listed, the size of
			// the nearest lower listed density is used.
			switch (density) {
			case DisplayMetrics.DENSITY_XXHIGH:
				System.out.println("XXHDPI DEvice");
				bitmap = objDetailScreenOperations.getQRImageForClient(activity, objCase, 700);
				break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				System.out.println("XXHDPI DEvice");

				bitmap = objDetailScreenOperations.getQRImageForClient(activity, objCase, 800);
				break;
			case 120:
				bitmap = objDetailScreenOperations.getQRImageForClient(activity, objCase, 300);
				break;
			case 160:
				bitmap = objDetailScreenOperations.getQRImageForClient(activity, objCase, 350);
				break;
			case 240:

				bitmap = objDetailScreenOperations.getQRImageForClient(activity, objCase, 400);
				break;
			case 320:

				bitmap = objDetailScreenOperations.getQRImageForClient(activity, objCase, 600);
				break;
			default: {
				// Examples: 420 dpi falls in the 320 bracket and gets 600; 100 dpi stays at 300.
				int qrSize = 300;
				if (density >= DisplayMetrics.DENSITY_XXXHIGH) {
					qrSize = 800;
				} else if (density >= DisplayMetrics.DENSITY_XXHIGH) {
					qrSize = 700;
				} else if (density >= 320) {
					qrSize = 600;
				} else if (density >= 240) {
					qrSize = 400;
				} else if (density >= 160) {
					qrSize = 350;
				}
				bitmap = objDetailScreenOperations.getQRImageForClient(activity, objCase, qrSize);
				break;
			}

			}

			// A transparent window background, so only the dialog layout's own background shows
			// around the QR image.
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setContentView(R.layout.layout_detailsscreen_qrbitmap_dialog);
			LinearLayout qrImgDialogClose = (LinearLayout) dialog.findViewById(R.id.layout_qribitmap_dialog_close);

			ImageView QRImg = (ImageView) dialog.findViewById(R.id.img_qribitmap_dialog_close);
			TextView tv = (TextView) dialog.findViewById(R.id.text);
			tv.setTypeface(SharedVariables.font);
			QRImg.setImageBitmap(bitmap);
			dialog.show();
			qrImgDialogClose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setCanceledOnTouchOutside(true);
		}
	}

	/**
	 * Registers one receiver for seven actions whose names come from string resources. onReceive
	 * tells them apart by comparing the action with the same resource strings.
	 */
	public void registerrecivers() {
		ObjClientDetailsScreenBroadCastReceiver = new ClientDetailsScreenBroadCastReceiver();

		IntentFilter updateCaseFromCaseDetailsscreenchildIntent = new IntentFilter(
				SharedVariables.globalContext.getString(R.string.updatecaseforchildupdationfromdetailsscreenbraodcast));
		registerAppReceiver(ObjClientDetailsScreenBroadCastReceiver, updateCaseFromCaseDetailsscreenchildIntent);

		IntentFilter Refreshcasedetailsscreenforcaserefresh = new IntentFilter(
				SharedVariables.globalContext.getString(R.string.display_client_details_action_identificatioin));
		registerAppReceiver(ObjClientDetailsScreenBroadCastReceiver, Refreshcasedetailsscreenforcaserefresh);

		IntentFilter refreshcasedetailsChilddetails = new IntentFilter(
				SharedVariables.globalContext.getString(R.string.refreshcasedetailsscreenaftersyncbraodcast));
		registerAppReceiver(ObjClientDetailsScreenBroadCastReceiver, refreshcasedetailsChilddetails);

		IntentFilter setChildCountsIntent = new IntentFilter(
				SharedVariables.globalContext.getString(R.string.setchildcountsintentfilterbroadcast));
		registerAppReceiver(ObjClientDetailsScreenBroadCastReceiver, setChildCountsIntent);

		IntentFilter refreshCaseDetailsScreenProperly = new IntentFilter(
				SharedVariables.globalContext.getString(R.string.refresh_detailsscreen_if_list_have0records));
		registerAppReceiver(ObjClientDetailsScreenBroadCastReceiver, refreshCaseDetailsScreenProperly);

		IntentFilter finishDetailsScreen = new IntentFilter(
				SharedVariables.globalContext.getString(R.string.finish_current_client_details_activity));
		registerAppReceiver(ObjClientDetailsScreenBroadCastReceiver, finishDetailsScreen);

		IntentFilter enableAllIntent = new IntentFilter(
				SharedVariables.globalContext.getString(R.string.enable_all_in_details_activtiy_intentfilter_broadcast));
		registerAppReceiver(ObjClientDetailsScreenBroadCastReceiver, enableAllIntent);
	}

	@SuppressLint("NewApi")
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33, the receiver is registered as not exported, so only broadcasts sent by this
		// app's package reach it; below API 33, the app's signature permission keeps other apps out.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, getString(R.string.app_broadcast_permission), null);
		}
	}

	/**
	 * A non-static inner receiver, so it can call renderIU, setChildCounts, enableAll and finish
	 * on this screen directly.
	 */
	public class ClientDetailsScreenBroadCastReceiver extends BroadcastReceiver {

		public ClientDetailsScreenBroadCastReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {

					// A child record changed. The case is flagged for upload with a fresh
					// child-updated timestamp, saved to the database, then re-rendered and
					// recounted.
					if (action.equals(SharedVariables.globalContext.getString(R.string.updatecaseforchildupdationfromdetailsscreenbraodcast))) {
						Log.e("ClientDetaiScreenKavya", "UpdateCaseForChildUpdationFromDetailsscreen casetags size:");
						BLCommonOperations objBlCommonOperations = new BLCommonOperations();
						objCase.setIsCaseUploadPending(true);
						objCase.setChildEntityUpdatedTimestamp(objBlCommonOperations
								.convertStringToDate(objBlCommonOperations.date()));
						DLCaseDBOperations objDbOperations = new DLCaseDBOperations();
						objDbOperations.UpdateCaseInDB(objCase);
						renderIU(false, null);
						setChildCounts();
					} else if (action.equals(SharedVariables.globalContext.getString(R.string.display_client_details_action_identificatioin))) {
						// The shown case is replaced only when the intent carries the case parcel
						// under the configured key.
						if (intent.getParcelableExtra(SharedVariables.globalContext.getString(R.string.display_client_details_case_key)) != null) {
							Log.e("ClientDetaiScreenKav", "RefreshCaseDetailsscreenForCaseRefreshObjKey casetags size:");
							objCase = (clsCase) intent.getParcelableExtra(SharedVariables.globalContext
									.getString(R.string.display_client_details_case_key));
							renderIU(false, null);
							setChildCounts();

						}
					} else if (action.equals(SharedVariables.globalContext.getString(R.string.refreshcasedetailsscreenaftersyncbraodcast))) {
						Log.e("ClientDetaiScreenKav", "RefreshCaseDetailsscreenAfterSync casetags size:");
						ArrayList<Integer> arrayListCaseIds = intent
								.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.refreshcasedetailsscreenaftersyncparamstring));

						// Reacts only when the synced ID list includes this case's CaseID;
						// renderIU(true, ...) then reloads the case from the database.
						if (arrayListCaseIds != null && arrayListCaseIds.contains(objCase.getCaseID())) {
							renderIU(true, arrayListCaseIds);
							setChildCounts();
						}
					} else if (action.equals(SharedVariables.globalContext.getString(R.string.finish_current_client_details_activity))) {
						finish();
					} else if (action.equals(SharedVariables.globalContext.getString(R.string.setchildcountsintentfilterbroadcast))) {
						setChildCounts();
					} else if (action.equals(SharedVariables.globalContext.getString(R.string.refresh_detailsscreen_if_list_have0records))) {
						Log.e("ClientDetaiScreenKavya", "refreshCaseDetailsScreenProperly casetags size:");
						// Reloads by the local id stored in onCreate, where 0 means no case. A
						// missing row leaves objCase null and skips rendering.
						if (SharedVariables.livecaseslnoindetails != 0) {
							DLCaseDBOperations objDbOperations = new DLCaseDBOperations();
							objCase = objDbOperations.getCaseForCaseSLNO(SharedVariables.livecaseslnoindetails);
							if (objCase != null) {
								renderIU(false, null);
							}
						}

					} else if (action.equals(SharedVariables.globalContext.getString(R.string.enable_all_in_details_activtiy_intentfilter_broadcast))) {
						enableAll();
					}
				}
			}
		}
	}

	/**
	 * Adds a global layout listener that runs once after each renderIU, while myFlag is true. It
	 * measures the title, memo, category, tags and fixed rows, computes totalAvailableHeight, and
	 * then lays out the expanded or collapsed view.
	 */
	private void getViewTreeObserverToSetHeight() {
		observerTitle.addOnGlobalLayoutListener(
			new OnGlobalLayoutListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					if (myFlag) {
						colapse_Expand_ImageViw.setImageResource(R.drawable.list_item_detailsscreen_expand_arrow);
						totalAvailableHeight = 0;
						caseCategoryHight = caseCategory.getHeight();
						// The title height is taken only for a non-blank title. The memo height is
						// line height times line count, e.g. 12 lines of 40 px give 480.
						if (titleStr.trim().length() > 0) {
							caseTitleMaxHeght = caseTitle.getHeight();
						}
						if (memoStr.trim().length() > 0) {
							int mmemoLineHeight = caseMemo.getLineHeight();
							memoMaxLines = caseMemo.getLineCount();
							caseMemoMaxHeght = mmemoLineHeight * memoMaxLines;
						}

						int headerLayoutHeight = addCaseHeaderLayout.getHeight();
						int topHEight = dateattorneylayout.getHeight();
						int bottomHeight = mylayout.getHeight();
						Log.e("ClientDetaiScreen", "render memoMaxLines  :" + memoMaxLines);
						Log.e("ClientDetaiScreen", "render caseMemoMaxHeght  :" + caseMemoMaxHeght);
						Log.e("ClientDetaiScreen", "render bottomHeight  :" + bottomHeight);
						Log.e("ClientDetaiScreen", "render headerLayoutHeight  :" + headerLayoutHeight);
						Log.e("ClientDetaiScreen", "render topHEight  :" + topHEight);

						// Tag heights are measured only when tags exist; the tag title height
						// includes its top margin.
						if (originalCaseTagList != null && originalCaseTagList.size() > 0) {

							MarginLayoutParams layoutParams = (MarginLayoutParams) title_tag.getLayoutParams();
							tagTitleMaxHeight = title_tag.getHeight() + layoutParams.topMargin;
							caseTagMaxHeight = case_tag_display_layout_form.getTotalHeght();

						}

						MarginLayoutParams layoutParams = (MarginLayoutParams) addCaseHeaderLayout.getLayoutParams();
						MarginLayoutParams layoutParams2 = (MarginLayoutParams) dateattorneylayout.getLayoutParams();
						MarginLayoutParams layoutParams3 = (MarginLayoutParams) mylayout.getLayoutParams();
						// Height taken by the fixed parts: header, date/attorney row and bottom
						// bar, plus their top margins. Example: 300 + 600 + 300 + 20 of margins
						// gives 1220, so a 1920 px screen leaves 700.
						int totalFillHeight = headerLayoutHeight + layoutParams.topMargin + layoutParams2.topMargin
								+ topHEight + layoutParams3.topMargin + bottomHeight;

						Log.e("ClientDetaiScreen", "render totalFillHeight  :" + totalFillHeight);
						totalAvailableHeight = screenheight - totalFillHeight;

						Log.e("ClientDetaiScreen", "render totalAvailableHeight  :" + totalAvailableHeight);

						caseTitleLp = (MarginLayoutParams) caseTitle.getLayoutParams();
						MarginLayoutParams caseMemoLp = (MarginLayoutParams) caseMemo.getLayoutParams();
						// The tag title is added into the tag height once per measuring pass,
						// starting from the 0 that renderIU set.
						caseTagMaxHeight = caseTagMaxHeight + tagTitleMaxHeight;
						Log.e("ClientDetaiScreen", "render caseTagMaxHeight  :" + caseTagMaxHeight);

						// countflag survives re-renders, so a screen the user expanded is laid out
						// expanded again.
						if (countflag) {

							colapse_Expand_ImageViw.setImageResource(R.drawable.list_item_detailsscreen_up_arrow);
							caseTitle.setVisibility(View.VISIBLE);
							caseMemo.setVisibility(View.VISIBLE);
							caseMemo.setMaxLines(memoMaxLines);
							ViewGroup.LayoutParams lp = caseTitle.getLayoutParams();
							lp.height = caseTitleMaxHeght;
							caseTitle.setLayoutParams(lp);
							case_tag_display_layout_form.setVisibility(View.VISIBLE);
							caseTitle.setText(titleStr.toUpperCase(Locale.getDefault()));
							caseMemo.setText(memoStr);

							case_tag_display_layout_form.setDisplayAll(true);
							addCaseTagsToView();
						} else {
							colapse_Expand_ImageViw.setImageResource(R.drawable.list_item_detailsscreen_expand_arrow);
							// Collapsed layout, following the same rules as expandOnClick. Here
							// the arrow becomes INVISIBLE rather than GONE when everything fits,
							// so it keeps its space. When neither memo nor tags have a height,
							// both are hidden along with the arrow.
							if (caseTitleMaxHeght >= totalAvailableHeight) {

								caseMemo.setVisibility(View.GONE);
								colapse_Expand_ImageViw.setVisibility(View.VISIBLE);
								// In this branch the whole tag root layout is hidden, not only the
								// tag container.
								case_tags_display_root_layout.setVisibility(View.GONE);
								ViewGroup.LayoutParams lp = caseTitle.getLayoutParams();
								lp.height = totalAvailableHeight;
								caseTitle.setLayoutParams(lp);
							} else if (caseTitleMaxHeght < totalAvailableHeight && caseTitleMaxHeght > 0) {
								ViewGroup.LayoutParams lp = caseTitle.getLayoutParams();
								lp.height = caseTitleMaxHeght;
								caseTitle.setLayoutParams(lp);
								int totalHeightOfAdditinalViews = caseTitleMaxHeght + caseTitleLp.topMargin
										+ caseCategoryHight;
								int memoAvailableHeight = totalAvailableHeight - totalHeightOfAdditinalViews;
								int mmemoLineHeight = caseMemo.getLineHeight();
								if (caseMemoMaxHeght >= memoAvailableHeight) {
									caseMemo.setVisibility(View.VISIBLE);
									int linesneed = (memoAvailableHeight - colapse_Expand_ImageViwlayout.getHeight()
											- tagTitleMaxHeight) / mmemoLineHeight;
									caseMemo.setMaxLines(linesneed - 1);
									case_tag_display_layout_form.setVisibility(View.GONE);
									colapse_Expand_ImageViw.setVisibility(View.VISIBLE);
								} else if (caseMemoMaxHeght < memoAvailableHeight && caseMemoMaxHeght > 0) {
									// memo has less data ,compare casetag
									// available height

									int heightWithoutTtile = memoAvailableHeight
											- colapse_Expand_ImageViwlayout.getHeight() - mmemoLineHeight
											- tagTitleMaxHeight;
									int linesneed = (heightWithoutTtile) / mmemoLineHeight;
									if (caseMemoMaxHeght >= (heightWithoutTtile)) {
										colapse_Expand_ImageViw.setVisibility(View.VISIBLE);

										caseMemo.setMaxLines(linesneed);
										caseMemo.setVisibility(View.VISIBLE);
										case_tag_display_layout_form.setVisibility(View.GONE);

									} else {
										caseMemo.setMaxLines(memoMaxLines);
										caseMemo.setVisibility(View.VISIBLE);
										int tagheightlalilotplayoutheigth = memoAvailableHeight - caseMemoMaxHeght
												- colapse_Expand_ImageViwlayout.getHeight() - tagTitleMaxHeight;

										if (caseTagMaxHeight >= tagheightlalilotplayoutheigth) {

											int casetagMaxheightpadded = case_tag_display_layout_form.getLineHeight()
													+ tagTitleMaxHeight + 10;
											if (tagheightlalilotplayoutheigth >= casetagMaxheightpadded) {

												case_tag_display_layout_form.setDisplayAll(false);
												case_tag_display_layout_form
														.setDisplayCaseTagHeight(tagheightlalilotplayoutheigth);

												case_tag_display_layout_form.setVisibility(View.VISIBLE);
												addCaseTagsToView();
											} else {
												case_tag_display_layout_form.setDisplayAll(false);
												case_tag_display_layout_form
														.setDisplayCaseTagHeight(tagheightlalilotplayoutheigth);

												case_tag_display_layout_form.setVisibility(View.GONE);
											}
											colapse_Expand_ImageViw.setVisibility(View.VISIBLE);

										} else {

											colapse_Expand_ImageViw.setVisibility(View.INVISIBLE);
											case_tag_display_layout_form.setDisplayAll(true);
											case_tag_display_layout_form.setVisibility(View.VISIBLE);
											addCaseTagsToView();
										}

									}

								} else {
									if (caseTagMaxHeight >= memoAvailableHeight) {

										caseMemo.setVisibility(View.GONE);
										int casetagMaxheightpadded = case_tag_display_layout_form.getLineHeight()
												+ tagTitleMaxHeight + 10;
										if (memoAvailableHeight >= casetagMaxheightpadded) {
											case_tag_display_layout_form.setDisplayAll(false);
											case_tag_display_layout_form.setDisplayCaseTagHeight(memoAvailableHeight);

											case_tag_display_layout_form.setVisibility(View.VISIBLE);
											addCaseTagsToView();
										} else {
											case_tag_display_layout_form.setDisplayAll(false);
											case_tag_display_layout_form.setDisplayCaseTagHeight(memoAvailableHeight);

											case_tag_display_layout_form.setVisibility(View.GONE);
										}
										colapse_Expand_ImageViw.setVisibility(View.VISIBLE);
									} else if (caseTagMaxHeight < memoAvailableHeight && caseTagMaxHeight > 0) {
										caseMemo.setVisibility(View.GONE);
										colapse_Expand_ImageViw.setVisibility(View.INVISIBLE);
										case_tag_display_layout_form.setDisplayAll(true);
										case_tag_display_layout_form.setVisibility(View.VISIBLE);
										addCaseTagsToView();
									} else {
										caseMemo.setVisibility(View.GONE);
										colapse_Expand_ImageViw.setVisibility(View.INVISIBLE);
										case_tag_display_layout_form.setVisibility(View.GONE);
									}

								}

							}
						}

						// Disarms the listener until the next renderIU.
						myFlag = false;
						isProcess = false;

					}
				}
			});

	}

	boolean isProcess = false;

	/**
	 * Fills every view from objCase, then re-arms measurement: it resets all measured heights to
	 * 0, sets myFlag and adds the layout listener. With isRefresh true and this case's CaseID in
	 * the list, the case is first reloaded from the database by its local id. Any exception inside
	 * is logged, and clientStatus is read from the status view afterwards either way.
	 */
	public void renderIU(boolean isRefresh, ArrayList<Integer> casesParamListToRefresh) {

		try {
			boolean isEmployeeDeleted = false;
			if (isRefresh) {
				if (objCase != null && casesParamListToRefresh.contains(objCase.getCaseID())) {
					clsCase casefromdb = new BLHomeScreenOperations().getCaseForCaseSLNO(objCase.getId());
					if (casefromdb != null)
						objCase = casefromdb;
				}
			}

			if (objCase != null) {
				setChildCounts();
				BLCommonOperations objCommonOpeartion = new BLCommonOperations();

				clsEmployee employeeNameIds = objCommonOpeartion.getEmployeeByEmployeeId(objCase
						.getCaseCreatedByEmployeeID());
				String attornyNameTxt = "";
				if (employeeNameIds != null) {
					attornyNameTxt = WordUtils.capitalize(employeeNameIds.getEmployeeFirstName() + " "
							+ employeeNameIds.getEmployeeLastName());
					// Deleted creators get a struck-through name. The flag is cleared otherwise,
					// because the same view is reused across renders and would keep an earlier
					// strike-through.
					isEmployeeDeleted = employeeNameIds.getEmployeeAccountStatus().equals(
							SharedVariables.isEmployeeDeleted);
				}

				attornyNameTxtView.setText(attornyNameTxt);
				if (isEmployeeDeleted) {
					attorneyStatus.setText("(" + SharedVariables.globalContext.getString(R.string.deleted) + ")");
					attorneyStatus.setVisibility(View.GONE);
					attornyNameTxtView.setPaintFlags(attornyNameTxtView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					attorneyStatus.setVisibility(View.GONE);
					attornyNameTxtView.setPaintFlags(attornyNameTxtView.getPaintFlags()
							& (~Paint.STRIKE_THRU_TEXT_FLAG));
				}

				Boolean isAttorny = objCommonOpeartion.isEmployeeAttorney(objCase.getCaseCreatedByEmployeeID());
				if (isAttorny) {
					attornyImageView.setImageResource(R.drawable.icon_client_attorney);
				} else
					attornyImageView.setImageResource(R.drawable.icon_client_paralegal);
				String recievedAt = "";
				// The stored timestamp goes to a string, then to the local time zone, then to the
				// display format.
				recievedAt = objCommonOpeartion.convertDateToString(objCase.getCaseAddedTimestamp());
				recievedAt = objCommonOpeartion.convertTimeToLocalTimeZone(recievedAt);
				recievedAt = objCommonOpeartion.DateForDisplayInUIWithProperFormat(recievedAt, false, true, false);
				clientAddedDate.setText(recievedAt);
				getCaseStatusArray();
				// Uses the caseStatusindex that getCaseStatusArray set just above.
				clientStatusTxtView.setText(arrayStringCaseStatus[caseStatusindex]);
				titleStr = objCase.getCaseTitle();
				expandLayoutIds();
				caseTitle.setText(titleStr.trim().toUpperCase(Locale.getDefault()));
				// Arms the layout listener and clears earlier measurements, so heights from a
				// previous case or text are not reused.
				myFlag = true;
				titleMaxLines = 0;
				memoMaxLines = 0;
				caseTitleMaxHeght = 0;
				caseMemoMaxHeght = 0;
				caseTagMaxHeight = 0;
				tagTitleMaxHeight = 0;
				caseCategoryHight = 0;
				observerTitle = caseTitle.getViewTreeObserver();
				ViewTreeObserver observerCategory = dateattorneylayout.getViewTreeObserver();
				if (objCase.getCaseCategoryID() != null) {
					BLCommonOperations objBLCommonOperations = new BLCommonOperations();
					caseCategory.setText(WordUtils.capitalize(objBLCommonOperations.BLgetCategoriesText(objCase
							.getCaseCategoryID())));
				} else {
					caseCategory.setVisibility(View.GONE);
				}
				memoStr = objCase.getCaseMemo();
				Log.e("ClientDetaiScreen", "render memoStr  before:" + memoStr);
				if (StringUtils.isNotBlank(memoStr)) {
					caseMemo.setText(memoStr.trim());
					caseMemo.setVisibility(View.VISIBLE);
				} else {
					caseMemo.setVisibility(View.GONE);
				}
				Log.e("ClientDetaiScreen", "render calledaddCaseTagsToView  before memo max lines:" + caseMemo.getLineCount());
				addCaseTagsToView();

				ViewTreeObserver observerMemo = caseMemo.getViewTreeObserver();
				ViewTreeObserver observerCate = caseCategory.getViewTreeObserver();
				ViewTreeObserver observerlayoutCategory = title_tag.getViewTreeObserver();
				ViewTreeObserver observerCasetagLayout = case_tags_display_root_layout.getViewTreeObserver();
				ViewTreeObserver observerBottomLayout = mylayout.getViewTreeObserver();
				ViewTreeObserver observerRootHeaderLayout = addCaseHeaderLayout.getViewTreeObserver();
				// Sync is offered only when CaseID is positive.
				if (objCase.getCaseID() > 0) {
					syncButton.setVisibility(View.VISIBLE);
				} else {
					syncButton.setVisibility(View.GONE);

				}
				// Queued on the UI thread behind current work; it stores the title's height at
				// that point in caseTitleMaxHeght.
				caseMemo.post(new Runnable() {

					@Override
					public void run() {
						int titleLineHeight = caseTitle.getHeight();
						caseTitleMaxHeght = titleLineHeight;
						Log.e("ClientDetaiScreen", "render post caseMemoMaxHeght  :" + caseMemoMaxHeght);

					}
				});
				getViewTreeObserverToSetHeight();
			}
		} catch (Exception e) {
			Log.e("ClientDetaiScreen", "render ui catch called  :");
			e.printStackTrace();
		}

		// Read after the try, so it matches whatever the status view shows, even when rendering
		// stopped part way.
		clientStatus = clientStatusTxtView.getText().toString();
	}

	/**
	 * Recounts every child kind and writes all the labels. People, charges, events, attorney
	 * assignments, places, files and memos are queried through the shared operations object;
	 * hours, credits, payments, invoices and future payments come from the case itself. A null
	 * list leaves that count at its previous value.
	 */
	public void setChildCounts() {
		List<ClsCasePersonWithLink> people = objBLParentToChildCommonOperations.getCasePersonsWithLinkInfo(objCase);
		List<clsCharge> charges = objBLParentToChildCommonOperations.getCharges(objCase);
		List<clsEvent> events = objBLParentToChildCommonOperations.getCaseEvents(objCase);
		List<clsAttorneyAssignment> attornys = objBLParentToChildCommonOperations.getAttorneyAssignments(objCase);
		List<ClsCasePlaceWithLink> places = objBLParentToChildCommonOperations.getCasePlacesWithLinkInfo(objCase);
		List<clsFile> files = objBLParentToChildCommonOperations.getFiles(objCase);
		List<clsMemo> memo = objBLParentToChildCommonOperations.getMemos(objCase);
		List<clsHoursSpent> hours = objCase.getHoursSpent();
		List<clsPayment> payment = objCase.getCasePayments();
		List<clsInvoices> invoices = objCase.getCaseInvoices();
		List<clsFuturePayments> futurepayments = objCase.getCaseFuturePayments();
		List<clsCredit> creditsHours = objCase.getCaseCredits();

		// The payments label sums credits, payments, invoices and future payments, e.g. 2 + 3 + 1
		// + 0 = 6. Unlike the other counts, it starts from 0 on each call.
		int paymentCount = 0;

		if (creditsHours != null) {
			paymentCount = creditsHours.size();
			creditsHours.clear();
		}

		if (payment != null) {
			paymentCount = paymentCount + payment.size();
			payment.clear();
		}

		if (invoices != null) {
			paymentCount = paymentCount + invoices.size();
			invoices.clear();
		}

		if (futurepayments != null) {
			paymentCount = paymentCount + futurepayments.size();
			futurepayments.clear();
		}
		if (people != null) {
			peoplecont = people.size();
			people.clear();
		}
		if (charges != null) {
			chargescount = charges.size();
			charges.clear();
		}
		if (events != null) {
			eventscount = events.size();
			events.clear();
		}

		if (attornys != null) {
			attorneycount = attornys.size();
			attornys.clear();

		}
		if (places != null) {
			placescount = places.size();
			places.clear();
		}
		if (files != null) {
			filescount = files.size();
			files.clear();
		}
		if (memo != null) {
			memoscount = memo.size();
			memo.clear();
		}
		if (hours != null) {
			hoursCount = hours.size();
			hours.clear();
		}
		Log.e("ClientDetaiScreen", "poeple count:" + peoplecont);
		Log.e("ClientDetaiScreen", "placescount count:" + placescount);
		peopleCount.setText(peoplecont + placescount + "");
		AttorneysCount.setText(attorneycount + "");
		MemosCount.setText(memoscount + "");
		FileCount.setText(filescount + "");
		EventsCount.setText(eventscount + "");
		ChargesCount.setText(chargescount + "");
		noOfHoursSpent.setText(hoursCount + "");
		noOfPaymentsTxt.setText(paymentCount + "");

	}

	/**
	 * Asks for a refresh of the case by its CaseID when that is non-zero, then re-renders
	 * immediately from the current objCase.
	 */
	public void syncButtonClick(View view) {

		SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate.getInt("empaccesslevelid", 0);

		if (objCase == null) {
			BLHomeScreenOperations objBlHomeScreenOperations = new BLHomeScreenOperations();
			objCase = objBlHomeScreenOperations.getCaseForCaseSLNO(caseslno);
		}
		if (objCase != null) {
			long casid = objCase.getCaseID();
			if (casid != 0) {
				BLDetailScreenOperations objBlDetailScreenOperations = new BLDetailScreenOperations();

				objBlDetailScreenOperations.getCasebyCaseIdForCaseRefresh(ClientDetailsScreen.this, objCase.getCaseID());

			}
			renderIU(false, null);
		}
	}

	public void templateBtnClick(View view) {

	}

	/**
	 * Shows a single-choice status dialog preselected at caseStatusindex; nothing appears when no
	 * statuses were loaded. The picked status is shown at once, before any saving.
	 */
	@SuppressLint("NewApi")
	public void updateClientStatus() {

		if (arrayStringCaseStatus != null && arrayStringCaseStatus.length > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(SharedVariables.globalContext.getString(R.string.dialog_select_client_status));
			builder.setSingleChoiceItems(arrayStringCaseStatus, caseStatusindex,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {

							clientStatusTxtView.setText(arrayStringCaseStatus[item]);
							caseStatusindex = item;
							String newClientStatus = clientStatusTxtView.getText().toString();

							dialog.cancel();
							// Only a different status (ignoring case) is saved. The status ID is
							// taken from caseStatusList at the picked index, the case is marked
							// for upload with both timestamps set to now and written through
							// updateCaseInDB with the list position, and clientStatus is updated
							// so picking the same status again does nothing.
							if (!clientStatus.equalsIgnoreCase(newClientStatus)) {
								try {
									if (objCase == null) {
										BLHomeScreenOperations objBlHomeScreenOperations = new BLHomeScreenOperations();
										objCase = objBlHomeScreenOperations.getCaseForCaseSLNO(caseslno);
									}
									if (objCase != null) {

										objCase.setCaseStatusID(caseStatusList.get(caseStatusindex).getCaseStatusID());

										objCase.setIsCaseUploadPending(true);
										BLCommonOperations objBlCommonOperations = new BLCommonOperations();
										objCase.setCaseUpdatedTimestamp(objBlCommonOperations
												.convertStringToDate(objBlCommonOperations.date()));
										objCase.setChildEntityUpdatedTimestamp(objBlCommonOperations
												.convertStringToDate(objBlCommonOperations.date()));

										BLAddOrUpdateCaseScreenOperations objBlAddCaseScreenOperations = new BLAddOrUpdateCaseScreenOperations();
										objBlAddCaseScreenOperations.updateCaseInDB(ClientDetailsScreen.this, objCase,
												false, position, null, null);
										clientStatus = newClientStatus;
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}
					});
			// Kept in a field so onDestroy can dismiss it if it is still showing.
			alert = builder.create();
			alert.show();
		}

	}

}
