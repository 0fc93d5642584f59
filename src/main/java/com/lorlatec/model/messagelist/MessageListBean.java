/*
 * Holds a sequence code and a list of MessageListData entries; the class only has getters and
 * never assigns either field.
 */
package com.lorlatec.model.messagelist;

import java.util.ArrayList;

public class MessageListBean {

     private String seq_code;

     /**
      * Explicitly null: nothing in this class fills it, so getMsg_list returns null unless the
      * field is written from outside, and callers must null-check before iterating.
      */
     private ArrayList<MessageListData> msg_list = null;

    public ArrayList<MessageListData> getMsg_list() {
        return msg_list;
    }

    public String getSeq_code() {
         return seq_code;
    }
}
