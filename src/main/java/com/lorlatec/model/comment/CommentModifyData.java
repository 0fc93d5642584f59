package com.lorlatec.model.comment;

/**
 * The comment an edit or delete acts on (adata of CommentModifyRequest).
 */
public class CommentModifyData {
}
