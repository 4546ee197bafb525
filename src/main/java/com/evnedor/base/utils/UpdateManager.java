/*
 * Asks the user whether to get a new version, downloads the package on a background thread and
 * hands it to the system installer. Update shows the prompt, and its positive button calls
 * download. download shows a progress dialog, writes the file to app-specific storage and posts
 * the outcome back through mainHandler. On success install opens the file through a FileProvider;
 * on failure a toast is shown.
 */
package com.evnedor.base.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.evnedor.base.model.UpdateVersionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;

// 提示更新并下载安装新版本
public class UpdateManager {
    private final Context context;
    private final UpdateVersionModel model;
    /**
     * Bound to the main looper so the download result dismisses dialogs and starts activities on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, UpdateVersionModel model) {
        this.context = context;
        this.model = model;
    }

    public void Update(final String apkName, final String url) {
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage("发现新版本" + (model.getVersionName() == null ? "" : model.getVersionName()) + "，是否下载更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(apkName, url);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download(final String apkName, final String url) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("正在下载...");
        // Not cancelable, so the dialog stays until the download thread posts its result.
        progress.setCancelable(false);
        progress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The external app-specific directory can be null when that storage is
                // unavailable; the internal files directory is the fallback.
                File dir = context.getExternalFilesDir(null);
                final File apk = new File(dir != null ? dir : context.getFilesDir(), apkName);
                boolean ok;
                try {
                    HttpURLConnection connection = HttpUtils.open(url, "GET");
                    FileOutputStream out = new FileOutputStream(apk);
                    HttpUtils.copy(connection.getInputStream(), out);
                    out.close();
                    connection.disconnect();
                    // Reached only when the whole body was copied without an exception.
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                }
                // Copied into a final local so the posted Runnable can read it.
                final boolean done = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        if (done) {
                            install(apk);
                        } else {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private void install(File apk) {
        // The authority is the package name plus ".fileprovider". It must match a provider the app
        // declares, and the file must lie in a path that provider exposes, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK is required when
        // context is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
