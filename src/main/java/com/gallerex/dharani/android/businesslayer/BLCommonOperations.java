package com.gallerex.dharani.android.businesslayer;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.webkit.MimeTypeMap;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.NoticeBoard.clsDeviceInfo;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.DLAccesslevelDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.DLCaseRelationshipsDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.DLCaseStatusDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.DLCategoriesDBOperations;
import com.gallerex.dharani.android.datalayer.Search.clsRecordDetails;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Helpers every layer shares: dates as the server and the screens write them, the encryption of
 * stored values and files, input filters, device details, look ups of display texts, PDFs of
 * cases and invoices, and e-mail, map and network checks.
 */
public class BLCommonOperations {

	/** How the server and the database write a timestamp (in GMT). */
	private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
	/** How the date pickers write a date with its time. */
	private static final String PICKER_FORMAT = "yyyy-MM-dd hh:mm aa";
	/** How lists show a date with a 12 hour time before it is formatted for display. */
	private static final String TWELVE_HOURS_FORMAT = "MM/dd/yyyy hh:mm a";
	private static final String DISPLAY_DATE_FORMAT = "MMM dd, yyyy";
	private static final String DISPLAY_TIME_FORMAT = "hh:mm a";
	/** Every form a date may arrive in, tried in turn. */
	private static final String[] READ_FORMATS = { SERVER_FORMAT, "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd'T'HH:mm:ss", TWELVE_HOURS_FORMAT, PICKER_FORMAT, "MMM dd, yyyy hh:mm a", "MM/dd/yyyy",
			DISPLAY_DATE_FORMAT, "yyyy-MM-dd" };

	private static final String CIPHER = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;
	private static final String PDF_FOLDER = "/InvoicePDFs";

	/* ======================= dates ======================= */

