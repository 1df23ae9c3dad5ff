/*
 * Declares a class with no members.
 */
package com.gallerex.dharani.android.businesslayer;

public class BLCasePersonLinkOperations {
}
