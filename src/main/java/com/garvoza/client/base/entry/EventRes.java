/*
 * Wrapper for the queryEvents answer; content holds the Event list.
 */
package com.garvoza.client.base.entry;

import java.util.List;

public class EventRes {
    public List<Event> content;
}
