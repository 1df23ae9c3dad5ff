/*
 * Shows an employee's notification endpoints in an expandable list with three groups (device
 * tokens, email and phone number), lets the user edit them, and sends only the entries that
 * changed. onCreate reads the endpoint array from the starting intent. getDataAsRequired then
 * sorts it by delivery protocol into endPointMap under keys 1 to 3, and clones every entry into
 * tempEndPointMap. BaseExpListView reads and writes only tempEndPointMap, using group position
 * plus one as the key. On save or close, formFinalMap compares the working copies with the
 * originals index by index and builds the update map passed to BLNotificationEndPointsForEmployee.
 * A broadcast receiver can replace the data at any time by running the same rebuild and refreshing
 * the adapter.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLNotificationEndPointsForEmployee;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.clsEmployeeEndpoint;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.clsEmployeeUpdatedEndPoint;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.clsEndPoint;
import com.gallerex.dharani.android.presentationlayer.model.ButtonClickInterface;
import com.gallerex.dharani.android.presentationlayer.model.PopoverView;

import java.util.ArrayList;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Activity that owns the endpoint data, the list adapter and the popover. It is also the callback
 * for the notification-permission dialog and the delegate for the status-text popover.
 */
public class NotificationEndPointsScreen extends AbstractActivity implements ButtonClickInterface,
		PopoverView.PopoverViewDelegate {

	/**
	 * Endpoints as loaded, keyed 1 for device tokens, 2 for email and 3 for phone number, which
	 * are the same numbers as the delivery protocol. It is only read after getDataAsRequired, as
	 * the baseline for change detection and for restoring status texts.
	 */
	private TreeMap<Integer, ArrayList<clsEndPoint>> endPointMap;
	/**
	 * Endpoint list of the first element of empEndPointArray, kept from the last call to
	 * getDataAsRequired.
	 */
	private ArrayList<clsEndPoint> endPointList;

	/**
	 * Adapter created once in onCreate. onResume and the broadcast receiver call
	 * notifyDataSetChanged on it, so it must exist before either of them runs.
	 */
	private BaseExpListView expAdaptor;

	private ExpandableListView expandableListView;

	private BLPreferencesOperations objBLPreferencesOperations;
	private BLNotificationEndPointsForEmployee objBLNotificationEndPointsForEmployee;
	private BLCommonOperations objBlCommonOperations;

	/**
	 * Endpoint data received as a parcelable list, from the starting intent or from a later
	 * broadcast. Only element 0 is used.
	 */
	private ArrayList<clsEmployeeEndpoint> empEndPointArray;

	/**
	 * Changed entries grouped by protocol key, rebuilt by formFinalMap on every save or close and
	 * handed to the business layer.
	 */
	TreeMap<Integer, ArrayList<clsEmployeeUpdatedEndPoint>> updating_map;
	/**
	 * Working copy that every edit in the list writes to. Keys 1 to 3 hold cloned entries in the
	 * same order as endPointMap, which is what lets formFinalMap compare the two by index.
	 */
	private TreeMap<Integer, ArrayList<clsEndPoint>> tempEndPointMap;
	/**
	 * Name of this device, set in onCreate and refreshed by the adapter when it binds this
	 * device's row. It becomes the device name of every placeholder entry.
	 */
	private String deviceName = "";
	/**
	 * Most recently shown popover. The delayed auto-dismiss in showPopoverForMemo acts on whatever
	 * this field holds when the delay ends.
	 */
	private PopoverView popoverView;
	RelativeLayout rootLayout;

	/**
	 * View group the popover is attached to; showPopoverForMemo copies rootLayout into it before
	 * each show.
	 */
	RelativeLayout rootView;

	/**
	 * True when a device-token endpoint of this device was found in the loaded data. Both close
	 * paths and the save path use it to decide whether to call the device UDID check.
	 */
	private boolean isDeviceTokenFound;
	/**
	 * UDID stored on the server for an entry whose token matches this device's stored token while
	 * its UDID differs from this device's UDID; otherwise null. When non-null, saving first
	 * updates the UDID and sends endpoint changes only if that update succeeds.
	 */
	private String serverUDID;
	/**
	 * Read from shared preferences in onCreate. It controls the theme, orientation lock,
	 * close-on-outside-touch and the popover's size limits.
	 */
	boolean is_tablet;

	/**
	 * Caches the title view of a recycled group row so getGroupView does not look it up again.
	 */
	static class GroupViewHolder {
		TextView groupRowTitile;
	}

	/**
	 * Caches every view of the child row layout. A single layout holds the device, email and phone
	 * sections, and getChildView shows the one that matches the group.
	 */
	static class ChildViewHolder {
		TextView empEndPointTxtVw, empEndPointEmailTxtVw,
				empEndPointAddPhnNumTxtVw;
		CheckBox isempEndPointExist, isempEmailEndPointExist,
				isempPhnNoEndPointExist;
		TextView empDeviceEndPointShortText, empEmailEndPointShortText,
				empPhoneEndPointShortText;
		ImageView empDeviceEndPointLongText, empEmailEndPointLongText,
				empPhnNumEndPointLongText;

		Button empEndPointEmailBtn, empEndPointPhnNumBtn;
		RelativeLayout empEndPointEmailBtnLayout, empEndPointPhnNumBtnLayout;
		LinearLayout employeeDeviceTokenEPLayout,
				employeeEmailEPLayout, employeePhoneEPLayout;

		/**
		 * Header rows shown above the email and phone sections; only the group they belong to
		 * makes them visible.
		 */
		LinearLayout groupEmailLayout, groupPhoneLayout;
	}

	/**
	 * Adapter over tempEndPointMap: group n shows the list at key n + 1, and each child row shows
	 * one endpoint. Edits from checkboxes and dialogs are written straight into the entries of
	 * that working copy.
	 */
	@SuppressLint("InflateParams")
	private class BaseExpListView extends BaseExpandableListAdapter {
		ExpandableListView _list;
		/**
		 * Both strings are shared by all rows of the adapter rather than held per row, so each
		 * holds the value from the row that wrote it last. The phone dialog prefills its input
		 * from endPointPhoneNumberStr, which getChildView last set while binding a phone row.
		 */
		private String endPointEmailStr = "";
		private String endPointPhoneNumberStr = "";

		public BaseExpListView(ExpandableListView expandableListView) {
			_list = expandableListView;
		}

		/**
		 * Row data is read straight from tempEndPointMap, so no child object or stable id is
		 * provided.
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		/**
		 * Binds one endpoint row: it chooses the section by group, sets the texts, checkbox state
		 * and status markers, and attaches listeners that edit the same entry of tempEndPointMap.
		 * groupPosition and childPosition are final so that the listeners can capture them.
		 */
		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// Inflates and caches the views only when there is no recycled row. A recycled row
			// keeps the visibility, alpha and listeners left by the row it last showed, which is
			// why each case below sets all of them again.
			if (convertView == null) {
				LayoutInflater li = getLayoutInflater();
				convertView = li.inflate(R.layout.activity_employee_row_child,
						null);
				final ChildViewHolder holder = new ChildViewHolder();
				holder.employeeDeviceTokenEPLayout = (LinearLayout) convertView
						.findViewById(R.id.employeeDeviceTokenEPLayout);
				holder.employeeEmailEPLayout = (LinearLayout) convertView
						.findViewById(R.id.employeeEmailEPLayout);
				holder.employeePhoneEPLayout = (LinearLayout) convertView
						.findViewById(R.id.employeePhoneEPLayout);
				holder.empDeviceEndPointLongText = (ImageView) convertView
						.findViewById(R.id.empDeviceEndPointLongTxt);
				holder.empEmailEndPointLongText = (ImageView) convertView
						.findViewById(R.id.empEmailEndPointLongTxt);
				holder.empPhnNumEndPointLongText = (ImageView) convertView
						.findViewById(R.id.empPhnNumEndPointLongTxt);
				holder.groupEmailLayout = (LinearLayout) convertView.findViewById(R.id.groupEmailRow);
				holder.groupPhoneLayout = (LinearLayout) convertView.findViewById(R.id.groupPhoneNumRow);

				holder.empEndPointTxtVw = (TextView) convertView
						.findViewById(R.id.empEndPointTxt);
				holder.empEndPointEmailTxtVw = (TextView) convertView
						.findViewById(R.id.empEndPointEmailTxt);
				holder.empEndPointAddPhnNumTxtVw = (TextView) convertView
						.findViewById(R.id.empEndPointAddPhnNumTxtVw);
				holder.isempEndPointExist = (CheckBox) convertView
						.findViewById(R.id.isempDeviceEndPoint);

				holder.isempEmailEndPointExist = (CheckBox) convertView
						.findViewById(R.id.isempEmailEndPoint);
				holder.isempPhnNoEndPointExist = (CheckBox) convertView
						.findViewById(R.id.isempPhnNoEndPoint);
				holder.empDeviceEndPointShortText = (TextView) convertView
						.findViewById(R.id.empDeviceEndPointTxt);
				holder.empEmailEndPointShortText = (TextView) convertView
						.findViewById(R.id.empEmailEndPointTxt);
				holder.empPhoneEndPointShortText = (TextView) convertView
						.findViewById(R.id.empPhnNumEndPointTxt);

				holder.empEndPointEmailBtn = (Button) convertView
						.findViewById(R.id.empEndPointEmailBtn);
				holder.empEndPointPhnNumBtn = (Button) convertView
						.findViewById(R.id.empEndPointPhnNumBtn);
				holder.empEndPointEmailBtnLayout = (RelativeLayout) convertView
						.findViewById(R.id.empEndPointEmailBtnLayout);
				holder.empEndPointPhnNumBtnLayout = (RelativeLayout) convertView
						.findViewById(R.id.empEndPointPhnNumBtnLayout);

				convertView.setTag(holder);
			}
			// Both the fresh and the recycled paths reach this point with the holder stored as the
			// row's tag.
			final ChildViewHolder holder = (ChildViewHolder) convertView
					.getTag();

			Log.e("EmployeeEndPointScreen_New",
					"current clsEndPoint Details:"
							+ tempEndPointMap.get(groupPosition + 1)
									.get(childPosition).toString());

			// Group 0 is key 1 (device tokens), group 1 is key 2 (email) and group 2 is key 3
			// (phone). No other group can occur, because getGroupCount reports the size of a map
			// that holds only these keys.
			switch (groupPosition) {
			case 0:

				// Shows only the device section and hides both status markers until the entry's
				// texts are checked below.
				holder.employeeDeviceTokenEPLayout.setVisibility(View.VISIBLE);
				holder.groupEmailLayout.setVisibility(View.GONE);
				holder.groupPhoneLayout.setVisibility(View.GONE);
				holder.employeeEmailEPLayout.setVisibility(View.GONE);
				holder.employeePhoneEPLayout.setVisibility(View.GONE);
				holder.empDeviceEndPointLongText.setVisibility(View.GONE);
				holder.empDeviceEndPointShortText.setVisibility(View.GONE);
				System.out.println("Data in holder child"
						+ tempEndPointMap.get(groupPosition + 1).size());
				// The device checkbox reports user changes through an OnClickListener, which
				// setChecked does not trigger. Restoring the state of a recycled row therefore
				// cannot write into another entry.
				holder.isempEndPointExist.setChecked(tempEndPointMap.get(groupPosition + 1).get(childPosition).getIsSubscribed());
				holder.isempEndPointExist.setEnabled(tempEndPointMap.get(groupPosition + 1).get(childPosition).getIsbuttonEnable());
				
				Log.e("EmployeeEndPointScreen_New", "list device name:"+tempEndPointMap.get(groupPosition + 1).get(childPosition).getDeviceName());
				Log.e("EmployeeEndPointScreen_New", "list device UDID:"+tempEndPointMap.get(groupPosition + 1).get(childPosition).getDeviceUDID());
				// A row is this device when its endpoint equals the token stored in preferences.
				// That row is labelled with the this_device string instead of a name.
				if(objBLPreferencesOperations.getDeviceTokenFromPrefs().equals(tempEndPointMap.get(groupPosition + 1).get(childPosition).getDeviceEndPoint()))
				{
					deviceName = objBlCommonOperations.getDeviceName();
					Log.e("EmployeeEndPointScreen_New", "list device name in adapter:"+deviceName);
					
					// Writes the current device name into the working copy so that a renamed
					// device is sent with its new name if this entry is saved.
					if(!tempEndPointMap.get(groupPosition + 1).get(childPosition).getDeviceName().equals(deviceName))
					{
						tempEndPointMap.get(groupPosition + 1).get(childPosition).setDeviceName(deviceName);
					}
					holder.empEndPointTxtVw.setText(getResources().getString(
							R.string.this_device));
				}else{
					holder.empEndPointTxtVw.setText(tempEndPointMap
							.get(groupPosition + 1).get(childPosition)
							.getDeviceName());
				}

				// The short status text is shown only when it is non-empty, and the long-text icon
				// only when its text is not blank. Tapping that icon opens the long text in a
				// popover.
				if (!tempEndPointMap.get(groupPosition + 1).get(childPosition).getSubscriptionStatusDisplayShortText().equals("")) {
					holder.empDeviceEndPointShortText.setVisibility(View.VISIBLE);	
					holder.empDeviceEndPointShortText.setText(tempEndPointMap.get(groupPosition + 1).get(childPosition).getSubscriptionStatusDisplayShortText());
					
				}
				if (!StringUtils.isBlank(tempEndPointMap.get(groupPosition + 1).get(childPosition).getSubscriptionStatusDisplayLongText())) {
					holder.empDeviceEndPointLongText.setVisibility(View.VISIBLE);	
				}
				// Runs after the checkbox has toggled, so isChecked already holds the new state.
				// The subscription flag of the entry is set to that state.
				holder.isempEndPointExist.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.e("isempEndPointExist.setIsSubscribed()", "" + holder.isempEndPointExist.isChecked());
						// The this_device row is recognised by its label text, which the binding
						// above sets only when the token matched.
						if(holder.empEndPointTxtVw.getText().equals(getResources().getString(R.string.this_device)))
						{
							// this device cannot subscribe without a push token
							if(StringUtils.isBlank(objBLPreferencesOperations.getDeviceTokenFromPrefs())) 
							{
								holder.isempEndPointExist.setChecked(false);
								SharedVariables.showDialog(NotificationEndPointsScreen.this, getResources().getString(R.string.enable_the_option_to_send_push_notifications_by_informing_day_mojo_to_allow_permission_to_send_the_notifications_), getResources().getString(R.string.push_notification), getResources().getString(R.string.ok_text), NotificationEndPointsScreen.this,null);
							}else{
								tempEndPointMap.get(groupPosition + 1).get(childPosition).setIsSubscribed(holder.isempEndPointExist.isChecked());
							}
						}else{
							tempEndPointMap.get(groupPosition + 1).get(childPosition).setIsSubscribed(holder.isempEndPointExist.isChecked());
						}
					}
				});

				// Captured so the popover can find the icon's screen position, which decides the
				// direction of the arrow.
				final View tempView = holder.empDeviceEndPointLongText;
				holder.empDeviceEndPointLongText
						.setOnTouchListener(new View.OnTouchListener() {
							@SuppressLint("ClickableViewAccessibility")
							@Override
							public boolean onTouch(View v, MotionEvent event) {

								// Reacts only to the finger lifting, so a single tap opens one
								// popover rather than one per touch event.
								if (event.getAction() == MotionEvent.ACTION_UP) {
									showPopoverForMemo(
											tempView,
											v,
											tempEndPointMap.get(groupPosition + 1)
													.get(childPosition)
													.getSubscriptionStatusDisplayLongText(),
											false);
								}

								// Consumes every touch event on the icon, so none of them reach
								// the list row.
								return true;
							}
						});

				break;

			// Email section: the entry's endpoint is the address, which is empty for a
			// placeholder.
			case 1:

				holder.employeeDeviceTokenEPLayout.setVisibility(View.GONE);
				holder.groupPhoneLayout.setVisibility(View.GONE);
				holder.groupEmailLayout.setVisibility(View.VISIBLE);
				holder.employeeEmailEPLayout.setVisibility(View.VISIBLE);
				holder.employeePhoneEPLayout.setVisibility(View.GONE);
				holder.empEmailEndPointShortText.setVisibility(View.GONE);
				holder.empEmailEndPointLongText.setVisibility(View.GONE);
				// Keeps the field equal to this row's address while the row is bound.
				endPointEmailStr = tempEndPointMap.get(groupPosition + 1)
						.get(childPosition).getDeviceEndPoint();

				// Removes the previous row's listener before setChecked. Otherwise restoring a
				// recycled row's state would fire that listener and change the subscription flag
				// of a different entry.
				holder.isempEmailEndPointExist.setOnCheckedChangeListener(null);
				holder.isempEmailEndPointExist.setChecked(tempEndPointMap.get(groupPosition + 1).get(childPosition).getIsSubscribed());
				holder.isempEmailEndPointExist.setEnabled(tempEndPointMap.get(groupPosition + 1).get(childPosition).getIsbuttonEnable());
				// A disabled entry is dimmed to 40% opacity, and its edit button is dimmed and
				// made unclickable as well.
				if(!(tempEndPointMap.get(groupPosition + 1).get(childPosition).getIsbuttonEnable())) 
				{
					holder.isempEmailEndPointExist.setAlpha((float) 0.4);
					holder.empEndPointEmailBtnLayout.setEnabled(false);
					holder.empEndPointEmailBtn.setClickable(false);
					holder.empEndPointEmailBtn.setAlpha((float) 0.4);
				}else{
					holder.isempEmailEndPointExist.setAlpha((float) 1.0);
				}

				// With an address, the button uses the red background and the subscribe checkbox
				// is shown. Without one, it shows the literal "Email" with a grey background and
				// hides the checkbox, because an empty address cannot be subscribed.
				if (endPointEmailStr.trim().length() > 0) {
					holder.empEndPointEmailTxtVw.setText(endPointEmailStr);
					holder.empEndPointEmailBtn
							.setBackgroundResource(R.drawable.redcrctbtnclr);
					holder.empEndPointEmailBtnLayout.invalidate();
					holder.isempEmailEndPointExist.setVisibility(View.VISIBLE);

				} else {
					holder.empEndPointEmailTxtVw.setText("Email");
					holder.empEndPointEmailBtn
							.setBackgroundResource(R.drawable.grycrctbtnclr);
					holder.empEndPointEmailBtnLayout.invalidate();
					holder.isempEmailEndPointExist.setVisibility(View.GONE);
				}

				if (!tempEndPointMap.get(groupPosition + 1).get(childPosition).getSubscriptionStatusDisplayShortText().equals("")) {
					holder.empEmailEndPointShortText.setVisibility(View.VISIBLE);	
					holder.empEmailEndPointShortText.setText(tempEndPointMap.get(groupPosition + 1).get(childPosition).getSubscriptionStatusDisplayShortText());
				}
				if (!StringUtils.isBlank(tempEndPointMap.get(groupPosition + 1).get(childPosition).getSubscriptionStatusDisplayLongText())) {
					holder.empEmailEndPointLongText.setVisibility(View.VISIBLE);	
				}

				holder.isempEmailEndPointExist
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								Log.e("isempEmailEndPointExist.setIsSubscribed()", "" + isChecked);
								tempEndPointMap.get(groupPosition + 1).get(childPosition).setIsSubscribed(isChecked);
							}
						});

				// Opens the address editor for this row: an untitled dialog that touches outside
				// it do not close.
				holder.empEndPointEmailBtnLayout
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								final Dialog dialog = new Dialog(
										NotificationEndPointsScreen.this);
								dialog.setCanceledOnTouchOutside(false);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.getWindow()
										.setBackgroundDrawableResource(
												android.R.color.transparent);
								dialog.setContentView(R.layout.activity_employee_endpoint_addemail_popup);

								// Reloads the address from this row, because the shared field may
								// hold the value of a row bound later.
								endPointEmailStr = tempEndPointMap.get(groupPosition + 1).get(childPosition).getDeviceEndPoint();

								final EditText input = (EditText) dialog.findViewById(R.id.empemailaddressid);
								// Prefills the input with the current address, places the cursor
								// at its end, and applies the input filter supplied by
								// BLCommonOperations.
								if (endPointEmailStr != null) {

									input.setText(endPointEmailStr);
									input.setSelection(input.getText().length());
									input.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
								}
								Button clearBtn = (Button) dialog.findViewById(R.id.addclearemailbtnid);
								Button saveBtn = (Button) dialog.findViewById(R.id.addsaveemailbtnid);
								clearBtn.setOnClickListener(new Button.OnClickListener() {

											@Override
											public void onClick(View v) {
												endPointEmailStr = null; // drop the pending value and dismiss
												dialog.dismiss();
											}
										});

								// Saving a non-empty input requires a valid address, checked with
								// validateEmailField. Saving an empty input removes an existing
								// address.
								saveBtn.setOnClickListener(new Button.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Log.e("EmployeeEndPointScreen_New",
												"alert click tempmap email:"
														+ tempEndPointMap
																.get(groupPosition + 1)
																.get(childPosition)
																.getDeviceEndPoint());
										Log.e("EmployeeEndPointScreen_New",
												"alert click original email:"
														+ endPointMap
																.get(groupPosition + 1)
																.get(childPosition)
																.getDeviceEndPoint());
										
											endPointEmailStr = input.getText() .toString();
											if (endPointEmailStr.length() > 0) {											
												if (objBlCommonOperations.validateEmailField(endPointEmailStr)) {													
													if (endPointMap.get(groupPosition + 1)
															 .get(childPosition)
															 .getDeviceEndPoint()
															 .equals(endPointEmailStr)) {
														// back to the original value: restore its status texts
														tempEndPointMap.get(groupPosition + 1)
																.get(childPosition)
																.setSubscriptionStatusDisplayShortText(
																	endPointMap.get(groupPosition + 1)
																		.get(childPosition)
																		.getSubscriptionStatusDisplayShortText());
														tempEndPointMap.get(groupPosition + 1)
																.get(childPosition)
																.setSubscriptionStatusDisplayLongText(
																	endPointMap.get(groupPosition + 1)
																		.get(childPosition)
																		.getSubscriptionStatusDisplayLongText());
														tempEndPointMap.get(groupPosition + 1).get(childPosition).setIsSubscribed(true);;
													} else if(!tempEndPointMap.get(groupPosition + 1)
																			  .get(childPosition)
																			  .getDeviceEndPoint()
																			  .equals(endPointEmailStr)){
														// A new address subscribes the entry and replaces
														// the short status text with the endpoint string.
														// The long text keeps whatever it held before.
														tempEndPointMap	.get(groupPosition + 1)
																		.get(childPosition)
																		.setIsSubscribed(true);
														tempEndPointMap.get(groupPosition + 1)
																		.get(childPosition)
																		.setSubscriptionStatusDisplayShortText(
																		SharedVariables.globalContext.getString(R.string.endpoint));
													}
													// Both valid branches, and the case where the input
													// equals the current copy, store the address.
													// notifyDataSetChanged then rebinds the rows so the
													// label, the button colour and the checkbox
													// visibility follow it.
													tempEndPointMap	.get(groupPosition + 1)
																	.get(childPosition)
																	.setDeviceEndPoint(endPointEmailStr);
													BaseExpListView.this.notifyDataSetChanged();
													dialog.dismiss();
												} else {
													// An invalid address leaves the dialog open and the
													// working copy unchanged.
													SharedVariables.showAlertMessage(SharedVariables.globalContext .getString(R.string.please_enter_a_valid_email_id),NotificationEndPointsScreen.this);
												}
											} else {
												// Clearing a row that has an address unsubscribes
												// it, empties both status texts and stores the empty
												// string. Clearing an already empty row changes
												// nothing and only closes the dialog.
												if (StringUtils.isNotBlank(tempEndPointMap.get(groupPosition + 1).get(childPosition).getDeviceEndPoint())) {
													
													tempEndPointMap.get(groupPosition + 1).get(childPosition).setIsSubscribed(false);
													tempEndPointMap.get(groupPosition + 1).get(childPosition).setSubscriptionStatusDisplayLongText("");
													tempEndPointMap.get(groupPosition	+ 1).get(childPosition)
																	.setSubscriptionStatusDisplayShortText("");
													tempEndPointMap.get(groupPosition + 1).get(childPosition).setDeviceEndPoint(endPointEmailStr);
													BaseExpListView.this.notifyDataSetChanged();
												}
												dialog.dismiss();
											}
									}
								});
								dialog.show();
							}
						});

				final View tempEmailView = holder.empEmailEndPointLongText;

				holder.empEmailEndPointLongText
						.setOnTouchListener(new View.OnTouchListener() {
							@SuppressLint("ClickableViewAccessibility")
							@Override
							public boolean onTouch(View v, MotionEvent event) {

								if (event.getAction() == MotionEvent.ACTION_UP) {
									showPopoverForMemo(
											tempEmailView,
											v,
											tempEndPointMap.get(groupPosition + 1)
													.get(childPosition)
													.getSubscriptionStatusDisplayLongText(),
											false);
								}

								return true;
							}
						});

				break;
			// Phone section, bound like the email section. The disabled state dims only the
			// checkbox here.
			case 2:
				holder.employeeDeviceTokenEPLayout.setVisibility(View.GONE);
				holder.groupPhoneLayout.setVisibility(View.VISIBLE);
				holder.groupEmailLayout.setVisibility(View.GONE);
				holder.employeePhoneEPLayout.setVisibility(View.VISIBLE);
				holder.employeeEmailEPLayout.setVisibility(View.GONE);
				holder.empPhoneEndPointShortText.setVisibility(View.GONE);
				holder.empPhnNumEndPointLongText.setVisibility(View.GONE);

				// Detaches the recycled listener before restoring the checkbox state, for the same
				// reason as in the email case.
				holder.isempPhnNoEndPointExist.setOnCheckedChangeListener(null);
				holder.isempPhnNoEndPointExist.setChecked(tempEndPointMap.get(groupPosition + 1).get(childPosition).getIsSubscribed());
				holder.isempPhnNoEndPointExist.setEnabled(tempEndPointMap.get(groupPosition + 1).get(childPosition).getIsbuttonEnable());
				if(!(tempEndPointMap.get(groupPosition + 1).get(childPosition).getIsbuttonEnable())) 
				{
					holder.isempPhnNoEndPointExist.setAlpha((float) 0.4);
				}else{
					holder.isempPhnNoEndPointExist.setAlpha((float) 1.0);
				}
				// Sets the shared field that the phone dialog below reads when it opens.
				endPointPhoneNumberStr = tempEndPointMap.get(groupPosition + 1)
						.get(childPosition).getDeviceEndPoint();

				System.out.println("endPointPhoneNumberStr length()"
						+ endPointPhoneNumberStr.trim().length());

				if (endPointPhoneNumberStr.trim().length() > 0) {
					holder.empEndPointAddPhnNumTxtVw
							.setText(endPointPhoneNumberStr);
					holder.empEndPointPhnNumBtn
							.setBackgroundResource(R.drawable.redcrctbtnclr);
					holder.empEndPointPhnNumBtnLayout.invalidate();
					holder.isempPhnNoEndPointExist.setVisibility(View.VISIBLE);
				} else {

					holder.empEndPointAddPhnNumTxtVw.setText("Phone Number");
					holder.empEndPointPhnNumBtn
							.setBackgroundResource(R.drawable.grycrctbtnclr);
					holder.empEndPointPhnNumBtnLayout.invalidate();
					holder.isempPhnNoEndPointExist.setVisibility(View.GONE);
				}

				// Short and long status texts are shown only when they are not blank.
				if (!StringUtils.isBlank(tempEndPointMap.get(
						groupPosition + 1).get(childPosition)
						.getSubscriptionStatusDisplayShortText())) {
					holder.empPhoneEndPointShortText.setVisibility(View.VISIBLE);
					holder.empPhoneEndPointShortText.setText(tempEndPointMap.get(
							groupPosition + 1).get(childPosition)
							.getSubscriptionStatusDisplayShortText());
				}
				if (!StringUtils.isBlank(tempEndPointMap.get(groupPosition + 1)
						.get(childPosition)
						.getSubscriptionStatusDisplayLongText())) {
					holder.empPhnNumEndPointLongText.setVisibility(View.VISIBLE);

				}
				holder.isempPhnNoEndPointExist
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								Log.e("isempPhnNoEndPointExist.setIsSubscribed()", "" + isChecked);
								tempEndPointMap.get(groupPosition + 1).get(childPosition).setIsSubscribed(isChecked);
							}
						});

				// Opens the phone editor. Unlike the email editor it does not validate the input.
				holder.empEndPointPhnNumBtnLayout
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View clickedView) {
								final Dialog popUpDlg = new Dialog(
										NotificationEndPointsScreen.this);
								popUpDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
								popUpDlg.setCanceledOnTouchOutside(false);
								popUpDlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
								// Uses the same popup layout and view ids as the email editor.
								popUpDlg.setContentView(R.layout.activity_employee_endpoint_addemail_popup);

								final EditText input = (EditText) popUpDlg.findViewById(R.id.empemailaddressid);
								// Prefills from the shared field, which holds the phone value of
								// the row bound most recently rather than necessarily this one.
								if (endPointPhoneNumberStr != null) {
									input.setText(endPointPhoneNumberStr);
									input.setSelection(input.getText().length());
									input.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
								}

								final Button clearBtn = (Button) popUpDlg.findViewById(R.id.addclearemailbtnid);
								Button saveBtn = (Button) popUpDlg.findViewById(R.id.addsaveemailbtnid);
								clearBtn.setOnClickListener(new Button.OnClickListener() {
									@Override
									public void onClick(View v) {
										popUpDlg.dismiss();
									}
								});
								saveBtn.setOnClickListener(new Button.OnClickListener() {
									@Override
									public void onClick(View v) {
										Log.e("EmployeeEndPointScreen_New",
												"alert click tempmap phone number:"
														+ tempEndPointMap
																.get(groupPosition + 1)
																.get(childPosition)
																.getDeviceEndPoint());
										Log.e("EmployeeEndPointScreen_New",
												"alert click original phone:"
														+ endPointMap
																.get(groupPosition + 1)
																.get(childPosition)
																.getDeviceEndPoint());
										// A non-empty number that matches the original restores
										// the original status texts and subscribes the entry. A
										// number that differs from the current copy subscribes it
										// and sets the short text to the endpoint string.
										endPointPhoneNumberStr = input.getText().toString();
										if(endPointPhoneNumberStr.length() > 0)
										{
										if(endPointMap.get(groupPosition + 1)
														.get(childPosition)
														.getDeviceEndPoint().equals(endPointPhoneNumberStr)) 
										{
											tempEndPointMap.get(groupPosition + 1)
															.get(childPosition)
															.setSubscriptionStatusDisplayShortText(
																endPointMap.get(groupPosition + 1)
																	.get(childPosition)
																	.getSubscriptionStatusDisplayShortText());
											tempEndPointMap.get(groupPosition + 1)
														.get(childPosition)
														.setSubscriptionStatusDisplayLongText(
															endPointMap.get(groupPosition + 1)
																.get(childPosition)
																.getSubscriptionStatusDisplayLongText());
										tempEndPointMap.get(groupPosition + 1)
														.get(childPosition).setIsSubscribed(true);
										} else if(!tempEndPointMap .get(groupPosition + 1)
																.get(childPosition)
																.getDeviceEndPoint()
																.equals(endPointPhoneNumberStr)){
											tempEndPointMap
															.get(groupPosition + 1)
															.get(childPosition)
															.setIsSubscribed(true);
											tempEndPointMap
															.get(groupPosition + 1)
															.get(childPosition)
															.setSubscriptionStatusDisplayShortText(
																	SharedVariables.globalContext.getString(R.string.endpoint));
										}
									} else {
										// For an empty input: if the original was also empty, the
										// entry is marked subscribed with no status texts;
										// otherwise, if the copy held a number, it is unsubscribed
										// and its texts are cleared.
										if(endPointMap.get(groupPosition + 1)
														.get(childPosition)
														.getDeviceEndPoint().equals(endPointPhoneNumberStr)) 
										{
											tempEndPointMap
															.get(groupPosition + 1)
															.get(childPosition)
															.setIsSubscribed(true);
											tempEndPointMap
															.get(groupPosition + 1)
															.get(childPosition)
															.setSubscriptionStatusDisplayLongText("");
											tempEndPointMap
															.get(groupPosition + 1)
															.get(childPosition)
															.setSubscriptionStatusDisplayShortText("");
										}else if(StringUtils.isNotBlank(tempEndPointMap.get(groupPosition + 1)
																		.get(childPosition)
																		.getDeviceEndPoint())) 
										{
											tempEndPointMap
															.get(groupPosition + 1)
															.get(childPosition)
															.setIsSubscribed(false);
											tempEndPointMap
															.get(groupPosition + 1)
															.get(childPosition)
															.setSubscriptionStatusDisplayLongText("");
											tempEndPointMap
															.get(groupPosition + 1)
															.get(childPosition)
															.setSubscriptionStatusDisplayShortText("");
										}
									}
									// The typed value is always stored, so an empty input leaves
									// an empty endpoint. The list is then refreshed and the dialog
									// closed.
									tempEndPointMap
													.get(groupPosition + 1)
													.get(childPosition)
													.setDeviceEndPoint(endPointPhoneNumberStr);
									BaseExpListView.this.notifyDataSetChanged();
									popUpDlg.dismiss();
										}
									});
								popUpDlg.show();
							}
						});

				final View tempPhnNumView = holder.empPhnNumEndPointLongText;

				holder.empPhnNumEndPointLongText
						.setOnTouchListener(new View.OnTouchListener() {
							@SuppressLint("ClickableViewAccessibility")
							@Override
							public boolean onTouch(View v, MotionEvent event) {

								if (event.getAction() == MotionEvent.ACTION_UP) {
									showPopoverForMemo(
											tempPhnNumView,
											v,
											tempEndPointMap.get(groupPosition + 1)
													.get(childPosition)
													.getSubscriptionStatusDisplayLongText(),
											false);
								}

								return true;
							}
						});

				break;
			}
			return convertView;
		}

		/**
		 * Every list in tempEndPointMap has at least one entry, since getDataAsRequired adds a
		 * placeholder to each group it would otherwise leave empty.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			return tempEndPointMap.get(groupPosition + 1).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		/**
		 * Always 3 after getDataAsRequired, because each of its branches fills keys 1, 2 and 3.
		 */
		@Override
		public int getGroupCount() {
			return tempEndPointMap.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		/**
		 * Binds a group header by position, with fixed titles for the three groups.
		 */
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Inflates and caches the title view only when no recycled header is available.
			if (convertView == null) {
				LayoutInflater li = getLayoutInflater();
				convertView = li.inflate(
						R.layout.activity_employee_endpoint_row_groupview, null);
				final GroupViewHolder holder = new GroupViewHolder();
				holder.groupRowTitile = (TextView) convertView
						.findViewById(R.id.groupRowtitle);
				convertView.setTag(holder);

			}
			GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
			// Reading entry 0 is possible because each group list holds at least one entry.
			Log.e("EmployeeEndPointScreen_New",
					"current clsEndPoint Details:"
							+ tempEndPointMap.get(groupPosition + 1).get(0)
									.toString());

			// Only the device group gets vertical padding of 20 px. A recycled header keeps
			// whatever padding it already had.
			switch (groupPosition) {
			case 0:
				holder.groupRowTitile.setText("Device Tokens");
				holder.groupRowTitile.setPadding(0, 20, 0, 20);
				break;
			case 1:
				holder.groupRowTitile.setText("Email");
				// Points the shared email field at the first email entry whenever the email header
				// is bound.
				endPointEmailStr = tempEndPointMap.get(groupPosition + 1).get(0)
						.getDeviceEndPoint();
				break;
			case 2:
				holder.groupRowTitile.setText("Phone Number");
				break;
			}
			// Expands the group on every bind, so the groups stay open and cannot be collapsed by
			// tapping.
			_list.expandGroup(groupPosition);
			return convertView;
		}

		/**
		 * The ids above are all 0 and therefore unstable, which is why this returns false.
		 */
		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}

	/**
	 * Builds the map of edited entries. For each key it pairs tempEndPointMap and endPointMap
	 * entries by index and keeps those that are not equal, converted to update records carrying
	 * name, endpoint, protocol, subscription flag and UDID. Keys with no changes are left out, so
	 * an empty result means nothing was edited. Example: if only the email entry was edited, the
	 * result is {2: [that entry]}.
	 */
	private TreeMap<Integer, ArrayList<clsEmployeeUpdatedEndPoint>> formFinalMap() {
		TreeMap<Integer, ArrayList<clsEmployeeUpdatedEndPoint>> updatedmap = new TreeMap<Integer, ArrayList<clsEmployeeUpdatedEndPoint>>();

		// collect every edited entry whose copy differs from the original
		for (Integer key : tempEndPointMap.keySet()) {
			ArrayList<clsEndPoint> templist = new ArrayList<clsEndPoint>(
					tempEndPointMap.get(key));
			ArrayList<clsEmployeeUpdatedEndPoint> updatedemployeeendpoints = new ArrayList<clsEmployeeUpdatedEndPoint>();
			ArrayList<clsEndPoint> originalList = new ArrayList<clsEndPoint>(
					endPointMap.get(key));
			Log.e("EmployeeEndPointScreen_New", "templist before save::"
					+ templist.toString());
			Log.e("EmployeeEndPointScreen_New", "originalList before save::"
					+ originalList.toString());
			// Index pairing is valid because the working list was cloned from the original in the
			// same order, and no edit adds or removes entries.
			for (int i = 0; i < tempEndPointMap.get(key).size(); i++) {
				// Uses clsEndPoint.equals, so whatever that method compares decides what counts as
				// a change.
				boolean isEquals = originalList.get(i).equals(templist.get(i));
				if (!isEquals) {
					Log.e("EmployeeEndPointScreen_New", "for loop device name:"+templist	.get(i).getDeviceName());
					updatedemployeeendpoints
							.add(new clsEmployeeUpdatedEndPoint(
									templist.get(i).getDeviceName(),
									templist.get(i).getDeviceEndPoint(),
									templist.get(i)
											.getSubscriptionNotificationDeliveryProtocol(),
									templist.get(i).getIsSubscribed(),
									templist.get(i).getDeviceUDID()));
				}
			}
			// Drops keys that ended with no changed entries.
			if ((updatedemployeeendpoints.size() > 0)
					&& (updatedemployeeendpoints != null)) {
				updatedmap.put(key, updatedemployeeendpoints);
			}
		}

		return updatedmap;
	}

	/**
	 * Looks up the list view and the root layout that the adapter and popover need. It must run
	 * before the adapter is created in onCreate.
	 */
	private void getAllIds() {
		expandableListView = (ExpandableListView) findViewById(R.id.empEndPointsExpListView);
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
	}

	/**
	 * Rebuilds both maps from empEndPointArray. Entries are sorted by protocol (1 device token, 2
	 * email, 3 phone), this device's token entry is moved to the front of its list, and a
	 * placeholder is added for any group left empty. It resets isDeviceTokenFound and serverUDID
	 * first, so a reload from the broadcast receiver starts clean.
	 */
	private void getDataAsRequired() {
		updating_map.clear();
		isDeviceTokenFound = false;
		serverUDID = null;
		// Three outcomes: array with endpoints, array whose first element has no endpoints, and no
		// array. Each ends with keys 1 to 3 filled.
		if ((empEndPointArray != null) && (empEndPointArray.size() > 0)) {
			endPointList = empEndPointArray.get(0).getObjEndpoint();
			if ((endPointList != null) && (endPointList.size() > 0)) {
				int isEmailEndPointSet = 0;
				int isPhoneNumberEndPointSet = 0;
				ArrayList<clsEndPoint> deviceTokenEndPointList = new ArrayList<clsEndPoint>();
				ArrayList<clsEndPoint> emailEndPointList = new ArrayList<clsEndPoint>();
				ArrayList<clsEndPoint> phonenumberEndPointList = new ArrayList<clsEndPoint>();
				for (clsEndPoint obj : endPointList) {
					// Protocols other than 1, 2 or 3 are ignored.
					if (obj.getSubscriptionNotificationDeliveryProtocol() == 1) {
						// An entry belongs to another device only when both its token and its UDID
						// differ from this device's. A match on either makes it this device's
						// entry.
						if (!objBLPreferencesOperations.getDeviceTokenFromPrefs().equals(obj.getDeviceEndPoint()) &&
								!objBlCommonOperations.getDeviceUDID().equals(obj.getDeviceUDID()))
						{
							deviceTokenEndPointList.add(obj);
						} 
						else {
							// entry of this device: keep it first in the list
							isDeviceTokenFound = true;
							// Token matches but UDID differs: the server's UDID is kept in
							// serverUDID so that saving or closing can reconcile it with this
							// device's UDID.
							if(objBLPreferencesOperations .getDeviceTokenFromPrefs().equals(obj.getDeviceEndPoint())) 
							{
								if(!objBlCommonOperations.getDeviceUDID().equals(obj.getDeviceUDID()))
								{
									serverUDID = obj.getDeviceUDID();
								}
								Log.i("EmployeeEndPointScreen_New", "serverUDID ID found:"+serverUDID);
							}else{
								// UDID matches but token differs: the entry takes the token stored
								// in preferences, so the row shows this device's current token.
								obj.setDeviceEndPoint(objBLPreferencesOperations .getDeviceTokenFromPrefs());
							}
							Log.i("EmployeeEndPointScreen_New", "Device Token Obj:"+obj.toString());
							deviceTokenEndPointList.add(0, obj);
						}
					} else if (obj.getSubscriptionNotificationDeliveryProtocol() == 2) {
						isEmailEndPointSet = 1;
						emailEndPointList.add(obj);
					} else if (obj.getSubscriptionNotificationDeliveryProtocol() == 3) {
						isPhoneNumberEndPointSet = 1;
						phonenumberEndPointList.add(obj);
					}
				}

				// When the server has no entry for this device, a placeholder with the stored
				// token and this device's UDID is put first, so the device row always exists.
				if(!isDeviceTokenFound)
				{
					deviceTokenEndPointList.add(0, new clsEndPoint(deviceName,objBLPreferencesOperations.getDeviceTokenFromPrefs(), 1, "", "",true,false,objBlCommonOperations.getDeviceUDID()));					
				}
				// add a placeholder entry for each type that is missing
				System.out.println("Data: deviceTokenEndPointList.size"+deviceTokenEndPointList.size());
				// The email and phone placeholders have an empty endpoint, so their rows show the
				// grey add button and hide the checkbox.
				if (isEmailEndPointSet == 0) {
					emailEndPointList.add(new clsEndPoint(deviceName, "", 2,"", "",true,true,objBlCommonOperations.getDeviceUDID()));
				}
				if (isPhoneNumberEndPointSet == 0) {
					phonenumberEndPointList.add(new clsEndPoint(deviceName, "",3, "", "",true,true,objBlCommonOperations.getDeviceUDID()));
				}
				// put replaces the lists from any earlier load, because the keys are always 1 to
				// 3.
				endPointMap.put(1, deviceTokenEndPointList);
				endPointMap.put(2, emailEndPointList);
				endPointMap.put(3, phonenumberEndPointList);

			} else {
				// add a placeholder entry for each type
				ArrayList<clsEndPoint> deviceTokenEndPointList = new ArrayList<clsEndPoint>();
				// Same three placeholders as when nothing was received at all.
				deviceTokenEndPointList.add(new clsEndPoint(deviceName,objBLPreferencesOperations.getDeviceTokenFromPrefs(), 1, "", "",true,false,objBlCommonOperations.getDeviceUDID()));
				ArrayList<clsEndPoint> emailEndPointList = new ArrayList<clsEndPoint>();
				emailEndPointList.add(new clsEndPoint(deviceName, "", 2, "","",true,true,objBlCommonOperations.getDeviceUDID()));
				ArrayList<clsEndPoint> phonenumberEndPointList = new ArrayList<clsEndPoint>();
				phonenumberEndPointList.add(new clsEndPoint(deviceName, "", 3,"", "",true,true,objBlCommonOperations.getDeviceUDID()));
				endPointMap.put(1, deviceTokenEndPointList);
				endPointMap.put(2, emailEndPointList);
				endPointMap.put(3, phonenumberEndPointList);

			}
		} else {
			// add a placeholder entry for each type
			ArrayList<clsEndPoint> deviceTokenEndPointList = new ArrayList<clsEndPoint>();
			// No endpoint data at all: each group gets a single placeholder, with the stored token
			// for the device group and empty endpoints for email and phone.
			deviceTokenEndPointList.add(new clsEndPoint(deviceName,
					objBLPreferencesOperations.getDeviceTokenFromPrefs(), 1,
					"", "",true,false,objBlCommonOperations.getDeviceUDID()));

			ArrayList<clsEndPoint> emailEndPointList = new ArrayList<clsEndPoint>();
			emailEndPointList.add(new clsEndPoint(deviceName, "", 2, "", "",true,true,objBlCommonOperations.getDeviceUDID()));

			ArrayList<clsEndPoint> phonenumberEndPointList = new ArrayList<clsEndPoint>();
			phonenumberEndPointList.add(new clsEndPoint(deviceName, "", 3, "","",true,true,objBlCommonOperations.getDeviceUDID()));
			endPointMap.put(1, deviceTokenEndPointList);
			endPointMap.put(2, emailEndPointList);
			endPointMap.put(3, phonenumberEndPointList);

		}

		// editable copy of the endpoints, compared with the originals on save
		tempEndPointMap = new TreeMap<Integer, ArrayList<clsEndPoint>>();

		// Renumbers from 1 while walking endPointMap's values in ascending key order, so clone
		// list i lands under the same key i as its original.
		int i = 0;
		for (ArrayList<clsEndPoint> obj : endPointMap.values()) {
			ArrayList<clsEndPoint> cloneList = new ArrayList<clsEndPoint>();
			for (int p = 0; p < obj.size(); p++) {
				try {
					// Each entry is copied with clone, so edits to the working copy leave the
					// originals available for comparison.
					cloneList.add(obj.get(p).clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
			i++;
			tempEndPointMap.put(i, cloneList);

		}

		// Logs every working entry with its key.
		for (Integer key : tempEndPointMap.keySet()) {
			for (int p = 0; p < tempEndPointMap.get(key).size(); p++) {

				Log.e("tempEndPointMap END POINT DATA and Key is - ", key + ": "
						+ tempEndPointMap.get(key).get(p).toString());
			}
		}
	}

	/**
	 * Measures how large a TextView would be for str at the given size in sp, typeface and equal
	 * padding on all sides. Width is capped at maxWidth and height is unbounded. Returns {width,
	 * height} in pixels.
	 */
	public static int[] getDimen(Context ctx, CharSequence str, int size,
			int maxWidth, Typeface typeface, int padding) {
		TextView tv = new TextView(ctx);
		tv.setPadding(padding, padding, padding, padding);
		tv.setTypeface(typeface);
		tv.setText(str, BufferType.SPANNABLE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		// AT_MOST makes long text wrap at maxWidth, while UNSPECIFIED height lets the view report
		// the full height of the wrapped text.
		tv.measure(
				MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int[] dimen = { tv.getMeasuredWidth(), tv.getMeasuredHeight() };
		return dimen;
	}

	/**
	 * Listens for the action named by the disply_endpoint_data string resource; onDestroy
	 * unregisters it.
	 */
	private void registerBroadcastRecevers() {
		IntentFilter filter = new IntentFilter(
				SharedVariables.globalContext.getString(R.string.disply_endpoint_data));
		registerReceiver(screenLoadReceiver, filter);
	}

	/**
	 * Replaces the screen's data when the matching broadcast arrives: it reads a new endpoint
	 * array from the intent, rebuilds both maps and refreshes the list. Any edits not yet saved
	 * are discarded by the rebuild.
	 */
	BroadcastReceiver screenLoadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mContext, Intent mIntent) {
			if (mIntent != null) {
				String action = mIntent.getAction();
				if (action != null
						&& action
								.equalsIgnoreCase(SharedVariables.globalContext
										.getString(R.string.disply_endpoint_data))) {
					// Uses the same extra key as the starting intent.
					empEndPointArray = mIntent
							.getParcelableArrayListExtra("empEndPointArray");
					getDataAsRequired();
					expAdaptor.notifyDataSetChanged();

				}

			}
		}
	};

	/**
	 * This activity is passed as the callback to the push-notification dialog shown from the
	 * device checkbox, so the dialog's positive button leads here.
	 */
	@Override
	public void onPostiveButtonClicked(Activity currentActivity) {
		callGoogleMarketPlace(currentActivity);
	}

	/**
	 * Opens this app's listing in the store app, with request code 1.
	 */
	public void callGoogleMarketPlace(Activity currentActivity) {
		try {
			Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
							+ getResources().getString(R.string.app_id)));
			startActivityForResult(mIntent, 1);
		} catch (ActivityNotFoundException anfe) {
			// If no activity handles the market URI, the same listing is opened as a web page
			// instead.
			startActivityForResult(
					new Intent(
							Intent.ACTION_VIEW,
							Uri
									.parse("https://play.google.com/store/apps/details?id="
											+ getResources().getString(
													R.string.app_id))), 1);
		}
	}

	/**
	 * Required by ButtonClickInterface but has no effect here.
	 */
	@Override
	public void onPostiveEditOrDeleteClicked(Activity currentActivity,
			Object anyObject, boolean isOnLongPressTask) {

	}

	@Override
	public void onNegativeDeleteClicked(Activity currentActivity,
			Object anyObject) {

	}

	/**
	 * Close button: rebuilds the change map. If there are changes the user confirms first;
	 * otherwise the screen closes at once. Neither path sends the endpoint edits; with a
	 * connection and this device's entry found, both only run the device UDID check, with false as
	 * the last argument, before finishing.
	 */
	public void empEndPointsCloseBtnOnclick(View objBtnView) {
		// Clearing and then reassigning leaves updating_map holding only the current changes.
		updating_map.clear();
		updating_map = formFinalMap();
		if(updating_map.size() > 0) 
		{
			// unsaved changes: ask before closing
			final Dialog alertDlg = new Dialog(NotificationEndPointsScreen.this);
			alertDlg.setCanceledOnTouchOutside(false);
			alertDlg.setCancelable(false);
			alertDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			alertDlg.setContentView(R.layout.activity_cancel_edit_dialog);
			TextView alrttitleTxtVw = (TextView) alertDlg.findViewById(R.id.alertTitle);
			TextView subTitle = (TextView) alertDlg.findViewById(R.id.subTitle);
			subTitle.setVisibility(View.GONE);
			Button okButton = (Button) alertDlg.findViewById(R.id.dialog_ok);
			Button cancelButton = (Button) alertDlg.findViewById(R.id.dialog_cancel);

			alrttitleTxtVw.setTypeface(SharedVariables.font);
			subTitle.setTypeface(SharedVariables.font, Typeface.BOLD);
			okButton.setTypeface(SharedVariables.font, Typeface.BOLD);
			cancelButton.setTypeface(SharedVariables.font, Typeface.BOLD);
			okButton.setText("Continue");
			cancelButton.setText("Cancel");

			String text = SharedVariables.globalContext.getString(R.string.save_changes_questionmark);

			alrttitleTxtVw.setText(text);

			okButton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDlg.dismiss();
					// "Continue" closes the screen and discards the edits. The UDID check runs
					// only when online and this device's entry was found.
					if (objBlCommonOperations.checkInternetConnection(NotificationEndPointsScreen.this)) {
						if(isDeviceTokenFound)
						{
							objBLNotificationEndPointsForEmployee.checkAndUpdateDeviceUDIDInServer(serverUDID, NotificationEndPointsScreen.this, false);
						}
					} 
					// finish runs whether or not the device is online.
					finish();
				}

			});

			cancelButton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDlg.dismiss();
				}
			});
			alertDlg.show();
			}else{
				// No changes: the same UDID step as "Continue", then the screen closes.
				if (objBlCommonOperations.checkInternetConnection(NotificationEndPointsScreen.this)) {
					if(isDeviceTokenFound)
					{
						objBLNotificationEndPointsForEmployee.checkAndUpdateDeviceUDIDInServer(serverUDID, NotificationEndPointsScreen.this, false);
					}
				}	
				finish();	
		}
	}

	/**
	 * Save button: requires a connection and at least one change, and otherwise shows an alert.
	 * When serverUDID is set, the UDID update (true as the last argument) must report success
	 * before the endpoint changes are sent.
	 */
	public void saveEmpEndPointsData(View objBtnView) {	
		updating_map.clear();
		updating_map = formFinalMap();
		
		if (objBlCommonOperations.checkInternetConnection(NotificationEndPointsScreen.this)) {
			// An empty map means formFinalMap found every working entry equal to its original.
			if ((updating_map != null) && (updating_map.size() > 0)) {
				for (Integer key : updating_map.keySet()) {
					for (int p = 0; p < updating_map.get(key).size(); p++) {
						System.out.println("Final Updated Array:"+ updating_map.get(key).get(p).toString());
					}
				}
				
				// serverUDID is non-null only when getDataAsRequired found this device's token
				// stored under a different UDID.
				if(serverUDID != null)
				{
					boolean isUDIDUpdated = objBLNotificationEndPointsForEmployee.checkAndUpdateDeviceUDIDInServer(serverUDID, NotificationEndPointsScreen.this, true);
					System.out.println("is device token found bool"+isUDIDUpdated);
					// If the UDID update fails, the endpoint changes are not sent and the working
					// copy keeps the edits.
					if(isUDIDUpdated)
					{
						objBLNotificationEndPointsForEmployee.updateNotificationEndPointsForEmployee(NotificationEndPointsScreen.this,updating_map);
					}
				}else{
					objBLNotificationEndPointsForEmployee.updateNotificationEndPointsForEmployee(NotificationEndPointsScreen.this,updating_map);
				}
			} else {
				// Reports that there is nothing to save.
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_data_changes_to_save),NotificationEndPointsScreen.this);
			}

		} else {
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.please_check_your_internet_connection),NotificationEndPointsScreen.this);
		}
		
	}



	/**
	 * Sets up the window, the business-layer helpers and the data, then attaches the adapter. The
	 * receiver is registered and the data built before the adapter is created, because the adapter
	 * reads tempEndPointMap for its counts.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features and theme must be set before setContentView; setTheme is also called
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		// Phones get a light theme with no action bar and are locked to portrait. Tablets stay
		// open when touched outside the window.
		if (!is_tablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setFinishOnTouchOutside(false);
		}

		// The helper objects and endPointMap are created before getDataAsRequired, which uses all
		// of them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_endpoint_screen_new);
		objBLPreferencesOperations = new BLPreferencesOperations(this);
		objBLNotificationEndPointsForEmployee = new BLNotificationEndPointsForEmployee();
		objBlCommonOperations = new BLCommonOperations();
		endPointMap = new TreeMap<Integer, ArrayList<clsEndPoint>>();

		// Keeps the endpoint array passed by the starting screen; getDataAsRequired creates
		// placeholders when it is absent.
		Intent startedIntent = getIntent();
		if (startedIntent != null) {
			empEndPointArray = startedIntent.getParcelableArrayListExtra("empEndPointArray");
		}
		deviceName = objBlCommonOperations.getDeviceName();
		Log.e("EmployeeEndPointScreen_New", "bluetooth device name::"+deviceName);
		updating_map = new TreeMap<Integer, ArrayList<clsEmployeeUpdatedEndPoint>>();

		
		// With no stored push token, registration for notifications is started. Until a token is
		// stored, this device's row cannot be subscribed.
		if (StringUtils.isBlank(objBLPreferencesOperations.getDeviceTokenFromPrefs())) {
			SharedVariables.registerDeviceToReceiveNotifications();
		}	

		// Views are looked up before the adapter needs the list view, and the receiver is
		// registered before the first load.
		getAllIds();
		registerBroadcastRecevers();
		getDataAsRequired();

		// Removes the group and child indicators and the dividers; getGroupView keeps every group
		// expanded.
		expAdaptor = new BaseExpListView(expandableListView);
		expandableListView.setGroupIndicator(null);
		expandableListView.setChildIndicator(null);
		expandableListView.setDivider(null);
		expandableListView.setAdapter(expAdaptor);

	}

	/**
	 * Unregisters the receiver registered in onCreate and drops the references to the helpers,
	 * adapter and data.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// screenLoadReceiver is assigned at construction and never set to null, so
		// unregisterReceiver always runs here.
		if (screenLoadReceiver != null) {
			unregisterReceiver(screenLoadReceiver);
		}
		if (expAdaptor != null) {
			expAdaptor = null;
		}

		if (objBLPreferencesOperations != null) {
			objBLPreferencesOperations = null;
		}

		if (objBLNotificationEndPointsForEmployee != null) {
			objBLNotificationEndPointsForEmployee = null;
		}

		if (objBlCommonOperations != null) {
			objBlCommonOperations = null;
		}

		if (endPointList != null) {
			endPointList = null;
		}

		if (endPointMap != null) {
			endPointMap = null;
		}

		if (tempEndPointMap != null) {
			tempEndPointMap = null;
		}

		if (empEndPointArray != null) {
			empEndPointArray = null;
		}

		// Asks the runtime for a garbage collection after the references are dropped.
		try {
			System.gc();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Rebinds the rows when the screen returns to the foreground, for example after the store page
	 * opened from the push-notification dialog.
	 */
	protected void onResume() {
		super.onResume();
		Log.e("EmployeeEndPointScreen_New", "OnResume() Called");
		expAdaptor.notifyDataSetChanged();
	}

	/**
	 * Shows text in a popover anchored at anchorView, with the arrow up when mainView is in the
	 * upper half of the screen and down otherwise. The size is the measured text size, capped in
	 * height at maxHeight and in width at three quarters of the screen (phones) or of the window
	 * (tablets). With dismissAutomatically it closes itself after 3000 ms; every call in this
	 * class passes false.
	 */
	public void showPopoverForMemo(View mainView, View anchorView,
			String popoverContent, boolean dismissAutomatically) {

		// x first holds the screen width, which is used as the measuring width, and h the screen
		// height, which is used for the arrow choice. x and y are later overwritten with the
		// popover size.
		int maxHeight = (is_tablet) ? 260 : 240, x, y;
		int w, h;
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		x = size.x;
		h = size.y;

		rootView = rootLayout;
        
		// Measures with 14 sp text and 10 dp padding. Large tablets use 20 dp and extra-large
		// tablets 35 dp, which makes the popover bigger.
		int[] dimen = getDimen(SharedVariables.globalContext, popoverContent, 14, x, SharedVariables.font, (int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
		if (is_tablet) {
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				dimen = getDimen(SharedVariables.globalContext, popoverContent,14, x, SharedVariables.font, (int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				dimen = getDimen(SharedVariables.globalContext, popoverContent,14, x, SharedVariables.font, (int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()));
			}
			// On tablets the width limit is 75% of the window's decor view. On phones it is 75% of
			// the screen, for example 810 px for a screen 1080 px wide.
			w = (int) (getWindow().getDecorView().getWidth() * 0.75);
		} else {
			w = (int) (x * .75);
		}

		// The measured pixel sizes are run through the dip conversion again, so on a density-2
		// screen a 300 px measurement becomes 600.
		x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dimen[0], getResources().getDisplayMetrics());
		y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dimen[1], getResources().getDisplayMetrics());

		// Example on a phone: maxHeight is 240, w is 810, and the converted size is x = 900, y =
		// 300. Both limits are exceeded, so the content size becomes 810 by 240.
		popoverView = new PopoverView(NotificationEndPointsScreen.this,R.layout.popoverview);
		popoverView.setText(popoverContent);
		// limit the popover to maxHeight and to three quarters of the width
		if (y > maxHeight) {
			if (x > w) {
				popoverView.setContentSizeForViewInPopover(new Point(w, maxHeight));
			} else {
				popoverView.setContentSizeForViewInPopover(new Point(x, maxHeight));
			}
		} else {
			if (x > w) {
				popoverView.setContentSizeForViewInPopover(new Point(w, y));
			} else {
				popoverView.setContentSizeForViewInPopover(new Point(x, y));
			}
		}

		popoverView.setDelegate(NotificationEndPointsScreen.this);

		Rect rectFrame = new Rect();
		expandableListView.getHitRect(rectFrame);

		int[] location = new int[2];
		// The vertical screen position of mainView is compared with half the screen height to pick
		// the arrow direction.
		mainView.getLocationOnScreen(location);

		// arrow up when the view is in the upper half of the screen, arrow down otherwise
		if (location[1] <= (h / 2)) {
			popoverView.showPopoverFromRectInViewGroup(rootView,
					PopoverView.getFrameForView(anchorView),
					PopoverView.PopoverArrowDirectionUp, true);
		} else {
			popoverView.showPopoverFromRectInViewGroup(rootView,
					PopoverView.getFrameForView(anchorView),
					PopoverView.PopoverArrowDirectionDown, true);
		}
		// The runnable dismisses whatever popoverView holds after 3000 ms, which is a later
		// popover if another one has been shown since.
		if (dismissAutomatically) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (popoverView != null) {
						popoverView.dissmissPopover(true);
					}
				}
			}, 3000);

		}

	}

	/**
	 * PopoverView delegate callbacks; the screen does nothing when a popover shows or closes.
	 */
	@Override
	public void popoverViewWillShow(PopoverView view) {

	}

	@Override
	public void popoverViewDidShow(PopoverView view) {

	}

	@Override
	public void popoverViewWillDismiss(PopoverView view) {

	}

	@Override
	public void popoverViewDidDismiss(PopoverView view) {

	}

}
