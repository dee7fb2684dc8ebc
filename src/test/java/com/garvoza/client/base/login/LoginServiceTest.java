/*
 * Runs LoginService against BackendServer after Backend.use(). A code sent to a phone logs that
 * phone in and makes it an existing member. Changing ApiConfig.appKey makes the backend refuse the
 * call with code 10001.
 */
package com.garvoza.client.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.base.Backend;
import com.garvoza.client.base.entry.Member;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
    @Before
    public void setUp() {
        Backend.use();
    }

    @Test
    public void logsInWithTheSentCode() {
        String phone = "13800000001";
        Backend.value(LoginService.sendVerifyCode(phone, "login"));
        // BackendServer.sentCode reads back the code sent on the line above, so the login uses the
        // code that was really issued.
        Member member = Backend.value(LoginService.fetchMember(phone, null, BackendServer.sentCode(phone)));
        assertEquals(phone, member.phone);
        assertTrue(Backend.value(LoginService.checkMember(phone)).exist);
    }

    @Test
    public void tamperedSignIsRefused() {
        ApiConfig.appKey = "tampered";
        assertEquals(10001, Backend.error(LoginService.checkMember("13800000002")).code);
    }
}
