/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentPagerAdapter, with optional
 * tab titles. The page count is the list size, and getItem returns the first fragment for any
 * position past the end.
 */
package com.gardavan.moguozi.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TitleFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList  = null;
    private List<String> titles;

    public TitleFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    public TitleFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        mFragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return (position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0));
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles (from the two-argument constructor or an empty list), no title is
        // returned. Otherwise titles must be at least as long as the fragment list, or get throws
        // IndexOutOfBoundsException.
        if (titles != null && titles.size() > 0) {
            return titles.get(position);
        }
        return null;
    }

}
