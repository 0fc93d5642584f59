/*
 * Binds ContactListRawHolder's five view fields to views found by id in a row and clears them in
 * reset. The holder's constructor triggers inject through ButterKnife.inject, with the row view as
 * source.
 */
package com.lorlatec.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlatec.R;
import com.lorlatec.imagecaching.MenorImageView;

/**
 * The bound on T lets the same injector serve ContactListRawHolder or any subclass, touching only
 * the five fields declared there.
 */
public class ContactListRawHolder$$ViewInjector<T extends ContactListRawHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each pair finds a required view, which throws with the quoted field name when the id is
        // absent, then casts it to the field's type. contactIcon becomes a MenorImageView, so the
        // layout must use that class under contactIcon.
        View view;
        view = finder.findRequiredView(source, R.id.contactIcon, "field 'contactIcon'");
        target.contactIcon = finder.castView(view, R.id.contactIcon, "field 'contactIcon'");
        view = finder.findRequiredView(source, R.id.contactNameTV, "field 'contactNameTV'");
        target.contactNameTV = finder.castView(view, R.id.contactNameTV, "field 'contactNameTV'");
        view = finder.findRequiredView(source, R.id.contactDetailsTV, "field 'contactDetailsTV'");
        target.contactDetailsTV = finder.castView(view, R.id.contactDetailsTV, "field 'contactDetailsTV'");
        view = finder.findRequiredView(source, R.id.contactRawRL, "field 'contactRawRL'");
        target.contactRawRL = finder.castView(view, R.id.contactRawRL, "field 'contactRawRL'");
        view = finder.findRequiredView(source, R.id.contactCB, "field 'contactCB'");
        target.contactCB = finder.castView(view, R.id.contactCB, "field 'contactCB'");
    }

    /**
     * Sets all five fields back to null, undoing inject.
     */
    @Override public void reset(T target) {
        target.contactIcon = null;
        target.contactNameTV = null;
        target.contactDetailsTV = null;
        target.contactRawRL = null;
        target.contactCB = null;
    }
}
