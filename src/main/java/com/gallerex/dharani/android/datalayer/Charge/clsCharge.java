package com.gallerex.dharani.android.datalayer.Charge;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

import java.util.Date;

@Entity(indexes = {
        @Index(value = "chargeID", unique = true)


})
public class clsCharge implements Parcelable{

    @Id(autoincrement = true)
    private Long id;

    private Integer chargeID;
    private Integer chargeCaseID;
    private long chargeCaseSLNO;
    private Integer chargeCreatedByEmployeeID;
    private Integer chargeDataSetID;
    private String chargeViolationNumber;
    private String chargeViolationCode;
    private String chargeViolationDescription;
    private String chargeViolationFine;
    private String chargeViolationOtherFine;
    private Date ChargeViolationDate;
    private String chargeMemo;
    private Boolean isChargeDeleted;
    private Boolean isChargeUploadPending;

    private Date chargeAddedTimestamp;
    private Date chargeUpdatedTimestamp;


    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    @Generated(hash = 928854704)
    private transient clsChargeDao myDao;




    @Generated(hash = 932692553)
    public clsCharge(Long id, Integer chargeID, Integer chargeCaseID, long chargeCaseSLNO,
            Integer chargeCreatedByEmployeeID, Integer chargeDataSetID, String chargeViolationNumber,
            String chargeViolationCode, String chargeViolationDescription, String chargeViolationFine,
            String chargeViolationOtherFine, Date ChargeViolationDate, String chargeMemo, Boolean isChargeDeleted,
            Boolean isChargeUploadPending, Date chargeAddedTimestamp, Date chargeUpdatedTimestamp) {
        this.id = id;
        this.chargeID = chargeID;
        this.chargeCaseID = chargeCaseID;
        this.chargeCaseSLNO = chargeCaseSLNO;
        this.chargeCreatedByEmployeeID = chargeCreatedByEmployeeID;
        this.chargeDataSetID = chargeDataSetID;
        this.chargeViolationNumber = chargeViolationNumber;
        this.chargeViolationCode = chargeViolationCode;
        this.chargeViolationDescription = chargeViolationDescription;
        this.chargeViolationFine = chargeViolationFine;
        this.chargeViolationOtherFine = chargeViolationOtherFine;
        this.ChargeViolationDate = ChargeViolationDate;
        this.chargeMemo = chargeMemo;
        this.isChargeDeleted = isChargeDeleted;
        this.isChargeUploadPending = isChargeUploadPending;
        this.chargeAddedTimestamp = chargeAddedTimestamp;
        this.chargeUpdatedTimestamp = chargeUpdatedTimestamp;
    }



    @Generated(hash = 1129192702)
    public clsCharge() {
    }



    public static final Creator CREATOR= new Creator(){

        @Override
        public Object createFromParcel( Parcel source )
        {
            return new clsCharge( source );
        }

        @Override
        public Object[] newArray( int size )
        {
            return new clsCharge[size];
        }
    };

    public clsCharge(Parcel source){

        readFromParcel(source);

    }
    private void readFromParcel(Parcel source){


        try{
            id =source.readLong();
        }catch(Exception e ){

            e.printStackTrace();
            id = (long)-1;
        }


        BLCommonOperations oCommonOperations = new BLCommonOperations();
        this.chargeID = source.readInt();
        this.chargeCaseID = source.readInt();
        this.chargeCaseSLNO = source.readLong();
        this.chargeCreatedByEmployeeID = source.readInt();
        this.chargeDataSetID = source.readInt();
        this.chargeViolationNumber = source.readString();
        this.chargeViolationCode = source.readString();
        this.chargeViolationDescription = source.readString();
        this.chargeViolationFine = source.readString();
        this.chargeViolationOtherFine = source.readString();
        this.ChargeViolationDate = oCommonOperations.convertStringToDate(source.readString());
        this.chargeMemo = source.readString();
        this.isChargeDeleted = Boolean.parseBoolean(source.readString());
        this.isChargeUploadPending = Boolean.parseBoolean(source.readString());
        this.chargeAddedTimestamp = oCommonOperations.convertStringToDate(source.readString());
        this.chargeUpdatedTimestamp = oCommonOperations.convertStringToDate(source.readString());

    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest , int flags)
    {

        try{
            dest.writeLong(id);

        }catch(Exception e ){
            e.printStackTrace();
            dest.writeLong(-1);
        }
        BLCommonOperations oCommonOperations = new BLCommonOperations();
        dest.writeInt(this.chargeID);
        dest.writeInt(this.chargeCaseID);
        dest.writeLong(this.chargeCaseSLNO);
        dest.writeInt(this.chargeCreatedByEmployeeID);
        dest.writeInt(this.chargeDataSetID);
        dest.writeString(this.chargeViolationNumber);
        dest.writeString(this.chargeViolationCode);
        dest.writeString(this.chargeViolationDescription);
        dest.writeString(this.chargeViolationFine);
        dest.writeString(this.chargeViolationOtherFine);
        dest.writeString(oCommonOperations.convertDateToString(this.ChargeViolationDate));
        dest.writeString(this.chargeMemo);
        dest.writeString(""+this.isChargeDeleted);
        dest.writeString(""+this.isChargeUploadPending);
        dest.writeString(oCommonOperations.convertDateToString(this.chargeAddedTimestamp));
        dest.writeString(oCommonOperations.convertDateToString(this.chargeUpdatedTimestamp));


    }
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getChargeID() {
        return this.chargeID;
    }

