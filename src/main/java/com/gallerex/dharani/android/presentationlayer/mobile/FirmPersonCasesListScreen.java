/*
 * Shows the cases linked to one firm person as a list and opens a case's detail screen when its
 * row is tapped. onCreate reads the person serial number from the intent extras and looks up the
 * list view. It then calls displayCases, which fetches the cases through the business layer into a
 * field that the inner adapter reads on every call. Each row shows a status, a date, a two-letter
 * category label and an uppercased title, and how status and date are formatted depends on the
 * global search flags in SharedVariables. getAllIds must run before displayCases, because
 * displayCases sets the adapter on the list view that getAllIds looks up.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;

import java.util.List;
import java.util.Locale;

public class FirmPersonCasesListScreen extends Activity {

	/**
	 * Stays 0 when the intent carries no extras, and that 0 is still passed to the case lookup.
	 */
	private long personAddressPersonSLNO = 0;
	List<PLclsCaseForTable> clsCaseForTableList;
	UserListAdapter adapter;
	private ListView listview;
	BLHomeScreenOperations objBLHomeScreenOperations;
	private SharedPreferences sharedpreferences;

	private BLCommonOperations objBLCommonOperations;


	public void casesCloseBtnClick(View v) {
		finish();
	}

	public void displayCases() {
		// setting adapter for listview
		
		clsCaseForTableList = objBLHomeScreenOperations.getCasesbyFirmPersonSlno(personAddressPersonSLNO);
		assert clsCaseForTableList != null;
		Log.d("FirmPersonCaseListscrn", "clsCaseForTableList size"
				+ clsCaseForTableList.size());
		// The first call creates and binds the adapter. Later calls only notify it, which is
		// enough because the adapter reads clsCaseForTableList directly and so sees the list just
		// fetched.
		if (adapter == null) {
			adapter = new UserListAdapter();
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	// get all the id's

	public void getAllIds() {
		
		// initializing
		listview = (ListView) findViewById(R.id.casesListView);
		listview.setFastScrollEnabled(true);
		listview.setDivider(null);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firmpersoncases_list_layout);

		Bundle extras = getIntent().getExtras();
		sharedpreferences = getSharedPreferences("GalleRexPreferences",	Context.MODE_PRIVATE);
		objBLHomeScreenOperations = new BLHomeScreenOperations();
		objBLCommonOperations = new BLCommonOperations();

		if (extras != null) {
			// PersonID is read as an int only for logging. Only PersonSLNO, read as a long, is
			// kept.
			Log.d("FirmPersonCaseListscrn", "personAddressPersonID"
					+ extras.getInt("PersonID"));
			personAddressPersonSLNO = extras.getLong("PersonSLNO");
			Log.d("FirmPersonCaseListscrn", "personAddressPersonSLNO"
					+ personAddressPersonSLNO);
		}

		getAllIds();
		displayCases();
	}

	// ------------------------List View Adapter-------------------//

	public class UserListAdapter extends BaseAdapter {

		/**
		 * One holder field is shared by all getView calls and is reassigned on each call, so it
		 * only describes the row currently being built.
		 */
		ViewHolder holder;

		// (step 1)

		class ViewHolder {
			RelativeLayout caserowbglayout;
			TextView caseType, case_title, text1, text2;
		}

		@Override
		public int getCount() {
			// Returns 0 for a null or empty list, so the list view shows no rows rather than
			// failing on a null list.
			return (clsCaseForTableList != null && clsCaseForTableList.size() > 0) ? clsCaseForTableList.size()
					: 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the case object, so callers that need the case read
			// clsCaseForTableList at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// (step 2) Initialize each row with values and dynamic changing of the
		// row view depends on conditions

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			// Only new rows are inflated and have their child views cached in a holder. Recycled
			// rows get that holder back from the tag set below.
			if (view == null) {
				holder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.casetable_display,
						null, true);

				holder.caseType = (TextView) view
						.findViewById(R.id.txt_casetype);
				holder.caseType.setTypeface(SharedVariables.font);
				holder.case_title = (TextView) view
						.findViewById(R.id.txt_casetitle);
				holder.case_title.setTypeface(SharedVariables.font);
				holder.text1 = (TextView) view.findViewById(R.id.textView1);
				holder.text1.setTypeface(SharedVariables.font);
				holder.text2 = (TextView) view.findViewById(R.id.textView2);
				holder.text2.setTypeface(SharedVariables.font);
				holder.caserowbglayout = (RelativeLayout) view
						.findViewById(R.id.rl_caserowbg);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Stays null if recordDisplaySubTitle is not an integer or the lookup throws. The
			// exception is only printed, and the status text is then set to null in the non-raw
			// branches.
			String statusTypecode = null;

			try {
				Log.e("FirmPersonCaseListscrn",
						"case tag display text before:"
								+ clsCaseForTableList.get(position)
										.toString());
				Log.e("FirmPersonCaseListscrn",
						"case tag display text before:"
								+ statusTypecode);

				statusTypecode = objBLCommonOperations.BLgetCaseStatusText(Integer
						.parseInt(clsCaseForTableList.get(position)
								.recordDisplaySubTitle));
				
				Log.e("FirmPersonCaseListscrn",
						"case tag display text after:"
								+ statusTypecode);

				

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// After a search that did not use the local database, the subtitle and date are shown
			// as stored. In every other case the subtitle is treated as a status code, and the
			// date is parsed, converted to the local time zone and reformatted for display.
			if (SharedVariables.is_searched) {
				if (SharedVariables.isLocalDbSearchCalled) {
					
					holder.text2.setText(statusTypecode);
	
					holder.text1.setText(objBLCommonOperations.DateForDisplayInUIWithProperFormat(objBLCommonOperations
							.convertTimeToLocalTimeZone(objBLCommonOperations
									.convertDateToString(objBLCommonOperations
											.convertStringToDate(clsCaseForTableList
													.get(position)
													.recordDisplayDate)))
							,false,true,false));

				} else {
					holder.text2.setText(clsCaseForTableList
							.get(position).recordDisplaySubTitle);
					holder.text1.setText(clsCaseForTableList.get(position)
							.recordDisplayDate);
				}
			} else {

				holder.text2.setText(statusTypecode);
				holder.text1.setText(objBLCommonOperations.DateForDisplayInUIWithProperFormat(objBLCommonOperations
						.convertTimeToLocalTimeZone(objBLCommonOperations
								.convertDateToString(objBLCommonOperations
										.convertStringToDate(clsCaseForTableList
												.get(position)
												.recordDisplayDate)))
						,false,true,false));
			}

			String categoryType = null;
			try {
				// recordDisplayBadge is parsed as a category id. If parsing or the lookup throws,
				// the raw badge text is used as the label instead.
				int categoryID = Integer
						.parseInt(clsCaseForTableList
								.get(position).recordDisplayBadge);
				
				categoryType = objBLCommonOperations.BLgetCategoriesText(categoryID);
				
				
			} catch (Exception ex) {
				categoryType = clsCaseForTableList.get(position)
						.recordDisplayBadge;

			}
			if (categoryType != null) {
				// Longer labels are cut to their first two characters, the first kept as is and
				// the second lowercased, so "CIVIL" becomes "Ci". Labels of one character or less
				// are shown unchanged. A null label leaves whatever text a recycled row already
				// had.
				if (categoryType.length() > 1) {
					String displayCategoryText = ""
							+ categoryType.subSequence(0, 2);
					String str = ""
							+ displayCategoryText.charAt(0)
							+ Character
									.toLowerCase(displayCategoryText.charAt(1));

					holder.caseType.setText(str);
				} else {
					holder.caseType.setText(categoryType);

				}

			}

			holder.case_title.setText(clsCaseForTableList
					.get(position).recordDisplayTitle.toUpperCase(Locale
							.getDefault()));

			// A recordCaseID of -1 gives the row the pending-row background; any other id gets the
			// normal row background.
			if (clsCaseForTableList.get(position).recordCaseID == -1) {
				holder.caserowbglayout
						.setBackgroundResource(R.drawable.lp_pending_row_selector);
			} else {
				holder.caserowbglayout
						.setBackgroundResource(R.drawable.lp_table_row_selector);
			}

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reloads the global access level from preferences, defaulting to 0, each time
					// a row is tapped and before the details screen opens.
					SharedVariables.employeeAccessLevelId = sharedpreferences
							.getInt("empaccesslevelid", 0);

					if (clsCaseForTableList.get(position).recordCaseID == -1) {
					
						
						// For a -1 row, the global caseId is first reset to -1. Apart from that,
						// both branches hide the keyboard and open details with the same
						// arguments.
						if (SharedVariables.caseId != -1) {
							SharedVariables.caseId = -1;
						}
						SharedVariables
								.hideKeyboard(FirmPersonCasesListScreen.this);
						new BLHomeScreenOperations()
								.showDetailsScreenFromListView(
										clsCaseForTableList
												.get(position),
										FirmPersonCasesListScreen.this,
										position, false);
					} else {
						SharedVariables
								.hideKeyboard(FirmPersonCasesListScreen.this);
						
						new BLHomeScreenOperations()
								.showDetailsScreenFromListView(
										clsCaseForTableList
												.get(position),
										FirmPersonCasesListScreen.this,
										position, false);
					}
				}
			});

			return view;
		}

	}
}
