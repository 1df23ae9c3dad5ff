package com.gallerex.dharani.android.presentationlayer.model;

/**
 * Receives scale, position and touch updates from a gesture-driven image view; every value is
 * passed as a float.
 */
public interface GestureImageViewListener {
    /**
     * Scale event listener
     *
     * @param scale current recent scale
     */
    void onScale(float scale);

    /**
     * On position event listener
     *
     * @param x current x position
     * @param y current y position
     */
    void onPosition(float x, float y);

    /**
     * On touch listener
     *
     * @param x current x position
     * @param y current y position
     */
    void onTouch(float x, float y);
}
