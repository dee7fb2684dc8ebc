package com.garvoza.client.base.contract;

import com.garvoza.client.base.entry.AddressInfo;

import java.util.List;

import rx.Observable;

/**
 * Model only: lists usual addresses as AddressInfo and deletes one by its id.
 */
public interface UsualSiteContract {
    interface USModel {
        Observable<List<AddressInfo>> listUsualSites();

        Observable<Object> deleteUsualSite(long addressId);
    }
}
