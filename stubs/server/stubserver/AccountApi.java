/*
 * Part of the backend replacement (see StubServer): SMS codes, login by password, token or SMS
 * code, and password reset, for the current screens (SplashActivity, LoginActivity,
 * SetPassWordActivity).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

public class AccountApi {

    static void register(StubServer server) {
        Store store = server.store;
        server.route(StubServer.SERVICES + "system/getSmscode", r -> {
            String phone = r.param("phoneNumber");
            if (phone.length() != 11) {
                return Reply.fail("201", "手机号码格式不正确");
            }
            store.sendSmsCode(phone);
            return Reply.ok("");
        });
        server.route(StubServer.SERVICES + "system/AccountLogin", r -> {
            if (!r.param("tokenServer").isEmpty() && r.param("phoneNumber").isEmpty()) {
                Store.Account account = store.byToken(r.param("tokenServer"));
                return account == null ? Reply.fail("401", "登录已失效,请重新登录") : Reply.ok(user(store, account));
            }
            Store.Account account = store.account(r.param("phoneNumber"));
            if (account == null) {
                return Reply.fail("201", "该手机号未注册");
            }
            if (account.password.isEmpty()) {
                return Reply.fail("202", "您还未设置密码,请先设置密码");
            }
            if (!account.password.equals(r.param("password"))) {
                return Reply.fail("201", "账号或密码错误");
            }
            return Reply.ok(user(store, account));
        });
        server.route(StubServer.SERVICES + "v1/system/loginBySmsCode", r -> {
            String phone = r.param("mobile");
            if (!store.useSmsCode(phone, r.param("smsCode"))) {
                return Reply.fail("201", "验证码错误");
            }
            Store.Account account = store.account(phone);
            if (account == null) {
                account = store.addAccount(phone, "");
            }
            return Reply.ok(user(store, account));
        });
        server.route(StubServer.SERVICES + "v1/system/updatePassword", r -> {
            String phone = r.param("mobile");
            if (r.param("password").length() < 6) {
                return Reply.fail("201", "密码不能少于6位");
            }
            if (!store.useSmsCode(phone, r.param("smsCode"))) {
                return Reply.fail("201", "验证码错误");
            }
            Store.Account account = store.account(phone);
            if (account == null) {
                account = store.addAccount(phone, "");
            }
            account.password = r.param("password");
            return Reply.ok(user(store, account));
        });
    }

    /** The user as bean.User reads it, with a new token. */
    static JSONObject user(Store store, Store.Account account) {
        return new JSONObject()
                .fluentPut("account_id", account.id)
                .fluentPut("longin_name", account.phone)
                .fluentPut("phoneNumber", account.phone)
                .fluentPut("name", account.name)
                .fluentPut("tokenServer", store.newToken(account));
    }
}
