/*
 * Wraps an Apache DefaultHttpClient so callers can send GET, DELETE, form POST and multipart
 * upload requests from parameter maps. Each call returns the project's HttpResponse wrapper, or
 * throws an HttpException subtype chosen by status code. A request is built by getRequest, or
 * inline in upload, and then gets defaultHeaders. It is stored in currentRequest so abort can
 * reach it, then executed and wrapped, and finally checked by handleHttpResponseStatusCode.
 * defaultAuthParam entries go only into POST and upload bodies, never into GET or DELETE query
 * strings. A constructor must run one of the two init methods, because every request goes through
 * client.
 */
package com.rentalia.android.base.http;

import android.content.Context;
import android.util.Log;

import com.rentalia.android.base.exception.HttpAuthException;
import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.HttpRefusedException;
import com.rentalia.android.base.exception.HttpResponseException;
import com.rentalia.android.base.exception.HttpServerException;
import com.rentalia.android.base.utils.FileUtils;
import com.rentalia.android.base.utils.NullUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * HTTP客户端
 */
public class HttpClient {

    /**
     * The request now in flight. It is set just before client.execute and cleared once the
     * response is wrapped. abort reads it.
     */
    private HttpUriRequest currentRequest;
    private static final String TAG = HttpClient.class.getName();
    /**
     * 8192 bytes (8 KiB) of socket buffer, set by both init methods.
     */
    private static final int SOCKET_BUFFER_SIZE = 8192;
    /**
     * Each timeout is 20 seconds: 20,000 ms to open a connection, and 20,000 ms of silence allowed
     * while reading.
     */
    private static final int CONNECTION_TIMEOUT_MS = 20_000;
    private static final int SOCKET_TIMEOUT_MS = 20_000;
    /**
     * Shared by connect and upload. getClient hands out this same instance, so any change made to
     * it applies to later requests sent through this wrapper.
     */
    private DefaultHttpClient client;
    /**
     * Null until setDefaultAuthMap is called. Its entries go into POST and upload bodies only
     * under keys the caller's params lack, so a value passed per call always wins.
     */
    private Map<String, Object> defaultAuthParam;
    /**
     * Header name to value. In connect, a Collection or array value adds one header line per
     * element: Accept mapped to [a, b] sends two Accept lines. Any other value is turned into text
     * with String.valueOf and set once.
     */
    private Map<String, Object> defaultHeaders = new HashMap<>();

    /**
     * Builds the plain client: HTTP/1.1, at most 5 pooled connections, redirects off.
     */
    public HttpClient(){
        initClient();
    }

    /**
     * certificateName names a file in the app's assets; https connections then trust only that
     * certificate. Throws IllegalStateException when the asset or the SSL setup fails.
     */
    public HttpClient(Context context, String certificateName) {
        initClientWithSSL(context, certificateName);
    }

    /**
     * client.execute blocks the thread that calls it, so only a call from another thread can cut a
     * running request short. With no request in flight, this does nothing. isAborted is logged
     * before and after so the log shows whether the abort took hold.
     */
    public void abort() {
        if (NullUtils.isNotNull(currentRequest)) {
            Log.d(TAG, "this.currentRequest.isAborted(): " + currentRequest.isAborted());
            currentRequest.abort();
            Log.d(TAG, "this.currentRequest.isAborted(): " + currentRequest.isAborted());
        }
    }

    /**
     * Builds the prefix for exception messages as code, colon, text. Example: 404 gives "404:The
     * URI requested is invalid...". A code with no case, such as 409, gives "409:" because the
     * default branch sets an empty text.
     */
    private static String getCause(int statusCode) {
        String cause = null;
        switch (statusCode) {
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                break;
            case HttpURLConnection.HTTP_BAD_REQUEST:
                cause = "The request was invalid.  An accompanying error message will explain why. This is the status code will be returned during rate limiting.";
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                cause = "Authentication credentials were missing or incorrect.";
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                cause = "The request is understood, but it has been refused.  An accompanying error message will explain why.";
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                cause = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
                break;
            case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
                cause = "Returned by the Search API when an invalid format is specified in the request.";
                break;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                cause = "Something is broken.  Please post to the group so the webmaster team can investigate.";
                break;
            case HttpURLConnection.HTTP_BAD_GATEWAY:
                cause = "Server is down or being upgraded.";
                break;
            case HttpURLConnection.HTTP_UNAVAILABLE:
                cause = "Service Unavailable: The servers are up, but overloaded with requests. Try again later. The search and trend methods use this to indicate when you are being rate limited.";
                break;
            default:
                cause = "";
        }
        return statusCode + ":" + cause;
    }

