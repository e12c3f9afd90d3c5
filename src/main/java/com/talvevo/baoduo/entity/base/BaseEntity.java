package com.talvevo.baoduo.entity.base;

import com.a.a.a.b;

/**
 * Response wrapper shared by the API calls. The body is the typed data, and the result code and
 * message and the paging totals sit beside it.
 */
public class BaseEntity<T> {
	@b(a = "data")
	private T data;
	@b(a = "resultMessage")
	private ResultMessageEntity resultMessage;
	@b(a = "paging")
	private ResultPagerEntity paging;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public ResultMessageEntity getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(ResultMessageEntity resultMessage) {
		this.resultMessage = resultMessage;
	}

	public ResultPagerEntity getPaging() {
		return paging;
	}

	public void setPaging(ResultPagerEntity paging) {
		this.paging = paging;
	}
}
