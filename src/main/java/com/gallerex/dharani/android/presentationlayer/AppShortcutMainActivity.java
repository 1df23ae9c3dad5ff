/*
 * Receives app shortcut launches and forwards the shortcut's action before finishing itself. A
 * logged-in user goes to the home screen, `MainScreen` on tablets and `HomeScreen` on phones, with
 * the `appshortcut_key` extra set to true. Otherwise the action goes to `LoginScreen` with the
 * `is_from_shortcuts` extra set to true. `FLAG_ACTIVITY_CLEAR_TOP` is set on each target intent.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;
import com.gallerex.dharani.android.presentationlayer.tablet.MainScreen;

public class AppShortcutMainActivity extends AbstractActivity{

	@Override
	public void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);

		setContentView(R.layout.lwa_layout);

		Intent intent = getIntent();
		if (intent != null) {

			// Logs the incoming shortcut action at error level under the "AppShortcut" tag.
			Log.e("AppShortcut","action str:" + intent.getAction());

			if(SharedVariables.isAppLogin()) {
				// The tablet and phone branches differ only in the target screen.
				if (SharedVariables.is_tablet_screen){
					Intent startNewPageIntent = new Intent(AppShortcutMainActivity.this,
							MainScreen.class);
					startNewPageIntent.setAction(intent.getAction());
					// The appshortcut_key flag, which the home screens read, makes them run the
					// shortcut's action.
					startNewPageIntent
							.putExtra(
									getResources()
											.getString(
													R.string.appshortcut_key),
									true);
					// Closing all the Activities
					startNewPageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(startNewPageIntent);

					// This returns to `onCreate`, which calls `finish` again at the end.
					finish();
				}
				else{
					Intent startNewPageIntent = new Intent(AppShortcutMainActivity.this,
							HomeScreen.class);
					startNewPageIntent.setAction(intent.getAction());
					startNewPageIntent.putExtra(getResources().getString(R.string.appshortcut_key), true);
					// Closing all the Activities
					startNewPageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(startNewPageIntent);
					finish();
				}

			}else{
				// When logged out, the login screen gets the same action and its is_from_shortcuts
				// flag, so the shortcut can be handled after sign-in.
				Intent startNewPageIntent = new Intent(AppShortcutMainActivity.this,
						LoginScreen.class);
				startNewPageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startNewPageIntent.setAction(intent.getAction());
				startNewPageIntent
						.putExtra(
								getResources()
										.getString(
												R.string.is_from_shortcuts),
								true);
				startActivity(startNewPageIntent);
			}

		}
		else
			Toast.makeText(getApplicationContext(),"No Event",Toast.LENGTH_SHORT).show();


		// Every path ends here, so this launcher activity never stays in the back stack.
		finish();
	}

}
