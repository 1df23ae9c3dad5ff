/*
 * Pairs a case-place link with its place so the pair can travel between Android components as a
 * Parcelable. Each part is written and read back as a nested Parcelable, in a fixed order shared
 * by writeToParcel and readFromParcel.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.datalayer.Place.clsPlace;

public class ClsCasePlaceWithLink implements Parcelable{
    public clsCasePlaceLink objClsCasePlaceLink;
    public clsPlace objClsPlace;

    public ClsCasePlaceWithLink(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel: link first, then place. Swapping one side
        // would restore each field from the other's data.
        dest.writeParcelable(objClsCasePlaceLink,flags);
        dest.writeParcelable(objClsPlace,flags);
    }
    public void readFromParcel(Parcel source){
        // Each part is read with its own class's loader. A part written as null comes back as
        // null.
        objClsCasePlaceLink = source.readParcelable(clsCasePlaceLink.class.getClassLoader());
        objClsPlace = source.readParcelable(clsPlace.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the Parcel constructor and
     * to size arrays of them.
     */
    public static final Creator<ClsCasePlaceWithLink> CREATOR = new Creator<ClsCasePlaceWithLink>() {
        @Override
        public ClsCasePlaceWithLink createFromParcel(Parcel in) {
            return new ClsCasePlaceWithLink(in);
        }

        @Override
        public ClsCasePlaceWithLink[] newArray(int size) {
            return new ClsCasePlaceWithLink[size];
        }
    };

    public clsCasePlaceLink getObjClsCasePlaceLink() {
        return objClsCasePlaceLink;
    }

    public clsPlace getObjClsPlace() {
        return objClsPlace;
    }

    public ClsCasePlaceWithLink(clsCasePlaceLink cls, clsPlace clsP){
        objClsCasePlaceLink=cls;
        objClsPlace=clsP;
    }

}
