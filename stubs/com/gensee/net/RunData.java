// Plain stand-in for the live/VOD SDK's server side: reads rooms and recordings from the run's API data.
package com.gensee.net;

import com.google.gson.Gson;
import com.veldanix.meten.config.ApiHost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RunData {
    public static final Gson GSON = new Gson();

    /** HTTP status of a request to https://domain/gensee/path, or -1 when unreachable; body goes into out[0]. */
    public static int request(String domain, String path, String body, String[] out) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ApiHost.resolve("https://" + domain + "/gensee/" + path)).openConnection();
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                try (OutputStream os = c.getOutputStream()) { os.write(body.getBytes("UTF-8")); }
            }
            int code = c.getResponseCode();
            if (code == 200) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0; ) bos.write(b, 0, n);
                }
                out[0] = bos.toString("UTF-8");
            }
            return code;
        } catch (Exception e) {
            return -1;
        }
    }
}
