/*
 * Pairs a case-person-to-case link with a clsCasePerson so both travel as one value; the
 * constructor stores the two references as given, and the public fields and getters expose those
 * same objects.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;

public class ClsCasePersonWithLink {
    public ClsCasePersons_CasesLink objClsCasePersons_CasesLink;
    public clsCasePerson objClsCasePerson;

    public ClsCasePersonWithLink(ClsCasePersons_CasesLink objClsCasePersons_CasesLink, clsCasePerson objClsCasePerson) {
        this.objClsCasePersons_CasesLink    = objClsCasePersons_CasesLink;
        this.objClsCasePerson               = objClsCasePerson;
    }

    public clsCasePerson getObjClsCasePerson() {
        return objClsCasePerson;
    }

    public ClsCasePersons_CasesLink getObjClsCasePersons_CasesLink() {
        return objClsCasePersons_CasesLink;
    }
}
