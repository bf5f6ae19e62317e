/*
 * Selection grid for how direct mail is received. Its answer code joins, in option order, each
 * option's abbreviation from EMISReceiveDMEnum with "1" for selected or "0" for not selected.
 * Items can only be made through ReceiveDmItemBuilder because the constructor is private. build()
 * applies the title and background, adds the options and then lays out the grid, in that order.
 */
package com.ixvovo.hty.formitem;

import android.content.Context;

import com.ixvovo.hty.model.local.EMISReceiveDMEnum;
import com.ixvovo.hty.model.local.MultiSelectionOptionData;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class ReceiveDmMultiSelectionItem extends MultiSelectionProfileItem {
    private ReceiveDmMultiSelectionItem(Context context) {
        super(context);
    }

    @Override
    public String getAnswerCode() {
        // Options with abbreviations p and q, where only q is selected, give "p0q1". An empty
        // option list gives "".
        StringBuilder answerCode = new StringBuilder();
        Stream.of(getOptions()).forEach(optionData -> {
            String optionAbbr = EMISReceiveDMEnum.getAbbrFromReceiveDM(context, optionData.getOptionTitle());
            String optionValue = optionData.isSelected() ? "1" : "0";

            answerCode.append(optionAbbr);
            answerCode.append(optionValue);
        });
        return answerCode.toString();
    }

    public static class ReceiveDmItemBuilder {
        private Context context;
        private String title;
        private List<MultiSelectionOptionData> options = new ArrayList<>();
        private Integer titleColor;
        private Integer titleSize;
        private Integer backgroundRes;

        public ReceiveDmItemBuilder(Context context) {
            this.context = context;
        }

        public ReceiveDmMultiSelectionItem build() {
            ReceiveDmMultiSelectionItem item = new ReceiveDmMultiSelectionItem(context);

            // A missing title is shown as an empty string.
            item.setTitle(title == null ? "" : title);

            if(titleColor != null) {
                item.setTitleColor(titleColor);
            }
            if(titleSize != null) {
                item.setTitleSize(titleSize);
            }
            if (backgroundRes != null) {
                item.setBackgroundRes(backgroundRes);
            }
            // Options set to null are skipped, and the result is an empty grid.
            if (options != null) {
                item.addOptions(options);
            }
            // Must run after addOptions, because it builds cells only for the options present at
            // this point.
            item.layoutOptions();

            return item;
        }

        public void setBackgroundRes(Integer backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        /**
         * Stores the caller's list as it is, and build() later copies its elements into the item.
         */
        public void setOptions(List<MultiSelectionOptionData> options) {
            this.options = options;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
