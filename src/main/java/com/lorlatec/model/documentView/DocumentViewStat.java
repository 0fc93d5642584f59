package com.lorlatec.model.documentView;

import com.lorlatec.model.documentList.StatusListData;

/**
 * A status a document can be moved to (getDocView's status_list): the fields of a list status,
 * with stat_status as the picked one.
 */
public class DocumentViewStat extends StatusListData {
}
