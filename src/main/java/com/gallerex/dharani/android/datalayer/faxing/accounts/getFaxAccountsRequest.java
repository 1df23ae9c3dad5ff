/*
 * Empty request class with no fields or methods.
 */
package com.gallerex.dharani.android.datalayer.faxing.accounts;

public class getFaxAccountsRequest 
{
}
