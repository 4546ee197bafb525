/*
 * Plain holder for an image view and two text views of a list row, so they are looked up once per
 * row; each getter returns null until its setter runs.
 */
package com.evnedor.base.newsHolder;

import android.widget.ImageView;
import android.widget.TextView;

public class ActiveViewHolder3 {
    private ImageView ImgActive;
    private TextView TxtEndTime;
    private TextView TxtLox;

    public ImageView getImgActive() {
        return ImgActive;
    }

    public void setImgActive(ImageView imgActive) {
        ImgActive = imgActive;
    }

    public TextView getTxtEndTime() {
        return TxtEndTime;
    }

    public void setTxtEndTime(TextView txtEndTime) {
        TxtEndTime = txtEndTime;
    }

    public TextView getTxtLox() {
        return TxtLox;
    }

    public void setTxtLox(TextView txtLox) {
        TxtLox = txtLox;
    }
}
