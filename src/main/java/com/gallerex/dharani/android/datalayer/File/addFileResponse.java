/*
 * Declares a response type with an empty body, with no fields or methods.
 */
package com.gallerex.dharani.android.datalayer.File;

public class addFileResponse {
}
