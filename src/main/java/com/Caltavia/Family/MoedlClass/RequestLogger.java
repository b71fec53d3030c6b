package com.Caltavia.Family.MoedlClass;

/**
 * The URL and HTTP status of a web request, kept for error reports.
 */
public class RequestLogger {

    private String url;
    private int statusCode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
