/*
 * Request type for adding a place; it declares no fields or methods.
 */
package com.gallerex.dharani.android.datalayer.Place;

public class addPlaceRequest {
}
