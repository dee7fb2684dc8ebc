/*
 * Adds a site through AddAddressModel for member 7, lists it through UsualSiteModel, deletes it by
 * the id from the list and then finds the list empty.
 */
package com.garvoza.client.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvoza.client.base.Backend;
import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsualSiteModelTest {
    @Test
    public void addedAddressIsListedThenDeleted() {
        Backend.use();
        // memberID is stored before the add, list and delete calls run.
        App.getEditor().putLong("memberID", 7).apply();
        Site site = new Site();
        site.name = "人民广场";
        site.address = "上海市黄浦区人民大道";
        site.latitude = 31.2317;
        site.longitude = 121.4751;
        Backend.value(new AddAddressModel().addAddress(site));
        UsualSiteModel model = new UsualSiteModel();
        List<AddressInfo> sites = Backend.value(model.listUsualSites());
        assertEquals(1, sites.size());
        // The mapping from Site to AddressInfo: the site name becomes address, the site address
        // becomes addressDetail, and the longitude comes back exactly, as the delta of 0 requires.
        assertEquals("人民广场", sites.get(0).address);
        assertEquals("上海市黄浦区人民大道", sites.get(0).addressDetail);
        assertEquals(121.4751, sites.get(0).longitude, 0);
        Backend.value(model.deleteUsualSite(sites.get(0).id));
        assertTrue(Backend.value(model.listUsualSites()).isEmpty());
    }
}
