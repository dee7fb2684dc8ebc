/*
 * Data of the getCompany answer: the company's id and name.
 */
package com.garvoza.client.base.entry;

public class Company {
    public long companyId;
    public String companyName;
}
