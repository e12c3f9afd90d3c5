package com.talvevo.baoduo.entity.base;

/**
 * 分页请求
 * 
 */
public class RequestPagerEntity extends PagerEntity {

}
