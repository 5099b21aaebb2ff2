/*
 * Read-only page of message items together with the item total over all pages.
 */
package com.lorderen.app.zjsj.staff.model.response;

import com.lorderen.app.zjsj.staff.model.MsgItem;

import java.util.List;

/**
 * One page of messages. total is the count over all pages, used to work out the page count.
 */
public class MsgResponse {

    private List<MsgItem> list;
    private int total;

    public List<MsgItem> getList() {
        return list;
    }

    /**
     * Example: a total of 45 at 20 items per page gives 3 pages.
     */
    public int getTotal() {
        return total;
    }
}
