/*
 * Single callback passing the MessageList item to share to the implementer.
 */
package com.lorlatec.interfaces;

import com.lorlatec.model.noticeboard.MessageList;

public interface OnShareClickListener {
    void onShareClicked(MessageList parentCardItem);
}
