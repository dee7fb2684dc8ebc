package com.garvoza.client.base.model;

/**
 * The version check's answer: name and level (the version code) of the newest version, the url of
 * its apk, content (what changed) and type (1: the update can't be declined).
 */
public class RequestInfo {
    public String name;
    public int level;
    public String url;
    public String content;
    public int type;
}
