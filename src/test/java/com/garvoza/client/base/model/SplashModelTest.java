/*
 * Runs SplashModel.fetchSettings against BackendServer and reads the results from App preferences,
 * where the model writes them. The tests cover choosing a company by position, a missing company,
 * the logged-in path with a stored company, and how "hot line phone" is chosen.
 */
package com.garvoza.client.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.base.Backend;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashModelTest {
    @Before
    public void setUp() {
        Backend.use();
    }

    @Test
    public void loadsTheNearestCompanyThenItsSettings() {
        // The position 30.27, 120.16 picks company 2. Its settings then turn on service_zuche and
        // set bookTimeZhuanxian to 60.
        Backend.value(new SplashModel().fetchSettings(30.27, 120.16, false, false));
        SharedPreferences sp = App.getPreferences();
        assertEquals(2, sp.getLong("companyId", 0));
        assertEquals("杭州安途出行", sp.getString("companyName", null));
        assertTrue(sp.getBoolean("service_zuche", false));
        assertEquals(60, sp.getLong("bookTimeZhuanxian", 0));
    }

    @Test
    public void nullCompanyEndsWith999AndCachedPathAsksNoCompany() {
        // With companyCode "none" no company is found, and the call ends in ApiException -999 with
        // the message "company is null".
        ApiConfig.companyCode = "none";
        ApiException e = Backend.error(new SplashModel().fetchSettings(31.23, 121.47, false, false));
        assertEquals(-999, e.code);
        assertEquals("company is null", e.getMessage());
        // Logged in with companyId 1 stored, the same position succeeds, because this path uses
        // the stored company.
        App.getEditor().putBoolean("login", true).putLong("companyId", 1).apply();
        Backend.value(new SplashModel().fetchSettings(31.23, 121.47, false, false));
        assertTrue(App.getPreferences().getBoolean("service_daijia", false));
    }

    @Test
    public void hotlineIsCityAndCompanyElseMainElseFirst() {
        // Company 1 in 上海市 gives that city's line for the company. Company 1 in 杭州市 falls back to
        // the main 400 line. Company 2 in 苏州市 has neither, so the first line is used.
        App.getEditor().putBoolean("login", true).putLong("companyId", 1).putString("city", "上海市").apply();
        assertEquals("021-60000001", hotline());
        App.getEditor().putString("city", "杭州市").apply();
        assertEquals("400-600-0001", hotline());
        App.getEditor().putLong("companyId", 2).putString("city", "苏州市").apply();
        assertEquals("0571-60000002", hotline());
    }

    private String hotline() {
        Backend.value(new SplashModel().fetchSettings(31.23, 121.47, false, false));
        return App.getPreferences().getString("hot line phone", null);
    }
}
