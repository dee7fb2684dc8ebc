/*
 * Runs real shell commands through SystemShell and checks that output comes back whole, even a
 * 200000-character line, and that property lookups give the SDK level or an empty string for an
 * unknown key.
 */
package com.garvoza.client.lib.system;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemShellTest {
    @Test(timeout = 30000)
    public void runsCommandsAndReadsProperties() {
        assertEquals("hello\n", SystemShell.getInstance().execute("echo hello"));
        assertEquals(200000, SystemShell.getInstance().execute("head -c 200000 /dev/zero | tr '\\0' a").length());
        assertEquals("35", SystemShell.getInstance().getProperty("ro.build.version.sdk"));
        assertEquals("", SystemShell.getInstance().getProperty("no.such.property"));
    }
}
