package com.gallerex.dharani.android.presentationlayer.tablet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateBussinessAddressScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCasePersonScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateChargeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateEventScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateFileScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateMemoScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdatePersonAddressScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCaseActivitiesOperations;
import com.gallerex.dharani.android.businesslayer.BLCasePlaceLinkOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLHoursSpentOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersonWithLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.ClsCasePlaceWithLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.presentationlayer.AddBussinessAddressScreen;
import com.gallerex.dharani.android.presentationlayer.AddCasePersonAddressScreen;
import com.gallerex.dharani.android.presentationlayer.AddHourNoteScreen;
import com.gallerex.dharani.android.presentationlayer.CreditsListScreen;
import com.gallerex.dharani.android.presentationlayer.DocketViewScreen;
import com.gallerex.dharani.android.presentationlayer.FileDownloadingScreen;
import com.gallerex.dharani.android.presentationlayer.FuturePaymentsListScreen;
import com.gallerex.dharani.android.presentationlayer.InvoicesListScreen;
import com.gallerex.dharani.android.presentationlayer.ShowImageFileScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCaseBusinessAddressScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCasePersonAddressScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCasePersonScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateChargesScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateEventScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateHourSpentScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateMemoScreen;
import com.gallerex.dharani.android.presentationlayer.UpdatePlaceScreen;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogTwoButtonsClickInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.CipherInputStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class ClientDetailsFragment extends Fragment {
    private List<clsAttorneyAssignment> AttorneyArryList;
    private List<clsHoursSpent> CaseHourSpentArryList;
    private List<clsCharge> ChargeArryList;
    private List<clsEvent> EventArryList;
    private List<clsFile> FileArryList;
    private List<clsMemo> MemoArryList;
    private int attorneyCount;
    private BLPreferencesOperations blPreferencesOperations;
    private int caseActivitiesCount;
    private int caseHourPlusHoursCount;
    private int casepersonPlusPersonAddressCount;
    private int chargesCount;
    private String[] dateSelectArray;
    private int dateSelectIndex;
    private String emailAddressForEmailClickRequest;
    private String[] entityTableArray;
    private int entityTableSelectIndex;
    private int eventsCount;
    private int filesCount;
    private int memosCount;
    private List<Object> mergeList;
    private BLCaseActivitiesOperations objBLCaseActivitiesOperations;
    private BLCommonOperations objBLCommonOperations;
    private List<clsActivity> objCaseActivitiesList;
    private Map<Integer, List<Object>> subList;
    private ExpAdapter.ViewHolder holder = null;
    private Dialog dialog = null;
    private File f = null;
    private Map<Integer, String> casePersonAddressMapingPositionsMap = new HashMap<>();
    private Map<Integer, List<clsHoursNotes>> hoursListMap = new HashMap<>();
    private Map<Integer, String> caseHoursMapingPositionsMap = new HashMap<>();
    private BLHoursSpentOperations objBlHoursSpentOperations = new BLHoursSpentOperations();
    private int paymentplancount = 0;
    private int creditcount = 0;
    private int paymentCount = 0;
    private int invoiceCount = 0;
    private TextView attorneyStatus = null;
    private Bundle bundle = null;
    private clsCase objCase = null;
    private String dateSelectStr = "";
    private String entityNameStr = "";
    private String previousSelectedDateStr = "";
    private String previousSelectEntityNameStr = "";

    public class ExpAdapter extends BaseExpandableListAdapter {
        private final Context myContext;

        @Override
        @SuppressLint("InflateParams")
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            try {
                View rowView;
                if (convertView == null) {

                    rowView = LayoutInflater.from(myContext).inflate(2130968640, null, true);

                    holder = new ViewHolder();
                    holder.paymentallchildsrowmainlayout = (RelativeLayout) rowView.findViewById(2131690465);
                    holder.invoiceListButton = (Button) rowView.findViewById(2131690468);
                    holder.invoiceListButton.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.paymentsListButton = (Button) rowView.findViewById(2131690472);
                    holder.paymentsListButton.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.futurePaymentsListButton = (Button) rowView.findViewById(2131690480);
                    holder.futurePaymentsListButton.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.creditListButton = (Button) rowView.findViewById(2131690476);
                    holder.creditListButton.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.invoicesLayoutOnClick = (RelativeLayout) rowView.findViewById(2131690467);
                    holder.paymentsLayoutOnClick = (RelativeLayout) rowView.findViewById(2131690471);
                    holder.futurePaymentsLayoutOnClick = (RelativeLayout) rowView.findViewById(2131690479);
                    holder.creditsLayoutOnClick = (RelativeLayout) rowView.findViewById(2131690475);

                    holder.invoices_notif_textView = (TextView) rowView.findViewById(2131690470);
                    holder.payments_notif_textView = (TextView) rowView.findViewById(2131690473);
                    holder.future_payments_notif_textView = (TextView) rowView.findViewById(2131690482);
                    holder.credits_notif_textView = (TextView) rowView.findViewById(2131690478);

                    holder.invoices_textView = (TextView) rowView.findViewById(2131690469);
                    holder.invoices_textView.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.payments_collected_textView = (TextView) rowView.findViewById(2131690474);
                    holder.payments_collected_textView.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.future_payments_textView = (TextView) rowView.findViewById(2131690481);
                    holder.future_payments_textView.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.credits_textView = (TextView) rowView.findViewById(2131690477);
                    holder.credits_textView.setTypeface(SharedVariables.font, Typeface.BOLD);

                    Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/myriad.ttf");
                    if (tf != null) {
                        holder.invoices_notif_textView.setTypeface(tf);
                        holder.payments_notif_textView.setTypeface(tf);
                        holder.future_payments_notif_textView.setTypeface(tf);
                        holder.credits_notif_textView.setTypeface(tf);

                        holder.invoices_notif_textView.setShadowLayer(1, 1, 1, Color.parseColor("#efeded"));
                        holder.payments_notif_textView.setShadowLayer(1, 1, 1, Color.parseColor("#efeded"));
                        holder.future_payments_notif_textView.setShadowLayer(1, 1, 1, Color.parseColor("#efeded"));
                        holder.credits_notif_textView.setShadowLayer(1, 1, 1, Color.parseColor("#efeded"));
                    }

                    holder.fffmemolayout = (RelativeLayout) rowView.findViewById(2131690391);

                    holder.nochildlayout = (LinearLayout) rowView.findViewById(2131690491);
                    holder.nochildtextview = (TextView) rowView.findViewById(2131690492);
                    holder.nochildtextview.setTypeface(SharedVariables.font);

                    holder.personaddress_row_root = (LinearLayout) rowView.findViewById(2131690339);
                    holder.getMapLayout = (LinearLayout) rowView.findViewById(2131690340);
                    holder.casePersonMainLinearLayout = (LinearLayout) rowView.findViewById(2131689780);
                    holder.attorneymainlinearlayout = (LinearLayout) rowView.findViewById(2131690363);
                    holder.charge_row_root = (LinearLayout) rowView.findViewById(2131690366);
                    holder.memo_row_root = (LinearLayout) rowView.findViewById(2131690379);
                    holder.file_row_root = (LinearLayout) rowView.findViewById(2131690396);
                    holder.event_row_root = (LinearLayout) rowView.findViewById(2131690408);
                    holder.place_row_root = (LinearLayout) rowView.findViewById(2131690416);
                    holder.allchildsrowmainlayout = (LinearLayout) rowView.findViewById(2131690338);

                    holder.casePdfUrlLinkButton = (Button) rowView.findViewById(2131690390);

                    holder.casePersonEmailImage = (ImageView) rowView.findViewById(2131689782);
                    holder.emailTxtView = (TextView) rowView.findViewById(2131689739);
                    holder.emailTxtView.setTypeface(SharedVariables.font);

                    holder.casePersonFrstLastNameTxtViw = (TextView) rowView.findViewById(2131689734);
                    holder.casePersonFrstLastNameTxtViw.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.relationshipTxtView = (TextView) rowView.findViewById(2131689737);
                    holder.relationshipTxtView.setTypeface(SharedVariables.font);

                    holder.r00t = (TextView) rowView.findViewById(2131689743);
                    holder.r01t = (TextView) rowView.findViewById(2131689746);
                    holder.r10t = (TextView) rowView.findViewById(2131689749);
                    holder.r11t = (TextView) rowView.findViewById(2131689752);
                    holder.r20t = (TextView) rowView.findViewById(2131689755);

                    holder.r00i = (ImageView) rowView.findViewById(2131689742);
                    holder.r01i = (ImageView) rowView.findViewById(2131689745);
                    holder.r10i = (ImageView) rowView.findViewById(2131689748);
                    holder.r11i = (ImageView) rowView.findViewById(2131689751);
                    holder.r20i = (ImageView) rowView.findViewById(2131689754);

                    holder.r10i_mobile = (ImageView) rowView.findViewById(2131689784);
                    holder.r10i_mobile1 = (ImageView) rowView.findViewById(2131689785);
                    holder.r11i_mobile1 = (ImageView) rowView.findViewById(2131689783);

                    holder.r00v = rowView.findViewById(2131689741);
                    holder.r01v = rowView.findViewById(2131689744);
                    holder.r10v = rowView.findViewById(2131689747);
                    holder.r11v = rowView.findViewById(2131689750);
                    holder.r20v = rowView.findViewById(2131689753);

                    holder.addCasePersonAddressBtn = (Button) rowView.findViewById(2131689776);
                    holder.addCasePersonAddressBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.addCasePersonAddressBtn.setTextColor(Color.parseColor("#757575"));
                    holder.addCasePersonAddressBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.casePersonEdtBtn = (Button) rowView.findViewById(2131689764);
                    holder.casePersonEdtBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.casePersonEdtBtn.setTextColor(Color.parseColor("#757575"));
                    holder.casePersonEdtBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.casePersonDeleteBtn = (Button) rowView.findViewById(2131689765);
                    holder.casePersonDeleteBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.casePersonDeleteBtn.setTextColor(Color.parseColor("#757575"));
                    holder.casePersonDeleteBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.casePersonManImage = (ImageView) rowView.findViewById(2131689733);
                    holder.img_relation_ship = (ImageView) rowView.findViewById(2131689781);

                    holder.LicenceNumberStateTxtViw = (TextView) rowView.findViewById(2131689735);
                    holder.LicenceNumberStateTxtViw.setTypeface(SharedVariables.font);
                    holder.RelationshipImage = (ImageView) rowView.findViewById(2131691177);

                    // ------------ person / business address child ------------//
                    holder.textViewAddressTitle = (TextView) rowView.findViewById(2131690343);
                    holder.textViewAddressTitle.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.textViewAddres1Addres2 = (TextView) rowView.findViewById(2131690344);
                    holder.textViewAddres1Addres2.setTypeface(SharedVariables.font);

                    holder.textViewCityStateZip = (TextView) rowView.findViewById(2131690345);
                    holder.textViewCityStateZip.setTypeface(SharedVariables.font);
                    holder.textViewMemo = (TextView) rowView.findViewById(2131690359);
                    holder.textViewMemo.setTypeface(SharedVariables.font);

                    holder.editBtnChild = (Button) rowView.findViewById(2131690361);
                    holder.editBtnChild.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.editBtnChild.setTextColor(Color.parseColor("#757575"));
                    holder.editBtnChild.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.editDeleteChild = (Button) rowView.findViewById(2131690362);
                    holder.editDeleteChild.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.editDeleteChild.setTextColor(Color.parseColor("#757575"));
                    holder.editDeleteChild.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.paPhonesView = rowView.findViewById(2131690346);
                    holder.paR00v = rowView.findViewById(2131690348);
                    holder.paR01v = rowView.findViewById(2131690352);
                    holder.paR10v = rowView.findViewById(2131690356);

                    holder.paR00i = (ImageView) rowView.findViewById(2131690349);
                    holder.paR01i = (ImageView) rowView.findViewById(2131690353);
                    holder.paR10i = (ImageView) rowView.findViewById(2131690357);

                    holder.r1i_mobile = (ImageView) rowView.findViewById(2131690350);
                    holder.r1i_mobile1 = (ImageView) rowView.findViewById(2131690354);

                    holder.paR00t = (TextView) rowView.findViewById(2131690351);
                    holder.paR00t.setTypeface(SharedVariables.font);
                    holder.paR01t = (TextView) rowView.findViewById(2131690355);
                    holder.paR01t.setTypeface(SharedVariables.font);
                    holder.paR10t = (TextView) rowView.findViewById(2131690358);
                    holder.paR10t.setTypeface(SharedVariables.font);

                    holder.attorneyname = (TextView) rowView.findViewById(2131690364);
                    holder.attorneyname.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.attorneyStatus = (TextView) rowView.findViewById(2131690365);
                    holder.attorneyStatus.setTypeface(SharedVariables.font);

                    // -------------charge child view -------------//
                    holder.chargeViolationNumber = (TextView) rowView.findViewById(2131690368);
                    holder.chargeViolationNumber.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.chargeViolationDescriptionVoilationDate = (TextView) rowView.findViewById(2131690371);
                    holder.chargeViolationDescriptionVoilationDate.setTypeface(SharedVariables.font);

                    holder.chargeViolationNumberlayout = (LinearLayout) rowView.findViewById(2131690367);
                    holder.chargeMemolayout = (LinearLayout) rowView.findViewById(2131690373);
                    holder.chargeDescriptionlayout = (LinearLayout) rowView.findViewById(2131690369);

                    holder.chargeMemo = (TextView) rowView.findViewById(2131690375);
                    holder.chargeMemo.setTypeface(SharedVariables.font);

                    holder.chargeEditBtn = (Button) rowView.findViewById(2131690378);
                    holder.chargeEditBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.chargeEditBtn.setTextColor(Color.parseColor("#757575"));
                    holder.chargeEditBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.chargeDeleteBtn = (Button) rowView.findViewById(2131690377);
                    holder.chargeDeleteBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.chargeDeleteBtn.setTextColor(Color.parseColor("#757575"));
                    holder.chargeDeleteBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.chargeViolationFine = (TextView) rowView.findViewById(2131690372);
                    holder.chargeViolationFine.setTypeface(SharedVariables.font);

                    // ------------memo child-----------//
                    holder.memoaddedbytextlayout = (LinearLayout) rowView.findViewById(2131690380);
                    holder.memoaddedbydatelayout = (LinearLayout) rowView.findViewById(2131690385);

                    holder.memoEmpNameTxtViw = (TextView) rowView.findViewById(2131690383);

                    holder.memoattorneyStatus = (TextView) rowView.findViewById(2131690384);
                    holder.memoattorneyStatus.setTypeface(SharedVariables.font);

                    holder.memoAddedDatetxtViw = (TextView) rowView.findViewById(2131690387);
                    holder.memoTextTxtViw = (TextView) rowView.findViewById(2131690389);
                    holder.memoMoreBtn = (Button) rowView.findViewById(2131690392);
                    holder.memoEditBtn = (Button) rowView.findViewById(2131690393);
                    holder.memodeleteimage = (Button) rowView.findViewById(2131690394);

                    holder.memoEmpNameTxtViw.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.memoAddedDatetxtViw.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.memoTextTxtViw.setTypeface(SharedVariables.font);
                    holder.memoMoreBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.memoMoreBtn.setTextColor(Color.parseColor("#757575"));
                    holder.memoMoreBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.memoEditBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.memoEditBtn.setTextColor(Color.parseColor("#757575"));
                    holder.memoEditBtn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);
                    holder.memodeleteimage.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.memodeleteimage.setTextColor(Color.parseColor("#757575"));
                    holder.memodeleteimage.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.memoimageView1 = (ImageView) rowView.findViewById(2131690381);

                    // --------File child---------//
                    holder.fileaddedbytext = (TextView) rowView.findViewById(2131690399);
                    holder.fileaddedbytext.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.fileattorneyStatus = (TextView) rowView.findViewById(2131690400);
                    holder.fileattorneyStatus.setTypeface(SharedVariables.font);

                    holder.addedPersonIcon = (ImageView) rowView.findViewById(2131690067);

                    holder.fileaddedbydate = (TextView) rowView.findViewById(2131690403);
                    holder.fileaddedbydate.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.files_delete = (Button) rowView.findViewById(2131690407);
                    holder.files_delete.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.files_delete.setTextColor(Color.parseColor("#757575"));
                    holder.files_delete.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.filename = (TextView) rowView.findViewById(2131690406);
                    holder.filename.setTypeface(SharedVariables.font);

                    holder.docTypeImgView = (ImageView) rowView.findViewById(2131690405);

                    holder.fileaddedbytextlayout = (LinearLayout) rowView.findViewById(2131690397);
                    holder.fileaddedbydatelayout = (LinearLayout) rowView.findViewById(2131690401);
                    holder.filenamelayout = (LinearLayout) rowView.findViewById(2131690404);
                    holder.fileimageView1 = (ImageView) rowView.findViewById(2131690398);

                    // -------------event child-------------//
                    holder.eventTitle = (TextView) rowView.findViewById(2131690409);
                    holder.eventTitle.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.eventMemo = (TextView) rowView.findViewById(2131690412);
                    holder.eventMemo.setTypeface(SharedVariables.font);

                    holder.eventDateTime = (TextView) rowView.findViewById(2131690410);
                    holder.eventDateTime.setTypeface(SharedVariables.font);

                    holder.eventeditimage = (Button) rowView.findViewById(2131690415);
                    holder.eventeditimage.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.eventeditimage.setTextColor(Color.parseColor("#757575"));
                    holder.eventeditimage.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.eventdeleteimage = (Button) rowView.findViewById(2131690414);
                    holder.eventdeleteimage.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.eventdeleteimage.setTextColor(Color.parseColor("#757575"));
                    holder.eventdeleteimage.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.eventmemolayout = (LinearLayout) rowView.findViewById(2131690411);

                    // ------------place child view--------------//
                    holder.placename = (TextView) rowView.findViewById(2131690419);
                    holder.placename.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.placeCityStateZip = (TextView) rowView.findViewById(2131690433);
                    holder.placeCityStateZip.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.placeMemo = (TextView) rowView.findViewById(2131690434);
                    holder.placeMemo.setTypeface(SharedVariables.font);

                    holder.getBusinessMapLayout = (LinearLayout) rowView.findViewById(2131689756);

                    holder.busAddLine = (TextView) rowView.findViewById(2131689758);
                    holder.busAddLine.setTypeface(SharedVariables.font);

                    holder.busAddress = (TextView) rowView.findViewById(2131689759);
                    holder.busAddress.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.busAddCountry = (TextView) rowView.findViewById(2131689760);
                    holder.busAddCountry.setTypeface(SharedVariables.font);

                    holder.ff0i = (ImageView) rowView.findViewById(2131690422);
                    holder.ff1i = (ImageView) rowView.findViewById(2131690425);
                    holder.ff2i = (ImageView) rowView.findViewById(2131690428);

                    holder.ff0v = rowView.findViewById(2131690421);
                    holder.ff1v = rowView.findViewById(2131690424);
                    holder.ff2v = rowView.findViewById(2131690427);

                    holder.ff0t = (TextView) rowView.findViewById(2131690423);
                    holder.ff1t = (TextView) rowView.findViewById(2131690426);
                    holder.ff2t = (TextView) rowView.findViewById(2131690429);

                    holder.placeTitleLayout = (LinearLayout) rowView.findViewById(2131690417);

                    holder.is_court_place_icon = (ImageView) rowView.findViewById(2131690418);

                    holder.placeeditimage = (Button) rowView.findViewById(2131690436);
                    holder.placeeditimage.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.placeeditimage.setTextColor(Color.parseColor("#757575"));
                    holder.placeeditimage.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.placedeleteimage = (Button) rowView.findViewById(2131690437);
                    holder.placedeleteimage.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.placedeleteimage.setTextColor(Color.parseColor("#757575"));
                    holder.placedeleteimage.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.ffPhoneMainView = rowView.findViewById(2131690420);

                    // ---------------Hours Spent child --------------//
                    holder.approvedByTxtView = (TextView) rowView.findViewById(2131690454);
                    holder.approvedByTxtView.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.approvedBy = (TextView) rowView.findViewById(2131690453);
                    holder.approvedBy.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.approvedByTxtViewStatus = (TextView) rowView.findViewById(2131690455);
                    holder.approvedByTxtViewStatus.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.hourslayout = (LinearLayout) rowView.findViewById(2131690438);

                    holder.hoursfrom = (TextView) rowView.findViewById(2131690446);
                    holder.hoursfrom.setTypeface(SharedVariables.font);
                    holder.hoursto = (TextView) rowView.findViewById(2131690449);
                    holder.hoursto.setTypeface(SharedVariables.font);
                    holder.haddnotslayout = (LinearLayout) rowView.findViewById(2131690460);

                    holder.edit = (Button) rowView.findViewById(2131690458);
                    holder.edit.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.edit.setTextColor(Color.parseColor("#757575"));
                    holder.edit.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.hours_delete = (Button) rowView.findViewById(2131690457);
                    holder.hours_delete.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.hours_delete.setTextColor(Color.parseColor("#757575"));
                    holder.hours_delete.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.addnotes = (Button) rowView.findViewById(2131690459);
                    holder.addnotes.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.addnotes.setTextColor(Color.parseColor("#757575"));
                    holder.addnotes.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.hoursnotes = (TextView) rowView.findViewById(2131690464);
                    holder.hoursnotes.setTypeface(SharedVariables.font);

                    holder.hoursImageView = (ImageView) rowView.findViewById(2131690440);
                    holder.hoursNameTxtView = (TextView) rowView.findViewById(2131690441);
                    holder.hoursNameTxtView.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.hoursattorneyStatus = (TextView) rowView.findViewById(2131690442);
                    holder.hoursattorneyStatus.setTypeface(SharedVariables.font);
                    holder.hoursattorneyStatus = (TextView) rowView.findViewById(2131690442);
                    holder.hoursattorneyStatus.setTypeface(SharedVariables.font);
                    holder.hours_Approve = (Button) rowView.findViewById(2131690450);
                    holder.hours_Approve.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder.hours_Approve.setTextColor(Color.parseColor("#757575"));
                    holder.hours_Approve.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);

                    holder.hoursFromTxtvw = (TextView) rowView.findViewById(2131690445);
                    holder.hoursFromTxtvw.setTypeface(SharedVariables.font);

                    holder.hoursToTxtvw = (TextView) rowView.findViewById(2131690448);
                    holder.hoursToTxtvw.setTypeface(SharedVariables.font);

                    holder.totalHours = (TextView) rowView.findViewById(2131690452);
                    holder.totalHours.setTypeface(SharedVariables.font);

                    holder.notesadded = (TextView) rowView.findViewById(2131690462);
                    holder.notesadded.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.notesaddedby = (TextView) rowView.findViewById(2131690461);
                    holder.notesaddedby.setTypeface(SharedVariables.font, Typeface.BOLD);

                    holder.notesStatus = (TextView) rowView.findViewById(2131690463);
                    holder.notesStatus.setTypeface(SharedVariables.font);

                    // --------------------Case Activities child -------------------//
                    holder.select_date_view = (TextView) rowView.findViewById(2131690485);
                    holder.select_date_view.setTypeface(SharedVariables.font);
                    holder.select_date_view.setTextColor(getResources().getColor(2131558457));
                    holder.select_date_view.setHintTextColor(getResources().getColor(2131558457));

                    holder.select_entity_name_view = (TextView) rowView.findViewById(2131690486);
                    holder.select_entity_name_view.setTypeface(SharedVariables.font);
                    holder.select_entity_name_view.setTextColor(getResources().getColor(2131558457));
                    holder.select_entity_name_view.setHintTextColor(getResources().getColor(2131558457));

                    holder.getActivitiesSearchButton = (Button) rowView.findViewById(2131690487);

                    holder.caseActivitiesChildRowLayout = (LinearLayout) rowView.findViewById(2131690483);

                    holder.case_activities_desc = (TextView) rowView.findViewById(2131690490);
                    holder.case_activities_select_layout = (LinearLayout) rowView.findViewById(2131690484);

                    holder.case_activities_row_Layout = (LinearLayout) rowView.findViewById(2131690488);

                    holder.img_fax_date = (ImageView) rowView.findViewById(2131690489);

                    rowView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    rowView = convertView;
                }

                switch (groupPosition) {

                    case 0:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (casepersonPlusPersonAddressCount == 0) {

                            holder.allchildsrowmainlayout.setBackgroundResource(2130837619);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231416));

                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);
                            // map values are either "mergeListIndex" or "subListKey&subListIndex"
                            if (!(casePersonAddressMapingPositionsMap.get(childPosition).contains("&"))) {
                                if (childPosition == casepersonPlusPersonAddressCount - 1) {
                                    holder.allchildsrowmainlayout.setBackgroundResource(2130837619);
                                } else {
                                    holder.allchildsrowmainlayout.setBackgroundResource(2130837618);
                                }

                                final int casePersonPosition = Integer
                                        .parseInt(casePersonAddressMapingPositionsMap.get(childPosition));

                                holder.personaddress_row_root.setVisibility(View.GONE);
                                holder.casePersonMainLinearLayout.setVisibility(View.VISIBLE);
                                holder.attorneymainlinearlayout.setVisibility(View.GONE);
                                holder.charge_row_root.setVisibility(View.GONE);
                                holder.memo_row_root.setVisibility(View.GONE);
                                holder.file_row_root.setVisibility(View.GONE);
                                holder.event_row_root.setVisibility(View.GONE);
                                holder.place_row_root.setVisibility(View.GONE);
                                holder.hourslayout.setVisibility(View.GONE);
                                holder.haddnotslayout.setVisibility(View.GONE);
                                holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                                if (mergeList.get(casePersonPosition) instanceof ClsCasePersonWithLink) {

                                    holder.getBusinessMapLayout.setVisibility(View.GONE);
                                    final ClsCasePersonWithLink objClsCasePersonwithLink = (ClsCasePersonWithLink) mergeList
                                            .get(casePersonPosition);
                                    final clsCasePerson temCasePerson = objClsCasePersonwithLink.getObjClsCasePerson();

                                    final ClsCasePersons_CasesLink tempCasePersonLink = objClsCasePersonwithLink
                                            .getObjClsCasePersons_CasesLink();

                                    Log.e("ClientDetailsFragment",
                                            "list childview contact temCasePerson:" + temCasePerson.toString());

                                    Log.e("ClientDetailsFragment",
                                            "list childview contact casePersonPosition:" + casePersonPosition);

                                    Log.e("ClientDetailsFragment",
                                            "list childview contact date:"
                                                    + objBLCommonOperations.convertDateToString(temCasePerson
                                                            .getPersonUpdatedTimestamp()));

                                    holder.addCasePersonAddressBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (blPreferencesOperations.ifUserCan(504)) {
                                                    Intent i = new Intent(getActivity(), AddCasePersonAddressScreen.class);
                                                    Bundle b = new Bundle();
                                                    b.putInt("PersonAddressPersonID", temCasePerson.getPersonID());
                                                    b.putLong("PersonAddressPersonSLNO", temCasePerson.getId());
                                                    i.putExtras(b);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivityForResult(i, 10);
                                                } else {
                                                    SharedVariables.showAlertMessage(
                                                            SharedVariables.globalContext.getString(2131230887),
                                                            getActivity());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    holder.casePersonDeleteBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (blPreferencesOperations.ifUserCan(504)) {
                                                if (dialog == null || !dialog.isShowing()) {
                                                    final BLAddOrUpdateCasePersonScreenOperations objblAddORUpdateCasePersonScreenOperations = new BLAddOrUpdateCasePersonScreenOperations();
                                                    final boolean deletedStatus = objblAddORUpdateCasePersonScreenOperations
                                                            .checkIfCasePersonLinkDeleted(tempCasePersonLink.getId());

                                                    holder.casePersonDeleteBtn.setClickable(false);
                                                    dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                            getActivity(),
                                                            getResources().getString(2131230779),
                                                            SharedVariables.globalContext.getString(2131231713),
                                                            SharedVariables.globalContext.getString(2131231342),
                                                            new LPDialogTwoButtonsClickInterface() {

                                                                @Override
                                                                public void cancelButtonClick(DialogInterface dialog, int id) {
                                                                    Log.e("ClientDetailsFragment",
                                                                            "dialog contains object cancel button clicked");
                                                                    dialog.dismiss();
                                                                    if (holder != null && holder.casePersonDeleteBtn != null) {
                                                                        holder.casePersonDeleteBtn.setClickable(true);
                                                                    }
                                                                }

                                                                @Override
                                                                public void continueButtonClick(DialogInterface dialog, int id) {
                                                                    Log.e("ClientDetailsFragment",
                                                                            "dialog contains object continue button clicked");
                                                                    dialog.dismiss();
                                                                    if (!deletedStatus) {
                                                                        tempCasePersonLink.setIsCasePersonDeleted(true);
                                                                        tempCasePersonLink.setIsCasePersonUploadPending(true);
                                                                        Date upatedDate = objBLCommonOperations
                                                                                .convertStringToDate(objBLCommonOperations.date());
                                                                        tempCasePersonLink.setCasePersonUpdatedTimestamp(upatedDate);
                                                                        objblAddORUpdateCasePersonScreenOperations.updtaeCasePersonInDB(
                                                                                getActivity(), tempCasePersonLink, null, false);
                                                                    }
                                                                }
                                                            });
                                                }
                                            } else {
                                                SharedVariables.showAlertMessage(
                                                        SharedVariables.globalContext.getString(2131230887),
                                                        getActivity());
                                            }
                                        }
                                    });

                                    holder.casePersonEdtBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (blPreferencesOperations.ifUserCan(504)) {
                                                    Intent i = new Intent(getActivity(), UpdateCasePersonScreen.class);
                                                    Bundle b = new Bundle();
                                                    b.putParcelable("objclsCasePerson", temCasePerson);
                                                    b.putParcelable("objclsCasePersonLink", tempCasePersonLink);
                                                    i.putExtras(b);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivityForResult(i, 10);
                                                } else {
                                                    SharedVariables.showAlertMessage(
                                                            SharedVariables.globalContext.getString(2131230887),
                                                            getActivity());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    if (temCasePerson.getPersonEmailAddress() != null) {
                                        if (temCasePerson.getPersonEmailAddress().length() > 0) {
                                            holder.casePersonEmailImage.setVisibility(View.VISIBLE);
                                            holder.emailTxtView.setVisibility(View.VISIBLE);

                                            SpannableString content = new SpannableString(
                                                    temCasePerson.getPersonEmailAddress());
                                            content.setSpan(new UnderlineSpan(), 0,
                                                    temCasePerson.getPersonEmailAddress().length(), 0);
                                            holder.emailTxtView.setText(content);
                                        } else {
                                            holder.casePersonEmailImage.setVisibility(View.GONE);
                                            holder.emailTxtView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        holder.casePersonEmailImage.setVisibility(View.GONE);
                                        holder.emailTxtView.setVisibility(View.GONE);
                                    }

                                    holder.emailTxtView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Log.e("ClientDetailFragment", "email click");
                                            emailAddressForEmailClickRequest = temCasePerson.getPersonEmailAddress();
                                            objBLCommonOperations.emailAddressClick(getActivity(),
                                                    emailAddressForEmailClickRequest);
                                        }
                                    });

                                    if (StringUtils.isNotBlank(temCasePerson.getPersonGender())) {
                                        if (temCasePerson.getPersonGender().substring(0, 1).equalsIgnoreCase("M")) {
                                            holder.casePersonManImage.setImageResource(2130837820);
                                            holder.casePersonManImage.setVisibility(View.VISIBLE);
                                        } else {
                                            if (temCasePerson.getPersonGender().substring(0, 1).equalsIgnoreCase("F")) {
                                                holder.casePersonManImage.setImageResource(2130837723);
                                                holder.casePersonManImage.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.casePersonManImage.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        holder.casePersonManImage.setVisibility(View.GONE);
                                    }

                                    // ---------- person name ---------//
                                    String firstLastName = null;

                                    if (StringUtils.isNotBlank(temCasePerson.getPersonFirstName())) {
                                        firstLastName = temCasePerson.getPersonFirstName();
                                    }

                                    if ((StringUtils.isNotBlank(temCasePerson.getPersonLastName()) && firstLastName != null)) {
                                        firstLastName = firstLastName + " " + temCasePerson.getPersonLastName();
                                    }

                                    // ---------- relationship and age ---------//
                                    String relationShip = null;

                                    if (tempCasePersonLink.getCasePersonRelationShipID() != null
                                            && StringUtils.isNotBlank(tempCasePersonLink
                                                    .getCasePersonRelationShipID().toString())) {
                                        relationShip = objBLCommonOperations
                                                .BLgetCaseRelationshipText(tempCasePersonLink
                                                        .getCasePersonRelationShipID());
                                    }

                                    if (temCasePerson.getPersonDOB() != null
                                            && temCasePerson.getPersonDOB().toString().length() > 0) {
                                        if (StringUtils.isNotBlank(relationShip)) {
                                            String dateOfBirthdiff = null;
                                            try {
                                                dateOfBirthdiff = objBLCommonOperations
                                                        .convertDateToString(temCasePerson.getPersonDOB());

                                                if (StringUtils.isNotBlank(dateOfBirthdiff)) {
                                                    relationShip = relationShip
                                                            + "( "
                                                            + objBLCommonOperations.ageInYears(dateOfBirthdiff)
                                                            + SharedVariables.globalContext.getString(2131231712)
                                                            + " )";
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    if (StringUtils.isNotBlank(relationShip)) {
                                        holder.relationshipTxtView.setText(relationShip);
                                        holder.relationshipTxtView.setVisibility(View.VISIBLE);
                                        holder.img_relation_ship.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.relationshipTxtView.setVisibility(View.GONE);
                                        holder.img_relation_ship.setVisibility(View.GONE);
                                    }

                                    // --------- first and last name ----------//
                                    if (StringUtils.isNotBlank(firstLastName)) {
                                        holder.casePersonFrstLastNameTxtViw
                                                .setText(SharedVariables.capitalize(firstLastName));
                                        holder.casePersonFrstLastNameTxtViw.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.casePersonFrstLastNameTxtViw.setVisibility(View.GONE);
                                    }

                                    // ---------- license number and state ---------//
                                    String licenceNumberState = "";
                                    String licenceNumber = temCasePerson.getPersonLicenseNumber();

                                    String state = temCasePerson.getPersonLicenseState();

                                    if ((licenceNumber == null && state == null)) {
                                        holder.LicenceNumberStateTxtViw.setVisibility(View.VISIBLE);
                                    } else {
                                        if (StringUtils.isNotBlank(licenceNumber)) {
                                            licenceNumberState = licenceNumberState + licenceNumber;
                                        }

                                        if (StringUtils.isNotBlank(state)) {
                                            licenceNumberState = licenceNumberState + " " + state;
                                        } else {
                                            licenceNumberState = licenceNumberState + state;
                                        }

                                        if (StringUtils.isNotBlank(licenceNumberState)) {
                                            holder.LicenceNumberStateTxtViw.setVisibility(View.VISIBLE);
                                            holder.LicenceNumberStateTxtViw.setText(licenceNumberState);
                                        } else {
                                            holder.LicenceNumberStateTxtViw.setVisibility(View.GONE);
                                        }
                                    }

                                    String mobilePhone = temCasePerson.getPersonMobilePhone();
                                    String homePhone = temCasePerson.getPersonHomePhone();
                                    String workPhone1 = temCasePerson.getPersonWorkPhone1();
                                    String workPhone2 = temCasePerson.getPersonWorkPhone2();

                                    // ---- set under line ---//
                                    SpannableString contentOfMobilePhone = new SpannableString(mobilePhone);
                                    contentOfMobilePhone.setSpan(new UnderlineSpan(), 0, mobilePhone.length(), 0);

                                    SpannableString contentOfHomePhone = new SpannableString(homePhone);
                                    contentOfHomePhone.setSpan(new UnderlineSpan(), 0, homePhone.length(), 0);

                                    SpannableString contentOfWorkPhone1 = new SpannableString(workPhone1);
                                    contentOfWorkPhone1.setSpan(new UnderlineSpan(), 0, workPhone1.length(), 0);

                                    SpannableString contentOfWorkPhone2 = new SpannableString(workPhone2);
                                    contentOfWorkPhone2.setSpan(new UnderlineSpan(), 0, workPhone2.length(), 0);

                                    String fax = temCasePerson.getPersonFaxPhone();

                                    View caseContactPhoneVS[] = {holder.r00v, holder.r01v, holder.r10v, holder.r11v,
                                            holder.r20v};

                                    ImageView caseContactPhoneIS[] = {holder.r00i, holder.r01i, holder.r10i,
                                            holder.r11i, holder.r20i};

                                    TextView caseContactPhoneTS[] = {holder.r00t, holder.r01t, holder.r10t,
                                            holder.r11t, holder.r20t};

                                    for (View view : caseContactPhoneVS) {
                                        view.setVisibility(View.VISIBLE);
                                    }

                                    int cc = 0;
                                    if (StringUtils.isNotBlank(mobilePhone)) {
                                        caseContactPhoneTS[cc].setText(contentOfMobilePhone);
                                        caseContactPhoneIS[cc].setImageResource(2130837825);
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(homePhone)) {
                                        caseContactPhoneTS[cc].setText(contentOfHomePhone);
                                        caseContactPhoneIS[cc].setImageResource(2130837789);
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(workPhone1)) {
                                        caseContactPhoneTS[cc].setText(contentOfWorkPhone1);
                                        caseContactPhoneIS[cc].setImageResource(2130837967);
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(workPhone2)) {
                                        caseContactPhoneTS[cc].setText(contentOfWorkPhone2);
                                        caseContactPhoneIS[cc].setImageResource(2130837967);
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(fax)) {
                                        caseContactPhoneTS[cc].setText(fax);
                                        caseContactPhoneIS[cc].setImageResource(2130837722);
                                        cc++;
                                    }

                                    holder.r00t.setOnClickListener(new PhoneNumberClickListener());
                                    holder.r01t.setOnClickListener(new PhoneNumberClickListener());
                                    holder.r10t.setOnClickListener(new PhoneNumberClickListener());
                                    holder.r11t.setOnClickListener(new PhoneNumberClickListener());

                                    for (; cc < caseContactPhoneVS.length; cc++) {
                                        caseContactPhoneVS[cc].setVisibility(View.GONE);
                                    }

                                    // --------------end phone no------------//

                                } else if (mergeList.get(casePersonPosition) instanceof ClsCasePlaceWithLink) {

                                    holder.getBusinessMapLayout.setVisibility(View.VISIBLE);

                                    final ClsCasePlaceWithLink clsCasePlaceWithLinkObj = (ClsCasePlaceWithLink) mergeList
                                            .get(casePersonPosition);

                                    final clsPlace tempPlace = clsCasePlaceWithLinkObj.getObjClsPlace();
                                    final clsCasePlaceLink tempCasePlaceLink = clsCasePlaceWithLinkObj
                                            .getObjClsCasePlaceLink();

                                    holder.addCasePersonAddressBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (blPreferencesOperations.ifUserCan(504)) {
                                                    Intent i = new Intent(getActivity(), AddBussinessAddressScreen.class);
                                                    Bundle b = new Bundle();
                                                    b.putInt("BussinessAddressPlaceID", tempPlace.getPlaceID());
                                                    b.putLong("BussinessAddressPlaceSLNO", tempPlace.getId());
                                                    i.putExtras(b);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivityForResult(i, 10);
                                                } else {
                                                    SharedVariables.showAlertMessage(
                                                            SharedVariables.globalContext.getString(2131230887),
                                                            getActivity());
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });

                                    holder.casePersonDeleteBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (blPreferencesOperations.ifUserCan(504)) {
                                                if (dialog == null || !dialog.isShowing()) {
                                                    holder.placedeleteimage.setClickable(false);
                                                    final BLCasePlaceLinkOperations objOperations = new BLCasePlaceLinkOperations();

                                                    dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                            getActivity(),
                                                            getResources().getString(2131230780),
                                                            SharedVariables.globalContext.getString(2131231713),
                                                            SharedVariables.globalContext.getString(2131231342),
                                                            new LPDialogTwoButtonsClickInterface() {

                                                                @Override
                                                                public void cancelButtonClick(DialogInterface dialog, int id) {
                                                                    Log.e("ClientDetailsFragment",
                                                                            "dialog contains object cancel button clicked");
                                                                    dialog.dismiss();
                                                                    if (holder != null && holder.placedeleteimage != null) {
                                                                        holder.placedeleteimage.setClickable(true);
                                                                    }
                                                                }

                                                                @Override
                                                                public void continueButtonClick(DialogInterface dialog, int id) {
                                                                    Log.e("ClientDetailsFragment",
                                                                            "dialog contains object continue button clicked");
                                                                    dialog.dismiss();
                                                                    if (tempCasePlaceLink != null) {
                                                                        if (!objOperations.checkIfCasePlaceLinkDeleted(tempCasePlaceLink
                                                                                .getId())) {
                                                                            tempCasePlaceLink.setIsCasePlaceLinkDeleted(true);
                                                                            tempCasePlaceLink.setIsCasePlaceUploadPending(true);
                                                                            Date date = objBLCommonOperations
                                                                                    .convertStringToDate(objBLCommonOperations.date());
                                                                            tempCasePlaceLink.setCasePlaceUpdatedTimestamp(date);
                                                                            objOperations.updtaeCasePlaceInDB(getActivity(),
                                                                                    tempCasePlaceLink, null, false);
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                }
                                            } else {
                                                SharedVariables.showAlertMessage(
                                                        SharedVariables.globalContext.getString(2131230887),
                                                        getActivity());
                                            }
                                        }
                                    });

                                    holder.casePersonEdtBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (blPreferencesOperations.ifUserCan(504)) {
                                                    Intent i = new Intent();
                                                    i.setClass(getActivity(), UpdatePlaceScreen.class);
                                                    Bundle b = new Bundle();
                                                    b.putParcelable("clsPlace", tempPlace);
                                                    b.putParcelable("objCasePlaceLink", tempCasePlaceLink);
                                                    b.putBoolean(getResources().getString(2131231538), false);
                                                    i.putExtras(b);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivityForResult(i, 0);
                                                } else {
                                                    SharedVariables.showAlertMessage(
                                                            SharedVariables.globalContext.getString(2131230887),
                                                            getActivity());
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });

                                    holder.casePersonEmailImage.setVisibility(View.GONE);
                                    holder.emailTxtView.setVisibility(View.GONE);
                                    holder.casePersonManImage.setVisibility(View.GONE);
                                    holder.img_relation_ship.setVisibility(View.GONE);
                                    holder.relationshipTxtView.setVisibility(View.GONE);

                                    // --------- relationship -----//
                                    String place_relationship = null;

                                    if (tempCasePlaceLink != null
                                            && tempCasePlaceLink.getCasePlaceRelationshipID() != null
                                            && StringUtils.isNotBlank(tempCasePlaceLink.getCasePlaceRelationshipID()
                                                    .toString())) {
                                        place_relationship = objBLCommonOperations
                                                .BLgetCaseRelationshipText(tempCasePlaceLink.getCasePlaceRelationshipID());
                                    }

                                    if (tempPlace.getIsCourtPlace()) {
                                        holder.casePersonManImage.setImageResource(2130837662);
                                        holder.casePersonManImage.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.casePersonManImage.setVisibility(View.GONE);
                                    }

                                    if ((StringUtils.isNotBlank(tempPlace.getPlaceName()) || StringUtils
                                            .isNoneBlank(place_relationship))) {
                                        holder.casePersonFrstLastNameTxtViw.setVisibility(View.VISIBLE);
                                        holder.casePersonFrstLastNameTxtViw.setText(SharedVariables
                                                .capitalize(tempPlace.getPlaceName())
                                                + " ("
                                                + place_relationship
                                                + ") ");
                                    } else {
                                        holder.casePersonFrstLastNameTxtViw.setVisibility(View.GONE);
                                    }

                                    holder.LicenceNumberStateTxtViw.setVisibility(View.GONE);
                                    holder.relationshipTxtView.setVisibility(View.GONE);

                                    Log.e("ClientDetailsFragment", "place relationship type:" + place_relationship);

                                    String placeMobilePhone = tempPlace.getPlaceMobilePhone();
                                    String placeHomePhone = tempPlace.getPlaceHomePhone();
                                    String placeWOrkPhone = tempPlace.getPlaceWorkPhone();

                                    SpannableString contentOfMobilePhone = new SpannableString(placeMobilePhone);
                                    contentOfMobilePhone.setSpan(new UnderlineSpan(), 0, placeMobilePhone.length(), 0);

                                    SpannableString contentOfHomePhone = new SpannableString(placeHomePhone);
                                    contentOfHomePhone.setSpan(new UnderlineSpan(), 0, placeHomePhone.length(), 0);

                                    SpannableString contentOfWorkPhone = new SpannableString(placeWOrkPhone);
                                    contentOfWorkPhone.setSpan(new UnderlineSpan(), 0, placeWOrkPhone.length(), 0);

                                    String placefaxPhone = "";
                                    SpannableString contentOffaxPhone = new SpannableString(placefaxPhone);
                                    contentOffaxPhone.setSpan(new UnderlineSpan(), 0, placefaxPhone.length(), 0);

                                    holder.r00t.setOnClickListener(new PhoneNumberClickListener());
                                    holder.r01t.setOnClickListener(new PhoneNumberClickListener());
                                    holder.r10t.setOnClickListener(new PhoneNumberClickListener());
                                    holder.r11t.setOnClickListener(new PhoneNumberClickListener());

                                    View caseContactPhoneVS[] = {holder.r00v, holder.r01v, holder.r10v, holder.r11v,
                                            holder.r20v};

                                    ImageView caseContactPhoneIS[] = {holder.r00i, holder.r01i, holder.r10i,
                                            holder.r11i, holder.r20i};

                                    ImageView caseContactPhoneIM[] = {holder.r11i_mobile1, holder.r01i, holder.r10i,
                                            holder.r11i, holder.r20i};

                                    ImageView caseContactPhoneISM[] = {holder.r00i, holder.r10i_mobile, holder.r10i,
                                            holder.r11i, holder.r20i};

                                    ImageView caseContactPhoneISS[] = {holder.r00i, holder.r01i, holder.r10i_mobile1,
                                            holder.r11i, holder.r20i};

                                    TextView caseContactPhoneTS[] = {holder.r00t, holder.r01t, holder.r10t,
                                            holder.r11t, holder.r20t};

                                    for (View view : caseContactPhoneVS) {
                                        view.setVisibility(View.VISIBLE);
                                    }
                                    int cc = 0;

                                    if (StringUtils.isNotBlank(placeHomePhone)) {
                                        caseContactPhoneTS[cc].setText(contentOfHomePhone);
                                        caseContactPhoneIM[cc].setVisibility(View.GONE);
                                        caseContactPhoneISM[cc].setVisibility(View.GONE);
                                        caseContactPhoneISS[cc].setVisibility(View.GONE);
                                        caseContactPhoneIS[cc].setImageResource(2130837789);
                                        caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                        cc++;
                                    }

                                    if (StringUtils.isNotBlank(placeWOrkPhone)) {
                                        caseContactPhoneTS[cc].setText(contentOfWorkPhone);
                                        caseContactPhoneIM[cc].setVisibility(View.GONE);
                                        caseContactPhoneISM[cc].setVisibility(View.GONE);
                                        caseContactPhoneISS[cc].setVisibility(View.GONE);
                                        caseContactPhoneIS[cc].setImageResource(2130837967);
                                        caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(placeMobilePhone)) {
                                        caseContactPhoneTS[cc].setText(contentOfMobilePhone);
                                        // the mobile icon lives in a different image view for each row
                                        if (cc == 0) {
                                            caseContactPhoneIM[cc].setVisibility(View.VISIBLE);
                                            caseContactPhoneIS[cc].setVisibility(View.GONE);
                                            caseContactPhoneISM[cc].setVisibility(View.GONE);
                                            caseContactPhoneISS[cc].setVisibility(View.GONE);
                                        } else if (cc == 1) {
                                            caseContactPhoneIM[cc].setVisibility(View.GONE);
                                            caseContactPhoneIS[cc].setVisibility(View.GONE);
                                            caseContactPhoneISM[cc].setVisibility(View.VISIBLE);
                                            caseContactPhoneISS[cc].setVisibility(View.GONE);
                                        } else {
                                            caseContactPhoneIM[cc].setVisibility(View.GONE);
                                            caseContactPhoneIS[cc].setVisibility(View.GONE);
                                            caseContactPhoneISM[cc].setVisibility(View.GONE);
                                            caseContactPhoneISS[cc].setVisibility(View.VISIBLE);
                                        }
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(placefaxPhone)) {
                                        caseContactPhoneTS[cc].setText(contentOffaxPhone);
                                        caseContactPhoneIS[cc].setImageResource(2130837967);
                                        cc++;
                                    }
                                    if (StringUtils.isNotBlank(placefaxPhone)) {
                                        caseContactPhoneTS[cc].setText(placefaxPhone);
                                        caseContactPhoneIS[cc].setImageResource(2130837722);
                                        cc++;
                                    }
                                    for (; cc < caseContactPhoneVS.length; cc++) {
                                        caseContactPhoneVS[cc].setVisibility(View.GONE);
                                    }

                                    String txtadd1add2 = "";
                                    if (StringUtils.isNotBlank(tempPlace.getPlaceAddressLine1())) {
                                        txtadd1add2 = txtadd1add2 + tempPlace.getPlaceAddressLine1() + " ";
                                    }

                                    if (StringUtils.isNotBlank(tempPlace.getPlaceAddressLine2())) {
                                        txtadd1add2 = txtadd1add2 + tempPlace.getPlaceAddressLine2();
                                    }

                                    if (StringUtils.isNotBlank(txtadd1add2)) {
                                        holder.busAddLine.setText(WordUtils.capitalize(txtadd1add2));
                                        holder.busAddLine.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.busAddLine.setVisibility(View.GONE);
                                    }

                                    String txtAdd3Off = tempPlace.getPlaceCity()
                                            + " "
                                            + tempPlace.getPlaceState()
                                            + " "
                                            + tempPlace.getPlaceZip()
                                            + " "
                                            + tempPlace.getPlaceCountry();
                                    if (StringUtils.isNotBlank(txtAdd3Off)) {
                                        holder.busAddress.setText(WordUtils.capitalize(txtAdd3Off));
                                        holder.busAddress.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.busAddress.setVisibility(View.GONE);
                                    }

                                    if (StringUtils.isNotBlank(tempPlace.getPlaceMemo())) {
                                        holder.busAddCountry.setText(tempPlace.getPlaceMemo());
                                        holder.busAddCountry.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.busAddCountry.setVisibility(View.GONE);
                                    }
                                    final String placeAddress = txtadd1add2 + txtAdd3Off;

                                    holder.getBusinessMapLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (objBLCommonOperations.isValidLocation(getActivity(), placeAddress)) {
                                                try {
                                                    String geoMap = "geo:0,0?q=" + placeAddress;
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geoMap)));
                                                } catch (Exception e) {
                                                    SharedVariables.showAlertMessage("Location Not Found",
                                                            getActivity());
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                SharedVariables.showAlertMessage("Location Not Found", getActivity());
                                            }
                                        }
                                    });
                                }
                            } else {

                                try {
                                    if (childPosition == casepersonPlusPersonAddressCount - 1) {
                                        holder.allchildsrowmainlayout.setBackgroundResource(2130837859);
                                    } else {
                                        holder.allchildsrowmainlayout.setBackgroundResource(2130837611);
                                    }

                                    final String[] casePersonPositionAndPersonAddrssPosition = casePersonAddressMapingPositionsMap
                                            .get(childPosition).split("&");

                                    final int casePersonPosition = Integer
                                            .parseInt(casePersonPositionAndPersonAddrssPosition[1]);

                                    final int PersonAddressPosition = Integer
                                            .parseInt(casePersonPositionAndPersonAddrssPosition[0]);

                                    holder.personaddress_row_root.setVisibility(View.VISIBLE);
                                    holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                                    holder.attorneymainlinearlayout.setVisibility(View.GONE);
                                    holder.charge_row_root.setVisibility(View.GONE);
                                    holder.memo_row_root.setVisibility(View.GONE);
                                    holder.file_row_root.setVisibility(View.GONE);
                                    holder.event_row_root.setVisibility(View.GONE);
                                    holder.place_row_root.setVisibility(View.GONE);
                                    holder.hourslayout.setVisibility(View.GONE);
                                    holder.haddnotslayout.setVisibility(View.GONE);
                                    holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                                    Log.e("ClientDetailsFragment", ""
                                            + (subList.get(PersonAddressPosition)
                                                    .get(casePersonPosition) instanceof clsBusinessAddresses));

                                    if (subList.get(PersonAddressPosition).get(casePersonPosition) instanceof clsPersonAddress) {

                                        final clsPersonAddress objClsPersonAddress = (clsPersonAddress) subList
                                                .get(PersonAddressPosition).get(casePersonPosition);

                                        holder.editDeleteChild.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (blPreferencesOperations.ifUserCan(504)) {
                                                    if (dialog == null || !dialog.isShowing()) {
                                                        final BLAddOrUpdatePersonAddressScreenOperations objAddressScreenOperations = new BLAddOrUpdatePersonAddressScreenOperations();
                                                        final boolean deletedstatus = objAddressScreenOperations
                                                                .checkIfPersonAddressDeleted(objClsPersonAddress.getId());

                                                        holder.editDeleteChild.setClickable(false);
                                                        dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                                getActivity(),
                                                                getResources().getString(2131230770),
                                                                SharedVariables.globalContext.getString(2131231713),
                                                                SharedVariables.globalContext.getString(2131231342),
                                                                new LPDialogTwoButtonsClickInterface() {

                                                                    @Override
                                                                    public void cancelButtonClick(DialogInterface dialog, int id) {
                                                                        Log.e("ClientDetailsFragment",
                                                                                "dialog contains object cancel button clicked");
                                                                        dialog.dismiss();
                                                                        if (holder != null && holder.editDeleteChild != null) {
                                                                            holder.editDeleteChild.setClickable(true);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void continueButtonClick(DialogInterface dialog, int id) {
                                                                        Log.e("ClientDetailsFragment",
                                                                                "dialog contains object continue button clicked");
                                                                        dialog.dismiss();
                                                                        if (objClsPersonAddress != null && !deletedstatus) {
                                                                            objClsPersonAddress.setIsAddressDeleted(true);
                                                                            Date upatedDate = objBLCommonOperations
                                                                                    .convertStringToDate(objBLCommonOperations.date());
                                                                            objClsPersonAddress.setIsPersonAddressUploadPending(true);
                                                                            objClsPersonAddress.setAddressUpdatedTimestamp(upatedDate);
                                                                            objAddressScreenOperations.updatePersonAddressInDB(
                                                                                    getActivity(), objClsPersonAddress, false);
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                } else {
                                                    SharedVariables.showAlertMessage(
                                                            SharedVariables.globalContext.getString(2131230887),
                                                            getActivity());
                                                }
                                            }
                                        });

                                        holder.editBtnChild.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    if (blPreferencesOperations.ifUserCan(504)) {
                                                        Intent i = new Intent(getActivity(),
                                                                UpdateCasePersonAddressScreen.class);
                                                        Bundle b = new Bundle();
                                                        b.putParcelable("clsPersonAddress", objClsPersonAddress);
                                                        i.putExtras(b);
                                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivityForResult(i, 10);
                                                    } else {
                                                        SharedVariables.showAlertMessage(
                                                                SharedVariables.globalContext.getString(2131230887),
                                                                getActivity());
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        });

                                        String line1_second = objClsPersonAddress.getAddressLine1();
                                        String line2_second = objClsPersonAddress.getAddressLine2();
                                        String line31 = WordUtils.capitalize(objClsPersonAddress.getAddressCity().trim());
                                        String line32 = WordUtils.capitalize(objClsPersonAddress.getAddressState().trim());
                                        String line33 = WordUtils.capitalize(objClsPersonAddress.getAddressZip().trim());
                                        String line34 = objClsPersonAddress.getAddressCountry().trim()
                                                .toUpperCase(Locale.getDefault());

                                        final String addressFullInfoInline = line1_second
                                                + " "
                                                + line2_second
                                                + " "
                                                + line31
                                                + " "
                                                + line32
                                                + " "
                                                + line33;

                                        holder.getMapLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (objBLCommonOperations.isValidLocation(getActivity(),
                                                        addressFullInfoInline)) {
                                                    try {
                                                        String geoMap = "geo:0,0?q=" + addressFullInfoInline;
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geoMap)));
                                                    } catch (Exception e) {
                                                        SharedVariables.showAlertMessage("Location Not Found",
                                                                getActivity());
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    SharedVariables.showAlertMessage("Location Not Found",
                                                            getActivity());
                                                }
                                            }
                                        });

                                        if (line1_second != null) {
                                            if (line1_second.trim().length() == 0) {
                                                line1_second = null;
                                            }
                                        }

                                        if (line2_second != null) {
                                            if (line2_second.trim().length() == 0) {
                                                line2_second = null;
                                            }
                                        }

                                        if ((line1_second == null && line2_second == null)) {
                                            holder.textViewAddres1Addres2.setVisibility(View.GONE);
                                        } else {
                                            holder.textViewAddres1Addres2.setVisibility(View.VISIBLE);

                                            if (line1_second != null) {
                                                if (line2_second != null) {
                                                    line1_second = line1_second + "  " + line2_second;
                                                }
                                            } else {
                                                if (line2_second != null) {
                                                    line1_second = line2_second;
                                                } else {
                                                    line1_second = "";
                                                }
                                            }

                                            holder.textViewAddres1Addres2
                                                    .setText(WordUtils.capitalize(line1_second.trim()));
                                        }

                                        if (line31 != null) {
                                            if (line31.trim().length() == 0) {
                                                line31 = null;
                                            }
                                        }

                                        if (line32 != null) {
                                            if (line32.trim().length() == 0) {
                                                line32 = null;
                                            }
                                        }

                                        if (line33 != null) {
                                            if (line33.trim().length() == 0) {
                                                line33 = null;
                                            }
                                        }

                                        if (line34 != null) {
                                            if (line34.trim().length() == 0) {
                                                line34 = null;
                                            }
                                        }

                                        if (line31 == null && line32 == null && line33 == null && line34 == null) {
                                            holder.textViewCityStateZip.setVisibility(View.GONE);
                                        } else {
                                            holder.textViewCityStateZip.setVisibility(View.VISIBLE);

                                            if (line31 != null) {
                                                if (line32 != null) {
                                                    line31 = line31 + "  " + line32;
                                                }
                                                if (line33 != null) {
                                                    line31 = line31 + "  " + line33;
                                                }
                                                if (line34 != null) {
                                                    line31 = line31 + "  " + line34;
                                                }
                                            } else {
                                                if (line32 != null) {
                                                    if (line33 != null) {
                                                        line32 = line32 + "  " + line33;
                                                    }
                                                    if (line34 != null) {
                                                        line32 = line32 + "  " + line34;
                                                    }
                                                    line31 = line32;
                                                } else {
                                                    if (line33 != null) {
                                                        if (line34 != null) {
                                                            line33 = line33 + "  " + line34;
                                                        }
                                                        line31 = line33;
                                                    } else {
                                                        if (line34 != null) {
                                                            line31 = line34;
                                                        } else {
                                                            line31 = "";
                                                        }
                                                    }
                                                }
                                            }

                                            holder.textViewCityStateZip.setText(line31.trim());
                                        }

                                        String memoText = "";
                                        if (objClsPersonAddress.getAddressMemo() != null) {
                                            if (objClsPersonAddress.getAddressMemo().length() > 0) {
                                                memoText = objClsPersonAddress.getAddressMemo();
                                            }
                                        }

                                        if (memoText != null) {
                                            if (memoText.length() > 0) {
                                                holder.textViewMemo.setVisibility(View.VISIBLE);
                                                holder.textViewMemo.setText(memoText);
                                            } else {
                                                holder.textViewMemo.setVisibility(View.GONE);
                                            }
                                        } else {
                                            holder.textViewMemo.setVisibility(View.GONE);
                                        }

                                        String homePhone = objClsPersonAddress.getAddressHomePhone();
                                        String workPhone = objClsPersonAddress.getAddressWorkPhone();
                                        String mobilePhone = objClsPersonAddress.getAddressMobilePhone();

                                        // ---- set under line ---//
                                        SpannableString contentOfMobilePhone = new SpannableString(mobilePhone);
                                        contentOfMobilePhone.setSpan(new UnderlineSpan(), 0, mobilePhone.length(), 0);

                                        SpannableString contentOfHomePhone = new SpannableString(homePhone);
                                        contentOfHomePhone.setSpan(new UnderlineSpan(), 0, homePhone.length(), 0);

                                        SpannableString contentOfWorkPhone = new SpannableString(workPhone);
                                        contentOfWorkPhone.setSpan(new UnderlineSpan(), 0, workPhone.length(), 0);

                                        holder.paR00t.setOnClickListener(new PhoneNumberClickListener());
                                        holder.paR01t.setOnClickListener(new PhoneNumberClickListener());
                                        holder.paR10t.setOnClickListener(new PhoneNumberClickListener());

                                        View caseContactPhoneVS[] = {holder.paR00v, holder.paR01v, holder.paR10v};

                                        ImageView caseContactPhoneIS[] = {holder.paR00i, holder.paR01i, holder.paR10i};

                                        ImageView caseContactPhoneIM[] = {holder.r1i_mobile, holder.paR01i,
                                                holder.paR10i};

                                        ImageView caseContactPhoneISM[] = {holder.paR00i, holder.r1i_mobile1,
                                                holder.paR10i};

                                        TextView caseContactPhoneTS[] = {holder.paR00t, holder.paR01t, holder.paR10t};

                                        if (StringUtils.isBlank(homePhone) && StringUtils.isBlank(workPhone)
                                                && StringUtils.isBlank(mobilePhone)) {
                                            holder.paPhonesView.setVisibility(View.GONE);
                                        } else {
                                            holder.paPhonesView.setVisibility(View.VISIBLE);
                                            int cc = 0;
                                            for (View view : caseContactPhoneVS) {
                                                view.setVisibility(View.VISIBLE);
                                            }
                                            if (StringUtils.isNotBlank(homePhone)) {
                                                caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                caseContactPhoneTS[cc].setText(contentOfHomePhone);
                                                caseContactPhoneIS[cc].setImageResource(2130837789);
                                                caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                                cc++;
                                            }

                                            if (StringUtils.isNotBlank(contentOfMobilePhone)) {
                                                caseContactPhoneTS[cc].setText(mobilePhone);
                                                if (cc == 0) {
                                                    caseContactPhoneIM[cc].setVisibility(View.VISIBLE);
                                                    caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIS[cc].setVisibility(View.GONE);
                                                } else if (cc == 1) {
                                                    caseContactPhoneISM[cc].setVisibility(View.VISIBLE);
                                                    caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIS[cc].setVisibility(View.GONE);
                                                } else {
                                                    caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIS[cc].setImageResource(2130837825);
                                                    caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                                }
                                                cc++;
                                            }

                                            if (StringUtils.isNotBlank(workPhone)) {
                                                caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                                caseContactPhoneTS[cc].setText(contentOfWorkPhone);
                                                caseContactPhoneIS[cc].setImageResource(2130837967);
                                                cc++;
                                            }

                                            for (; cc < caseContactPhoneVS.length; cc++) {
                                                caseContactPhoneVS[cc].setVisibility(View.GONE);
                                            }
                                        }

                                        if ((objClsPersonAddress.getAddressName() != null)) {
                                            if ((objClsPersonAddress.getAddressName().trim().length() > 0)) {
                                                holder.textViewAddressTitle.setVisibility(View.VISIBLE);
                                                holder.textViewAddressTitle.setText(WordUtils
                                                        .capitalize(objClsPersonAddress.getAddressName()));
                                            } else {
                                                holder.textViewAddressTitle.setVisibility(View.GONE);
                                            }
                                        } else {
                                            holder.textViewAddressTitle.setVisibility(View.GONE);
                                        }

                                    } else if (subList.get(PersonAddressPosition)
                                            .get(casePersonPosition) instanceof clsBusinessAddresses) {

                                        final clsBusinessAddresses objClsBusinessAddresses = (clsBusinessAddresses) subList
                                                .get(PersonAddressPosition).get(casePersonPosition);

                                        holder.editDeleteChild.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (blPreferencesOperations.ifUserCan(504)) {
                                                    if (dialog == null || !dialog.isShowing()) {
                                                        final BLAddOrUpdateBussinessAddressScreenOperations objBLOperations = new BLAddOrUpdateBussinessAddressScreenOperations();
                                                        final boolean deletedstatus = objBLOperations
                                                                .checkIfBusinessAddressDeleted(objClsBusinessAddresses
                                                                        .getId());

                                                        holder.editDeleteChild.setClickable(false);
                                                        dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                                getActivity(),
                                                                getResources().getString(2131230770),
                                                                SharedVariables.globalContext.getString(2131231713),
                                                                SharedVariables.globalContext.getString(2131231342),
                                                                new LPDialogTwoButtonsClickInterface() {

                                                                    @Override
                                                                    public void cancelButtonClick(DialogInterface dialog, int id) {
                                                                        Log.e("ClientDetailsFragment",
                                                                                "dialog contains object cancel button clicked");
                                                                        dialog.dismiss();
                                                                        if (holder != null && holder.editDeleteChild != null) {
                                                                            holder.editDeleteChild.setClickable(true);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void continueButtonClick(DialogInterface dialog, int id) {
                                                                        Log.e("ClientDetailsFragment",
                                                                                "dialog contains object continue button clicked");
                                                                        dialog.dismiss();
                                                                        if (objClsBusinessAddresses != null && !deletedstatus) {
                                                                            objClsBusinessAddresses.setIsBusinessAddressDeleted(true);
                                                                            Date upatedDate = objBLCommonOperations
                                                                                    .convertStringToDate(objBLCommonOperations.date());
                                                                            objClsBusinessAddresses.setIsBusinessAddressUploadPending(true);
                                                                            objClsBusinessAddresses.setBusinessAddressUpdatedTimestamp(upatedDate);
                                                                            objBLOperations.updateBusinessAddressInDB(getActivity(),
                                                                                    objClsBusinessAddresses, false);
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                } else {
                                                    SharedVariables.showAlertMessage(
                                                            SharedVariables.globalContext.getString(2131230887),
                                                            getActivity());
                                                }
                                            }
                                        });

                                        holder.editBtnChild.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    if (blPreferencesOperations.ifUserCan(504)) {
                                                        Intent i = new Intent(getActivity(),
                                                                UpdateCaseBusinessAddressScreen.class);
                                                        Bundle b = new Bundle();
                                                        b.putParcelable("clsBusinessAddress", objClsBusinessAddresses);
                                                        i.putExtras(b);
                                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivityForResult(i, 10);
                                                    } else {
                                                        SharedVariables.showAlertMessage(
                                                                SharedVariables.globalContext.getString(2131230887),
                                                                getActivity());
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        });

                                        String line1_second = objClsBusinessAddresses.getBusinessAddressLine1();
                                        String line2_second = objClsBusinessAddresses.getBusinessAddressLine2();
                                        String line31 = WordUtils.capitalize(objClsBusinessAddresses
                                                .getBusinessAddressCity().trim());
                                        String line32 = WordUtils.capitalize(objClsBusinessAddresses
                                                .getBusinessAddressState().trim());
                                        String line33 = WordUtils.capitalize(objClsBusinessAddresses
                                                .getBusinessAddressZip().trim());
                                        String line34 = objClsBusinessAddresses.getBusinessAddressCountry().trim()
                                                .toUpperCase(Locale.getDefault());

                                        final String addressFullInfoInline = line1_second
                                                + " "
                                                + line2_second
                                                + " "
                                                + line31
                                                + " "
                                                + line32
                                                + " "
                                                + line33;

                                        holder.getMapLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (objBLCommonOperations.isValidLocation(getActivity(),
                                                        addressFullInfoInline)) {
                                                    try {
                                                        String geoMap = "geo:0,0?q=" + addressFullInfoInline;
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geoMap)));
                                                    } catch (Exception e) {
                                                        SharedVariables.showAlertMessage("Location Not Found",
                                                                getActivity());
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    SharedVariables.showAlertMessage("Location Not Found",
                                                            getActivity());
                                                }
                                            }
                                        });

                                        if (!SharedVariables.isNotBlank(line1_second)
                                                && !SharedVariables.isNotBlank(line2_second)) {
                                            holder.textViewAddres1Addres2.setVisibility(View.GONE);
                                        } else {
                                            holder.textViewAddres1Addres2.setVisibility(View.VISIBLE);

                                            if (SharedVariables.isNotBlank(line1_second)) {
                                                if (SharedVariables.isNotBlank(line2_second)) {
                                                    line1_second = line1_second + "  " + line2_second;
                                                }
                                            } else {
                                                line1_second = line2_second;
                                            }

                                            holder.textViewAddres1Addres2
                                                    .setText(WordUtils.capitalize(line1_second.trim()));
                                        }

                                        if (!SharedVariables.isNotBlank(line31)
                                                && !SharedVariables.isNotBlank(line32)
                                                && !SharedVariables.isNotBlank(line33)
                                                && !SharedVariables.isNotBlank(line34)) {
                                            holder.textViewCityStateZip.setVisibility(View.GONE);
                                        } else {
                                            holder.textViewCityStateZip.setVisibility(View.VISIBLE);

                                            if (SharedVariables.isNotBlank(line31)) {
                                                if (SharedVariables.isNotBlank(line32)) {
                                                    line31 = line31 + "  " + line32;
                                                }
                                                if (SharedVariables.isNotBlank(line33)) {
                                                    line31 = line31 + "  " + line33;
                                                }
                                                if (SharedVariables.isNotBlank(line34)) {
                                                    line31 = line31 + "  " + line34;
                                                }
                                            } else {
                                                if (SharedVariables.isNotBlank(line32)) {
                                                    if (SharedVariables.isNotBlank(line33)) {
                                                        line32 = line32 + "  " + line33;
                                                    }
                                                    if (SharedVariables.isNotBlank(line34)) {
                                                        line32 = line32 + "  " + line34;
                                                    }
                                                    line31 = line32;
                                                } else {
                                                    if (SharedVariables.isNotBlank(line33)) {
                                                        if (SharedVariables.isNotBlank(line34)) {
                                                            line33 = line33 + "  " + line34;
                                                        }
                                                        line31 = line33;
                                                    } else {
                                                        if (SharedVariables.isNotBlank(line34)) {
                                                            line31 = line34;
                                                        } else {
                                                            line31 = "";
                                                        }
                                                    }
                                                }
                                            }

                                            holder.textViewCityStateZip.setText(line31.trim());
                                        }

                                        String memoText = "";
                                        if (objClsBusinessAddresses.getBusinessAddressMemo() != null) {
                                            if (objClsBusinessAddresses.getBusinessAddressMemo().length() > 0) {
                                                memoText = objClsBusinessAddresses.getBusinessAddressMemo();
                                            }
                                        }

                                        if (memoText != null) {
                                            if (memoText.length() > 0) {
                                                holder.textViewMemo.setVisibility(View.VISIBLE);
                                                holder.textViewMemo.setText(memoText);
                                            } else {
                                                holder.textViewMemo.setVisibility(View.GONE);
                                            }
                                        } else {
                                            holder.textViewMemo.setVisibility(View.GONE);
                                        }

                                        String homePhone = objClsBusinessAddresses.getBusinessAddressHomePhone();
                                        String workPhone = objClsBusinessAddresses.getBusinessAddressWorkPhone();
                                        String mobilePhone = objClsBusinessAddresses.getBusinessAddressMobilePhone();

                                        View caseContactPhoneVS[] = {holder.paR00v, holder.paR01v, holder.paR10v};

                                        ImageView caseContactPhoneIS[] = {holder.paR00i, holder.paR01i, holder.paR10i};

                                        ImageView caseContactPhoneIM[] = {holder.r1i_mobile, holder.paR01i,
                                                holder.paR10i};

                                        ImageView caseContactPhoneISM[] = {holder.paR00i, holder.r1i_mobile1,
                                                holder.paR10i};

                                        TextView caseContactPhoneTS[] = {holder.paR00t, holder.paR01t, holder.paR10t};

                                        // ---- set under line ---//
                                        SpannableString contentOfMobilePhone = new SpannableString(mobilePhone);
                                        contentOfMobilePhone.setSpan(new UnderlineSpan(), 0, mobilePhone.length(), 0);

                                        SpannableString contentOfHomePhone = new SpannableString(homePhone);
                                        contentOfHomePhone.setSpan(new UnderlineSpan(), 0, homePhone.length(), 0);

                                        SpannableString contentOfWorkPhone = new SpannableString(workPhone);
                                        contentOfWorkPhone.setSpan(new UnderlineSpan(), 0, workPhone.length(), 0);
                                        holder.paR00t.setOnClickListener(new PhoneNumberClickListener());
                                        holder.paR01t.setOnClickListener(new PhoneNumberClickListener());
                                        holder.paR10t.setOnClickListener(new PhoneNumberClickListener());

                                        if (StringUtils.isBlank(homePhone) && StringUtils.isBlank(workPhone)
                                                && StringUtils.isBlank(mobilePhone)) {
                                            holder.paPhonesView.setVisibility(View.GONE);
                                        } else {
                                            holder.paPhonesView.setVisibility(View.VISIBLE);
                                            int cc = 0;
                                            for (View view : caseContactPhoneVS) {
                                                view.setVisibility(View.VISIBLE);
                                            }
                                            if (StringUtils.isNotBlank(homePhone)) {
                                                caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                caseContactPhoneTS[cc].setText(contentOfHomePhone);
                                                caseContactPhoneIS[cc].setImageResource(2130837789);
                                                caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                                cc++;
                                            }

                                            if (StringUtils.isNotBlank(contentOfMobilePhone)) {
                                                caseContactPhoneTS[cc].setText(mobilePhone);
                                                if (cc == 0) {
                                                    caseContactPhoneIM[cc].setVisibility(View.VISIBLE);
                                                    caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIS[cc].setVisibility(View.GONE);
                                                } else if (cc == 1) {
                                                    caseContactPhoneISM[cc].setVisibility(View.VISIBLE);
                                                    caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIS[cc].setVisibility(View.GONE);
                                                } else {
                                                    caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                    caseContactPhoneIS[cc].setImageResource(2130837825);
                                                    caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                                }
                                                cc++;
                                            }

                                            if (StringUtils.isNotBlank(workPhone)) {
                                                caseContactPhoneIM[cc].setVisibility(View.GONE);
                                                caseContactPhoneISM[cc].setVisibility(View.GONE);
                                                caseContactPhoneIS[cc].setVisibility(View.VISIBLE);
                                                caseContactPhoneTS[cc].setText(contentOfWorkPhone);
                                                caseContactPhoneIS[cc].setImageResource(2130837967);
                                                cc++;
                                            }

                                            for (; cc < caseContactPhoneVS.length; cc++) {
                                                caseContactPhoneVS[cc].setVisibility(View.GONE);
                                            }
                                        }

                                        if ((objClsBusinessAddresses.getBusinessAddressName() != null)) {
                                            if ((objClsBusinessAddresses.getBusinessAddressName().trim().length() > 0)) {
                                                holder.textViewAddressTitle.setVisibility(View.VISIBLE);
                                                holder.textViewAddressTitle.setText(WordUtils
                                                        .capitalize(objClsBusinessAddresses.getBusinessAddressName()));
                                            } else {
                                                holder.textViewAddressTitle.setVisibility(View.GONE);
                                            }
                                        } else {
                                            holder.textViewAddressTitle.setVisibility(View.GONE);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;

                    case 1:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (attorneyCount == 0) {

                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131230957));
                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.VISIBLE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                            if (childPosition == attorneyCount - 1) {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            } else {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837925);
                            }

                            if (AttorneyArryList.get(childPosition).getAttorneyAssignmentEmployeeID().intValue() != 0) {

                                Log.e("ClientDetailsFragment",
                                        objBLCommonOperations.convertDateToString(AttorneyArryList.get(childPosition)
                                                .getAttorneyAssignmentUpdatedTimestamp()));

                                objBLCommonOperations = new BLCommonOperations();
                                clsEmployee employeeObjForAttorney = objBLCommonOperations
                                        .getEmployeeFirstNameLastName(AttorneyArryList.get(childPosition)
                                                .getAttorneyAssignmentEmployeeID());
                                String attorneyName = "";
                                if (employeeObjForAttorney != null) {
                                    attorneyName = employeeObjForAttorney.getEmployeeFirstName()
                                            + " "
                                            + employeeObjForAttorney.getEmployeeLastName();
                                    if (employeeObjForAttorney.getEmployeeAccountStatus()
                                            .equals(SharedVariables.isEmployeeDeleted)) {
                                        holder.attorneyStatus.setVisibility(View.GONE);
                                        holder.attorneyStatus.setText("(" + getString(2131231099) + ")");
                                        holder.attorneyname.setPaintFlags(holder.attorneyname.getPaintFlags()
                                                | Paint.STRIKE_THRU_TEXT_FLAG);
                                    } else {
                                        holder.attorneyStatus.setVisibility(View.GONE);
                                        holder.attorneyname.setPaintFlags(holder.attorneyname.getPaintFlags()
                                                & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                    }
                                }
                                holder.attorneyname.setText(WordUtils.capitalize(attorneyName));
                            }
                        }
                        break;

                    case 2:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (chargesCount == 0) {

                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231037));
                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.VISIBLE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                            if (childPosition == chargesCount - 1) {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            } else {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837925);
                            }

                            String vnumber = ChargeArryList.get(childPosition).getChargeViolationNumber();
                            String vcode = ChargeArryList.get(childPosition).getChargeViolationCode();
                            String vdsec = ChargeArryList.get(childPosition).getChargeViolationDescription();
                            String vfine = ChargeArryList.get(childPosition).getChargeViolationFine();

                            // ----Violation Number code---------//
                            String fullString = null;

                            if (StringUtils.isNotBlank(vnumber)) {
                                fullString = vnumber;
                            }

                            if (StringUtils.isNotBlank(vcode)) {
                                if (fullString != null) {
                                    fullString = fullString + "(" + vcode + ")";
                                } else {
                                    fullString = vcode;
                                }
                            }

                            if (StringUtils.isNotBlank(fullString)) {
                                holder.chargeViolationNumberlayout.setVisibility(View.VISIBLE);
                                holder.chargeViolationNumber.setText(fullString);
                            } else {
                                holder.chargeViolationNumberlayout.setVisibility(View.GONE);
                            }

                            // -----Description and dates--------//
                            String descriptionText = null;
                            if (StringUtils.isNotBlank(vdsec)) {
                                descriptionText = vdsec;
                            }

                            String dateText = null;

                            if (ChargeArryList.get(childPosition).getChargeViolationDate() != null
                                    && ChargeArryList.get(childPosition).getChargeViolationDate().toString().length() > 0) {

                                boolean isTimeRequired = true;
                                if (objBLCommonOperations.datePickerConvertDateTo12HoursString(
                                        ChargeArryList.get(childPosition).getChargeViolationDate()).contains("12:00 AM")) {
                                    isTimeRequired = false;
                                }

                                dateText = objBLCommonOperations.listDateForDisplayInUIWithProperFormat(
                                        objBLCommonOperations.datePickerConvertDateTo12HoursString(ChargeArryList
                                                .get(childPosition).getChargeViolationDate()),
                                        false, isTimeRequired);

                                if (dateText != null) {
                                    if (descriptionText != null) {
                                        descriptionText = descriptionText
                                                + " "
                                                + SharedVariables.globalContext.getString(2131231366)
                                                + " " + dateText;
                                    } else {
                                        descriptionText = SharedVariables.globalContext.getString(2131231366)
                                                + " " + dateText;
                                    }
                                }
                            }

                            if (StringUtils.isNotBlank(descriptionText)) {
                                holder.chargeDescriptionlayout.setVisibility(View.VISIBLE);
                                holder.chargeViolationDescriptionVoilationDate.setText(descriptionText);
                            } else {
                                holder.chargeDescriptionlayout.setVisibility(View.GONE);
                            }

                            // --- fine

                            if (StringUtils.isNotBlank(vfine)) {
                                holder.chargeViolationFine.setVisibility(View.VISIBLE);
                                holder.chargeViolationFine.setText(getString(2131231194) + vfine);
                            } else {
                                holder.chargeViolationFine.setVisibility(View.GONE);
                            }

                            // --------Memo------------//
                            if (StringUtils.isNotBlank(ChargeArryList.get(childPosition).getChargeMemo())) {
                                holder.chargeMemo.setText(ChargeArryList.get(childPosition).getChargeMemo());
                                holder.chargeMemolayout.setVisibility(View.VISIBLE);
                            } else {
                                holder.chargeMemolayout.setVisibility(View.GONE);
                            }

                            holder.chargeDeleteBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (blPreferencesOperations.ifUserCan(504)) {
                                        if (dialog == null || !dialog.isShowing()) {

                                            final clsCharge objclsCharge = ChargeArryList.get(childPosition);

                                            final BLAddOrUpdateChargeScreenOperations objblAddORUpdateChargeScreenOperations = new BLAddOrUpdateChargeScreenOperations();

                                            holder.chargeDeleteBtn.setClickable(false);
                                            dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                    getActivity(),
                                                    getResources().getString(2131230771),
                                                    SharedVariables.globalContext.getString(2131231713),
                                                    SharedVariables.globalContext.getString(2131231342),
                                                    new LPDialogTwoButtonsClickInterface() {

                                                        @Override
                                                        public void cancelButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object cancel button clicked");
                                                            dialog.dismiss();
                                                            if (holder != null && holder.chargeDeleteBtn != null) {
                                                                holder.chargeDeleteBtn.setClickable(true);
                                                            }
                                                        }

                                                        @Override
                                                        public void continueButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object continue button clicked");
                                                            dialog.dismiss();
                                                            if (objclsCharge != null) {
                                                                if (!objblAddORUpdateChargeScreenOperations
                                                                        .checkIfChargeDeleted(objclsCharge.getId())) {
                                                                    objclsCharge.setIsChargeDeleted(true);
                                                                    objclsCharge.setIsChargeUploadPending(true);
                                                                    Date date = objBLCommonOperations
                                                                            .convertStringToDate(objBLCommonOperations.date());
                                                                    objclsCharge.setChargeUpdatedTimestamp(date);
                                                                    objblAddORUpdateChargeScreenOperations.updateChargeToDB(
                                                                            getActivity(), objclsCharge, false);
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        SharedVariables.showAlertMessage(
                                                SharedVariables.globalContext.getString(2131230887),
                                                getActivity());
                                    }
                                }
                            });

                            holder.chargeEditBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (blPreferencesOperations.ifUserCan(504)) {
                                            Intent i = new Intent();
                                            i.setClass(getActivity(), UpdateChargesScreen.class);
                                            Bundle b = new Bundle();
                                            b.putParcelable("clsCharge", (Parcelable) ChargeArryList.get(childPosition));
                                            i.putExtras(b);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivityForResult(i, 0);
                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                        break;

                    case 3:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (memosCount == 0) {
                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231299));
                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.VISIBLE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                            if (childPosition == memosCount - 1) {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            } else {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837925);
                            }

                            try {
                                String givenBy = "";
                                boolean givenByStatus = false;
                                clsEmployee employeeObjForLeadAttorney = objBLCommonOperations
                                        .getEmployeeFirstNameLastName(MemoArryList.get(childPosition)
                                                .getMemoCreatedByEmployeeID());
                                if (employeeObjForLeadAttorney != null) {
                                    givenBy = employeeObjForLeadAttorney.getEmployeeFirstName()
                                            + " "
                                            + employeeObjForLeadAttorney.getEmployeeLastName();
                                    if (employeeObjForLeadAttorney.getEmployeeAccountStatus()
                                            .equals(SharedVariables.isEmployeeDeleted)) {
                                        givenByStatus = true;
                                    } else {
                                        givenByStatus = false;
                                    }
                                }

                                if (StringUtils.isNotBlank(givenBy)) {
                                    holder.memoaddedbytextlayout.setVisibility(View.VISIBLE);
                                    holder.memoEmpNameTxtViw.setText(WordUtils.capitalize(givenBy));

                                    if (objBLCommonOperations.isEmployeeAttorney(MemoArryList.get(childPosition)
                                            .getMemoCreatedByEmployeeID())) {
                                        holder.memoimageView1.setImageResource(2130837600);
                                    } else {
                                        holder.memoimageView1.setImageResource(2130837819);
                                    }
                                } else {
                                    holder.memoaddedbytextlayout.setVisibility(View.GONE);
                                }
                                if (givenByStatus) {
                                    holder.memoattorneyStatus.setVisibility(View.GONE);
                                    holder.memoattorneyStatus.setText("(" + getString(2131231099) + ")");
                                    holder.memoEmpNameTxtViw.setPaintFlags(holder.memoEmpNameTxtViw.getPaintFlags()
                                            | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    holder.memoattorneyStatus.setVisibility(View.GONE);
                                    holder.memoEmpNameTxtViw.setPaintFlags(holder.memoEmpNameTxtViw.getPaintFlags()
                                            & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.memoaddedbytextlayout.setVisibility(View.GONE);
                            }

                            // ---- memo date ------//
                            if (MemoArryList.get(childPosition).getMemoAddedTimestamp() != null) {
                                try {
                                    String convertedString = objBLCommonOperations
                                            .convertTimeToLocalTimeZone(objBLCommonOperations
                                                    .convertDateToString(MemoArryList.get(childPosition)
                                                            .getMemoAddedTimestamp()));

                                    String txtMemoAddedtoCase = objBLCommonOperations
                                            .DateForDisplayInUIWithProperFormat(convertedString, false, true, false);

                                    if (txtMemoAddedtoCase != null) {
                                        if (txtMemoAddedtoCase.length() > 0) {
                                            holder.memoaddedbydatelayout.setVisibility(View.VISIBLE);
                                            holder.memoAddedDatetxtViw.setText(txtMemoAddedtoCase);
                                        } else {
                                            holder.memoaddedbydatelayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        holder.memoaddedbydatelayout.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    holder.memoaddedbydatelayout.setVisibility(View.GONE);
                                }
                            } else {
                                holder.memoaddedbydatelayout.setVisibility(View.GONE);
                            }

                            // ---------- MemoText ----------//
                            if (!MemoArryList.get(childPosition).getMemoText().contains("<a href")) {
                                holder.casePdfUrlLinkButton.setVisibility(View.GONE);
                                holder.fffmemolayout.setVisibility(View.VISIBLE);
                                holder.memoTextTxtViw.setText(MemoArryList.get(childPosition).getMemoText());
                            } else {
                                holder.memoTextTxtViw.setText(MemoArryList.get(childPosition).getMemoText()
                                        .substring(0, MemoArryList.get(childPosition).getMemoText().indexOf("<a href")));
                                holder.fffmemolayout.setVisibility(View.GONE);
                                holder.casePdfUrlLinkButton.setVisibility(View.VISIBLE);

                                // the memo ends with a docket link: the url follows "=", the label starts with "Click"
                                final String docketUrlMemoText = MemoArryList.get(childPosition).getMemoText();

                                final String linkString = docketUrlMemoText.substring(
                                        docketUrlMemoText.indexOf("=") + 1,
                                        docketUrlMemoText.indexOf("target") - 1);

                                final String linkEnd = docketUrlMemoText.substring(
                                        docketUrlMemoText.indexOf("Click"),
                                        docketUrlMemoText.indexOf("</a>") - 1);
                                holder.casePdfUrlLinkButton.setText(linkEnd);

                                holder.casePdfUrlLinkButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (blPreferencesOperations.ifUserCan(504)) {
                                            Intent intent = new Intent(getActivity(), DocketViewScreen.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("DisplayUrl", linkString);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    }
                                });
                            }

                            holder.memoMoreBtn.setVisibility(View.GONE);

                            holder.memodeleteimage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (blPreferencesOperations.ifUserCan(504)) {
                                        if (dialog == null || !dialog.isShowing()) {

                                            final clsMemo objclsMemo = MemoArryList.get(childPosition);

                                            final BLAddOrUpdateMemoScreenOperations objblAddORUpdateMemoScreenOperations = new BLAddOrUpdateMemoScreenOperations();

                                            holder.memodeleteimage.setClickable(false);
                                            dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                    getActivity(),
                                                    getResources().getString(2131230778),
                                                    SharedVariables.globalContext.getString(2131231713),
                                                    SharedVariables.globalContext.getString(2131231342),
                                                    new LPDialogTwoButtonsClickInterface() {

                                                        @Override
                                                        public void cancelButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object cancel button clicked");
                                                            dialog.dismiss();
                                                            if (holder != null && holder.memodeleteimage != null) {
                                                                holder.memodeleteimage.setClickable(true);
                                                            }
                                                        }

                                                        @Override
                                                        public void continueButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object continue button clicked");
                                                            dialog.dismiss();
                                                            if (objclsMemo != null) {
                                                                if (!objblAddORUpdateMemoScreenOperations
                                                                        .checkIfMemoDeleted(objclsMemo.getId())) {
                                                                    objclsMemo.setIsMemoDeleted(true);
                                                                    objclsMemo.setIsMemoUploadPending(true);
                                                                    Date date = objBLCommonOperations
                                                                            .convertStringToDate(objBLCommonOperations.date());
                                                                    objclsMemo.setMemoUpdatedTimestamp(date);
                                                                    objblAddORUpdateMemoScreenOperations.updateMemoToDB(
                                                                            getActivity(), objclsMemo, false);
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        SharedVariables.showAlertMessage(
                                                SharedVariables.globalContext.getString(2131230887),
                                                getActivity());
                                    }
                                }
                            });

                            holder.memoEditBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (blPreferencesOperations.ifUserCan(504)) {
                                            Intent i = new Intent(getActivity(), UpdateMemoScreen.class);
                                            Bundle b = new Bundle();
                                            b.putParcelable("clsMemo", (Parcelable) MemoArryList.get(childPosition));
                                            i.putExtras(b);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivityForResult(i, 1);
                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                        break;

                    case 4:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (filesCount == 0) {
                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231192));
                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.VISIBLE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                            if (childPosition == filesCount - 1) {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            } else {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837925);
                            }

                            if (FileArryList.get(childPosition).getFileStoragePath() != null) {

                                if (FileArryList.get(childPosition).getFileStoragePath().endsWith(".gif")
                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".jpg")
                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".JPG")
                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".png")
                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".jpeg")
                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".JPEG")) {

                                    holder.docTypeImgView.setImageResource(2130837759);
                                } else {
                                    if (FileArryList.get(childPosition).getFileStoragePath().endsWith(".txt")
                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".doc")
                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".DOC")
                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".docx")
                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".DOCX")) {

                                        holder.docTypeImgView.setImageResource(2130837687);

                                    } else {
                                        if (FileArryList.get(childPosition).getFileStoragePath().endsWith(".pdf")) {
                                            holder.docTypeImgView.setImageResource(2130837857);
                                        }
                                    }
                                }
                            }

                            if (FileArryList.get(childPosition).getFileName() != null) {
                                if (FileArryList.get(childPosition).getFileName().length() > 0) {
                                    holder.filenamelayout.setVisibility(View.VISIBLE);
                                    holder.filename.setText(WordUtils.capitalize(FileArryList.get(childPosition)
                                            .getFileName()));
                                } else {
                                    holder.filenamelayout.setVisibility(View.GONE);
                                }
                            } else {
                                holder.filenamelayout.setVisibility(View.GONE);
                            }

                            try {
                                String givenBy = "";
                                boolean givenByStatus = false;
                                clsEmployee employeeObjForGivenBy = objBLCommonOperations
                                        .getEmployeeFirstNameLastName(FileArryList.get(childPosition)
                                                .getFileCreatedByEmployeeID());

                                if (employeeObjForGivenBy != null) {
                                    givenBy = employeeObjForGivenBy.getEmployeeFirstName()
                                            + " "
                                            + employeeObjForGivenBy.getEmployeeLastName();
                                    if (employeeObjForGivenBy.getEmployeeAccountStatus()
                                            .equals(SharedVariables.isEmployeeDeleted)) {
                                        givenByStatus = true;
                                    } else {
                                        givenByStatus = false;
                                    }
                                }

                                if (givenBy != null) {
                                    if (givenBy.length() > 0) {
                                        holder.fileaddedbytextlayout.setVisibility(View.VISIBLE);
                                        holder.fileaddedbytext.setText(WordUtils.capitalize(givenBy));

                                        if (objBLCommonOperations.isEmployeeAttorney(FileArryList.get(childPosition)
                                                .getFileCreatedByEmployeeID())) {
                                            holder.fileimageView1.setImageResource(2130837600);
                                        } else {
                                            holder.fileimageView1.setImageResource(2130837819);
                                        }
                                    } else {
                                        holder.fileaddedbytextlayout.setVisibility(View.GONE);
                                    }
                                }

                                if (givenByStatus) {
                                    holder.fileattorneyStatus.setVisibility(View.GONE);
                                    holder.fileattorneyStatus.setText("(" + getString(2131231099) + ")");
                                    holder.fileaddedbytext.setPaintFlags(holder.fileaddedbytext.getPaintFlags()
                                            | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    holder.fileattorneyStatus.setVisibility(View.GONE);
                                    holder.fileaddedbytext.setPaintFlags(holder.fileaddedbytext.getPaintFlags()
                                            & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.fileaddedbytextlayout.setVisibility(View.GONE);
                            }

                            if (FileArryList.get(childPosition).getFileAddedTimestamp() != null) {
                                try {
                                    String convertedString = objBLCommonOperations
                                            .convertTimeToLocalTimeZone(objBLCommonOperations
                                                    .convertDateToString(FileArryList.get(childPosition)
                                                            .getFileAddedTimestamp()));

                                    String txtFileAddedtoCase = objBLCommonOperations
                                            .DateForDisplayInUIWithProperFormat(convertedString, false, true, false);

                                    if (txtFileAddedtoCase != null) {
                                        if (txtFileAddedtoCase.length() > 0) {
                                            holder.fileaddedbydatelayout.setVisibility(View.VISIBLE);
                                            holder.fileaddedbydate.setText(txtFileAddedtoCase);
                                        } else {
                                            holder.fileaddedbydatelayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        holder.fileaddedbydatelayout.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    holder.fileaddedbydatelayout.setVisibility(View.GONE);
                                }
                            } else {
                                holder.fileaddedbydatelayout.setVisibility(View.GONE);
                            }

                            holder.file_row_root.setOnClickListener(new View.OnClickListener() {

                                @Override
                                @SuppressLint("WorldReadableFiles")
                                public void onClick(View v) {

                                    if (FileArryList != null && childPosition < FileArryList.size()) {
                                        if (FileArryList.get(childPosition).getFileLocalURLPath() != null) {
                                            if (new File(FileArryList.get(childPosition).getFileLocalURLPath()).exists()
                                                    && !FileArryList.get(childPosition).getIsFileDownloadPending()) {

                                                if (FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".gif")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".jpg")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".JPG")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".png")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".jpeg")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".JPEG")) {

                                                    try {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("imageuri",
                                                                FileArryList.get(childPosition).getFileLocalURLPath());
                                                        bundle.putString("fileName",
                                                                FileArryList.get(childPosition).getFileName());
                                                        Intent imageIntent = new Intent(getActivity(),
                                                                ShowImageFileScreen.class);
                                                        imageIntent.putExtras(bundle);
                                                        imageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        getActivity().startActivity(imageIntent);
                                                    } catch (Exception e) {
                                                    }

                                                } else {
                                                    if (FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".txt")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".doc")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".DOC")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".docx")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".DOCX")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".pdf")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".PDF")) {

                                                        if (!FileArryList.get(childPosition).getFileLocalURLPath()
                                                                .endsWith(".txt")) {

                                                            // decrypt the stored file into a temporary file and open it
                                                            try {
                                                                f = new File(getActivity().getFilesDir().getPath()
                                                                        + "/temporaryfile"
                                                                        + FileArryList.get(childPosition).getFileLocalURLPath()
                                                                                .substring(FileArryList.get(childPosition)
                                                                                        .getFileLocalURLPath()
                                                                                        .lastIndexOf(".")));

                                                                f.createNewFile();

                                                                File someFile = new File(FileArryList.get(childPosition)
                                                                        .getFileLocalURLPath());

                                                                FileInputStream someFileInputStream = new FileInputStream(someFile);

                                                                CipherInputStream cis = objBLCommonOperations
                                                                        .decryptFile(someFileInputStream);

                                                                FileOutputStream outputStream = getActivity()
                                                                        .openFileOutput(f.getName(),
                                                                                Context.MODE_WORLD_READABLE);

                                                                byte[] buffer = new byte[1024];
                                                                int count;
                                                                while ((count = cis.read(buffer)) != -1) {
                                                                    outputStream.write(buffer, 0, count);
                                                                }
                                                                outputStream.close();
                                                                cis.close();
                                                                someFileInputStream.close();

                                                                Uri path1 = Uri.fromFile(f);

                                                                Intent pdfIntent = new Intent();
                                                                pdfIntent.setAction(Intent.ACTION_VIEW);
                                                                pdfIntent.setDataAndType(path1,
                                                                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                                                                MimeTypeMap.getFileExtensionFromUrl(f
                                                                                        .getAbsolutePath())));

                                                                startActivity(pdfIntent);
                                                                SharedVariables.appNotGoneToBackground = true;
                                                                return;
                                                            } catch (Exception e) {
                                                                e.printStackTrace();

                                                                if (f != null) {
                                                                    if (f.exists()) {
                                                                        f.delete();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {

                                                String destinationActivity = "";
                                                if (FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".gif")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".jpg")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".JPG")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".png")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".jpeg")
                                                        || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".JPEG")) {
                                                    destinationActivity = "ShowImageFile";
                                                } else {
                                                    if (FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".txt")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".doc")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".DOC")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".docx")
                                                            || FileArryList.get(childPosition).getFileLocalURLPath().endsWith(".DOCX")) {
                                                        destinationActivity = FileArryList.get(childPosition)
                                                                .getFileLocalURLPath().endsWith(".txt") ? "ShowTextFile"
                                                                : "DocumentFile";
                                                    } else if (FileArryList.get(childPosition).getFileLocalURLPath()
                                                            .endsWith(".pdf")) {
                                                        destinationActivity = "ShowPDFFile";
                                                    }
                                                }

                                                try {
                                                    if (objBLCommonOperations.checkInternetConnection(getActivity())) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putParcelable("fileObj",
                                                                (Parcelable) FileArryList.get(childPosition));
                                                        bundle.putString("DestinationActivityName", destinationActivity);

                                                        Intent intentDownload = new Intent(getActivity(),
                                                                FileDownloadingScreen.class);
                                                        intentDownload.putExtras(bundle);
                                                        intentDownload.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        getActivity().startActivity(intentDownload);
                                                    } else {
                                                        SharedVariables.showAlertMessage(
                                                                SharedVariables.globalContext.getString(2131231242),
                                                                getActivity());
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }

                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131231187),
                                                    getActivity());
                                        }
                                    }
                                }
                            });

                            holder.files_delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (blPreferencesOperations.ifUserCan(504)) {
                                        if (dialog == null || !dialog.isShowing()) {

                                            final clsFile objClsFile = FileArryList.get(childPosition);

                                            final BLAddOrUpdateFileScreenOperations objblAddORUpdateFileScreenOperations = new BLAddOrUpdateFileScreenOperations();

                                            holder.files_delete.setClickable(false);
                                            dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                    getActivity(),
                                                    getResources().getString(2131230775),
                                                    SharedVariables.globalContext.getString(2131231713),
                                                    SharedVariables.globalContext.getString(2131231342),
                                                    new LPDialogTwoButtonsClickInterface() {

                                                        @Override
                                                        public void cancelButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object cancel button clicked");
                                                            dialog.dismiss();
                                                            if (holder != null && holder.files_delete != null) {
                                                                holder.files_delete.setClickable(true);
                                                            }
                                                        }

                                                        @Override
                                                        public void continueButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object continue button clicked");
                                                            dialog.dismiss();
                                                            if (objClsFile != null) {
                                                                if (!objblAddORUpdateFileScreenOperations
                                                                        .checkIfFileDeleted(objClsFile.getId())) {
                                                                    objClsFile.setIsFileDeleted(true);
                                                                    objClsFile.setIsFileDataUploadPending(true);
                                                                    Date date = objBLCommonOperations
                                                                            .convertStringToDate(objBLCommonOperations.date());
                                                                    objClsFile.setFileUpdatedTimestamp(date);
                                                                    objblAddORUpdateFileScreenOperations.updateFileInDB(
                                                                            getActivity(), objClsFile, false);
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        SharedVariables.showAlertMessage(
                                                SharedVariables.globalContext.getString(2131230887),
                                                getActivity());
                                    }
                                }
                            });
                        }
                        break;

                    case 5:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (eventsCount == 0) {
                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231174));
                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.VISIBLE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                            if (childPosition == eventsCount - 1) {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            } else {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837925);
                            }

                            if (EventArryList.get(childPosition).getEventTitle() != null) {
                                if (EventArryList.get(childPosition).getEventTitle().length() > 0) {
                                    holder.eventTitle.setVisibility(View.VISIBLE);
                                    holder.eventTitle.setText(WordUtils.capitalize(EventArryList.get(childPosition)
                                            .getEventTitle()));
                                } else {
                                    holder.eventTitle.setVisibility(View.GONE);
                                }
                            } else {
                                holder.eventTitle.setVisibility(View.GONE);
                            }

                            if (EventArryList.get(childPosition).getEventDate() != null) {
                                holder.eventDateTime.setVisibility(View.GONE);

                                boolean isTimeRequired = true;

                                // ------------ start date time calculation--------//
                                if (objBLCommonOperations.datePickerConvertDateTo12HoursString(
                                        EventArryList.get(childPosition).getEventDate()).contains("12:00 AM")) {
                                    isTimeRequired = false;
                                }

                                String startTimeText = objBLCommonOperations.listDateForDisplayInUIWithProperFormat(
                                        objBLCommonOperations.datePickerConvertDateTo12HoursString(EventArryList
                                                .get(childPosition).getEventDate()),
                                        false, isTimeRequired);
                                if (startTimeText != null && startTimeText.trim().length() > 0) {
                                    holder.eventDateTime.setVisibility(View.VISIBLE);
                                    holder.eventDateTime.setText(startTimeText);
                                }

                                // ------------- end date time calculation-------------//
                                String endTimeText = objBLCommonOperations.listDateForDisplayInUIWithProperFormat(
                                        objBLCommonOperations.datePickerConvertDateTo12HoursString(EventArryList
                                                .get(childPosition).getEventEndDate()),
                                        false, isTimeRequired);

                                if (endTimeText != null && endTimeText.trim().length() > 0) {
                                    holder.eventDateTime.setVisibility(View.VISIBLE);
                                    if (startTimeText != null) {
                                        if (startTimeText.trim().length() > 0) {
                                            holder.eventDateTime.setVisibility(View.VISIBLE);
                                            holder.eventDateTime.setText(startTimeText
                                                    + " "
                                                    + SharedVariables.globalContext.getString(2131231626)
                                                    + " " + endTimeText);
                                        }
                                    } else {
                                        holder.eventDateTime.setText(endTimeText);
                                    }
                                }

                            } else {
                                holder.eventDateTime.setVisibility(View.GONE);
                            }

                            if (EventArryList.get(childPosition).getEventMemo() != null) {
                                if (EventArryList.get(childPosition).getEventMemo().length() > 0) {
                                    holder.eventmemolayout.setVisibility(View.VISIBLE);
                                    holder.eventMemo.setText(EventArryList.get(childPosition).getEventMemo());
                                } else {
                                    holder.eventmemolayout.setVisibility(View.GONE);
                                }
                            } else {
                                holder.eventmemolayout.setVisibility(View.GONE);
                            }

                            holder.eventdeleteimage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (blPreferencesOperations.ifUserCan(504)) {
                                        if (dialog == null || !dialog.isShowing()) {

                                            holder.eventdeleteimage.setClickable(false);

                                            final clsEvent objClsEvent = EventArryList.get(childPosition);

                                            final BLAddOrUpdateEventScreenOperations objblAddORUpdateChargeScreenOperations = new BLAddOrUpdateEventScreenOperations();

                                            dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                    getActivity(),
                                                    getResources().getString(2131230774),
                                                    SharedVariables.globalContext.getString(2131231713),
                                                    SharedVariables.globalContext.getString(2131231342),
                                                    new LPDialogTwoButtonsClickInterface() {

                                                        @Override
                                                        public void cancelButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object cancel button clicked");
                                                            dialog.dismiss();
                                                            if (holder != null && holder.eventdeleteimage != null) {
                                                                holder.eventdeleteimage.setClickable(true);
                                                            }
                                                        }

                                                        @Override
                                                        public void continueButtonClick(DialogInterface dialog, int id) {
                                                            Log.e("ClientDetailsFragment",
                                                                    "dialog contains object continue button clicked");
                                                            dialog.dismiss();
                                                            if (objClsEvent != null) {
                                                                if (!objblAddORUpdateChargeScreenOperations
                                                                        .checkIfEventDeleted(objClsEvent.getId())) {
                                                                    objClsEvent.setIsEventDeleted(true);
                                                                    objClsEvent.setIsEventUploadPending(true);
                                                                    Date date = objBLCommonOperations
                                                                            .convertStringToDate(objBLCommonOperations.date());
                                                                    objClsEvent.setEventUpdatedTimestamp(date);
                                                                    objblAddORUpdateChargeScreenOperations.updtaeEventInDB(
                                                                            getActivity(), objClsEvent, false);
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        SharedVariables.showAlertMessage(
                                                SharedVariables.globalContext.getString(2131230887),
                                                getActivity());
                                    }
                                }
                            });

                            holder.eventeditimage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (blPreferencesOperations.ifUserCan(504)) {
                                            Intent i = new Intent(getActivity(), UpdateEventScreen.class);
                                            Bundle b = new Bundle();
                                            b.putParcelable("objclsEvent", (Parcelable) EventArryList.get(childPosition));
                                            i.putExtras(b);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivityForResult(i, 20);
                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                        break;

                    case 6:
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        if (caseHourPlusHoursCount == 0) {

                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231233));
                            holder.nochildlayout.setVisibility(View.VISIBLE);

                            holder.personaddress_row_root.setVisibility(View.GONE);
                            holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                            holder.attorneymainlinearlayout.setVisibility(View.GONE);
                            holder.charge_row_root.setVisibility(View.GONE);
                            holder.memo_row_root.setVisibility(View.GONE);
                            holder.file_row_root.setVisibility(View.GONE);
                            holder.event_row_root.setVisibility(View.GONE);
                            holder.place_row_root.setVisibility(View.GONE);
                            holder.hourslayout.setVisibility(View.GONE);
                            holder.haddnotslayout.setVisibility(View.GONE);
                            holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        } else {

                            holder.nochildlayout.setVisibility(View.GONE);

                            // map values are either "hoursIndex" or "hoursIndex&noteIndex"
                            if (!(caseHoursMapingPositionsMap.get(childPosition).contains("&"))) {

                                if (childPosition == caseHourPlusHoursCount - 1) {
                                    holder.allchildsrowmainlayout.setBackgroundResource(2130837619);
                                } else {
                                    holder.allchildsrowmainlayout.setBackgroundResource(2130837618);
                                }

                                final int positionForHours = Integer.parseInt(caseHoursMapingPositionsMap
                                        .get(childPosition));

                                holder.personaddress_row_root.setVisibility(View.GONE);
                                holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                                holder.attorneymainlinearlayout.setVisibility(View.GONE);
                                holder.charge_row_root.setVisibility(View.GONE);
                                holder.memo_row_root.setVisibility(View.GONE);
                                holder.file_row_root.setVisibility(View.GONE);
                                holder.event_row_root.setVisibility(View.GONE);
                                holder.place_row_root.setVisibility(View.GONE);
                                holder.hourslayout.setVisibility(View.VISIBLE);
                                holder.haddnotslayout.setVisibility(View.GONE);
                                holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                                holder.addnotes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (blPreferencesOperations.ifUserCan(504)) {
                                            Intent i = new Intent(getActivity(), AddHourNoteScreen.class);
                                            Bundle b = new Bundle();
                                            b.putParcelable("clsHoursSpent",
                                                    (Parcelable) CaseHourSpentArryList.get(positionForHours));
                                            i.putExtras(b);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivityForResult(i, 10);
                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    }
                                });

                                holder.hours_delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if ((blPreferencesOperations.ifUserCan(508)
                                                || (CaseHourSpentArryList.get(positionForHours)
                                                        .getHoursSpentEmployeeID().intValue() == SharedVariables.employeeId))) {

                                            if (dialog == null || !dialog.isShowing()) {

                                                holder.hours_delete.setClickable(false);

                                                final clsHoursSpent objclsHoursSpent = CaseHourSpentArryList
                                                        .get(positionForHours);

                                                final BLHoursSpentOperations objblHoursSpentOperations = new BLHoursSpentOperations();

                                                dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                                        getActivity(),
                                                        getResources().getString(2131230776),
                                                        SharedVariables.globalContext.getString(2131231713),
                                                        SharedVariables.globalContext.getString(2131231342),
                                                        new LPDialogTwoButtonsClickInterface() {

                                                            @Override
                                                            public void cancelButtonClick(DialogInterface dialog, int id) {
                                                                Log.e("ClientDetailsFragment",
                                                                        "dialog contains object cancel button clicked");
                                                                dialog.dismiss();
                                                                if (holder != null && holder.hours_delete != null) {
                                                                    holder.hours_delete.setClickable(true);
                                                                }
                                                            }

                                                            @Override
                                                            public void continueButtonClick(DialogInterface dialog, int id) {
                                                                Log.e("ClientDetailsFragment",
                                                                        "dialog contains object continue button clicked");
                                                                dialog.dismiss();
                                                                if (objclsHoursSpent != null
                                                                        && !objblHoursSpentOperations
                                                                                .checkIfHoursSpentDeleted(objclsHoursSpent
                                                                                        .getId())) {
                                                                    objclsHoursSpent.setIsHoursSpentDeleted(true);
                                                                    objclsHoursSpent.setIsHoursSpentUploadPending(true);
                                                                    Date date = objBLCommonOperations
                                                                            .convertStringToDate(objBLCommonOperations.date());
                                                                    objclsHoursSpent.setHoursSpentUpdatedTimestamp(date);
                                                                    objblHoursSpentOperations.updateHoursSpentInDB(
                                                                            getActivity(), objclsHoursSpent, false);
                                                                }
                                                            }
                                                        });
                                            }

                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    }
                                });

                                holder.edit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            if ((blPreferencesOperations.ifUserCan(508)
                                                    || (CaseHourSpentArryList.get(positionForHours)
                                                            .getHoursSpentEmployeeID().intValue() == SharedVariables.employeeId))) {
                                                Intent i = new Intent(getActivity(), UpdateHourSpentScreen.class);
                                                Bundle b = new Bundle();
                                                b.putParcelable("objclsCaseHour",
                                                        (Parcelable) CaseHourSpentArryList.get(positionForHours));
                                                i.putExtras(b);
                                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivityForResult(i, 10);
                                            } else {
                                                SharedVariables.showAlertMessage(
                                                        SharedVariables.globalContext.getString(2131230887),
                                                        getActivity());
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });

                                String approved_by = "";

                                // -------- Approve Status -----//
                                clsEmployee employeeObjForApprovedby = objBLCommonOperations
                                        .getEmployeeFirstNameLastName(CaseHourSpentArryList.get(positionForHours)
                                                .getHoursSpentApprovedByEmployeeID());

                                boolean approvedByStatus = false;
                                if (employeeObjForApprovedby != null) {
                                    approved_by = employeeObjForApprovedby.getEmployeeFirstName()
                                            + " "
                                            + employeeObjForApprovedby.getEmployeeLastName();

                                    if (employeeObjForApprovedby.getEmployeeAccountStatus()
                                            .equals(SharedVariables.isEmployeeDeleted)) {
                                        approvedByStatus = true;
                                    } else {
                                        approvedByStatus = false;
                                    }
                                }

                                clsEmployee employeeObjForBilledby = objBLCommonOperations
                                        .getEmployeeFirstNameLastName(CaseHourSpentArryList.get(positionForHours)
                                                .getHoursSpentEmployeeID());
                                boolean isEmployeeBilled = objBLCommonOperations
                                        .isEmployeeAttorney(CaseHourSpentArryList.get(positionForHours)
                                                .getHoursSpentEmployeeID());

                                String billedBy = "";

                                boolean billedByStatus = false;
                                if (employeeObjForBilledby != null) {
                                    billedBy = employeeObjForBilledby.getEmployeeFirstName()
                                            + " "
                                            + employeeObjForBilledby.getEmployeeLastName();
                                    if (employeeObjForBilledby.getEmployeeAccountStatus()
                                            .equals(SharedVariables.isEmployeeDeleted)) {
                                        billedByStatus = true;
                                    } else {
                                        billedByStatus = false;
                                    }
                                }

                                if (isEmployeeBilled) {
                                    holder.hoursImageView.setImageResource(2130837792);
                                } else {
                                    holder.hoursImageView.setImageResource(2130837819);
                                }

                                if (billedBy != null) {
                                    if (billedBy.length() > 0) {
                                        holder.hoursNameTxtView.setText(WordUtils.capitalize(billedBy));
                                    }
                                }
                                if (billedByStatus) {
                                    holder.hoursattorneyStatus.setVisibility(View.GONE);
                                    holder.hoursattorneyStatus.setText("("
                                            + SharedVariables.globalContext.getString(2131231099) + ")");
                                    holder.hoursNameTxtView.setPaintFlags(holder.hoursNameTxtView.getPaintFlags()
                                            | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    holder.hoursattorneyStatus.setVisibility(View.GONE);
                                    holder.hoursNameTxtView.setPaintFlags(holder.hoursNameTxtView.getPaintFlags()
                                            & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                }

                                if (CaseHourSpentArryList.get(positionForHours).getHoursSpentStartTime() != null) {
                                    if (CaseHourSpentArryList.get(positionForHours).getHoursSpentStartTime().length() > 0) {
                                        holder.hoursfrom.setVisibility(View.VISIBLE);

                                        if (CaseHourSpentArryList.get(positionForHours).getHoursSpentStartTime()
                                                .contains("-")) {
                                            CaseHourSpentArryList.get(positionForHours).setHoursSpentStartTime(
                                                    objBLCommonOperations.listDateForDisplayInUIWithProperFormat(
                                                            objBLCommonOperations.datePickerConvertDateTo12HoursString(objBLCommonOperations
                                                                    .dbInsertStringToDate(CaseHourSpentArryList
                                                                            .get(positionForHours)
                                                                            .getHoursSpentStartTime())),
                                                            false, true));
                                        }
                                        holder.hoursfrom.setText(CaseHourSpentArryList.get(positionForHours)
                                                .getHoursSpentStartTime());

                                    } else {
                                        holder.hoursfrom.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.hoursfrom.setVisibility(View.GONE);
                                }

                                if (CaseHourSpentArryList.get(positionForHours).getHoursSpentEndTime() != null) {
                                    if (CaseHourSpentArryList.get(positionForHours).getHoursSpentEndTime().length() > 0) {
                                        holder.hoursto.setVisibility(View.VISIBLE);

                                        if (CaseHourSpentArryList.get(positionForHours).getHoursSpentEndTime()
                                                .contains("-")) {
                                            CaseHourSpentArryList.get(positionForHours).setHoursSpentEndTime(
                                                    objBLCommonOperations.listDateForDisplayInUIWithProperFormat(
                                                            objBLCommonOperations.datePickerConvertDateTo12HoursString(objBLCommonOperations
                                                                    .dbInsertStringToDate(CaseHourSpentArryList
                                                                            .get(positionForHours)
                                                                            .getHoursSpentEndTime())),
                                                            false, true));
                                        }

                                        holder.hoursto.setText(CaseHourSpentArryList.get(positionForHours)
                                                .getHoursSpentEndTime());

                                    } else {
                                        holder.hoursto.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.hoursto.setVisibility(View.GONE);
                                }

                                int hoursSpentMinutes = CaseHourSpentArryList.get(positionForHours).getNoOfHours();
                                int hoursSpent = hoursSpentMinutes / 60;
                                int minutesSpent = hoursSpentMinutes % 60;
                                if (hoursSpent == 0) {
                                    holder.totalHours.setText(minutesSpent
                                            + " "
                                            + (minutesSpent == 1 ? SharedVariables.globalContext.getString(2131231302)
                                                    : SharedVariables.globalContext.getString(2131231303)));
                                } else {
                                    if (minutesSpent == 0) {
                                        holder.totalHours.setText(hoursSpent
                                                + " "
                                                + (hoursSpent == 1 ? SharedVariables.globalContext.getString(2131231238)
                                                        : SharedVariables.globalContext.getString(2131231239)));
                                    } else {
                                        holder.totalHours.setText(hoursSpent
                                                + " "
                                                + (hoursSpent == 1 ? SharedVariables.globalContext.getString(2131231238)
                                                        : SharedVariables.globalContext.getString(2131231239))
                                                + " "
                                                + minutesSpent
                                                + " "
                                                + (minutesSpent == 1 ? SharedVariables.globalContext.getString(2131231302)
                                                        : SharedVariables.globalContext.getString(2131231303)));
                                    }
                                }

                                // status 1 = pending, 2 = approved
                                if (CaseHourSpentArryList.get(positionForHours).getHoursSpentStatus().intValue() == 1) {

                                    holder.hours_Approve.setVisibility(View.VISIBLE);
                                    holder.hours_delete.setVisibility(View.VISIBLE);
                                    holder.edit.setVisibility(View.VISIBLE);
                                    holder.approvedByTxtView.setVisibility(View.GONE);
                                    holder.approvedBy.setVisibility(View.GONE);

                                } else {
                                    if (CaseHourSpentArryList.get(positionForHours).getHoursSpentStatus().intValue() == 2) {

                                        holder.hours_Approve.setVisibility(View.GONE);
                                        holder.hours_delete.setVisibility(View.GONE);
                                        holder.edit.setVisibility(View.GONE);
                                        holder.approvedByTxtView.setVisibility(View.VISIBLE);
                                        holder.approvedBy.setVisibility(View.VISIBLE);
                                        holder.approvedByTxtView.setText(" " + WordUtils.capitalize(approved_by));

                                        if (approvedByStatus) {
                                            holder.approvedByTxtViewStatus.setVisibility(View.GONE);
                                            holder.approvedByTxtViewStatus.setText(" (" + getString(2131231099) + ")");
                                            holder.approvedByTxtView.setPaintFlags(holder.approvedByTxtView.getPaintFlags()
                                                    | Paint.STRIKE_THRU_TEXT_FLAG);
                                        } else {
                                            holder.approvedByTxtView.setPaintFlags(holder.approvedByTxtView.getPaintFlags()
                                                    & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                        }
                                    }
                                }

                                holder.hours_Approve.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (blPreferencesOperations.ifUserCan(508)) {
                                            if (dialog == null || !dialog.isShowing()) {

                                                holder.hours_delete.setClickable(false);

                                                dialog = new Dialog(getActivity());
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(false);
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                                dialog.setContentView(2130968667);
                                                TextView txt = (TextView) dialog.findViewById(2131690689);
                                                txt.setTypeface(SharedVariables.font);
                                                Button btn = (Button) dialog.findViewById(2131690694);
                                                Button btn1 = (Button) dialog.findViewById(2131690695);
                                                txt.setText(SharedVariables.globalContext.getString(2131230765));
                                                btn.setText(SharedVariables.globalContext.getString(2131231713));
                                                btn1.setText(SharedVariables.globalContext.getString(2131231342));

                                                btn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.dismiss();

                                                        CaseHourSpentArryList.get(positionForHours).setHoursSpentStatus(2);

                                                        CaseHourSpentArryList.get(positionForHours)
                                                                .setHoursSpentApprovedByEmployeeID(SharedVariables.employeeId);

                                                        Date updatedTimeStamp = objBLCommonOperations
                                                                .convertStringToDate(objBLCommonOperations.date());
                                                        CaseHourSpentArryList.get(positionForHours)
                                                                .setHoursSpentUpdatedTimestamp(updatedTimeStamp);

                                                        objBlHoursSpentOperations.updateHoursSpentInDB(getActivity(),
                                                                CaseHourSpentArryList.get(positionForHours), false);

                                                        objCase.getHoursSpent().get(positionForHours).setHoursSpentStatus(2);

                                                        objCase.getHoursSpent().get(positionForHours)
                                                                .setHoursSpentApprovedByEmployeeID(SharedVariables.employeeId);

                                                        objCase.getHoursSpent().get(positionForHours)
                                                                .setHoursSpentUpdatedTimestamp(updatedTimeStamp);

                                                        holder.hours_Approve.setVisibility(View.GONE);
                                                        holder.edit.setVisibility(View.GONE);
                                                        holder.hours_delete.setVisibility(View.GONE);

                                                        holder.approvedByTxtView.setVisibility(View.VISIBLE);
                                                        holder.approvedBy.setVisibility(View.VISIBLE);

                                                        clsEmployee employeeObjForresultApprovedBy = objBLCommonOperations
                                                                .getEmployeeFirstNameLastName(SharedVariables.employeeId);

                                                        String resultApprovedBy = employeeObjForresultApprovedBy != null
                                                                ? employeeObjForresultApprovedBy.getEmployeeFirstName()
                                                                        + " "
                                                                        + employeeObjForresultApprovedBy.getEmployeeLastName()
                                                                : "";

                                                        holder.approvedByTxtView.setText(" "
                                                                + WordUtils.capitalize(resultApprovedBy));
                                                        renderIU(false, null, false, false, false, false);
                                                    }
                                                });

                                                btn1.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                                dialog.show();
                                            }
                                        } else {
                                            SharedVariables.showAlertMessage(
                                                    SharedVariables.globalContext.getString(2131230887),
                                                    getActivity());
                                        }
                                    }
                                });

                            } else {

                                try {
                                    if (childPosition == caseHourPlusHoursCount - 1) {
                                        holder.allchildsrowmainlayout.setBackgroundResource(2130837859);
                                    } else {
                                        holder.allchildsrowmainlayout.setBackgroundResource(2130837611);
                                    }

                                    final String[] positionArray = caseHoursMapingPositionsMap.get(childPosition)
                                            .split("&");

                                    final int notesInsideCaseHourPosition = Integer.parseInt(positionArray[1]);
                                    final int caseHour_hoursMapped_Position = Integer.parseInt(positionArray[0]);

                                    clsEmployee employeeObj = objBLCommonOperations
                                            .getEmployeeFirstNameLastName(hoursListMap
                                                    .get(caseHour_hoursMapped_Position)
                                                    .get(notesInsideCaseHourPosition)
                                                    .getHoursNoteAddedByEmployeeID());

                                    boolean employeeObjForNoteAddedByStatus = false;
                                    String notesAddedBy = "";
                                    if (employeeObj != null) {
                                        notesAddedBy = employeeObj.getEmployeeFirstName()
                                                + " "
                                                + employeeObj.getEmployeeLastName();

                                        if (employeeObj.getEmployeeAccountStatus()
                                                .equals(SharedVariables.isEmployeeDeleted)) {
                                            employeeObjForNoteAddedByStatus = true;
                                        } else {
                                            employeeObjForNoteAddedByStatus = false;
                                        }
                                    }

                                    holder.personaddress_row_root.setVisibility(View.GONE);
                                    holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                                    holder.attorneymainlinearlayout.setVisibility(View.GONE);
                                    holder.charge_row_root.setVisibility(View.GONE);
                                    holder.memo_row_root.setVisibility(View.GONE);
                                    holder.file_row_root.setVisibility(View.GONE);
                                    holder.event_row_root.setVisibility(View.GONE);
                                    holder.place_row_root.setVisibility(View.GONE);
                                    holder.hourslayout.setVisibility(View.GONE);
                                    holder.haddnotslayout.setVisibility(View.VISIBLE);
                                    holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                                    String hoursNoteText = hoursListMap.get(caseHour_hoursMapped_Position)
                                            .get(notesInsideCaseHourPosition).getHoursNote();

                                    if (hoursNoteText != null) {
                                        if (hoursNoteText.trim().length() == 0) {
                                            hoursNoteText = null;
                                        }
                                    }

                                    if (hoursNoteText != null) {

                                        holder.hoursnotes.setVisibility(View.VISIBLE);

                                        if (hoursNoteText == null) {
                                            hoursNoteText = "";
                                        }

                                        holder.notesadded.setText(WordUtils.capitalize(notesAddedBy));

                                        if (employeeObjForNoteAddedByStatus) {
                                            holder.notesStatus.setVisibility(View.GONE);
                                            holder.notesStatus.setText("(" + getString(2131231099) + ")");
                                            holder.notesadded.setPaintFlags(holder.notesadded.getPaintFlags()
                                                    | Paint.STRIKE_THRU_TEXT_FLAG);
                                        } else {
                                            holder.notesStatus.setVisibility(View.GONE);
                                            holder.notesadded.setPaintFlags(holder.notesadded.getPaintFlags()
                                                    & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                        }

                                        holder.hoursnotes.setText(hoursNoteText.trim());
                                    } else {
                                        holder.hoursnotes.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;

                    case 7:

                        holder.nochildlayout.setVisibility(View.GONE);
                        holder.personaddress_row_root.setVisibility(View.GONE);
                        holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                        holder.attorneymainlinearlayout.setVisibility(View.GONE);
                        holder.charge_row_root.setVisibility(View.GONE);
                        holder.memo_row_root.setVisibility(View.GONE);
                        holder.file_row_root.setVisibility(View.GONE);
                        holder.event_row_root.setVisibility(View.GONE);
                        holder.place_row_root.setVisibility(View.GONE);
                        holder.hourslayout.setVisibility(View.GONE);
                        holder.haddnotslayout.setVisibility(View.GONE);
                        holder.caseActivitiesChildRowLayout.setVisibility(View.GONE);
                        holder.paymentallchildsrowmainlayout.setVisibility(View.VISIBLE);
                        holder.allchildsrowmainlayout.setBackgroundResource(2130837859);

                        holder.invoices_notif_textView.setText("" + invoiceCount);
                        holder.payments_notif_textView.setText("" + paymentCount);
                        holder.future_payments_notif_textView.setText("" + paymentplancount);
                        holder.credits_notif_textView.setText("" + creditcount);

                        holder.invoicesLayoutOnClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), InvoicesListScreen.class);
                                i.putExtra("clsCase", objCase);
                                startActivity(i);
                            }
                        });

                        holder.invoiceListButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), InvoicesListScreen.class);
                                i.putExtra("clsCase", objCase);
                                startActivity(i);
                            }
                        });

                        holder.futurePaymentsLayoutOnClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), FuturePaymentsListScreen.class);
                                i.putExtra("clsCase", objCase);
                                startActivity(i);
                            }
                        });

                        holder.futurePaymentsListButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), FuturePaymentsListScreen.class);
                                i.putExtra("clsCase", objCase);
                                startActivity(i);
                            }
                        });

                        holder.creditsLayoutOnClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), CreditsListScreen.class);
                                i.putExtra("clsCase", objCase);
                                startActivity(i);
                            }
                        });

                        holder.creditListButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getActivity(), CreditsListScreen.class);
                                i.putExtra("clsCase", objCase);
                                startActivity(i);
                            }
                        });

                        break;

                    case 8:

                        holder.personaddress_row_root.setVisibility(View.GONE);
                        holder.casePersonMainLinearLayout.setVisibility(View.GONE);
                        holder.attorneymainlinearlayout.setVisibility(View.GONE);
                        holder.charge_row_root.setVisibility(View.GONE);
                        holder.memo_row_root.setVisibility(View.GONE);
                        holder.file_row_root.setVisibility(View.GONE);
                        holder.event_row_root.setVisibility(View.GONE);
                        holder.place_row_root.setVisibility(View.GONE);
                        holder.hourslayout.setVisibility(View.GONE);
                        holder.haddnotslayout.setVisibility(View.GONE);
                        holder.paymentallchildsrowmainlayout.setVisibility(View.GONE);

                        if (childPosition == 0) {
                            holder.allchildsrowmainlayout.setBackgroundResource(2130837926);

                            holder.case_activities_select_layout.setVisibility(View.VISIBLE);

                            holder.getActivitiesSearchButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (objBLCommonOperations.checkInternetConnection(getActivity())) {
                                        previousSelectedDateStr = dateSelectStr;
                                        previousSelectEntityNameStr = entityNameStr;
                                        objBLCaseActivitiesOperations.getCaseActivitiesFromDB(getActivity(),
                                                objCase.getCaseID(), dateSelectStr, entityNameStr);
                                    } else {
                                        SharedVariables.showAlertMessage(SharedVariables.globalContext.getResources()
                                                .getString(2131231242), getActivity());
                                    }

                                    Log.e("ClientDetailsFragment",
                                            "adapter previousSelectedDateStr:" + previousSelectedDateStr);
                                    Log.e("ClientDetailsFragment",
                                            "adapter previousSelectEntityNameStr:" + previousSelectEntityNameStr);
                                }
                            });

                            holder.select_date_view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final TextView txtView = (TextView) v;
                                    dateSelectArray = getResources().getStringArray(2131623936);
                                    SharedVariables.hideKeyboard(getActivity());
                                    if (dateSelectArray != null && dateSelectArray.length > 0) {
                                        SharedVariables.displayAlertForDropdownSelection(getActivity(),
                                                getResources().getString(2131231678),
                                                dateSelectArray,
                                                dateSelectIndex,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dateSelectStr = dateSelectArray[which];
                                                        txtView.setText(dateSelectStr);
                                                        dateSelectIndex = which;
                                                        dialog.cancel();
                                                    }
                                                });
                                    }
                                }
                            });

                            holder.select_entity_name_view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final TextView txtView = (TextView) v;
                                    entityTableArray = getResources().getStringArray(2131623937);
                                    SharedVariables.hideKeyboard(getActivity());
                                    if (entityTableArray != null && entityTableArray.length > 0) {
                                        SharedVariables.displayAlertForDropdownSelection(getActivity(),
                                                getResources().getString(2131231678),
                                                entityTableArray,
                                                entityTableSelectIndex,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        entityNameStr = entityTableArray[which];
                                                        Log.e("ClientDetailsFragment", "select entity:" + entityNameStr);
                                                        txtView.setText(entityNameStr);
                                                        entityTableSelectIndex = which;
                                                        dialog.cancel();
                                                    }
                                                });
                                    }
                                }
                            });

                        } else {
                            holder.case_activities_select_layout.setVisibility(View.GONE);
                        }

                        Log.e("ClientDetailsFragment", "child postion caseActivitiesCount:" + caseActivitiesCount);
                        Log.e("ClientDetailsFragment", "child postion :" + childPosition);

                        holder.caseActivitiesChildRowLayout.setVisibility(View.VISIBLE);
                        if (caseActivitiesCount == 0) {
                            holder.nochildtextview.setText(SharedVariables.globalContext.getString(2131231016));
                            holder.nochildlayout.setVisibility(View.VISIBLE);
                            holder.case_activities_row_Layout.setVisibility(View.GONE);
                        } else {
                            holder.nochildlayout.setVisibility(View.GONE);
                            holder.case_activities_row_Layout.setVisibility(View.VISIBLE);

                            holder.select_entity_name_view.setText(entityNameStr);
                            holder.select_date_view.setText(dateSelectStr);

                            if (childPosition == caseActivitiesCount - 1) {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837926);
                            } else {
                                holder.allchildsrowmainlayout.setBackgroundResource(2130837925);
                            }

                            Log.e("ClientDetailsFragment",
                                    "child postion objCaseActivitiesList:" + String.valueOf(objCaseActivitiesList));
                            String dateText = objBLCommonOperations.DateForDisplayInUIWithProperFormat(
                                    objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations
                                            .convertDateToString(objCaseActivitiesList.get(childPosition)
                                                    .getActivityServerAddedTimestamp())),
                                    false, true, false);

                            holder.case_activities_desc.setText(SharedVariables.capitalize(objCaseActivitiesList
                                    .get(childPosition).getActivityDescription())
                                    + " on " + dateText);

                            if (objBLCommonOperations.isEmployeeAttorney(objCaseActivitiesList.get(childPosition)
                                    .getActivityDoneByEmployeeID())) {
                                holder.img_fax_date.setImageResource(2130837600);
                            } else {
                                holder.img_fax_date.setImageResource(2130837819);
                            }
                        }

                        break;

                    default:
                        break;
                }

                convertView = rowView;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }
}
