/*
 * Checked exception that HttpClient throws for 500, 502 and 503 responses. The response body is
 * logged rather than added to its message.
 */
package com.rentalia.android.base.exception;

import java.util.Map;

/**
 * 服务器异常
 */
public class HttpServerException extends HttpException {

    private static final long serialVersionUID = -267655961788415393L;

    public HttpServerException(String message, int statusCode, String url, Map<String, Object> params){
        super(message, statusCode, url, params);
    }

    public HttpServerException(String message, Exception cause, int statusCode, String url, Map<String, Object> params){
        super(message, cause, statusCode, url, params);
    }
}
