/*
 * Creates the student detail fragments on demand for a pager. FragmentStatePagerAdapter may
 * destroy pages that are off screen and calls getItem again to rebuild them, so each call returns
 * a new instance built with the same context.
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorlatec.fragments.StudentDetailsPageFourFragment;
import com.lorlatec.fragments.StudentDetailsPageOneFragment;
import com.lorlatec.fragments.StudentDetailsPageThreeFragment;
import com.lorlatec.fragments.StudentDetailsPageTwoFragment;

/**
 * The four student detail pages of the classroom screen, one per page dot.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private static final int PAGE_COUNT = 4;
    private final Context context;

    public ViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return StudentDetailsPageOneFragment.newInstance(context);
            case 1:
                return StudentDetailsPageTwoFragment.newInstance(context);
            case 2:
                return StudentDetailsPageThreeFragment.newInstance(context);
            // Position 3 lands here. Any position from PAGE_COUNT upward would also get page four,
            // though the pager only asks for positions below getCount.
            default:
                return StudentDetailsPageFourFragment.newInstance(context);
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
