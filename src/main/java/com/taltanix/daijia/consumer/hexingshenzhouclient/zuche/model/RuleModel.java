/*
 * Loads the rule list by asking zuCheService.selectCategoryByPid for the fixed pid 4, so
 * queryRules takes no input and every call requests the same category. The list passes through
 * RxSchedulers.sTransformer2 between an IO-thread subscription and delivery on the Android main
 * thread.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api.Api;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract.RuleContract;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.Rule;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RuleModel implements RuleContract.RuleModel {

    /**
     * 查询规则
     *
     * @return Observable
     */
    @Override
    public Observable<List<Rule>> queryRules() {
        return Api.getInstance().zuCheService.selectCategoryByPid(4, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<Rule>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
