/*
 * Holds the page data as its own list and gives the pager one EdmPageFragment per item, built anew
 * from that item each time the pager asks for it.
 */
package com.ixvovo.mmrmedm.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixvovo.mmrmedm.fragment.EdmPageFragment;
import com.ixvovo.mmrmedm.model.local.EdmListData;

import java.util.ArrayList;
import java.util.List;

/** One page (EdmPageFragment) per e-catalogue item. */
public class EdmPagerAdapter extends FragmentStatePagerAdapter {

    private final List<EdmListData> data = new ArrayList<>();

    public EdmPagerAdapter(FragmentManager fragmentManager) {
        // Only the page on screen is resumed; the other loaded pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(List<EdmListData> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return EdmPageFragment.newInstance(data.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as gone on each notifyDataSetChanged, so setData and clearData rebuild
        // all pages instead of keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
