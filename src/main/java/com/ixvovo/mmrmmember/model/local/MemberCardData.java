/*
 * Read-only holder for the member card. It exposes only getters, and nothing in this class assigns
 * its fields.
 */
package com.ixvovo.mmrmmember.model.local;

import com.ixvovo.mmrmbase.model.local.BarcodeData;

/** What the generic member card shows: title, subtitle, photo and codes in a view type (1 linear, 2 QR). */
public class MemberCardData {

    private String title;
    private String subtitle;
    private String photoImageUrl;
    /**
     * Selects how barcodeData is drawn. Nothing here checks that the value is one of the two known
     * types.
     */
    private int barcodeViewType;
    private BarcodeData barcodeData;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPhotoImageUrl() {
        return photoImageUrl;
    }

    public int getBarcodeViewType() {
        return barcodeViewType;
    }

    public BarcodeData getBarcodeData() {
        return barcodeData;
    }
}
