/*
 * Interest selection grid whose answer is a string built from every option in list order. Each
 * option contributes an abbreviation for its title from EMISInterestEnum, followed by "1" if it is
 * selected or "0" if not. The constructor is private, so items are made through
 * InterestItemBuilder. The builder sets the title, background and options, then lays out the grid.
 */
package com.ixvovo.hty.formitem;

import android.content.Context;

import com.ixvovo.hty.model.local.EMISInterestEnum;
import com.ixvovo.hty.model.local.MultiSelectionOptionData;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class InterestMultiSelectionItem extends MultiSelectionProfileItem {
    private InterestMultiSelectionItem(Context context) {
        super(context);
    }

    @Override
    public String getAnswerCode() {
        // With two options whose abbreviations are x and y, where only the first is selected, the
        // result is "x1y0". With no options, the result is "".
        StringBuilder answerCode = new StringBuilder();
        Stream.of(getOptions()).forEach(optionData -> {
            String optionAbbr = EMISInterestEnum.getAbbrFromInterest(context, optionData.getOptionTitle());
            String optionValue = optionData.isSelected() ? "1" : "0";

            answerCode.append(optionAbbr);
            answerCode.append(optionValue);
        });
        return answerCode.toString();
    }

    public static class InterestItemBuilder {
        private Context context;
        private String title;
        private List<MultiSelectionOptionData> options = new ArrayList<>();
        private Integer titleColor;
        private Integer titleSize;
        private Integer backgroundRes;

        public InterestItemBuilder(Context context) {
            this.context = context;
        }

        public InterestMultiSelectionItem build() {
            InterestMultiSelectionItem item = new InterestMultiSelectionItem(context);

            // A title that was never set or is null becomes an empty string.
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
            // setOptions(null) leaves options null, and the item is then built with no options.
            if (options != null) {
                item.addOptions(options);
            }
            // layoutOptions reads the option list as it is now, so the options must be added
            // before this call.
            item.layoutOptions();

            return item;
        }

        public void setBackgroundRes(Integer backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        /**
         * The list is kept by reference and only copied into the item's own list by addAll in
         * build().
         */
        public void setOptions(List<MultiSelectionOptionData> options) {
            this.options = options;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
