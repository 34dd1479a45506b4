/*
 * Holds one chat row for display: avatars, names and uids for the left and right sides, content, a
 * category string, flags and extra purchase fields. Plain getters and setters move each value in
 * and out, with no logic linking them. The category constants give the expected category values,
 * but setCategory accepts any String.
 */
package com.solvoza.assignation.sdk.bean.common.message;

import com.solvoza.assignation.sdk.bean.response.UrlItem;

import java.io.Serializable;
import java.util.List;

public class MessageDetail implements Serializable {
    /**
     * These are the possible values of category. Comparisons against them must use equals, since
     * category is a plain String.
     */
    public static final String MESSAGE_CATE_TXT = "TEXT";
    public static final String MESSAGE_CATE_RED = "RED";
    public static final String MESSAGE_CATE_IMG = "IMG";
    public static final String MESSAGE_CATE_VOICE = "VOICE";
    public static final String MESSAGE_CATE_DISTANCE = "DISTANCE";
    public static final String MESSAGE_CATE_ADMIN = "ADMIN";
    public static final String MESSAGE_CATE_ANSWER = "ANSWER";

    /**
     * The left* and right* fields come in matching sets of avatar, name and uid for the two
     * parties. Nothing here says which side is which; isLeftNode marks the side of the row.
     */
    private String leftAvatar;
    private String leftName;
    private String rightAvatar;
    private String rightName;
    private String content;
    /**
     * This is the only field with a non-default initial value. Timestamps show unless they are
     * turned off, while the other booleans start false.
     */
    private boolean isShowTimeStamp = true;
    private String category;
    private boolean isLeftNode;
    private boolean isRead;
    private String leftUid;
    private String rightUid;
    /**
     * The three buy79 fields (url, text, title) are stored separately with no check that they are
     * set together.
     */
    private String buy79Url;
    private String buy79Text;
    private String buy79Title;
    /**
     * The list of UrlItem stays null until setGroup runs. The getter returns the stored reference.
     */
    private List<UrlItem> group;
    /**
     * This stays 0 until it is set. Its unit is not fixed by this class.
     */
    private long receiptTimestamp;

    public String getBuy79Text() {
        return buy79Text;
    }

    public String getBuy79Title() {
        return buy79Title;
    }

    public String getBuy79Url() {
        return buy79Url;
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public List<UrlItem> getGroup() {
        return group;
    }

    public String getLeftAvatar() {
        return leftAvatar;
    }

    public String getLeftName() {
        return leftName;
    }

    public String getLeftUid() {
        return leftUid;
    }

    public long getReceiptTimestamp() {
        return receiptTimestamp;
    }

    public String getRightAvatar() {
        return rightAvatar;
    }

    public String getRightName() {
        return rightName;
    }

    public String getRightUid() {
        return rightUid;
    }

    public boolean isLeftNode() {
        return isLeftNode;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isShowTimeStamp() {
        return isShowTimeStamp;
    }

    public void setBuy79Text(String buy79Text) {
        this.buy79Text = buy79Text;
    }

    public void setBuy79Title(String buy79Title) {
        this.buy79Title = buy79Title;
    }

    public void setBuy79Url(String buy79Url) {
        this.buy79Url = buy79Url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The list reference is stored as is, so later changes by the caller show up here.
     */
    public void setGroup(List<UrlItem> group) {
        this.group = group;
    }

    public void setLeftAvatar(String leftAvatar) {
        this.leftAvatar = leftAvatar;
    }

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    /**
     * The field isLeftNode is exposed as the bean property "leftNode" through
     * isLeftNode/setLeftNode.
     */
    public void setLeftNode(boolean leftNode) {
        isLeftNode = leftNode;
    }

    public void setLeftUid(String leftUid) {
        this.leftUid = leftUid;
    }

    /**
     * isRead likewise appears as the property "read".
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReceiptTimestamp(long receiptTimestamp) {
        this.receiptTimestamp = receiptTimestamp;
    }

    public void setRightAvatar(String rightAvatar) {
        this.rightAvatar = rightAvatar;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public void setRightUid(String rightUid) {
        this.rightUid = rightUid;
    }

    /**
     * Passing false stops the row from showing its timestamp. The default is true.
     */
    public void setShowTimeStamp(boolean showTimeStamp) {
        isShowTimeStamp = showTimeStamp;
    }
}
