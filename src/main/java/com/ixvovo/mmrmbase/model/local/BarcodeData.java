/*
 * Mutable holder whose QR code can be replaced through its setter, while the barcode list is
 * edited in place through its getter.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * The codes of a member card: a QR code and a list of barcodes. Both start empty.
 */
public class BarcodeData {

    private BarcodeDataBean qrCode = new BarcodeDataBean();
    private List<BarcodeDataBean> barcodeData = new ArrayList<>();

    public BarcodeDataBean getQrCode() {
        return qrCode;
    }

    public void setQrCode(BarcodeDataBean qrCode) {
        this.qrCode = qrCode;
    }

    public List<BarcodeDataBean> getBarcodeData() {
        // Returns the live list, so callers add codes to it directly.
        return barcodeData;
    }
}
