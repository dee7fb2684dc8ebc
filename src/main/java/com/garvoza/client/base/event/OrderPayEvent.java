/*
 * An empty type whose instances carry nothing but their class.
 */
package com.garvoza.client.base.event;

public class OrderPayEvent {
}
