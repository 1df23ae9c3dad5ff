/*
 * Collects a person's first name, last name and optional email for an invoice and hands them back
 * to the calling activity as a clsInvoicePerson in the result intent. onCreate wires the views
 * through getAllIds. If extras were passed, it loads an existing person and the "new_item" flag
 * and fills the fields through renderUI. addPersonClicked checks the input through
 * fieldsValidation and the email check, then edits or creates the person and finishes with
 * RESULT_OK, while the back area finishes with RESULT_CANCELED. A receiver registered in onCreate
 * closes the screen when the purchase-complete broadcast arrives.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoicePerson;

import org.apache.commons.lang3.StringUtils;

public class AddInvoicePersonScreen extends AbstractActivity {

    private EditText casePersonFirstName;
    private EditText casePersonLastName;
    private EditText casePersonEmail;
    /**
     * Starts true but is replaced from the "new_item" extra whenever any extras exist, so a bundle
     * without that key yields false; the value is sent back unchanged with the result.
     */
    private boolean newItem = true;
    /**
     * Null means no person was passed in, so addPersonClicked creates one; otherwise that method
     * edits this instance in place.
     */
    private clsInvoicePerson objClsInvoicePerson;
    private TextView casePersonScreenTitle;
    /**
     * These three are written by fieldsValidation and read by addPersonClicked, so validation must
     * run before they are used.
     */
    private String firstName;
    private String lastName;
    private String personEmail;
    /**
     * Created in onCreate before getAllIds, which needs it to build the input filters.
     */
    private BLCommonOperations objBlCommonOperations = null;
    private AddPersonForInvoiceScreenBroadcastReceiver broadcastReceiver;

    /**
     * Trims all three inputs into the fields and passes only when both names have visible text;
     * for example, first "  Ann " with an empty last name fails. The email is left to the caller.
     */
    private boolean fieldsValidation() {
        firstName = casePersonFirstName.getText().toString().trim();
        lastName = casePersonLastName.getText().toString().trim();
        personEmail = casePersonEmail.getText().toString().trim();
        return StringUtils.isNoneBlank(firstName,lastName);
    }

    private void getAllIds() {
        RelativeLayout addPersonScreenBackRelLayout = (RelativeLayout) findViewById(R.id.ap_add_person_back_rel_layout);

        TextView addPersonScreenFirstNameTextLabel = (TextView) findViewById(R.id.ap_first_name_text);
        addPersonScreenFirstNameTextLabel.setTypeface(SharedVariables.font);

        TextView addPersonScreenLastNameTextLabel = (TextView) findViewById(R.id.ap_last_name_text);
        addPersonScreenLastNameTextLabel.setTypeface(SharedVariables.font);

        TextView addPersonScreenEmailTextLabel = (TextView) findViewById(R.id.ap_personEmail_str_label);
        addPersonScreenEmailTextLabel.setTypeface(SharedVariables.font);

        casePersonFirstName = (EditText) findViewById(R.id.ap_add_person_first_name_et);
        casePersonFirstName.setTypeface(SharedVariables.font);
        // The same filter set is applied to all three inputs.
        casePersonFirstName.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

        casePersonLastName = (EditText) findViewById(R.id.ap_last_name_et);
        casePersonLastName.setTypeface(SharedVariables.font);
        casePersonLastName.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));


        casePersonEmail = (EditText) findViewById(R.id.ap_email_et);
        casePersonEmail.setTypeface(SharedVariables.font);
        casePersonEmail.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

        casePersonScreenTitle = (TextView) findViewById(R.id.add_person_screen_title_textView);
        casePersonScreenTitle.setTypeface(SharedVariables.font, Typeface.BOLD);

        TextView deletePersonButton = (TextView) findViewById(R.id.delete_person_button_textView);
        deletePersonButton.setTypeface(SharedVariables.font, Typeface.BOLD);

        casePersonFirstName.setTextColor(getResources().getColor(R.color.black));
        casePersonLastName.setTextColor(getResources().getColor(R.color.black));
        casePersonEmail.setTextColor(getResources().getColor(R.color.black));

        addPersonScreenBackRelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling sends no intent, so the caller receives no person.
                setResult(RESULT_CANCELED);
                AddInvoicePersonScreen.this.finish();
            }
        });

    }

    private void hideKeyboardwhenLayoutClick(View view) {
        //Remove keyboard after successful validations
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Java assertions only run when enabled, so otherwise a null manager fails on the next
        // call instead.
        assert imm != null;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void renderUI() {

        // With no person passed, the fields stay empty and the title keeps its layout text; an
        // edited person switches the title to the edit string.
        if (objClsInvoicePerson != null) {
            casePersonFirstName.setText(objClsInvoicePerson.getPersonFirstName());
            casePersonLastName.setText(objClsInvoicePerson.getPersonLastName());
            casePersonEmail.setText(objClsInvoicePerson.getPersonEmailAddress());
            casePersonScreenTitle.setText(R.string.edit_case_person);

        }

    }

    public void addPersonClicked(View view) {

        if (fieldsValidation()) {
            boolean emailValidation = true;


            // An empty email skips the format check, which makes the email optional; a non-empty
            // one must pass validateEmailField.
            if (personEmail.length() > 0) {
                emailValidation = objBlCommonOperations.validateEmailField(personEmail);
            }
            if (emailValidation) {

                // Editing changes the object received from the caller and returns that same
                // object.
                if (objClsInvoicePerson == null) {
                    objClsInvoicePerson = new clsInvoicePerson(firstName, lastName, personEmail);
                } else {
                    objClsInvoicePerson.setPersonEmailAddress(personEmail);
                    objClsInvoicePerson.setPersonFirstName(firstName);
                    objClsInvoicePerson.setPersonLastName(lastName);

                }

                // The caller reads "new_item" and "invoicePerson" back from this intent.
                Intent addObjectIntent = new Intent();
                addObjectIntent.putExtra("new_item", newItem);
                addObjectIntent.putExtra("invoicePerson", objClsInvoicePerson);
                setResult(Activity.RESULT_OK, addObjectIntent);

                hideKeyboardwhenLayoutClick(getCurrentFocus());
                AddInvoicePersonScreen.this.finish();
            } else {
                // On an invalid email, the whole email text is selected so the user can retype it
                // at once.
                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.email_validation), this);
                casePersonEmail.requestFocus();
                casePersonEmail.selectAll();
            }
        } else {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.fields_validation_message_app), this);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Phones get the Holo light theme and a portrait lock before super.onCreate, so the theme
        // applies to the inflated layout; tablets keep the default.
        final boolean isTablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        if (!isTablet) {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        }


        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_person);

        objBlCommonOperations = new BLCommonOperations();

        getAllIds();
        // No extras means a blank form for a new person.
        Bundle bundleCaseValues = getIntent().getExtras();
        if (bundleCaseValues != null) {
            objClsInvoicePerson = bundleCaseValues.getParcelable("invoicePerson");
            newItem = bundleCaseValues.getBoolean("new_item");
            renderUI();
        }


        broadcastReceiver = new AddPersonForInvoiceScreenBroadcastReceiver();
        // Registered here and removed in onDestroy, so the screen closes whenever a purchase
        // completes while it is alive.
        registerReceiver(broadcastReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.PurchaseCompleteBroadcastActionString)));

    }



    class AddPersonForInvoiceScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                assert action != null;
                // The action is compared again because only this one finishes the screen.
                if (action.equals(SharedVariables.globalContext.getString(R.string.PurchaseCompleteBroadcastActionString))) {
                    AddInvoicePersonScreen.this.finish();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(broadcastReceiver);

    }

}
