/*
 * Client for the remote API. Signed calls put their parameters in a sorted TreeMap, derive an MD5
 * signature with AppConstants.secretKey through signParams, and send sig plus the same values, so
 * the call_id timestamp must match in both. getUserInfo and logout go through RenrenHttp;
 * uploadPhoto builds a multipart body by hand over HttpURLConnection and picks the content type
 * from the file's first bytes. Network failures are caught and logged, not thrown.
 */
package com.zenravio.commons.renren;

import android.os.Bundle;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.zenravio.healthassistant.app.AppConstants;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class RenrenApiClient implements RenrenApi {

  private static String logTag = "Ren";

  /**
   * Sends the multipart request and returns the reply body with line breaks removed and outer
   * whitespace trimmed; any failure, including an error status raised by getInputStream, comes
   * back as a RuntimeException, and a connection that was returned is disconnected in every case.
   */
  private static String postMultipart(String url, Bundle requestParamsBundle, String fileHeader, String fileName, String mimeType,
      byte[] byteData) {
    HttpURLConnection connection = null;
    try {
      connection = openMultipartConnection(url, requestParamsBundle, fileHeader, fileName, mimeType, byteData);
      InputStream inputStream = connection.getInputStream();
      StringBuilder result = new StringBuilder();
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 1000);
      String line = reader.readLine();
      while (line != null) {
        result.append(line);
        line = reader.readLine();
      }
      inputStream.close();
      return result.toString().trim();
    }
    catch (Exception e) {
      throw new RuntimeException(e.getMessage(), e);
    }
    finally {
      if (connection != null)
        connection.disconnect();
    }
  }

  /**
   * Builds the signature: entries in the TreeMap's sorted key order are joined as key=value with
   * no separator, each value cut to its first 50 characters, the secret is appended, and the MD5
   * digest is written as 32 lowercase hex digits. With access_token=abc, call_id=123 and v=1.0 the
   * input is "access_token=abccall_id=123v=1.0" followed by the secret.
   */
  private static String signParams(TreeMap paramMap, String secretKey) {
    StringBuffer connectionString = new StringBuffer();

    for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>)paramMap.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      connectionString.append(key).append("=");
      if (value.length() > 50) {
        value = value.substring(0, 50);
      }
      connectionString.append(value);
    }

    connectionString.append(secretKey);

    String sigcode = null;
    MessageDigest digester = null;
    try {
      digester = MessageDigest.getInstance("MD5");
      StringBuffer hexsb = new StringBuffer();
      try {
        // Each byte becomes two hex digits, high half first, so 0x0A gives "0a".
        for (byte b : digester.digest(connectionString.toString().getBytes("utf-8"))) {
          hexsb.append(Integer.toHexString((b & 0xF0) >>> 4));
          hexsb.append(Integer.toHexString(b & 0xF));
        }
      }
      catch (UnsupportedEncodingException ene) {
        // Falls back to the platform charset only if UTF-8 were rejected.
        for (byte b : digester.digest(connectionString.toString().getBytes())) {
          hexsb.append(Integer.toHexString((b & 0xF0) >>> 4));
          hexsb.append(Integer.toHexString(b & 0xF));
        }
      }
      sigcode = hexsb.toString().toLowerCase();

    }
    catch (NoSuchAlgorithmException one) {}

    // Null when the runtime lacks MD5.
    return sigcode;
  }

  /**
   * Null if the file cannot be opened; readStreamBytes closes the stream it is given.
   */
  private static byte[] readFileBytes(File file) {
    byte[] data = null;
    try {
      FileInputStream inputStream = new FileInputStream(file);
      data = readStreamBytes(inputStream);
    } catch (FileNotFoundException e) {
		RenrenLog.logError(e.getMessage());
    }
    return data;
  }

  /**
   * Drains the stream in 1 KB reads; an empty stream or a read error yields null. Both streams are
   * closed whatever happens, which also closes the caller's stream.
   */
  private static byte[] readStreamBytes(InputStream inputStream) {
      byte[] data = null;
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      BufferedInputStream bufIs = new BufferedInputStream(inputStream);
      try {
        int readed = 0;
        byte[] buf = new byte[1024];
        while ((readed = bufIs.read(buf)) != -1) {
          outputStream.write(buf, 0, readed);
        }

        data = outputStream.toByteArray();
        data = data.length == 0 ? null : data;
      }
      catch (IOException e) {
		RenrenLog.logError(e.getMessage());
      }
      finally {
        try {
          outputStream.close();
        }
        catch (IOException e) {
			RenrenLog.logError(e.getMessage());
        }

        try {
          bufIs.close();
        }
        catch (IOException e) {
			RenrenLog.logError(e.getMessage());
        }
      }
      return data;
    }



  /**
   * Null when the file is missing or unreadable; otherwise whatever detectMimeType finds, with the
   * stream closed afterwards.
   */
  private static String getFileMimeType(File file) {
    String type = null;

    if (file != null && file.exists()) {
        InputStream inputStream = null;
        try {
          inputStream = new FileInputStream(file);
          type = detectMimeType(inputStream);
        }
        catch (IOException e) {
        }
        finally {

          if (inputStream != null) {
            try {
              inputStream.close();
            }
            catch (IOException e) {
            }
          }
        }
      }

      return type;
    }

  /**
   * Reads up to the first 8 bytes and tests, in this order, the JPEG, GIF, PNG and BMP signatures;
   * no match or a read error gives null.
   */
  private static String detectMimeType(InputStream pStream) {
      byte[] bytes = null;
      String type = null;

      if (pStream != null) {
        try {
          bytes = new byte[8];
          pStream.read(bytes);

          boolean isJpeg = bytes.length >= 2 && bytes[0] == (byte)0xFF && bytes[1] == (byte)0xD8;
          if (isJpeg) {
            type = "image/jpeg";
          }
          else {
            boolean isGif = bytes.length >= 6 && bytes[0] == (byte)0x47 && bytes[1] == (byte)0x49 && bytes[2] == (byte)0x46
                && bytes[3] == (byte)0x38 && (bytes[4] == (byte)0x37 || bytes[4] == (byte)0x39) && bytes[5] == (byte)0x61;
            if (isGif) {
              type = "image/gif";
            }
            else {
              boolean isPng = bytes.length >= 8 && bytes[0] == (byte)0x89 && bytes[1] == (byte)0x50 && bytes[2] == (byte)0x4E
                  && bytes[3] == (byte)0x47 && bytes[4] == (byte)0x0D && bytes[5] == (byte)0x0A && bytes[6] == (byte)0x1A
                  && bytes[7] == (byte)0x0A;
              if (isPng) {
                type = "image/png";
              }
              else {
                boolean isBmp = bytes.length >= 2 && bytes[0] == (byte)0x42 && bytes[1] == (byte)0x4D;

                if (isBmp) {
                  type = "application/x-bmp";
                }
              }
            }
          }
        }
        catch (IOException ex) {}

      }
      return type;
    }

  /**
   * Opens a POST with 5-second connect and read timeouts and writes the whole body: each Bundle
   * entry as a text part, then one file part named fileHeader with fileName and mimeType, then the
   * raw bytes and the closing delimiter. The caller reads the reply and disconnects.
   */
  private static HttpURLConnection openMultipartConnection(String url, Bundle param, String fileHeader, String fileName, String mimeType,
      byte[] byteData) {
    try {
      String BOUNDARY = "-----------------------------114975832116442893661388290519";
      URL urlObj = new URL(url);
      HttpURLConnection connection = (HttpURLConnection)urlObj.openConnection();
      connection.setRequestMethod("POST");
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      connection.setDoOutput(true);
      connection.setRequestProperty("connection", "keep-alive");
      // Request headers must be set before getOutputStream below, which starts the request.
      connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

      String endline = "--" + BOUNDARY;

      StringBuffer strBuf = new StringBuffer();

      if (param != null) {
        for (String key : param.keySet()) {
          String value = param.getString(key);
          strBuf.append(endline + "\r\n");
          // Each text part is a delimiter line, a disposition naming the key, a blank line, then
          // the value.
          strBuf.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n" + "\r\n");
          strBuf.append(value);
          strBuf.append("\r\n");
        }
      }

      String fileDisposition = "Content-Disposition: form-data; name=\"" + fileHeader + "\"; filename=\"" + fileName + "\"\r\n";
      String contentType = "Content-Type: " + mimeType + "\r\n" + "\r\n";
      String startBoundary = endline + "\r\n" + fileDisposition + contentType;
      // The closing delimiter adds two trailing dashes to mark the end of the body.
      String endBoundary = "\r\n" + endline + "--\r\n";

      // Headers and text are encoded with the platform's default charset.
      byte[] startData = startBoundary.getBytes();
      byte[] endData = endBoundary.getBytes();
      byte[] paramData = strBuf.toString().getBytes();

      OutputStream out = connection.getOutputStream();
      out.write(paramData);
      out.write(startData);
      // A null byteData throws here and surfaces as the RuntimeException.
      out.write(byteData);
      out.write(endData);
      out.flush();
      out.close();

      return connection;
    }
    catch (Exception e) {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  /**
   * Signs call_id, v and access_token, sends them with sig to AppConstants.profileInfoUrl and
   * returns the reply text, or null if the request fails.
   */
  @Override
  public String getUserInfo(String token) {
    // The millisecond timestamp serves as call_id in both the signature and the request, so it is
    // read once.
    String timeStamp = String.valueOf(System.currentTimeMillis());
    String result = null;

    TreeMap<String, String> paramMap = new TreeMap<String, String>();
    paramMap.put("call_id", timeStamp);
    paramMap.put("v", "1.0");
    paramMap.put("access_token", token);
    String secretKey = AppConstants.secretKey;
    String signature = signParams(paramMap, secretKey);

    RenrenLog.logErrorWithTag(logTag, "signature=" + signature);
    List<NameValuePair> requestParamsList;
    requestParamsList = new ArrayList<NameValuePair>();
    requestParamsList.add(new BasicNameValuePair("sig", signature));
    requestParamsList.add(new BasicNameValuePair("call_id", timeStamp));
    requestParamsList.add(new BasicNameValuePair("v", "1.0"));
    requestParamsList.add(new BasicNameValuePair("access_token", token));

    try {

      RenrenHttp httpUtil = new RenrenHttp();
      result = httpUtil.request(AppConstants.profileInfoUrl,requestParamsList);
      RenrenLog.logErrorWithTag(logTag, result);

    }
    catch (Exception e) {
		RenrenLog.logErrorWithTag(logTag, e.toString());
    }

    return result;
  }

  /**
   * Sends an unsigned request with no parameters to AppConstants.loginUrl and only logs the reply.
   */
  @Override
  public void logout() {
    RenrenHttp httpUtil;
    try {
      httpUtil = new RenrenHttp();
      String result = httpUtil.request(AppConstants.loginUrl, null);
      RenrenLog.logErrorWithTag(logTag, result);
    }
    catch (Exception e) {
      RenrenLog.logErrorWithTag(logTag, e.toString());
    }
  }

  /**
   * Signs the same fields as getUserInfo plus caption, then posts the file at filePath as the
   * multipart part named data; the reply is only logged.
   */
  @Override
  public void uploadPhoto(String token, String filePath, String photoURL, String content) {

    String timeStamp = String.valueOf(System.currentTimeMillis());
    TreeMap<String, String> paramMap = new TreeMap<String, String>();
    paramMap.put("call_id", timeStamp);
    paramMap.put("v", "1.0");
    paramMap.put("access_token", token);
    paramMap.put("caption", content);
    String secretKey = AppConstants.secretKey;
    String signature = signParams(paramMap, secretKey);

    Bundle param = new Bundle();
    param.putString("sig", signature);
    param.putString("call_id", timeStamp);
    param.putString("v", "1.0");
    param.putString("access_token", token);
    param.putString("caption", content);

    File file = new File(filePath);

    // Null when the file is missing or empty; the upload then fails inside the try below and is
    // logged.
    byte[] byteData = readFileBytes(file);

    try {
      // The upload name is the text after the last '/', e.g. "a/b/pic.jpg" gives "pic.jpg"; with
      // no '/' the whole string is used.
      String fileName = photoURL.substring(photoURL.lastIndexOf("/") + 1, photoURL.length());
      String response = postMultipart(AppConstants.uploadUrl, param, "data", fileName,
          getFileMimeType(file), byteData);

      RenrenLog.logErrorWithTag(logTag, response);
    }
    catch (Exception e) {
      RenrenLog.logErrorWithTag(logTag, e.toString());
    }

  }

}
