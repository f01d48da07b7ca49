package com.bravador.world.net.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtil {

    /**
     * Synchronous GET of a body as text. Callers encode their keywords; what is left that is not ASCII (the
     * Chinese region names of the URL templates) is percent-encoded first.
     */
    public static String getJson(String url) throws Exception {
        URLConnection conn = new URL(new URI(url).toASCIIString()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        return read(conn);
    }

    /**
     * The response body as UTF-8 text.
     */
    public static String read(URLConnection conn) throws IOException {
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
