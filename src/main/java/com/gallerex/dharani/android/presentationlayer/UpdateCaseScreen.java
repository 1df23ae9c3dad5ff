/*
 * Edits an existing case that arrives as a parcelable in the launching intent, together with a
 * list position. onCreate loads categories, statuses, access levels and tags from the business
 * layer, fills the form through renderUI, then draws one removable chip for each tag already
 * linked to the case. Single-choice pickers move the index fields and set "changed" flags against
 * the case's original indexes, while the tag picker and the chip delete buttons keep the lists of
 * added tags and removed case-tag links. On update, fieldsValidation decides whether anything
 * changed and copies the form into the case, which is then handed with both tag lists to
 * updateCaseInDB. Static state in SharedVariables is shared with other screens: a flag that blocks
 * repeated submissions, a reference to this activity, and the selected category; an exit broadcast
 * closes the screen.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCaseTagOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLTagOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.clsCaseStatus;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.clsCategory;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.datalayer.tags.clsTags;
import com.gallerex.dharani.android.presentationlayer.model.PredicateLayout;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Used for updating specified case.
 */
public class UpdateCaseScreen extends AbstractActivity
{
	private EditText UpdateTitleEditText             = null;
	private EditText UpdateCaseMemoeditText          = null;
	private TextView UpdateCaseAcessLevelEditTxt     = null;
	private TextView UpdateCaseStatusEditTxt         = null;
	private TextView UpdateCatgoryEditTxt	         = null;
	private TextView UpdateCaseMemoTxtView	         = null;
	private Button UpdateCaseButton		         = null;
	/**
	 * Display texts built by the loadAll methods; entry i always matches element i of the list
	 * with the same role, so a picker position can be used directly as a list index.
	 */
	private String[] arrayStringCategory             = null;
	private String[] arrayStringCaseStatus           = null;
	private String[] arrayStringAccessLevelId        = null;
	private String titleStr				 = null;
	private String categoryStr			 = null;
	private String caseStatusStr			 = null;
	private String caseAccessLevelStr		 = null;
	private String memoStr				 = null;
	private List<clsCategory> categoriesList         = null;
	private List<clsCaseStatus> caseStatusList        = null;
	private List<clsAccessLevel> AccessLevelList       = null;
	private clsCase objCase=null;
	/**
	 * Current list positions of the chosen category, status and access level: renderUI sets them
	 * from the case, the pickers change them, and fieldsValidation reads the IDs at these
	 * positions.
	 */
	private int categoeryindex				 =0;
	private int caseStatusindex				 =0;
	private int accessLevelindex				 =0;
	private BLAddOrUpdateCaseScreenOperations objBLAddCaseScreenOperations = null;
	private BLCommonOperations objBLCommonOperations=null;
	private AlertDialog alert;
	/**
	 * Starts true; fieldsValidation can set it either way, and when it is false a valid update
	 * just closes the screen without writing anything.
	 */
	private boolean update_form_flag                          = true;
	/**
	 * Each is true when the matching picker's last choice differs from the case's original
	 * position, and false when the user picks the original value again.
	 */
	private boolean categoery_spinner_selection_flag        = false;
	private boolean accesslevel_spinner_selection_flag      = false;
	private boolean casestatus_spinner_selection_flag       = false;
	/**
	 * Positions of the case's original values, found in renderUI and used by the pickers to set
	 * the selection flags.
	 */
	private int initial_categoery_index 			= 0;
	private int initial_casestatus_index 			= 0;
	private int initial_accesslevel_index 			= 0;
	private InputMethodManager inputMethodManager=null;
	private int memoTextboxLineCount                        = 0;
	private AlertDialog.Builder builder;
	private UpdateCaseScreenReceiver objUpdateCaseScreenReceiver = null;
	/**
	 * Stays -1 when the intent has no extras; otherwise it is read from the extras and passed to
	 * updateCaseInDB.
	 */
	private int position = -1;
	private boolean is_tablet=false;
	
	////////////// cases tags ///////////////////
	BLHomeScreenOperations objBlHomeScreenOperations=null;
	/**
	 * All known tags. Because the picker array has an extra first entry, picker item n maps to
	 * element n-1 of this list.
	 */
	List<clsTags> tagList=null;
	/**
	 * The case's tag links as loaded in onCreate.
	 */
	List<clsCaseTags> originalCaseTagList=null;
	private BLCaseTagOperations objBLCaseTagOperations=null;
	private BLTagOperations objBLTagOperations=null;
	private String[] arrayStringTags=null;
	/**
	 * Checked position in the tag picker; 0 is the add-new entry.
	 */
	private int tagIndex                                      = 0;
	
	/**
	 * Tags currently shown as chips; a chip stores the tag at the index it was given when drawn.
	 */
	List<clsTags> objSelectedTagsList                   = new ArrayList<clsTags>();
	/**
	 * Tags added while this screen is open; handed to updateCaseInDB as the tags to link.
	 */
	List<clsTags> objTagsListUpdateInDB                 = new ArrayList<clsTags>();
	/**
	 * The case's tags at open, minus any removed here, so fieldsValidation can tell which added
	 * tags are new.
	 */
	List<clsTags> tempOriginalTagList                   = new ArrayList<clsTags>();
	/**
	 * Case-tag links removed through chip delete buttons; any entry forces an update.
	 */
	List<clsCaseTags> objRemoveTagsList                 = new ArrayList<clsCaseTags>();
	
	/**
	 * Maps each category ID to its 1-based list position, for example IDs [3, 5] give {3=1, 5=2}.
	 */
	Map<Integer,Integer> categoryMap                    = new HashMap<Integer, Integer>();
	TextView caseTagEdtTxt                              = null;
	TextView title_selected_tags                        = null;
	PredicateLayout tag_display_layout_form             = null;
	
