/*
 * Int constants for the list display modes; ViewTypeDef lets lint check that annotated int
 * parameters take only these three values.
 */
package com.ixvovo.mmrmbase.model.local;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The ways a list can be shown: as a map, as cards or as rows. */
public class ViewModeEnum {
    public static final int MAP = 102;
    public static final int CARD = 103;
    public static final int LIST = 104;

    @IntDef({MAP, CARD, LIST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewTypeDef {
    }
}
