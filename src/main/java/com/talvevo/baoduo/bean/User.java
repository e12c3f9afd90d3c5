/*
 * User profile parsed from the login result and kept in MyApplication.user. Its tokenServer is
 * what SplashActivity saves for the next silent login. Many string fields default to an empty
 * string rather than null.
 */
package com.talvevo.baoduo.bean;

import com.talvevo.baoduo.base.BaseBean;

/**
 * 用户信息
 */

public class User extends BaseBean {
    public String account_id = "";
    public String account_type;
    public String longin_name = "";
    public String nickName = ""; //昵称
    public int isused = 1; //删除标记 1未删除 2删除
    public String password = "";
    public String phoneNumber = "";
    public int sex = 2; //1男 2女
    public String name = "";
    public String qq = "";
    public String email = "";
    public String address;
    public String image = "";
    public String myInviteCode;
    public int isSignInToday; // 0 今天没签到  1 今天已经签到
    public String tokenServer; // 帐号登陆服务密钥
    public String usertype;
    public boolean sbry; // 是否是其他的客户端调用
    public String xzqh;
    public int integral; // 积分
}
