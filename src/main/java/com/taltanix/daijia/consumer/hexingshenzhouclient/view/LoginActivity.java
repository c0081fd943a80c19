package com.taltanix.daijia.consumer.hexingshenzhouclient.view;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
}
