package com.gallerex.dharani.android.presentationlayer.model;

/**
 * Final, and contains only the empty nested Type class.
 */
public final class Contents {

  public static final class Type {
  }


}
