/*
 * Full-screen image viewer for a file path passed in the "imageuri" extra. It runs the file's
 * bytes through BLCommonOperations.decryptFile, decodes them as a Bitmap and shows it with a Touch
 * listener on the image. Each window focus change refits the drawable into the view, centered. A
 * receiver registered in onCreate closes the screen on one broadcast action, and onDestroy
 * recycles the bitmap and unregisters that receiver.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import com.gallerex.dharani.android.R;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.presentationlayer.model.Touch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ShowImageFileScreen extends AbstractActivity {

    private ShowImageFileBroadcastReceiver broadcastReceiver;
    private boolean is_tablet;
    private Bitmap bitmap=null;
    private ImageView image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        if (!is_tablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        }
        broadcastReceiver = new ShowImageFileBroadcastReceiver();
        // Registered before any early return in onCreate, so the unconditional unregisterReceiver
        // in onDestroy always has a matching registration.
        this.registerReceiver(broadcastReceiver, new IntentFilter(SharedVariables.globalContext.getString(2131231196)));
        super.onCreate(savedInstanceState);
        setContentView(2130968785);
       final BLCommonOperations objBlCommonOperations=new BLCommonOperations();

        ImageView fileCloseBtn=(ImageView) findViewById(2131690837);
        image=(ImageView)findViewById(R.id.image);

        fileCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Without extras the screen shows only its close button, with no title or image.
        Bundle bun=getIntent().getExtras();


        if(bun != null) {
            String path=bun.getString("imageuri");
            assert path != null;
            File imageFile=new File(path);
            if(imageFile!=null){
                // A missing file triggers a storage permission request when read access is not
                // granted, then returns with the title and image left unset.
                if(!imageFile.exists()){
                    if (!SharedVariables.checkStoragePermissionForREAD_EXTERNAL(ShowImageFileScreen.this))
                        SharedVariables.requestStoragePermission(ShowImageFileScreen.this);
                    return;
                }
                String fileName=bun.getString("fileName");
                TextView tabLabel=(TextView)findViewById(2131690839);
                tabLabel.setTypeface(SharedVariables.font, Typeface.BOLD);
                tabLabel.setText(SharedVariables.capitalize(fileName));
                FileInputStream fileInputStream=null;
                try {
                    fileInputStream=new FileInputStream(imageFile);
                }  catch (FileNotFoundException e) {
                    e.printStackTrace();
                    if (!SharedVariables.checkStoragePermissionForREAD_EXTERNAL(ShowImageFileScreen.this))
                        SharedVariables.requestStoragePermission(ShowImageFileScreen.this);
                }
                // decodeStream returns null when the decrypted bytes are not a decodable image. In
                // that case neither the image nor the touch listener is set.
                bitmap = BitmapFactory.decodeStream(objBlCommonOperations.decryptFile(fileInputStream));
                if(bitmap!=null){
                    image.setImageBitmap(bitmap);
                    image.setOnTouchListener(new Touch());
                }

            }else{
                        boolean isPermissionGivenForReadingExternalCard = SharedVariables.checkStoragePermissionForREAD_EXTERNAL(ShowImageFileScreen.this);
                        if (!isPermissionGivenForReadingExternalCard) {
                            SharedVariables.requestStoragePermission(ShowImageFileScreen.this);
                        }

            }


        }

    }

    @Override
    protected void onDestroy() {
        // Recycles the decoded bitmap before the activity goes away, and sets the field to null so
        // that it is not used afterwards.
        if(bitmap!=null) {
            bitmap.recycle();
            bitmap=null;
            System.gc();
        }
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();

    }
    /**
     * On phones the slide-out-right animation is applied after finish. The key event is still
     * passed to super in all cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            if(!is_tablet)
            this.overridePendingTransition(0,android.R.anim.slide_out_right);

        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Runs on every focus change, gaining or losing, and replaces the view's matrix with one that
     * fits the drawable's intrinsic size into the view, centered. For example, a 2000x1000
     * drawable in a 1000x1000 view scales by 0.5 to 1000x500 and shifts down by 250 to sit in the
     * middle.
     */
    @Override
    public void onWindowFocusChanged (boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        float imgHeight = (float) image.getDrawable().getIntrinsicHeight();
        float imgWidth = (float) image.getDrawable().getIntrinsicWidth();


        RectF drawableRect = new RectF(0, 0, imgWidth, imgHeight);
        RectF viewRect = new RectF(0, 0, image.getWidth(), image.getHeight());

        Matrix matrix = new Matrix();
        matrix.set(image.getMatrix());

        matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);

        image.setImageMatrix(matrix);
        image.invalidate();
    }
    /**
     * Closes the viewer when a broadcast with the same action used at registration arrives.
     */
    class ShowImageFileBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null) {
                String strAction = intent.getAction();
                assert strAction != null;
                if (strAction.equals(SharedVariables.globalContext.getString(2131231196))) {
                    finish();
                }
            }

        }
    }

}
