/*
 * Declares an empty class with no fields or methods.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.CasePerson;

public class getPeopleForCasesRequest
{
}
