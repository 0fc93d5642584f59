package com.lorlatec.videoPlayerManager.meta;

/**
 * What a player item carries beside its URL; handed to PlayerItemChangeListener on a new item.
 */
public interface MetaData {
}
