/*
 * Holds one search record's display data (ID, dataset ID, title, subtitle, date, badge and
 * detailed text) and is Parcelable, so it can be passed between Android components. writeToParcel
 * and the Parcel constructor must handle the seven fields in the same order: two ints, then five
 * strings. Changing one without the other would shift values into the wrong fields.
 */
package com.gallerex.dharani.android.datalayer.Search;

import android.os.Parcel;
import android.os.Parcelable;

public class clsRecordDetails implements Parcelable {
    private int recordID;
    private int recordDatasetID;
    private String recordDisplayTitle;
    private String recordDisplaySubTitle;
    private String recordDisplayDate;
    private String recordDisplayBadge;
    private String detailedText;

    public clsRecordDetails(int recordID, int recordDatasetID, String recordDisplayTitle, String recordDisplaySubTitle, String recordDisplayDate, String recordDisplayBadge, String detailedText) {
        this.recordID = recordID;
        this.recordDatasetID = recordDatasetID;
        this.recordDisplayTitle = recordDisplayTitle;
        this.recordDisplaySubTitle = recordDisplaySubTitle;
        this.recordDisplayDate = recordDisplayDate;
        this.recordDisplayBadge = recordDisplayBadge;
        this.detailedText = detailedText;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; readString gives back null
     * for a string that was written as null.
     */
    public clsRecordDetails(Parcel source) {
        recordID = source.readInt();
        recordDatasetID = source.readInt();
        recordDisplayTitle = source.readString();
        recordDisplaySubTitle = source.readString();
        recordDisplayDate = source.readString();
        recordDisplayBadge = source.readString();
        detailedText = source.readString();
    }

    public int getRecordID() {
        return recordID;
    }

    public int getRecordDatasetID() {
        return recordDatasetID;
    }


    public String getRecordDisplayTitle() {
        return recordDisplayTitle;
    }


    public String getDetailedText() {
        return detailedText;
    }


    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordID);
        dest.writeInt(recordDatasetID);
        dest.writeString(recordDisplayTitle);
        dest.writeString(recordDisplaySubTitle);
        dest.writeString(recordDisplayDate);
        dest.writeString(recordDisplayBadge);
        dest.writeString(detailedText);
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling. The raw Creator type
     * still compiles because covariant returns let both methods return clsRecordDetails types.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public clsRecordDetails createFromParcel(Parcel source) {
            return new clsRecordDetails(source);
        }

        @Override
        public clsRecordDetails[] newArray(int size) {
            return new clsRecordDetails[size];
        }
    };
}
