/*
 * Integer order-state codes from 0 to 10, each value used once, kept as static final ints so
 * callers compare plain ints rather than an enum.
 */
package com.talvevo.baoduo.entity;

public class OrderStatus {
    /**
     * 所有的订单
     */
    public static final int ALL_ORDER = 0;
    /**
     * 审核中的订单
     */
    public static final int CHECK_ORDER = 1;
    /**
     * 审核未通过的订单
     */
    public static final int CHECK_FAIL_ORDER = 2;

    /**
     * 待支付的订单
     */
    public static final int PAY_ORDER = 3;

    /**
     * 已支付的订单
     */
    public static final int SUCCESS_ORDER = 4;

    /**
     * 出单中的订单
     */
    public static final int OUT_ORDER = 5;
    /**
     * 出单未完成的订单
     */
    public static final int OUT_FAIL_ORDER = 6;
    /**
     * 欠费的订单
     */
    public static final int BACK_ORDER = 7;
    /**
     * 过期的订单
     */
    public static final int EXPIRE_ORDER = 8;
    /**
     * 待支付尾款的订单
     */
    public static final int PAY_WAIT_CHECK = 9;

    /**
     * Continues the sequence after 9; as a compile-time constant its value is inlined into classes
     * that use it, so renumbering needs those classes recompiled.
     */
    public static final int   ALL_FAIL_ORDER = 10;
}