	private ScrollView updateCaseScrolview=null;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The window feature has to be requested before setContentView, and the theme has to be
		// set before super.onCreate so that it takes effect.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Phones get a Holo light theme without an action bar and are locked to portrait; tablets
		// keep the declared theme.
		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		if (!is_tablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		
		objBLCaseTagOperations=new BLCaseTagOperations();
		objBLTagOperations=new BLTagOperations();
		objBlHomeScreenOperations=new BLHomeScreenOperations();

		// Without extras objCase stays null, so renderUI leaves the form empty and no existing
		// tags are loaded.
		Bundle bundle=this.getIntent().getExtras();
		if(bundle != null)
		{   
			objCase=(clsCase)bundle.getParcelable("clsCaseObj");
			// Bundle.getInt gives 0 when the key is missing, so position is -1 only when there are
			// no extras at all.
			position=bundle.getInt("position");
		}

		setContentView(R.layout.updatecasescreen);
		
		// Set true so that the first update click is accepted; updateCaseBtnClick clears it while
		// a submission runs.
		SharedVariables.alertDialogFlag=true;
		// Static reference to this activity, cleared again in onDestroy.
		SharedVariables.UpdateCaseScreen = UpdateCaseScreen.this;
		if (is_tablet) {
			// On tablets a touch outside the window does not close the screen.
			setFinishOnTouchOutside(false);
		}

		// Closes this screen when the app-wide exit broadcast arrives; unregistered in onDestroy.
		objUpdateCaseScreenReceiver = new UpdateCaseScreenReceiver();
		registerReceiver(objUpdateCaseScreenReceiver, new IntentFilter(
					SharedVariables.globalContext.getString(R.string.EXIT_BrdCst)));
		objBLAddCaseScreenOperations=new BLAddOrUpdateCaseScreenOperations();
		objBLCommonOperations=new BLCommonOperations();
		// Order matters here: getAllIds uses objBLCommonOperations for the input filters, the
		// loaders need the business objects, and renderUI needs both the views and the loaded
		// lists.
		getAllIds();
		loadAllCategories();
		loadAllCaseStatusses();
		loadAllAccessLevels();
		loadTags();
		renderUI();
		// Obtained only after renderUI; hideKeyboardwhenLayoutClick checks it for null.
		inputMethodManager=(InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		// For each existing link, the full tag is looked up by its tag serial number and added to
		// both the selected list and the original list; size-1 is the index of the tag just added,
		// and the chip stores it.
		if(objCase!=null){
			// to get tags using relationship
			originalCaseTagList = objBLCaseTagOperations
					.getCaseTagsByCaseSLno((int) objCase.getId().longValue());
			if (originalCaseTagList != null && originalCaseTagList.size() > 0) 
			{
				for(clsCaseTags objCaseTags:originalCaseTagList){
					Log.e("UpdateCaseScreen", "originalCaseTagList item:"+objCaseTags.toString());
					Log.e("UpdateCaseScreen", "tag description from casetag using relationship:"+objCaseTags.getTag().getTagDescription());
					clsTags objTags = objBLTagOperations
							.getTagByTagSlno(objCaseTags.getTagSLNo());
					if(objTags!=null){
						objSelectedTagsList.add(objTags);
						tempOriginalTagList.add(objTags);
						addOrRemoveTagsFromView(this,
								objTags.getTagDescription(),
								(objSelectedTagsList.size() - 1));
					}
				}
				
				
			 
			}
		}
		
	}//onCreate
    
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
    public void onDestroy()
    {   
		// Undoes what onCreate set up: unregisters the receiver, resets the static submit flag and
		// screen reference, and drops references to views, lists and strings.
		super.onDestroy();
		
		unregisterReceiver(objUpdateCaseScreenReceiver);
		
		// Reset so that a later edit or add screen can accept its first submit, even if this one
		// left the flag false.
		SharedVariables.alertDialogFlag=true;
		
		SharedVariables.UpdateCaseScreen = null;
		UpdateTitleEditText             = null;
	        UpdateCatgoryEditTxt	        = null;
	        UpdateCaseStatusEditTxt         = null;
	        UpdateCaseAcessLevelEditTxt     = null;
	        UpdateCaseMemoeditText          = null;
	        UpdateCaseMemoTxtView	        = null;
	        UpdateCaseButton                = null;
	        alert                           = null;
	        builder                         = null;
	        arrayStringCategory             = null;
	        arrayStringCaseStatus           = null;
	        arrayStringAccessLevelId        = null;
		if(categoriesList!=null) { categoriesList.clear(); } 
		categoriesList                   = null;
		if(caseStatusList!=null) { caseStatusList.clear(); } 
		caseStatusList                   = null;
		if(AccessLevelList!=null) { AccessLevelList.clear(); } 
		AccessLevelList                  = null;
		objCase                          = null;
		objBLAddCaseScreenOperations     = null;
	        objBLCommonOperations            = null;
	        titleStr                         = null;
	        categoryStr                      = null;
	        caseStatusStr                    = null;
	        caseAccessLevelStr               = null;
	        memoStr                          = null;
	        try 
		{
			// Asks the VM for finalization and garbage collection; any exception is only printed.
			System.runFinalization();
	    	    System.gc();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
        
    }//onDestroy
	 
   /**
	 * This function provides a UI to a screen
	 */
    public void renderUI() 
    {
	if(objCase!=null)
	{
		// Linear scan for the list position whose category ID equals the case's, compared with
		// compareTo. If the lists have IDs [3, 5, 9] and the case has 5, the index becomes 1. With
		// no match the index stays at its previous value, 0 at first.
		for (int indx = 0; indx <= categoriesList.size() - 1; indx++) 
		{
			if (objCase.getCaseCategoryID().compareTo(categoriesList.get(indx).getCategoryID()) == 0) {
				categoeryindex = indx;
				initial_categoery_index=indx;
			}
		}
		// Status and access level are matched the same way, but with ==.
		for (int indx = 0; indx <= caseStatusList.size() - 1; indx++) 
		{
			if (objCase.getCaseStatusID() == caseStatusList.get(indx).getCaseStatusID()) 
			{   
				caseStatusindex = indx;
				initial_casestatus_index=indx;
			}
		}

		for (int indx = 0; indx <= AccessLevelList.size() - 1; indx++) 
		{
			
			if (objCase.getCaseAccessLevelID() == AccessLevelList.get(indx).getAccessLevelID()) 
			{          
				accessLevelindex = indx;
				initial_accesslevel_index=indx;
		    	}
		}
	
		/***************************************** INITIALIZE FORM ***********************************************************************************************************************************/
		UpdateTitleEditText.setText(objCase.getCaseTitle());
		
		try 
		{
		    // An empty list makes get throw; the exception is printed and the field keeps showing
		    // its hint.
		    UpdateCatgoryEditTxt.setText(categoriesList.get(categoeryindex).getCategoryDisplayText());
		} 
		catch (Exception e) 
		{
		    e.printStackTrace();
		}
		
		try 
		{
		    UpdateCaseStatusEditTxt.setText(caseStatusList.get(caseStatusindex).getCaseStatusDisplayText());
		} 
		catch (Exception e) 
		{
		    e.printStackTrace();
		}
		
		try 
		{
		    UpdateCaseAcessLevelEditTxt.setText(AccessLevelList.get(accessLevelindex).getAccessLevelDisplayText());
		} 
	    	catch (Exception e) 
	    	{
			e.printStackTrace();
	    	}
		
		try
		{
			// The memo is filled only when it has non-blank text.
			if (objCase.getCaseMemo() != null && objCase.getCaseMemo().trim().length() > 0)
			{
				UpdateCaseMemoeditText.setText(objCase.getCaseMemo());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
    }//renderUI
    
    private void getAllIds()
    {
		((TextView) findViewById(R.id.tvUpdateCase)).setTypeface(SharedVariables.font,Typeface.BOLD);
		
    	    UpdateTitleEditText               = (EditText) findViewById(R.id.editTxtUpdateCaseTitle);
    	    // The title gets a TextLengthTextWatcher built with 100 and two true flags; the memo
    	    // below uses 7999 and the shorter constructor.
    	    UpdateTitleEditText.addTextChangedListener(new TextLengthTextWatcher(100, UpdateTitleEditText, this,true,true));
    	    // Title and memo share the same named filter set from BLCommonOperations.
    	    UpdateTitleEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
    	    UpdateTitleEditText.setTypeface(SharedVariables.font);
    	    UpdateCatgoryEditTxt              = (TextView) findViewById(R.id.edtxtUpdateCaseCategory);
    	    UpdateCatgoryEditTxt.setTypeface(SharedVariables.font);
    	    UpdateCatgoryEditTxt.setHint(SharedVariables.globalContext.getString(R.string.selecttxtdefaultHintCaseFill));
    	    UpdateCatgoryEditTxt.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.appFormHint));
    	    UpdateCaseStatusEditTxt           = (TextView) findViewById(R.id.edtxtUpdateCaseStatus);
    	    UpdateCaseStatusEditTxt.setTypeface(SharedVariables.font);
    	    UpdateCaseStatusEditTxt.setHint(SharedVariables.globalContext.getString(R.string.selecttxtdefaultHintCaseFill));
    	    UpdateCaseStatusEditTxt.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.appFormHint));
    	    UpdateCaseAcessLevelEditTxt       = (TextView) findViewById(R.id.editTxtUpdateCaseAcessLevel);
    	    UpdateCaseAcessLevelEditTxt.setTypeface(SharedVariables.font);
    	    UpdateCaseAcessLevelEditTxt.setHint(SharedVariables.globalContext.getString(R.string.selecttxtdefaultHintCaseFill));
    	    UpdateCaseAcessLevelEditTxt.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.appFormHint));
    	    UpdateCaseMemoeditText            = (EditText) findViewById(R.id.editTxtUpdateCaseMemo);
    	    UpdateCaseMemoeditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
    	    UpdateCaseMemoeditText.setTypeface(SharedVariables.font);
    	    UpdateCaseMemoeditText.addTextChangedListener(new TextLengthTextWatcher(7999, UpdateCaseMemoeditText, this));
    	    updateCaseScrolview=(ScrollView)findViewById(R.id.scrolleditCaseMemoTxt);

