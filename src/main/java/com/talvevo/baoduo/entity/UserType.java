/*
 * Integer user-kind codes 0 to 4 and 100, each distinct, declared out of numeric order with 100
 * placed between 3 and 4.
 */
package com.talvevo.baoduo.entity;

public class UserType {

    public static final int HN = 0;
    /**
     * 网销厂用户
     */
    public static final int WXC = 1;

    /**
     * 个人用户
     */
    public static final int GR = 2;

    /**
     * 公估公司用户
     */
    public static final int GGGS = 3;

    public static final int QYBGSYH = 100;
    /**
     * 公估公司业务员
     */
    public static final int GGGS_YWY = 4;
}
