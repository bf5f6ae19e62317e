/*
 * The level ids go in params as level_id. A Params whose setter is never called leaves level_id
 * null.
 */
package com.ixvovo.mmrmlevelapi.model.backend;

import java.util.ArrayList;

/** Asks for the information of the given levels. */
public class LevelInformationBody {

    private final Params params;

    public LevelInformationBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private ArrayList<Integer> level_id;

        public void setLevel_id(ArrayList<Integer> level_id) {
            this.level_id = level_id;
        }
    }
}
