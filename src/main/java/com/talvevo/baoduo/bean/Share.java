package com.talvevo.baoduo.bean;

import com.talvevo.baoduo.base.BaseBean;

/**
 * 分享基类
 */

public class Share extends BaseBean {
}