    	    // Returning false leaves the touch unconsumed, so the EditText still handles it as
    	    // usual.
    	    UpdateCaseMemoeditText.setOnTouchListener(
                    new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
    	    UpdateCaseMemoTxtView             = (TextView) findViewById(R.id.editCaseMemoTxt);
    	    UpdateCaseButton                  = (Button) findViewById(R.id.btnUpdateCreateCase);
      	    UpdateCaseButton.setEnabled(true);
    	    ((TextView) findViewById(R.id.editCaseTitleTxt)).setTypeface(SharedVariables.font);
    	    ((TextView) findViewById(R.id.editCaseCategoryTxt)).setTypeface(SharedVariables.font);
    	    ((TextView) findViewById(R.id.editCaseStatusTxt)).setTypeface(SharedVariables.font);
    	    ((TextView) findViewById(R.id.editCaseAcessLevelTxt)).setTypeface(SharedVariables.font);
    	    UpdateCaseMemoTxtView.setTypeface(SharedVariables.font);
    	    UpdateTitleEditText.setTextColor(getResources().getColor(R.color.appFormText));
    	    UpdateCaseMemoeditText.setTextColor(getResources().getColor(R.color.appFormText));
    	    UpdateCaseAcessLevelEditTxt.setTextColor(getResources().getColor(R.color.appFormText));
    	    UpdateCaseStatusEditTxt.setTextColor(getResources().getColor(R.color.appFormText));
    	    UpdateCatgoryEditTxt.setTextColor(getResources().getColor(R.color.appFormText));
    	    caseTagEdtTxt=(TextView)findViewById(R.id.edtxtUpdateCaseTags);
    	    // Not focusable, so no typing; tags enter only through the picker.
    	    caseTagEdtTxt.setFocusable(false);
    	    caseTagEdtTxt.setTypeface(SharedVariables.font);
    	    
    	    // Container for the tag chips that addOrRemoveTagsFromView adds and removes.
    	    tag_display_layout_form=(PredicateLayout)findViewById(R.id.tag_display_layout_form);
    	    title_selected_tags=(TextView)findViewById(R.id.title_tag_display_layout_form);
    	    title_selected_tags.setFocusable(false);
    	    title_selected_tags.setTypeface(SharedVariables.font, Typeface.BOLD);
    	   
    }//getAllIds
   
