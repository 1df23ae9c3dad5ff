/*
 * Declares a public class that has no declared fields or methods.
 */
package com.gallerex.dharani.android.datalayer.CasePerson;

public class updateCasePersonResponse {
}
