/*
 * Shows one credit purchase plan passed in by the launching intent, asks the server for the firm's
 * stored credit cards, and lists them so the user can buy the plan with one of them. onCreate
 * reads the plan, registers objBroadcastReceiver, binds views and starts the card request. The
 * answer comes back as a broadcast whose parcelable list replaces firmCreditCardList and triggers
 * renderCreditCardList. CreditCardListAdapter reads that field on every count and bind, so the
 * rows show whatever the receiver stored last. A row's button opens a yes/no dialog, and yes
 * passes the plan ID and chosen card to BLCreditOperations.callBuyCredits, while logout or
 * back-to-login broadcasts close the screen.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLCreditCardOperations;
import com.gallerex.dharani.android.businesslayer.BLCreditOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.clsCreditPurchasePlans;
import com.gallerex.dharani.android.datalayer.FirmCredits.clsFirmCreditCard;
import com.gallerex.dharani.android.presentationlayer.model.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

// Buy plans screen
public class BuyPlansScreen extends AbstractActivity {


	/**
	 * Answers the ifUserCan(508) check made both before opening the add-card screen and again when
	 * a purchase is confirmed.
	 */
	private BLPreferencesOperations blPreferencesOperations;
	private TextView tv1, tv2, tv3;
	/**
	 * Plan read from the "purchasePlansObj" extra; renderUI shows it and its ID is sent with each
	 * purchase. If the extra is absent this stays null and renderUI leaves the labels as laid out.
	 */
	private clsCreditPurchasePlans purchasePlans;
	/**
	 * Starts as an empty list so the adapter reports zero rows before the server answers; each
	 * successful broadcast replaces the whole list.
	 */
	private List<clsFirmCreditCard> firmCreditCardList;
	private RecyclerView creditCardsRecyclerView;
	/**
	 * Created once in onCreate; it holds no list of its own and reads firmCreditCardList directly,
	 * so replacing that field changes its rows.
	 */
	private RecyclerView.Adapter creditCardListAdapter;
	private BLCommonOperations objBlCommonOperations;

	// Broadcast receiver for receiving broadcast messages
	BroadcastReceiver objBroadcastReceiver = new BroadcastReceiver() {

		// Compares the action with string resource text, so each filter added in registerReceivers
		// must use the same resource. The logout and back-to-login actions both just finish the
		// screen.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {

				// Getting the action from intent object
				String intentAction = intent.getAction();
				if (intentAction != null) {

					// Finishing activity if user logged out

					if (intentAction
							.equals(SharedVariables.globalContext
									.getString(R.string.logout_completed))) {
						finish();
					}
					
					if (intentAction
							.equals(SharedVariables.globalContext
									.getString(R.string.back_to_login_screen))) {
						finish();
					}
					// receive credit cards
					if (intentAction
							.equals(SharedVariables.globalContext
									.getString(R.string.retrieving_consumer_ccard_response_success))) {
						Log.e("AbstractActivity", "recieve credit cards from serever");

						// A missing extra gives null, and an empty list is also skipped, so in
						// both cases renderCreditCardList is not called.
						firmCreditCardList = intent
								.getParcelableArrayListExtra(SharedVariables.globalContext
										.getString(R.string.firmcreditcartd_obj_keyvalue));

						// render the firm credit cards in this screen
						if (firmCreditCardList != null
								&& firmCreditCardList.size() > 0) {
							Log.e("AbstractActivity", "firmCreditCardList size:"
									+ firmCreditCardList.size());

							
							// Attaching the adapter only here means the RecyclerView has no
							// adapter until at least one card has arrived.
							renderCreditCardList();
						}
					}

				}

			}
		}
	};
	/**
	 * Kept as a field so a buy tap can see whether the confirmation pop-up is already open and
	 * avoid building a second one.
	 */
	private Dialog dialog = null;

	/**
	 * finds the resource ids
	 */
	private void getAllIds() {
		// Must run after setContentView, because every lookup searches the inflated layout and a
		// missing view would give null here.
		tv1 = (TextView) findViewById(R.id.plan_info_txt);
		tv1.setTypeface(SharedVariables.font, Typeface.BOLD);
		tv2 = (TextView) findViewById(R.id.description_txt);
		tv3 = (TextView) findViewById(R.id.amount_txt);
		creditCardsRecyclerView = (RecyclerView) findViewById(R.id.fragment_buypalns_recylerview);

	}

	/**
	 * displays the credit card list
	 */
	private void renderCreditCardList() {
		// Sets a vertical layout manager and the one shared adapter on each call, so a later
		// broadcast shows the newly stored list through the same adapter.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		creditCardsRecyclerView.setLayoutManager(linearLayoutManager);
		creditCardsRecyclerView.setAdapter(creditCardListAdapter);
		RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(
				this, R.drawable.customdivider);
		creditCardsRecyclerView.addItemDecoration(dividerItemDecoration);
	}

	/**
	 * sets the purchase plan info
	 */
	private void renderUI() {

		// Without a plan all three labels keep their layout text. A null description hides tv2
		// instead of leaving an empty line, and tv3 prefixes the credits count with a dollar sign,
		// e.g. a count of 25 shows "$ 25".
		if (purchasePlans != null) {

			tv1.setText(purchasePlans.getCreditPurchasePlanDisplayText());
			if (purchasePlans.getCreditPurchasePlanDescription() != null) {
				tv2.setText(purchasePlans.getCreditPurchasePlanDescription());
			} else {
				tv2.setVisibility(View.GONE);
			}
			tv3.setText("$ " + purchasePlans.getCreditPurchasePlanCreditsCount());

		}

	}

	/**
	 * Opens the Add Credit card screen
	 * 
	 * @param view
	 *            activity view
	 */
	public void addNewCard(View view) {
		// Checks connectivity first, then ifUserCan(508), and only then opens AddCreditCardScreen
		// with the same plan; 2001 is the request code its result returns with.
		if (objBlCommonOperations.checkInternetConnection(BuyPlansScreen.this)) {
			if (blPreferencesOperations
					.ifUserCan(508)) {
				Intent i = new Intent(BuyPlansScreen.this,
						AddCreditCardScreen.class);
				i.putExtra("purchasePlansObj", purchasePlans);
				// SINGLE_TOP reuses an AddCreditCardScreen already on top of the task instead of
				// stacking another copy.
				i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(i, 2001);
			} else {
				SharedVariables
						.showAlertMessage(
								SharedVariables.globalContext
										.getString(R.string.access_denited_txt),
								this);
			}

		} else {
			SharedVariables.showToastMesg(SharedVariables.globalContext
					.getString(R.string.no_internet_connection), this);
		}

	}

	/**
	 * if user click on close button
	 * 
	 * @param view
	 *            activity view
	 */
	public void buyPlanCloseBtnOnclick(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature and theme are set before super.onCreate and setContentView, since
		// window features must be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Phones get a no-action-bar theme locked to portrait; tablets keep their declared theme
		// and only stop the screen from closing on an outside tap.
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setFinishOnTouchOutside(false);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_plans_screen);

		// Publishes this instance through SharedVariables; onDestroy sets it back to null.
		SharedVariables.BuyPlansScreen = this;

		blPreferencesOperations = new BLPreferencesOperations(
				BuyPlansScreen.this);

		BLCreditCardOperations objBlCreditCardOperations = new BLCreditCardOperations();
		objBlCommonOperations = new BLCommonOperations();
		firmCreditCardList = new ArrayList<clsFirmCreditCard>();
		creditCardListAdapter = new CreditCardListAdapter();
		purchasePlans = getIntent().getParcelableExtra("purchasePlansObj");
		// Receivers are registered before the server request starts, so the reply broadcast
		// already has a listener.
		registerReceivers();
		// getAllIds must precede renderUI, which writes into tv1, tv2 and tv3.
		getAllIds();
		renderUI();

		// if internet connection is available then
		if (objBlCommonOperations
				.checkInternetConnection(BuyPlansScreen.this)) {
			// Without a connection no request is sent and the list stays empty, with no message
			// shown.
			objBlCreditCardOperations
					.getFirmCreditCardsFromServer(BuyPlansScreen.this);

		}

	}

	/**
	 * triggers while screen is destroying completely
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// One unregister call removes the single receiver instance, covering all three filters
		// added in registerReceivers.
		unregisterReceiver(objBroadcastReceiver);
		SharedVariables.BuyPlansScreen = null;
	}

	/**
	 * register the receivers in this screen
	 */
	public void registerReceivers() {

		// Logout button reciver will be triggered
		IntentFilter logoutIntentFilter = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.logout_completed));
		// The same receiver object is registered once per action; onReceive tells them apart by
		// the intent's action.
		registerReceiver(objBroadcastReceiver, logoutIntentFilter);

		// this will triggers when recieves firm credit card object
		IntentFilter intentFilter = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.retrieving_consumer_ccard_response_success));
		registerReceiver(objBroadcastReceiver, intentFilter);

		IntentFilter intentFilterForLogout = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.back_to_login_screen));
		registerReceiver(objBroadcastReceiver, intentFilterForLogout);

	}

	// Credit card holder
	private class CreditCardObjectHolder extends RecyclerView.ViewHolder {

		private TextView creditCardNumberTextView, creditCardExpiryTextView,
				creditCardInformationTextView, creditCardHolderFullName,
				creditCardHolderAddressLine1, creditCardHolderAddressLine2,
				creditCardHolderCity, creditCardHolderCountry,
				creditCardHolderPhoneNumber;

		private Button buyBtn;

		/**
		 * Looks up and styles every row view once per inflated row, so onBindViewHolder only has
		 * to set text, visibility and the click listener.
		 */
		public CreditCardObjectHolder(View itemView) {

			super(itemView);
			creditCardNumberTextView = (TextView) itemView
					.findViewById(R.id.cardnumber_txtview);
			creditCardNumberTextView.setTypeface(SharedVariables.font,
					Typeface.BOLD);

						
			
			creditCardExpiryTextView = (TextView) itemView
					.findViewById(R.id.expiry_txtview);
			creditCardExpiryTextView.setTypeface(SharedVariables.font);
			creditCardInformationTextView = (TextView) itemView
					.findViewById(R.id.card_infotxtview);
			creditCardInformationTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
			creditCardHolderFullName = (TextView) itemView
					.findViewById(R.id.cardholder_name_txtview);
			creditCardHolderFullName.setTypeface(SharedVariables.font);
			creditCardHolderAddressLine1 = (TextView) itemView
					.findViewById(R.id.cardsholder_add_one_txtview);
			creditCardHolderAddressLine1.setTypeface(SharedVariables.font);
			creditCardHolderAddressLine2 = (TextView) itemView
					.findViewById(R.id.card_holder_add_2_txtview);
			creditCardHolderAddressLine2.setTypeface(SharedVariables.font);
			creditCardHolderCity = (TextView) itemView
					.findViewById(R.id.cardsholder_city_txtview);
			creditCardHolderCity.setTypeface(SharedVariables.font);
			creditCardHolderCountry = (TextView) itemView
					.findViewById(R.id.cardholder_country_txtview);
			creditCardHolderCountry.setTypeface(SharedVariables.font);
			creditCardHolderPhoneNumber = (TextView) itemView
					.findViewById(R.id.cardholder_phonenumber_txtview);
			creditCardHolderPhoneNumber.setTypeface(SharedVariables.font);

			// The purchase button uses the card_deletebtn id from the shared card row layout.
			buyBtn = (Button) itemView
					.findViewById(R.id.card_deletebtn);
			buyBtn.setTypeface(SharedVariables.font, Typeface.BOLD);

			// setting color and shadow
			buyBtn.setTextColor(Color.parseColor("#757575"));
			buyBtn.setShadowLayer(0.5F, 0.0F, 1.0F, Color.WHITE);
		}

	}

	// credit card adapter
	private class CreditCardListAdapter extends
			RecyclerView.Adapter<CreditCardObjectHolder> {

		@Override
		public int getItemCount() {
			// Reads the activity's current list on each call, so a list replaced by the receiver
			// is what gets counted.
			return firmCreditCardList.size();
		}

		@Override
		public void onBindViewHolder(CreditCardObjectHolder holder,
				final int position) {

			// getting the credit card object from list
			final clsFirmCreditCard objCreditCard = firmCreditCardList
					.get(position);
			
			BLCommonOperations 	 objBLCommonOperations = new BLCommonOperations();

			// setting the all objects
			if (objCreditCard != null) {

				String lastFourDigits;       //last four digits of card
				// Masks the number to keep its first and last four characters, e.g.
				// "1234567812345678" gives last four "5678", middle "23456781234" turned into 11
				// X's, and "1XXXXXXXXXXX5678". Numbers must have at least five characters for
				// these substring bounds to hold.
				lastFourDigits = objCreditCard.getCardNumber()
						.substring(
								objCreditCard.getCardNumber().length() - 4);
				// (?s) lets the dot match every character, line breaks included, so each middle
				// character becomes exactly one X.
				String temp = objCreditCard.getCardNumber()
						.substring(
								1,
								objCreditCard.getCardNumber().length() - 4)
						.replaceAll("(?s).", "X");

				String creditCardNumberString = objCreditCard
						.getCardNumber().charAt(0)
						+ temp
						+ lastFourDigits;

				// Inserts a dash after every group of four that is not at the end, so
				// "1XXXXXXXXXXX5678" becomes "1XXX-XXXX-XXXX-5678".
				String str = creditCardNumberString.replaceAll("(.{4})(?!$)",
						"$1-");
				holder.creditCardNumberTextView
						.setText(str);
				
				// The expiry month number is turned into a month name, and the label joins the
				// expiry_date text, that name and the year with single spaces.
				String month_name = objBLCommonOperations.convertFromNumberToMonth(objCreditCard.getCardExpirationMonth());
				Log.e("three", "Letters Month"+month_name);
				holder.creditCardExpiryTextView
				.setText(getResources().getString(
						R.string.expiry_date)
						+ " "
						+ month_name
                        + " "
						+ objCreditCard.getCardExpirationYear());

				// Each optional line sets visibility in both branches because a recycled holder
				// may still carry the previous card's visibility.
				if (SharedVariables.isNotBlank(objCreditCard.getFullName())) {
					holder.creditCardHolderFullName.setVisibility(View.VISIBLE);
					holder.creditCardHolderFullName
							.setText(SharedVariables.capitalize(objCreditCard
									.getFullName()));
				} else {
					holder.creditCardHolderFullName.setVisibility(View.GONE);
				}

				if (SharedVariables.isNotBlank(objCreditCard
						.getCardBillingAddressLine1())) {
					holder.creditCardHolderAddressLine1
							.setVisibility(View.VISIBLE);
					holder.creditCardHolderAddressLine1
							.setText(SharedVariables.capitalize(objCreditCard
									.getCardBillingAddressLine1()));

				} else {
					holder.creditCardHolderAddressLine1.setVisibility(View.GONE);
				}

				if (SharedVariables.isNotBlank(objCreditCard
						.getCardBillingAddressLine2())) {
					holder.creditCardHolderAddressLine2
							.setVisibility(View.VISIBLE);
					holder.creditCardHolderAddressLine2
							.setText(SharedVariables.capitalize(objCreditCard
									.getCardBillingAddressLine2()));

				} else {
					holder.creditCardHolderAddressLine2.setVisibility(View.GONE);
				}

				// The line appears if any one of city, state or zip is not blank, and joins all
				// three with spaces, so a blank part still leaves its separating space.
				if (SharedVariables.isNotBlank(objCreditCard
						.getCardBillingAddressCity())
						|| SharedVariables.isNotBlank(objCreditCard
								.getCardBillingAddressState())
						|| SharedVariables.isNotBlank(objCreditCard
								.getCardBillingAddressZip())) {
					holder.creditCardHolderCity.setVisibility(View.VISIBLE);
					holder.creditCardHolderCity.setText(SharedVariables
							.capitalize(objCreditCard
									.getCardBillingAddressCity())
							+ " "
							+ SharedVariables.capitalize(objCreditCard
									.getCardBillingAddressState())
							+ " "
							+ SharedVariables.capitalize(objCreditCard
									.getCardBillingAddressZip()));

				} else {
					holder.creditCardHolderCity.setVisibility(View.GONE);
				}

				if (SharedVariables.isNotBlank(objCreditCard
						.getCardBillingAddressCountry())) {
					holder.creditCardHolderCountry.setVisibility(View.VISIBLE);
					holder.creditCardHolderCountry.setText(SharedVariables
							.capitalize(objCreditCard
									.getCardBillingAddressCountry()));

				} else {
					holder.creditCardHolderCountry.setVisibility(View.GONE);
				}

				if (SharedVariables.isNotBlank(objCreditCard
						.getCardBillingAddressPhonenumber())) {
					holder.creditCardHolderPhoneNumber
							.setVisibility(View.VISIBLE);
					holder.creditCardHolderPhoneNumber
							.setText(SharedVariables.capitalize(objCreditCard
									.getCardBillingAddressPhonenumber()));

				} else {
					holder.creditCardHolderPhoneNumber.setVisibility(View.GONE);
				}
				
				// buy button onclick listener
						holder.buyBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// if internet connection available then
								if (objBlCommonOperations
										.checkInternetConnection(BuyPlansScreen.this)) {

									// pop-up
									if (dialog == null
											|| !dialog.isShowing()) {
										dialog = new Dialog(
												BuyPlansScreen.this);
										// Neither an outside tap nor the back key closes it, so
										// the user must answer yes or no.
										dialog.setCanceledOnTouchOutside(false);
										dialog.setCancelable(false);
										dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

										// The transparent window background lets the custom
										// layout's own shape show without the default dialog
										// frame.
										dialog.getWindow()
												.setBackgroundDrawableResource(
														android.R.color.transparent);

										// Reuses the delete-card dialog layout, replacing its
										// message with the purchase question and its buttons with
										// yes and no labels.
										dialog.setContentView(R.layout.delete_credit_card_dialog_box);
										TextView tvdeletecard = (TextView) dialog
												.findViewById(R.id.deletecard_info_txt);
										tvdeletecard
												.setTypeface(SharedVariables.font);
										Button popbtnyes = (Button) dialog
												.findViewById(R.id.deletecard_yes_btn);
										Button popbtnno = (Button) dialog
												.findViewById(R.id.deletecard_nobtn);
										tvdeletecard
												.setText(SharedVariables.globalContext
														.getString(R.string.purchase_credits));
										popbtnyes.setText(SharedVariables.globalContext
												.getString(R.string.yes_txt));
										popbtnno.setText(SharedVariables.globalContext
												.getString(R.string.no_txt));

										// button for yes
										popbtnyes
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {

														// The dialog closes first, then the permission is
														// checked again at confirmation time; on failure
														// only the access-denied alert appears and no
														// purchase call is made.
														dialog.dismiss();
														if (blPreferencesOperations
																.ifUserCan(508)) {
															BLCreditOperations objBlCreditOperations = new BLCreditOperations();
															objBlCreditOperations
																	.callBuyCredits(
																			BuyPlansScreen.this,
																			purchasePlans
																					.getCreditPurchasePlanID(),
																			objCreditCard,
																			false);

														} else {
															SharedVariables
																	.showAlertMessage(
																			SharedVariables.globalContext
																					.getString(R.string.access_denited_txt),
																			BuyPlansScreen.this);
														}
													}
												});

										// button for no
										popbtnno.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {

												dialog.dismiss();
											}
										});

										// now showing the dialog box
										dialog.show();
									}
								} else {
									SharedVariables
											.showToastMesg(
													SharedVariables.globalContext
															.getString(R.string.no_internet_connection),
													BuyPlansScreen.this);
								}
							}
						});	
				
			}

		}

		@Override
		public CreditCardObjectHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {

			// attachToRoot is false because the RecyclerView adds the row to itself later.
			View itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_activity_credit_card_item, parent, false);
			return new CreditCardObjectHolder(itemView);
		}

	}

}
