/*
 * Carries the data for one fax file: its IDs, name, type, page count, storage key, raw bytes,
 * upload flag, timestamps, size and local path. It can pass between Android components as a
 * Parcelable, where writeToParcel and readFromParcel must handle the fields in the same order and
 * with the same types. getXml renders a subset of the fields as XML for a request body and sends
 * the bytes as Base64. In both paths the timestamps become strings through BLCommonOperations.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Arrays;
import java.util.Date;

/**
 * <p>
 * Class Description:
 * The class "clsFaxFilesAdd" is the Parcelable class for a fax file to be added.
 * </p>
 */

public class clsFaxFilesAdd implements Parcelable {

    private Long faxFileID;
    private String faxFileName;
    private Long faxRequestID;
    private String faxFileType;
    private String faxFileS3Key;
    private Integer faxFilePagesCount;
    private byte[] faxFileBytearray;
    private Boolean iss3FileUploaded;
    private Date faxFileAddedTimestamp;
    private Date faxFileUpdatedTimestamp;
    private Long faxFileSize;

    private String filePath;
    /**
     * Created by a field initializer, so it exists before the parcel constructor's body calls
     * readFromParcel.
     */
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();

    /**
     * Used by CREATOR to rebuild an instance from a parcel.
     */
    public clsFaxFilesAdd(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public String toString() {
        // Prints every byte of the array, so the output grows with the file size.
        return "clsFaxFilesAdd{" +
                "faxFileID=" + faxFileID +
                ", faxFileName='" + faxFileName + '\'' +
                ", faxRequestID=" + faxRequestID +
                ", faxFileType='" + faxFileType + '\'' +
                ", faxFileS3Key='" + faxFileS3Key + '\'' +
                ", faxFilePagesCount=" + faxFilePagesCount +
                ", faxFileBytearray=" + Arrays.toString(faxFileBytearray) +
                ", iss3FileUploaded=" + iss3FileUploaded +
                ", faxFileAddedTimestamp=" + faxFileAddedTimestamp +
                ", faxFileUpdatedTimestamp=" + faxFileUpdatedTimestamp +
                ", faxFileSize=" + faxFileSize +
                ", filePath='" + filePath + '\'' +
                '}';
    }

    public clsFaxFilesAdd( Long faxFileID, Long faxRequestID, String faxFileName, String faxFileType, Integer faxFilePagesCount, String faxFileS3Key, byte[] faxFileBytearray, Boolean iss3FileUploaded, java.util.Date faxFileAddedTimestamp, java.util.Date faxFileUpdatedTimestamp, Long faxFileSize,String filePath) {

        this.faxFileID = faxFileID;
        this.faxRequestID = faxRequestID;
        this.faxFileName = faxFileName;
        this.faxFileType = faxFileType;
        this.faxFilePagesCount = faxFilePagesCount;
        this.faxFileS3Key = faxFileS3Key;
        this.faxFileBytearray = faxFileBytearray;
        this.iss3FileUploaded = iss3FileUploaded;
        this.faxFileAddedTimestamp = faxFileAddedTimestamp;
        this.faxFileUpdatedTimestamp = faxFileUpdatedTimestamp;
        this.faxFileSize = faxFileSize;
        this.filePath = filePath;

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch in type or
     * position would shift every later field.
     */
    private void readFromParcel(Parcel in) {
        faxFileID = in.readLong();
        faxRequestID = in.readLong();
        faxFileName = in.readString();
        faxFileType = in.readString();
        faxFilePagesCount = in.readInt();
        faxFileS3Key = in.readString();
        faxFileBytearray = in.createByteArray();
        // Any stored value other than 1 reads as false.
        iss3FileUploaded = in.readInt() == 1;
        faxFileAddedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        faxFileUpdatedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        faxFileSize = in.readLong();
        filePath = in.readString();

    }

    public String getFaxFileName() {
        return faxFileName;
    }

    public String getFaxFileType() {
        return faxFileType;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        // Returning 0 signals that the parcel holds no file descriptors.
        return 0;
    }

    public String getXml() {
        BLCommonOperations blCommonOperations = new BLCommonOperations();


        String strFileAddedTimeStamp = blCommonOperations.convertDateToString(faxFileAddedTimestamp);
        String strFileUpdatedTimeStamp = blCommonOperations.convertDateToString(faxFileUpdatedTimestamp);


        // A null conversion becomes an empty element instead of the text null.
        if (strFileAddedTimeStamp == null) {
            strFileAddedTimeStamp = "";
        }
        if (strFileUpdatedTimeStamp == null) {
            strFileUpdatedTimeStamp = "";
        }



        // Base64.DEFAULT inserts a line break after every 76 output characters, and the byte array
        // must be non-null here.
        String strUploadbyteArray = Base64.encodeToString(this.faxFileBytearray, Base64.DEFAULT);
        // The file name is user-supplied text, so escape it for the XML body
        String strFileName = this.faxFileName == null ? null : TextUtils.htmlEncode(this.faxFileName);

        // The storage key, upload flag and local path are left out; null values of the other
        // fields appear as the text null, which includes a null file name.
        String strwXML = "<clsFaxFilesAdd>" +
                "<faxFileID>" + this.faxFileID + "</faxFileID>" +
                "<faxRequestID>" + this.faxRequestID + "</faxRequestID>" +
                "<faxFileName>" + strFileName + "</faxFileName>" +
                "<faxFileType>" + this.faxFileType + "</faxFileType>" +
                "<faxFilePagesCount>" + this.faxFilePagesCount + "</faxFilePagesCount>" +
                "<faxFileBytearray>" + strUploadbyteArray + "</faxFileBytearray>" +
                "<faxFileAddedTimestamp>" + strFileAddedTimeStamp + "</faxFileAddedTimestamp>" +
                "<faxFileUpdatedTimestamp>" + strFileUpdatedTimeStamp + "</faxFileUpdatedTimestamp>" +
                "<faxFileSize>" + this.faxFileSize + "</faxFileSize>" +
                " </clsFaxFilesAdd>";

        return strwXML;
    }

    public void setFaxFileBytearray(byte[] faxFileBytearray) {
        this.faxFileBytearray = faxFileBytearray;
    }

    public void setFaxFileSize(Long faxFileSize) {
        this.faxFileSize = faxFileSize;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong and writeInt take primitives, so faxFileID, faxRequestID, faxFilePagesCount,
        // iss3FileUploaded and faxFileSize must be non-null, or unboxing throws a
        // NullPointerException.
        dest.writeLong(this.faxFileID);
        dest.writeLong(this.faxRequestID);
        dest.writeString(this.faxFileName);
        dest.writeString(this.faxFileType);
        dest.writeInt(this.faxFilePagesCount);
        dest.writeString(this.faxFileS3Key);
        // A null array is written as length -1 and comes back as null from createByteArray.
        dest.writeByteArray(this.faxFileBytearray);
        dest.writeInt(this.iss3FileUploaded ? 1 : 0);
        dest.writeString(objBlCommonOperations.convertDateToString(this.faxFileAddedTimestamp));
        dest.writeString(objBlCommonOperations.convertDateToString(this.faxFileUpdatedTimestamp));
        dest.writeLong(this.faxFileSize);
        dest.writeString(this.filePath);

    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel, and newArray
     * to create typed arrays of them.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public clsFaxFilesAdd createFromParcel(Parcel source) {
            return new clsFaxFilesAdd(source);
        }

        @Override
        public clsFaxFilesAdd[] newArray(int size) {
            return new clsFaxFilesAdd[size];
        }
    };


}
