/*
 * Gathers the title sources that information cells name, and answers queries for them.
 * getTitleSourceList walks each model's top and then bottom element, collecting non-empty sources.
 * getInformationDataFormTitleSource is the lookup for a source; here it always answers at once
 * with isSuccess false.
 */
package com.ixvovo.mmrmmember.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.model.local.InformationElement;
import com.ixvovo.mmrmbase.model.local.InformationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The title sources of information cells. The member home answers its own sources (level, point,
 * coupons, name); a source no screen knows is answered "".
 */
public class InformationDataGetter {

    /**
     * Created eagerly when the class loads, and shared by all callers.
     */
    private static final InformationDataGetter INSTANCE = new InformationDataGetter();

    public interface TitleSourceCallback {
        void onResult(boolean isSuccess, String value);
    }

    public static InformationDataGetter getInstance() {
        return INSTANCE;
    }

    /** The title sources named by the cells' top and bottom lines. */
    public List<String> getTitleSourceList(List<InformationModel> models) {
        // Null models, null elements and empty sources are skipped, and duplicates are kept.
        // Example: a first model with top "level" and an empty bottom, then a model with a null
        // top and bottom "point", gives ["level", "point"].
        List<String> sources = new ArrayList<>();
        for (InformationModel model : models) {
            if (model == null) {
                continue;
            }
            for (InformationElement element : new InformationElement[]{model.getTop(), model.getBottom()}) {
                if (element != null && !TextUtils.isEmpty(element.getTitle_source())) {
                    sources.add(element.getTitle_source());
                }
            }
        }
        return sources;
    }

    public void getInformationDataFormTitleSource(Context context, String titleSource, TitleSourceCallback callback) {
        // The callback runs before this method returns, whatever the source is.
        callback.onResult(false, "");
    }
}
