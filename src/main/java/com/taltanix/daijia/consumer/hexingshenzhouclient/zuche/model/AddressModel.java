/*
 * Empty AddressContract.CSCModel implementation that adds no members or network calls.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model;

import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract.AddressContract;

public class AddressModel  implements AddressContract.CSCModel{
}
