package com.zaldefen.ulifeplus.data.db.entity;

import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

/**
 * One device's stored messages of one alarm type before a time; null when the query failed.
 */
public class QueryByDevAlarmTimePushMsgResult extends DataResult {
    private List<PushMessage> pushMessageList;

    public QueryByDevAlarmTimePushMsgResult(int code, List<PushMessage> pushMessageList) {
        super(DataCmd.queryByDevAlarmTime, code);
        this.pushMessageList = pushMessageList;
    }

    public List<PushMessage> getPushMessageList() {
        return pushMessageList;
    }
}
