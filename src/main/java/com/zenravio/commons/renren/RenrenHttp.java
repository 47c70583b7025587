/*
 * Sends a form POST with HttpURLConnection and reads the whole reply as UTF-8 text; the connection
 * is disconnected in the finally block whether the call returns or throws.
 */
package com.zenravio.commons.renren;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts name/value pairs as a UTF-8 form and returns the response body. A null list sends no
 * body. Any failure, including an HTTP error status, is thrown to the caller.
 */
final class RenrenHttp {

  String request(String url, List<NameValuePair> params) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      connection.setRequestMethod("POST");
      connection.setConnectTimeout(10 * 1000);
      connection.setReadTimeout(10 * 1000);
      if (params != null) {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
          // The separator goes before every pair but the first, e.g. a=1 and b=2 become a=1&b=2.
          if (form.length() > 0) {
            form.append("&");
          }
          // Names and values are form-encoded, so a space becomes + and & becomes %26; a null name
          // or value throws.
          form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append("=")
              .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        // Output has to be enabled before getOutputStream; when params is null the POST goes out
        // with no body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
      }
      StringBuilder result = new StringBuilder();
      BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
      String line = reader.readLine();
      while (line != null) {
        // Line breaks are dropped when joining, so a multi-line reply comes back as one line.
        result.append(line);
        line = reader.readLine();
      }
      reader.close();
      return result.toString();
    }
    finally {
      connection.disconnect();
    }
  }
}
