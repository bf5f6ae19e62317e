/*
 * Defines string constants plus an Android StringDef, so lint flags any argument annotated with
 * TaskInformationTaskTypeDef that is not one of them.
 */
package com.ixvovo.mmrmbase.model.backend.mission;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The mission task types a search may ask for. */
public class TaskInformationTaskTypeEnum {

    public static final String REFEREE = "referee";
    public static final String REFEREE_FIRST_PURCHASE = "referee_first_purchase";

    /**
     * SOURCE retention means the check runs only at build time and leaves nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({REFEREE, REFEREE_FIRST_PURCHASE})
    public @interface TaskInformationTaskTypeDef {
    }
}
