package com.zaldefen.ulifeplus.data.db.entity;

import com.zaldefen.ulifeplus.entity.PushMessage;

/**
 * A stored message was changed (e.g. marked read). fromMessageCenterPage tells which page asked,
 * so the other pages only refresh their copy.
 */
public class UpdatePushMsgResult extends DataResult {
    private PushMessage updatePushMsg;
    private boolean fromMessageCenterPage;

    public UpdatePushMsgResult(int code, PushMessage updatePushMsg, boolean fromMessageCenterPage) {
        super(DataCmd.updatePushMsg, code);
        this.updatePushMsg = updatePushMsg;
        this.fromMessageCenterPage = fromMessageCenterPage;
    }

    public PushMessage getUpdatePushMsg() {
        return updatePushMsg;
    }

    public boolean isFromMessageCenterPage() {
        return fromMessageCenterPage;
    }
}
