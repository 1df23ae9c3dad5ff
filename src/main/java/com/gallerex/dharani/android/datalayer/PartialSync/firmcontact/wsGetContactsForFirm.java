/*
 * Empty class with no fields or methods; it only declares a type.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.firmcontact;

public class wsGetContactsForFirm {

}
