package com.igexin.sdk.message;

/**
 * Stand-in for the push SDK's notification message; the app only names it.
 */
public class GTNotificationMessage {
}
