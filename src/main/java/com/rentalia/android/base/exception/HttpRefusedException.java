/*
 * Checked exception that HttpClient throws for a 403 status, with the status, URL and params. Its
 * message holds only the status text from getCause, not the response body.
 */
package com.rentalia.android.base.exception;

import java.util.Map;

/**
 * 访问被拒绝异常
 */
public class HttpRefusedException extends HttpException {

    private static final long serialVersionUID = 6519798307754943453L;

    public HttpRefusedException(String message, int statusCode, String url, Map<String, Object> params){
        super(message, statusCode, url, params);
    }

    public HttpRefusedException(String message, Exception cause, int statusCode, String url, Map<String, Object> params){
        super(message, cause, statusCode, url, params);
    }
}
