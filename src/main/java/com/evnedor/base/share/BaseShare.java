/*
 * Shares one plain-text message through the system chooser. The title becomes the subject. The
 * body joins title, text and link, skipping any empty part or any part already in the body. Every
 * platform method opens the same chooser.
 */
package com.evnedor.base.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares the title and link through the system's share chooser; each platform entry goes through it.
 */
public class BaseShare {
    private final Activity activity;
    private final String title;
    private final String text;
    private final String url;

    public BaseShare(Activity activity, String title, String text, String url, String imageUrl, String type, String extra) {
        this.activity = activity;
        this.title = title;
        this.text = text;
        this.url = url;
    }

    public void oneShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{title, text, url}) {
            // A part is dropped when it is null, empty or already contained in the body. For
            // example, a title "Sale" with text "Sale" gives the body "Sale" once.
            if (part != null && part.length() > 0 && body.indexOf(part) < 0) {
                // A newline goes only between parts, never before the first part.
                body.append(body.length() > 0 ? "\n" : "").append(part);
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Each platform entry below opens the same chooser as oneShare.
     */
    public void ShareFriends() {
        oneShare();
    }

    public void ShareWeiXin() {
        oneShare();
    }

    public void ShareQQZone() {
        oneShare();
    }

    public void ShareQQ() {
        oneShare();
    }

    public void shareShortMessage() {
        oneShare();
    }
}
