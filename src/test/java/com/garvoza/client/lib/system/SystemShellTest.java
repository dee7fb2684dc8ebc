package com.garvoza.client.lib.system;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemShellTest {
    @Test
    public void runsCommandsAndReadsProperties() {
        assertEquals("hello\n", SystemShell.getInstance().execute("echo hello"));
        assertEquals("35", SystemShell.getInstance().getProperty("ro.build.version.sdk"));
        assertEquals("", SystemShell.getInstance().getProperty("no.such.property"));
    }
}