    /**
     * update casestatus dropdown
     */
    public void updateCaseStatusEdtTxtClick(View v)
    {
    	    // Reloads the statuses if the display array was never built, for example because the
    	    // first load returned nothing.
    	    if(arrayStringCaseStatus==null || arrayStringCaseStatus.length==0)
    	    {	
    	    	        loadAllCaseStatusses();
    	    }
    	    hideKeyboardwhenLayoutClick();
    	    
    	    if (arrayStringCaseStatus != null && arrayStringCaseStatus.length > 0) {
    	    builder = new AlertDialog.Builder(this);

		builder.setTitle(SharedVariables.globalContext.getString(R.string.sClickSelectCaseStatus));

		// The current position is shown as checked. Choosing a position other than the original
		// sets the flag: with an original of 2, choosing 0 sets it true and choosing 2 again sets
		// it false.
		builder.setSingleChoiceItems(arrayStringCaseStatus, caseStatusindex,
		   new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int item) 
		    {
			if(initial_casestatus_index!=item)
			{   casestatus_spinner_selection_flag=true; } else{ casestatus_spinner_selection_flag=false; }
		        UpdateCaseStatusEditTxt.setText(arrayStringCaseStatus[item]);
		        caseStatusindex=item;
		        dialog.cancel();
		    }
		});
		// All the pickers share one AlertDialog field, so a new dialog is created only when none
		// is showing; repeated taps don't stack dialogs.
		if (alert == null || !alert.isShowing()) {
		alert = builder.create();
		alert.show();
	    
		}
    	    }

        
    }//updateCaseStatusEdtTxtClick
    
    /**
     * update access level dropdown
     */
    public void updateCaseAccessLevelEdtTxtClick(View v)
    {
    	// Same flow as the status picker, for access levels.
    	hideKeyboardwhenLayoutClick();
    	    if(arrayStringAccessLevelId==null || arrayStringAccessLevelId.length==0)
    	    {	
    	    	        loadAllAccessLevels();
    	    }
    	    
    	    if (arrayStringAccessLevelId != null && arrayStringAccessLevelId.length > 0) {
    	    builder = new AlertDialog.Builder(this);

		builder.setTitle(SharedVariables.globalContext.getString(R.string.sClickSelectCaseAcessLevel));

		// A choice updates the field, the position and the access-level change flag.
		builder.setSingleChoiceItems(arrayStringAccessLevelId, accessLevelindex,
		   new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int item) 
		    {
			if(initial_accesslevel_index!=item)
			{   accesslevel_spinner_selection_flag=true; } else { accesslevel_spinner_selection_flag=false; }
		        UpdateCaseAcessLevelEditTxt.setText(arrayStringAccessLevelId[item]);
		        accessLevelindex=item;
		        dialog.cancel();
		    }
		});
		if (alert == null || !alert.isShowing()) {
		alert = builder.create();
		alert.show();
	    
		}
    	    }
    }
    
    /**
     * update button clicked
     */
    public void updateCaseBtnClick(View v) 
    {       
	// Only one submission runs at a time: the flag is cleared here and set back by the OK of the
	// alert that refuses a short title or empty fields.
	if(SharedVariables.alertDialogFlag)
	{
		SharedVariables.alertDialogFlag=false;
		try
		{
	    		hideKeyboardwhenLayoutClick();
	    		// fieldsValidation also writes the entered values into objCase when it finds a
	    		// change.
	    		if (fieldsValidation()) 
	    		{   
		    	   Log.e("UpdateCaseScreen", "updateCaseBtnClick  update_form_flag:" +update_form_flag);
		    	   // titleStr was trimmed by fieldsValidation, so a title such as " abc " (3
		    	   // characters) is refused.
		    	   if(titleStr.trim().length()>=4)
		    	   {
			   		// False means nothing was changed, so the screen closes without a database
			   		// write.
			   		if (update_form_flag)
			   		{
			   			Log.e("UpdateCaseScreen", "updateCaseBtnClick  if update_form_flag:" +update_form_flag);
			   			  if (objTagsListUpdateInDB != null) {
			   	              Log.e("UpdateCaseScreen", "updateCaseBtnClick  objTagsListUpdateInDB:" +objTagsListUpdateInDB.size());
			   	          }
			   			try 
					    {
							    // Both branches publish the case's current category ID. Phones
							    // also store the picker position plus one, matching the numbering
							    // in categoryMap; position 2 becomes 3.
							    if (SharedVariables.is_tablet_screen) {
							    	SharedVariables.selectCategoryID = objCase
											.getCaseCategoryID();
							    	Log.e("UpdateCaseScreen", "updateCaseBtnClick SharedVariables.selectCategoryID:" +SharedVariables.selectCategoryID);
							    }else{
							    	SharedVariables.selectCategoryID = objCase
											.getCaseCategoryID();
							    	SharedVariables.categoeryindex =categoeryindex + 1;
									Log.e("UpdateCaseScreen", "category inex from update case1:" +SharedVariables.categoeryindex);
									Log.e("UpdateCaseScreen", "category inex from update SharedVariables.selectCategoryID:" +SharedVariables.selectCategoryID);
							    }
					      
						    // Sends the category-update broadcast and resets the shared offset to
						    // 0; a failure here is printed and does not stop the write below.
						    Intent intent = new Intent();
							intent.setAction(SharedVariables.globalContext
									.getString(R.string.sUpdateCategoryBroadCast));
							sendBroadcast(intent);
							SharedVariables.offset = 0;
			
					    } catch (Exception e) {
					    	
					    e.printStackTrace();
					    }
			   			// Passes the updated case, the list position, the added tags and the
			   			// removed links; alertDialogFlag stays false here and onDestroy resets it.
			   			objBLAddCaseScreenOperations.updateCaseInDB(this, objCase, true,position,objTagsListUpdateInDB,objRemoveTagsList);
			   		} 
			   		else 
			   		{	
			   			Log.e("UpdateCaseScreen", "updateCaseBtnClick else update_form_flag:" +update_form_flag);
			   			// Nothing changed, so the screen simply closes.
			   			finish();					
			   		}
		    	   }
		    	   else{
		    		   SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.sClickCaseTitleupdatevalidate), this);
		    	   }
	    		} 
	    		else 
	    		{
	    			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.sClickCasevalidate), this);
	    			// The alert's OK sets alertDialogFlag back, so a corrected update is taken.
	    			UpdateCaseButton.setEnabled(true);
	    		}
		}
		catch (Exception e) 
		{
	    		// Any exception during validation or the update closes the screen.
	    		finish();
	    	}
		
	}//if(alertDialogFlag)
    }//updateCaseBtnClick
    
    /**
     * Function used for hiding keyboard
     * @param view
     */
    public void hideKeyboard(View view)
    {
    		try
		{
    		    // Exceptions, such as one from a null view, are only printed.
    		    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		}
    }//hideKeyboard
    
    /**
     * Function used for hiding keyboard when click on other view
     */
    public void hideKeyboardwhenLayoutClick()
    {
    		// Null until onCreate obtains it; both fields are cleared because either one may hold
    		// focus.
    		if(inputMethodManager!=null)
    		{
    			inputMethodManager.hideSoftInputFromWindow(UpdateTitleEditText.getWindowToken(), 0);
    		        inputMethodManager.hideSoftInputFromWindow(UpdateCaseMemoeditText.getWindowToken(), 0);
    		}
    }//hideKeyboardwhenLayoutClick
    
    /**
     * Checks that the required fields are filled and, when the form was changed,
     * copies the entered values into the case.
     * Returns false if a required field is blank.
     */
    private boolean fieldsValidation() 
    {
    	    boolean val                                                 = true;
    	    // Title and memo are trimmed; the three selector texts come from picker arrays or
    	    // renderUI and are taken as they are.
    	    titleStr                                                    = UpdateTitleEditText.getText().toString().trim();
    	    categoryStr                                                 = UpdateCatgoryEditTxt.getText().toString();
    	    caseStatusStr                                               = UpdateCaseStatusEditTxt.getText().toString();
    	    caseAccessLevelStr                                          = UpdateCaseAcessLevelEditTxt.getText().toString();
    	    memoStr                                                     = UpdateCaseMemoeditText.getText().toString().trim();
    
    	    // Title, category, status and access level must all be non-blank; the memo may be
    	    // empty.
    	    val = StringUtils.isNoneBlank(titleStr,categoryStr ,caseStatusStr ,caseAccessLevelStr);
    	    if (val) 
    	    {
    	    	// A stored null memo never equals the trimmed text (which is at least ""), so in
    	    	// that case this block is skipped and the flag is left as it was.
    	    	if(titleStr.equals(objCase.getCaseTitle()) && memoStr.equals(objCase.getCaseMemo()))
    	    	{
	    	    	    	if((!categoery_spinner_selection_flag) && (!casestatus_spinner_selection_flag) && (!accesslevel_spinner_selection_flag)) {
	    		    			update_form_flag=false;
	    		    	}
    	    	}
    	    	
    	    	// Only runs its loop when tags were added: the first added tag not found among the
    	    	// originals sets the flag true and stops, and an added tag found there sets it
    	    	// false. Matching uses clsTags equality.
    	    	if(objTagsListUpdateInDB!=null){
    	    		for (clsTags objTags : objTagsListUpdateInDB) {
    	    			 Log.e("UpdateCaseScreen", "field valisdation for tags update:"+objTags.toString());
    					if(!tempOriginalTagList.contains(objTags)){
    						update_form_flag=true;
    					    break;
    					}else{
    						 update_form_flag=false;
    					}
    				}
    	    	}
    	    	
    	    	// Any removed link forces an update, whatever the checks above decided.
    	    	if(objRemoveTagsList!=null && objRemoveTagsList.size()>0){
    	    		update_form_flag=true;
    	    	}
	    	    					
			// The flag is a field and is not reset at the start, so a false from an earlier call
			// stays unless the checks above change it.
			if(update_form_flag) {
				objCase.setCaseTitle(titleStr);
				// IDs are taken from the lists at the current picker positions, so the arrays and
				// lists must still be in step.
				objCase.setCaseCategoryID(categoriesList.get(
						categoeryindex).getCategoryID());
				objCase.setCaseStatusID(caseStatusList.get(
						caseStatusindex).getCaseStatusID());
				objCase.setCaseAccessLevelID(AccessLevelList
						.get(accessLevelindex).getAccessLevelID());
				objCase.setCaseMemo(memoStr);

				// Marks the case for upload and stamps both the case and child-entity update times
				// with the current date, converted from BLCommonOperations' date string.
				objCase.setIsCaseUploadPending(true);
				objCase.setCaseUpdatedTimestamp(objBLCommonOperations
						.convertStringToDate(objBLCommonOperations
								.date()));
				objCase.setChildEntityUpdatedTimestamp(objBLCommonOperations
						.convertStringToDate(objBLCommonOperations
				    .date()));
   			}
    
    	    }
    	    else return false;
    	    
    	    
    
        // Only reached when all required fields were filled, so this is true.
        return val; 
    }//fieldsValidation
    
    /**
     * update category dropdown
     */
    public void updateCategoryEdtTxtClick(View v) {
	
	// Reloads the categories if the display array was never built.
	if(arrayStringCategory==null || arrayStringCategory.length==0)
	{
	
		loadAllCategories();
	}
	hideKeyboardwhenLayoutClick();
	
	if (arrayStringCategory != null && arrayStringCategory.length > 0) {
	builder = new AlertDialog.Builder(this);
	
	builder.setTitle(SharedVariables.globalContext.getString(R.string.sClickSelectCaseCategory));
	
	// Same single-choice flow as the status picker; the category position later also feeds
	// SharedVariables.categoeryindex.
	builder.setSingleChoiceItems(
		arrayStringCategory,
		categoeryindex, new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int item) 
		    {
			if(initial_categoery_index!=item)
			{   categoery_spinner_selection_flag=true; } else  { categoery_spinner_selection_flag=false; }
		            UpdateCatgoryEditTxt.setText(arrayStringCategory[item]);
		        categoeryindex=item;
		        dialog.cancel();
		    }
		});
	if (alert == null || !alert.isShowing()) {
	alert = builder.create();
	alert.show();
	
	}
	}

}//updateCategoryEdtTxtClick

