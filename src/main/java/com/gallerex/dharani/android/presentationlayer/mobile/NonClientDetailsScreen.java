/*
 * Shows the details of one record that is not yet a client, and offers emailing, printing, adding
 * it as a client and a QR popup for it. onCreate first registers a receiver that closes the screen
 * on the finishActivities broadcast and binds the header views. It then reads the record
 * (clsRecordDetails), its table row (PLclsCaseForTable), position and from_search_screen from the
 * intent extras, and calls renderUI before setting ExpAdapter, because the adapter's row count and
 * rows read the arrays and flag that renderUI fills. The header shows the title and the HTML
 * detail text, plus a docket button for the first anchor's target, and the single, always-expanded
 * list group holds one row per comma-separated link. onDestroy dismisses the QR dialog and
 * unregisters the receiver.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLDetailScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.Search.clsRecordDetails;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.DocketViewScreen;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;

/**
 * Lint's InflateParams warning is suppressed because the header, row and group layouts here are
 * inflated with a null parent.
 */
@SuppressLint("InflateParams")
public class NonClientDetailsScreen extends AbstractActivity{

	private ExpandableListView expList;
	private BLPreferencesOperations blPreferencesOperations;
	/**
	 * Filled by renderUI from recordDisplayText1 split on commas; its size is the number of child
	 * rows, and each row reads the entry at its own index.
	 */
	private ArrayList<String> text3Array;
	/**
	 * Filled by renderUI from recordDisplayText4; it may hold fewer entries than text3Array, in
	 * which case getChildView falls back to the text3Array entry for the row's label.
	 */
	private ArrayList<String> text4Array;
	private BLCommonOperations objBLCommonOperations;
	private NonClientDetailsScreenReciver objNonClientDetailsScreenReciver;
	/**
	 * Holds only the QR popup created in nonclientdetailsqrImgBtnClick, so that onDestroy can
	 * dismiss it; the add-client confirmation uses its own local dialog.
	 */
	private Dialog dialog;
	private PLclsCaseForTable objPLclsCaseForTable;
	/**
	 * Set true only once renderUI has filled both arrays; while it is false, getChildrenCount
	 * returns 0, so the adapter never reads the arrays while they are null.
	 */
	private boolean text34status = false;
	/**
	 * Set to this in onCreate and passed to the business-layer calls and alerts that need an
	 * Activity.
	 */
	private Activity activity = null;

	/**
	 * Read from the extras and passed unchanged, together with position, to addSearchCase when the
	 * user confirms adding the record as a client.
	 */
	private boolean from_search_screen = false;

	private TextView caseTitle = null;
	private TextView detailedText = null;
	private Button docketLink = null;
	private clsRecordDetails objclsSearchDetail = null;
	private BLDetailScreenOperations objDetailScreenOperations = null;

	private int position = 0;
	/**
	 * Last QR image built by nonclientdetailsqrImgBtnClick; each tap on the QR button replaces it.
	 */
	private Bitmap bitmap = null;



	/**
	 * Labels of the list groups; its length of one is the group count. It is initialised with the
	 * instance, so SharedVariables.globalContext must already be set when this activity is
	 * created.
	 */
	private String [] arrGroupelements = {SharedVariables.globalContext.getString(com.gallerex.dharani.android.R.string.APDetail) };

	/**
	 * Inflates nonclientdetails_header and adds it as a list header before onCreate sets the
	 * adapter, the order ListView needs for header views on older platform levels. It keeps the
	 * title, detail text and docket button for renderUI, and removes the group indicator and
	 * divider so the one group reads as plain rows.
	 */
	private void getAllIds() {
		expList = (ExpandableListView) findViewById(com.gallerex.dharani.android.R.id.exp_list_nonclientdetailscreen);
		expList.setGroupIndicator(null);
		expList.setDivider(null);
		View view = this.getLayoutInflater().inflate(com.gallerex.dharani.android.R.layout.nonclientdetails_header, null, false);
		expList.addHeaderView(view);

		((Button)view.findViewById(com.gallerex.dharani.android.R.id.nonclientdetailsCloseBtn)).setTypeface(SharedVariables.font);

		caseTitle = ((TextView)view.findViewById(com.gallerex.dharani.android.R.id.NonClientCaseTitleTextView));
		caseTitle.setTypeface(SharedVariables.font,Typeface.BOLD);

		detailedText = ((TextView)view.findViewById(com.gallerex.dharani.android.R.id.NonClientDetailtextView));
		detailedText.setTypeface(SharedVariables.font);

		docketLink = ((Button)view.findViewById(com.gallerex.dharani.android.R.id.dockettextbtn));
		docketLink.setTypeface(SharedVariables.font,Typeface.BOLD);

		// On devices whose recorded RAM size is below 512, the layout holding the print and email
		// buttons is hidden, so those actions can't be started.
		if(SharedVariables.deviceRAMSize < 512){
			findViewById(com.gallerex.dharani.android.R.id.printEmailButtonLayout).setVisibility(View.GONE);
		}
	}

