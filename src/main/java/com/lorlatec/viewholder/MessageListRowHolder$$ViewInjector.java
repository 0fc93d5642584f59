/*
 * Binds the ten view fields of MessageListRowHolder to views located by id within a row, and
 * clears them in reset. ButterKnife.inject, called from the holder's constructor, drives inject
 * with a Finder and the row view as source. The lookups run in declaration order and stop at the
 * first missing or mistyped view.
 */
package com.lorlatec.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlatec.R;

/**
 * The bound on T lets this injector serve MessageListRowHolder or any subclass, touching only the
 * fields declared there.
 */
public class MessageListRowHolder$$ViewInjector<T extends MessageListRowHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup reuses view. findRequiredView throws, naming the quoted field, if source has
        // no view with the id. castView then converts the view to the field's type, here TextView
        // for messageCategoryTV.
        View view;
        view = finder.findRequiredView(source, R.id.messageCategoryTV, "field 'messageCategoryTV'");
        target.messageCategoryTV = finder.castView(view, R.id.messageCategoryTV, "field 'messageCategoryTV'");
        view = finder.findRequiredView(source, R.id.messageContentTV, "field 'messageContentTV'");
        target.messageContentTV = finder.castView(view, R.id.messageContentTV, "field 'messageContentTV'");
        // playButton is cast to Button, so the view under that id must be a Button or a subclass
        // of it.
        view = finder.findRequiredView(source, R.id.playButton, "field 'playButton'");
        target.playButton = finder.castView(view, R.id.playButton, "field 'playButton'");
        view = finder.findRequiredView(source, R.id.soundIV, "field 'soundIV'");
        target.soundIV = finder.castView(view, R.id.soundIV, "field 'soundIV'");
        view = finder.findRequiredView(source, R.id.messageCountStatusTV, "field 'messageCountStatusTV'");
        target.messageCountStatusTV = finder.castView(view, R.id.messageCountStatusTV, "field 'messageCountStatusTV'");
        view = finder.findRequiredView(source, R.id.timeTV, "field 'timeTV'");
        target.timeTV = finder.castView(view, R.id.timeTV, "field 'timeTV'");
        view = finder.findRequiredView(source, R.id.dateTV, "field 'dateTV'");
        target.dateTV = finder.castView(view, R.id.dateTV, "field 'dateTV'");
        view = finder.findRequiredView(source, R.id.messageCategoryIcon, "field 'messageCategoryIcon'");
        target.messageCategoryIcon = finder.castView(view, R.id.messageCategoryIcon, "field 'messageCategoryIcon'");
        // schoolListCell and statusRL are both RelativeLayout fields. The schoolListCell id is
        // also bound by SchoolListRowHolder, and each lookup resolves within its own row's source.
        view = finder.findRequiredView(source, R.id.schoolListCell, "field 'schoolListCell'");
        target.schoolListCell = finder.castView(view, R.id.schoolListCell, "field 'schoolListCell'");
        view = finder.findRequiredView(source, R.id.statusRL, "field 'statusRL'");
        target.statusRL = finder.castView(view, R.id.statusRL, "field 'statusRL'");
    }

    /**
     * Clears all ten fields, matching the set that inject assigns.
     */
    @Override public void reset(T target) {
        target.messageCategoryTV = null;
        target.messageContentTV = null;
        target.playButton = null;
        target.soundIV = null;
        target.messageCountStatusTV = null;
        target.timeTV = null;
        target.dateTV = null;
        target.messageCategoryIcon = null;
        target.schoolListCell = null;
        target.statusRL = null;
    }
}
