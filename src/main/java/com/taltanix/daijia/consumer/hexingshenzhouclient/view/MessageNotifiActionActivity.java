package com.taltanix.daijia.consumer.hexingshenzhouclient.view;

/**
 * 消息与活动（extra message：true 为消息，false 为活动）
 */
public class MessageNotifiActionActivity extends BaseActivity {
}
