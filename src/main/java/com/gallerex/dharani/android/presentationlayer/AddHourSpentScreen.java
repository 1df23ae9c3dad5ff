/*
 * Shows a form for logging time spent on a case, with two date-time pickers for start and end and
 * a save handler that checks the range, computes whole minutes and passes a new clsHoursSpent to
 * BLHoursSpentOperations. onCreate creates BLCommonOperations, wires the pickers in getAllIds so
 * that start defaults to 13:00 today and end to 14:00, then reads hoursCaseID and hoursCaseSLNO
 * from the intent extras. Picking a start time moves the end to one hour later. A receiver for the
 * add-notes broadcast action finishes the screen; onDestroy dismisses a dialog that is still
 * showing and unregisters that receiver.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLHoursSpentOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used for AddHourSpentScreen.
 */
public class AddHourSpentScreen extends AbstractActivity {
   /**
    * The start and end views are bound to the pickers; saveAddHoursData stores their displayed
    * text as strings in the new record.
    */
   private TextView startHoursTextView, endHoursTextView, hoursTitleTxtView, hoursDateTxtView, addHourstextView;
   private ProgressDialog progressDialog;
   private BroadcasstReceiverAddHourSpent broadcasstReceiver;
   /**
    * Stays 0 when the intent has no extras or no "hoursCaseSLNO" key.
    */
   private long hoursCaseSLNO; // hoursCaseSLNO store case SLNO for selected
   // case.
   private int hoursCaseID; // hoursCaseID store caseID for selected case.
   /**
    * The pickers hold the real dates used for validation and the duration; the text views only
    * display them.
    */
   private ComplexDatePicker start;
   private ComplexDatePicker end;
   private BLCommonOperations objBlCommonOperations = null;

