/*
 * Two-level Serializable bean: the outer object holds a list of BlockChannelBean, and each entry
 * pairs an MTMReadDate string with its own list of LiveChannelModel items.
 */
package com.evnedor.guangdianchenzhou.model.bean;

import com.evnedor.base.livelib.model.LiveChannelModel;

import java.io.Serializable;
import java.util.List;

public class BlockLiveChannalBean implements Serializable {


    private List<BlockChannelBean> LiveChannel;

    public List<BlockChannelBean> getLiveChannel() {
        return LiveChannel;
    }

    /**
     * Stores the given list reference as is, so later changes to that list by the caller show
     * through the getter.
     */
    public void setLiveChannel(List<BlockChannelBean> LiveChannel) {
        this.LiveChannel = LiveChannel;
    }

    public static class BlockChannelBean implements Serializable {
        private String MTMReadDate;

        private List<LiveChannelModel> News;

        public String getMTMReadDate() {
            return MTMReadDate;
        }

        public void setMTMReadDate(String MTMReadDate) {
            this.MTMReadDate = MTMReadDate;
        }

        public List<LiveChannelModel> getNews() {
            return News;
        }

        public void setNews(List<LiveChannelModel> News) {
            this.News = News;
        }
    }
}