    public void setChargeID(Integer chargeID) {
        this.chargeID = chargeID;
    }

    public Integer getChargeCaseID() {
        return this.chargeCaseID;
    }

    public void setChargeCaseID(Integer chargeCaseID) {
        this.chargeCaseID = chargeCaseID;
    }

    public long getChargeCaseSLNO() {
        return this.chargeCaseSLNO;
    }

    public Integer getChargeCreatedByEmployeeID() {
        return this.chargeCreatedByEmployeeID;
    }


    public void setChargeCreatedByEmployeeID(Integer chargeCreatedByEmployeeID) {
        this.chargeCreatedByEmployeeID = chargeCreatedByEmployeeID;
    }

    public Integer getChargeDataSetID() {
        return this.chargeDataSetID;
    }

    public String getChargeViolationNumber() {
        return this.chargeViolationNumber;
    }

    public void setChargeViolationNumber(String chargeViolationNumber) {
        this.chargeViolationNumber = chargeViolationNumber;
    }

    public String getChargeViolationCode() {
        return this.chargeViolationCode;
    }

    public void setChargeViolationCode(String chargeViolationCode) {
        this.chargeViolationCode = chargeViolationCode;
    }

    public String getChargeViolationDescription() {
        return this.chargeViolationDescription;
    }

    public void setChargeViolationDescription(String chargeViolationDescription) {
        this.chargeViolationDescription = chargeViolationDescription;
    }

    public String getChargeViolationFine() {
        return this.chargeViolationFine;
    }

    public void setChargeViolationFine(String chargeViolationFine) {
        this.chargeViolationFine = chargeViolationFine;
    }

    public String getChargeViolationOtherFine() {
        return this.chargeViolationOtherFine;
    }

    public void setChargeViolationOtherFine(String chargeViolationOtherFine) {
        this.chargeViolationOtherFine = chargeViolationOtherFine;
    }

    public Date getChargeViolationDate() {
        return this.ChargeViolationDate;
    }

    public void setChargeViolationDate(Date ChargeViolationDate) {
        this.ChargeViolationDate = ChargeViolationDate;
    }

    public String getChargeMemo() {
        return this.chargeMemo;
    }

    public void setChargeMemo(String chargeMemo) {
        this.chargeMemo = chargeMemo;
    }

    public Boolean getIsChargeDeleted() {
        return this.isChargeDeleted;
    }

    public void setIsChargeDeleted(Boolean isChargeDeleted) {
        this.isChargeDeleted = isChargeDeleted;
    }

    public Boolean getIsChargeUploadPending() {
        return this.isChargeUploadPending;
    }

    public void setIsChargeUploadPending(Boolean isChargeUploadPending) {
        this.isChargeUploadPending = isChargeUploadPending;
    }

    public Date getChargeAddedTimestamp() {
        return this.chargeAddedTimestamp;
    }


    public Date getChargeUpdatedTimestamp() {
        return this.chargeUpdatedTimestamp;
    }

    public void setChargeUpdatedTimestamp(Date chargeUpdatedTimestamp) {
        this.chargeUpdatedTimestamp = chargeUpdatedTimestamp;
    }

    public void setChargeCaseSLNO(long chargeCaseSLNO) {
        this.chargeCaseSLNO = chargeCaseSLNO;
    }

    public void setChargeDataSetID(Integer chargeDataSetID) {
        this.chargeDataSetID = chargeDataSetID;
    }

