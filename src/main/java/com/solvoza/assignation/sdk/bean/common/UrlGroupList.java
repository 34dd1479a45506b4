package com.solvoza.assignation.sdk.bean.common;

import com.solvoza.assignation.sdk.bean.response.UrlItem;
import com.solvoza.assignation.util.NullCheckUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The purchase choices and the buy79 recommendation handed from a chat to the profile screen.
 */
public class UrlGroupList implements Serializable {
    public List<UrlItem> group;
    public String buy79Url;
    public String buy79Text;
    public String buy79Title;

    /**
     * The recommendation is shown only when its text, title and url are all given.
     */
    public boolean isShowRecommend() {
        return !NullCheckUtils.anyNull(buy79Text, buy79Title, buy79Url);
    }
}
