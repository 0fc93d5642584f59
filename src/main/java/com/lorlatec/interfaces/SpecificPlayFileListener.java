package com.lorlatec.interfaces;

import com.lorlatec.adapter.SpecificNoticeboardAdapter;

import java.io.File;

/**
 * Mirrors PlayFileListener but takes the specific-noticeboard adapter's holder and a list
 * position.
 */
public interface SpecificPlayFileListener {
    /**Callback interface used to play specific Noticeboard.**/
    void playFile(File file, SpecificNoticeboardAdapter.ViewHolder holder, int position);
}
