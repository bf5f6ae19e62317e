/*
 * Mutable holder of a cell's button and its two lines. All three may be null, because no getter
 * supplies a default, unlike the list and colour getters elsewhere in the model.
 */
package com.ixvovo.mmrmbase.model.local;

/** One information cell: the button it acts as, and its top and bottom lines. */
public class InformationModel {

    private ButtonBean button;
    private InformationElement top;
    private InformationElement bottom;

    public ButtonBean getButton() {
        return button;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }

    public InformationElement getTop() {
        return top;
    }

    public void setTop(InformationElement top) {
        this.top = top;
    }

    public InformationElement getBottom() {
        return bottom;
    }

    public void setBottom(InformationElement bottom) {
        this.bottom = bottom;
    }
}
