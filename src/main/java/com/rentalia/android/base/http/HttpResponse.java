/*
 * Wraps an Apache HttpClient response. asString reads the body as UTF-8 once and caches it, and
 * asJSONObject parses that cached text. A parse failure becomes an HttpResponseException that
 * carries the status code, url and request params. asStream and getContentLength go straight to
 * the entity.
 */
package com.rentalia.android.base.http;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.HttpResponseException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * HTTP响应. The body is read once and kept, so asString may be called again.
 */
public class HttpResponse {

    private final org.apache.http.HttpResponse response;

    private final String url;

    private final Map<String, Object> params;

    private String body;

    public HttpResponse(org.apache.http.HttpResponse response, HttpUriRequest request, String url, Map<String, Object> params) {
        this.response = response;
        this.url = url;
        this.params = params;
    }

    public String asString() throws IOException, HttpException {
        // The null check makes the read happen only once, because the entity stream can only be
        // consumed one time.
        if (body == null) {
            HttpEntity entity = response.getEntity();
            // A response with no entity reads as "", which asJSONObject then rejects as invalid
            // JSON.
            body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
        }
        return body;
    }

    public JSONObject asJSONObject() throws IOException, HttpException {
        try {
            return new JSONObject(asString());
        } catch (JSONException e) {
            // The status code, url and params are attached so the failing request can be found
            // from the exception.
            throw new HttpResponseException(e.getMessage(), e, response.getStatusLine().getStatusCode(), url, params);
        }
    }

    public InputStream asStream() throws IOException {
        HttpEntity entity = response.getEntity();
        // This reads the entity directly and skips the cached body, so it should not be mixed with
        // asString on the same response.
        return entity == null ? new ByteArrayInputStream(new byte[0]) : entity.getContent();
    }

    public long getContentLength() {
        HttpEntity entity = response.getEntity();
        // HttpEntity reports a negative length when it is unknown; 0 here means there is no entity
        // at all.
        return entity == null ? 0 : entity.getContentLength();
    }
}