public void loadAllCategories(){

	// Replaces the list each time it is called. The array and map are rebuilt only when the result
	// is non-empty, so an empty result keeps any array from before.
	categoriesList = objBLAddCaseScreenOperations.getCategories();
	if (categoriesList != null && categoriesList.size() > 0) {
	arrayStringCategory = new String[categoriesList.size()];
	
	    for (int indx = 0; indx <= categoriesList.size() - 1; indx++) 
	    {
		// Reloading overwrites the map entries for the same IDs.
		arrayStringCategory[indx] = categoriesList.get(indx)
			.getCategoryDisplayText();
		// To add category spinner id and index
		categoryMap.put(categoriesList.get(indx).getCategoryID(),
				indx + 1);
	    }
	}

}

public void loadAllCaseStatusses(){

	// Statuses come from the add-or-update operations object.
	caseStatusList = objBLAddCaseScreenOperations.getCaseStatus();
	if (caseStatusList != null && caseStatusList.size() > 0) {
	arrayStringCaseStatus = new String[caseStatusList.size()];
	
	for (int indx = 0; indx <= caseStatusList.size() - 1; indx++) 
	{
	    arrayStringCaseStatus[indx] = caseStatusList.get(indx).getCaseStatusDisplayText();
	}
	}

}

public void loadAllAccessLevels(){

	// Access levels come from BLCommonOperations instead.
	AccessLevelList = objBLCommonOperations.getAccessLevel();
	if (AccessLevelList != null && AccessLevelList.size() > 0) {
	arrayStringAccessLevelId = new String[AccessLevelList.size()];
	for (int indx = 0; indx <= AccessLevelList.size() - 1; indx++) 
	{
	    arrayStringAccessLevelId[indx] = AccessLevelList.get(indx).getAccessLevelDisplayText();
	}

	}

}



