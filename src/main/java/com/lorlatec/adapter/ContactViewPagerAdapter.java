/*
 * Supplies a two-page tabbed pager: page 0 is a ContactGroupFragment and page 1 a
 * ContactSpecificFragment, both built from the same ContactResponse. getItem builds a fresh
 * fragment on each call, which FragmentStatePagerAdapter relies on when it destroys and recreates
 * pages.
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorlatec.R;
import com.lorlatec.fragments.ContactGroupFragment;
import com.lorlatec.fragments.ContactSpecificFragment;
import com.lorlatec.model.mcontact.ContactResponse;

public class ContactViewPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private ContactResponse mContactResponse;


    public ContactViewPagerAdapter(FragmentManager fm, Context context, ContactResponse contactResponse) {
        super(fm);
        mContext=context;
        mContactResponse = contactResponse;
    }

    @Override
    public Fragment getItem(int position) {

        // Any position other than 0 gets the specific fragment.
        return (position == 0 ? ContactGroupFragment.getNewInstance(mContactResponse): ContactSpecificFragment.getNewInstance(mContactResponse));


    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get an empty title.
        String returnValue = "";
        if(position == 0){
            returnValue = mContext.getResources().getString(R.string.group);
        }else if(position == 1){
            returnValue = mContext.getResources().getString(R.string.specific);
        }
        return returnValue;
    }
}
