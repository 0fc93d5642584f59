/*
 * Holds one process-wide instance, created lazily by getInstance, that screens use to pass lists
 * and flags to one another. The getters return the live lists, so a change made through one
 * screen's reference is seen by every other screen. Only mContactCollection can be replaced as a
 * whole. seqCode and messageList work as a pair for paging the daily notices. The update and
 * reload flags are set by one screen and read by another when it comes back to the front.
 */
package com.lorlatec.helpers;

import android.graphics.Bitmap;

import com.lorlatec.constants.ViewConstants;
import com.lorlatec.model.ContactDataStorage;
import com.lorlatec.model.compose.ContactData;
import com.lorlatec.model.documentList.StatusListData;
import com.lorlatec.model.documentView.DocumentViewStat;
import com.lorlatec.model.filter.FilterResponseData;
import com.lorlatec.model.messagelist.MessageListData;
import com.lorlatec.model.noticeboard.MessageList;
import com.lorlatec.model.virtualContactList.StaffListData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In-memory store shared by the screens of one app run: the contacts, staff and filters picked on
 * one screen and read on another, attachment bitmaps by path, and the flags and message a detail
 * screen leaves for the notice board to apply when it resumes.
 */
public class DataStorage {
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static DataStorage instance;

    /** Contacts picked for a message (compose, contact screens). */
    private ArrayList<ContactData> mContactCollection = new ArrayList<ContactData>();
    /** Students or teachers of a list, and the working selection (id and name) of the lists. */
    private ArrayList<ContactDataStorage> contactCollection = new ArrayList<ContactDataStorage>();
    /**
     * A working copy of the selection, kept apart from contactCollection so the picks can be
     * changed before they are kept.
     */
    private ArrayList<ContactDataStorage> tempContactCollection = new ArrayList<ContactDataStorage>();

    /** Approvers and watchers of a document, and the picks made before Done copies them over. */
    private ArrayList<StaffListData> mApproverCollection = new ArrayList<StaffListData>();
    private ArrayList<StaffListData> mApprover2Collection = new ArrayList<StaffListData>();
    private ArrayList<StaffListData> mWatcherCollection = new ArrayList<StaffListData>();
    /**
     * Picks waiting for Done. getStaffListFromId also searches these lists, so a staff member can
     * be found before the picks are committed.
     */
    private ArrayList<StaffListData> approverCollectionListBeforeDone = new ArrayList<StaffListData>();
    private ArrayList<StaffListData> approver2CollectionBeforeDone = new ArrayList<StaffListData>();
    private ArrayList<StaffListData> watcherCollectionBeforeDone = new ArrayList<StaffListData>();

    private ArrayList<FilterResponseData> filterCollection = new ArrayList<FilterResponseData>();
    private ArrayList<StatusListData> statusFilterCollection = new ArrayList<StatusListData>();
    private ArrayList<DocumentViewStat> documentViewStatListCollection = new ArrayList<DocumentViewStat>();

    private HashMap<String, Bitmap> bitmapHasMap = new HashMap<String, Bitmap>();
    private ArrayList<String> attachmentPathArrayList = new ArrayList<String>();
    private ArrayList<String> removeAttach = new ArrayList<String>();

    /**
     * Filled page by page by DailyNoticeActivityHelper, which clears it only when seqCode still
     * holds the default.
     */
    private ArrayList<MessageListData> messageList = new ArrayList<MessageListData>();
    /**
     * Starts at the default, which means "first page". Each successful load overwrites it with the
     * code the reply returns.
     */
    private String seqCode = ViewConstants.defaultSecCode;

    private MessageList updatedMessage;
    /**
     * Stays -1 until a screen sets a position.
     */
    private int updatePosition = -1;
    private boolean shouldUpdateMessageFlag;
    private boolean reloadNbFlag;
    private boolean reloadNbAfterShare;
    private boolean reloadSpecificNb;

    private DataStorage() {
    }

    /**
     * Synchronized so that two threads calling at the same moment can't each create an instance.
     */
    public static synchronized DataStorage getInstance() {
        if (instance == null) {
            instance = new DataStorage();
        }
        return instance;
    }

    public ArrayList<ContactData> getmContactCollection() {
        return mContactCollection;
    }

    public void setmContactCollection(ArrayList<ContactData> mContactCollection) {
        // A null argument becomes an empty list, so getContactsFromId and callers can loop over
        // the list without a null check.
        this.mContactCollection = mContactCollection != null ? mContactCollection : new ArrayList<ContactData>();
    }

