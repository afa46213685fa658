/*
 * Checked exception that HttpClient throws for a 401 status. It adds no state to HttpException, so
 * callers can catch credential failures on their own and still read the status, URL and params.
 */
package com.rentalia.android.base.exception;

import java.util.Map;

/**
 * 传入验证异常
 */
public class HttpAuthException extends HttpException {

    private static final long serialVersionUID = -969190923349364414L;

    public HttpAuthException(String message, int statusCode, String url, Map<String, Object> params){
        super(message, statusCode, url, params);
    }

    public HttpAuthException(String message, Exception cause, int statusCode, String url, Map<String, Object> params){
        super(message, cause, statusCode, url, params);
    }
}
