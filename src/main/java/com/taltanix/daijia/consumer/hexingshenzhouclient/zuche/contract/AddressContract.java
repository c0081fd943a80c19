/*
 * Declares CSCModel, an address model interface that has no methods.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract;

public interface AddressContract {
    interface CSCModel {
    }
}
