/*
 * Holds one page of moment comments. It reuses MomentCommentItemResp, so paged comments and inline
 * comments share the same shape.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

public class MomentCommentListResp implements Serializable {
    public List<MomentItemResp.MomentCommentItemResp> list;
    public int pageNumber;
    public int pageSize;
    public int totalPage;
    public int totalRow;
}
