package com.gallerex.dharani.android;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.dharani.android.businesslayer.BLSyncingProcedure;
import com.gallerex.dharani.android.businesslayer.BLTagOperations;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.Search.searchRecordDetailsResponse;
import com.gallerex.dharani.android.datalayer.Templates.clsTemplate;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.tags.clsTags;
import com.gallerex.dharani.android.presentationlayer.LoginScreen;
import com.gallerex.dharani.android.presentationlayer.PasscodeAuthenticationScreen;
import com.gallerex.dharani.android.presentationlayer.model.ButtonClickInterface;
import com.gallerex.dharani.android.presentationlayer.model.DatabaseToJSON;
import com.gallerex.dharani.android.presentationlayer.model.GallerexLifecycleHandler;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogThreeButtonsClickInterface;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogTwoButtonsClickInterface;
import com.gallerex.dharani.android.presentationlayer.mobile.ClientDetailsScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.NonClientDetailsScreen;
import com.gallerex.dharani.android.presentationlayer.tablet.MainScreen;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.math.RoundingMode;
import java.security.KeyStore;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * The application class (named in the manifest): it sets up what every screen reads (the global
 * context, the font, the preferences, the database) and holds the state the screens share, plus
 * the dialog, permission, log in and log out helpers they call.
 */
public class SharedVariables extends Application {

	private static final String TAG = "SharedVariables";
	/** Name of the key that unlocks the fingerprint cipher, kept in the Android key store. */
	private static final String FINGERPRINT_KEY_NAME = "AppFingerprintKey";

	/* ---------- application wide objects, set in onCreate ---------- */
	public static Context globalContext;
	public static Typeface font;
	public static SharedPreferences sharedPrefDate;
	public static DaoMaster.DevOpenHelper legal_plex_database_helper_obj;
	public static SQLiteDatabase legal_plex_db;
	public static TimeZone deviceDefaultTimeZone;
	public static FingerprintManager fingerprintManager;
	public static KeyguardManager keyguardManager;
	/** Memory class of the device in MB; screens load fewer images below 512. */
	public static long deviceRAMSize;
	public static String appRootDir;
	public static String imagesExternalStroageLocationFilePath;
	public static File tempImageFile;
	public static String[] arrayStringState;
	public static DecimalFormat twoDFormat;
	public static DecimalFormat largeFormat;

	/* ---------- fixed values ---------- */
	public static int connectionTimedOutValue = 60000;
	/** Page size of the paged downloads. */
	public static int records_count = 100;
	/** Period of the background sync timer in milliseconds. */
	public static long sync_timer_value = 60000;
	public static final String IS_APPLICATION_IN_BACKGROUND = "isApplicationInBackground";
	public static final String IS_LAST_FIRST_NAME_SELECTED = "isLastFirstNameSelected";
	public static final String IS_TOUCHID_IN_SETTINGS_ENABLED = "isTouchIdInSettingsEnabled";
	public static final String Is_failed_attempts_dialog_show = "isFailedAttemptsDialogShow";
	public static final String Is_failed_attempts_exceed = "isFailedAttemptsExceed";
	/* employee account states (clsEmployee.employeeAccountStatus): the entity status ids 301 to 305 */
	public static final Integer isEmployeeEmailSent = 301;
	public static final Integer isEmployeeEmailApproved = 302;
	public static final Integer isEmployeeActive = 303;
	public static final Integer isEmployeeBlocked = 304;
	public static final Integer isEmployeeDeleted = 305;

	/* ---------- screens that are open now (null when closed) ---------- */
	public static Activity HomeScreenContext, MainscreenFragmentActivity, LoginScreenContext, ClientDetailsScreenContext,
			TodayDataScreenContext, TransparentActivity, PassCodeEntryScreen, SettingsScreenContext, RegistrationScreen,
			MyProfileScreen, ManageEmployeesScreen, AddNewItemSelectScreen, AddCaseScreen_New, UpdateCaseScreen,
			AddCasePersonScreenContext, AddCasePlaceScreenContext, CasePersonsScreenContext, FirmContactsListScreenContext,
			FirmContactDetailScreen, AttorneyScreenContext, AddAttorneyAssignemntScreen, MemosScreenContext,
			EventsScreenContext, ChargesScreenContext, HoursScreenList, FilesScreenContext, FileActivity,
			FileDownloadActivityContext, GeneratedFileScreen, CaseActivitiesListScreen, LineChartScreenContext,
			DataChartScreenActivity, InvoicesListScreen, InvoiceDetailsScreen, PaymentScreenContext, PaymentsScreenActivity,
			AddPaymentScreen, CreditsListActivity, FuturePaymentsListActivity, PlansScreen, BuyPlansScreen,
			PurchasedCreditScreen, UsedCreditsScreen, FaxRequestsScreen, FaxRequestsDetailScreen, AddFaxScreen,
			FaxFilesDisplayScreen;

	/* ---------- log in, employee and selection state ---------- */
	public static String emailAddress;
	public static int employeeId;
	public static int employeeAccessLevelId;
	public static boolean ifUserCanViewCases;
	public static boolean newFirmEmp;
	public static boolean fromLoginScreen;
	public static boolean InvalidCredentialsOccured;
	public static boolean wrongPasswordEntered;
	public static boolean isDevicePhone;
	public static boolean is_tablet_screen;
	public static boolean is_loginscreen_visible;
	public static boolean is_application_is_paused;
	public static boolean appNotGoneToBackground;
	public static boolean backed_from_trasnparent_activity;
	public static boolean is_FingerPrint_available;
	public static boolean IS_NO_MAX_FAILED;
	public static boolean IS_ALERT_SHOW;
	public static boolean IS_QR_CLICKED;
	public static boolean is_qr_scan_is_visible;
	public static String qrdata;
	public static boolean alertDialogFlag = true;
	public static boolean touched;
	public static boolean isDrawerClose = true;
	public static boolean isDataBaseUpgraded;
	public static Dialog listnerDialog;
	public static String timeZonesIdText;
	public static int selectCategoryID;
	public static int caseCategoryID = -1;
	public static int categoeryindex;
	public static String selectTagValue = "";
	public static int offset;
	public static boolean is_searched;
	public static boolean isLocalDbSearchCalled;
	public static boolean loadMoreCasesClicked;
	public static boolean caseAddedManually;
	public static boolean from_todays_screen;
	public static boolean isCaseUpdatedDontChangeAnyCategoryListToWhiteColor;
	public static boolean displaycasedetails;
	public static boolean nonclinetAddedToClientFromSearchList;
	public static long caseId = -1;
	public static long livecaseslnoindetails;
	public static long liveInvoiceSLNO = -1;
	public static long presentPreviewFileId;
	public static int detailsscreenFragmentWidth;
	public static int insidegeneratefilescreen;
	public static String errorDescriptionForGetCaseByCaseId;
	public static clsCasePerson casePersonObj;
	public static clsPersonAddress personAddressObj;
	public static ArrayList<clsTemplate> templateArray = new ArrayList<clsTemplate>();
	public static Date noticeBoardWebServiceSentRequestedDate;

