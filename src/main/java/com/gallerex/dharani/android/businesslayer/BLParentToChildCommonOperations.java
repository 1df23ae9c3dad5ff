/*
 * Hands screens the child lists of a case, hours entry, person or place by calling getters on
 * those model objects. It also fetches activities and case-person links through data-layer
 * operation classes, creating a new one on each call. The four link methods share one pattern.
 * Each starts an empty ArrayList and walks the link list when it is not null. For each link it
 * takes the referenced person or place, skips links whose reference is null, and returns the list,
 * which is never null. No fields are kept, so calls may come in any order.
 */
package com.gallerex.dharani.android.businesslayer;

import com.gallerex.dharani.android.datalayer.Activities.DLActivityDBOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersonWithLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersonWithRelationShip;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.DLCasePersonLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.ClsCasePlaceWithLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the child records of a case (and of a person or place) from the local database for the
 * detail and list screens. Deleted rows are left out by the queries underneath.
 */
public class BLParentToChildCommonOperations {

	/**
	 * Like the other one-line getters below, this passes the model's list back unchanged with no
	 * null check of its own, so a null objCase throws NullPointerException.
	 */
	public List<clsEvent> getCaseEvents(clsCase objCase) {
		return objCase.getCaseEvents();
	}

	public List<clsCharge> getCharges(clsCase objCase) {
		return objCase.getCaseCharges();
	}

	public List<clsMemo> getMemos(clsCase objCase) {
		return objCase.getCaseMemos();
	}

	public List<clsFile> getFiles(clsCase objCase) {
		return objCase.getCaseFiles();
	}

	public List<clsAttorneyAssignment> getAttorneyAssignments(clsCase objCase) {
		return objCase.getCaseAttorneyAssignments();
	}

	public List<clsInvoices> getCaseInvoices(clsCase objCase) {
		return objCase.getCaseInvoices();
	}

	public List<clsPayment> getCasePayments(clsCase objCase) {
		return objCase.getCasePayments();
	}

	public List<clsCredit> getCaseCredits(clsCase objCase) {
		return objCase.getCaseCredits();
	}

	public List<clsFuturePayments> getCaseFuturePayments(clsCase objCase) {
		return objCase.getCaseFuturePayments();
	}

	public List<clsHoursSpent> getCaseHours(clsCase objCase) {
		return objCase.getHoursSpent();
	}

	/**
	 * Takes an hours entry rather than a case, so callers first pick an entry from the list that
	 * getCaseHours returns.
	 */
	public List<clsHoursNotes> getHoursSpentNotes(clsHoursSpent objHoursSpent) {
		return objHoursSpent.getHoursNotesSpentValues();
	}

	public List<clsPersonAddress> getPersonAddress(clsCasePerson objCasePerson) {
		return objCasePerson.getCasePersonAddress();
	}

	public List<clsBusinessAddresses> getBussinessAddress(clsPlace objPlace) {
		return objPlace.getClsBusinessAddressesList();
	}

	/**
	 * A fresh DLActivityDBOperations is made on every call, and all three arguments are handed on
	 * as given, including a null Integer caseID.
	 */
	public List<clsActivity> getActivitiesByID(Integer caseID, String dateSelectStr, String entityNameStr) {
		return new DLActivityDBOperations().getCaseActivitiesFromDB(caseID, dateSelectStr, entityNameStr);
	}

	/**
	 * Each link of the case paired with its person; a link whose person row is missing is skipped.
	 */
	public List<ClsCasePersonWithLink> getCasePersonsWithLinkInfo(clsCase objCase) {
		List<ClsCasePersonWithLink> casePersonWithLinkList = new ArrayList<ClsCasePersonWithLink>();
		// Reads the links from the case object itself, whereas getCasePersonsOnly and
		// getCasePersonsWithRelationShip query them by local id through
		// DLCasePersonLinkTableOperations.
		List<ClsCasePersons_CasesLink> linkList = objCase.getCasePersonsLinkInfo();
		// A null link list gives an empty result instead of a NullPointerException in the loop.
		if (linkList != null) {
			for (ClsCasePersons_CasesLink objLink : linkList) {
				clsCasePerson objPerson = objLink.getCasePersonSLNoRefProperty();
				// With three links where the second has no person, the result holds two pairs, in
				// link-list order.
				if (objPerson != null) {
					casePersonWithLinkList.add(new ClsCasePersonWithLink(objLink, objPerson));
				}
			}
		}
		// Returning link and person together lets callers read fields that belong to the link as
		// well as the person's own.
		return casePersonWithLinkList;
	}

	/**
	 * Each place link of the case paired with its place; a link whose place row is missing is
	 * skipped.
	 */
	public List<ClsCasePlaceWithLink> getCasePlacesWithLinkInfo(clsCase objCase) {
		List<ClsCasePlaceWithLink> casePlaceWithLinkList = new ArrayList<ClsCasePlaceWithLink>();
		// Same pattern as the person method above, but over the case's place links.
		List<clsCasePlaceLink> linkList = objCase.getCasePlaceLinkInfo();
		if (linkList != null) {
			for (clsCasePlaceLink objLink : linkList) {
				clsPlace objPlace = objLink.getCasePlaceSLNoRefProperty();
				if (objPlace != null) {
					casePlaceWithLinkList.add(new ClsCasePlaceWithLink(objLink, objPlace));
				}
			}
		}
		return casePlaceWithLinkList;
	}

	/**
	 * The persons linked to the case with the given local id.
	 */
	public List<clsCasePerson> getCasePersonsOnly(long caseSLNO) {
		List<clsCasePerson> casePersonList = new ArrayList<clsCasePerson>();
		// Links come from a database query keyed by caseSLNO, not from an already loaded clsCase,
		// so only the id is needed.
		List<ClsCasePersons_CasesLink> linkList = new DLCasePersonLinkTableOperations().getCasePersonLinkTableByCaseSlno(caseSLNO);
		if (linkList != null) {
			for (ClsCasePersons_CasesLink objLink : linkList) {
				// The link itself is dropped. A person linked twice to the case appears twice,
				// since nothing removes duplicates.
				clsCasePerson objPerson = objLink.getCasePersonSLNoRefProperty();
				if (objPerson != null) {
					casePersonList.add(objPerson);
				}
			}
		}
		return casePersonList;
	}

	/**
	 * The persons linked to the case with the given local id, each with the relationship of its
	 * link, so a person linked again in the same role can be found.
	 */
	public List<ClsCasePersonWithRelationShip> getCasePersonsWithRelationShip(long caseSLNO) {
		List<ClsCasePersonWithRelationShip> casePersonList = new ArrayList<ClsCasePersonWithRelationShip>();
		// Same query as getCasePersonsOnly, so both methods see the same links in the same order.
		List<ClsCasePersons_CasesLink> linkList = new DLCasePersonLinkTableOperations().getCasePersonLinkTableByCaseSlno(caseSLNO);
		if (linkList != null) {
			for (ClsCasePersons_CasesLink objLink : linkList) {
				clsCasePerson objPerson = objLink.getCasePersonSLNoRefProperty();
				if (objPerson != null) {
					// Only the relationship id is kept from the link. Two entries for one person
					// then stay apart when their relationship ids differ.
					casePersonList.add(new ClsCasePersonWithRelationShip(objPerson, objLink.getCasePersonRelationShipID()));
				}
			}
		}
		return casePersonList;
	}
}
