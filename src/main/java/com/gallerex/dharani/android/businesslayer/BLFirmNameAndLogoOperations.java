/*
 * Fetches the firm name and logo from the web service on a background thread. The name is stored
 * through BLPreferencesOperations, and the logo is written as firm_logo.png under the PdfIcons
 * folder of the external images path. Credentials are read when getFirmNameAndLogo is called,
 * before the thread starts, and nothing is reported back to the caller.
 */
package com.gallerex.dharani.android.businesslayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.FirmNameAndLogo.getFirmNameAndLogoRequest;
import com.gallerex.dharani.android.datalayer.FirmNameAndLogo.getFirmNameAndLogoResponse;
import com.gallerex.dharani.android.datalayer.FirmNameAndLogo.wsgetFirmNameAndLogo;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;

public class BLFirmNameAndLogoOperations {
    private clsCredentials objCredentials;
    /**
     * Holds the last logo array received and is overwritten on each call that gets a response.
     */
    JSONArray firmLogo = null;
    /**
     * A fixed file name, so each successful fetch overwrites the same PNG.
     */
    String image_name = "firm_logo";

    public BLFirmNameAndLogoOperations() {
        objCredentials = null;
    }

    /**
     * call the webservice method to get the User's
     * firm name and firm Logo, save the name to the Shared Prefernces
     * and the logo as a png file
     */
    public void getFirmNameAndLogo() {
        objCredentials = SharedVariables.getCredentials();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getFirmNameAndLogoRequest objgetFirmNameAndLogoRequest = new getFirmNameAndLogoRequest(objCredentials);
                wsgetFirmNameAndLogo objwsgetFirmNameAndLogo = new wsgetFirmNameAndLogo();
                final getFirmNameAndLogoResponse objgetFirmNameAndLogoResponse = objwsgetFirmNameAndLogo.getFirmNameAndLogo(objgetFirmNameAndLogoRequest);
                // A null response skips both the name save and the logo save.
                if (objgetFirmNameAndLogoResponse != null) {
                    /*save the fimname in shared preferences*/
                    BLPreferencesOperations objBLPreferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
                    objBLPreferencesOperations.saveFirmNameToPreferences(objgetFirmNameAndLogoResponse.getFirmName());
                    /*save the FIrmLogo as png format*/
                     /*firm Logo in 'B,B,B,B,B' format*/
                    firmLogo = objgetFirmNameAndLogoResponse.getFirmLogo();
                    if (firmLogo != null && firmLogo.length() > 0) {
                        String fLogo = firmLogo.toString();
                        // split by `,` and save in String[]
                        String[] strSplittedText = fLogo.substring(1, fLogo.length() - 1).split(",");
                        byte[] binaryArray = new byte[strSplittedText.length];


                        // to convert String to byte
                        System.out.println("After COnverting to Bytes : ");
                        for (int i = 0, len = binaryArray.length; i < len; i++) {
                            // Each element is parsed as an int and narrowed to a byte, so 200
                            // becomes -56; an element that is not an integer throws
                            // NumberFormatException, which nothing here catches.
                            binaryArray[i] = (byte) Integer.parseInt(strSplittedText[i]);
                            System.out.print(binaryArray[i] + ",");
                        }
                //create Bitmap using decodeByteArray() method
                Bitmap bitmap = BitmapFactory.decodeByteArray(binaryArray, 0, binaryArray.length);
                        String mExternalStorage = SharedVariables.imagesExternalStroageLocationFilePath;

                        File root = new File(mExternalStorage + "/PdfIcons");

                // create folder if it does not exist
                        if (!root.isDirectory())
                            root.mkdirs();
                if (bitmap != null) {
                    FileOutputStream ostream = null;
                    try {
                        ostream = new FileOutputStream(root + "/" + image_name + ".png");
                        BufferedOutputStream bos = new BufferedOutputStream(ostream);
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        bos.flush();
                        bos.close();
                        System.out.println("File saved here : " + root + "/" + image_name + ".png");

                        ostream.close();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
        });
        thread.start();
    }
}
