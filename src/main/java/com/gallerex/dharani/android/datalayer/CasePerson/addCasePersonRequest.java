/*
 * Declares a class with no fields or methods; it carries no data.
 */
package com.gallerex.dharani.android.datalayer.CasePerson;

public class addCasePersonRequest {

}