////////////// CASE TAGS /////////////////////////

/**
 * call on close button clicked
 */
public void addCaseCloseBtnOnclick(View v) 
{
    // Both close handlers hide the keyboard and finish, and neither saves anything.
    hideKeyboardwhenLayoutClick();
    finish();
}// addCaseCloseBtnOnclick

/**
 * call on close button clicked
 */
public void updateCaseCloseBtnOnclick(View v) 
{
    hideKeyboardwhenLayoutClick();
    finish();
}// updateCaseCloseBtnOnclick

/**
 * An inner class, so finish() closes the enclosing activity.
 */
public class UpdateCaseScreenReceiver extends BroadcastReceiver 
{

@Override
public void onReceive(Context context, Intent intent) 
{
		String str_action=intent.getAction();
		// The action is checked again so that only the exit broadcast closes the screen.
		if((str_action!=null) && str_action.equals(SharedVariables.globalContext.getString(R.string.EXIT_BrdCst)))
		{
		    finish();
		
		}

}
}

private void loadTags()
{   
	tagList =objBLTagOperations.getAllTags();
	
	if(tagList!=null && tagList.size()>0)
	{   
	    // One slot more than there are tags: entry 0 is the add-new label and tag i goes to i+1 in
	    // capitalized form. Three tags give a length of 4, and picker item 2 maps to
	    // tagList.get(1).
	    arrayStringTags= new String[tagList.size()+1];
	    arrayStringTags[0]=SharedVariables.globalContext.getResources().getString(R.string.addNewTag);
	    for (int indx = 0; indx <= tagList.size()-1; indx++) 
	    { 
	    	arrayStringTags[indx+1] =SharedVariables.capitalize(tagList.get(indx).getTagDescription());
	    }
	     
	}
	else{
		    // With no tags only the add-new entry remains, and it is pre-checked.
		    arrayStringTags= new String[1];
		    arrayStringTags[0]=SharedVariables.globalContext.getResources().getString(R.string.addNewTag);
		    tagIndex=0;
	}
}

