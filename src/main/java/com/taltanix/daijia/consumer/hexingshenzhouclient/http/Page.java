/*
 * Paged list reply; total can exceed rows.size when there are more pages.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.http;

import java.util.List;

/**
 * 分页结果：本页的数据和总条数
 */
public class Page<T> {
    public List<T> rows;
    public long total;
}
