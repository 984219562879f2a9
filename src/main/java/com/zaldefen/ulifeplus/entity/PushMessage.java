/*
 * Holds one device alarm push as a row of the ORMLite table PushMessage, with each annotated field
 * mapped to its named column. It is Serializable so a whole message can be put in an Intent extra,
 * and its compareTo orders messages by display timestamp.
 */
package com.zaldefen.ulifeplus.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 推送消息
 */
@DatabaseTable(tableName = "PushMessage")
public class PushMessage implements Serializable, Comparable<PushMessage> {
    /**
     * generatedId lets ORMLite assign _id when a row is inserted, so a message not yet stored
     * keeps the int default of 0.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    public int id;
    @DatabaseField(columnName = "uid")
    public String uid;//设备id
    @DatabaseField(columnName = "detail")
    public String detail;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "url")
    public String url;
    @DatabaseField(columnName = "alarmType")
    public int alarmType;
    @DatabaseField(columnName = "tsDisplay")
    public long tsDisplay;
    @DatabaseField(columnName = "tsArrived")
    public long tsArrived;
    @DatabaseField(columnName = "isRead")
    public boolean isRead;
    @DatabaseField(columnName = "humitureValue")
    public double humitureValue;//温湿度
    /**
     * Has no DatabaseField, so it is neither written to nor read from the table and starts at the
     * int default of 0.
     */
    public int notificationId;//界面消息id
    @DatabaseField(columnName = "channel")
    public int channel;//子设备通道
    @DatabaseField(columnName = "subId")
    public String subId;//子设备id 唯一


    @Override
    public String toString() {
        return "PushMessage{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", detail='" + detail + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", alarmType=" + alarmType +
                ", tsDisplay=" + tsDisplay +
                ", tsArrived=" + tsArrived +
                ", isRead=" + isRead +
                ", humitureValue=" + humitureValue +
                ", notificationId=" + notificationId +
                ", channel=" + channel +
                ", subId=" + subId +
                '}';
    }

    /**
     * Orders by tsDisplay descending, so a sorted list puts the newest message first. Equal
     * timestamps return 0.
     */
    @Override
    public int compareTo(PushMessage o) {
        // Only the sign of the difference is used: with tsDisplay 200 against 100 the difference
        // is 100, so this returns -1 and the 200 message sorts first.
        long diff = tsDisplay - o.tsDisplay;
        if (diff > 0)
            return -1;
        else if (diff < 0)
            return 1;
        return 0;
    }


}
