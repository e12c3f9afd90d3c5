package com.talvevo.baoduo.entity.base;

/**
 * The result of a call: code 200 is success; message is for the user, errorMessage tells why.
 */
public class ResultMessageEntity {
	private int code;
	private String message;
	private String errorMessage;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
