package com.garvoza.client.base.entry;

/**
 * An event of the server; start and end are milliseconds, an end of 0 means no end.
 */
public class Event {
    public String showLocation;
    public long start;
    public long end;
    public String businessActivityImage;
    public String centreActivityImage;
}