    /** The picked contact with this con_id, or null. */
    public ContactData getContactsFromId(String id) {
        // A linear scan where the first match wins. id must not be null, because it is the
        // receiver of equals; an entry whose con_id is null simply never matches.
        for (ContactData data : mContactCollection) {
            if (id.equals(data.getConId())) {
                return data;
            }
        }
        return null;
    }

    /** The staff member with this staff_id among the approvers and watchers, or null. */
    public StaffListData getStaffListFromId(String id) {
        // Builds a new combined list on every call: approvers, second approvers, watchers, then
        // the three before-Done lists. The first match wins, so a committed entry is returned
        // ahead of a pending one with the same staff_id.
        ArrayList<StaffListData> all = new ArrayList<StaffListData>(mApproverCollection);
        all.addAll(mApprover2Collection);
        all.addAll(mWatcherCollection);
        all.addAll(approverCollectionListBeforeDone);
        all.addAll(approver2CollectionBeforeDone);
        all.addAll(watcherCollectionBeforeDone);
        for (StaffListData data : all) {
            if (id.equals(data.getStaff_id())) {
                return data;
            }
        }
        return null;
    }

    /**
     * Returns the stored list itself, not a copy; adding to it or clearing it changes the shared
     * state.
     */
    public ArrayList<ContactDataStorage> getContactCollection() {
        return contactCollection;
    }

    public ArrayList<ContactDataStorage> getTempContactCollection() {
        return tempContactCollection;
    }

    public ArrayList<StaffListData> getmApproverCollection() {
        return mApproverCollection;
    }

    public ArrayList<StaffListData> getmApprover2Collection() {
        return mApprover2Collection;
    }

    public ArrayList<StaffListData> getmWatcherCollection() {
        return mWatcherCollection;
    }

    public ArrayList<StaffListData> getApproverCollectionListBeforeDone() {
        return approverCollectionListBeforeDone;
    }

    public ArrayList<StaffListData> getGetmApprover2CollectionBeforeDone() {
        return approver2CollectionBeforeDone;
    }

    public ArrayList<StaffListData> getGetmWatcherCollectionBeforeDone() {
        return watcherCollectionBeforeDone;
    }

    public ArrayList<FilterResponseData> getFilterCollection() {
        return filterCollection;
    }

    public ArrayList<StatusListData> getStatusFilterCollection() {
        return statusFilterCollection;
    }

    public ArrayList<DocumentViewStat> getDocumentViewStatListCollection() {
        return documentViewStatListCollection;
    }

    public HashMap<String, Bitmap> getBitmapHasMap() {
        return bitmapHasMap;
    }

    public ArrayList<String> getAttachmentPathArrayList() {
        return attachmentPathArrayList;
    }

    public ArrayList<String> getRemoveAttach() {
        return removeAttach;
    }

    /**
     * The list object stays the same while pages are added to it. An adapter that holds this
     * reference sees every later page.
     */
    public ArrayList<MessageListData> getMessageList() {
        return messageList;
    }

    public String getSeqCode() {
        return seqCode;
    }

    /**
     * The value is sent as seq_code in the next daily notice request.
     */
    public void setSeqCode(String seqCode) {
        this.seqCode = seqCode;
    }

    public MessageList getUpdatedMessage() {
        return updatedMessage;
    }

    public void setUpdatedMessage(MessageList updatedMessage) {
        this.updatedMessage = updatedMessage;
    }

    public int getUpdatePosition() {
        return updatePosition;
    }

    public void setUpdatePosition(int updatePosition) {
        this.updatePosition = updatePosition;
    }

    public boolean getShouldUpdateMessageFlag() {
        return shouldUpdateMessageFlag;
    }

    public void setShouldUpdateMessageFlag(boolean shouldUpdateMessageFlag) {
        this.shouldUpdateMessageFlag = shouldUpdateMessageFlag;
    }

    public boolean isReloadNbFlag() {
        return reloadNbFlag;
    }

    public void setReloadNbFlag(boolean reloadNbFlag) {
        this.reloadNbFlag = reloadNbFlag;
    }

    public boolean isReloadNbAfterShare() {
        return reloadNbAfterShare;
    }

    public void setReloadNbAfterShare(boolean reloadNbAfterShare) {
        this.reloadNbAfterShare = reloadNbAfterShare;
    }

    public void setReloadSpecificNb(boolean reloadSpecificNb) {
        this.reloadSpecificNb = reloadSpecificNb;
    }
}
