package com.talvevo.baoduo.entity.base;

/**
 * 分页结果: the number of records in all pages.
 */
public class ResultPagerEntity extends PagerEntity {
	private int dataCount;

	public int getDataCount() {
		return dataCount;
	}
}
