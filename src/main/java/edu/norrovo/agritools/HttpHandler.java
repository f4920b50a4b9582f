/*
 * Fetches a URL with a single GET and returns the whole body as text. Every exception along the
 * way is logged and turned into null, so callers must check for null.
 */
package edu.norrovo.agritools;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes a GET request and returns the response body as a String, or null when the call fails.
 */
public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // HttpURLConnection throws an IOException here for an error status such as 404, so
            // those replies also end in the catch and return null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded as UTF-8, whatever charset the reply declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "makeServiceCall failed for " + reqUrl + ": " + e);
            return null;
        }
    }
}
