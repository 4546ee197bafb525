package com.evnedor.dtvoc.activity;

/**
 * 视频评论: the comments of the video "id", as for a programme.
 */
public class VideoCommentActivity extends CommentActivity {
}
