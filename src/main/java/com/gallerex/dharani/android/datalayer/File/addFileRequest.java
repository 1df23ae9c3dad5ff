/*
 * Declares a request type with an empty body, with no fields or methods.
 */
package com.gallerex.dharani.android.datalayer.File;

public class addFileRequest {
}
