/*
 * Holds one option label and whether it is selected, for a multi-choice list. getOptionTitle
 * returns "" for null, and setSelected changes the flag in place.
 */
package com.ixvovo.hty.model.local;

public class MultiSelectionOptionData {

    private boolean isSelected;
    public String optionTitle;

    public MultiSelectionOptionData(String optionTitle, boolean isSelected) {
        this.optionTitle = optionTitle;
        this.isSelected = isSelected;
    }

    public String getOptionTitle() {
        return (optionTitle == null) ? "" : optionTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
