/*
 * Data of the queryPsCK answer: a company id and name.
 */
package com.garvoza.client.base.entry;

public class PsCKResult {
    public long companyId;
    public String companyName;
}
