/*
 * Backs a ViewPager2 with a list of fragments supplied by the caller: the page count is the list
 * size and the page at a position is the list element at that index.
 */
package com.lorderen.app.zjsj.staff.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of fragment instances. The list is held as given, so a
 * page shows the very instance the caller created.
 */
public class BaseFragmentStateAdapter extends FragmentStateAdapter {

    private List<Fragment> fragmentList;

    public BaseFragmentStateAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragmentList) {
        super(fragmentManager, lifecycle);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero pages, so createFragment is never asked for a position in that
        // case.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
