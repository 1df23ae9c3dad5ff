/*
 * Declares an empty class with no fields or methods.
 */
package com.gallerex.dharani.android.datalayer.Employee;

public class wsGetAllEmployees_ {

}
