/*
 * Part of the backend replacement (see StubServer): the older account screens. Registration and
 * password reset by SMS code (printed on the console and kept in Store, like the current login's),
 * password change, identity-card and enterprise verification with their photo uploads, the company
 * types, the user agreement page, and the older "me" tab's points (with their page) and its
 * questions and about pages. The accounts are Store's, so a user registered here logs in on
 * LoginActivity. A submitted verification waits for the operator's review(...); points come from
 * the operator's addPoints(...).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserApi {
    /** Uploaded files by id (the name the app asks for them by). */
    public static final Map<String, Upload> files = new ConcurrentHashMap<>();
    /** Each user's verification records by IDCardType: "1" identity card, "100" enterprise. */
    private static final Map<String, Map<String, JSONObject>> records = new ConcurrentHashMap<>();
    /** Each user's points (积分): AllTotalAmount earned, CanUseAmount left (entity.IntegralEntity). */
    private static final Map<String, JSONObject> points = new ConcurrentHashMap<>();
    private static final AtomicInteger nextFile = new AtomicInteger(1);
    private static final String[] COMPANY_TYPES = {"有限责任公司", "股份有限公司", "个人独资企业", "合伙企业", "个体工商户"};

    public static class Upload {
        public final String owner, name;
        public final byte[] bytes;

        Upload(String owner, String name, byte[] bytes) {
            this.owner = owner;
            this.name = name;
            this.bytes = bytes;
        }
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("/API/User/SendRegisterCode", r -> {
            String phone = data(r).getString("UserPhone");
            return store.account(phone) != null ? refuse("该手机号已注册") : sendCode(store, phone);
        });
        server.route("/API/User/SendCode", r -> {
            String phone = data(r).getString("UserPhone");
            return store.account(phone) == null ? refuse("该手机号未注册") : sendCode(store, phone);
        });
        server.route("/API/User/Register", r -> {
            JSONObject d = data(r);
            String phone = d.getString("UserPhone");
            String refusal = !String.valueOf(phone).matches("1\\d{10}") ? "手机号码格式不正确"
                    : store.account(phone) != null ? "该手机号已注册" : password(d, "UserPassword", "UserPasswordConfirm");
            if (refusal == null && !store.useSmsCode(phone, d.getString("PhoneCode"))) {
                refusal = "验证码错误";
            }
            if (refusal != null) {
                return refuse(refusal);
            }
            store.addAccount(phone, d.getString("UserPassword")).name = d.getString("UserName");
            return Reply.data(true);
        });
        server.route("/API/User/FindPassword", r -> {
            JSONObject d = data(r);
            Store.Account account = store.account(d.getString("UserPhone"));
            String refusal = account == null ? "该手机号未注册" : password(d, "UserNewPassword", "UserNewPasswordConfirm");
            if (refusal == null && !store.useSmsCode(account.phone, d.getString("PhoneCode"))) {
                refusal = "验证码错误";
            }
            if (refusal != null) {
                return refuse(refusal);
            }
            account.password = d.getString("UserNewPassword");
            return Reply.data(true);
        });
        StubServer.Handler change = r -> {
            Store.Account account = store.byId(r.userId());
            if (account == null) {
                return Reply.result(401, "请先登录");
            }
            JSONObject d = data(r);
            String refusal = !account.password.equals(d.getString("UserPassword")) ? "原密码错误"
                    : password(d, "UserNewPassword", "UserNewPasswordConfirm");
            if (refusal != null) {
                return refuse(refusal);
            }
            account.password = d.getString("UserNewPassword");
            return Reply.data(true);
        };
        server.route("/API/User/ResetPassword", change);
        server.route("/API/User/ChangePassword", change);
        StubServer.Handler status = r -> {
            String userId = r.path.substring(r.path.lastIndexOf('/') + 1);
            return store.byId(userId) == null ? Reply.result(401, "请先登录")
                    : Reply.data(new ArrayList<>(records(userId).values()));
        };
        server.route("/API/User/AuthInfo/", status);
        server.route("/API/User/CompanyAuth/", status);
        server.route("/API/User/IDCardAuth", r -> submit(store, r, "TopIDcardImage", "BottomIDcardImage"));
        server.route("/API/User/CompanyAuth", r -> submit(store, r, "CompanyShopPhoto1", "CompanyBusinessLicencePhoto1"));
        server.route("/API/Attachment", r -> {
            Map<String, Object> parts = multipart(r.body);
            String owner = String.valueOf(parts.get("UserID"));
            Object file = parts.get("Attachment");
            if (store.byId(owner) == null) {
                return Reply.result(401, "请先登录");
            }
            if (!(file instanceof Upload)) {
                return refuse("没有收到文件");
            }
            Upload upload = (Upload) file;
            String id = nextFile.getAndIncrement() + "_" + upload.name;
            files.put(id, new Upload(owner, upload.name, upload.bytes));
            return Reply.data(id);
        });
        // A file and its thumbnail (the same picture) at the address the screens make from its id.
        server.route("/API/Attachment/", r -> {
            Upload upload = files.get(r.path.substring("/API/Attachment/".length()).replaceFirst("^Thumbnail_", ""));
            return upload == null ? new Reply.Raw(404, "text/plain", "no such file") : new Reply.Raw(200, "image/png", upload.bytes);
        });
        server.route("/API/Option/CompanyType", r -> {
            JSONArray options = new JSONArray();
            for (int i = 0; i < COMPANY_TYPES.length; i++) {
                options.add(new JSONObject().fluentPut("SettingKey", "CompanyType").fluentPut("SettingType", "CompanyType")
                        .fluentPut("SettingName", COMPANY_TYPES[i]).fluentPut("SettingValue", String.valueOf(i + 1)));
            }
            return Reply.data(options);
        });
        server.route(SettingApi.page("Agreement"), r -> Reply.html("用户协议",
                "<h3>保多多用户协议</h3><p>注册即表示您同意按本协议使用保多多的报价、订单与钱包服务。</p>"));
        server.route(SettingApi.page("MyPoint"), r -> {
            String userId = r.path.substring(SettingApi.page("MyPoint").length());
            return store.byId(userId) == null ? new Reply.Raw(403, "text/plain", "unknown user")
                    : Reply.html("我的积分", "<p>可用积分 " + points(userId).getDoubleValue("CanUseAmount") + "</p>");
        });
        server.route(SettingApi.page("Question"), r -> Reply.html("常见问题", "<h3>如何认证？</h3><p>在“我的”里点头像，上传身份证照片后等待审核。</p>"));
        server.route(SettingApi.page("AboutForAndroid"), r -> Reply.html("关于保多多", "<p>保多多 Android 版 " + r.params.get("v") + "</p>"));
    }

    /** The user's points (/API/User/{UserID}/Point, served by WalletApi's /API/User/ route). */
    public static JSONObject points(String userId) {
        return points.computeIfAbsent(userId, id -> new JSONObject().fluentPut("AllTotalAmount", 0.0).fluentPut("CanUseAmount", 0.0));
    }

    /** Points the user earns (the operator's). */
    public static void addPoints(String userId, double earned) {
        JSONObject p = points(userId);
        p.put("AllTotalAmount", p.getDoubleValue("AllTotalAmount") + earned);
        p.put("CanUseAmount", p.getDoubleValue("CanUseAmount") + earned);
    }

    /** The user's verification records (identity card "1", enterprise "100"). */
    public static Map<String, JSONObject> records(String userId) {
        return records.computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }

    /** The operator's review of a submitted record: passed, or refused for the reason given. */
    public static void review(String userId, String type, boolean passed, String reason) {
        records(userId).get(type).fluentPut("State", passed ? 1 : 0)
                .fluentPut("StateText", passed ? "审核已通过" : "审核未通过").fluentPut("UserIDCardfail", reason);
    }

    /**
     * A verification sent for review: refused while one of its type waits or has passed, or when a
     * required photo is no file the user uploaded.
     */
    private static Object submit(Store store, StubServer.Request r, String... photos) {
        if (store.byId(r.userId()) == null) {
            return Reply.result(401, "请先登录");
        }
        JSONObject d = data(r);
        JSONObject old = records(r.userId()).get(d.getString("IDCardType"));
        if (old != null && (old.getIntValue("State") == -1 || old.getIntValue("State") == 1)) {
            return refuse("认证审核中或已通过");
        }
        for (String photo : photos) {
            Upload upload = files.get(String.valueOf(d.getString(photo)));
            if (upload == null || !upload.owner.equals(r.userId())) {
                return refuse("请上传照片");
            }
        }
        records(r.userId()).put(d.getString("IDCardType"), d.fluentPut("UserID", r.userId()).fluentPut("State", -1)
                .fluentPut("StateText", "审核中").fluentPut("UserIDCardfail", ""));
        return Reply.data(true);
    }

    private static Object sendCode(Store store, String phone) {
        if (!String.valueOf(phone).matches("1\\d{10}")) {
            return refuse("手机号码格式不正确");
        }
        store.sendSmsCode(phone);
        return Reply.data(true);
    }

    private static String password(JSONObject d, String key, String confirmKey) {
        String password = d.getString(key);
        return password == null || !password.matches("\\S{6,16}") ? "密码为6-16位"
                : !password.equals(d.getString(confirmKey)) ? "两次密码不一致" : null;
    }

    private static JSONObject data(StubServer.Request r) {
        return r.json.getJSONObject("data");
    }

    /** A refusal the screens read from "data": false, with the reason as message and errorMessage. */
    private static JSONObject refuse(String reason) {
        JSONObject reply = Reply.data(false);
        reply.getJSONObject("resultMessage").fluentPut("message", reason).fluentPut("errorMessage", reason);
        return reply;
    }

    /** A multipart form: text fields as strings, files as Upload (their file name and bytes). */
    static Map<String, Object> multipart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, Object> parts = new HashMap<>();
        if (!text.startsWith("--") || text.indexOf("\r\n") < 0) {
            return parts;
        }
        for (String part : text.split(Pattern.quote(text.substring(0, text.indexOf("\r\n"))))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                parts.put(name.group(1), file.find() ? new Upload("", file.group(1), content)
                        : new String(content, StandardCharsets.UTF_8));
            }
        }
        return parts;
    }
}
