/*
 * Data of the checkMember answer: a single exist flag.
 */
package com.garvoza.client.base.entry;

public class CheckMemberRes {
    public boolean exist;
}
