/*
 * Queries events for "daijia" through EventModel and checks which events are kept and how their
 * image paths are written. A query for "zuche" gives null.
 */
package com.garvoza.client.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.base.Backend;
import com.garvoza.client.base.entry.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventModelTest {
    @Test
    public void keepsRunningBusinessEventsWithImageHostElseNull() {
        Backend.use();
        List<Event> events = Backend.value(new EventModel().queryEvents("daijia"));
        // of five: open-ended and still running business events stay; ended and centre-only go
        assertEquals(2, events.size());
        // An end of 0 marks the open-ended event, and it comes first.
        assertEquals(0, events.get(0).end);
        // The first event's business image gets ApiConfig.imageHost in front while its centre
        // image stays a bare path. The second event's centre image gets the prefix.
        assertEquals(ApiConfig.imageHost + "events/new-user.png", events.get(0).businessActivityImage);
        assertEquals("events/new-user-c.png", events.get(0).centreActivityImage);
        assertEquals(ApiConfig.imageHost + "events/night.png", events.get(1).centreActivityImage);
        // Null comes back instead of an empty list.
        assertNull(Backend.value(new EventModel().queryEvents("zuche")));
    }
}
