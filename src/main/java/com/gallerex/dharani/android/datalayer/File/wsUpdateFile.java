package com.gallerex.dharani.android.datalayer.File;

/**
 * Empty placeholder with no fields or methods.
 */
public class wsUpdateFile 
{
}
