/*
 * Declares an empty type with no fields or methods.
 */
package com.gallerex.dharani.android.datalayer.Activities;

public class addActivitiesResponse {

}
