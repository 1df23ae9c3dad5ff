/*
 * Shows a form for writing a note against an hours-spent record passed in the launching intent,
 * and hands the note to BLHourNotesOperations for storing. onCreate reads the clsHoursSpent
 * parcelable and creates BLCommonOperations before getAllIds, which needs it for the input
 * filters. It then registers a receiver that finishes the screen when the add-notes broadcast
 * action arrives. addNotes checks the text, shows a progress dialog, fills in a missing
 * HoursSpentID and builds a clsHoursNotes stamped with the current date, but does not finish the
 * screen itself. onDestroy dismisses a dialog that is still showing, clears references and
 * unregisters the receiver.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLHourNotesOperations;
import com.gallerex.dharani.android.businesslayer.BLHoursSpentOperations;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used for adding Hours Notes View.
 */
public class AddHourNoteScreen extends AbstractActivity {
   /**
    * Record the note belongs to, read from the "clsHoursSpent" extra in onCreate; addNotes may set
    * its HoursSpentID in place.
    */
   private clsHoursSpent objClsHoursSpent = null;
   private TextView addNotestextView;
   private EditText addhoursEditText;
   private BLCommonOperations objBlCommonOperations = null;
   /**
    * Created by addNotes and never dismissed there; onDestroy dismisses it if it is still showing.
    */
   private ProgressDialog progressDialog;
   private AddNotesBroadcastReceiver broadcastReceiver;
   private InputMethodManager inputMethodManager;

   /**
    * Must run after objBlCommonOperations is created, because the filter setup calls it; the text
    * watcher is constructed with 7999, the edit text and this activity.
    */
   private void getAllIds() {
      addhoursEditText = (EditText) findViewById(R.id.addNoteTextEditText);
      addNotestextView = (TextView) findViewById(R.id.addNotestextView);
      addhoursEditText.setTypeface(SharedVariables.font);
      addhoursEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
      addNotestextView.setTypeface(SharedVariables.font, android.graphics.Typeface.BOLD);
      addhoursEditText.addTextChangedListener(new TextLengthTextWatcher(7999, addhoursEditText, AddHourNoteScreen.this));
      addhoursEditText.setTextColor(getResources().getColor(R.color.black_material_light));
   }

   /**
    * A null objClsHoursSpent makes this do nothing beyond hiding the keyboard; blank or
    * whitespace-only text shows the mandatory-fields alert and saves nothing.
    */
   public void addNotes(View _view) {
      hideKeyboardwhenLayoutClick();

      if (objClsHoursSpent != null) {

         if (StringUtils.isNotBlank(addhoursEditText.getText())) {
            progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.loadingPleaseWait), this);

            // get current Date & Time to store in Local DB
            String strSharedDate = objBlCommonOperations.date();
            // The current date is taken as a string and parsed back by BLCommonOperations, and the
            // same Date is passed twice to the clsHoursNotes constructor.
            Date date = objBlCommonOperations.convertStringToDate(strSharedDate);

            /*
             * If HoursSpentId does't present, get HoursSpentId and assign.
             */
            if (objClsHoursSpent.getHoursSpentID() == 0) {
               // An ID of 0 is looked up from the record's getId() and stored back on
               // objClsHoursSpent, so a second note from the same screen skips the lookup.
               BLHoursSpentOperations objBLHourSpentOperations = new BLHoursSpentOperations();
               objClsHoursSpent.setHoursSpentID(objBLHourSpentOperations.getHoursSpentByHoursSpentSLNO(objClsHoursSpent.getId()));
            }

            // construct clsHoursNotes Object.
            clsHoursNotes objClsHoursNotes = new clsHoursNotes(0L, 0, objClsHoursSpent.getId(), objClsHoursSpent.getHoursSpentID(),
                  addhoursEditText.getText().toString().trim(), SharedVariables.employeeId, // employeeId
                  date, date, true, false);

            // Saving gets this activity as context; the screen and the progress dialog stay up
            // until something finishes the activity, such as the receiver below.
            new BLHourNotesOperations().addHoursNotes(AddHourNoteScreen.this, objClsHoursNotes);

         } else {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.allFieldsAreMandatory), this);
         }
      }
   }

   /*
    * Close button onclick. It finishes the current activity.
    */
   public void addNotesCloseBtnOnclick(View _view) {
      hideKeyboardwhenLayoutClick();
      finish();
   }

   public void addNotesLayoutOnClick(View _view) {
      hideKeyboardwhenLayoutClick();
   }

   /*
    * Method for Hiding keyboard.
    */
   public void hideKeyboardwhenLayoutClick() {
      // The manager is nulled in onDestroy, so this check keeps a late click from dereferencing
      // it.
      if (inputMethodManager != null) {
         inputMethodManager.hideSoftInputFromWindow(addhoursEditText.getWindowToken(), 0);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The window feature and the theme are set before super.onCreate and setContentView, because
      // Android accepts them only before content is added.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      // Phones get a Holo light theme without an action bar; tablets keep the default theme but do
      // not close on a touch outside the window.
      boolean is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
      if (!is_tablet) {
         super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
      }
      super.onCreate(savedInstanceState);
      setContentView(R.layout.addnotestoevents);

      if (is_tablet) {
         setFinishOnTouchOutside(false);
      }

      // getExtras() is used directly, so the screen must be started with an extras bundle holding
      // the record.
      objClsHoursSpent = getIntent().getExtras().getParcelable("clsHoursSpent");
      objBlCommonOperations = new BLCommonOperations();
      getAllIds();

      inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

      broadcastReceiver = new AddNotesBroadcastReceiver();
      // Listens for the add-notes broadcast action; the matching unregister is in onDestroy.
      registerReceiver(broadcastReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcast_name_add_notes_add_event)));

   }

   @Override
   protected void onDestroy() {
      if (null != progressDialog && progressDialog.isShowing()) {
         progressDialog.dismiss();
      }
      super.onDestroy();

      // References are cleared after super.onDestroy; hideKeyboardwhenLayoutClick guards against
      // the cleared inputMethodManager.
      objBlCommonOperations = null;
      addNotestextView = null;
      addhoursEditText = null;
      inputMethodManager = null;
      objClsHoursSpent = null;
      unregisterReceiver(broadcastReceiver);

      // Requests finalization and a collection; an exception from either is only printed.
      try {
         System.runFinalization();
         System.gc();
      } catch (Exception er) {
         er.printStackTrace();
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean returnValue;
      // Back finishes the activity first and then still passes the key to the superclass; any
      // other key goes only to the superclass.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         finish();
         returnValue = super.onKeyDown(keyCode, event);
      } else {
         returnValue = super.onKeyDown(keyCode, event);
      }
      return returnValue;
   }

   /**
    * Class For Broadcast Receiver.
    */
   class AddNotesBroadcastReceiver extends BroadcastReceiver {

      @Override
      public void onReceive(Context context, Intent _intent) {
         // Finishes the enclosing screen only for an intent whose action equals the add-notes
         // broadcast name; a null intent or action is ignored.
         if (null != _intent) {
            String strAction = _intent.getAction();
            if (null != strAction) {
               if (strAction.equals(SharedVariables.globalContext.getString(R.string.broadcast_name_add_notes_add_event))) {
                  AddHourNoteScreen.this.finish();
               }
            }
         }
      }
   }
}
