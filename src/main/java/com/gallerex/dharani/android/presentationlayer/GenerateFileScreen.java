/*
 * An activity that lets the user pick one template and one person of a case from single-choice
 * dialogs and then sends a request to generate a file from that template. onCreate reads the case
 * from the intent extras, loads its persons, builds display arrays that run parallel to the person
 * list and to SharedVariables.templateArray, then wires the views in getAllIds. The generate
 * button checks both choices and passes the case ID, template ID and person ID to
 * BLTemplateOperations. A broadcast receiver closes the screen, and onDestroy clears the static
 * references and unregisters the receiver.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLTemplateOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Templates.generateTemplateRequest;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GenerateFileScreen extends AbstractActivity {

	private AlertDialog.Builder builder;

	private TextView templateEditText = null;

	private TextView casePersonEditText = null;
	
	private Button generateTemplateBtn = null;

	private AlertDialog alert;

	/**
	 * Holds the label picked in either dialog just before it is copied into the matching text
	 * view, so both dialogs share it.
	 */
	private String generated = "";

	private clsCredentials objCredentials;

	/**
	 * -1 means nothing is chosen yet. setSingleChoiceItems then shows no item checked; otherwise
	 * the value indexes SharedVariables.templateArray when the request is built.
	 */
	private int indexTemplate = -1;

	/**
	 * Same rule as indexTemplate, but it indexes casePersonsArray and personNameArray.
	 */
	private int indexCasePerson = -1;

	/**
	 * Built in onCreate so that dialog position i names the person at casePersonsArray index i.
	 */
	private String[] personNameArray;

	/**
	 * Template names at the same positions as SharedVariables.templateArray, so a picked index
	 * maps straight back to its templateID.
	 */
	private String[] templateArray;

	private GeneratedFileScreenBroadcastReceiver broadcastReceiver;

	private clsCase objClsCase;

	private List<clsCasePerson> casePersonsArray = new ArrayList<clsCasePerson>();

	/**
	 * This method checks the validation of generating file. The template and
	 * case person fields should not be empty and it will return the result of
	 * checking validation
	 * 
	 * @return true means the template and case person fields are not empty
	 */
	private boolean fieldValidation() {
		// isNoneBlank is false if either text is null, empty or only whitespace. The texts are set
		// only from dialog choices, so passing here means both indexes are no longer -1.
		return (StringUtils.isNoneBlank(casePersonEditText.getText(),
				templateEditText.getText()));
	}

	/**
	 * This method is used to get all the references and set fonts and colors
	 */
	private void getAllIds() {
		// Selection text boxes
		templateEditText = (TextView) findViewById(R.id.generateTemplateFilesScreenSpinnerTemplate);
		templateEditText.setTypeface(SharedVariables.font);
		templateEditText.setTextColor(getResources().getColor(R.color.texthint));
		templateEditText.setHint(SharedVariables.globalContext.getString(R.string.text111));
		templateEditText.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.textnormal));

		casePersonEditText = (TextView) findViewById(R.id.generateTemplateFilesScreenSpinnerCasePerson);
		casePersonEditText.setTypeface(SharedVariables.font);
		casePersonEditText.setTextColor(getResources().getColor(R.color.texthint));
		casePersonEditText.setHint(SharedVariables.globalContext.getString(R.string.text111));
		casePersonEditText.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.textnormal));

		templateEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks the shared list rather than the local name array; the two have the same
				// size because onCreate copies one into the other.
				if (SharedVariables.templateArray.isEmpty()) {
					SharedVariables.showAlertMessage(
							SharedVariables.globalContext.getString(R.string.text47),
							GenerateFileScreen.this);

				} else {
					builder = new AlertDialog.Builder(GenerateFileScreen.this);
					builder.setTitle(R.string.text115);
					builder.setSingleChoiceItems(templateArray, indexTemplate,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog,
										int item) {

									generated = templateArray[item];
									indexTemplate = item;
									templateEditText.setText(generated);
									dialog.dismiss();
								}
							});
					// Skips creating a second dialog while one is still showing, for example after
					// a quick double tap.
					if (!(alert != null && alert.isShowing())) {
						alert = builder.create();
						alert.show();
					}
				}
			}
		});

		casePersonEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (casePersonsArray.isEmpty()) {
					SharedVariables.showAlertMessage(
							SharedVariables.globalContext.getString(R.string.text30),
							GenerateFileScreen.this);

				} else {
					builder = new AlertDialog.Builder(GenerateFileScreen.this);
					builder.setTitle(2131231515);
					builder.setSingleChoiceItems(personNameArray,
							indexCasePerson,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int item) {

									generated = personNameArray[item];
									indexCasePerson = item;
									casePersonEditText.setText(generated);
									// A person ID of 0 only triggers a warning here and the choice
									// is still kept; the generate button checks the ID again and
									// refuses to send.
									if (casePersonsArray.get(indexCasePerson)
											.getPersonID() == 0) {
										SharedVariables.showAlertMessage(
												SharedVariables.globalContext
														.getString(R.string.text35),
												GenerateFileScreen.this);
									}

									dialog.dismiss();
								}
							});
					if (!(alert != null && alert.isShowing())) {
						alert = builder.create();
						alert.show();
					}
				}
			}
		});

		TextView templateLabel = (TextView) findViewById(R.id.textView4);
		templateLabel.setTypeface(SharedVariables.font);

		TextView casePersonLabel = (TextView) findViewById(R.id.textCasePersonLabel);
		casePersonLabel.setTypeface(SharedVariables.font);

		TextView generateTemplateLabel = (TextView) findViewById(R.id.textView1);
		generateTemplateLabel.setTypeface(SharedVariables.font);

		generateTemplateBtn = (Button) findViewById(R.id.buttonGenerateTemplate);
		generateTemplateBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
		generateTemplateBtn.setTextColor(Color.parseColor("#757575"));
		generateTemplateBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

		generateTemplateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (fieldValidation()) {
					if (casePersonsArray.get(indexCasePerson).getPersonID() != 0) {
						objCredentials = SharedVariables.getCredentials();
						// The request carries the credentials, the templateID at the chosen
						// template index, the case's getCaseID() and the chosen person's ID.
						generateTemplateRequest objGenerateTemplateRequest = new generateTemplateRequest(
								objCredentials,
								SharedVariables.templateArray
										.get(indexTemplate).templateID,
								objClsCase.getCaseID(),
								casePersonsArray.get(indexCasePerson)
										.getPersonID());
						new BLTemplateOperations().generateTemplateRequest(
								objGenerateTemplateRequest,
								GenerateFileScreen.this);
					} else {
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext.getString(R.string.text21),
								GenerateFileScreen.this);
					}
				} else {
					SharedVariables.showAlertMessage(
							SharedVariables.globalContext.getString(R.string.text164),
							GenerateFileScreen.this);
				}
			}
		});
	}

	/**
	 * Closes the screen without sending anything.
	 */
	public void genrateTemplateCloseBtnOnclick(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Publishes this instance through a static field so code elsewhere can reach the open
		// screen; onDestroy sets it back to null.
		SharedVariables.GeneratedFileScreen = this;

		setContentView(R.layout.generatedfilescreen);
		// Touching outside the window does not close the screen, so only the close action or the
		// broadcast ends it.
		setFinishOnTouchOutside(false);

		// Getting Case Object

		try {
			// With no extras, getExtras returns null and the call below throws. The catch then
			// leaves objClsCase null and casePersonsArray empty.
			Bundle bundle = getIntent().getExtras();
			objClsCase = bundle.getParcelable("CaseObjForAddFile");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (objClsCase != null) {
			BLParentToChildCommonOperations objBLParentToChildCommonOperations = new BLParentToChildCommonOperations();
			// Persons are looked up by the case's getId(), while the request later sends
			// getCaseID().
			casePersonsArray = objBLParentToChildCommonOperations
					.getCasePersonsOnly(objClsCase.getId());
		}

		// The screen still opens when there are no persons; the person chooser repeats this
		// message on each tap.
		if (casePersonsArray.isEmpty()) {
			SharedVariables.showAlertMessage(
					SharedVariables.globalContext.getString(R.string.text30),
					GenerateFileScreen.this);
		}

		personNameArray = new String[casePersonsArray.size()];
		templateArray = new String[SharedVariables.templateArray.size()];

		for (int i = 0; i < casePersonsArray.size(); i++) {
			// A person with first name "Ann" and last name "Lee" is shown as "Ann Lee".
			personNameArray[i] = casePersonsArray.get(i).getPersonFirstName()
					+ " " + casePersonsArray.get(i).getPersonLastName();
		}

		for (int i = 0; i < SharedVariables.templateArray.size(); i++) {
			templateArray[i] = SharedVariables.templateArray.get(i).templateName;
		}
		// Runs only after both display arrays are filled, because the click listeners read them.
		getAllIds();


		broadcastReceiver = new GeneratedFileScreenBroadcastReceiver();
		// Registered with the same action string that onReceive checks, and unregistered in
		// onDestroy.
		registerReceiver(broadcastReceiver, new IntentFilter(
				SharedVariables.globalContext.getString(R.string.broadcasttaginsidescreen)));

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		SharedVariables.GeneratedFileScreen = null;
		// Resets the shared flag together with the static screen reference.
		SharedVariables.insidegeneratefilescreen = 0;
		builder = null;
		alert = null;
		templateEditText = null;
		casePersonEditText = null;
		generateTemplateBtn = null;
		objCredentials = null;
		objClsCase = null;
		if (casePersonsArray != null) {
			casePersonsArray.clear();
			casePersonsArray = null;
		}
		// Pairs with the single registerReceiver in onCreate.
		unregisterReceiver(broadcastReceiver);
		try {
			System.runFinalization();
			System.gc();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	class GeneratedFileScreenBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter already limits the action, and the check repeats it before closing the
			// screen.
			if ((intent != null)
					&& (intent.getAction()
							.equals(SharedVariables.globalContext.getString(R.string.broadcasttaginsidescreen)))) {
				finish();
			}
		}
	}

}
