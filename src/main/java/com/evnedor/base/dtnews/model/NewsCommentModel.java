/*
 * Serializable news comment built by NewsHttpService from the comments array of a response.
 * Replies nest as further comments of the same type in SubCommentList. GetGoodPoint is the only
 * field with a setter, so a like count can be updated in place.
 */
package com.evnedor.base.dtnews.model;

import java.io.Serializable;
import java.util.List;

// 新闻评论，SubCommentList为它的回复
public class NewsCommentModel implements Serializable {
    private String ID;
    private String UserIcon;
    private String UserNickName;
    private String UserName;
    private String GetGoodPoint;
    private String CommentTime;
    private String CommentContent;
    /**
     * The replies have this same type, so the nesting can go to any depth.
     */
    private List<NewsCommentModel> SubCommentList;

    public String getID() {
        return ID;
    }

    public String getUserIcon() {
        return UserIcon;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public String getUserName() {
        return UserName;
    }

    public String getGetGoodPoint() {
        return GetGoodPoint;
    }

    public void setGetGoodPoint(String getGoodPoint) {
        GetGoodPoint = getGoodPoint;
    }

    public String getCommentTime() {
        return CommentTime;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public List<NewsCommentModel> getSubCommentList() {
        return SubCommentList;
    }
}
