/*
 * Feeds a ViewPager from a fixed list of fragments, returning the list's fragment for each
 * position and the list size as the page count.
 */
package com.calrobex.opticseis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TabAdapter extends FragmentStatePagerAdapter {

    ArrayList<Fragment> alFrag;

    public TabAdapter(FragmentManager fm, ArrayList<Fragment> alFrag) {
        super(fm);
        this.alFrag = alFrag;
    }

    @Override
    public Fragment getItem(final int position) {
        return alFrag.get(position);
    }

    @Override
    public int getCount() {
        return alFrag.size();
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
        // removes and rebuilds all pages from the list.
        return POSITION_NONE;
    }

}
