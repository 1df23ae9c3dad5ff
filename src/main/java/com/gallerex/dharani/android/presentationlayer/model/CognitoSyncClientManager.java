/*
 * Declares an empty public class with no fields, methods or declared constructors.
 */
package com.gallerex.dharani.android.presentationlayer.model;

public class CognitoSyncClientManager {
}
