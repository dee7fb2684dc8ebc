// Stand-in for the push SDK's command result; the app only names it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
