/*
 * Declares the filter model: first the list of properties, then the screen values under one
 * property, chosen by its id.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract;

import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;

public interface ScreenContract {
    interface ScreenModel {
        Observable<List<RentProperty>> queryAllProperty();

        Observable<List<RentScreen>> queryRentScreen(long id);
    }
}
