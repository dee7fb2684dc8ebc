/*
 * Reads the boolean "login" preference from App's shared preferences, false when unset.
 */
package com.garvoza.client.base.storage;

import com.garvoza.client.lib.app.App;

public class LoginChecker {
    public static boolean isLoggedIn() {
        return App.getPreferences().getBoolean("login", false);
    }
}
