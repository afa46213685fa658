/*
 * Base checked exception for failed HTTP calls. It carries the status code, the request URL and
 * the params, so a handler can report or repeat the call. HttpClient sets the status to -1 when
 * there is no response status, such as after a protocol error.
 */
package com.rentalia.android.base.exception;

import java.util.Map;

/**
 * 网络访问一般异常
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = -6836849238394179553L;

    private int statusCode = -1;
    protected Map<String, Object> params;
    protected String url;

    public HttpException(String message, int statusCode, String url, Map<String, Object> params){
        super(message);
        this.statusCode = statusCode;
        this.url = url;
        this.params = params;
    }

    public HttpException(String message, Exception cause, int statusCode, String url, Map<String, Object> params){
        super(message, cause);
        this.statusCode = statusCode;
        this.url = url;
        this.params = params;
    }

    public int getStatusCode(){
        return statusCode;
    }

    public String getUrl(){
        return url;
    }

    /**
     * Returns the map the constructor received, with no copy, so it is the same map the request
     * was built from.
     */
    public Map<String, Object> getParams(){
        return params;
    }
}
