/*
 * Lists the passenger's rental orders as plain text rows in a ListView built in code. onCreate
 * sets up the adapter and loads once. onRefresh reads phone and passengerId from preferences,
 * shows the loading dialog, and requests the first page of 20 rows through OrderMangeModel. It
 * rewrites the adapter when that page arrives.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.Page;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model.OrderMangeModel;

import rx.Subscriber;

/**
 * 我的订单：乘客的租车订单，一行一个
 */
public class MyOrderActivity extends BaseActivity {
    ArrayAdapter<String> adapter;

    private final OrderMangeModel orderMangeModel = new OrderMangeModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        setContentView(listView);
        onRefresh();
    }

    /**
     * 重新加载乘客的订单
     */
    public void onRefresh() {
        SharedPreferences sp = getMyPreferences();
        showLoading(this);
        // Missing preferences fall back to an empty phone and a passenger id of 0.
        orderMangeModel.getOrders(sp.getString("phone", ""), sp.getLong("passengerId", 0), 1, 20)
                .subscribe(new Subscriber<Page<RentOrder>>() {
                    @Override
                    public void onNext(Page<RentOrder> page) {
                        // Cleared first so that a refresh replaces the rows instead of appending
                        // to them.
                        adapter.clear();
                        for (RentOrder order : page.rows) {
                            // Fields are joined by two spaces; for example, order 7 at shop
                            // "Central" with totalFee 120.5 starts "7  Central" and includes
                            // "¥120.5".
                            adapter.add(order.id + "  " + order.shopName + "  " + order.vehicle + "  " + order.bookTime
                                    + "  ¥" + order.totalFee + "  " + order.status);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading(MyOrderActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both ending paths close the loading dialog, so it does not stay open
                        // once the request ends.
                        hideLoading(MyOrderActivity.this);
                        showMessage(MyOrderActivity.this, e.getMessage());
                    }
                });
    }
}