/**
 * Inflates one chip for a tag. listTagSize is the tag's index in objSelectedTagsList, and the
 * delete control keeps that tag object so that removal acts on it and not on its text.
 */
public void addOrRemoveTagsFromView(Activity act,final String addTagTxt,int listTagSize){
    title_selected_tags.setVisibility(View.VISIBLE);
    LayoutInflater layoutInflater = act.getLayoutInflater();
	LinearLayout newView = (LinearLayout) layoutInflater.inflate(
			R.layout.tagviewing, null);
	newView.setLayoutParams(new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));
	TextView tagNameTxtView = (TextView) newView
			.findViewById(R.id.edtxtTag);
	tagNameTxtView.setTypeface(SharedVariables.font);
	tagNameTxtView.setText(""+SharedVariables.capitalize(addTagTxt));
	final TextView imgView = (TextView) newView.findViewById(R.id.deleteTag);
	imgView.setTypeface(SharedVariables.font);
	imgView.setTag(objSelectedTagsList.get(listTagSize));
	imgView.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) 
		{
		    // A remove/cancel confirmation; cancel only closes the dialog.
		    final Dialog dialog=SharedVariables.getDialogWithTwoButtons(UpdateCaseScreen.this, getResources().getString(R.string.bodyDeleteTagConfirmationDialog) + " '"+SharedVariables.capitalize(addTagTxt) + "'", SharedVariables.globalContext.getString(R.string.remove), SharedVariables.globalContext.getString(R.string.cancel));
			final Button removeBtn 	      = (Button) dialog.findViewById(R.id.btnRight);
			final Button cancelBtn 	      = (Button) dialog.findViewById(R.id.btnLeft);
			cancelBtn.setOnClickListener(new OnClickListener() {
							
			    public void onClick(View v) 
			    {
				dialog.dismiss();
			    }
							
						
						
			});
			
			removeBtn.setOnClickListener(new OnClickListener() {

								
			    @Override
			    public void onClick(View view) 
			    {
				// v is the delete control from the outer click, so its tag is the tag object of
				// this chip.
				tag_display_layout_form.removeView(newView);
				clsTags objTags = (clsTags) v.getTag();
				
				clsCaseTags objCaseTags=null;
				// Only a saved tag (id above 0) can have a case-tag link, which is looked up by
				// the tag's ID and the case's ID.
				if ( objTags != null && objTags.getId()>0)
				{
				    objCaseTags = objBLCaseTagOperations.getCaseTagByCaseSLnoAndTagSlno((int) objTags.getId().longValue(),(int)objCase.getId().longValue());
				    if (objCaseTags != null) {
					 Log.e("UpdateCaseScreen", "remove objCaseTags:" +objCaseTags.toString());
					 Log.e("UpdateCaseScreen", "if edit case having casetag when remove:" +objCaseTags.toString());
					 	if(objRemoveTagsList==null){
					 		objRemoveTagsList=new ArrayList<clsCaseTags>();
					 	}
					 	// Prevents the same link being queued twice for removal.
					 	if(!objRemoveTagsList.contains(objCaseTags))
					 			objRemoveTagsList.add(objCaseTags);
				    }
				    
				    // Removed from the originals, so re-adding the tag later counts as a new tag
				    // in fieldsValidation.
				    if(tempOriginalTagList!=null && tempOriginalTagList.contains(objTags))
				    {
				    	tempOriginalTagList.remove(objTags);
				    }
				}

				if(objSelectedTagsList!=null && objSelectedTagsList.contains(objTags))
				{
					objSelectedTagsList.remove(objTags);
				}
				if(objTagsListUpdateInDB!=null && objTagsListUpdateInDB.contains(objTags))
				{
					objTagsListUpdateInDB.remove(objTags);
				}
				
				// Hides the section title once the last chip is gone.
				if(objSelectedTagsList.size()<=0){
				    title_selected_tags.setVisibility(View.GONE);
				}
				dialog.dismiss();
			    }
			    
			});
			
		}
	});
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	// The chip is added with LayoutParams of 25×20 on tablet screens and 10×10 otherwise.
	if(SharedVariables.is_tablet_screen)
     {
         
    	       Log.e("UpdateCaseScreen", "SharedVariables.is_tablet_screen:");
         tag_display_layout_form.addView(newView,
	        new ViewGroup.LayoutParams(25, 20));
         Log.e("UpdateCaseScreen", "tag_display_layout_form after:");
      }
     else
     {
         tag_display_layout_form.addView(newView,
	        new ViewGroup.LayoutParams(10, 10));
     }
}

