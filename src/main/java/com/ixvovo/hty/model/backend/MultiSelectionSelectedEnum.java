/*
 * Holds the text flags "0" for unselected and "1" for selected as plain strings.
 */
package com.ixvovo.hty.model.backend;

public class MultiSelectionSelectedEnum {
    public static final String UNSELECTED = "0";
    public static final String SELECTED = "1";

}
