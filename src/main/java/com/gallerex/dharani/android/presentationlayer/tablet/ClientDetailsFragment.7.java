package com.gallerex.dharani.android.presentationlayer.tablet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;

public class ClientDetailsFragment extends Fragment {

	/**
	 * One flag per group position 0 to 8, read by getGroupView to pick the header background. A
	 * group position above 8 would index past this array, so adding a group means adding a flag
	 * here.
	 */
	private boolean[] caseChildsExapndcollapseflags = { false, false, false,
			false, false, false, false, false, false };

	/**
	 * Counts that feed the group headers and row counts. Java fields start at 0, so until these
	 * are set every group reports one row.
	 */
	private int casepersonPlusPersonAddressCount;
	private int casepersonCount;
	private int attorneyCount;
	private int chargesCount;
	private int memosCount;
	private int filesCount;
	private int eventsCount;
	private int caseHourPlusHoursCount;
	private int caseHourCount = 0;
	private int paymentCount = 0;
	private int paymentplancount = 0;
	private int creditcount = 0;
	private int invoiceCount = 0;
	private int placeCount;
	private int caseActivitiesCount;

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
							// permission at run time.
							Intent in = new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:" + phoneNumer.getText().toString()));
							// This is the enclosing Fragment's startActivity, which throws
							// IllegalStateException if the fragment is not attached to an
							// activity.
							startActivity(in);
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
}
