package com.garvoza.client.base.model;

/**
 * A plain holder of public fields with no behaviour of its own.
 */
public class RequestInfo {
    public String name;
    public int level;
    public String url;
    public String content;
    public int type;
}
