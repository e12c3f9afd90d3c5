/*
 * Credential set of key id, secret, security token and expiration, each held as a plain string.
 */
package com.talvevo.baoduo.bean;

import com.talvevo.baoduo.base.BaseBean;

public class OssTokenBean extends BaseBean {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
}
