/*
 * Data of the fetchMember login answer: the member's id and phone.
 */
package com.garvoza.client.base.entry;

public class Member {
    public long memberId;
    public String phone;
}
