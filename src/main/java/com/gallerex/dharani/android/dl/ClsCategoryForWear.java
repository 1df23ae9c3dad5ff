/*
 * Holds one category's serial number, id and display text, all set once in the constructor. Only
 * the id and the text have getters; the serial number is never read back.
 */
package com.gallerex.dharani.android.dl;

/**
 * Watch app: one case category as the phone sends it.
 */
public class ClsCategoryForWear {
    private long categorySlno;
    private int categoryId;
    private String categoryDisplayText;

    public ClsCategoryForWear(long categorySlno, int categoryId, String categoryDisplayText) {
        this.categorySlno = categorySlno;
        this.categoryId = categoryId;
        this.categoryDisplayText = categoryDisplayText;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryDisplayText() {
        return categoryDisplayText;
    }
}
