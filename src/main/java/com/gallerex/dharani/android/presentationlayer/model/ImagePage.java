/*
 * A fragment that inflates the layout resource it was created for. newInstance stores the id under
 * "res" in the argument bundle, and onCreate reads it back into layoutRes for onCreateView.
 * Keeping it in the arguments lets the framework restore it when it recreates the fragment.
 */
package com.gallerex.dharani.android.presentationlayer.model;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ImagePage extends Fragment {
    private int layoutRes;

    public static ImagePage newInstance(int layoutRes) {
        ImagePage pageFragment = new ImagePage();
        Bundle arguments = new Bundle();
        arguments.putInt("res", layoutRes);
        pageFragment.setArguments(arguments);

        return pageFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects creation through newInstance; without arguments, getArguments returns null and
        // this throws.
        layoutRes = getArguments().getInt("res");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself.
        View v = inflater.inflate(layoutRes, container, false);

        return v;

    }


}