    /**
     * Shared setup for the no-argument constructor: HTTP/1.1, UTF-8 content charset, the timeouts
     * and buffer above, and schemes for ports 80 and 443 on one pooled connection manager.
     */
    protected void initClient() {
        HttpParams httpParams = new BasicHttpParams();
        // At most 5 connections in the pool in total. Further requests wait for a free one.
        ConnManagerParams.setMaxTotalConnections(httpParams, 5);

        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);

        // Setting to ignore stale connection checking for improved performance
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);

        // Timeout to establish connection with server and to retreive data
        // from connection
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT_MS);

        // Set size of socket buffer
        HttpConnectionParams.setSocketBufferSize(httpParams, SOCKET_BUFFER_SIZE);

        //disable redirecting
        HttpClientParams.setRedirecting(httpParams, false);
        // With redirects off, a 3xx other than 304 reaches the default branch of
        // handleHttpResponseStatusCode and throws HttpException. The image loader's thread shares
        // this client with the tasks, hence the thread-safe manager; https uses the platform's
        // default trust.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // These ports are used only for URLs that name none. A URL with an explicit port still
        // uses the socket factory registered for its scheme.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        this.client = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams, schemeRegistry), httpParams);
    }

    /**
     * Same settings as initClient, except three things. The pool allows 10 connections per route
     * and 10 in total. Expect: 100-continue is on. The https factory trusts a key store that holds
     * only the certificate read from assets.
     */
    protected void initClientWithSSL(Context context, String certificateName) {
        HttpParams httpParams = new BasicHttpParams();

        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(10));
        // Ten per route and ten in total let up to ten requests to one host run in parallel.
        // initClient caps the pool at 5 and leaves the per-route limit at the library default.
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);

        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
        // With expect-continue, a request that has a body sends its headers first and waits for
        // the server's 100 Continue before sending the body.
        HttpProtocolParams.setUseExpectContinue(httpParams, true);

        // Setting to ignore stale connection checking for improved performance
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);

        // Timeout to establish connection with server and to retrieve data
        // from connection
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT_MS);

        // Set size of socket buffer
        HttpConnectionParams.setSocketBufferSize(httpParams, SOCKET_BUFFER_SIZE);

        //disable redirecting
        HttpClientParams.setRedirecting(httpParams, false);
        try {
            // Load trusted certificate from assets
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = context.getAssets().open(certificateName);
            Certificate ca;
            // The inner try closes the asset stream in finally on every path. A parse failure is
            // only printed here.
            try {
                ca = cf.generateCertificate(caInput);
            } catch (Exception ex) {
                ca = null;
                ex.printStackTrace();
            } finally {
                caInput.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) creates an empty key store in memory. Without this call,
            // setCertificateEntry throws KeyStoreException because the store is not initialised.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // This constructor takes the key store as its trust store. No client key is set, so
            // the client sends no certificate of its own.
            SSLSocketFactory sslSocketFactory = new SSLSocketFactory(keyStore);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

            // The connection manager shares its pool across threads, so connect and upload can run
            // at the same time on different threads.
            ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
            this.client = new DefaultHttpClient(clientConnectionManager, httpParams);
        } catch (Exception e) {
            // Without its trust store the client cannot send anything: fail here, not on each
            // request.
            throw new IllegalStateException("SSL setup failed for " + certificateName, e);
        }
    }

    /**
     * Returns the live client, not a copy.
     */
    public DefaultHttpClient getClient() {
        return client;
    }

    public HttpResponse get(String url) throws IOException, HttpException {
        return connect(url, new HashMap<>(), HttpGet.METHOD_NAME);
    }

    /**
     * Builds the request, adds defaultHeaders, executes it, then turns the status into an
     * exception where needed. Only ClientProtocolException is converted, into
     * HttpResponseException with status -1. Other I/O failures, such as timeouts, come out as
     * IOException. The wrapper is built before the status check, so callers receive it only for
     * codes that do not throw.
     */
    public HttpResponse connect(String url, Map<String, Object> params, String httpMethod) throws IOException, HttpException {
        HttpUriRequest request = getRequest(url, params, httpMethod);
        HttpResponse hrResponse = null;
        // 请求头获取自外部
        if (NullUtils.isNotEmpty(this.defaultHeaders)) {
            for (String name : this.defaultHeaders.keySet()) {
                Object value = this.defaultHeaders.get(name);
                if (value instanceof Collection) {
                    for (Object el : (Collection<?>) value) {
                        request.addHeader(name, String.valueOf(el));
                    }
                } else if (value instanceof Object[]) {
                    for (Object el : (Object[]) value) {
                        request.addHeader(name, String.valueOf(el));
                    }
                }else {
                    // setHeader replaces any header of that name already on the request. addHeader
                    // above keeps each element as its own line.
                    request.setHeader(name, String.valueOf(value));
                }
            }
        }
        org.apache.http.HttpResponse response;
        try {
            // Stored before execute so that abort, called from another thread, can reach the
            // request while execute blocks.
            this.currentRequest = request;
            response = client.execute(request);
            hrResponse = new HttpResponse(response, request, url, params);
            // Cleared once the response is wrapped, so a later abort does not touch a finished
            // request.
            this.currentRequest = null;
        } catch (ClientProtocolException ex) {
            Log.e(TAG, ex.getMessage(), ex);
            throw new HttpResponseException(ex.getMessage(), -1, url, params);
        }

        if (response != null) {
            // The status check may read the body through asString to build the exception message.
            handleHttpResponseStatusCode(response.getStatusLine().getStatusCode(), hrResponse, url, params);
        } else {
            Log.e(TAG, "HttpHttpResponse is null!");
        }
        return hrResponse;
    }

    private void log(String message, long time) {
        Log.d(TAG, String.format("================================%1$s: %2$d ms", message, time));
    }

    /**
     * Turns params into a request. POST encodes them, plus defaultAuthParam entries for absent
     * keys, as a UTF-8 form body. For other methods the params go into the query string: DELETE
     * becomes an HttpDelete and every other method an HttpGet. A null params map is replaced with
     * an empty one, so both branches can iterate it.
     */
    protected HttpUriRequest getRequest(String url, Map<String, Object> params, String httpMethod) throws HttpException {
        if (params == null) {
            params = new HashMap<>();
        }
        HttpUriRequest request = null;
        if (httpMethod.equalsIgnoreCase(HttpPost.METHOD_NAME)) {
            List<NameValuePair> postParams = new ArrayList<>();
            //处理默认验证参数
            if (NullUtils.isNotEmpty(defaultAuthParam)) {
                for (String key : defaultAuthParam.keySet()) {
                    // Only missing keys are filled, so the caller's value wins. The put writes
                    // into the caller's own map, which still holds the default entries after the
                    // call.
                    if (!params.containsKey(key)) {
                        params.put(key, defaultAuthParam.get(key));
                    }
                }
            }

            for (String key : params.keySet()) {
                Object value = params.get(key);
                // Collection and array values expand into repeated pairs. tags mapped to [a, b]
                // becomes tags=a&tags=b in the body.
                if (value instanceof Collection) {
                    for (Object el : (Collection<?>) value) {
                        postParams.add(new BasicNameValuePair(key, String.valueOf(el)));
                    }
                } else if (value instanceof Object[]) {
                    for (Object el : (Object[]) value) {
                        postParams.add(new BasicNameValuePair(key, String.valueOf(el)));
                    }
                } else {
                    // Any other value goes through String.valueOf, so a null value is sent as the
                    // text "null".
                    postParams.add(new BasicNameValuePair(key, String.valueOf(value)));
                }
            }
            try {
                HttpEntity formEntity = new UrlEncodedFormEntity(postParams, HTTP.UTF_8);
                request = new HttpPost(url);
                ((HttpPost) request).setEntity(formEntity);
            } catch (UnsupportedEncodingException ex) {
                // UTF-8 is a standard Java charset, so this catch exists only because the
                // exception is checked. If it is ever reached, the error is reported with status
                // -1.
                Log.e(TAG, ex.getMessage(), ex);
                throw new HttpResponseException(ex.getMessage(), -1, url, params);
            }
        } else {
            if (url.indexOf("?") < 0) {
                url += "?";
            }
            try {
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    if (value instanceof Collection) {
                        for (Object el : (Collection<?>) value) {
                            // URLEncoder encodes values in UTF-8: a space becomes "+" and reserved
                            // characters become %XX.
                            url += "&" + key + "=" + URLEncoder.encode(String.valueOf(el), HTTP.UTF_8);
                        }
                    } else if (value instanceof Object[]) {
                        for (Object el : (Object[]) value) {
                            url += "&" + key + "=" + URLEncoder.encode(String.valueOf(el), HTTP.UTF_8);
                        }
                    } else {
                        url += "&" + key + "=" + URLEncoder.encode(String.valueOf(value), HTTP.UTF_8);
                    }
                }
            } catch (UnsupportedEncodingException ex) {
                Log.e(TAG, ex.getMessage(), ex);
                throw new HttpResponseException(ex.getMessage(), -1, url, params);
            }
            if (httpMethod.equalsIgnoreCase(HttpDelete.METHOD_NAME)) {
                request = new HttpDelete(url);
            } else {
                request = new HttpGet(url);
            }
        }
        return request;
    }

    /**
     * Maps a status code to an outcome. Codes in the first group return normally and leave the
     * response to the caller. Each other listed code throws its own HttpException subtype, and any
     * unlisted code throws a plain HttpException. Every message starts with getCause's text and a
     * newline. The body is appended for 401, 404, 406 and unlisted codes, only logged for 500, 502
     * and 503, and left out for 403.
     */
    protected void handleHttpResponseStatusCode(int statusCode, HttpResponse response, String url, Map<String, Object> params) throws IOException, HttpException {
        String message = getCause(statusCode) + "\n";
        switch (statusCode) {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_CREATED:
            case HttpURLConnection.HTTP_ACCEPTED:
            case HttpURLConnection.HTTP_NOT_MODIFIED:
            case HttpURLConnection.HTTP_BAD_REQUEST:
                break;
            // Example: a 401 whose body is {"error":"token"} throws HttpAuthException with status
            // 401. Its message is "401:Authentication credentials were missing or incorrect."
            // followed by a newline and that body.
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                throw new HttpAuthException(message + response.asString(), statusCode, url, params);
            case HttpURLConnection.HTTP_FORBIDDEN:
                throw new HttpRefusedException(message, statusCode, url, params);
            case HttpURLConnection.HTTP_NOT_FOUND:
            case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
                throw new HttpException(message + response.asString(), statusCode, url, params);
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
            case HttpURLConnection.HTTP_BAD_GATEWAY:
            case HttpURLConnection.HTTP_UNAVAILABLE:
                // The body is read only to log it at debug level. The thrown message holds just
                // the status text.
                String serverMsg = response.asString();
                Log.d(TAG,serverMsg);
                throw new HttpServerException(message, statusCode, url, params);
            // Covers every code not listed. For example, 409 gives "409:", a newline and the body,
            // with status 409.
            default:
                serverMsg = response.asString();
                Log.d(TAG,serverMsg);
                throw new HttpException(message + response.asString(), statusCode, url, params);
        }
    }

    /**
     * Params are URL-encoded into the query string. defaultAuthParam is not added.
     */
    public HttpResponse get(String url, Map<String, Object> params) throws IOException, HttpException {
        return connect(url, params, HttpGet.METHOD_NAME);
    }

    /**
     * Even with no caller params, the POST body still carries any defaultAuthParam entries.
     */
    public HttpResponse post(String url) throws IOException, HttpException {
        return connect(url, new HashMap<>(), HttpPost.METHOD_NAME);
    }

    /**
     * Params, plus defaultAuthParam entries for absent keys, become an
     * application/x-www-form-urlencoded body in UTF-8.
     */
    public HttpResponse post(String url, Map<String, Object> params) throws IOException, HttpException {
        return connect(url, params, HttpPost.METHOD_NAME);
    }

    /**
     * Passes a null listener, so upload installs one that only logs progress.
     */
    public HttpResponse upload(String url, Map<String, Object> params) throws IOException, HttpException {
        return upload(url, params, null);
    }

    /**
     * Sends params as a multipart POST. A File value becomes a file part, each List element
     * becomes its own part (file or text), and any other value becomes a UTF-8 text part. It skips
     * getRequest, so its header and auth handling are separate from connect. Only List header
     * values expand into several lines. Default auth entries become text parts, added before the
     * caller's parts and only for keys that params lacks. params must not be null. Execution and
     * status handling match connect.
     */
    public HttpResponse upload(String url, Map<String, Object> params, MultiPartEntityWithProgress.ProgressListener listener) throws IOException, HttpException {
        HttpUriRequest request = null;
        request = new HttpPost(url);
        //添加头
        if(NullUtils.isNotEmpty(this.defaultHeaders)){
            for (String name : this.defaultHeaders.keySet()) {
                Object value = this.defaultHeaders.get(name);
                if (value instanceof List) {
                    for (Object el : (List<?>) value) {
                        request.addHeader(name, String.valueOf(el));
                    }
                } else {
                    request.setHeader(name, String.valueOf(value));
                }
            }
        }
        if (NullUtils.isNull(listener)) {
            // Captured before the entity is written, so the default listener reports time since
            // the upload was prepared.
            long startTime = System.currentTimeMillis();

            listener = new MultiPartEntityWithProgress.ProgressListener() {
                @Override
                public void transferred(long progress, long total) {
                    // Example: 512 of 1000 bytes written 40 ms after startTime logs "rate: 51.2%,
                    // in 40 ms."
                    Log.d(this.getClass().getName(), "progress: " + progress + ", total: " + total + ", rate: " + ((float) progress / total * 100f) + "%, in " + (System.currentTimeMillis() - startTime) + " ms.");
                }
            };
        }
        MultiPartEntityWithProgress entity = new MultiPartEntityWithProgress(listener);

        if (defaultAuthParam != null && !defaultAuthParam.isEmpty()) {
            for (String name : this.defaultAuthParam.keySet()) {
                Object value = this.defaultAuthParam.get(name);
                // Unlike the POST path, the caller's map is not changed here. Defaults go straight
                // into the entity as parts.
                if (!params.containsKey(name)) {

                    if (value instanceof List) {
                        for (Object el : (List<?>) value) {
                            entity.addPart(name, new StringBody(String.valueOf(el), Charset.forName(HTTP.UTF_8)));
                        }
                    } else {
                        entity.addPart(name, new StringBody(String.valueOf(value), Charset.forName(HTTP.UTF_8)));
                    }
                }
            }
        }
        for (String name : params.keySet()) {
            Object value = params.get(name);
            if (value instanceof File) {
                File file = (File) value;
                // The part's file name is URL-encoded, so "my photo.jpg" is sent as
                // "my+photo.jpg". The content type comes from FileUtils.getFileMimeType.
                entity.addPart(name, new FileBody(file, URLEncoder.encode(file.getName(), HTTP.UTF_8), FileUtils.getFileMimeType(file), "utf-8"));
            } else if (value instanceof List) {
                for (Object el : (List<?>) value) {
                    if (el instanceof File) {
                        File file = (File) el;
                        entity.addPart(name, new FileBody(file, URLEncoder.encode(file.getName(), HTTP.UTF_8), FileUtils.getFileMimeType(file), "utf-8"));
                    } else {
                        entity.addPart(name, new StringBody(String.valueOf(el), Charset.forName(HTTP.UTF_8)));
                    }
                }
            } else {
                entity.addPart(name, new StringBody(String.valueOf(value), Charset.forName(HTTP.UTF_8)));
            }
        }

        ((HttpPost) request).setEntity(entity);

        org.apache.http.HttpResponse response = null;
        HttpResponse hrResponse = null;

        try {
            this.currentRequest = request;
            response = client.execute(request);
            hrResponse = new HttpResponse(response, request, url, params);
            this.currentRequest = null;
        } catch (ClientProtocolException ex) {
            Log.e(TAG, ex.getMessage(), ex);
            throw new HttpResponseException(ex.getMessage(), -1, url, params);
        }

        if (response != null) {
            handleHttpResponseStatusCode(response.getStatusLine().getStatusCode(), hrResponse, url, params);
        } else {
            Log.e(TAG, "HttpHttpResponse is null!");
        }

        return hrResponse;
    }

    /**
     * Stores the map itself, so later edits by the caller change what later POSTs and uploads
     * send.
     */
    public void setDefaultAuthMap(Map<String, Object> defaultAuthParam) {
        this.defaultAuthParam = defaultAuthParam;
    }

    /**
     * Returns the live map, so a caller can add headers by putting entries into it. Later requests
     * pick them up.
     */
    public Map<String, Object> getDefaultHeaders() {
        return this.defaultHeaders;
    }

    /**
     * Replaces the whole header map rather than merging into it.
     */
    public void setDefaultHeaders(Map<String, Object> defaultHeaders) {
        this.defaultHeaders = defaultHeaders;
    }
}
