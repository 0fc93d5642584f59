/*
 * One comment in a list, with an id, a user name and image, a time, the content and an edi_del_acc
 * string. Equality and hashing depend only on com_id compared case-insensitively. This lets
 * collections find or remove a comment by id even when its other fields differ.
 */
package com.lorlatec.model.comment;

/**
 * Model Class for a comment list item
 */
public class CommentListData {
    private String com_id;
    private String usr_nam;
    private String usr_img;
    private String com_time;
    private String com_cont;
    public String getUsr_nam() {
        return usr_nam;
    }
    private String edi_del_acc;
    public void setUsr_nam(String usr_nam) {
        this.usr_nam = usr_nam;
    }

    public String getUsr_img() {
        return usr_img;
    }

    public void setUsr_img(String usr_img) {
        this.usr_img = usr_img;
    }

    public String getCom_time() {
        return com_time;
    }

    public void setCom_time(String com_time) {
        this.com_time = com_time;
    }

    public String getCom_cont() {
        return com_cont;
    }

    public void setCom_cont(String com_cont) {
        this.com_cont = com_cont;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }
    public String getEdi_del_acc() {
        return edi_del_acc;
    }

    public void setEdi_del_acc(String edi_del_acc) {
        this.edi_del_acc = edi_del_acc;
    }
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof CommentListData){
            CommentListData list = (CommentListData) obj;
            // The argument's com_id must be non-null before it is dereferenced. When only this
            // com_id is null, equalsIgnoreCase returns false.
            if(list.getCom_id().equalsIgnoreCase(this.com_id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null com_id hashes to 0.
        int h = 0;
        if (com_id != null) {
            for (int i = 0; i < com_id.length(); i++) {
                // Each character is folded through upper case and then lower case, which mirrors
                // the per-character check in equalsIgnoreCase, so equal ids always get equal
                // hashes. For example, "A1" and "a1" both give 'a' (97), then 31*97+'1'(49) =
                // 3056.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(com_id.charAt(i)));
            }
        }
        return h;
    }
}