public void caseTagTxtOnClick(View v){
hideKeyboardwhenLayoutClick();
// Builds the tag array if it is missing.
if(arrayStringTags==null || arrayStringTags.length==0)
{
	
	loadTags();
}
if (arrayStringTags != null && arrayStringTags.length > 0) {
Log.e("UpdateCaseScreen", "tag array legnth:"+arrayStringTags.length);
builder = new AlertDialog.Builder(this);
builder.setTitle(R.string.caseTagPickerDialogTitle);
// Opens with the last chosen position checked.
builder.setSingleChoiceItems(arrayStringTags, tagIndex,
		new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	tagIndex=  which;
		    	dialog.cancel();
		    	
		    	// Position 0 with the add-new label opens a text dialog; input is limited to 25
		    	// characters.
		    	if(which==0 && arrayStringTags[which].equalsIgnoreCase(SharedVariables.globalContext.getString(R.string.addNewTag)))
				{
					
				    final Dialog customdialog=SharedVariables.getAlertDialogWithEditText(UpdateCaseScreen.this, SharedVariables.globalContext.getString(R.string.addNewTagDialogTitle));
		    			final 	Button btn_AddNewTag=(Button)customdialog.findViewById(R.id.loginAlertDialogButton);
		    			final 	EditText edtTxt_addNewTag=(EditText) customdialog.findViewById(R.id.loginAlertDialogEditText);
		    			edtTxt_addNewTag.setFilters(new InputFilter[] {new InputFilter.LengthFilter(25)});
		    			btn_AddNewTag.setOnClickListener(new OnClickListener() {
						
		    				@Override
		    				public void onClick(View v) {
		    					// The "empID" preference is recorded as the new tag's creator,
		    					// with 0 when it is missing.
		    					int empId= SharedVariables.sharedPrefDate.getInt("empID", 0);
		    					Log.e("UpdateCaseScreen", "new tag empID:"+empId);
		    					String new_tag_title=edtTxt_addNewTag.getText().toString().trim();
		    					// Blank input adds nothing, but the dialog is still dismissed
		    					// below.
		    					if(StringUtils.isNotBlank(new_tag_title))
		    					{
		    						boolean istagExist=true;
		    						// When a tag with this description exists, it is reused unless
		    						// a selected tag already has the same description (ignoring
		    						// case), in which case a message is shown instead.
		    						clsTags objTags=objBLTagOperations.getTagByDescription(new_tag_title);
		    						if (objTags != null) {
								        	Log.e("UpdateCaseScreen", "tag exist based on tagdesc like:"+objTags.toString());
								        	for(int slectedTagIndex=0;slectedTagIndex<objSelectedTagsList.size();slectedTagIndex++)
						    		                {
									            if(objSelectedTagsList.get(slectedTagIndex).getTagDescription().equalsIgnoreCase(new_tag_title))
									            {
									            	istagExist=false;
									            	SharedVariables.showAlertMessage(SharedVariables.globalContext.getResources().getString(R.string.tagValidationMessage), UpdateCaseScreen.this);
									            	break;
									            }
							                    }
							                    if(istagExist)
							                    {
							                    objSelectedTagsList.add(objTags);
	    									if(objTagsListUpdateInDB!=null){
	    										objTagsListUpdateInDB.add(objTags);
	    									}
	    									
							                    addOrRemoveTagsFromView(UpdateCaseScreen.this, new_tag_title, objSelectedTagsList.size() - 1);
							                    }
								            }
								        else{
		    						
		    						
		    						// New tags start with ID 0. A positive returned serial number
		    						// means the insert worked: the ID is set, the chip is drawn,
		    						// and loadTags rebuilds the picker so it includes the new tag.
		    						objTags=new clsTags(0L,0,new_tag_title, empId, true, objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()), objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
		    						long tagSlno=objBLTagOperations.insertTagToDB(UpdateCaseScreen.this,objTags);
		    						 Log.e("UpdateCaseScreen", "new tag add slno:"+tagSlno);
		    						if(tagSlno>0)
		    						{     objTags.setId(tagSlno);
		                                objSelectedTagsList.add(objTags);
		    									if(objTagsListUpdateInDB!=null){
		    									objTagsListUpdateInDB.add(objTags);
		    									}
		    									
							          addOrRemoveTagsFromView(UpdateCaseScreen.this, new_tag_title, objSelectedTagsList.size()-1);
		    						    loadTags();
		    						}
		    						else{
		    							// The insert returned 0 or less, so nothing is added.
		    							Toast.makeText(UpdateCaseScreen.this.getApplicationContext(), "add tag failed", Toast.LENGTH_SHORT).show();
		    						}
		    					}
		    				}
		    					customdialog.dismiss();
		    				}
					    
		    			});
				}
				else{
				    	// Picker positions are offset by the add-new entry, so position which maps
				    	// to tagList element which-1.
				    	clsTags objTags=tagList.get(which-1);
				    Log.e("UpdateCaseScreen", "added string is:"+objTags.toString());
						// A tag already selected is not added twice; a message is shown instead.
						if(!objSelectedTagsList.contains(objTags)){
							Log.e("UpdateCaseScreen", "if select tag string is:"+objTags.toString());
							objSelectedTagsList.add(objTags);
							if(objTagsListUpdateInDB!=null){
								objTagsListUpdateInDB.add(objTags);
							}
	
							addOrRemoveTagsFromView(UpdateCaseScreen.this, objTags.getTagDescription(),
									objSelectedTagsList.size() - 1);
						}else{
							Log.e("UpdateCaseScreen", "else select tag string is:"+objTags.toString());
							SharedVariables.showAlertMessage(getString(R.string.msgTagselected), UpdateCaseScreen.this);
						}
				}
		    	
		    	// Posted so that the scroll runs after the new chip is laid out, bringing it into
		    	// view.
		    	updateCaseScrolview.post(new Runnable() {         
	                   public void run() { 
	                   	updateCaseScrolview.fullScroll(ScrollView.FOCUS_DOWN);
	                    }
	               });
			}});
// Same shared-dialog guard as the other pickers.
if (alert == null || !alert.isShowing()) {
	alert = builder.create();
	alert.show();
	
	}
}
}
	


} // end class
