/*
 * Wraps a Dialog built from a layout with a message line. createDialog must run before showDialog,
 * which uses the dialog without a null check. dismissDialog can be called before creation or while
 * the dialog is hidden, and then does nothing.
 */
package com.evnedor.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.evnedor.base.baselibrary.R;

/**
 * A small waiting dialog: a spinner and a message.
 */
public class ZDYProgressDialog {
    private final Context context;
    private Dialog dialog;

    public ZDYProgressDialog(Context context) {
        this.context = context;
    }

    public void createDialog(String message) {
        // Each call builds a new Dialog and replaces the reference; an older dialog still showing
        // is out of reach of later dismissDialog calls.
        dialog = new Dialog(context);
        // Must come before setContentView; a window feature cannot be requested after content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.zdy_progress_dialog);
        // A transparent window background, so only the layout's own shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key can still cancel it, since setCancelable is left unchanged.
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.zdy_progress_message)).setText(message);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }
}
