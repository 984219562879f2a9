package com.zaldefen.ulifeplus.entity;

/**
 * One row of the message lists: the push message, the icon of its alarm type, its time as shown,
 * whether the unread mark is shown (a View visibility) and whether it is ticked in edit mode.
 * Rows sort newest first (as their messages do), then by message id, largest first.
 */
public class MessageData implements Comparable<MessageData> {
    private PushMessage pushMessage;
    private int messageTypeDrawableId;
    private String timestamp;
    private int messageIsReadImageVisible;
    private boolean selected;

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public int getMessageTypeDrawableId() {
        return messageTypeDrawableId;
    }

    public void setMessageTypeDrawableId(int messageTypeDrawableId) {
        this.messageTypeDrawableId = messageTypeDrawableId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getMessageIsReadImageVisible() {
        return messageIsReadImageVisible;
    }

    public void setMessageIsReadImageVisible(int messageIsReadImageVisible) {
        this.messageIsReadImageVisible = messageIsReadImageVisible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(MessageData o) {
        if (pushMessage.tsDisplay != o.pushMessage.tsDisplay) {
            return pushMessage.tsDisplay > o.pushMessage.tsDisplay ? -1 : 1;
        }
        return pushMessage.id < o.pushMessage.id ? 1 : (pushMessage.id == o.pushMessage.id ? 0 : -1);
    }

    @Override
    public String toString() {
        return "MessageData{" + timestamp + ", " + pushMessage + ", selected=" + selected + "}";
    }
}
