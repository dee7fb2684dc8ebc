// Stand-in for the push SDK's notification message; the app only names it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
