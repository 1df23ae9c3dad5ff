/*
 * Shows whether a passcode is set and lets the user turn it on, change it, turn it off or toggle
 * fingerprint use. Whether it is on is read back from the encrypted preference each time the
 * screen resumes, so the labels follow whatever PasscodeAddUpdateScreen stored. Turning the
 * passcode off clears the stored passcode data right here.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;

import org.apache.commons.lang3.StringUtils;

/**
 * The passcode settings, opened by the settings screen (straight away while no passcode is set,
 * otherwise by PasscodeAddUpdateScreen once the passcode is entered). Turning the passcode on
 * creates it in PasscodeAddUpdateScreen (CallCount 2), changing it goes there with CallCount 3,
 * turning it off stores the flag as false; the fingerprint choice is kept in the preferences.
 */
public class PasscodeSettingsScreen extends AbstractActivity {

	private BLPreferencesOperations blPreferencesOperations;
	private BLCommonOperations objBlCommonOperations;
	private TextView turnPasscodeText, changePasscodeText;
	private CheckBox useFingerprintCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features and the theme must be set before content and before super.onCreate, or
		// they have no effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setFinishOnTouchOutside(false);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passcode_settings_screen);
		blPreferencesOperations = new BLPreferencesOperations(this);
		objBlCommonOperations = new BLCommonOperations();
		turnPasscodeText = (TextView) findViewById(R.id.turn_passcode_txt);
		changePasscodeText = (TextView) findViewById(R.id.change_passcode_txt);
		useFingerprintCheckBox = (CheckBox) findViewById(R.id.use_fingerprint_chk);
		// When renderUI's setChecked changes the box, this listener also runs; it stores the value
		// that was just read, so the saved choice stays the same.
		useFingerprintCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				blPreferencesOperations.setIsTouchIdEnabledInSettings(isChecked);
			}
		});
	}

	/** The state is shown again whenever the screen comes back from the passcode entry. */
	@Override
	public void onResume() {
		super.onResume();
		renderUI();
	}

	private void renderUI() {
		// Example: with the passcode off, the label offers to turn it on, and both the change row
		// and the fingerprint box are hidden.
		boolean enabled = isPassCodeEnabled();
		turnPasscodeText.setText(getString(enabled ? R.string.label_turn_passcode_off : R.string.label_turn_passcode_on));
		changePasscodeText.setVisibility(enabled ? View.VISIBLE : View.GONE);
		useFingerprintCheckBox.setVisibility(enabled ? View.VISIBLE : View.GONE);
		useFingerprintCheckBox.setChecked(blPreferencesOperations.getIsTouchIdEnabledInSettings());
	}

	/** The flag is stored encrypted; a blank or unreadable value means off. */
	private boolean isPassCodeEnabled() {
		String enabled = "";
		try {
			String stored = blPreferencesOperations.getPreferences().getString("isPassCodeEnabled", "");
			// A blank value skips decrypt and stays "", which counts as off.
			if (StringUtils.isNotBlank(stored)) {
				enabled = objBlCommonOperations.decrypt(stored);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// parseBoolean returns true only for "true" in any letter case; "" or any other decrypted
		// text means off.
		return Boolean.parseBoolean(enabled);
	}

	public void turnPasscodeOnClick(View v) {
		if (!isPassCodeEnabled()) {
			openPasscodeEntry(2);
			return;
		}
		// Turning the passcode off asks for confirmation first; "no" leaves everything unchanged.
		new AlertDialog.Builder(this).setMessage(getString(R.string.deactive_code_message_txt))
				.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						turnPasscodeOff();
						// The screen does not leave here, so onResume will not run; the labels
						// have to be refreshed by hand.
						renderUI();
					}
				}).setNegativeButton(getString(R.string.no), null).show();
	}

	public void changePasscodeOnClick(View v) {
		openPasscodeEntry(3);
	}

	public void closePasscodeSettingsOnClick(View v) {
		finish();
	}

	/**
	 * This screen is not finished, so when the user comes back, onResume reads the stored flag
	 * again and redraws.
	 */
	private void openPasscodeEntry(int callCount) {
		Intent intent = new Intent(this, PasscodeAddUpdateScreen.class);
		intent.putExtra("CallCount", callCount);
		startActivity(intent);
	}

	private void turnPasscodeOff() {
		SharedPreferences.Editor editor = blPreferencesOperations.getPreferences().edit();
		try {
			// If encryption fails, the key is removed instead; isPassCodeEnabled also reads a
			// missing key as off.
			editor.putString("isPassCodeEnabled", objBlCommonOperations.encrypt("false"));
		} catch (Exception e) {
			e.printStackTrace();
			editor.remove("isPassCodeEnabled");
		}
		// commit writes synchronously, so the passcode and its flags are gone before the fail
		// count and fingerprint choice are reset.
		editor.remove("PassCode").remove("isPassCodeEncrypted").commit();
		blPreferencesOperations.encryptAndSaveFailCountToPreferences(0);
		blPreferencesOperations.setIsTouchIdEnabledInSettings(false);
	}
}
