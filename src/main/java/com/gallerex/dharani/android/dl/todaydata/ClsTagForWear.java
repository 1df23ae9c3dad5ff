package com.gallerex.dharani.android.dl.todaydata;

/**
 * Watch app: one case tag as the phone sends it.
 */
public class ClsTagForWear {
    private long tagSlno;
    private int tagId;
    private String tagDescription;

    /**
     * Only the description has a getter; the picker rows show it.
     */
    public ClsTagForWear(long tagSlno, int tagId, String tagDescription) {
        this.tagSlno = tagSlno;
        this.tagId = tagId;
        this.tagDescription = tagDescription;
    }

    public String getTagDescription() {
        return tagDescription;
    }
}
