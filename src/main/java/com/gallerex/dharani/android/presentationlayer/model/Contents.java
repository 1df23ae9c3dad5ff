package com.gallerex.dharani.android.presentationlayer.model;

/**
 * Final, and contains only the nested Type class with the content types of an encode intent.
 */
public final class Contents {

  public static final class Type {
    /** Plain text, encoded as it is. */
    public static final String TEXT = "TEXT_TYPE";
  }


}
