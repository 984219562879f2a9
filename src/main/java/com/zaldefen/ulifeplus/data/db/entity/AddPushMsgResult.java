package com.zaldefen.ulifeplus.data.db.entity;

import com.zaldefen.ulifeplus.entity.PushMessage;

/**
 * A message was stored (code 0) or could not be stored (-1).
 */
public class AddPushMsgResult extends DataResult {
    private PushMessage addPushMsg;

    public AddPushMsgResult(int code, PushMessage addPushMsg) {
        super(DataCmd.addPushMsg, code);
        this.addPushMsg = addPushMsg;
    }

    public PushMessage getAddPushMsg() {
        return addPushMsg;
    }
}
