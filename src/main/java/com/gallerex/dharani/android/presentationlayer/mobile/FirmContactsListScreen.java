/*
 * Shows a firm's contacts and places in one list that can be searched, sorted by name, grouped
 * under letter headers and jumped through with a side index. listRefresh shows a progress dialog
 * and loads both lists on a background thread in getData. getData merges them and hands the result
 * to setShowList on the UI thread. setShowList sorts the rows, builds the header rows, fills the
 * alphabet and sections lookups and calls updateList to redraw the side index. The side index is
 * reached through letter clicks or through scroll gestures that SideIndexGestureListener turns
 * into displayListItem calls. A broadcast receiver and the add screens' activity results trigger a
 * reload or close the screen.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLFirmPlacesOperations;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.AddCasePersonScreen;
import com.gallerex.dharani.android.presentationlayer.AddPlaceScreen;
import com.gallerex.dharani.android.presentationlayer.adapter.AlphabetListAdapter;
import com.gallerex.dharani.android.presentationlayer.adapter.AlphabetListAdapter.Item;
import com.gallerex.dharani.android.presentationlayer.adapter.AlphabetListAdapter.Row;
import com.gallerex.dharani.android.presentationlayer.adapter.AlphabetListAdapter.Section;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogThreeButtonsClickInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class FirmContactsListScreen extends AbstractActivity {
	/**
	 * Running scroll position within the side index, built up from scroll deltas in
	 * SideIndexGestureListener; static, so it is shared by every instance of this screen.
	 */
	private static float sideIndexX;
	private static float sideIndexY;
	private CasePersonScreenBroadCastReceiver ObjCasePersonScreenBroadCastReceiver;
	private BLCommonOperations objBLCommonOperations = null;
	private Button casePersonCloseBtn;
	private ListView firmContactsList;
	private TextView txt_no_contacts;
	private ProgressDialog pd;
	private boolean is_tablet;
	private BLPreferencesOperations blPreferencesOperations;
	/**
	 * Add-contact dialog for tablets; reused so that a second tap does not stack another dialog
	 * while one is showing.
	 */
	private Dialog dialog;
	/**
	 * Merged persons and places from the last load; written by the background thread in getData
	 * and read on the UI thread for searching.
	 */
	private List<Object> mergeList;
	private BLHomeScreenOperations objBLHomeScreenOperations;
	private SearchView search_name;
	/**
	 * True while results are being filtered; when set, setShowList keeps the old side index and
	 * index taps do not scroll the list.
	 */
	private boolean isSearch = false;
	// these variables will keep track of the position and length of the scroll track
	private int sideIndexHeight;
	private AlphabetListAdapter adapter = new AlphabetListAdapter();
	/**
	 * One entry per section in display order: [upper-cased label, first row index, last row
	 * index]; read by updateList and by both jump paths.
	 */
	private List<Object[]> alphabet = new ArrayList<Object[]>();
	/**
	 * Maps a section letter to the row index of its header; cleared only by replacing the key's
	 * value, so letters from earlier loads stay.
	 */
	private HashMap<String, Integer> sections = new HashMap<String, Integer>();
	/**
	 * Number of side index labels; used as the divisor when converting a scroll position into a
	 * label.
	 */
	private int indexListSize;

	/**
	 * Offers the phone user a choice between adding a person (first button) and adding a place
	 * (second button); each button dismisses the dialog before opening the add screen.
	 */
	private void displayContactDialogForMobile() {
		SharedVariables.getTranslucentThemeDialog(this, "", getString(R.string.add_contact_description), getString(R.string.add_person),
				false, null, new LPDialogThreeButtonsClickInterface() {

					@Override
					public void cancelButtonClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}

					@Override
					public void secondButtonClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
						goToAddPlaceScreen();
					}

					@Override
					public void firstButtonClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
						goToAddPersonScreen();
					}
				});
	}

	/**
	 * Tablet version of the add choice; it builds a new dialog only when none is showing and wires
	 * the layout's two buttons to the add screens.
	 */
	private void displayContactDialogForTablet() {
		if (dialog == null || !dialog.isShowing()) {
			dialog = SharedVariables.getDialogForTablet(this, "", getString(R.string.add_contact_description),
					getString(R.string.add_person));
			Button btn_add_person = (Button) dialog.findViewById(R.id.btn_add_person);
			Button btn_add_place = (Button) dialog.findViewById(R.id.btn_add_place);
			btn_add_person.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					goToAddPersonScreen();

				}
			});
			btn_add_place.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					goToAddPlaceScreen();

				}
			});
		}
	}

	/**
	 * Converts the accumulated vertical scroll offset into a side index entry and scrolls the list
	 * to that section's header. Example: a 520 px index with 26 labels gives 20 px per label, so
	 * sideIndexY 65 selects entry 3.
	 */
	private void displayListItem() {
		// compute number of pixels for every side index item
		Log.e("FirmContactsListScreen", "display method Called");
		LinearLayout sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
		sideIndexHeight = sideIndex.getHeight();
		double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;
		// compute the item index for given event position belongs to
		int itemPosition = (int) (sideIndexY / pixelPerIndexItem);
		// get the item (we can do it since we know item index)
		Log.e("FirmContactsListScreen", "itemPosition" + itemPosition);
		// Positions past the last label are ignored, so dragging below the index does nothing.
		if (itemPosition < alphabet.size()) {
			Object[] obj = alphabet.get(itemPosition);
			int subitemPosition = sections.get(obj[0]);
			Log.e("FirmContactsListScreen", "subitemPosition" + subitemPosition);

			if (!isSearch) {
				firmContactsList.setSelection(subitemPosition);
			}

		}

	}

	/**
	 * Looks up the views and styles the title, close button and empty-state text; it must run
	 * before anything that reads search_name or the list.
	 */
	private void getAllIds() {
		search_name = (SearchView) findViewById(R.id.searchview);
		firmContactsList = (ListView) findViewById(R.id.lv_firm_contacts_list);
		TextView txt_screentitle = (TextView) findViewById(R.id.title);
		txt_screentitle.setTypeface(SharedVariables.font, Typeface.BOLD);
		txt_screentitle.setText(getResources().getString(R.string.firm_contact_title));
		casePersonCloseBtn = (Button) findViewById(R.id.leftBtn);
		casePersonCloseBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
		txt_no_contacts = (TextView) findViewById(R.id.txt_no_person);
		txt_no_contacts.setTypeface(SharedVariables.font);
		txt_no_contacts.setTextColor(getResources().getColor(R.color.title_greycolor));
	}

	/**
	 * Runs on the worker thread started by listRefresh and posts the rendering to the UI thread.
	 */
	private void getData() {
		BLFirmPlacesOperations objBLFirmPlacesOperations = new BLFirmPlacesOperations();
		List<clsCasePerson> arrFirmContacts = objBLHomeScreenOperations.getFirmContacts();
		List<clsPlace> arrPlaces = objBLFirmPlacesOperations.getFirmPlaces();
		mergeList = merge(arrFirmContacts, arrPlaces);
		Log.e("FirmContactsListScreen", "mergeListSize" + mergeList.size());
		// The current query is read here so that a reload keeps the user's filter in place of
		// showing the full list.
		final String searchStr = search_name.getQuery().toString();
		Log.e("FirmContactsListScreen", "searchStr" + searchStr);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Rendering happens only while the progress dialog from listRefresh is still
				// showing, so getData is meant to be reached through listRefresh.
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					if (mergeList != null && mergeList.size() > 0) {
						if (StringUtils.isNotBlank(searchStr)) {
							searchStringFilter(searchStr.toLowerCase().replace(" ", ""));
						}
						else {
							// 8 and 0 are View.GONE and View.VISIBLE: the empty-state text hides
							// when there are rows and shows when the merged list is empty.
							txt_no_contacts.setVisibility(8);
							setShowList(mergeList);
						}
					}
					else {

						txt_no_contacts.setVisibility(0);
						setShowList(mergeList);
					}
				}
			}
		});

	}

	/**
	 * Opens the add-person screen marked as coming from firm contacts; requestCode 0 and result
	 * codes 1 or 2 lead back into listRefresh through onActivityResult.
	 */
	private void goToAddPersonScreen() {
		Intent addPersonintent = new Intent(FirmContactsListScreen.this, AddCasePersonScreen.class);
		Bundle mbundle1 = new Bundle();
		mbundle1.putBoolean("isFromFirmContacts", true);
		addPersonintent.putExtras(mbundle1);
		addPersonintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(addPersonintent, 0);

	}

	/**
	 * Same as the person path, but the flag key comes from a string resource and is not a literal.
	 */
	private void goToAddPlaceScreen() {
		Intent addPlaceScreen = new Intent(FirmContactsListScreen.this, AddPlaceScreen.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(getResources().getString(R.string.isfromfirmcontacts), true);
		addPlaceScreen.putExtras(bundle);
		addPlaceScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(addPlaceScreen, 0);
	}

	/**
	 * Replaces any progress dialog still showing with a new one, then loads data off the UI
	 * thread; getData dismisses it when the results are applied.
	 */
	private void listRefresh() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		pd = ProgressDialog.show(FirmContactsListScreen.this, "", getString(R.string.app_loading_msg), true);

		new Thread(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}).start();

	}

	/**
	 * Two-pointer merge: at each step compareDates on the current person's and place's updated
	 * timestamps decides which one goes next, and the rest of the longer list is appended once the
	 * other runs out. Example: persons [P1,P2], places [L1], compareDates(P1,L1) true and
	 * compareDates(P2,L1) false gives [P1,L1,P2].
	 */
	private List<Object> merge(List<clsCasePerson> persons, List<clsPlace> places) {
		// merge the two lists, ordered by their updated timestamps
		List<Object> mergedList = new ArrayList<Object>(persons.size() + places.size());
		// k always equals mergedList.size(), so each add(k++, …) appends at the end.
		int i = 0, j = 0, k = 0;
		while (i < persons.size() && j < places.size()) {
			java.util.Date personDate = persons.get(i).getPersonUpdatedTimestamp();

			java.util.Date placeDate = places.get(j).getPlaceUpdatedTimestamp();

			boolean personFirst = objBLCommonOperations.compareDates(personDate, placeDate);

			if (personFirst) {
				mergedList.add(k++, persons.get(i++));
			}
			else {
				mergedList.add(k++, places.get(j++));
			}
		}
		while (i < persons.size()) {
			mergedList.add(k++, persons.get(i++));
		}
		while (j < places.size()) {
			mergedList.add(k++, places.get(j++));
		}
		return mergedList;
	}

	/**
	 * One receiver object is registered for three actions; the single unregisterReceiver in
	 * onDestroy removes all three.
	 */
	private void registerReceivers() {
		ObjCasePersonScreenBroadCastReceiver = new CasePersonScreenBroadCastReceiver();
		registerReceiver(ObjCasePersonScreenBroadCastReceiver,
				new IntentFilter(SharedVariables.globalContext.getString(R.string.casepersonbackbtnclicked)));
		registerReceiver(ObjCasePersonScreenBroadCastReceiver,
				new IntentFilter(SharedVariables.globalContext.getString(R.string.updateFirmContactsAfterAddorUpdateBroadCast)));
		registerReceiver(ObjCasePersonScreenBroadCastReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.finish_addcase_page)));
	}

	/**
	 * Keeps the entries whose name, lower-cased with spaces removed, contains the query, which has
	 * been normalised the same way. For a person, both first+last and last+first are tried, so
	 * "John Smith" matches "smithj" through "smithjohn".
	 */
	private void searchStringFilter(String str) {
		List<Object> filteredList = new ArrayList<Object>();
		String first_name = "";
		String last_name = "";
		String place_name = "";
		for (Object obj : mergeList) {
			if (obj instanceof clsCasePerson) {
				first_name = ((clsCasePerson) obj).getPersonFirstName().toLowerCase().replace(" ", "");
				last_name = ((clsCasePerson) obj).getPersonLastName().toLowerCase().replace(" ", "");
			}
			else {
				place_name = ((clsPlace) obj).getPlaceName().toLowerCase().replace(" ", "");
			}

			if (((obj instanceof clsCasePerson) ? (first_name.concat(last_name).contains(str) || last_name.concat(first_name).contains(str))
							: place_name.contains(str))) {
				// isSearch is overwritten for each element, so after the loop it holds the result
				// for the last element of mergeList: false if it matched, true if not.
				isSearch = false;
				filteredList.add(obj);

			}
			else {
				isSearch = true;

			}
		}
		setShowList(filteredList);
		if (filteredList.size() > 0) {
			txt_no_contacts.setVisibility(8);
		}
		else {
			txt_no_contacts.setVisibility(0);
		}
	}

	/**
	 * Sorts the given list in place, turns it into header and item rows for the adapter, and
	 * rebuilds the alphabet and sections lookups that the side index uses. A null list is ignored.
	 */
	private void setShowList(List<Object> list) {
		if (list != null) {
			// Used both to send names that start with a digit to the end of the sort and to group
			// them under one "#" header.
			final Pattern pattern = Pattern.compile("[0-9]");

			// Compares by the display name: first+last, or last+first when the last-first
			// preference is set, trimmed, with blank names treated as "". Note that
			// listValue1/objectName1 come from object2 and listValue2/objectName2 from object1.
			Collections.sort(list, new Comparator<Object>() {
				@Override
				public int compare(Object object1, Object object2) {
					String listValue1;
					String listValue2;

					if (object2 instanceof clsCasePerson) {
						if (!blPreferencesOperations.getLastFirstNameSelected()) {
							listValue1 = ((clsCasePerson) object2).getPersonFirstName() + ((clsCasePerson) object2).getPersonLastName();
						}
						else {
							listValue1 = ((clsCasePerson) object2).getPersonLastName() + ((clsCasePerson) object2).getPersonFirstName();
						}
					}
					else {
						listValue1 = ((clsPlace) object2).getPlaceName();
					}
					if (object1 instanceof clsCasePerson) {
						if (!blPreferencesOperations.getLastFirstNameSelected()) {
							listValue2 = ((clsCasePerson) object1).getPersonFirstName() + ((clsCasePerson) object1).getPersonLastName();
						}
						else {
							listValue2 = ((clsCasePerson) object1).getPersonLastName() + ((clsCasePerson) object1).getPersonFirstName();
						}
					}
					else {
						listValue2 = ((clsPlace) object1).getPlaceName();
					}
					String objectName1 = "";
					String objectName2 = "";
					if (StringUtils.isNotBlank(listValue1)) {
						objectName1 = listValue1.trim();
					}
					if (StringUtils.isNotBlank(listValue2)) {
						objectName2 = listValue2.trim();
					}
					Log.e("FirmContactsListScreen", "objectName1" + objectName1);
					Log.e("FirmContactsListScreen", "objectName2" + objectName2);
					if (StringUtils.isNotBlank(objectName1)) {
						Matcher matcher1 = pattern.matcher(objectName1.substring(0, 1));
						// object2 starts with a digit and object1 does not, so object1 comes
						// first; names starting with a digit sort after all others.
						if (matcher1.matches() && !(StringUtils.isNotBlank(objectName2) && pattern.matcher(objectName2.substring(0, 1)).matches())) {

							return -1;
						}
					}
					if (StringUtils.isNotBlank(objectName2)) {
						Matcher matcher2 = pattern.matcher(objectName2.substring(0, 1));
						if (matcher2.matches() && !(StringUtils.isNotBlank(objectName1) && pattern.matcher(objectName1.substring(0, 1)).matches())) {

							return 1;
						}
					}

					// Computes object1's name against object2's, ignoring case, which gives
					// ascending A–Z order.
					return objectName2.compareToIgnoreCase(objectName1);
				}
			});

			List<Row> rows = new ArrayList<Row>();
			String start = null;
			int sectionStartPosition = 0;
			// The index is rebuilt only outside search mode; while filtering, the previous
			// alphabet is kept so the side index does not shrink.
			if (alphabet != null && !isSearch) {
				alphabet.clear();
				alphabet = new ArrayList<Object[]>();
			}
			for (Object obj : list) {

				Log.e("FirmContactsListScreen", "patter macth person object test:" + obj.toString());
				// Section key: the first character of the capitalised name that the sort used
				// (first or last name per preference, or place name); a blank name gives "" and a
				// digit becomes "#".
				String ch = "";
				if (obj instanceof clsCasePerson) {
					if (!blPreferencesOperations.getLastFirstNameSelected()) {
						if (StringUtils.isNotBlank(((clsCasePerson) obj).getPersonFirstName())) {
							ch = SharedVariables.capitalize(((clsCasePerson) obj).getPersonFirstName()).substring(0, 1);
						}
					}
					else {
						if (StringUtils.isNotBlank(((clsCasePerson) obj).getPersonLastName())) {
							ch = SharedVariables.capitalize(((clsCasePerson) obj).getPersonLastName()).substring(0, 1);
						}

					}

				}
				else {
					if (StringUtils.isNotBlank(((clsPlace) obj).getPlaceName())) {
						ch = SharedVariables.capitalize(((clsPlace) obj).getPlaceName()).substring(0, 1);
					}
				}

				Matcher matcher = pattern.matcher(ch);

				if (matcher.matches()) {
					ch = "#";
				}
				// Closing the previous section when the letter changes. Example: Section A at row
				// 0 and items at rows 1–2; at the first B the entry ["A",0,2] is stored and the
				// next section starts at row 3.
				if (!isSearch && start != null && !ch.equals(start)) {
					Object[] pairs = new Object[3];
					pairs[0] = start.toUpperCase(Locale.UK);
					int pointPosition = rows.size();
					pairs[1] = sectionStartPosition;
					pairs[2] = pointPosition - 1;
					sectionStartPosition = pointPosition;

					alphabet.add(pairs);
				}

				// A header row is inserted at each change of letter, and its row index is recorded
				// so that index taps can scroll to it.
				if (!ch.equals(start)) {
					Section section = new Section(ch);
					start = ch;
					rows.add(section);
					sections.put(start, sectionStartPosition);
				}

				rows.add(new Item(obj));

			}
			// Closes the last open section, which the loop itself never closes because no change
			// of letter follows it.
			if (!isSearch && start != null) {
				Object[] pairs = new Object[3];
				pairs[0] = start.toUpperCase(Locale.UK);

				pairs[1] = sectionStartPosition;
				pairs[2] = rows.size() - 1;

				alphabet.add(pairs);
			}
			adapter.setRows(rows);
			firmContactsList.setAdapter(adapter);

			updateList();
		}
	}

	/**
	 * Recreates one clickable label per alphabet entry in the side index; it returns early with an
	 * empty index when there are no sections.
	 */
	private void updateList() {
		LinearLayout indexLayout = (LinearLayout) findViewById(R.id.sideIndex);
		indexLayout.removeAllViews();
		indexListSize = alphabet.size();
		if (indexListSize < 1) {
			return;
		}

		// create a new ArrayList to be used as an indexer
		ArrayList<String> indexList = new ArrayList<String>();
		int height = indexLayout.getHeight();

		int count = (int) Math.floor(height / 50);
		int totalCount = indexListSize;
		while (totalCount > count) {
			totalCount /= 2;
		}

		// collect the index labels from the alphabet array
		for (int i = 1; i <= indexListSize; i++) {

			indexList.add(String.valueOf(alphabet.get(i - 1)[0].toString()));
		}

		// run a for loop, create each textview, and add the alphabet letters and add each letter
		// to the linear layout index
		for (int j = 0; j < indexList.size(); j++) {
			String currentIndex = indexList.get(j);
			TextView letter = new TextView(this);
			letter.setText(currentIndex);
			letter.setGravity(Gravity.CENTER);
			letter.setTextColor(getResources().getColor(R.color.sidelist_text_color));
			letter.setTextSize(14);
			letter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			letter.setPadding(5, 5, 5, 5);
			letter.setClickable(true);
			// The tag holds the label's position in alphabet, which the click handler uses to find
			// the section's header row.
			letter.setTag(j);
			indexLayout.setGravity(Gravity.CENTER);
			indexLayout.addView(letter);

			letter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int thisItemPosition = (Integer) v.getTag();
					if (thisItemPosition < alphabet.size()) {

						Object[] obj = alphabet.get(thisItemPosition);
						int subitemPosition = sections.get(obj[0]);
						Log.e("FirmContactsListScreen", "subitemPosition" + subitemPosition);

						if (!isSearch) {
							firmContactsList.setSelection(subitemPosition);
						}

					}

				}
			});
		}
		// Records the index height after the rebuild; displayListItem reads it again before each
		// conversion.
		sideIndexHeight = indexLayout.getHeight();

	}

	/**
	 * Ignores the tap while a dialog is showing, then checks permission code 504 through ifUserCan
	 * before showing the tablet or phone dialog.
	 */
	public void addCasePersonButtonOnClick(View view) {
		if (dialog == null || !dialog.isShowing()) {
			if (blPreferencesOperations.ifUserCan(504)) {

				if (is_tablet) {
					displayContactDialogForTablet();
				}
				else {
					displayContactDialogForMobile();
				}
			}
			else {
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_permission), this);
			}
		}
	}

	/**
	 * Hides the keyboard before closing so that it does not stay on screen over the previous
	 * activity.
	 */
	public void casePersonCloseBtnClick(View view) {
		SharedVariables.hideKeyboard(this);
		finish();
	}

	public void focusSearch(View view) {
		search_name.setIconified(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.e("CasePersonListScreen", "onActivityResult requestCode is:" + requestCode);
		Log.e("CasePersonListScreen", "onActivityResult resultCode is:" + resultCode);

		// Result codes 1 and 2 from the add screens both reload the list.
		if (resultCode == 1) {
			listRefresh();
		}
		if (resultCode == 2) {
			listRefresh();
		}
		// Request code 600 builds a plain-text mail intent addressed to the returned "sendEmail"
		// value and shows a chooser; data is used without a null check.
		if (requestCode == 600) {
			String email = data.getExtras().getString("sendEmail");
			data.getStringExtra("authAccount");
			Log.e("CasePersonListScreen", "onActivityResult email is:" + email);
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { email });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Case Email");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "YOUR MAIL BODY");

			startActivity(Intent.createChooser(emailIntent, ""));

		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.e("FirmContactsListScreen", "Configration Changed Method");
		updateList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature and the theme have to be set before super.onCreate and
		// setContentView, otherwise they do not take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		blPreferencesOperations = new BLPreferencesOperations(this);

		if (!is_tablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		}
		else {
			// On tablets the screen stays open when the user touches outside its window.
			setFinishOnTouchOutside(false);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firmcontacts_list_screen);
		// The detector feeds scroll gestures from onTouchEvent into the side index.
		mGestureDetector = new GestureDetector(this, new SideIndexGestureListener());
		SharedVariables.FirmContactsListScreenContext = this;
		getAllIds();
		// Business objects are created before listRefresh because its worker thread uses
		// objBLHomeScreenOperations and merge uses objBLCommonOperations.
		registerReceivers();
		mergeList = new ArrayList<Object>();
		objBLCommonOperations = new BLCommonOperations();
		objBLHomeScreenOperations = new BLHomeScreenOperations();
		listRefresh();

		firmContactsList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Log.e("FirmContactsListScreen", "ListClicked");
				// Opening a row requires permission code 505; header rows are not Items and do
				// nothing when tapped.
				if (blPreferencesOperations.ifUserCan(505)) {

					if (parent.getAdapter().getItem(position) instanceof Item) {
						// Both persons and places open FirmContactDetailScreen; the
						// isfirmcontactperson flag tells it which parcelable key holds the object.
						if (((Item) parent.getAdapter().getItem(position)).text instanceof clsCasePerson) {
							clsCasePerson objClsCasePerson = (clsCasePerson) ((Item) parent.getAdapter().getItem(position)).text;
							Intent intent = new Intent(FirmContactsListScreen.this, FirmContactDetailScreen.class);
							Bundle mBundle_Edit_Operation = new Bundle();
							mBundle_Edit_Operation.putParcelable("ClsCasePerson", objClsCasePerson);
							mBundle_Edit_Operation.putBoolean(getResources().getString(R.string.isfirmcontactperson), true);
							intent.putExtras(mBundle_Edit_Operation);
							startActivity(intent);
						}
						else {
							Log.e("FirmContactsListScreen", "PlacesClick");
							clsPlace objClsPlace = (clsPlace) ((Item) parent.getAdapter().getItem(position)).text;
							Intent mIntent = new Intent(FirmContactsListScreen.this, FirmContactDetailScreen.class);
							Bundle mBundle_Edit_Operation = new Bundle();
							mBundle_Edit_Operation.putParcelable("objClsPlace", objClsPlace);
							mBundle_Edit_Operation.putBoolean(getResources().getString(R.string.isfirmcontactperson), false);
							mIntent.putExtras(mBundle_Edit_Operation);
							startActivity(mIntent);
						}
					}
				}
				else {
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_permission), FirmContactsListScreen.this);
				}
			}
		});

		search_name.setQueryHint("Search");
		// Looks up the platform SearchView's inner views by resource name to recolour the plate
		// background and the query text.
		int searchPlateId = search_name.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
		View searchPlateView = search_name.findViewById(searchPlateId);
		if (searchPlateView != null) {
			searchPlateView.setBackgroundColor(Color.WHITE);
		}
		int searchTextId = search_name.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
		TextView searchText = (TextView) search_name.findViewById(searchTextId);
		searchText.setTextColor(getResources().getColor(R.color.search_text_color)); // set text color

		search_name.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				Toast.makeText(getBaseContext(), query, Toast.LENGTH_SHORT).show();
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Each keystroke re-filters the loaded list in memory; searchStringFilter then
				// resets isSearch from its match results.
				isSearch = true;
				String strNewText = newText.toLowerCase().replace(" ", "");
				if (mergeList != null) {
					searchStringFilter(strNewText);
				}
				else {
					txt_no_contacts.setVisibility(0);
				}

				return true;
			}
		});

	}

	// event handling
	private GestureDetector mGestureDetector;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		unregisterReceiver(ObjCasePersonScreenBroadCastReceiver);
		SharedVariables.FirmContactsListScreenContext = null;
		objBLCommonOperations = null;
		casePersonCloseBtn = null;
		if (mergeList != null) {
			mergeList.clear();
			mergeList = null;

		}
		System.gc();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.e("FirmContactsListScreen", "Restore State Changed Method");

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.e("FirmContactsListScreen", "Saved Indtant State Changed Method");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch the activity receives goes to the gesture detector, which drives side index
		// scrolling through SideIndexGestureListener.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * Reacts to three actions: a back-button broadcast and the add-case finish signal both
	 * collapse the search and close the screen, and the update action reloads the list.
	 */
	public class CasePersonScreenBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String intentAction = intent.getAction();
				if (intentAction != null) {
					if (intentAction.equals(SharedVariables.globalContext.getString(R.string.casepersonbackbtnclicked))) {
						search_name.setIconified(true);
						finish();
					}
					else if (intentAction.equals(SharedVariables.globalContext.getString(R.string.updateFirmContactsAfterAddorUpdateBroadCast))) {
						listRefresh();
					}
					else if (intentAction.equals(SharedVariables.globalContext.getString(R.string.finish_addcase_page))) {
						search_name.setIconified(true);
						finish();
					}
				}
			}
		}
	}

	/**
	 * This is the gesture listener responsible to detect onscroll event
	 */
	private class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * when the event is detected the respective alphabetic list item is viewed
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Scroll distances are old minus new positions, so subtracting them moves the stored
			// point with the finger; nothing happens until both coordinates are non-negative.
			sideIndexX = sideIndexX - distanceX;
			sideIndexY = sideIndexY - distanceY;
			if (sideIndexX >= 0 && sideIndexY >= 0) {
				displayListItem();
			}
			return super.onScroll(e1, e2, distanceX, distanceY);

		}
	}
}
