package com.zaldefen.ulifeplus.data.db.entity;

import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

/**
 * The stored messages (all of them, or one device's); null when the query failed.
 */
public class QueryForAllPushMsgResult extends DataResult {
    private List<PushMessage> pushMessageList;

    public QueryForAllPushMsgResult(int code, List<PushMessage> pushMessageList) {
        super(DataCmd.queryForAllPushMsg, code);
        this.pushMessageList = pushMessageList;
    }

    public List<PushMessage> getPushMessageList() {
        return pushMessageList;
    }
}
