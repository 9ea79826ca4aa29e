/*
 * Streams one HTTP response body into a file and reports the outcome as a string instead of
 * throwing.
 */
package com.fenvalia.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a file from the server; runs off the main thread.
 */
public class FileDownloader {

    /**
     * Returns "OK" once url is saved in dest, else the reason it was not.
     */
    public String download(String url, File dest) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getResponseCode sends the request. Any status but 200 returns the server's reason
            // phrase, which may be null, without touching dest.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return connection.getResponseMessage();
            }
            // If the folder cannot be made, the FileOutputStream below throws and the IOException
            // branch reports it.
            dest.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return "OK";
        } catch (IOException e) {
            // Runs on any IOException, even one raised before writing, so a file already at dest
            // is deleted too.
            dest.delete();
            return e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
