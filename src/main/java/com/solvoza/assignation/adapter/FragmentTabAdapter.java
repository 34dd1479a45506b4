/*
 * Backs a pager with a fixed list of fragments, one page each in list order. The list is held by
 * reference, so its size and order decide the pages. FragmentPagerAdapter asks getItem only for
 * positions whose fragment its FragmentManager does not already hold.
 */
package com.solvoza.assignation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvoza.assignation.common.BaseFragment;

import java.util.ArrayList;

/**
 * One pager page per fragment, in list order.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private final ArrayList<BaseFragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
