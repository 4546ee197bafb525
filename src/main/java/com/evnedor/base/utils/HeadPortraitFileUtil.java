/*
 * Keeps head portrait images in a "head" folder and uploads a file as one multipart part. The
 * folder is fixed at construction, and all save and path methods use it.
 */
package com.evnedor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

// 头像文件的保存与上传
public class HeadPortraitFileUtil {
    private final File dir;

    public HeadPortraitFileUtil(Context context) {
        File external = context.getExternalFilesDir("head");
        // Falls back to internal storage when external storage is unavailable.
        dir = external != null ? external : new File(context.getFilesDir(), "head");
        // Creates the folder if it is missing, so later writes can open files in it.
        dir.mkdirs();
    }

    public File getHeadPortraitPath() {
        return new File(dir, "head_portrait.png");
    }

    public void savePicture(Bitmap bitmap, String fileName) throws IOException {
        // Overwrites any existing file with the same name.
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    // multipart/form-data上传，成功返回true
    public boolean uploadFile(String url, File file) throws IOException {
        // The boundary only needs to be a string that does not occur in the body; the current time
        // serves for that.
        String boundary = "----" + System.currentTimeMillis();
        HttpURLConnection connection = HttpUtils.open(url, "POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        // A single part under the form field "file", using the file's own name and sent as
        // image/png.
        out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: image/png\r\n\r\n");
        // copy closes the file stream once all bytes are written.
        HttpUtils.copy(new FileInputStream(file), out);
        out.writeBytes("\r\n--" + boundary + "--\r\n");
        out.close();
        // Only 200 counts as success. For 4xx or 5xx, read's getInputStream throws, so the method
        // throws IOException instead of returning false.
        boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        // Reads the reply body and disconnects the connection.
        HttpUtils.read(connection);
        return ok;
    }
}
