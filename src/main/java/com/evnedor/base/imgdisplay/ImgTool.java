/*
 * Lazily created singleton that loads images into an ImageView with Glide through the view's
 * application context. loadImg and loadUserHeadImg only choose the placeholder and error drawables
 * and then call loadImgWithoutJudgeConner. loadRoundImg first center-crops and then rounds the
 * corners with GlideRoundTransform, so the rounding applies to the cropped image.
 */
package com.evnedor.base.imgdisplay;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.evnedor.base.baselibrary.R;

public class ImgTool {
    private static ImgTool instance;

    public static synchronized ImgTool getInstance() {
        if (instance == null) {
            instance = new ImgTool();
        }
        return instance;
    }

    public void loadImg(String url, ImageView imageView) {
        loadImgWithoutJudgeConner(url, imageView, R.drawable.dt_standard_index_news_bg, R.drawable.dt_standard_index_news_bg);
    }

    public void loadRoundImg(String url, ImageView imageView, int radius) {
        // The request is tied to the application context, so it follows the app's lifetime rather
        // than the activity's.
        Context context = imageView.getContext().getApplicationContext();
        Glide.with(context).load(url)
                .placeholder(R.drawable.dt_standard_index_news_bg)
                .error(R.drawable.dt_standard_index_news_bg)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, radius))
                .into(imageView);
    }

    public void loadUserHeadImg(String url, ImageView imageView) {
        loadImgWithoutJudgeConner(url, imageView, R.drawable.user_head, R.drawable.user_head);
    }

    public void loadImgWithoutJudgeConner(String url, ImageView imageView, int placeholder, int error) {
        Glide.with(imageView.getContext().getApplicationContext()).load(url)
                .placeholder(placeholder)
                .error(error)
                .into(imageView);
    }
}
