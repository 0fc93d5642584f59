/*
 * Wraps a single MessageListBean as the res_data payload, exposing it through a getter only.
 */
package com.lorlatec.model.messagelist;

public class MessageList {

     private MessageListBean res_data;

     public MessageListBean getRes_data() {
          return res_data;
     }
}
