package com.talvevo.baoduo.entity.base;

/**
 * 分页: what a paged request and a paged reply share.
 */
public class PagerEntity {
}
