/*
 * Gives a ViewPager one page per string, with each page a FragmentShow that receives its string
 * through setLink. The list is held by reference, so the page count follows its size whenever
 * getCount is called.
 */
package com.zaldezo.photo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaldezo.photo.fragment.FragmentShow;

import java.util.ArrayList;

public class AdapterVpShow extends FragmentPagerAdapter {
    private ArrayList<String> arr;

    public AdapterVpShow(FragmentManager fm, ArrayList<String> arr) {
        super(fm);
        this.arr = arr;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls getItem only when no fragment already exists for that page.
        FragmentShow fragmentShow = new FragmentShow();
        fragmentShow.setLink(arr.get(i));
        return fragmentShow;
    }

    @Override
    public int getCount() {
        return arr.size();
    }


}
