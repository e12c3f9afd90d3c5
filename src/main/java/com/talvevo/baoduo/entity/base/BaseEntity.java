/*
 * Generic reply wrapper read with Gson: data holds the payload, resultMessage holds the status
 * code and message, and paging holds page info such as the total data count.
 */
package com.talvevo.baoduo.entity.base;

import com.google.gson.annotations.SerializedName;

public class BaseEntity<T> {
	@SerializedName("data")
	private T data;
	@SerializedName("resultMessage")
	private ResultMessageEntity resultMessage;
	@SerializedName("paging")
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
