/*
 * Holds one page of moments, with the same paging counters as the comment list.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

public class MomentFeedResp implements Serializable {
    public List<MomentItemResp> list;
    public int pageNumber;
    public int pageSize;
    public int totalPage;
    public int totalRow;
}
