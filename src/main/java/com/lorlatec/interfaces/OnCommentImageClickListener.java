/*
 * Single callback passing the clicked MessageList item to the implementer.
 */
package com.lorlatec.interfaces;

import com.lorlatec.model.noticeboard.MessageList;

public interface OnCommentImageClickListener {
    void onCommentImageClicked(MessageList cardItem);
}
