/*
 * Single callback passing the tapped MessageList item to the implementer.
 */
package com.lorlatec.interfaces;

import com.lorlatec.model.noticeboard.MessageList;

public interface OnLikeCountClickListener {
    void onLikeCountClicked(MessageList cardItem);
}
