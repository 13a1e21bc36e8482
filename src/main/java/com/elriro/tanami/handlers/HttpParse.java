/*
 * Builds an application/x-www-form-urlencoded body from the map and sends it in a POST with
 * 15-second connect and read timeouts. It then reads the whole response as UTF-8 text. Every
 * exception, from encoding through connecting, writing and reading, is logged and becomes a null
 * result. The connection is disconnected whether or not the exchange succeeds. It blocks on the
 * network, so SendMessageActivity and SignInActivity call it from doInBackground.
 */
package com.elriro.tanami.handlers;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to a URL and returns the answer's body, or null when the request fails.
 */
public class HttpParse {
    /**
     * Timeouts are in milliseconds, so 15000 means 15 seconds for reading and for connecting.
     */
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECTION_TIMEOUT = 15000;

    public String postRequest(HashMap<String, String> data, String url) {
        try {
            StringBuilder form = new StringBuilder();
            // Field order follows the HashMap's iteration order, which may differ from the order
            // the keys were put.
            for (Map.Entry<String, String> field : data.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are percent-encoded as UTF-8, so a value "A B" is sent as A+B.
                // String.valueOf turns a null value into the text "null".
                form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);
                connection.setRequestMethod("POST");
                // setDoOutput must be set before getOutputStream so that a request body can be
                // written.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                Writer writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                writer.write(form.toString());
                // Closing the writer flushes the body before the response is requested.
                writer.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String inputLine;
                while ((inputLine = reader.readLine()) != null) {
                    // Each line gets a newline back, so even a body that did not end in one gains
                    // a trailing newline.
                    sb.append(inputLine).append("\n");
                }
                reader.close();
                return sb.toString();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("ERROR", String.valueOf(e.getMessage()), e);
            return null;
        }
    }
}
