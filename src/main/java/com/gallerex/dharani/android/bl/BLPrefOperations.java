/*
 * Declares an empty class with no fields or methods.
 */
package com.gallerex.dharani.android.bl;

public class BLPrefOperations {
}