	private static SimpleDateFormat format(String pattern, TimeZone timeZone) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setLenient(false);
		format.setTimeZone(timeZone);
		return format;
	}

	private static TimeZone gmt() {
		return TimeZone.getTimeZone("GMT");
	}

	/** Reads a date in any of the known forms; null when it is blank or none fits. */
	private static Date parse(String text, TimeZone timeZone) {
		if (StringUtils.isBlank(text) || text.trim().equalsIgnoreCase("null")) {
			return null;
		}
		String value = text.trim();
		for (String pattern : READ_FORMATS) {
			try {
				SimpleDateFormat format = format(pattern, timeZone);
				java.text.ParsePosition position = new java.text.ParsePosition(0);
				Date date = format.parse(value, position);
				if (date != null && position.getIndex() == value.length()) {
					return date;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/** The current time as the server writes it (GMT). */
	public String date() {
		return format(SERVER_FORMAT, gmt()).format(new Date());
	}

	/** A timestamp of the server (GMT) as a Date; null when it cannot be read. */
	public Date convertStringToDate(String dateString) {
		return parse(dateString, gmt());
	}

	/** A Date as the server writes timestamps (GMT); null for null. */
	public String convertDateToString(Date date) {
		if (date == null) {
			return null;
		}
		return format(SERVER_FORMAT, gmt()).format(date);
	}

	/** As convertDateToString, with "" for no date. */
	public String convertDateToStringNormal(Date date) {
		return date == null ? "" : convertDateToString(date);
	}

	/** A server timestamp (GMT) in the device's time zone, in the same form. */
	public String convertTimeToLocalTimeZone(String gmtDateString) {
		Date date = parse(gmtDateString, gmt());
		if (date == null) {
			return gmtDateString;
		}
		return format(SERVER_FORMAT, TimeZone.getDefault()).format(date);
	}

	/** True when the first (server) date is later than the second (stored) one, or nothing is stored. */
	public boolean compareDates(Date serverDate, Date localDate) {
		if (serverDate == null) {
			return false;
		}
		if (localDate == null) {
			return true;
		}
		return serverDate.after(localDate);
	}

	/** compareDates for two timestamps as the server writes them. */
	public boolean compareDates(String firstDate, String secondDate) {
		return compareDates(convertStringToDate(firstDate), convertStringToDate(secondDate));
	}

	/** A date the user picked (local time, such as an event's) as the server's text gives it. */
	public Date dbInsertStringToDate(String dateString) {
		return parse(dateString, TimeZone.getDefault());
	}

	/** A picked date (local time) in the form the server keeps it, with a 24 hour time. */
	public String serverUploadConvertDateTo24HoursString(Date date) {
		if (date == null) {
			return null;
		}
		return format(SERVER_FORMAT, TimeZone.getDefault()).format(date);
	}

	/** The text of a date picker ("2020-05-03 04:30 PM") as a Date; null when empty. */
	public Date datePickerConvertStringToDate(String pickerString) {
		return parse(pickerString, TimeZone.getDefault());
	}

	/** The day of a date text, at midnight. */
	public Date datePickerConvertStringToDatewithoutTime(String dateString) {
		Date date = parse(dateString, TimeZone.getDefault());
		if (date == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/** A date with a 12 hour time, such as "05/03/2020 04:30 PM". */
	public String datePickerConvertDateTo12HoursString(Date date) {
		if (date == null) {
			return "";
		}
		return format(TWELVE_HOURS_FORMAT, TimeZone.getDefault()).format(date);
	}

	/**
	 * A date text made readable for a list: "May 03, 2020 04:30 PM", or only the date when
	 * withTime is false, or only the time when onlyTime is true.
	 */
	public String listDateForDisplayInUIWithProperFormat(String dateString, boolean onlyTime, boolean withTime) {
		Date date = parse(dateString, TimeZone.getDefault());
		if (date == null) {
			return dateString == null ? "" : dateString;
		}
		String pattern = onlyTime ? DISPLAY_TIME_FORMAT : (withTime ? DISPLAY_DATE_FORMAT + " " + DISPLAY_TIME_FORMAT : DISPLAY_DATE_FORMAT);
		return format(pattern, TimeZone.getDefault()).format(date);
	}

	/** As listDateForDisplayInUIWithProperFormat; withSeconds adds the seconds to the time. */
	public String DateForDisplayInUIWithProperFormat(String dateString, boolean onlyTime, boolean withTime, boolean withSeconds) {
		if (!withSeconds) {
			return listDateForDisplayInUIWithProperFormat(dateString, onlyTime, withTime);
		}
		Date date = parse(dateString, TimeZone.getDefault());
		if (date == null) {
			return dateString == null ? "" : dateString;
		}
		String time = "hh:mm:ss a";
		return format(onlyTime ? time : DISPLAY_DATE_FORMAT + " " + time, TimeZone.getDefault()).format(date);
	}

	/** A date of birth (or another day) as "May 03, 2020". */
	public String showDobInUpdateCasePerson(Date date) {
		if (date == null) {
			return "";
		}
		return format(DISPLAY_DATE_FORMAT, TimeZone.getDefault()).format(date);
	}

	/** The date a date field shows, read back (for a field the user did not change). */
	public Date convertToDateWhenUnchangedDate(String shownDate) {
		return parse(shownDate, TimeZone.getDefault());
	}

	/** Whole years from a date (of birth) to today, as text. */
	public String ageInYears(String dateOfBirth) {
		Date dob = parse(dateOfBirth, gmt());
		if (dob == null) {
			return "";
		}
		Calendar birth = Calendar.getInstance();
		birth.setTime(dob);
		Calendar today = Calendar.getInstance();
		int years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
			years--;
		}
		return String.valueOf(Math.max(years, 0));
	}

	private String startOfDayInServerForm(int daysFromToday) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, daysFromToday);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return format(SERVER_FORMAT, gmt()).format(calendar.getTime());
	}

	/** The start of the day daysFromToday days from today (0 today, -1 yesterday), as the server writes it. */
	public String Yesterdaydate(int daysFromToday) {
		return startOfDayInServerForm(daysFromToday);
	}

	/** The start of tomorrow, as the server writes it. */
	public String Tommorowdate() {
		return startOfDayInServerForm(1);
	}

	/**
	 * The earliest time the activity list shows for a choice of the date picker: today's start
	 * for "today", none for "all", else as many days, weeks, months or years back as the choice
	 * names.
	 */
	public Date getDateBasedOnGivenSearchStringDate(String selectedDateString) {
		String today = SharedVariables.globalContext.getString(R.string.dateSearchToday);
		String all = SharedVariables.globalContext.getString(R.string.dateSearchAll);
		if (selectedDateString == null || selectedDateString.equalsIgnoreCase(all)) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if (selectedDateString.equalsIgnoreCase(today)) {
			return calendar.getTime();
		}
		String label = selectedDateString.toLowerCase(Locale.US);
		Matcher number = Pattern.compile("(\\d+)").matcher(label);
		int count = number.find() ? Integer.parseInt(number.group(1)) : 1;
		if (label.contains("year")) {
			calendar.add(Calendar.YEAR, -count);
		} else if (label.contains("month")) {
			calendar.add(Calendar.MONTH, -count);
		} else if (label.contains("week")) {
			calendar.add(Calendar.DATE, -7 * count);
		} else if (label.contains("yesterday")) {
			calendar.add(Calendar.DATE, -1);
		} else {
			calendar.add(Calendar.DATE, -count);
		}
		return calendar.getTime();
	}

	/** The entity name the activities keep for a choice of the entity picker; blank for "all". */
	public String getEntityNameBasedOnGivenEntityStr(String entityString) {
		if (StringUtils.isBlank(entityString)
				|| entityString.equalsIgnoreCase(SharedVariables.globalContext.getString(R.string.activityEntityAll))) {
			return "";
		}
		String name = entityString.trim().replaceAll("\\s+", "").toLowerCase(Locale.US);
		if (name.endsWith("s") && name.length() > 1) {
			name = name.substring(0, name.length() - 1);
		}
		// payment activities are stored under "paymentcollected" (see DLActivityDBOperations)
		return name.equals("payment") ? "paymentcollected" : name;
	}

	/** The name of a month, 1 for January. */
	public String getMonth(int month) {
		String[] months = new DateFormatSymbols(Locale.US).getMonths();
		return month >= 1 && month <= 12 ? months[month - 1] : "";
	}

	/** The short name of a month (of a card's expiry), 1 for "Jan". */
	public String convertFromNumberToMonth(Integer month) {
		String[] months = new DateFormatSymbols(Locale.US).getShortMonths();
		return month != null && month >= 1 && month <= 12 ? months[month - 1] : "";
	}

	/** A name for a new picture, from the time: "IMG_20200503_163005". */
	public String imagenamewithdate() {
		return "IMG_" + format("yyyyMMdd_HHmmss_SSS", TimeZone.getDefault()).format(new Date());
	}

	/* ======================= encryption ======================= */

	/** The key of the stored values and files, made at random once per install and kept in the app's private storage. */
	private static synchronized SecretKeySpec key() throws Exception {
		SharedPreferences keyPreferences = SharedVariables.globalContext.getSharedPreferences("GalleRexKey", Context.MODE_PRIVATE);
		String storedKey = keyPreferences.getString("key", null);
		if (storedKey == null) {
			byte[] keyBytes = new byte[16];
			new SecureRandom().nextBytes(keyBytes);
			storedKey = Base64.encodeToString(keyBytes, Base64.NO_WRAP);
			keyPreferences.edit().putString("key", storedKey).commit();
		}
		return new SecretKeySpec(Base64.decode(storedKey, Base64.NO_WRAP), "AES");
	}

	/** Encrypts a value to store (a password, a passcode, a memo): Base64 of a random IV and the cipher text. */
	public String encrypt(String plainText) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
		byte[] stored = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, stored, 0, iv.length);
		System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
		return Base64.encodeToString(stored, Base64.NO_WRAP);
	}

	/** Gives back a value encrypt made. */
	public String decrypt(String encryptedText) throws Exception {
		byte[] stored = Base64.decode(encryptedText, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(stored, 0, IV_LENGTH));
		byte[] plain = cipher.doFinal(stored, IV_LENGTH, stored.length - IV_LENGTH);
		return new String(plain, StandardCharsets.UTF_8);
	}

	/**
	 * The cipher of the stored files. Files have no header, so their IV is derived from the key
	 * too; the streams are made without checked exceptions, as their callers open them outside
	 * their error handling.
	 */
	private static Cipher fileCipher(int mode) {
		try {
			SecretKeySpec key = key();
			byte[] iv = new byte[IV_LENGTH];
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getEncoded());
			System.arraycopy(digest, 0, iv, 0, IV_LENGTH);
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(mode, key, new IvParameterSpec(iv));
			return cipher;
		} catch (Exception e) {
			throw new IllegalStateException("AES is not available", e);
		}
	}

	/** A stream that encrypts what is written to a stored file. */
	public CipherOutputStream encryptFile(OutputStream outputStream) {
		return new CipherOutputStream(outputStream, fileCipher(Cipher.ENCRYPT_MODE));
	}

	/** A stream that reads a file encryptFile wrote as its plain content. */
	public CipherInputStream decryptFile(InputStream inputStream) {
		return new CipherInputStream(inputStream, fileCipher(Cipher.DECRYPT_MODE));
	}

	/* ======================= input filters ======================= */

	/** Keeps only the characters the named filter allows. */
	private static InputFilter allowOnly(final String regexOfOneCharacter) {
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder kept = new StringBuilder();
				boolean changed = false;
				for (int i = start; i < end; i++) {
					String character = String.valueOf(source.charAt(i));
					if (character.matches(regexOfOneCharacter)) {
						kept.append(character);
					} else {
						changed = true;
					}
				}
				return changed ? kept.toString() : null;
			}
		};
	}

	/**
	 * The input filters of a field by the filter's name: which characters a field takes (the
	 * angle brackets never, as the fields go to the server inside XML).
	 */
	public InputFilter[] setFilters(String filterName) {
		String allowed;
		if ("filterAllExceptAlphabets".equals(filterName)) {
			allowed = "[a-zA-Z ]";
		} else if ("filterAllExceptAlphabetsNumerics".equals(filterName)) {
			allowed = "[a-zA-Z0-9 ]";
		} else if ("filterAllExceptAlabetsNumericsThreeSympols".equals(filterName)) {
			allowed = "[a-zA-Z0-9 ()\\-]";
		} else if ("filterToAllowAlphabetsNumericsHiphen".equals(filterName)) {
			allowed = "[a-zA-Z0-9 \\-]";
		} else if ("filterToAllowAlphabetsNumericsUnderscore".equals(filterName)) {
			allowed = "[a-zA-Z0-9_]";
		} else if ("filterToCreditCard".equals(filterName)) {
			allowed = "[0-9 ]";
		} else if ("filterForSearchString".equals(filterName)) {
			allowed = "[^<>%]";
		} else {
			allowed = "[^<>]";
		}
		return new InputFilter[] { allowOnly(allowed) };
	}

	public String toSentenceCase(String text) {
		if (StringUtils.isBlank(text)) {
			return text;
		}
		String trimmed = text.trim();
		return trimmed.substring(0, 1).toUpperCase(Locale.getDefault()) + trimmed.substring(1).toLowerCase(Locale.getDefault());
	}

	public boolean validateEmailField(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	/* ======================= device ======================= */

	public boolean checkInternetConnection(Context context) {
		Context usable = context != null ? context : SharedVariables.globalContext;
		ConnectivityManager connectivityManager = (ConnectivityManager) usable.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/** Pixels for a size in dp on this screen. */
	public int getDip(int dp) {
		DisplayMetrics metrics = SharedVariables.globalContext.getResources().getDisplayMetrics();
		return (int) (dp * metrics.density + 0.5f);
	}

	public String getDeviceUDID() {
		String id = Settings.Secure.getString(SharedVariables.globalContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : "";
	}

	/** The name the user gave the device, or its maker and model. */
	public String getDeviceName() {
		String name = Settings.Global.getString(SharedVariables.globalContext.getContentResolver(), "device_name");
		if (StringUtils.isBlank(name)) {
			name = StringUtils.capitalize(Build.MANUFACTURER) + " " + Build.MODEL;
		}
		return name.trim();
	}

	/** What the server is told about this device at log in and for the notice board. */
	public clsDeviceInfo getDeviceDetails() {
		Context context = SharedVariables.globalContext;
		String appVersion = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersion = packageInfo.versionName != null ? packageInfo.versionName : "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		String screenSize = metrics.widthPixels + "x" + metrics.heightPixels;
		return new clsDeviceInfo(Build.MODEL, Build.VERSION.RELEASE, getDeviceUDID(), appVersion, !SharedVariables.is_tablet_screen,
				getDeviceName(), screenSize, context.getString(R.string.app_name), "", "");
	}

	/** Whether the device holds an e-mail account, to send a PDF from. */
	public boolean IsPrimaryEmailAddressISExistWithDevice() {
		try {
			Account[] accounts = AccountManager.get(SharedVariables.globalContext).getAccounts();
			for (Account account : accounts) {
				if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** Whether an address can be found on the map (any address when the device has no geocoder). */
	public boolean isValidLocation(Activity activity, String address) {
		if (StringUtils.isBlank(address)) {
			return false;
		}
		if (!Geocoder.isPresent()) {
			return true;
		}
		try {
			List<Address> found = new Geocoder(activity).getFromLocationName(address, 1);
			return found != null && !found.isEmpty();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Opens an e-mail to the address once the contacts permission (request code 11) is granted. */
	public void emailAddressClick(Activity activity, String emailAddress) {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
			openEmailWhenEmailAddressClick(activity, emailAddress);
		} else {
			SharedVariables.appNotGoneToBackground = true;
			ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.GET_ACCOUNTS }, 11);
		}
	}

	public void openEmailWhenEmailAddressClick(Activity activity, String emailAddress) {
		try {
			Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress));
			SharedVariables.appNotGoneToBackground = true;
			activity.startActivity(email);
		} catch (Exception e) {
			e.printStackTrace();
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_email_app), activity);
		}
	}

	/** The MIME type of a file by its name's extension; "application/octet-stream" when unknown. */
	public static String getMimeType(String fileName) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(fileName == null ? "" : fileName.replace(" ", "%20"));
		if (StringUtils.isBlank(extension) && fileName != null && fileName.lastIndexOf('.') >= 0) {
			extension = fileName.substring(fileName.lastIndexOf('.') + 1);
		}
		String type = StringUtils.isBlank(extension) ? null
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
		return type != null ? type : "application/octet-stream";
	}

	/* ======================= look ups ======================= */

	public String BLgetAccessLevelText(int accessLevelID) {
		return new DLAccesslevelDBOperations().DLgetAccessLevelText(accessLevelID);
	}

	public String BLgetAccessLevelAltText(int accessLevelID) {
		return new DLAccesslevelDBOperations().DLgetAccessLevelAltText(accessLevelID);
	}

	public List<clsAccessLevel> getAccessLevel() {
		return new DLAccesslevelDBOperations().DLgetAccessLevel();
	}

	public String BLgetCategoriesText(int categoryID) {
		return new DLCategoriesDBOperations().DLgetCategoriesText(categoryID);
	}

	public String BLgetCaseStatusText(int caseStatusID) {
		return new DLCaseStatusDBOperations().DLgetCaseStatusText(caseStatusID);
	}

	public String BLgetCaseRelationshipText(int relationshipID) {
		return new DLCaseRelationshipsDBOperations().DLgetCaseRelationshipText(relationshipID);
	}

	/** The category of the case with this local serial number; 0 when there is no such case. */
	public int getCategoryIDByCaseSlno(long caseSlno) {
		clsCase objCase = new DLCaseDBOperations().getCaseForCaseSLNO(caseSlno);
		return objCase != null && objCase.getCaseCategoryID() != null ? objCase.getCaseCategoryID() : 0;
	}

	public clsEmployee getEmployeeByEmployeeId(int employeeID) {
		return new DLEmployeeDBOperations().getEmployeeByEmployeeId(employeeID);
	}

	public boolean isEmployeeAttorney(int employeeID) {
		clsEmployee employee = new DLEmployeeDBOperations().DLIsEmployeeAttorney(employeeID);
		return employee != null && Boolean.TRUE.equals(employee.getIsEmployeeAttorney());
	}

	/* ======================= stored data ======================= */

	/** Empties the local database and the stored pictures (the preferences are cleared by the caller). */
	public void deleteUserData() {
		try {
			new DLLoginScreenOperations().DLremoveDatabaseTabels();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharedVariables.employeeId = 0;
		SharedVariables.employeeAccessLevelId = 0;
		deleteInvoicePDFS();
	}

	/** Deletes the cases and every record that hangs off a case (for an employee whose access changed). */
	public void deleteCaseAndChildTables() {
		if (SharedVariables.legal_plex_db == null) {
			new DLLoginScreenOperations().createDatabase();
		}
		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
		daoSession.getClsCaseDao().deleteAll();
		daoSession.getClsCasePersons_CasesLinkDao().deleteAll();
		daoSession.getClsCasePlaceLinkDao().deleteAll();
		daoSession.getClsCaseTagsDao().deleteAll();
		daoSession.getClsEventDao().deleteAll();
		daoSession.getClsMemoDao().deleteAll();
		daoSession.getClsFileDao().deleteAll();
		daoSession.getClsAttorneyAssignmentDao().deleteAll();
		daoSession.getClsChargeDao().deleteAll();
		daoSession.getClsHoursSpentDao().deleteAll();
		daoSession.getClsHoursNotesDao().deleteAll();
		daoSession.getClsPaymentDao().deleteAll();
		daoSession.getclsInvoicesDao().deleteAll();
		daoSession.getclsInvoiceItemsDao().deleteAll();
		daoSession.getClsCreditsDao().deleteAll();
		daoSession.getclsFuturePaymentsDao().deleteAll();
		daoSession.getclsActivitiesDao().deleteAll();
		daoSession.getClsFaxRequestsDao().deleteAll();
		daoSession.getClsFaxRecipientInfoDao().deleteAll();
		daoSession.getClsFaxFilesDao().deleteAll();
		daoSession.clear();
	}

	/* ======================= PDFs ======================= */

	private File pdfFolder() {
		File folder = new File(SharedVariables.imagesExternalStroageLocationFilePath + PDF_FOLDER);
		if (!folder.isDirectory()) {
			folder.mkdirs();
		}
		return folder;
	}

	/** Writes lines of text to a PDF of A4 pages. */
	private File writePdf(String fileName, String title, List<String> lines) throws IOException {
		final int pageWidth = 595, pageHeight = 842, margin = 40, lineHeight = 16;
		PdfDocument document = new PdfDocument();
		Paint titlePaint = new Paint();
		titlePaint.setTextSize(16);
		titlePaint.setFakeBoldText(true);
		Paint textPaint = new Paint();
		textPaint.setTextSize(11);
		int pageNumber = 1;
		PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create());
		Canvas canvas = page.getCanvas();
		int y = margin + lineHeight;
		canvas.drawText(title == null ? "" : title, margin, y, titlePaint);
		y += lineHeight * 2;
		for (String line : lines) {
			for (String part : wrap(line == null ? "" : line, textPaint, pageWidth - 2 * margin)) {
				if (y > pageHeight - margin) {
					document.finishPage(page);
					pageNumber++;
					page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create());
					canvas = page.getCanvas();
					y = margin + lineHeight;
				}
				canvas.drawText(part, margin, y, textPaint);
				y += lineHeight;
			}
		}
		document.finishPage(page);
		File file = new File(pdfFolder(), fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			document.writeTo(out);
		} finally {
			out.close();
			document.close();
		}
		return file;
	}

	private static List<String> wrap(String line, Paint paint, int width) {
		List<String> parts = new ArrayList<String>();
		String rest = line;
		while (rest.length() > 0) {
			int count = paint.breakText(rest, true, width, null);
			if (count <= 0 || count >= rest.length()) {
				parts.add(rest);
				break;
			}
			int space = rest.lastIndexOf(' ', count);
			int cut = space > 0 ? space : count;
			parts.add(rest.substring(0, cut));
			rest = rest.substring(cut).trim();
		}
		if (parts.isEmpty()) {
			parts.add("");
		}
		return parts;
	}

	private static String safeName(String text) {
		String name = text == null ? "" : text.replaceAll("[^a-zA-Z0-9_-]+", "_");
		return StringUtils.isBlank(name) ? "document" : name;
	}

	private List<String> caseLines(clsCase objCase) {
		List<String> lines = new ArrayList<String>();
		Context context = SharedVariables.globalContext;
		if (objCase.getCaseCategoryID() != null) {
			lines.add(context.getString(R.string.category) + ": " + BLgetCategoriesText(objCase.getCaseCategoryID()));
		}
		lines.add(context.getString(R.string.case_status) + ": " + BLgetCaseStatusText(objCase.getCaseStatusID()));
		lines.add(context.getString(R.string.access_level) + ": " + BLgetAccessLevelText(objCase.getCaseAccessLevelID()));
		if (objCase.getCaseAddedTimestamp() != null) {
			lines.add(context.getString(R.string.Date) + ": "
					+ listDateForDisplayInUIWithProperFormat(convertTimeToLocalTimeZone(convertDateToString(objCase.getCaseAddedTimestamp())), false, true));
		}
		if (StringUtils.isNotBlank(objCase.getCaseMemo())) {
			lines.add("");
			lines.addAll(java.util.Arrays.asList(objCase.getCaseMemo().split("\n")));
		}
		return lines;
	}

	private List<String> recordLines(clsRecordDetails record, PLclsCaseForTable row) {
		List<String> lines = new ArrayList<String>();
		if (row != null && StringUtils.isNotBlank(row.recordDisplaySubTitle)) {
			lines.add(row.recordDisplaySubTitle);
		}
		if (row != null && StringUtils.isNotBlank(row.recordDisplayDate)) {
			lines.add(row.recordDisplayDate);
		}
		if (StringUtils.isNotBlank(record.getDetailedText())) {
			lines.add("");
			lines.addAll(java.util.Arrays.asList(record.getDetailedText().split("\n")));
		}
		return lines;
	}

	/** Prints a PDF file through the device's print service. */
	private void printPdf(Activity activity, final File pdf, boolean landscape) {
		PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
		if (printManager == null) {
			return;
		}
		PrintAttributes attributes = new PrintAttributes.Builder()
				.setMediaSize(landscape ? PrintAttributes.MediaSize.ISO_A4.asLandscape() : PrintAttributes.MediaSize.ISO_A4).build();
		SharedVariables.appNotGoneToBackground = true;
		printManager.print(pdf.getName(), new PrintDocumentAdapter() {
			@Override
			public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
					LayoutResultCallback callback, android.os.Bundle extras) {
				if (cancellationSignal.isCanceled()) {
					callback.onLayoutCancelled();
					return;
				}
				callback.onLayoutFinished(new PrintDocumentInfo.Builder(pdf.getName())
						.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
			}

			@Override
			public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
					WriteResultCallback callback) {
				InputStream in = null;
				OutputStream out = null;
				try {
					in = new FileInputStream(pdf);
					out = new FileOutputStream(destination.getFileDescriptor());
					IOUtils.copy(in, out);
					callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
				} catch (IOException e) {
					callback.onWriteFailed(e.getMessage());
				} finally {
					IOUtils.closeQuietly(in);
					IOUtils.closeQuietly(out);
				}
			}
		}, attributes);
	}

	/** Opens an e-mail with a PDF attached. */
	private void emailPdf(Activity activity, File pdf, String subject) {
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("application/pdf");
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf));
		SharedVariables.appNotGoneToBackground = true;
		activity.startActivity(Intent.createChooser(email, SharedVariables.globalContext.getString(R.string.send_email)));
	}

	/** Makes a PDF of a client's case and prints it (landscape when asked). */
	public void generatePdfAndPrintFileForClient(Activity activity, clsCase objCase, boolean landscape) {
		try {
			File pdf = writePdf("case_" + safeName(objCase.getCaseTitle()) + ".pdf", objCase.getCaseTitle(), caseLines(objCase));
			printPdf(activity, pdf, landscape);
		} catch (Exception e) {
			e.printStackTrace();
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.pdf_error), activity);
		}
	}

	/** Makes a PDF of a client's case and opens an e-mail with it. */
	public void generatePdfAndEmailFileForClient(Activity activity, clsCase objCase) {
		try {
			File pdf = writePdf("case_" + safeName(objCase.getCaseTitle()) + ".pdf", objCase.getCaseTitle(), caseLines(objCase));
			emailPdf(activity, pdf, objCase.getCaseTitle());
		} catch (Exception e) {
			e.printStackTrace();
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.pdf_error), activity);
		}
	}

	/** Makes a PDF of a record found on the server and prints it. */
	public void generatePdfAndPrintFileForNon_Client(Activity activity, clsRecordDetails record, PLclsCaseForTable row) {
		try {
			File pdf = writePdf("record_" + safeName(record.getRecordDisplayTitle()) + ".pdf", record.getRecordDisplayTitle(),
					recordLines(record, row));
			printPdf(activity, pdf, false);
		} catch (Exception e) {
			e.printStackTrace();
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.pdf_error), activity);
		}
	}

	/** Makes a PDF of a record found on the server and opens an e-mail with it. */
	public void generatePdfAndEmailFileForNon_Client(Activity activity, clsRecordDetails record, PLclsCaseForTable row) {
		try {
			File pdf = writePdf("record_" + safeName(record.getRecordDisplayTitle()) + ".pdf", record.getRecordDisplayTitle(),
					recordLines(record, row));
			emailPdf(activity, pdf, record.getRecordDisplayTitle());
		} catch (Exception e) {
			e.printStackTrace();
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.pdf_error), activity);
		}
	}

	/** Makes a PDF of an invoice with its items and opens it in a PDF viewer. */
	public void generatePdfForInvoice(Activity activity, clsInvoices invoice) {
		try {
			Context context = SharedVariables.globalContext;
			List<String> lines = new ArrayList<String>();
			String person = StringUtils.defaultString(invoice.getInvoicePersonFirstName()) + " "
					+ StringUtils.defaultString(invoice.getInvoicePersonLastName());
			lines.add(person.trim());
			lines.add(StringUtils.defaultString(invoice.getInvoicePersonCity()) + " " + StringUtils.defaultString(invoice.getinvoicePersonState())
					+ " " + StringUtils.defaultString(invoice.getInvoicePersonZIP()));
			if (StringUtils.isNotBlank(invoice.getUserGivenInvoiceDate())) {
				lines.add(context.getString(R.string.Date) + ": " + invoice.getUserGivenInvoiceDate());
			}
			lines.add("");
			double subTotal = 0;
			List<clsInvoiceItems> items = invoice.getInvoiceItemValuesForPDF();
			if (items != null) {
				for (clsInvoiceItems item : items) {
					double quantity = item.getInvoiceItemQuantity() != null ? item.getInvoiceItemQuantity() : 0;
					double unitCost = item.getInvoiceItemUnitCost() != null ? item.getInvoiceItemUnitCost() : 0;
					double total = item.getInvoiceItemTotalCost() != null ? item.getInvoiceItemTotalCost() : quantity * unitCost;
					subTotal += total;
					lines.add(StringUtils.defaultString(item.getInvoiceItemName()) + "   " + SharedVariables.formatAmount(quantity) + " x $"
							+ SharedVariables.formatAmount(unitCost) + " = $" + SharedVariables.formatAmount(total));
					if (StringUtils.isNotBlank(item.getInvoiceItemDescription())) {
						lines.add("    " + item.getInvoiceItemDescription());
					}
				}
			}
			double discountPercent = invoice.getInvoiceDiscountPercent() != null ? invoice.getInvoiceDiscountPercent() : 0;
			double discount = subTotal * discountPercent / 100;
			lines.add("");
			lines.add(context.getString(R.string.subTotal) + ": $" + SharedVariables.formatAmount(subTotal));
			if (discount > 0) {
				lines.add(context.getString(R.string.discount) + ": $" + SharedVariables.formatAmount(discount));
			}
			lines.add(context.getString(R.string.total) + ": $" + SharedVariables.formatAmount(subTotal - discount));
			if (StringUtils.isNotBlank(invoice.getInvoiceNotesVisibleToClient())) {
				lines.add("");
				lines.add(invoice.getInvoiceNotesVisibleToClient());
			}
			if (StringUtils.isNotBlank(invoice.getInvoiceTermsAndConditions())) {
				lines.add("");
				lines.add(invoice.getInvoiceTermsAndConditions());
			}
			String title = context.getString(R.string.invoice) + " " + StringUtils.defaultString(invoice.getInvoiceNumber());
			File pdf = writePdf("invoice_" + safeName(invoice.getInvoiceNumber()) + ".pdf", title, lines);
			Intent view = new Intent(Intent.ACTION_VIEW);
			view.setDataAndType(Uri.fromFile(pdf), "application/pdf");
			view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			SharedVariables.appNotGoneToBackground = true;
			activity.startActivity(view);
		} catch (Exception e) {
			e.printStackTrace();
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.pdf_error), activity);
		}
	}

	/** Deletes the PDFs made for viewing, printing or sending. */
	public void deleteInvoicePDFS() {
		try {
			File folder = new File(SharedVariables.imagesExternalStroageLocationFilePath + PDF_FOLDER);
			if (folder.isDirectory()) {
				FileUtils.deleteDirectory(folder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
