package com.taltanix.daijia.consumer.hexingshenzhouclient.view;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {
}
