/*
 * Checked exception that HttpClient throws when a request cannot be encoded or the exchange fails
 * with a protocol error. HttpClient gives it status -1 in every such case.
 */
package com.rentalia.android.base.exception;

import java.util.Map;

/**
 * HTTP响应异常
 */
public class HttpResponseException extends HttpException {

    private static final long serialVersionUID = -3312985992772260065L;

    public HttpResponseException(String message, int statusCode, String url, Map<String, Object> params){
        super(message, statusCode, url, params);
    }

    public HttpResponseException(String message, Exception cause, int statusCode, String url, Map<String, Object> params){
        super(message, cause, statusCode, url, params);
    }
}