	/* ---------- refresh flags of the client details screen ---------- */
	public static boolean new_attorney_added_for_clientdetails_refersh, new_casehour_added_for_clientdetails_refersh,
			new_caseperson_added_for_clientdetails_refersh, new_charge_added_for_clientdetails_refersh,
			new_event_added_for_clientdetails_refersh, new_file_added_for_clientdetails_refersh,
			new_futurepayment_added_for_clientdetails_refersh, new_invoice_added_for_clientdetails_refersh,
			new_memo_added_for_clientdetails_refersh, new_payment_added_for_clientdetails_refersh,
			new_place_added_for_clientdetails_refersh, credit_added_for_client_details_refresh;

	/* ---------- sync state ---------- */
	public static volatile boolean syncInProgress;
	public static volatile boolean syncrunningstatus;
	public static boolean doesSyncFailed;
	public static boolean syncInterupted;
	public static volatile boolean disbleSyncTemporarily;
	public static boolean is_manual_sync;
	public static boolean is_waiting_for_sync_timer;
	public static boolean repeatSync;
	public static boolean repeat_sync_for_one_time_in_application_onPause;
	public static boolean manual_sync_through_settings_screen;
	public static boolean logoutbtnpressed;
	public static String currentSyncStartedTimeFromServer;
	public static long dateTimeDifference;
	public static ScheduledExecutorService scheduler;
	public static ScheduledFuture<?> scheduleFuture;
	public static Handler syncHandler;
	/** Run by the sync timer: starts a sync on the main thread when none is running. */
	public static Runnable syncRunnable = new Runnable() {
		@Override
		public void run() {
			// The timer tick may run on a scheduler thread, so the check and the start are posted
			// to the main thread. Without syncHandler, a handler on the main looper is made.
			Handler handler = syncHandler != null ? syncHandler : new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A tick that fails any of these checks is dropped, not queued. The next try
					// comes one timer period later.
					if (!is_loginscreen_visible && !syncInProgress && !disbleSyncTemporarily && HomeScreenContext != null) {
						is_waiting_for_sync_timer = false;
						// The indicator is switched on before the task is started, so it shows for
						// the whole sync.
						startSyncRefreshButtonAnimation(HomeScreenContext, true);
						new BLSyncingProcedure().execute(HomeScreenContext);
					}
				}
			});
		}
	};

	/* ---------- ids of the records touched by the current partial sync ---------- */
	public static ArrayList<Integer> clientIdArray = new ArrayList<Integer>(), categoriesIdArray = new ArrayList<Integer>(),
			casePersonIdArray = new ArrayList<Integer>(), placeIdArray = new ArrayList<Integer>(),
			casePersonLinkCasesIdArray = new ArrayList<Integer>(), casePlaceLinkCasesIdArray = new ArrayList<Integer>(),
			caseTagCaseIdsArray = new ArrayList<Integer>(), personAddressCasePersonIdArray = new ArrayList<Integer>(),
			BusinessAddressBusinessPlaceIdsArray = new ArrayList<Integer>(), attorneyCaseIdArray = new ArrayList<Integer>(),
			memoIdArray = new ArrayList<Integer>(), chargeIdArray = new ArrayList<Integer>(),
			fileCaseIdArray = new ArrayList<Integer>(), hourSpentCaseIdArray = new ArrayList<Integer>(),
			hourNoteSpentIdArray = new ArrayList<Integer>(), invoiceCaseIDArray = new ArrayList<Integer>(),
			creditsCaseIDArray = new ArrayList<Integer>(), futurePaymentsCaseIDArray = new ArrayList<Integer>(),
			caseActivitiesCaseIdsArray = new ArrayList<Integer>();
	public static ArrayList<Long> faxRequestIdsArray = new ArrayList<Long>();

	private static CancellationSignal fingerprintCancellationSignal;
	private KeyStore fingerprintKeyStore;

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context is kept rather than a screen, so the static fields hold no
		// activity.
		globalContext = getApplicationContext();
		deviceDefaultTimeZone = TimeZone.getDefault();
		font = Typeface.create("sans-serif", Typeface.NORMAL);
		// The file name must match the one in preferences(). Both places read and write the same
		// file.
		sharedPrefDate = getSharedPreferences("GalleRexPreferences", Context.MODE_PRIVATE);
		employeeId = sharedPrefDate.getInt("empID", 0);
		employeeAccessLevelId = sharedPrefDate.getInt("empaccesslevelid", 0);
		ifUserCanViewCases = sharedPrefDate.getBoolean("canViewCases", false);
		is_tablet_screen = sharedPrefDate.getBoolean("isTablet", false);
		// Before "isTablet" has been stored, the default false makes the device count as a phone.
		isDevicePhone = !is_tablet_screen;
		twoDFormat = new DecimalFormat("0.00");
		// DOWN truncates toward zero, so 1.239 gives "1.23" and -1.239 gives "-1.23".
		twoDFormat.setRoundingMode(RoundingMode.DOWN);
		largeFormat = new DecimalFormat("0.00");
		// Grouping is off, so 1234.5 gives "1234.50". Rounding stays at the DecimalFormat default.
		largeFormat.setGroupingUsed(false);
		arrayStringState = getResources().getStringArray(R.array.arrayStringState);
		File externalFiles = getExternalFilesDir(null);
		// getExternalFilesDir gives null when external storage is not available. Images then go to
		// internal storage.
		imagesExternalStroageLocationFilePath = (externalFiles != null ? externalFiles : getFilesDir()).getAbsolutePath();
		appRootDir = getFilesDir().getAbsolutePath();
		tempImageFile = new File(appRootDir, "crop_temp.png");
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager != null) {
			// The memory class is in MB. It stays 0 when the service is missing.
			deviceRAMSize = activityManager.getMemoryClass();
		}
		// Below this level both managers stay null, so fingerprint code must not assume them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
			keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		}
		// One handler for the whole process: it counts started and stopped activities.
		registerActivityLifecycleCallbacks(new GallerexLifecycleHandler());
		// A failed database creation is only printed. The app still starts.
		try {
			new DLLoginScreenOperations().createDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* ======================= log in state ======================= */

	public static boolean isAppLogin() {
		return preferences().getBoolean("isAppLogin", false);
	}

	public static void setAppLoginStatus(boolean isLogin) {
		// commit is synchronous, so isAppLogin right after this returns the new value.
		preferences().edit().putBoolean("isAppLogin", isLogin).commit();
	}

	/**
	 * This opens the file itself when sharedPrefDate is not set yet. It needs globalContext, which
	 * onCreate sets.
	 */
	private static SharedPreferences preferences() {
		if (sharedPrefDate == null) {
			sharedPrefDate = globalContext.getSharedPreferences("GalleRexPreferences", Context.MODE_PRIVATE);
		}
		return sharedPrefDate;
	}

	/** The stored user name and (decrypted) password, as every web service request carries them. */
	public static clsCredentials getCredentials() {
		// With no stored login, the credentials carry empty strings, and the request is still
		// built.
		String[] login = new DLLoginScreenOperations().DLgetLoginCredintialFromSharedPreferences();
		String userName = login != null ? login[0] : "";
		String password = login != null ? login[1] : "";
		return new clsCredentials(userName, password, globalContext.getString(R.string.PlatformName));
	}

	public static String getEmail() {
		// The in-memory address wins. The stored "username" is the fallback and survives logOut.
		if (StringUtils.isNotBlank(emailAddress)) {
			return emailAddress;
		}
		return preferences().getString("username", "");
	}

	/**
	 * Opens the logged in part of the app: the home screen on a phone, the main screen on a
	 * tablet. The calling screen is closed.
	 *
	 * @param isAlreadyLoggedIn true when the session goes on (start or passcode), false after a fresh log in
	 */
	public static void performLogIn(Activity activity, boolean isAlreadyLoggedIn, boolean searchFromShortcutBtn, String shortcutString) {
		try {
			// The login flag is stored first. It stays set even when a later step throws, because
			// the exception is only printed.
			setAppLoginStatus(true);
			SharedPreferences prefs = preferences();
			// The employee values are read again from preferences, because the login screen may
			// have just stored new ones.
			employeeId = prefs.getInt("empID", 0);
			employeeAccessLevelId = prefs.getInt("empaccesslevelid", 0);
			ifUserCanViewCases = prefs.getBoolean("canViewCases", false);
			fromLoginScreen = true;
			is_loginscreen_visible = false;
			InvalidCredentialsOccured = false;
			wrongPasswordEntered = false;
			// Only a fresh login resets the sync state and the partial sync lists. A session that
			// goes on keeps them.
			if (!isAlreadyLoggedIn) {
				clearApplicationVariables();
			}
			// When nothing is stored, the current is_tablet_screen decides.
			boolean isTablet = prefs.getBoolean("isTablet", is_tablet_screen);
			Intent intent = new Intent(activity, isTablet ? MainScreen.class : HomeScreen.class);
			// CLEAR_TOP reuses a home or main screen already in the task and closes the screens
			// above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (searchFromShortcutBtn) {
				intent.setAction(shortcutString);
				intent.putExtra(globalContext.getString(R.string.appshortcut_key), true);
			}
			activity.startActivity(intent);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The server no longer accepts the stored credentials (error code 100): log out and say so. */
	public static void LogoutUser_On_ErrorCode_100(Activity activity) {
		InvalidCredentialsOccured = true;
		logOut(activity, null, true);
	}

	public static void performLogOutFromHomeScreen(Activity activity) {
		logOut(activity, null, true);
	}

	public static void performLogOutFromDetailsScreen(Activity activity, Activity homeActivity) {
		logOut(activity, homeActivity, true);
	}

	/**
	 * Ends the session: the stored password goes, the sync timer stops, every screen of the
	 * session closes and the login screen opens (with the session-expired alert when asked).
	 */
	private static void logOut(Activity activity, Activity otherActivity, boolean showAlert) {
		try {
			setAppLoginStatus(false);
			// Only the password is removed. The user name stays, so getEmail still returns it
			// after a log out.
			preferences().edit().remove("password").commit();
			if (scheduleFuture != null) {
				// cancel(true) interrupts a tick that is running, and shutdown stops later ticks.
				// A shut down scheduler cannot be used again, so a new one is needed at the next
				// login.
				scheduleFuture.cancel(true);
			}
			if (scheduler != null) {
				scheduler.shutdown();
			}
			// With no activity the application context starts the login screen. The NEW_TASK flag
			// set below allows a start from a non-activity context.
			Context context = activity != null ? activity : globalContext;
			// The login screen starts a fresh task, which closes every screen of the session.
			Intent login = new Intent(globalContext, LoginScreen.class);
			login.putExtra("ShowAlert", showAlert);
			login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(login);
			// The screens are finished only after the login screen is started, and null entries
			// are skipped. Afterwards the watch is told on its own thread; the cast holds because
			// the application context is this class.
			for (Activity screen : new Activity[] { otherActivity, HomeScreenContext, MainscreenFragmentActivity, activity }) {
				if (screen != null) {
					screen.finish();
				}
			}
			((SharedVariables) globalContext.getApplicationContext()).sendLogoutRequestToWear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Resets the sync state and the partial sync lists so that the next sync starts clean. */
	public static void clearApplicationVariables() {
		// The lists are replaced, not cleared, so code still holding an old list keeps its
		// contents.
		syncInProgress = false;
		syncrunningstatus = false;
		doesSyncFailed = false;
		syncInterupted = false;
		disbleSyncTemporarily = false;
		repeatSync = false;
		repeat_sync_for_one_time_in_application_onPause = false;
		is_waiting_for_sync_timer = false;
		InvalidCredentialsOccured = false;
		wrongPasswordEntered = false;
		offset = 0;
		is_searched = false;
		clientIdArray = new ArrayList<Integer>();
		categoriesIdArray = new ArrayList<Integer>();
		casePersonIdArray = new ArrayList<Integer>();
		placeIdArray = new ArrayList<Integer>();
		casePersonLinkCasesIdArray = new ArrayList<Integer>();
		casePlaceLinkCasesIdArray = new ArrayList<Integer>();
		caseTagCaseIdsArray = new ArrayList<Integer>();
		personAddressCasePersonIdArray = new ArrayList<Integer>();
		BusinessAddressBusinessPlaceIdsArray = new ArrayList<Integer>();
		attorneyCaseIdArray = new ArrayList<Integer>();
		memoIdArray = new ArrayList<Integer>();
		chargeIdArray = new ArrayList<Integer>();
		fileCaseIdArray = new ArrayList<Integer>();
		hourSpentCaseIdArray = new ArrayList<Integer>();
		hourNoteSpentIdArray = new ArrayList<Integer>();
		invoiceCaseIDArray = new ArrayList<Integer>();
		creditsCaseIDArray = new ArrayList<Integer>();
		futurePaymentsCaseIDArray = new ArrayList<Integer>();
		caseActivitiesCaseIdsArray = new ArrayList<Integer>();
		faxRequestIdsArray = new ArrayList<Long>();
	}

	/** Tells the paired watch the current log in state (after a log out: logged out). */
	public void sendLogoutRequestToWear() {
		// The watch must listen on this same path.
		final String path = "/" + getString(R.string.query_get_loginstatus);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The JSON is read when the thread runs, so after logOut it carries the logged
					// out state.
					String message = new DatabaseToJSON(globalContext).getUserLoginStatusJSON().toString();
					GoogleApiClient client = new GoogleApiClient.Builder(globalContext).addApi(Wearable.API).build();
					// This waits up to 10 seconds, which is why it runs on its own thread and
					// never on the main thread. A failure in any later call is caught and printed.
					client.blockingConnect(10000L, TimeUnit.MILLISECONDS);
					NodeApi.GetConnectedNodesResult nodesResult = Wearable.NodeApi.getConnectedNodes(client).await();
					List<Node> nodes = nodesResult.getNodes();
					if (nodes != null) {
						for (Node node : nodes) {
							// Each send is awaited, so the nodes are messaged one after another.
							Wearable.MessageApi.sendMessage(client, node.getId(), path, message.getBytes()).await();
						}
					}
					client.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/* ======================= the server's reply ======================= */

	/**
	 * Takes the one line SOAP reply and returns the unescaped text of its ...Result element (the
	 * JSON the ws classes parse). A reply without such an element (a fault, an empty or foreign
	 * reply) gives null, so that callers take their error path.
	 */
	public static String getXMlResponseString(String responseXML) {
		if (responseXML == null) {
			return null;
		}
		int resultTagEnd = -1;
		String resultTagName = null;
		int searchFrom = 0;
		// Tags are scanned from left to right. The first opening tag whose name ends in "Result"
		// is taken.
		while (true) {
			int open = responseXML.indexOf('<', searchFrom);
			if (open < 0) {
				break;
			}
			int close = responseXML.indexOf('>', open);
			if (close < 0) {
				break;
			}
			String tag = responseXML.substring(open + 1, close).trim();
			// The name ends at the first space or "/", which drops attributes. For example,
			// "a:GetResult xmlns=\"x\"" gives "a:GetResult", and the prefix stays part of the
			// name.
			String name = tag.split("[\\s/]")[0];
			// Closing tags are skipped, so "</GetResult>" never matches as an opening tag.
			if (!tag.startsWith("/") && name.endsWith("Result")) {
				resultTagName = name;
				resultTagEnd = close;
				// A self-closing "<GetResult/>" gives "", not null. An empty result is kept apart
				// from a missing one.
				if (tag.endsWith("/")) {
					return "";
				}
				break;
			}
			searchFrom = close + 1;
		}
		if (resultTagName == null) {
			return null;
		}
		// The closing tag is searched after the opening tag and with the same prefix. For example,
		// "a:GetResult" looks for "</a:GetResult>".
		int endTag = responseXML.indexOf("</" + resultTagName + ">", resultTagEnd);
		if (endTag < 0) {
			return null;
		}
		// For example, "<GetResult>{&quot;a&quot;:1}</GetResult>" gives {"a":1}.
		return StringEscapeUtils.unescapeXml(responseXML.substring(resultTagEnd + 1, endTag));
	}

	/* ======================= text helpers ======================= */

	public static String capitalize(String text) {
		if (text == null) {
			return "";
		}
		// Only the first letter of each whitespace-separated word is raised, and the rest is left
		// as it is. For example, "john mcDONALD" gives "John McDONALD".
		return WordUtils.capitalize(text.trim());
	}

	public static boolean isNotBlank(String text) {
		// The word "null" in any case, even with spaces around it, counts as blank. For example, "
		// NULL " gives false.
		return StringUtils.isNotBlank(text) && !text.trim().equalsIgnoreCase("null");
	}

	/** An amount with two decimals and thousands separators, such as 1,234.50. */
	public static String formatAmount(double amount) {
		// A new format is made on each call. The separators follow the default locale, so 1234.5
		// gives "1,234.50" on an English locale.
		DecimalFormat format = new DecimalFormat("#,##0.00");
		return format.format(amount);
	}

	/** The card brand by its number's prefix, as the brand's string resource reads; null if none. */
	public static String getCreditCardType(String cardNumber) {
		// Non-digits are stripped, so "4111 1111-1111" still gives Visa. Only the prefix is
		// checked, not the length or the check digit.
		String digits = cardNumber == null ? "" : cardNumber.replaceAll("[^0-9]", "");
		if (digits.length() == 0) {
			return null;
		}
		if (digits.startsWith("4")) {
			return globalContext.getString(R.string.credit_card_visa);
		}
		if (digits.matches("^(5[1-5]|2[2-7]).*")) {
			return globalContext.getString(R.string.credit_card_master);
		}
		if (digits.matches("^3[47].*")) {
			return globalContext.getString(R.string.credit_card_amex);
		}
		if (digits.matches("^(6011|65|64[4-9]|622).*")) {
			return globalContext.getString(R.string.credit_card_discover);
		}
		return null;
	}

	/** The tags for a picker: entry 0 is the "add tag" entry, or blank (no tag) when withAddTag is false. */
	public static String[] loadTags(boolean withAddTag) {
		List<clsTags> tags = new BLTagOperations().getAllTags();
		int count = tags != null ? tags.size() : 0;
		// The array is one longer than the tag list, and tag i sits at index i + 1. With no tags
		// only entry 0 is returned.
		String[] tagArray = new String[count + 1];
		tagArray[0] = withAddTag ? globalContext.getString(R.string.add_tag) : "";
		for (int i = 0; i < count; i++) {
			tagArray[i + 1] = tags.get(i).getTagDescription();
		}
		return tagArray;
	}

	public static int getColorWrapper(Context context, int colorId) {
		return ContextCompat.getColor(context, colorId);
	}

	/* ======================= dialogs ======================= */

	private static boolean canShow(Activity activity) {
		// A finishing activity's window cannot host a dialog, so nothing is shown then.
		return activity != null && !activity.isFinishing();
	}

	public static void showAlertMessage(String message, Activity activity) {
		showAlertMessage(message, activity, false);
	}

	/** As showAlertMessage; closing it lets the QR scanner be opened again. */
	public static void showAlertMessageForQRScan(String message, Activity activity) {
		showAlertMessage(message, activity, true);
	}

	private static void showAlertMessage(String message, Activity activity, final boolean fromQRScan) {
		if (!canShow(activity)) {
			return;
		}
		try {
			new AlertDialog.Builder(activity).setTitle(globalContext.getString(R.string.app_name)).setMessage(message)
					.setCancelable(false).setPositiveButton(globalContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (fromQRScan) {
								IS_QR_CLICKED = false;
								is_qr_scan_is_visible = false;
							}
							// the forms clear this flag on Save and wait for the alert's OK to take taps again
							alertDialogFlag = true;
							dialog.dismiss();
						}
					}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showToastMesg(String message, Activity activity) {
		// With no activity the toast uses the application context.
		Toast.makeText(activity != null ? activity : globalContext, message, Toast.LENGTH_LONG).show();
	}

	public static ProgressDialog showActivityIndicator(String message, Activity activity) {
		// The dialog is built even when it cannot be shown, so callers always get one to pass to
		// hideActivityIndicator.
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		if (canShow(activity)) {
			try {
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return progressDialog;
	}

	/** Blocks the home screen while its first sync brings the data down. */
	public static ProgressDialog showActivityIndicatorForHomeScreenBlock(Activity activity) {
		return showActivityIndicator(globalContext.getString(R.string.please_wait_string), activity);
	}

	public static void hideActivityIndicator(ProgressDialog progressDialog) {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A dialog whose buttons the callers look up under several ids: each group lists the id the
	 * layout gives a view first, then the other ids callers use for the same view.
	 */
	private static class LPDialog extends Dialog {
		/**
		 * For example, the group {dgbtn_ok, btnRight} makes findViewById(R.id.btnRight) return the
		 * view the layout names dgbtn_ok.
		 */
		private final int[][] idGroups;

		LPDialog(Activity activity, int layoutId, int[][] idGroups) {
			super(activity);
			this.idGroups = idGroups;
			requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			setContentView(layoutId);
		}

		@Override
		public <T extends View> T findViewById(int id) {
			for (int[] group : idGroups) {
				// Index 0 is the layout's own id, so the search starts at 1. An id found in no
				// group is looked up as it is.
				for (int i = 1; i < group.length; i++) {
					if (group[i] == id) {
						return super.findViewById(group[0]);
					}
				}
			}
			return super.findViewById(id);
		}
	}

	private static void showDialogSafely(Activity activity, Dialog dialog) {
		if (canShow(activity)) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** A message with two buttons; the caller wires the buttons. */
	public static Dialog getDialogWithTwoButtons(Activity activity, String message, String positiveText, String negativeText) {
		// The message goes through Html.fromHtml, so markup in it is rendered and a bare "<" is
		// read as markup.
		LPDialog dialog = new LPDialog(activity, R.layout.dialog_with_two_buttons, new int[][] {
				{ R.id.dgbtn_ok, R.id.twoBtnPositionButton, R.id.btnRight, R.id.positive_btn },
				{ R.id.dgbtn_cancel, R.id.twoBtnNegativeButton, R.id.btnLeft } });
		((TextView) dialog.findViewById(R.id.textviewdialoguemesg)).setText(android.text.Html.fromHtml(message));
		((Button) dialog.findViewById(R.id.dgbtn_ok)).setText(positiveText);
		Button cancel = (Button) dialog.findViewById(R.id.dgbtn_cancel);
		cancel.setText(negativeText);
		showDialogSafely(activity, dialog);
		return dialog;
	}

	/** A title with two buttons (the tablet's action sheet); the caller wires the buttons. */
	public static Dialog getDialogForTablet(Activity activity, String title, String firstText, String secondText) {
		LPDialog dialog = new LPDialog(activity, R.layout.dialog_for_tablet, new int[][] {
				{ R.id.dialog_btn_edit, R.id.zoom_graph_btn, R.id.btn_add_person },
				{ R.id.dialog_btn_delete, R.id.backBtn, R.id.btn_add_place } });
		TextView titleView = (TextView) dialog.findViewById(R.id.dialogTitle);
		titleView.setText(title);
		// A blank title hides the title view. The button labels below also depend on the title
		// being blank.
		titleView.setVisibility(StringUtils.isBlank(title) ? View.GONE : View.VISIBLE);
		// as in getTranslucentThemeDialog, a caller with a title (AddFaxScreen) names the first action last
		((Button) dialog.findViewById(R.id.dialog_btn_edit)).setText(StringUtils.isBlank(title) ? firstText : secondText);
		((Button) dialog.findViewById(R.id.dialog_btn_delete)).setText(StringUtils.isBlank(title) ? secondText : firstText);
		showDialogSafely(activity, dialog);
		return dialog;
	}

	/** A title, a text field and a button; the caller reads the field when the button is pressed. */
	public static Dialog getAlertDialogWithEditText(Activity activity, String title) {
		LPDialog dialog = new LPDialog(activity, R.layout.dialog_with_edit_text, new int[][] {
				{ R.id.loginAlertDialogButton, R.id.dialog_ok_btn }, { R.id.loginAlertDialogEditText, R.id.tag_edit_text } });
		((TextView) dialog.findViewById(R.id.alertDialogTitle)).setText(title);
		showDialogSafely(activity, dialog);
		return dialog;
	}

	/** Continue / cancel question; the listener gets the button pressed. */
	public static Dialog getDialogWithTwoButtonsListner(Activity activity, String title, String message, String continueText,
			final LPDialogTwoButtonsClickInterface listener) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(continueText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.continueButtonClick(dialog, which);
					}
				}).setNegativeButton(globalContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancelButtonClick(dialog, which);
					}
				}).create();
		// Only the latest dialog from this method is kept. closeListnerDialog closes that one
		// alone.
		listnerDialog = dialog;
		showDialogSafely(activity, dialog);
		return dialog;
	}

	public static void closeListnerDialog() {
		try {
			if (listnerDialog != null && listnerDialog.isShowing()) {
				listnerDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reference is dropped even when dismiss throws.
		listnerDialog = null;
	}

	/**
	 * A choice of two actions and cancel; buttonBackgrounds, when given, colour the two actions.
	 * Callers that show a title name the first action last (AddFaxScreen's edit, ClientDetailsScreen's landscape).
	 */
	public static Dialog getTranslucentThemeDialog(Activity activity, String title, String firstText, String secondText,
			boolean showTitle, int[] buttonBackgrounds, final LPDialogThreeButtonsClickInterface listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (showTitle && StringUtils.isNotBlank(title)) {
			builder.setTitle(title);
		} else if (StringUtils.isNotBlank(title)) {
			builder.setMessage(title);
		}
		// With showTitle true the labels swap, but firstButtonClick always belongs to the positive
		// button. It then fires for the button labelled secondText.
		builder.setPositiveButton(showTitle ? secondText : firstText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.firstButtonClick(dialog, which);
			}
		}).setNeutralButton(showTitle ? firstText : secondText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.secondButtonClick(dialog, which);
			}
		}).setNegativeButton(globalContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.cancelButtonClick(dialog, which);
			}
		});
		AlertDialog dialog = builder.create();
		showDialogSafely(activity, dialog);
		// getButton gives the buttons only once the dialog has been shown. When the activity was
		// finishing, the colours are skipped.
		if (buttonBackgrounds != null && buttonBackgrounds.length >= 2 && dialog.isShowing()) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(buttonBackgrounds[0]);
			dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setBackgroundResource(buttonBackgrounds[1]);
		}
		return dialog;
	}

	/**
	 * A message with a positive and a cancel button. With an object the positive button edits it
	 * and a delete button removes it; without one the positive button is the listener's action.
	 */
	public static void showDialog(final Activity activity, String message, String positiveText, String negativeText,
			final ButtonClickInterface listener, final Object object) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed before the listener runs, in this handler and in
						// the delete one.
						dialog.dismiss();
						if (object != null) {
							listener.onPostiveEditOrDeleteClicked(activity, object, false);
						} else {
							listener.onPostiveButtonClicked(activity);
						}
					}
				}).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// Edit and delete reach the same listener method and are told apart by its last argument.
		if (object != null) {
			builder.setNeutralButton(globalContext.getString(R.string.delete), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					listener.onPostiveEditOrDeleteClicked(activity, object, true);
				}
			});
		}
		showDialogSafely(activity, builder.create());
	}

	public static void displayAlertForDropdownSelection(Activity activity, String title, String[] items, int selectedIndex,
			DialogInterface.OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setSingleChoiceItems(items, selectedIndex, listener)
				.create();
		showDialogSafely(activity, dialog);
	}

	/** Shows a file of a fax: an image or document is handed to a viewer app. */
	public static void displayFilesPreview(Activity activity, String filePath, boolean isPickedHere) {
		try {
			Uri uri;
			if (filePath.startsWith("content:") || filePath.startsWith("file:")) {
				uri = Uri.parse(filePath);
			} else {
				uri = Uri.fromFile(new File(filePath));
			}
			String mimeType = activity.getContentResolver().getType(uri);
			// ContentResolver.getType gives null for file: uris and for unknown content, so the
			// type falls back to the file name.
			if (mimeType == null) {
				mimeType = com.gallerex.dharani.android.businesslayer.BLCommonOperations.getMimeType(filePath);
			}
			Intent view = new Intent(Intent.ACTION_VIEW);
			view.setDataAndType(uri, mimeType);
			// The grant lets the viewer app open a content: uri it has no access to otherwise.
			view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			appNotGoneToBackground = true;
			activity.startActivity(view);
		} catch (Exception e) {
			e.printStackTrace();
			showAlertMessage(globalContext.getString(R.string.error_reading_file), activity);
		}
	}

	/* ======================= screens ======================= */

	/** Opens a client's case: its own screen on a phone, the details pane of the main screen on a tablet. */
	public static void showClientDetailsScreen(Activity activity, clsCase objCase, int position, boolean fromQRScan,
			boolean isFromFirmDetails) {
		if (objCase == null) {
			return;
		}
		// On a tablet whose main screen is closed, the case opens in its own screen as on a phone.
		if (is_tablet_screen && MainscreenFragmentActivity != null) {
			// MainScreen listens for these (action, case key, position key).
			Intent intent = new Intent(globalContext.getString(2131230800));
			// The package keeps the broadcast inside this app.
			intent.setPackage(globalContext.getPackageName());
			intent.putExtra(globalContext.getString(2131230801), objCase);
			intent.putExtra(globalContext.getString(2131230802), position);
			MainscreenFragmentActivity.sendBroadcast(intent);
			return;
		}
		Intent intent = new Intent(activity, ClientDetailsScreen.class);
		intent.putExtra("clsCaseObj", objCase);
		intent.putExtra("position", position);
		intent.putExtra("isFromFirmDetails", isFromFirmDetails);
		intent.putExtra("fromQRScan", fromQRScan);
		activity.startActivity(intent);
	}

	/** Opens a record found on the server that is not one of the firm's clients. */
	public static void showNonClientDetailsScreen(Activity activity, searchRecordDetailsResponse response,
			PLclsCaseForTable objPLclsCaseForTable, int position, boolean fromSearchScreen, boolean fromQRScan) {
		if (response == null) {
			return;
		}
		if (is_tablet_screen && MainscreenFragmentActivity != null) {
			// MainScreen listens for these (action, from-search key, details key, row key, position key).
			Intent intent = new Intent(globalContext.getString(2131230811));
			intent.setPackage(globalContext.getPackageName());
			intent.putExtra(globalContext.getString(2131230812), fromSearchScreen);
			intent.putExtra(globalContext.getString(2131230813), response.objSearchRecordDetails);
			intent.putExtra(globalContext.getString(2131230814), objPLclsCaseForTable);
			intent.putExtra(globalContext.getString(2131230815), position);
			MainscreenFragmentActivity.sendBroadcast(intent);
			return;
		}
		Intent intent = new Intent(activity, NonClientDetailsScreen.class);
		intent.putExtra("clsSearchDetailsObj", response.objSearchRecordDetails);
		intent.putExtra("objPLclsCaseForTable", objPLclsCaseForTable);
		intent.putExtra("position", position);
		intent.putExtra("from_search_screen", fromSearchScreen);
		activity.startActivity(intent);
	}

	/* ======================= sync indicator ======================= */

	/**
	 * Shows the turning sync image of the home screen while a sync runs (start true) and hides it
	 * otherwise.
	 */
	public static void startSyncRefreshButtonAnimation(Activity activity, boolean start) {
		// The flag is set even when no screen is found, so the state stays right for the next
		// screen that draws the indicator.
		syncrunningstatus = start;
		Activity screen = HomeScreenContext != null ? HomeScreenContext : activity;
		if (screen == null) {
			return;
		}
		final View view = screen.findViewById(R.id.syncrefreshanimation);
		if (!(view instanceof ImageView)) {
			return;
		}
		final Drawable drawable = ((ImageView) view).getDrawable();
		screen.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The flags are read when the runnable runs, not when it is posted. A quick start
				// then stop ends hidden, and an open drawer hides the indicator during a sync.
				if (syncrunningstatus && isDrawerClose) {
					view.setVisibility(View.VISIBLE);
					if (drawable instanceof AnimationDrawable) {
						((AnimationDrawable) drawable).start();
					}
				} else {
					if (drawable instanceof AnimationDrawable) {
						((AnimationDrawable) drawable).stop();
					}
					view.setVisibility(View.GONE);
				}
			}
		});
	}

	public static void stopSyncRefreshButtonAnimation(Activity activity) {
		startSyncRefreshButtonAnimation(activity, false);
	}

	/** Makes a text blink, to draw the eye to it. */
	public static void textBlickAnimation(TextView textView) {
		// Three reversed repeats make four passes of 300 ms: visible, gone, visible, gone over 1.2
		// seconds. The view then returns to its normal look.
		Animation blink = new AlphaAnimation(0.0f, 1.0f);
		blink.setDuration(300);
		blink.setRepeatMode(Animation.REVERSE);
		blink.setRepeatCount(3);
		textView.startAnimation(blink);
	}

	/* ======================= keyboard ======================= */

	public static void hideKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		View focused = activity.getCurrentFocus();
		if (focused == null) {
			// With nothing focused the decor view's token is used, so the keyboard is still
			// hidden.
			focused = activity.getWindow().getDecorView();
		}
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	/* ======================= permissions ======================= */

	/** True when every permission is granted; otherwise asks for the missing ones with the request code. */
	private static boolean checkOrRequest(Activity activity, int requestCode, String... permissions) {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			// Only the permissions still missing are asked for.
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			return true;
		}
		appNotGoneToBackground = true;
		ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
		// False means the request is on screen. The caller has to go on in
		// onRequestPermissionsResult with the same request code.
		return false;
	}

	/** Contacts (request code 1), to add a person to the device's contacts. */
	public static boolean checkContactPermissionAccept(Activity activity) {
		return checkOrRequest(activity, 1, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
	}

	/** Storage (request code 4, which AddFaxScreen and AddFileScreen handle). */
	public static boolean checStoragePermissionAccept(Activity activity) {
		return checkOrRequest(activity, 4, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Phone calls (request code 10, which CasePersonsListScreen handles). */
	public static boolean checkCallPermissionAccept(Activity activity) {
		return checkOrRequest(activity, 10, Manifest.permission.CALL_PHONE);
	}

	/** Camera (request code 0, which the home screen handles), for the QR scanner. */
	public static boolean checkCameraPermissionAccept(Activity activity) {
		return checkOrRequest(activity, 0, Manifest.permission.CAMERA);
	}

	/** Only checks that files can be read; requestStoragePermission asks. */
	public static boolean checkStoragePermissionForREAD_EXTERNAL(Activity activity) {
		return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public static void requestStoragePermission(Activity activity) {
		appNotGoneToBackground = true;
		// Both storage permissions are asked with request code 5, even when one is already
		// granted.
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE }, 5);
	}

	/** Camera and storage, with the caller's request code. */
	public static boolean readCameraAndStoragePermission(Activity activity, int requestCode) {
		return checkOrRequest(activity, requestCode, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public static void requestFingerPrintSensorPermission(Activity activity) {
		appNotGoneToBackground = true;
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.USE_FINGERPRINT }, 8);
	}

	/* ======================= picked files ======================= */

	public static boolean isGoogleDriveUri(Uri uri) {
		return uri != null && uri.getAuthority() != null
				&& (uri.getAuthority().startsWith("com.google.android.apps.docs.storage"));
	}

	/** The file system path behind a picked or captured file's uri, or the uri's text when it has none. */
	public static String getSelectedPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file: uri already holds the path.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		try {
			if (DocumentsContract.isDocumentUri(context, uri)
					&& "com.android.externalstorage.documents".equals(uri.getAuthority())) {
				// For example, a document id "primary:Download/a.pdf" maps to Download/a.pdf under
				// the primary external storage. Other volumes fall through to the query.
				String[] split = DocumentsContract.getDocumentId(uri).split(":");
				if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			}
			// Many providers give no DATA column or a null value. Then the uri text is returned
			// below.
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
						if (index >= 0 && cursor.getString(index) != null) {
							return cursor.getString(index);
						}
					}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This fallback is a uri string, not a file system path.
		return uri.toString();
	}

	/* ======================= push notifications ======================= */

	/**
	 * Asks the device's push service for a token to receive notifications. This host has no push
	 * service, so no token ("registration_id") is stored and the end points screen offers the
	 * settings instead.
	 */
	public static void registerDeviceToReceiveNotifications() {
		Log.e(TAG, "no push notification service on this device; registration_id stays empty");
	}

	/* ======================= fingerprint unlock ======================= */

	/** The fingerprint dialog shown while the app waits for a finger on the sensor. */
	public static Dialog getDialog(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_fingerprint);
		// The dialog cannot be cancelled by back or an outside tap. Only its cancel button closes
		// it, which also stops the sensor and opens the passcode screen.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.text_view)).setText(globalContext.getString(R.string.app_name));
		((TextView) dialog.findViewById(R.id.TextViewLock)).setText(globalContext.getString(R.string.TouchOnTheSensor));
		dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				cancelFingerprintAuthentication();
				showUI(activity);
			}
		});
		showDialogSafely(activity, dialog);
		return dialog;
	}

	/** Instead of the fingerprint, the passcode screen asks for the passcode. */
	public static void showUI(Activity activity) {
		Intent passcode = new Intent(activity, PasscodeAuthenticationScreen.class);
		passcode.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		passcode.putExtra("CallCount", 1);
		activity.startActivity(passcode);
	}

	private static void cancelFingerprintAuthentication() {
		if (fingerprintCancellationSignal != null) {
			fingerprintCancellationSignal.cancel();
			// Clearing the field makes a second cancel do nothing.
			fingerprintCancellationSignal = null;
		}
	}

	/** Makes the key (in the Android key store) that a matching finger unlocks. */
	public void generateKey() {
		try {
			fingerprintKeyStore = KeyStore.getInstance("AndroidKeyStore");
			// An AndroidKeyStore must be loaded with null before it is used.
			fingerprintKeyStore.load(null);
			KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
			// Generating under the same alias replaces an existing key.
			// setUserAuthenticationRequired makes the key usable only through an authenticated
			// cipher.
			keyGenerator.init(new KeyGenParameterSpec.Builder(FINGERPRINT_KEY_NAME,
					KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
					.setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
			keyGenerator.generateKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Waits for a finger on the sensor. A match closes the fingerprint dialog; a finger that does
	 * not match asks again; when the sensor gives up the app leaves for the device's home and
	 * the passcode is asked next time.
	 */
	public void callAuthentication(final Activity activity) {
		try {
			// The key store field is null on the first call in each process, so a fresh key is
			// made then.
			if (fingerprintKeyStore == null) {
				generateKey();
			}
			SecretKey key = (SecretKey) fingerprintKeyStore.getKey(FINGERPRINT_KEY_NAME, null);
			Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/"
					+ KeyProperties.ENCRYPTION_PADDING_PKCS7);
			// init throws once new fingerprints are enrolled, because that invalidates the key.
			// The catch below then marks fingerprints as unavailable.
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// Any earlier session is cancelled first, so only one listens to the sensor.
			cancelFingerprintAuthentication();
			fingerprintCancellationSignal = new CancellationSignal();
			// Below API level 23 fingerprintManager is null. The exception is caught and
			// fingerprints are marked unavailable.
			fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), fingerprintCancellationSignal, 0,
					new FingerprintManager.AuthenticationCallback() {
						@Override
						public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
							IS_NO_MAX_FAILED = false;
							// The outcomes leave as broadcasts inside the app. The screen showing
							// the dialog acts on them.
							sendAppBroadcast(R.string.AbstractDissmissDialog);
						}

						@Override
						public void onAuthenticationFailed() {
							// A finger that does not match leaves the sensor listening.
							sendAppBroadcast(R.string.AbstractChangeText);
						}

						@Override
						public void onAuthenticationError(int errorCode, CharSequence errString) {
							// Only lockout is passed on. Other errors, including the cancel that
							// cancelFingerprintAuthentication causes, send nothing.
							if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
								sendAppBroadcast(R.string.AbstractGoToSettings);
							}
						}
					}, null);
		} catch (Exception e) {
			e.printStackTrace();
			is_FingerPrint_available = false;
		}
	}

	private static void sendAppBroadcast(int actionId) {
		Intent intent = new Intent(globalContext.getString(actionId));
		intent.setPackage(globalContext.getPackageName());
		globalContext.sendBroadcast(intent);
	}

	/** Case ids of the events changed by the current sync, for the open screens. */
	public static ArrayList<Integer> eventIdArray;
}
