/*
 * Carries a single transaction string, with no other state or behaviour.
 */
package com.garvoza.client.base.event;

public class WxTransactionEvent {
    public String transaction;
}
