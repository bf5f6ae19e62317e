/*
 * Request body wrapping a Params whose type list is set after construction; until setType is
 * called, that list stays null.
 */
package com.ixvovo.mmrmtermapi.model;

import java.util.List;

/** Asks for the terms (titles and contents) of the given types. */
public class BriefTermBody {

    private final Params params;

    public BriefTermBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private List<String> type;

        public void setType(List<String> type) {
            this.type = type;
        }
    }
}
