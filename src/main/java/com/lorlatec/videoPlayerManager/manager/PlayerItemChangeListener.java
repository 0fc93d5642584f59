package com.lorlatec.videoPlayerManager.manager;

import com.lorlatec.videoPlayerManager.meta.MetaData;

/**
 *  Gives an event call back to the parent app for when a new
 *  MetaData has been set for the player
 */
public interface PlayerItemChangeListener {

    void onPlayerItemChanged(MetaData metaData);

}
