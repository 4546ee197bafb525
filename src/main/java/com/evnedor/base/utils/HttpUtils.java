/*
 * Plain HttpURLConnection helpers: open sets the method and 15 second connect and read timeouts,
 * and read decodes the whole body as UTF-8 and always disconnects. GetJsonStrByURL turns any
 * failure into null. executeHttpPost sends an empty body and lets IOException out. isJson tests
 * only whether the top-level value is an object or an array.
 */
package com.evnedor.base.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    // GET请求，失败返回null
    public static String GetJsonStrByURL(String url) {
        try {
            // Any exception, including a bad URL or an error status, gives null, so callers must
            // check for null.
            return read(open(url, "GET"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String executeHttpPost(String url) throws IOException {
        HttpURLConnection connection = open(url, "POST");
        connection.setDoOutput(true);
        // Closing the stream straight away sends a POST with an empty body.
        connection.getOutputStream().close();
        return read(connection);
    }

    public static boolean isJson(String str) {
        try {
            // Only the first value is parsed. For example, "42" or "\"x\"" gives false, while "{}"
            // or "[]" gives true.
            Object value = new JSONTokener(str).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Both limits are in milliseconds, so a stalled server fails after 15 seconds instead of
        // blocking forever.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }

    /** Copies in to out, then closes in. */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 only at end of stream; each pass writes just the n bytes that were
        // filled.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
    }

    static String read(HttpURLConnection connection) throws IOException {
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading throws, so the connection is always released.
            connection.disconnect();
        }
    }
}
