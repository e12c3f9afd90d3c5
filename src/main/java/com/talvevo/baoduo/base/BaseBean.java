/*
 * Empty common parent for bean classes, adding no fields or behavior.
 */
package com.talvevo.baoduo.base;

/**
 * 实体基类
 */

public class BaseBean {

    public BaseBean() {
    }
}
