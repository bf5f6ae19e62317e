/*
 * Feeds a ViewPager2 with one FarmerListFragment per FarmerListData entry. Entries only ever
 * accumulate through addItems, and the page count is always the list size.
 */
package com.ixvovo.hty.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixvovo.hty.model.local.FarmerListData;
import com.ixvovo.hty.view.farmer.FarmerListFragment;

import java.util.ArrayList;
import java.util.List;

public class FarmerListPagerAdapter extends FragmentStateAdapter {
    /**
     * Starts empty, so the pager shows no pages until addItems is first called.
     */
    private List<FarmerListData> items = new ArrayList<>();

    public FarmerListPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        // The page index is passed along with its data, and get throws if position is not below
        // the current list size.
        return FarmerListFragment.newInstance(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends rather than replaces and keeps duplicates; a null list makes addAll throw, and
     * notifyDataSetChanged then tells the pager that every page may have changed.
     */
    public void addItems(List<FarmerListData> mList) {
        items.addAll(mList);
        notifyDataSetChanged();
    }
}
