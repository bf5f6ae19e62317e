package com.ixvovo.mmrmbase.model.local;

/**
 * One code to draw: its content, its barcode type and the texts shown above and below it.
 */
public class BarcodeDataBean {

    private String code;
    private int barcodeType;
    private String topText;
    private String bottomText;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    public String getTopText() {
        return topText;
    }

    public String getBottomText() {
        return bottomText;
    }
}
