/*
 * Puts a placeholder row in front of another spinner adapter, so the spinner can show that nothing
 * is chosen yet. Every position from 1 up is passed to the wrapped adapter minus EXTRA. Observers
 * are registered on the wrapped adapter, so changes there refresh the spinner. Row 0 reports no
 * item and is disabled.
 */
package com.lorlatec.helpers;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner adapter with an extra row 0 that shows nothingSelectedLayout (no choice made
 * yet); the wrapped rows follow from position 1. Row 0 has no item and can't be picked from the
 * drop-down.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {
    /**
     * The number of rows added at the top. For example, spinner position 3 maps to wrapped
     * position 2.
     */
    private static final int EXTRA = 1;
    private final SpinnerAdapter adapter;
    private final int nothingSelectedLayout;
    private final LayoutInflater layoutInflater;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout,
                                         Context context) {
        this.adapter = spinnerAdapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // Inflated fresh every time instead of reusing convertView, because with a single view
            // type the recycled view could be a wrapped row.
            return layoutInflater.inflate(nothingSelectedLayout, parent, false);
        }
        // null is passed in place of convertView because the recycled view could be the
        // placeholder layout.
        return adapter.getView(position - EXTRA, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // A blank View, so the placeholder row shows no content in the open drop-down.
            return new View(layoutInflater.getContext());
        }
        return adapter.getDropDownView(position - EXTRA, null, parent);
    }

    @Override
    public int getCount() {
        int count = adapter.getCount();
        // An empty wrapped adapter gives 0, not 1, so there is no lone placeholder row. For
        // example, 3 wrapped items give 4 rows.
        return count == 0 ? 0 : count + EXTRA;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - EXTRA);
    }

    @Override
    public long getItemId(int position) {
        // Position 0 gives -1, an id that the wrapped rows are unlikely to use.
        return position >= EXTRA ? adapter.getItemId(position - EXTRA) : position - EXTRA;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type; that is why convertView is never handed on.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // false because row 0 is disabled, which isEnabled reports per position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
