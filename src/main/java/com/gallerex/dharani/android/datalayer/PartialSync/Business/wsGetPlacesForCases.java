/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Business;

public class wsGetPlacesForCases {
}
