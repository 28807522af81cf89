/*
 * A plain mutable holder of four number fields, with a getter and a setter for each and no logic.
 * Unset fields default to 0; fromId is a long, so it holds ids beyond the int range the other
 * three allow.
 */
package com.talnevel.xs.core.receiver;

public class Jpushdata {
    // 极光消息附加字段: destId, fromId, fromType, messageType
    private int destId;
    private long fromId;
    private int fromType;
    private int messageType;

    public int getDestId() {
        return destId;
    }

    public long getFromId() {
        return fromId;
    }

    public int getFromType() {
        return fromType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setDestId(int destId) {
        this.destId = destId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
