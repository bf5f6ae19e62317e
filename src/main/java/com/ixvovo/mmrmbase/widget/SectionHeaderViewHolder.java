/*
 * Finds the text view with id section_header in the row once, when the holder is made, so binding
 * code can set the title without searching again.
 */
package com.ixvovo.mmrmbase.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.R;

/**
 * A month (or other group) title between list rows; its layout gives the text the id
 * section_header.
 */
public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView mSectionHeader;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
        mSectionHeader = itemView.findViewById(R.id.section_header);
    }
}
