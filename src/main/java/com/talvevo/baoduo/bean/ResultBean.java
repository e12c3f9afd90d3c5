/*
 * Server response envelope whose result field holds a JSON string that callers parse again into
 * their own type.
 */
package com.talvevo.baoduo.bean;

/**
 * 服务器返回 最外层基类
 */

public class ResultBean{

    public int recordCount;
    public String result;
    public String message;
    public String status;
}
