/*
 * Pairs a clsCasePerson with a relationship ID and gives the pair value equality on both parts, so
 * it can be compared and hashed as a unit.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;

public class ClsCasePersonWithRelationShip {
    private clsCasePerson objPerson;
    private Integer casePersonRelationShipID;

    public ClsCasePersonWithRelationShip(clsCasePerson objPerson, Integer casePersonRelationShipID) {
        this.objPerson                      = objPerson;
        this.casePersonRelationShipID       = casePersonRelationShipID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ClsCasePersonWithRelationShip ObjClsCasePersonWithRelationShip = (ClsCasePersonWithRelationShip) o;

        // Both parts must be non-null and equal; a pair holding a null person or a null ID equals
        // only itself, through the identity check above.
        if (objPerson != null && objPerson.equals(ObjClsCasePersonWithRelationShip.objPerson)) {
            if (casePersonRelationShipID != null && casePersonRelationShipID.equals(ObjClsCasePersonWithRelationShip.casePersonRelationShipID)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Nulls hash to 0; pairs that are equal get equal hashes as long as clsCasePerson's
        // hashCode agrees with its equals.
        int result = objPerson != null ? objPerson.hashCode() : 0;
        result = 31 * result + (casePersonRelationShipID != null ? casePersonRelationShipID.hashCode() : 0);

        return result;
    }
}
