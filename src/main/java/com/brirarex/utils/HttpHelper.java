/*
 * Sends HTTP requests through one connection held in static fields. openConnection creates it with
 * an optional proxy and the shared timeout. doPost sends a byte body and returns the response body
 * for codes below 300. doConnect sends GET or POST with mPostData and stores the response code,
 * leaving the connection open so readHttpData can read the body afterwards; get combines the two.
 * Because the connection and code are static, one request must finish before another starts, and
 * readHttpData must follow its own doConnect.
 */
package com.brirarex.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Http操作辅助类
 */
public class HttpHelper {

    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static int connectTimeout = 3000;
    private static String proxyHost = null;
    private static Integer proxyPort = null;
    /**
     * Body written by doConnect for POST. doPost takes its body as a parameter instead.
     */
    private static byte[] mPostData = null;

    /**
     * Replaced by every openConnection call, so it always refers to the latest request.
     */
    private static HttpURLConnection mUrlConnection = null;
    /**
     * -1 means no response code could be read.
     */
    private static int mRespCode = -1;

    public static byte[] doPost(String path, byte[] data) {
        byte[] rtData = null;
        URL url = null;

        try {
            url = new URL(path);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Returns null for an unparseable URL.
            return rtData;
        }

        // 创建HTTP连接
        openConnection(url);
        if (mUrlConnection == null) {
            return rtData;
        }

        // Preference connection properties
        mUrlConnection.setRequestProperty("Cookie", "");
        mUrlConnection.setRequestProperty("Accept", "*/*");
        mUrlConnection.setRequestProperty("Accept-Charset", "utf-8");
        mUrlConnection.setRequestProperty("Content-Type", "application/octet-stream");
        mUrlConnection.setInstanceFollowRedirects(true);

        byte[] tempLine = new byte[2048];

        try {
            mUrlConnection.setRequestMethod("POST");
            mUrlConnection.setDoOutput(true);
            mUrlConnection.setDoInput(true);
            mUrlConnection.setUseCaches(false);
            // With null data no body is written and no Content-Length is set.
            if (data != null) {
                // 设置请求长度
                mUrlConnection.setRequestProperty("Content-Length", data.length + "");
                // 填充请求标体
                OutputStream outputStream = mUrlConnection.getOutputStream();
                outputStream.write(data);
                outputStream.flush();
                outputStream.close();
            }

            int responseCode = -1;
            try {
                // 获取响应码
                responseCode = mUrlConnection.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
                return rtData;
            }

            // For codes of 300 and above, the exception below is built only to print a stack
            // trace, and the method returns null.
            if (responseCode < 300) {
                InputStream inputStream = mUrlConnection.getInputStream();
                // 读取响应数据
                ByteArrayOutputStream reader = new ByteArrayOutputStream();
                int count = 0;
                while ((count = inputStream.read(tempLine)) != -1) {
                    reader.write(tempLine, 0, count);
                }
                rtData = reader.toByteArray();
                reader.close();
                inputStream.close();
            } else {
                try {
                    throw new Exception("HTTP Request is not success, Response code is " +
                            mUrlConnection.getResponseCode());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null on any failure, so a null return does not tell a bad URL apart from an HTTP error.
        return rtData;
    }

    /**
     * 连接至网络
     *
     * @param path     地址
     * @param httpType 链接类型
     */
    public static int doConnect(String path, String httpType) {
        URL url = null;
        try {
            url = new URL(path);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return -1;
        }
        // 创建HTTP连接
        openConnection(url);
        if (mUrlConnection == null) {
            return -1;
        }
        // Preference connection properties
        mUrlConnection.setRequestProperty("Cookie", "");
        mUrlConnection.setRequestProperty("Accept", "*/*");
        mUrlConnection.setRequestProperty("Accept-Charset", "utf-8");
        mUrlConnection.setRequestProperty("Content-Type", "application/octet-stream");
        mUrlConnection.setInstanceFollowRedirects(true);
        // Any httpType other than POST, compared case-insensitively, sends a GET.
        if ("POST".equalsIgnoreCase(httpType)) {
            try {
                mUrlConnection.setRequestMethod("POST");
                mUrlConnection.setDoOutput(true);
                mUrlConnection.setDoInput(true);
                mUrlConnection.setUseCaches(false);

                // The POST body comes from the static mPostData, not from a parameter.
                if (mPostData != null) {
                    // 设置请求长度
                    mUrlConnection.setRequestProperty("Content-Length", mPostData.length + "");
                    // 填充请求标体
                    OutputStream outputStream = mUrlConnection.getOutputStream();
                    outputStream.write(mPostData);
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mUrlConnection.setRequestMethod("GET");
            } catch (ProtocolException e) {
                e.printStackTrace();
            }
        }

        try {
            // 获取响应码
            mRespCode = mUrlConnection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            mRespCode = -1;
        }
        System.out.println("======> mRespCode = " + mRespCode);
        // Codes of 300 and above are only reported; the code is returned unchanged so the caller
        // decides.
        if (mRespCode >= 300) {
            try {
                throw new Exception("HTTP Request is not success, Response code is " +
                        mUrlConnection.getResponseCode());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mRespCode;
    }


    private static void openConnection(URL url) {
        try {
            // A proxy is used only when both host and port are set; otherwise the connection is
            // opened without one.
            if (proxyHost != null && proxyPort != null) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
                mUrlConnection = (HttpURLConnection) url.openConnection(proxy);
            } else {
                mUrlConnection = (HttpURLConnection) url.openConnection();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Cleared on failure so callers can detect it with a null check.
            mUrlConnection = null;
            return;
        }

        mUrlConnection.setReadTimeout(connectTimeout);
        mUrlConnection.setConnectTimeout(connectTimeout);
    }

    /**
     * GET请求
     *
     * @param path 地址
     * @return 响应内容(UTF-8), 失败时为null
     */
    public String get(String path) {
        byte[] data = null;
        try {
            int code = doConnect(path, "GET");
            // Only 2xx responses are read. The -1 from a failed connection, redirects and error
            // codes all give null.
            if (code >= 200 && code < 300) {
                // Reads from the connection that doConnect just left in mUrlConnection.
                data = readHttpData();
            }
        } catch (RuntimeException e) {
            // 连接中的意外错误按失败处理
            e.printStackTrace();
        }
        // Decodes as UTF-8 whatever charset the server declares.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public byte[] readHttpData() {
        byte[] rtData = null;
        byte[] tempLine = new byte[2048];
        try {
            // Reads whatever mUrlConnection currently holds, so doConnect or doPost must have run
            // first. A null connection throws NullPointerException, which the IOException catch
            // does not handle.
            InputStream inputStream = mUrlConnection.getInputStream();
            //读取响应数据
            ByteArrayOutputStream reader = new ByteArrayOutputStream();
            int count = 0;
            while ((count = inputStream.read(tempLine)) != -1) {
                reader.write(tempLine, 0, count);
            }
            rtData = reader.toByteArray();

            inputStream.close();
            reader.close();

        } catch (IOException e) {
            // Read errors return null rather than a partial body.
            System.out.println("Get Bytes from inputStream when read buffer: " + e.getMessage());
        }
        return rtData;
    }
}
