/*
 * Shows the profile of the employee whose ID is stored in shared preferences. onCreate inflates
 * the layout, creates the business-layer helpers and the receiver, looks up and styles the views,
 * fills them through renderUI and then registers for two broadcasts. renderUI loads the employee
 * through the data layer and writes the name, access level, underlined email and memo; it closes
 * the screen when no positive ID is stored. The receiver either redraws the views or closes the
 * screen, and onDestroy unregisters it and clears the static screen reference. The edit, end-point
 * and notification actions each check the internet connection before doing any work.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLNotificationEndPointsForEmployee;
import com.gallerex.dharani.android.businesslayer.BLNotificationSubscriptions;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

//User Profile Screen UI class
public class ViewUserProfileScreen extends AbstractActivity
{
    /**
     * View references are filled by getAllIds and set to null in onDestroy, so they are only
     * usable between onCreate and onDestroy.
     */
    private TextView titleTextView, nameTextView, accessLevelTextView, emailTxtView, editProfileTextView,memoTextView;
    private ImageView attImageView;
    private BLCommonOperations objBLCommonOperations;
    /**
     * Employee loaded by the latest renderUI call; it stays null when the lookup finds nothing,
     * and editProfileClicked then does nothing.
     */
    private clsEmployee emp;
    private BLNotificationSubscriptions objBLNotificationSubscriptions;
    private BLNotificationEndPointsForEmployee objBLNotificationEndPointsForEmployee;

    /**
     * One receiver instance serves both actions registered in registerRecivers and is unregistered
     * once in onDestroy.
     */
    private MyProfileScreenBroadCastReceiver objMyProfileScreenBroadCastReceiver;

    /**
     * Email text captured on the last email tap, kept so the permission callback for request code
     * 11 can retry with the same address.
     */
    private String emailAddressForEmailClickRequest;

    //Get All the Views in the XML
    private void getAllIds()
    {
        // Each lookup is followed at once by a typeface call, so these IDs must exist in
        // view_user_profile_screen and getAllIds must run after setContentView.
        titleTextView = (TextView) findViewById(R.id.myAccountTitleTxtView);
        titleTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

        nameTextView = (TextView) findViewById(R.id.myAccountUserNameTxtView);
        nameTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

        emailTxtView = (TextView) findViewById(R.id.myAcountUserEmailTxtView);
        emailTxtView.setTypeface(SharedVariables.font);

        accessLevelTextView = (TextView) findViewById(R.id.myAccountUserAccessLevelTxtView);
        accessLevelTextView.setTypeface(SharedVariables.font);

        memoTextView = (TextView) findViewById(R.id.myAccountUserMemoTxtView);
        memoTextView.setTypeface(SharedVariables.font);

        editProfileTextView = (TextView) findViewById(R.id.myPrfileEditTextView);
        editProfileTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

        attImageView = (ImageView) findViewById(R.id.profileAttImageView);

        // These two labels are only styled here and are not kept in fields, because nothing else
        // in the class touches them.
        TextView getEndPointsTextView=(TextView)findViewById(R.id.getEndPointsTextView);
        getEndPointsTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

        TextView getNotificationsTextView=(TextView)findViewById(R.id.getNotificationsTextView);
        getNotificationsTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

    }

    //Register Broascast Receivers
    private void registerRecivers()
    {
        // Both filters point at the same receiver, which tells the two actions apart in onReceive.
        IntentFilter intentFilter = null;

        //Update UI After Data Sync
        intentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.myProfileUiRefresh));
        registerReceiver(objMyProfileScreenBroadCastReceiver, intentFilter);

        //Dismiss the Activity
        intentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.broadCastToRefreshUI));
        registerReceiver(objMyProfileScreenBroadCastReceiver, intentFilter);
    }

    //Render the UI
    private void renderUI()
    {
        // The default of 0 applies when no ID is stored, so a missing key falls into the else
        // branch and closes the screen.
        int empId = SharedVariables.sharedPrefDate.getInt("empID", 0);

        if (empId > 0)
        {

            // The result may be null, and in that case the views keep whatever they already
            // showed.
            emp = ( new DLEmployeeDBOperations()).DLIsEmployeeAttorney(empId);

            String emailAddress = "";
            String memo="";
            String name = "";
            String title = "";
            String sex="";
            String accessLevel = "";

            if (emp != null) {

                // The name is first plus last name, prefixed by a non-blank title. For example,
                // title "dr", first "ann" and last "lee" give "dr ann lee", which
                // WordUtils.capitalize later shows as "Dr Ann Lee".
                name = emp.getEmployeeFirstName().trim() + " " + emp.getEmployeeLastName().trim();
                title = emp.getEmployeeTitle().trim();

                if (StringUtils.isNotBlank(title)) {
                    name = title + " " + name;
                }

                emailAddress = emp.getEmployeeEmailAddress().trim();
                memo=emp.getEmployeeMemo().trim();
                sex=emp.getEmployeeSex().trim();
                // The business layer turns the access level ID into display text.
                accessLevel = objBLCommonOperations.BLgetAccessLevelAltText(emp.getEmployeAccessLevelID()).trim();

                // When sex is recorded, attorney status is checked first, so an attorney gets the
                // attorney image whatever the sex. Otherwise a value equal to the male string
                // (case ignored) gets the male image, and any other non-blank value gets the
                // female image.
                if(StringUtils.isNotBlank(sex))
                {

                    if(emp.getIsEmployeeAttorney())
                    {
                        // The attorney marker is appended in both branches, so it appears whether
                        // or not an image is shown; the suffix ends with a space.
                        name+=" ("+SharedVariables.globalContext.getString(R.string.attol)+") ";
                        attImageView.setImageResource(R.drawable.replace_attprofile_large);

                    }else if(sex.equalsIgnoreCase(SharedVariables.globalContext.getString(R.string.ssys_male)))
                    {
                        attImageView.setImageResource(R.drawable.replace_maleprofile_large);

                    }else
                    {
                        attImageView.setImageResource(R.drawable.replace_femaleprofile_large);
                    }

                    attImageView.setVisibility(View.VISIBLE);

                }else
                {

                    // A blank sex uses INVISIBLE rather than GONE, so the image is hidden but its
                    // space in the layout is kept.
                    attImageView.setVisibility(View.INVISIBLE);
                    if(emp.getIsEmployeeAttorney())
                    {
                        name+=" ("+SharedVariables.globalContext.getString(R.string.attol)+") ";
                    }
                }


                //render the UI
                nameTextView.setText(WordUtils.capitalize(name));
                accessLevelTextView.setText(accessLevel);
                SpannableString content = new SpannableString(emailAddress);
                // The underline covers the whole address; an empty address gives a zero-length
                // span.
                content.setSpan(new UnderlineSpan(), 0, emailAddress.length(), 0);
                emailTxtView.setText(content);
                memoTextView.setText(memo);

                //Email click listener
                emailTxtView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {

                        Log.e("ManageEmployees", "email click");

                        //Fetch the email address from the email view
                        emailAddressForEmailClickRequest = emailTxtView.getText().toString();

                        //Open Email Intent
                        objBLCommonOperations.emailAddressClick(ViewUserProfileScreen.this, emailAddressForEmailClickRequest);
                    }
                });

            }

        }else
        {
            // With no stored employee ID there is nothing to show, so the screen closes.
            finish();
        }
    }

    //If Close button is clicked
    public void closeProfileClicked(View view)
    {
        finish();
    }

    //If Edit Profile Link is Clicked
    public void editProfileClicked(View view)
    {
        //Check Internet Connection
        if (objBLCommonOperations.checkInternetConnection(ViewUserProfileScreen.this))
        {

            // Editing opens only after renderUI has loaded an employee, which is then passed to
            // the update screen as an extra.
            if (emp != null)
            {
                Intent intent = new Intent(ViewUserProfileScreen.this, UpdateUserProfileScreen.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings forward an existing update screen in the task and
                // clears the activities above it, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("objclsEmployee",emp);
                startActivity(intent);
            }

        }else
        {
            //If No internet found show the below message
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.noInternet), ViewUserProfileScreen.this);
        }
    }

    /**
     * Fetches this employee's notification end points through the business layer when a connection
     * is available; otherwise shows the no-internet alert.
     */
    public void getEndPointsOnCLick(View v)
    {
        //Check Internet Connection
        if (objBLCommonOperations.checkInternetConnection(ViewUserProfileScreen.this))
        {
            objBLNotificationEndPointsForEmployee.getNotificationEndPointsForEmployee(ViewUserProfileScreen.this);

        } else
        {
            //If no internet found show the below message
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.noInternet), ViewUserProfileScreen.this);
        }
    }

    /**
     * Uses the same connection check, then fetches the employee's notification subscriptions.
     */
    public void getNotificationsOnCLick(View v)
    {
        //Check Internet Connection
        if (objBLCommonOperations.checkInternetConnection(ViewUserProfileScreen.this))
        {
            objBLNotificationSubscriptions.getEmpNotificationSubscriptions(ViewUserProfileScreen.this);

        } else
        {
            //If no internet found show the below message
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.noInternet), ViewUserProfileScreen.this);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Phones (isTablet false or unset) get a Holo theme with no action bar and a fixed
        // portrait orientation. Tablets keep the default theme and stay open when touched outside
        // the window.
        if(!(SharedVariables.sharedPrefDate.getBoolean("isTablet",false)))
        {
            ViewUserProfileScreen.super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }else
        {
            setFinishOnTouchOutside(false);

        }

        //Set the UI
        setContentView(R.layout.view_user_profile_screen);

        // The helpers are created before renderUI runs, because renderUI uses
        // objBLCommonOperations for the access level text.
        objBLNotificationSubscriptions=new BLNotificationSubscriptions();
        objBLNotificationEndPointsForEmployee=new BLNotificationEndPointsForEmployee();
        //Initialize the variable
        objBLCommonOperations = new BLCommonOperations();

        //Initialize the variables
        objMyProfileScreenBroadCastReceiver = new MyProfileScreenBroadCastReceiver();
        // Static reference that lets other code reach this screen; onDestroy sets it back to null.
        SharedVariables.MyProfileScreen = ViewUserProfileScreen.this;

        //Get all the views in the XML
        getAllIds();

        //Rendering
        renderUI();

        //Register the receivers
        registerRecivers();

        // Alerts when the first sync has not completed, after the views are already filled from
        // the data layer.
        if(!new BLPreferencesOperations(ViewUserProfileScreen.this).getFirstTimeSyncStatus())
        {
            SharedVariables.showAlertMessage(getString(R.string.firstTimeSyncAlertMessage),ViewUserProfileScreen.this);
        }
    }

    @Override
    protected void onDestroy()
    {
        // This pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        super.onDestroy();

        //unregister the recivers
        unregisterReceiver(objMyProfileScreenBroadCastReceiver);
        SharedVariables.MyProfileScreen = null;
        objMyProfileScreenBroadCastReceiver = null;

        titleTextView = null;
        nameTextView = null;
        accessLevelTextView = null;
        emailTxtView = null;
        memoTextView = null;
        editProfileTextView = null;

        attImageView = null;

        objBLCommonOperations = null;
        emp = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 11, used for the email tap, is handled; other codes are ignored.
        switch (requestCode)
        {
            //Email ID Click CASE
            case 11:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    //retry Email Click Operation
                    objBLCommonOperations.openEmailWhenEmailAddressClick(ViewUserProfileScreen.this, emailAddressForEmailClickRequest);

                } else
                {
                    //if permission is denied show the below message
                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.permission) + " > Contacts", ViewUserProfileScreen.this);
                }



            }
            break;

            default:
                break;
        }
    }

    //Profile Screen class: Broadcast Receiver
    public class MyProfileScreenBroadCastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Actions are compared with the same resource strings that were used to register the
            // filters.
            String action = intent.getAction();

            if (action != null)
            {

                // broadCastToRefreshUI closes the screen, while myProfileUiRefresh reloads the
                // employee and redraws the views in place.
                if (action.equals(SharedVariables.globalContext.getString(R.string.broadCastToRefreshUI)))
                {
                    finish();
                }else if (action.equals(SharedVariables.globalContext.getString(R.string.myProfileUiRefresh)))
                {
                    renderUI();
                }
            }

        }
    }
}