    public void setChargeAddedTimestamp(Date chargeAddedTimestamp) {
        this.chargeAddedTimestamp = chargeAddedTimestamp;
    }





    public String getXml() {


        String chargesArrayXml =  "";
       BLCommonOperations oCommonOperations = new BLCommonOperations();


        String chargeViolationNumberTag;
        String chargeViolationCodeTag;
        String chargeViolationDescriptionTag;
        String chargeViolationFineTag;
        String chargeViolationOtherFineTag;
        String chargeViolationDateTag;
        String chargeMemoTag;


        if (chargeViolationNumber == null) {
            chargeViolationNumberTag = "<chargeViolationNumber></chargeViolationNumber>";
        } else {
            chargeViolationNumberTag = "<chargeViolationNumber>" + escapeXmlText(chargeViolationNumber) + "</chargeViolationNumber>";
        }
        if (chargeViolationCode == null) {
            chargeViolationCodeTag = "<chargeViolationCode></chargeViolationCode>";
        } else {
            chargeViolationCodeTag = "<chargeViolationCode>" + escapeXmlText(chargeViolationCode) + "</chargeViolationCode>";
        }
        if (chargeViolationDescription == null) {
            chargeViolationDescriptionTag = "<chargeViolationDescription></chargeViolationDescription>";
        } else {
            chargeViolationDescriptionTag = "<chargeViolationDescription>" + escapeXmlText(chargeViolationDescription) + "</chargeViolationDescription>";
        }
        if (chargeViolationFine == null) {
            chargeViolationFineTag = "<chargeViolationFine></chargeViolationFine>";
        } else {
            chargeViolationFineTag = "<chargeViolationFine>" + escapeXmlText(chargeViolationFine) + "</chargeViolationFine>";
        }
        if (chargeViolationOtherFine == null) {
            chargeViolationOtherFineTag = "<chargeViolationOtherFine></chargeViolationOtherFine>";
        } else {
            chargeViolationOtherFineTag = "<chargeViolationOtherFine>" + escapeXmlText(chargeViolationOtherFine) + "</chargeViolationOtherFine>";
        }
        if (ChargeViolationDate == null) {
            chargeViolationDateTag = "<chargeViolationDate></chargeViolationDate>";
        } else {
            String custom24DateString = oCommonOperations.serverUploadConvertDateTo24HoursString(ChargeViolationDate);
            chargeViolationDateTag = "<chargeViolationDate>" + custom24DateString + "</chargeViolationDate>";
        }
        if (chargeMemo == null) {
            chargeMemoTag = "<chargeMemo></chargeMemo>";
        } else {
            chargeMemoTag = "<chargeMemo>" + escapeXmlText(chargeMemo) + "</chargeMemo>";
        }




        String strChargeUpdatedTimestamp = oCommonOperations.convertDateToString(chargeUpdatedTimestamp);
        String strChargeAddedTimestamp = oCommonOperations.convertDateToString(chargeAddedTimestamp);



        if(strChargeAddedTimestamp == null){
            strChargeAddedTimestamp= "";
        }

        if(strChargeUpdatedTimestamp == null){
            strChargeUpdatedTimestamp= "";
        }
                chargesArrayXml = "<clsCharge><chargeID>" + chargeID + "</chargeID>" +
                "<chargeCaseID>" + chargeCaseID + "</chargeCaseID>" +
                "<chargeCreatedByEmployeeID>" + this.chargeCreatedByEmployeeID + "</chargeCreatedByEmployeeID>" +
                "<chargeDataSetID>" + this.chargeDataSetID + "</chargeDataSetID>" +
                chargeViolationNumberTag +
                chargeViolationCodeTag +
                chargeViolationDescriptionTag +
                chargeViolationFineTag +
                chargeViolationOtherFineTag +
                chargeViolationDateTag +
                chargeMemoTag +
                "<isChargeDeleted>" + this.isChargeDeleted + "</isChargeDeleted>" +
                        "<chargeAddedTimestamp>" + strChargeAddedTimestamp + "</chargeAddedTimestamp>" +
                        "<chargeUpdatedTimestamp>" + strChargeUpdatedTimestamp + "</chargeUpdatedTimestamp>" +

                "</clsCharge>";

        return chargesArrayXml;

    }
    private static String escapeXmlText(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Generated(hash = 1453262362)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClsChargeDao() : null;
    }



}
