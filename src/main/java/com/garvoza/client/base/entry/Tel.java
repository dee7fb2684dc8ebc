package com.garvoza.client.base.entry;

/**
 * A hotline of a company in a city; isMain "1" marks the main line.
 */
public class Tel {
    public String city;
    public long companyId;
    public String tel;
    public String emergencyPhone;
    public String isMain;
}
