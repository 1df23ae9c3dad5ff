/*
 * Declares an empty class that holds no fields, methods or state.
 */
package com.gallerex.dharani.android.datalayer.Place;

public class getPlacesRequest {

}
