package com.lorlatec.interfaces;

import com.lorlatec.adapter.NoticeboardAdapter;

import java.io.File;

/**
 * The int argument is named path here but position in the specific-noticeboard variant.
 */
public interface PlayFileListener {
    /**Callback interface used to play file.*/
    void playFile(File file, NoticeboardAdapter.ViewHolder holder, int path);
}
