package com.zaldefen.ulifeplus.data.db.entity;

/**
 * The result of one operation on the local message database, handed to every
 * OnDataEventCallback. code is 0 on success, -1 when the database operation failed.
 */
public class DataResult {

    /** every database operation whose result reaches the callbacks */
    public enum DataCmd {
        addPushMsg,
        deletePushMsg,
        deletePushMsgList,
        deleteDevicePushMsg,
        updatePushMsg,
        queryForAllPushMsg,
        queryByDevAlarmTime
    }

    protected DataCmd cmd;
    protected int code;

    public DataResult(DataCmd cmd, int code) {
        this.cmd = cmd;
        this.code = code;
    }

    public DataCmd getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + cmd + ", code=" + code + "}";
    }
}
