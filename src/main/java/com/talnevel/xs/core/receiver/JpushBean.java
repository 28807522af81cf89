/*
 * A plain mutable holder of five string fields, with a getter and a setter for each and no other
 * logic. Fields left unset stay null, and because type and tradeNo are strings, codes must be
 * compared with equals.
 */
package com.talnevel.xs.core.receiver;

public class JpushBean {


    //0常规商户账单 1优码 2付货码 3红包 4 提现信息 5购物消息 6群消息 7聊天未读消息数量 8服务号消息未读数量 9电签推送消息
    private String sendTime;
    private String serialNo;
    private String summary;
    private String tradeNo;
    private String type;

    public String getSendTime() {
        return sendTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSummary() {
        return summary;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getType() {
        return type;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