   private void getAllIds() {
      startHoursTextView = (TextView) findViewById(R.id.startHourEdittext);
      startHoursTextView.setTypeface(SharedVariables.font);
      endHoursTextView = (TextView) findViewById(R.id.endHourEdittext);
      endHoursTextView.setTypeface(SharedVariables.font);
      hoursTitleTxtView = (TextView) findViewById(R.id.case_name_text_view);
      hoursTitleTxtView.setTypeface(SharedVariables.font);
      hoursDateTxtView = (TextView) findViewById(R.id.dateStartHourTxtview);
      hoursDateTxtView.setTypeface(SharedVariables.font);
      addHourstextView = (TextView) findViewById(R.id.addHourstextview);
      addHourstextView.setTypeface(SharedVariables.font, Typeface.BOLD);

      startHoursTextView.setTextColor(getResources().getColor(R.color.black_material_light));
      endHoursTextView.setTextColor(getResources().getColor(R.color.black_material_light));

      // The listener refers to end, which is created below; it runs only when the user picks a
      // start, so end is set by then.
      start = new ComplexDatePicker(this, true);
      // when a start time is picked, set the end time one hour later
      start.build(new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            start.callBindProperty();
            Date d = start.getRawDate();
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Calendar.add carries into the date, so a start of 23:30 on 31 March gives an end of
            // 00:30 on 1 April.
            c.add(Calendar.HOUR, 1);
            c.setTime(c.getTime());
            end.setSelectedDateTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
         }
      });

      start.bind(startHoursTextView);
      // Takes year, month and day in the same order as setSelectedDateTime, whose month comes from
      // Calendar.MONTH.
      start.setMinDate(2005, 0, 1);

      end = new ComplexDatePicker(this, true);
      end.build();
      end.bind(endHoursTextView);
      end.setMinDate(2005, 0, 1);

      Calendar cal = Calendar.getInstance();

      // The defaults are fixed at 13:00 to 14:00 on today's date whatever the current time is, a
      // one-hour span.
      start.setSelectedDateTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 13, 0);
      end.setSelectedDateTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 14, 0);
   }

   /**
    * Behaves exactly like addHourCloseBtnOnclick.
    */
   public void addEventCloseBtnOnclick1(View _view) {
      hideKeyboardwhenLayoutClick();
      finish();
   }

   public void addHourCloseBtnOnclick(View _view) {
      hideKeyboardwhenLayoutClick();
      finish();
   }

   /*
    * Method for Hiding keyboard.
    */
   public void hideKeyboardwhenLayoutClick() {
      ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(startHoursTextView.getWindowToken(), 0);
      ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(endHoursTextView.getWindowToken(), 0);

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      // Phones get a Holo light theme without an action bar and are locked to portrait; tablets do
      // not close on a touch outside.
      boolean is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
      if (!is_tablet) {
         super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
      super.onCreate(savedInstanceState);
      setContentView(R.layout.addhourstocase);

      if (is_tablet) {
         setFinishOnTouchOutside(false);
      }

      objBlCommonOperations = new BLCommonOperations();
      getAllIds();

      // Without extras both IDs stay 0, and saving then looks up a case by SLNO 0.
      Bundle extra = getIntent().getExtras();
      if (null != extra) {
         hoursCaseID = extra.getInt("hoursCaseID");
         hoursCaseSLNO = extra.getLong("hoursCaseSLNO");
      }

      broadcasstReceiver = new BroadcasstReceiverAddHourSpent();
      // Same broadcast action as the note and address screens, so one broadcast closes whichever
      // of them is open.
      registerReceiver(broadcasstReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcast_name_add_notes_add_event)));
   }

   @Override
   public void onDestroy() {
      if (null != progressDialog && progressDialog.isShowing()) {
         progressDialog.dismiss();
      }
      // Views are cleared after super.onDestroy; the pickers and the receiver field are not
      // cleared.
      super.onDestroy();
      startHoursTextView = null;
      endHoursTextView = null;
      hoursTitleTxtView = null;
      hoursDateTxtView = null;
      addHourstextView = null;
      objBlCommonOperations = null;
      unregisterReceiver(broadcasstReceiver);
      try {
         System.runFinalization();
         System.gc();
      } catch (Exception er) {
         er.printStackTrace();
      }
   }

   /**
    * Checks in this order: blank start or end text, end before start, then a gap under one minute.
    * Each failure shows an alert and saves nothing.
    */
   public void saveAddHoursData(View _view) {

      String strTmpStartHour = startHoursTextView.getText().toString();
      String strTmpStopHour = endHoursTextView.getText().toString();

      if (StringUtils.isAnyBlank(strTmpStartHour, strTmpStopHour)) {
         SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.allFieldsAreMandatory), this);
      } else {
         // Validation and the duration use the pickers' dates, not the text strings checked above.
         Date dateStart = start.getRawDate();
         Date dateStop = end.getRawDate();

         if (dateStop.before(dateStart)) {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.endTimeShouldBeGreaterThanDuration), this);
         } else {
            // Integer division drops leftover seconds, so 13:00:30 to 14:00:00 is 3,570,000 ms and
            // gives 59 minutes; equal times give 0.
            long diff = dateStop.getTime() - dateStart.getTime();
            Long durationOfEvent = diff / (60 * 1000);

            // Catches a gap under 60 seconds, including equal times, which pass the before() check
            // but come out as 0 minutes.
            if (durationOfEvent < 1) {
               SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.endTimeShouldBeGreaterThanDuration), this);
            } else {
               progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.loadingPleaseWait), this);
               // A case ID of 0 is resolved from the case SLNO; if no case is found, the record is
               // saved with case ID 0.
               if (hoursCaseID == 0) {
                  BLAddOrUpdateCaseScreenOperations objblAddCase = new BLAddOrUpdateCaseScreenOperations();
                  clsCase objclsCase = objblAddCase.getCaseByCaseSLNO(hoursCaseSLNO);
                  if (null != objclsCase) {
                     hoursCaseID = objclsCase.getCaseID();
                  }
               }

               // flag for a case's Details Page refresh after adding hours
               // spent
               SharedVariables.new_casehour_added_for_clientdetails_refersh = true;

               // get current Date & Time to store in Local DB
               String strSharedDate = objBlCommonOperations.date();
               // The same Date is passed twice to the clsHoursSpent constructor, and the duration
               // is narrowed from Long to int.
               Date date = objBlCommonOperations.convertStringToDate(strSharedDate);

               // construct clsHoursSpent Obj.
               clsHoursSpent objClsHoursSpent = new clsHoursSpent(0L, hoursCaseSLNO, 0, hoursCaseID, SharedVariables.employeeId, strTmpStartHour, strTmpStopHour, durationOfEvent
                     .intValue(), 1, 0,
                     date, date, true, false
               );

               // The screen and the progress dialog stay up after this call; closing is left to
               // the receiver or to the close handlers.
               new BLHoursSpentOperations().addHoursSpentInDB(this, objClsHoursSpent);
            }
         }
      }
   }

   /**
    * Class For Broadcast Receiver.
    */
   class BroadcasstReceiverAddHourSpent extends BroadcastReceiver {

      @Override
      public void onReceive(Context context, Intent _intent) {

         if (null != _intent) {
            String strAction = _intent.getAction();
            if (null != strAction) {
               // Finishes the enclosing screen only for the add-notes action; a null intent or
               // action is ignored.
               if (strAction.equals(SharedVariables.globalContext.getString(R.string.broadcast_name_add_notes_add_event))) {
                  AddHourSpentScreen.this.finish();
               }
            }
         }
      }
   }
}