	/**
	 * Dismisses the QR dialog if it is still showing, so its window isn't left attached to a
	 * destroyed activity. unregisterReceiver throws if the receiver was never registered, so this
	 * relies on onCreate having reached its registration.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		objBLCommonOperations = null;

		//-----Unregistering Receiver------
		unregisterReceiver(objNonClientDetailsScreenReciver);
		objclsSearchDetail = null;
		caseTitle = null;
	}

	/**
	 * Fills the header from objclsSearchDetail and parses the link lists from
	 * objPLclsCaseForTable. It does nothing when the record is null, which leaves text34status
	 * false and the list empty. The title is trimmed and upper-cased in the default locale.
	 */
	public void renderUI(){
		final String recordDisplayText1;
		final String recordDisplayText4;

		if(objclsSearchDetail != null){

			caseTitle.setText(objclsSearchDetail.getRecordDisplayTitle().trim().toUpperCase(Locale.getDefault()));
			final String detailedTextHTML = objclsSearchDetail.getDetailedText();

			System.out.println("Detailed Text is : "+Html.fromHtml(objclsSearchDetail.getDetailedText()));

			// When the detail HTML contains an anchor, the docket button is shown and the detail
			// view gets only the text after the first closing anchor tag; otherwise the whole HTML
			// is rendered as is.
			if(detailedTextHTML.contains("<a href")){

				docketLink.setVisibility(View.VISIBLE);

				// Link target is the href value of the first anchor, without its quotes
				int linkStart = detailedTextHTML.indexOf("=", detailedTextHTML.indexOf("<a href"))+1;
				// Example: with the anchor at index 0 and href followed by ="x.htm", the '=' is at
				// index 7 and linkStart is 8. That index holds a double quote, so quoted is true,
				// linkEnd is the next double quote at 14 and linkString is x.htm. For an unquoted
				// value the link ends at the first space or '>' after linkStart.
				char quote = detailedTextHTML.charAt(linkStart);
				boolean quoted = quote == '"' || quote == '\'';
				int linkEnd = quoted ? detailedTextHTML.indexOf(quote, linkStart+1) : linkStart+StringUtils.indexOfAny(detailedTextHTML.substring(linkStart), " >");
				final String linkString = detailedTextHTML.substring(quoted ? linkStart+1 : linkStart, linkEnd);
				System.out.println("Link String is : "+linkString);

				// open is the first '>' anywhere in the string and end is the first closing anchor
				// tag; the text between them is only logged.
				int open = detailedTextHTML.indexOf(">");
				int end = detailedTextHTML.indexOf("</a>");

				String text = detailedTextHTML.substring(open+1, end);
				System.out.println("Text Shown is : "+text);

				// otherText runs from just past the four-character closing tag to one character
				// before the end of the string. If the HTML ends with the closing tag followed by
				// " rest.", this gives " rest".
				String otherText = detailedTextHTML.substring(end+4, detailedTextHTML.length()-1);
				System.out.println("-----Other Text is----------- : "+Html.fromHtml(otherText));

				// The button opens DocketViewScreen with the extracted target under DisplayUrl;
				// linkString is final so the listener can capture it.
				docketLink.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(NonClientDetailsScreen.this, DocketViewScreen.class);
						Bundle bundle = new Bundle();
						bundle.putString("DisplayUrl", linkString);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				detailedText.setText(Html.fromHtml(otherText));
			}
			else
			{
				detailedText.setText(Html.fromHtml(objclsSearchDetail.getDetailedText()));
			}

			System.out.println("objPLclsCaseForTable data: "+objPLclsCaseForTable.toString());
			// recordDisplayText1 supplies the link targets and recordDisplayText4 the labels. Both
			// must be non-blank, or neither array is built and the list stays empty.
			recordDisplayText1 = objPLclsCaseForTable.recordDisplayText1;
			recordDisplayText4 = objPLclsCaseForTable.recordDisplayText4;

			if(StringUtils.isNoneBlank(recordDisplayText1,recordDisplayText4)){
				text3Array = new ArrayList<String>();
				text4Array = new ArrayList<String>();
				// StringTokenizer skips empty tokens, so "a,,b" yields two entries. No trimming is
				// done, so spaces after commas stay in the entries.
				StringTokenizer strTok = new StringTokenizer(recordDisplayText1,",");
				while(strTok.hasMoreTokens())
				{
					text3Array.add(strTok.nextToken());
				}
				// text4Array holds the texts shown by the child rows; text3Array holds the
				// links they open.
				strTok = new StringTokenizer(recordDisplayText4,",");
				while(strTok.hasMoreTokens())
				{
					text4Array.add(strTok.nextToken());
				}
				text34status = true;
			}
		}
	}	
	/**
	 * Finishes this screen when the finishActivities broadcast arrives; the action is checked
	 * against the same string that the IntentFilter in onCreate uses.
	 */
	public class NonClientDetailsScreenReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				if (action.equals(SharedVariables.globalContext.getString(com.gallerex.dharani.android.R.string.finishActivities))) {
					NonClientDetailsScreen.this.finish();
				} 
			} 
		}
	}

	/**
	 * Handles only request code 1. sendEmail runs when exactly one result came back and it was
	 * granted; any other outcome shows an alert that points the user to the Contacts permission in
	 * settings.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 1:
		{
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) sendEmail();
			else SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(com.gallerex.dharani.android.R.string.Permission_Info_using_settings)
					+ " > Contacts", this);
			break;	
		}
		default: break;
		}
	}

	/**
	 * The window feature and theme are set before super.onCreate and setContentView, after which
	 * they would no longer take effect. Phones (isTablet false) get the Holo Light theme without
	 * an action bar.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) //If the device is Mobile then set the  theme of activity to NoActionBar
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		super.onCreate(savedInstanceState);
		setContentView(com.gallerex.dharani.android.R.layout.nonclientdetails);	

		//-----Registering Receiver------
		objNonClientDetailsScreenReciver = new  NonClientDetailsScreenReciver();
		// Registered for the finishActivities action only; onDestroy unregisters it.
		registerReceiver(objNonClientDetailsScreenReciver, new IntentFilter(SharedVariables.globalContext.getString(com.gallerex.dharani.android.R.string.finishActivities)));

		activity=this;
		getAllIds();
		Log.i("NonClientDetailsScreen", "NonClientDetailsScreen called");

		ExpAdapter expAdapter = new ExpAdapter(this, expList);
		blPreferencesOperations=new BLPreferencesOperations(this);
		objBLCommonOperations=new BLCommonOperations();
		objDetailScreenOperations = new BLDetailScreenOperations();

		// A failure while reading the extras is only printed. Fields not yet read keep their
		// defaults (null records, position 0, from_search_screen false), and renderUI then shows
		// nothing for a null record.
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			try {
				objclsSearchDetail = (clsRecordDetails)bundle.getParcelable("clsSearchDetailsObj");
				objPLclsCaseForTable = (PLclsCaseForTable)bundle.getParcelable("objPLclsCaseForTable");
				position = bundle.getInt("position");
				from_search_screen = bundle.getBoolean("from_search_screen");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// renderUI must run before setAdapter so that the first child count already sees the
		// parsed arrays.
		renderUI();
		expList.setAdapter(expAdapter);	
	}
	/**
	 * Adapter for the single group: the group's own view is hidden and the group is kept open, so
	 * the list shows only the link rows under the header view.
	 */
	public class ExpAdapter extends BaseExpandableListAdapter {
		private Context myContext;
		ExpandableListView _list;
		/**
		 * Caches the sub-views of one nonclientdetails_row. That layout holds address, person,
		 * charge, place and docket parts, and this screen hides the first four.
		 */
		class ViewHolder {
			RelativeLayout personaddress_row_root;
			TextView emailTxtView, mobilePhTxtView, homePhTxtView, workPh1TxtView, faxPhTxtView, relationshipTxtView;
			Button editBtnChild,addCasePersonAddressBtn;
			ImageView mobilePhImageView, homePhImageView, workPh1ImageView, faxPhImageView;
			TextView textViewAddressTitle, textViewAddres1Addres2, textViewCityStateZip, textViewCountry;
			//for caseperson
			LinearLayout casePersonMainLinearLayout;
			Button casePersonEdtBtn;
			TextView casePersonFrstLastNameTxtViw, LicenceNumberStateTxtViw;
			ImageView casePersonManImage,LiecenceImage, casePersonEmailImage;
			//for docket
			LinearLayout docket_row_root;
			TextView docketTextView;
			//for place
			LinearLayout place_row_root;
			LinearLayout placeWorkPhonelayout, placeHomePhonelayout, placeMobilePhonelayout,placeTitleLayout,placePhonelayout;
			TextView placename,placeCityStateZip,placeAddress,placeworkphone,placeHomePhone,placeMobilePhone;
			ImageView  placeHomePhoneimageView,is_court_place_icon,placeWorkPhoneimageView;
			Button placeeditimage;
			//for charge
			LinearLayout charge_row_root, chargeViolationNumberlayout,chargeMemolayout,chargeDescriptionlayout;
			TextView chargeViolationNumber, chargeViolationDescriptionVoilationDate, chargeViolationFine,chargeMemo;
			Button chargeEditBtn;
		}
		/**
		 * Keeps the context for inflating rows, and the list so that getGroupView can expand the
		 * group.
		 */
		public ExpAdapter(Context argContext, ExpandableListView argListView){
			myContext = argContext;
			_list = argListView;
		}

		/**
		 * Rows are built directly from text3Array and text4Array in getChildView, so no child
		 * object is returned.
		 */
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		/**
		 * A new row view gets its holder once and stores it in the tag, while a recycled view
		 * reads it back, so the findViewById and setTypeface calls run only on creation. Only
		 * NumberFormatException and Resources.NotFoundException are caught; on either, the view is
		 * returned as it stands.
		 */
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			try {		
				ViewHolder holder;
				if (convertView == null) {


					LayoutInflater inflater = LayoutInflater.from(myContext); 
					convertView = inflater.inflate(com.gallerex.dharani.android.R.layout.nonclientdetails_row, null,true);
					holder = new ViewHolder();

					//for address
					holder.personaddress_row_root = (RelativeLayout)convertView.findViewById(com.gallerex.dharani.android.R.id.personaddress_row_root);

					//for caseperson
					holder.casePersonMainLinearLayout = (LinearLayout)convertView.findViewById(com.gallerex.dharani.android.R.id.casePersonMainLinearLayout);

					//for charge
					holder.charge_row_root = (LinearLayout)convertView.findViewById(com.gallerex.dharani.android.R.id.charge_row_root);
					//for place
					holder.place_row_root = (LinearLayout)convertView.findViewById(com.gallerex.dharani.android.R.id.place_row_root);


					//for caseperson
					holder.casePersonEmailImage = (ImageView)convertView.findViewById(com.gallerex.dharani.android.R.id.casePersonEmailImage);
					holder.emailTxtView = ((TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.emailTxtView));
					holder.emailTxtView.setTypeface(SharedVariables.font);
					holder.casePersonFrstLastNameTxtViw = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.casePersonFrstLastNameTxtViw);
					holder.casePersonFrstLastNameTxtViw.setTypeface(SharedVariables.font, Typeface.BOLD);
					holder.relationshipTxtView = ((TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.relationshipTxtView));
					holder.relationshipTxtView.setTypeface(SharedVariables.font);
					holder.mobilePhTxtView = ((TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.mobilePhTxtView));
					holder.mobilePhTxtView.setTypeface(SharedVariables.font);

					holder.homePhTxtView = ((TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.homePhTxtView));
					holder.homePhTxtView.setTypeface(SharedVariables.font);
					holder.workPh1TxtView = ((TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.workPh1TxtView));
					holder.workPh1TxtView.setTypeface(SharedVariables.font);

					holder.faxPhTxtView = ((TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.faxPhTxtView));
					holder.faxPhTxtView.setTypeface(SharedVariables.font);
					holder.addCasePersonAddressBtn = ((Button)convertView.findViewById(com.gallerex.dharani.android.R.id.addCasePersonAddressBtn));
					holder.addCasePersonAddressBtn.setTypeface(SharedVariables.font);
					holder.casePersonEdtBtn = ((Button)convertView.findViewById(com.gallerex.dharani.android.R.id.casePersonEdtBtn));
					holder.casePersonEdtBtn.setTypeface(SharedVariables.font);

					holder.casePersonManImage = (ImageView)convertView.findViewById(com.gallerex.dharani.android.R.id.casePersonManImage);
					holder.mobilePhImageView = (ImageView)convertView.findViewById(com.gallerex.dharani.android.R.id.mobilePhImageView);
					holder.homePhImageView = (ImageView)convertView.findViewById(com.gallerex.dharani.android.R.id.homePhImageView);
					holder.workPh1ImageView = (ImageView)convertView.findViewById(com.gallerex.dharani.android.R.id.workPh1ImageView);
					holder.faxPhImageView = (ImageView)convertView.findViewById(com.gallerex.dharani.android.R.id.faxPhImageView);

					holder.LicenceNumberStateTxtViw = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.LicenceNumberStateTxtViw);
					holder.LicenceNumberStateTxtViw.setTypeface(SharedVariables.font);
					holder.LiecenceImage = (ImageView)convertView.findViewById(com.gallerex.dharani.android.R.id.LiecenceImage);

					//for address
					holder.textViewAddressTitle = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.textViewAddressTitle);
					holder.textViewAddressTitle.setTypeface(SharedVariables.font, Typeface.BOLD);

					holder.textViewAddres1Addres2 = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.textViewAddress1Address2);
					holder.textViewAddres1Addres2.setTypeface(SharedVariables.font);

					holder.textViewCityStateZip = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.textViewCityStateZip);
					holder.textViewCityStateZip.setTypeface(SharedVariables.font);

					holder.textViewCountry = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.textViewCountry);
					holder.textViewCountry.setTypeface(SharedVariables.font);

					holder.editBtnChild = (Button)convertView.findViewById(com.gallerex.dharani.android.R.id.editBtnChild);
					holder.editBtnChild.setTypeface(SharedVariables.font);

					//for docket
					holder.docket_row_root = (LinearLayout)convertView.findViewById(com.gallerex.dharani.android.R.id.docket_row_root);
					holder.docketTextView = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.docketTextView);

					//for charge
					holder.chargeViolationNumber = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.chargeViolationNumber);
					holder.chargeViolationNumber.setTypeface(SharedVariables.font, Typeface.BOLD);
					holder.chargeViolationDescriptionVoilationDate = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.chargeViolationDescriptionVoilationDate);
					holder.chargeViolationDescriptionVoilationDate.setTypeface(SharedVariables.font);
					holder.chargeViolationNumberlayout = (LinearLayout)convertView.findViewById(com.gallerex.dharani.android.R.id.chargeViolationNumberlayout);
					holder.chargeMemolayout = (LinearLayout)convertView.findViewById(com.gallerex.dharani.android.R.id.chargeMemolayout);
					holder.chargeDescriptionlayout = (LinearLayout)convertView.findViewById(com.gallerex.dharani.android.R.id.chargeDescriptionlayout);
					holder.chargeMemo = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.chargeMemo);
					holder.chargeMemo.setTypeface(SharedVariables.font);
					holder.chargeEditBtn = (Button)convertView.findViewById(com.gallerex.dharani.android.R.id.chargeEditBtn);
					holder.chargeEditBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
					holder.chargeViolationFine = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.chargeViolationFine);
					holder.chargeViolationFine.setTypeface(SharedVariables.font);

					//for place
					holder.placename = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.placename);
					holder.placename.setTypeface(SharedVariables.font, Typeface.BOLD);
					holder.placeCityStateZip = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.placeCityStateZip);
					holder.placeCityStateZip.setTypeface(SharedVariables.font);
					holder.placeAddress = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.placeAddress);
					holder.placeAddress.setTypeface(SharedVariables.font);
					holder.placeworkphone = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.placeworkphone);
					holder.placeworkphone.setTypeface(SharedVariables.font);
					holder.placeHomePhone = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.placeHomePhone);
					holder.placeHomePhone.setTypeface(SharedVariables.font);
					holder.placeMobilePhone = (TextView)convertView.findViewById(com.gallerex.dharani.android.R.id.placeMobilePhone);
					holder.placeMobilePhone.setTypeface(SharedVariables.font);
					holder.placeMobilePhonelayout = (LinearLayout)convertView.findViewById(com.gallerex.dharani.android.R.id.placeMobilePhonelayout);
					holder.placeWorkPhonelayout = (LinearLayout)convertView.findViewById(com.gallerex.dharani.android.R.id.placeWorkPhonelayout);
					holder.placeHomePhonelayout = (LinearLayout)convertView.findViewById(com.gallerex.dharani.android.R.id.placeHomePhonelayout);
					holder.placeTitleLayout = (LinearLayout)convertView.findViewById(com.gallerex.dharani.android.R.id.placeTitleLayout);
					holder.is_court_place_icon = (ImageView)convertView.findViewById(com.gallerex.dharani.android.R.id.is_court_place_icon);
					holder.placeeditimage = (Button)convertView.findViewById(com.gallerex.dharani.android.R.id.placeeditimage);
					holder.placeeditimage.setTypeface(SharedVariables.font);
					holder.placeHomePhoneimageView = (ImageView)convertView.findViewById(com.gallerex.dharani.android.R.id.placeHomePhoneimageView);
					holder.placeWorkPhoneimageView = (ImageView)convertView.findViewById(com.gallerex.dharani.android.R.id.placeWorkPhoneimageView);
					holder.placePhonelayout = (LinearLayout)convertView.findViewById(com.gallerex.dharani.android.R.id.placePhonelayout);

					convertView.setTag(holder);
				}else {
					holder = (ViewHolder) convertView.getTag();
				}
				switch (groupPosition) {

				case 0:
					// Only the docket row is shown; it opens the matching link
					System.out.println("inside case 1 childposition : "+childPosition);
					holder.personaddress_row_root.setVisibility(View.GONE);
					holder.casePersonMainLinearLayout.setVisibility(View.GONE);
					holder.charge_row_root.setVisibility(View.GONE);
					holder.place_row_root.setVisibility(View.GONE);
					// The label comes from text4Array while childPosition is inside it, else from
					// text3Array. Example: recordDisplayText1 "u1,u2,u3" and recordDisplayText4
					// "A,B" give three rows labelled A, B and u3, which open u1, u2 and u3.
					holder.docketTextView.setText(childPosition < text4Array.size() ? text4Array.get(childPosition) : text3Array.get(childPosition));
					// A new listener is set on every bind, so a recycled row opens the link for
					// its current position rather than the one it was first built for.
					holder.docketTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent=new Intent(NonClientDetailsScreen.this, DocketViewScreen.class);
							Bundle bundle = new Bundle();
							bundle.putString("DisplayUrl", text3Array.get(childPosition));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});

					break;
				}
				return convertView;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			return convertView;
		}


		/**
		 * Returns text3Array's size for group 0 once renderUI has parsed both strings, else 0;
		 * text4Array's size doesn't affect the count.
		 */
		public int getChildrenCount(int groupPosition) {
			int count = 0;
			switch (groupPosition) { 
			case 0: 
				if(text34status)
					count = text3Array.size();
				break;
			default:
				break;
			}
			return count;
		}

		public Object getGroup(int groupPosition) {
			return null;
		}

		public int getGroupCount() {
			return arrGroupelements.length;
		}

		public long getGroupId(int groupPosition) {
			return 0;
		}

		class ParentViewHolder{
			TextView tvGroupName;
			RelativeLayout nonclientplacessublayout;

		}
		/**
		 * Returns a group view whose title and sub-layout are both hidden, so the group shows no
		 * header of its own.
		 */
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ParentViewHolder holder;

			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(com.gallerex.dharani.android.R.layout.nonclientdetailsparent, null);
				holder = new ParentViewHolder();
				holder.tvGroupName = (TextView) convertView.findViewById(com.gallerex.dharani.android.R.id.nonclientplacenumber);
				holder.nonclientplacessublayout = (RelativeLayout) convertView.findViewById(com.gallerex.dharani.android.R.id.nonclientplacessublayout);

				holder.tvGroupName.setTypeface(SharedVariables.font);
				convertView.setTag(holder);
			}else{
				holder = (ParentViewHolder)convertView.getTag();
			}
			// The group is expanded every time its view is built, which keeps the link rows
			// visible.
			_list.expandGroup(groupPosition);
			holder.nonclientplacessublayout.setVisibility(View.GONE);
			holder.tvGroupName.setVisibility(View.GONE);
			return convertView;
		}
		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}
		@Override
		public boolean hasStableIds() {
			return true;
		}

	}

	/**
	 * Emails the record straight away when SharedVariables.checkContactPermissionAccept returns
	 * true. When it returns false, sending is left to onRequestPermissionsResult, which calls
	 * sendEmail on a grant for request code 1.
	 */
	public void NonClientEmailFileOnclick(View view){
		if (SharedVariables.checkContactPermissionAccept(activity)) sendEmail();
	}

	/**
	 * Printing goes through generatePdfAndPrintFileForNon_Client only on API 19 (KitKat) or later,
	 * where the platform print framework exists; older devices get the KitkatPrinting alert. A
	 * null record prints nothing.
	 */
	public void NonClientPrintFileOnclick(View view){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (objclsSearchDetail != null) objBLCommonOperations.generatePdfAndPrintFileForNon_Client(activity, objclsSearchDetail,
					objPLclsCaseForTable);
		}
		else SharedVariables.showAlertMessage(SharedVariables.globalContext.
				getString(com.gallerex.dharani.android.R.string.KitkatPrinting), activity);
	}

	public void nonclientdetailsCloseBtnOnclick(View view){
		finish();
	}
	/**
	 * The guards are checked in order: first the user right passed as 504 to ifUserCan, then the
	 * internet connection, each failing with its own alert. Only after both pass does the
	 * confirmation dialog appear. Any exception thrown here closes the screen.
	 */
	public void nonclientdetailsaddClientBtnClick(View view){
		Log.i("NonClientDetailsScreen", "nonclientdetailsaddClientBtnClick");
		try {
			if(blPreferencesOperations.ifUserCan(504)){
				if(objBLCommonOperations.checkInternetConnection(activity)){

					final Dialog dialog = new Dialog(activity);
					dialog.setCanceledOnTouchOutside(false);
					// Neither back nor an outside touch dismisses this dialog, so it closes only
					// through Yes or No.
					dialog.setCancelable(false);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					dialog.setContentView(com.gallerex.dharani.android.R.layout.generalpopup);
					TextView message = (TextView)dialog.findViewById(com.gallerex.dharani.android.R.id.cyAddPrivateMessage);
					TextView msgSecondLine = (TextView)dialog.findViewById(com.gallerex.dharani.android.R.id.cyAddPrivateM);
					// Only the single message line is used; the second line stays hidden.
					msgSecondLine.setVisibility(View.GONE);
					Button addPrivate = (Button)dialog.findViewById(com.gallerex.dharani.android.R.id.cyAddPrivatePrivate);
					Button NoThanks = (Button)dialog.findViewById(com.gallerex.dharani.android.R.id.cyAddPrivateNoThnx);

					message.setTypeface(SharedVariables.font);
					msgSecondLine.setTypeface(SharedVariables.font,Typeface.BOLD);
					addPrivate.setTypeface(SharedVariables.font,Typeface.BOLD);
					NoThanks.setTypeface(SharedVariables.font,Typeface.BOLD);

					addPrivate.setText(SharedVariables.globalContext.getString(com.gallerex.dharani.android.R.string.Yes));
					NoThanks.setText(SharedVariables.globalContext.getString(com.gallerex.dharani.android.R.string.No));

					message.setText(SharedVariables.globalContext.getString(com.gallerex.dharani.android.R.string.AreYouAddingThisContact));
					addPrivate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// The dialog is dismissed first. Then the row, the record, and the
							// position and from_search_screen values from the extras are handed to
							// addSearchCase.
							objDetailScreenOperations.addSearchCase(objPLclsCaseForTable,objclsSearchDetail,activity, position, from_search_screen, SharedVariables.nonclinetAddedToClientFromSearchList);
						}
					});
					NoThanks.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				else SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(com.gallerex.dharani.android.R.string.PleaseClickOnRefreshAfterYouGetInternetConneciton), this);
			}
			else SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(com.gallerex.dharani.android.R.string.You_Dont_have_sufficient_rights_to_perform_this_Operation), this);
		} catch (Exception e) {
			finish();
		}
	}

	/**
	 * Builds the QR popup for objPLclsCaseForTable with a size chosen from the screen density. The
	 * dialog is stored in the field so onDestroy can dismiss it, and it closes on an outside touch
	 * or a tap on its main layout.
	 */
	public void nonclientdetailsqrImgBtnClick(View view){
		dialog = new Dialog(NonClientDetailsScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// QR image size scales with screen density
		switch (getResources().getDisplayMetrics().densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			bitmap = objDetailScreenOperations.getQRImageForNonClient(activity,objPLclsCaseForTable,300);
			break;

		case DisplayMetrics.DENSITY_MEDIUM:
			bitmap = objDetailScreenOperations.getQRImageForNonClient(activity,objPLclsCaseForTable,350);
			break;

		case DisplayMetrics.DENSITY_HIGH:
			bitmap = objDetailScreenOperations.getQRImageForNonClient(activity,objPLclsCaseForTable,400);
			break;

		case DisplayMetrics.DENSITY_XHIGH:
			bitmap = objDetailScreenOperations.getQRImageForNonClient(activity,objPLclsCaseForTable,600);

			break;

		// DENSITY_HIGH*2 is 480 and DENSITY_HIGH*2+DENSITY_MEDIUM is 640. These follow LOW 120,
		// MEDIUM 160, HIGH 240 and XHIGH 320.
		case DisplayMetrics.DENSITY_HIGH*2:
			bitmap =objDetailScreenOperations.getQRImageForNonClient(activity,objPLclsCaseForTable,700);

			break;

		case DisplayMetrics.DENSITY_HIGH*2+DisplayMetrics.DENSITY_MEDIUM:
			bitmap =objDetailScreenOperations.getQRImageForNonClient(activity,objPLclsCaseForTable,800);

			break;

		// Densities between the named ones take the size of the one below them: 213 gives 350, 420
		// gives 600, 560 gives 700, anything above 640 gives 800, and anything below 160 gives
		// 300.
		default:
			int dpi = getResources().getDisplayMetrics().densityDpi;
			bitmap = objDetailScreenOperations.getQRImageForNonClient(activity,objPLclsCaseForTable,
					dpi < DisplayMetrics.DENSITY_MEDIUM ? 300 : dpi < DisplayMetrics.DENSITY_HIGH ? 350
					: dpi < DisplayMetrics.DENSITY_XHIGH ? 400 : dpi < DisplayMetrics.DENSITY_HIGH*2 ? 600
					: dpi < DisplayMetrics.DENSITY_HIGH*2+DisplayMetrics.DENSITY_MEDIUM ? 700 : 800);
			break;
		}

		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(com.gallerex.dharani.android.R.layout.casedetailsscreen_qrcode_popup);
		LinearLayout mainlayout = (LinearLayout)dialog.findViewById(com.gallerex.dharani.android.R.id.qrcodemainlayout);
		ImageView image = (ImageView)dialog.findViewById(com.gallerex.dharani.android.R.id.qrcodeScannedImageView);

		image.setImageBitmap(bitmap);
		dialog.show();
		// The listener is attached after show; a tap anywhere on the popup's main layout closes
		// it.
		mainlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * The PDF is generated and emailed only when the device reports a primary email address;
	 * otherwise the PrimaryEmailNotExist alert is shown. A null record sends nothing.
	 */
	public void sendEmail() {
		if (objBLCommonOperations.IsPrimaryEmailAddressISExistWithDevice()) {
			if (objclsSearchDetail != null) {
				objBLCommonOperations
						.generatePdfAndEmailFileForNon_Client(activity, objclsSearchDetail, objPLclsCaseForTable);
			}
		}
		else SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(com.gallerex.dharani.android.R.string.PrimaryEmailNotExist), activity);
	}
}
