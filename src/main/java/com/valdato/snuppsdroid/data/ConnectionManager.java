/*
 * Sends the app's HTTP requests through HttpURLConnection and wraps each outcome in a RestResponse
 * instead of throwing. It handles JSON GETs, form POSTs, JSON bodies with a chosen verb, raw JPEG
 * uploads and image downloads. Every request method except getRedirection first asks
 * createResponse whether the device is online. It then sets timeouts from Configuration, the
 * lazily built User-Agent and, for HTTPS, a TLSSocketFactory. Responses below 500 have their body
 * read from the input or error stream; JSON bodies are parsed, and images are cached on disk and
 * decoded. The constructor installs a disk HttpResponseCache that clearHttpCache can wipe, and
 * JSON GETs keep a server clock offset that serverTime and localTime apply.
 */
package com.valdato.snuppsdroid.data;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.http.HttpResponseCache;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.util.DeviceUtil;
import com.valdato.snuppsdroid.util.HttpUtil;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Primary object for managing connections with the backend. Also provides a cache for HTTP responses locally on
 * the device.
 */
public class ConnectionManager  {

    /**
     * Its language tag is sent as Accept-Language on JSON GET and form POST requests. It starts
     * from LocaleUtil's default for the application and can be replaced by setDefaultLocale.
     */
    private Locale defaultLocale;
    /**
     * Used for Content-Type, Accept-Charset and URL encoding whenever a caller passes a null or
     * empty charset. restUpdateJson always uses it.
     */
    private String defaultCharset = "utf-8";
    private String defaultContentType = "image/jpg";
    @NonNull
    private final Application context;
    //in milliseconds
    private Long serverTimeDelta;
    /**
     * Supplies the timeouts, the cache directory and size, and the two bounds that decide whether
     * a response's Date header may update the server clock offset.
     */
    private Configuration config;
    /**
     * Built on the first call to getUserAgent and reused for every later request.
     */
    private String userAgent;

    //region Construction
    ConnectionManager(Configuration config, @NonNull Application context) {
        this.config = config;
        this.defaultLocale = LocaleUtil.getDefaultLocale(context);
        this.context = context;
        // Runs after config is assigned because the cache directory and size are read from it.
        installHttpCache();
    }
    //endregion

