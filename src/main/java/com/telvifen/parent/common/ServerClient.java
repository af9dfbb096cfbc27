/*
 * Sends HTTP POST requests to paths under ServiceConfig.serviceBaseUrl and returns each response
 * body as a UTF-8 string. postData sends an already encoded form, and uploadFiles streams a
 * multipart body of text fields and files. Both open a connection, write the body, then call
 * readBody, which reads to the end and disconnects. An IOException anywhere yields "" instead of
 * throwing. md5 is a standalone helper for hex hashes.
 */
package com.telvifen.parent.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Posts to the school server at ServiceConfig.serviceBaseUrl + a relative path and returns the
 * response body as text. Any I/O failure returns "", which the callers' JSON parsing rejects.
 */
public class ServerClient {

    Context context;

    public ServerClient(Context context) {
        this.context = context;
    }

    /**
     * Form POST (application/x-www-form-urlencoded) of params, already a url-encoded form string.
     */
    public String postData(String relUrl, String params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServiceConfig.serviceBaseUrl + relUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // params is written as given, with no encoding here, so the caller must pass something
            // like "a=1&b=x%20y".
            out.write(params.getBytes("UTF-8"));
            out.close();
            return readBody(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * multipart/form-data POST of the key/value pairs (key i with value i) and one "Attachment"
     * part per file path that exists. The formatted params go into the query string of the URL.
     */
    public String uploadFiles(String relUrl, String params, String[] filePaths, ArrayList<String> keys, ArrayList<String> values) {
        // The boundary must match between the header and every part, for example
        // "----1700000000000" from the current time.
        String boundary = "----" + System.currentTimeMillis();
        // An empty params adds no "?". For example, "id=5" gives base + relUrl + "?id=5".
        String url = ServiceConfig.serviceBaseUrl + relUrl + (params.equals("") ? "" : "?" + params);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            try {
                // keys and values are read by the same index, so values needs at least keys.size()
                // entries. Otherwise ArrayList.get throws IndexOutOfBoundsException, which the
                // IOException catch does not handle.
                for (int i = 0; i < keys.size(); i++) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + keys.get(i) + "\"\r\n\r\n"
                            + values.get(i) + "\r\n").getBytes("UTF-8"));
                }
                for (String path : filePaths) {
                    File file = new File(path);
                    // Missing paths and directories are skipped without notice. If none exist,
                    // only the field parts and the closing boundary are sent.
                    if (!file.isFile()) {
                        continue;
                    }
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"Attachment\"; filename=\"" + file.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        // Copies in 8 KB chunks, so a large file is never held in memory whole.
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    // CRLF ends the file part before the next boundary line.
                    out.write("\r\n".getBytes("UTF-8"));
                }
                // The trailing "--" marks the last boundary, which ends the multipart body.
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                out.close();
                return readBody(connection);
            } finally {
                out.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Lowercase 32-digit hex MD5 of the UTF-8 bytes.
     */
    public String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as "ff" and
                // 10 prints as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String readBody(HttpURLConnection connection) throws IOException {
        // getInputStream throws IOException for HTTP error statuses, so a 4xx or 5xx reply also
        // becomes "" in the callers.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return body.toString("UTF-8");
    }
}
