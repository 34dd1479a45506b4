/*
 * Describes one chat message as fastjson maps it: content, a type string, the sender side and
 * receive time, plus an optional answers list and a few display values. Fields marked serialize =
 * false (width, height and localUrl) are still filled when present in the input, but they are
 * dropped when the object is written back to JSON. Unlike most beans in this package it does not
 * implement Serializable.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.solvoza.assignation.sdk.bean.response.entity.QuestionEntity;

import java.util.List;

/**
 * 一条消息的实体类。
 */

public class Message {

    private String hint;
    private String type;
    /**
     * Left out of JSON output along with height and localUrl, so a value set here is lost after a
     * round trip through JSON.
     */
    @JSONField(serialize = false)
    private int width;
    private String content;
    @JSONField(serialize = false)
    private int height;
    private String redStat;
    /**
     * A missing key leaves this null; fastjson builds each element as a QuestionEntity.
     */
    private List<com.solvoza.assignation.sdk.bean.response.entity.QuestionEntity> answers;
    /**
     * The receive time comes from the key time as a long; no unit or zone conversion happens here.
     */
    @JSONField(name = "time")
    private long receiptTimestamp;
    /**
     * Filled from the key side and kept as given, with no check of allowed values.
     */
    @JSONField(name = "side")
    private String fromWho;
    /**
     * Never written out to JSON, so a path stored here stays only with this in-memory object.
     */
    @JSONField(serialize = false)
    private String localUrl;

    public List<com.solvoza.assignation.sdk.bean.response.entity.QuestionEntity> getAnswers() {
        return answers;
    }

    public String getContent() {
        return content;
    }

    public String getFromWho() {
        return fromWho;
    }

    public int getHeight() {
        return height;
    }

    public String getHint() {
        return hint;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public long getReceiptTimestamp() {
        return receiptTimestamp;
    }

    public String getRedStat() {
        return redStat;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setAnswers(List<QuestionEntity> answers) {
        this.answers = answers;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromWho(String fromWho) {
        this.fromWho = fromWho;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setReceiptTimestamp(long receiptTimestamp) {
        this.receiptTimestamp = receiptTimestamp;
    }

    public void setRedStat(String redStat) {
        this.redStat = redStat;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
