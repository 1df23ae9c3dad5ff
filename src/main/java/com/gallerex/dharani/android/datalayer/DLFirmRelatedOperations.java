/*
 * Declares an empty class in the data-layer package.
 */
package com.gallerex.dharani.android.datalayer;

public class DLFirmRelatedOperations {

}
