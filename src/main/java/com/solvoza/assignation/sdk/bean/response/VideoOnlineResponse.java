/*
 * Holds one page of online video items together with a total item count and a total page count,
 * all filled by fastjson. toString prints pages, count and data in that order.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.solvoza.assignation.sdk.bean.common.VideoOnlineItem;

import java.io.Serializable;
import java.util.List;

public class VideoOnlineResponse implements Serializable {

    /**
     * The annotated name matches the field name, so the key read is "count" either way.
     */
    @JSONField(name = "count")
    private int count;
    /**
     * Null when the response carries no data key.
     */
    private List<VideoOnlineItem> data;
    /**
     * Read from the snake_case key "all_page".
     */
    @JSONField(name = "all_page")
    private int pages;

    public int getCount() {
        return count;
    }

    public List<VideoOnlineItem> getData() {
        return data;
    }

    public int getPages() {
        return pages;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<VideoOnlineItem> data) {
        this.data = data;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    @Override
    public String toString() {
        return "VideoOnlineResponse{" +
                "pages=" + pages +
                ", count=" + count +
                ", data=" + data +
                '}';
    }
}
