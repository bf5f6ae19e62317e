/*
 * Base for profile multi-select items. It holds a list of MultiSelectionOptionData and shows each
 * option as a selectable TextView in a GridLayout. Subclasses decide how the selections are
 * encoded in getAnswerCode. Callers add options first and then call layoutOptions, which builds
 * the cells once. A click on a cell updates both the view's selected state and its option data, so
 * getAnswerCode follows what the user sees. clearOptions empties both the list and the grid.
 */
package com.ixvovo.hty.formitem;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hty.app.R;
import com.ixvovo.hty.model.local.MultiSelectionOptionData;
import com.ixvovo.wmaformview.item.FormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom component for multi selection in the profile page
 * Display each option in a grid of 4 columns, filled from left to right, top to bottom
 */
public abstract class MultiSelectionProfileItem extends FormItem {
    /**
     * Kept for creating option views and reading dimensions. Subclasses also pass it to their
     * abbreviation lookups.
     */
    protected Context context;

    @BindView(R.id.select_option_container)
    GridLayout mOptionContainer;

    @BindView(R.id.title)
    TextView mFormTitle;

    private List<MultiSelectionOptionData> options = new ArrayList<>();

    public MultiSelectionProfileItem(Context context) {
        super(context);
        this.context = context;
        // Binds after super(context), so mOptionContainer and mFormTitle are available from here
        // on.
        ButterKnife.bind(this, getView());
    }

    private TextView createOptionView(MultiSelectionOptionData optionData) {
        int itemPadding = context.getResources().getDimensionPixelSize(R.dimen.common_padding_8);
        int itemPaddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.common_padding_8);
        TextView optionView = new TextView(context);
        optionView.setGravity(Gravity.CENTER);
        optionView.setText(optionData.getOptionTitle());
        // getDimensionPixelSize already returns pixels, so the size is applied with
        // COMPLEX_UNIT_PX to avoid scaling it twice.
        optionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.s));
        optionView.setTextColor(ContextCompat.getColor(context, R.color.color_multi_selection_profile_option_text));
        optionView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_multi_selection_profile_option));
        optionView.setPadding(itemPaddingHorizontal, itemPadding, itemPaddingHorizontal, itemPadding);
        // The view starts in the same selected state as its data, so an option that was
        // preselected shows as selected.
        optionView.setSelected(optionData.isSelected());

        return optionView;
    }

    private int getColumnCount() {
        return 4;
    }

    public abstract String getAnswerCode();

    @Override
    public String getErrorMsg() {
        // Always returns null rather than a message.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.formview_item_multi_selection_profile;
    }

    public MultiSelectionProfileItem addOptions(List<MultiSelectionOptionData> options) {
        // Appends to the current list and keeps duplicates. It does not change the grid until
        // layoutOptions runs.
        this.options.addAll(options);
        return this;
    }

    public MultiSelectionProfileItem setBackgroundRes(@DrawableRes int drawableRes) {
        getView().setBackgroundResource(drawableRes);
        return this;
    }

    public void layoutOptions() {
        int margin = context.getResources().getDimensionPixelSize(R.dimen.common_margin_size_8);
        // Rounds up to full rows. For example, 6 options give ceil(6/4) = 2 rows, so the loop
        // makes 8 cells and the last 2 are blank. 0 options give 0 rows and add no views.
        int rowCount = (int) Math.ceil(1d * options.size() / getColumnCount());
        for (int currentIndex = 0; currentIndex < rowCount * getColumnCount(); currentIndex++) {
            // For example, cell 5 sits in row 5/4 = 1 and column 5%4 = 1.
            int verticalIndex = currentIndex / getColumnCount();
            int horizontalIndex = currentIndex % getColumnCount();
            // Inner edges get half a margin each, so two neighbouring cells are one full margin
            // apart, while the outer edges of the grid get none.
            int topMargin = verticalIndex == 0 ? 0 : margin / 2;
            int bottomMargin = verticalIndex == rowCount - 1 ? 0 : margin / 2;
            int leftMargin = horizontalIndex == 0 ? 0 : margin / 2;
            int rightMargin = horizontalIndex == getColumnCount() - 1 ? 0 : margin / 2;
            // create the row and column specification with equal weight
            GridLayout.Spec verticalColumn = GridLayout.spec(verticalIndex, 1f);
            GridLayout.Spec horizontalColumn = GridLayout.spec(horizontalIndex, 1f);
            GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams(verticalColumn, horizontalColumn);
            gridParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            // Width 0 together with weight 1f on the column spec splits the grid width equally
            // across the 4 columns.
            gridParams.width = 0;

            // Cells past the last option get empty TextViews. These keep the columns of a short
            // last row at equal width.
            if (currentIndex < options.size()) {
                MultiSelectionOptionData optionData = options.get(currentIndex);
                TextView optionView = createOptionView(optionData);
                optionView.setLayoutParams(gridParams);
                optionView.setOnClickListener(view -> {
                    // The data is set from the view's state before that state is flipped, so both
                    // end with the same new value.
                    optionData.setSelected(!view.isSelected());
                    view.setSelected(!view.isSelected());
                });
                mOptionContainer.addView(optionView);
            } else {
                TextView emptyView = new TextView(context);
                emptyView.setLayoutParams(gridParams);
                mOptionContainer.addView(emptyView);
            }
        }
    }


    public void clearOptions() {
        // Clears both the data and the grid, so new options can be added and laid out again.
        options.clear();
        mOptionContainer.removeAllViews();
    }

    public List<MultiSelectionOptionData> getOptions() {
        // Returns the live list, not a copy, so changes made through it affect the item.
        return options;
    }

    public MultiSelectionProfileItem setTitle(String title) {
        mFormTitle.setText(title);
        return this;
    }

    public MultiSelectionProfileItem setTitleColor(@ColorInt int color) {
        mFormTitle.setTextColor(color);
        return this;
    }

    public MultiSelectionProfileItem setTitleSize(@DimenRes int textSizeRes) {
        // A resource id of 0 is skipped and the current title size is kept.
        if (textSizeRes != 0) {
            mFormTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSizeRes));
        }
        return this;
    }
}
