/*
 * Couples a place with a relationship ID and gives the pair value equality, so instances can act
 * as set members or map keys.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import com.gallerex.dharani.android.datalayer.Place.clsPlace;

public class ClsCasePlaceWithRelationShip {
    private clsPlace objPlace;
    private Integer casePlaceRelationShipID;
    public ClsCasePlaceWithRelationShip(clsPlace cls, Integer relationShip){
        objPlace=cls;
        casePlaceRelationShipID=relationShip;
    }

    //override equals method based on its 2 instance fields
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if ((obj == null) || (getClass() != obj.getClass())) return false;
        ClsCasePlaceWithRelationShip cls = (ClsCasePlaceWithRelationShip)obj;

        // Two instances are equal only when both places and both IDs are non-null and equal. An
        // instance with either field null equals only itself.
        return (objPlace != null && objPlace.equals(cls.objPlace)) && (casePlaceRelationShipID != null && casePlaceRelationShipID.equals(cls.casePlaceRelationShipID));
    }
    @Override
    public int hashCode() {
        // Combines both fields with factor 31, counting null as 0. Example: a place hash of 5 and
        // an ID hash of 3 give (0*31+5)*31+3 = 158.
        int hash = 0;
        hash = hash * 31 + (objPlace != null ? objPlace.hashCode() : 0);
        hash = hash * 31 + (casePlaceRelationShipID!= null ? casePlaceRelationShipID.hashCode() : 0);
        return hash;
    }
}
