package com.evnedor.dtvoc.activity;

import android.os.Bundle;

import com.evnedor.base.dtnews.activity.NewsCommentActivity;

/**
 * 节目评论: the comments of the item "id", which the user may add to.
 */
public class CommentActivity extends NewsCommentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("newID", getIntent().getStringExtra("id")).putExtra("isComment", "True").putExtra("source", "")
				.putExtra("date", "");
		super.onCreate(savedInstanceState);
	}
}
