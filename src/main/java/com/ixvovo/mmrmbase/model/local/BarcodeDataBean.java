/*
 * Holds one code; only the content has a setter, so the type and the texts keep their parsed or
 * null values.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * One code to draw: its content, its barcode type and the texts shown above and below it.
 */
public class BarcodeDataBean {

    private String code;
    /**
     * Kept as a string name; nothing here checks it against known barcode formats.
     */
    private String barcodeType;
    private String topText;
    private String bottomText;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public String getTopText() {
        return topText;
    }

    public String getBottomText() {
        return bottomText;
    }
}
