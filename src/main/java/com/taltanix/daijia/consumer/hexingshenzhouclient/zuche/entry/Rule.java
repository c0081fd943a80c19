/*
 * Rule entry; pid is the parent id that selectCategoryByPid filters on.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry;

/**
 * 规则
 */
public class Rule {
    public long id;
    public long pid;
    public String name;
    public String content;
}