    //region Helper methods
    public static boolean isOnline(Context context) {
        // Starts false, so a missing ConnectivityManager or any exception thrown while querying it
        // reports offline.
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // With no active network this call chain throws, and the catch below leaves the
                // result false.
                connected = cm.getActiveNetworkInfo().isConnected();
            } else {
                connected = false;
            }
        } catch (Exception ex) {
            LogUtil.warn("Unable to get network connectivity status.");
        }
        return connected;
    }

    public long serverTime() {
        return serverTime(null);
    }

    /**
     * Adds serverTimeDelta to a local epoch time in milliseconds; a null argument means now. The
     * offset stays null, and the conversion a no-op, until restGetJson accepts a Date header.
     * Example: delta 2000 and local time 1000000 give 1002000.
     */
    public long serverTime(Long localTime) {
        if (localTime == null) localTime = (new Date()).getTime();

        if (serverTimeDelta != null) {
            return localTime + serverTimeDelta;
        } else {
            return localTime;
        }
    }

    /**
     * Inverse of serverTime(Long): it subtracts the same offset, so localTime(serverTime(t))
     * returns t while the offset is unchanged. A null argument means now.
     */
    public long localTime(Long serverTime) {
        if (serverTime == null) serverTime = (new Date()).getTime();

        if (serverTimeDelta != null) {
            return serverTime - serverTimeDelta;
        } else {
            return serverTime;
        }
    }
    //endregion

    //region Configuration
    public void setDefaultLocale(Locale locale) {
        defaultLocale = locale;
    }

    public synchronized String getDefaultCharset() {
        return defaultCharset;
    }

    public synchronized void setDefaultCharset(String value) {
        defaultCharset = value;
    }

    public synchronized String getDefaultContentType() {
        return defaultContentType;
    }

    public synchronized void setDefaultContentType(String value) {
        defaultContentType = value;
    }

    /**
     * Deletes the cache files on a background AsyncTask so the disk work stays off the calling
     * thread. Nothing is deleted when no HttpResponseCache is installed.
     */
    public void clearHttpCache() {
        AsyncTask<Void, Void, Void> deleteFolders = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... ignored) {
                final HttpResponseCache cache = HttpResponseCache.getInstalled();
                if (cache!=null) {
                    // The same directory that installHttpCache passed to
                    // HttpResponseCache.install.
                    File file = new File(config.getHttpCacheFileDir(), "HttpCache");
                    deleteFile(file);
                }
                return null;
            }

            private void deleteFile(File file) {
                // Children are removed first because File.delete does not remove a directory that
                // still has entries.
                if (file.isDirectory()) {
                    File children[] = file.listFiles();
                    for (File child : children) {
                        deleteFile(child);
                    }
                }
                file.delete();
            }
        };
        deleteFolders.execute();
    }

    /**
     * Clears every WebView cookie. The GET, JSON update and upload methods copy cookies from
     * CookieManager into each request, so their later requests go out without the old session
     * cookies.
     */
    public void logout() {
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies works asynchronously; the null callback means completion is not
        // reported.
        cookieManager.removeAllCookies(null);
    }
    //endregion

    //region Checks
    /**
     * This does not actually ensure we WILL have connection... just that the system believes we should have
     * connection. We can still generate connection issues.
     */
    public boolean isOnline() {
        return ConnectionManager.isOnline(context);
    }
    //endregion

    //region GET Operations

    /**
     * Returns the target of the Location header without following the redirect, or null on failure.
     */
    public URL getRedirection(URL url) {
        URL redirectUrl;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Content-Type",  "text/html");
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(false);
            setSSLSocketFactory(conn);
            // Reading a header sends the request implicitly. Because redirects are off, the 3xx
            // response and its Location stay visible. A missing header makes the URL constructor
            // fail, and the catch turns that into a null result.
            String redirect = conn.getHeaderField("Location");
            redirectUrl = new URL(redirect);
        } catch (Exception e) {
            LogUtil.warn("Unable to get redirection url. -> " + e.getMessage());
            redirectUrl = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return redirectUrl;
    }

    /**
     * Fetches an image, hands the raw bytes to the disk image cache under cacheKey, and decodes
     * them into the response's bitmap. A status of 500 or above leaves only the status code. A 404
     * on a URL containing "avatar" decodes the server's fallback image. Other 4xx statuses return
     * with no bitmap. checkHttpCache decides whether HttpResponseCache may answer the request.
     */
    public RestResponse restGetBitmap(URL url, String cacheKey, boolean checkHttpCache) {
        // The type is chosen from the URL's ending. Example: ".../a.png" gives "image/png;", while
        // anything else, including ".gif", gives "image/jpeg;".
        String mContentTypeValue = url.toString().endsWith("png") ? "image/png;" : "image/jpeg;";

        RestResponse response = createResponse();
        // When the device is offline, the response with status 0 and its exception is returned
        // before any connection is opened.
        if (response.hasError()) return response;
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            response.setConnection(conn);
            conn.setReadTimeout(config.getHttpReadTimeoutMS());
            conn.setConnectTimeout(config.getHttpConnectionTimeoutMS());
            conn.setRequestProperty("User-Agent", getUserAgent());

            conn.setRequestProperty("Content-Type", mContentTypeValue);
            conn.setRequestMethod("GET");

            conn.setDoInput(true);
            conn.setUseCaches(checkHttpCache);
            setSSLSocketFactory(conn);

            // Copies the WebView cookies stored for this URL, so the request carries the same
            // session as web content.
            String cookieString = CookieManager.getInstance().getCookie(conn.getURL().toString());
            if (cookieString != null) {
                conn.setRequestProperty("Cookie", cookieString);
            }

            Date sendTime = new Date();
            conn.connect();
            Date recvTime = new Date();

            // getResponseCode completes the exchange. The stored code then drives the branches
            // below.
            response.setStatusCode(conn.getResponseCode());
            if (response.getStatusCodeValue() < 500) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                //Attempt to fast fail with avatars since bad avatar urls will return a 404 with an image
                if (response.getStatusCodeValue() == HttpURLConnection.HTTP_NOT_FOUND) {
                    if (url.toString().contains("avatar")) {
                        inputStream = conn.getErrorStream();
                        // The fallback avatar is decoded directly and not stored in the disk cache
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            if (bitmap != null) {
                                response.setBitmapBody(bitmap);
                            }
                        } catch (OutOfMemoryError e) {
                            ModelObject.cacheManager.respondToMemoryPressure("ConnectionManager Bitmap");
                        }
                        return response;
                    } else {
                        return response;
                    }
                } else if (response.getStatusCodeValue() >= 400) {
                    return response;
                } else {
                    inputStream = conn.getInputStream();
                }

                byte[] result;
                ByteArrayOutputStream outputStream = null;
                try {
                    outputStream = new ByteArrayOutputStream();

                    byte[] buffer = new byte[4028];
                    int bytesRead = 0;

                    // The whole body is read into memory before decoding, so the same bytes can go
                    // to the disk cache. Each read fills at most 4028 bytes.
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    result = outputStream.toByteArray();

                    if (result != null) {
                        // The bytes are passed to the disk cache before decoding, so they are
                        // handed over even if decoding then fails or runs out of memory.
                        ModelObject.cacheManager.imageCache.addBitmapToDisk(cacheKey, result);
                        response.setBitmapBody(BitmapFactory.decodeByteArray(result, 0, result.length));
                    }
                } catch (OutOfMemoryError e) {
                    // An OutOfMemoryError while buffering or decoding asks the cache manager to
                    // free memory. The response is left without a bitmap and without an exception.
                    ModelObject.cacheManager.respondToMemoryPressure("ConnectionManager Bitmap");
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            // The failure is stored on the response, and the status is re-read where possible. If
            // that re-read fails, it is ignored and the earlier status stays.
            e.printStackTrace();
            response.setException(e);
            if (conn != null) {
                try {
                    response.setStatusCode(conn.getResponseCode());
                } catch (java.io.IOException ex) {
                }
            }
        } finally {
            // The finally block also runs for the early returns on 404 and other 4xx, so the
            // avatar error stream is closed too.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                response.setException(ex);
            }
        }
        return response;
    }

    /**
     * Same as the three-argument overload, with the default charset.
     */
    public RestResponse restGetJson(URL url, boolean checkHttpCache) {
        return restGetJson(url, null, checkHttpCache);
    }

    /**
     * Runs a GET request and returns the result. Does not throw any exceptions. Stores exceptions and
     * potentially a response in the RestResponse object.
     */
    public RestResponse restGetJson(URL url, String charsetName, boolean checkHttpCache) {
        JSONObject json = null;
        String mContentTypeValue;

        if (charsetName == null || charsetName.length() == 0) {
            charsetName = this.getDefaultCharset();
        }
        // Example: a null charset with the default "utf-8" gives "application/json;
        // charset=utf-8".
        mContentTypeValue = "application/json; charset=" + charsetName;

        RestResponse response = createResponse();
        if (response.hasError()) return response;
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            response.setConnection(conn);
            conn.setReadTimeout(config.getHttpReadTimeoutMS());
            conn.setConnectTimeout(config.getHttpConnectionTimeoutMS());
            conn.setRequestProperty("User-Agent", getUserAgent());
            conn.setRequestProperty("Content-Type", mContentTypeValue);
            // Example: a locale for English in the United States sends "en-US".
            conn.setRequestProperty("Accept-Language", defaultLocale.toLanguageTag());
            conn.setRequestMethod("GET");

            conn.setDoInput(true);
            conn.setUseCaches(checkHttpCache);
            setSSLSocketFactory(conn);

            String cookieString = CookieManager.getInstance().getCookie(conn.getURL().toString());
            if (cookieString != null) {
                conn.setRequestProperty("Cookie", cookieString);
            }

            Date sendTime = new Date();
            conn.connect();
            Date recvTime = new Date();

            // Only fast round trips may update the clock offset, so a slow request cannot skew it
            // by its own latency. Example: a 150 ms round trip under the maximum, with a Date
            // header 2000 ms ahead of recvTime, gives a delta of 2000, kept if that is below the
            // sane bound.
            long requestTime = recvTime.getTime() - sendTime.getTime();
            if (requestTime < config.getMaxRequestTimeAcceptServerTime()) {
                long resDate = conn.getDate();
                long serverDelta = resDate - recvTime.getTime();
                if (Math.abs(serverDelta) < config.getSaneServerTimeDelta()) {
                    serverTimeDelta = serverDelta;
                }
            }

            response.setStatusCode(conn.getResponseCode());
            // For statuses of 500 and above, only the status is kept. For 4xx the error stream is
            // read, so an error body sent as JSON is parsed like a success.
            if (response.getStatusCodeValue() < 500) {
                if (conn.getResponseCode() < 400) {
                    inputStream = conn.getInputStream();
                } else {
                    inputStream = conn.getErrorStream();
                }
                // The body string is stored before parsing, so callers still see it when
                // JSONObject throws and a JSONException is recorded below.
                response.setBody(JsonUtil.readInputStreamIntoString(inputStream));

                // Form the JSON object from the data
                if (response.getBody() != null && !TextUtils.isEmpty(response.getBody())) {
                    json = new JSONObject(response.getBody());
                }
                response.setJson(json);
            }
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError only the memory callback runs. No exception is recorded, so the
            // response may look like it has no body and no error.
            ModelObject.cacheManager.respondToMemoryPressure("ConnectionManager JSON");
        } catch (Exception e) {
            e.printStackTrace();
            response.setException(e);
            if (conn != null) {
                try {
                    response.setStatusCode(conn.getResponseCode());
                } catch (java.io.IOException ex) {
                }
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (OutOfMemoryError e) {
                ModelObject.cacheManager.respondToMemoryPressure("ConnectionManager JSON");
            } catch (Exception ex) {
                ex.printStackTrace();
                response.setException(ex);
            }
        }
        return response;
    }
    //endregion

    //region POST operations

    public RestResponse restPostForm(URL url, Map<String, String> parameters) {
        // Same as the three-argument overload, with the default charset.
        return restPostForm(url, null, parameters);
    }

    /**
     * Runs a POST request and returns the result. Does not throw any exceptions. Stores exceptions and
     * potentially a response in the RestResponse object.
     */
    public RestResponse restPostForm(URL url, String charsetName, Map<String, String> parameters) {
        JSONObject json = null;

        if (charsetName == null || charsetName.length() == 0) {
            charsetName = this.getDefaultCharset();
        }

        RestResponse response = createResponse();
        if (response.hasError()) return response;
        try {
            StringBuilder postData = new StringBuilder();
            String sep = "";
            // Builds the form body. Example: {"q":"a b","n":"1"} in utf-8 gives "q=a+b&n=1", with
            // pairs in the map's iteration order. sep is empty only before the first pair.
            for (String key : parameters.keySet()) {
                postData.append(sep);
                postData.append(URLEncoder.encode(key, charsetName));
                postData.append("=");
                postData.append(URLEncoder.encode(parameters.get(key), charsetName));
                sep = "&";
            }

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            response.setConnection(conn);
            conn.setConnectTimeout(config.getHttpConnectionTimeoutMS());
            conn.setReadTimeout(config.getHttpReadTimeoutMS());
            conn.setRequestMethod("POST");
            conn.setRequestProperty("User-Agent", getUserAgent());
            conn.setRequestProperty("Accept-Charset", charsetName);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=" + charsetName);
            conn.setRequestProperty("Accept-Language", defaultLocale.toLanguageTag());
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            setSSLSocketFactory(conn);

            conn.connect();
            Date sendTime = new Date();

            OutputStream outputStream = null;
            try {
                // getOutputStream on the opened connection sends the encoded pairs as bytes in the
                // chosen charset.
                outputStream = conn.getOutputStream();
                outputStream.write(postData.toString().getBytes(charsetName));
            } catch (OutOfMemoryError e) {
                ModelObject.cacheManager.respondToMemoryPressure("ConnectionManager PostForm");
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }

            // Reading the status code finishes the request after the body has been written and
            // closed.
            response.setStatusCode(conn.getResponseCode());
            Date recvTime = new Date();

            if (response.getStatusCodeValue() < 500) {
                InputStream inputStream = null;
                if (conn.getResponseCode() < 400) {
                    inputStream = conn.getInputStream();
                } else {
                    inputStream = conn.getErrorStream();
                }

                response.setBody(JsonUtil.readInputStreamIntoString(inputStream));

                // Form the JSON object from the data
                if (response.getBody() != null && !TextUtils.isEmpty(response.getBody())) {
                    json = new JSONObject(response.getBody());
                }
                response.setJson(json);
                // The connection is passed to HttpUtil.fetchSetCookies only for statuses below
                // 500, after the body has been parsed.
                HttpUtil.fetchSetCookies(conn);
            }
        } catch (OutOfMemoryError e) {
            ModelObject.cacheManager.respondToMemoryPressure("ConnectionManager PostForm");
        } catch (Exception e) {
            try {
                // Logs the exception together with the status when a connection exists. If reading
                // the status itself fails, that error is logged instead.
                LogUtil.warn(e.toString() + (response.getConnection() != null
                        ? " " + response.getConnection().getResponseCode() : ""));
            } catch (java.io.IOException ex) {
                LogUtil.warn(ex.toString());
            }
            response.setException(e);
        }
        return response;
    }

    /**
     * Runs a request and returns the result. Does not throw any exceptions. Stores exceptions and
     * potentially a response in the RestResponse object.
     */
    public RestResponse restUpdateJson(URL url, String jsonBodyString, RestVerb verb) {
        // Always the default charset; there is no per-call override.
        String charsetName = this.getDefaultCharset();
        String mContentTypeValue;

        mContentTypeValue = "application/json;charset=" + charsetName;
        RestResponse response = createResponse();
        if (response.hasError()) return response;

        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            response.setConnection(conn);
            conn.setConnectTimeout(config.getHttpConnectionTimeoutMS());
            conn.setReadTimeout(config.getHttpReadTimeoutMS());
            // The verb's toString becomes the method name. A name that HttpURLConnection does not
            // support makes setRequestMethod throw ProtocolException, which the catch below
            // records.
            conn.setRequestMethod(verb.toString());
            conn.setRequestProperty("User-Agent", getUserAgent());
            conn.setRequestProperty("Accept-Charset", charsetName);
            conn.setRequestProperty("Content-Type", mContentTypeValue);

            conn.setUseCaches(false);
            setSSLSocketFactory(conn);

            String cookieString = CookieManager.getInstance().getCookie(conn.getURL().toString());
            if (cookieString != null) {
                conn.setRequestProperty("Cookie", cookieString);
            }

            Date sendTime = new Date();
            // With a null body nothing is written and doOutput stays off. This lets a verb be sent
            // without a body.
            if (jsonBodyString != null) {
                OutputStream outputStream = null;
                try {
                    conn.setDoOutput(true);
                    // getOutputStream opens the connection implicitly, so the request is already
                    // underway before the explicit connect below.
                    outputStream = conn.getOutputStream();
                    outputStream.write(jsonBodyString.getBytes(charsetName));
                } catch (OutOfMemoryError e) {
                    ModelObject.cacheManager.respondToMemoryPressure("ConnectionManager PostJSON");
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            sendTime = new Date();
            // connect has no effect when getOutputStream has already opened the connection. It
            // opens the connection only when there was no body.
            conn.connect();

            response.setStatusCode(conn.getResponseCode());

            JSONObject json = null;

            if (response.getStatusCodeValue() < 500) {
                InputStream inputStream = null;
                if (conn.getResponseCode() < 400) {
                    inputStream = conn.getInputStream();
                } else {
                    inputStream = conn.getErrorStream();
                }

                response.setBody(JsonUtil.readInputStreamIntoString(inputStream));

                // Form the JSON object from the data
                if (response.getBody() != null && !TextUtils.isEmpty(response.getBody())) {
                    json = new JSONObject(response.getBody());
                }
                response.setJson(json);
                HttpUtil.fetchSetCookies(conn);
            }
        } catch (OutOfMemoryError e) {
            ModelObject.cacheManager.respondToMemoryPressure("ConnectionManager PostJSON");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // The log includes the status and any body already read. If reading the status
                // fails, that error is logged instead.
                LogUtil.warn(e.toString() + " " + response.getConnection().getResponseCode() + " ["
                        + response.getBody() + "]");
            } catch (java.io.IOException ex) {
                LogUtil.warn(ex.toString());
            }
            response.setException(e);
        }
        return response;
    }

    /**
     * Sends the given bytes as a JPEG request body using the given verb.
     */
    public RestResponse uploadImage(
            URL url,
            byte[] bytes,
            RestVerb verb) {

        // Offline devices get status 0 and a NoInternetConnectionException, with no connection
        // opened.
        RestResponse response = createResponse();
        if (response.hasError()) return response;
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            response.setConnection(conn);
            conn.setReadTimeout(config.getHttpReadTimeoutMS());
            conn.setConnectTimeout(config.getHttpConnectionTimeoutMS());
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod(verb.toString());
            conn.setRequestProperty("User-Agent", getUserAgent());
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-type", "image/jpeg");
            // The length comes from the array, so a null array throws here and the catch records
            // it.
            conn.setRequestProperty("Content-length", String.valueOf(bytes.length));
            conn.setUseCaches(false);
            setSSLSocketFactory(conn);

            String cookieString = CookieManager.getInstance().getCookie(conn.getURL().toString());
            if (cookieString != null) {
                conn.setRequestProperty("Cookie", cookieString);
            }

            DataOutputStream dos = null;
            // The bytes are written after connect. The status and body are read inside the inner
            // try, so the data stream is closed only after they have been read.
            conn.connect();
            try {
            dos = new DataOutputStream(conn.getOutputStream());
            dos.write(bytes);
            dos.flush();

            response.setStatusCode(conn.getResponseCode());
            if (response.getStatusCodeValue() < 500) {
                InputStream inputStream = null;
                if (conn.getResponseCode() < 400) {
                    inputStream = conn.getInputStream();
                } else {
                    inputStream = conn.getErrorStream();
                }
                // Only the raw body string is stored; unlike the JSON methods, no JSONObject is
                // built from it.
                response.setBody(JsonUtil.readInputStreamIntoString(inputStream));
                HttpUtil.fetchSetCookies(conn);
            }
            } finally {
                // The stream is closed whether or not an exception is thrown above.
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError only the memory callback runs, and the response carries no
            // exception.
            ModelObject.cacheManager.respondToMemoryPressure("ConnectionManager PostBitmap");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                LogUtil.warn(e.toString() + " " + response.getConnection().getResponseCode());
            } catch (java.io.IOException ex) {
                LogUtil.warn(ex.toString());
            }
            response.setException(e);
        }

        return response;
    }
    //endregion

    //region Helper logic

    /**
     * Simply looks at the most basic/obvious conditions that would cause a request to fail.
     */
    private RestResponse createResponse() {
        // Each request method uses this result as its response. An offline device gets status 0
        // and a NoInternetConnectionException, and the method returns it before opening a
        // connection.
        RestResponse response = new RestResponse();
        if (!isOnline()) {
            response.setStatusCode(0);
            response.setException(new NoInternetConnectionException());
        }
        return response;
    }

    /**
     * Installs a process-wide HttpResponseCache in the configured directory with the configured
     * size. HttpURLConnection consults it when setUseCaches is true. A failure is only logged, so
     * requests still run without a cache.
     */
    private void installHttpCache() {
        try {
            File httpCacheDir = new File(config.getHttpCacheFileDir(), "HttpCache");
            long httpCacheSize = config.getHttpCacheSize();
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (Exception e) {
            LogUtil.warn("Could not create http cache. Permissions??? " + e.toString());
        }
    }
    //endregion

    private synchronized String getUserAgent() {
        // Example: version name 1.2 and SDK 29 give "Valdato/1.2 (<summary>; Android 29)", where
        // the summary comes from DeviceUtil.summaryShort.
        if (userAgent == null) {
            userAgent = "Valdato/" + DeviceUtil.appVersionName
                    + " ("
                    + DeviceUtil.summaryShort
                    + "; "
                    + "Android " + DeviceUtil.getVersionSDK()
                    + ")";
            LogUtil.debug("User-Agent = " + userAgent);
        }
        return userAgent;
    }

    /**
     * Each HTTPS connection gets a new TLSSocketFactory before it connects, and plain HTTP
     * connections are left unchanged. The checked exceptions propagate to the callers' catch
     * blocks, which store them on the response.
     */
    private void setSSLSocketFactory(HttpURLConnection conn) throws KeyManagementException, NoSuchAlgorithmException {
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection sslConnection = (HttpsURLConnection) conn;
            sslConnection.setSSLSocketFactory(new TLSSocketFactory());
        }
    }
}
