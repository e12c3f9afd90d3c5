/*
 * Part of the backend replacement (see StubServer): each user's wallet. Income records (an order's
 * commission, activated or not) and expenditure records (withdrawals), the totals reckoned from
 * them, history pages, the SMS code and the withdrawal to the bound WeChat account, the ID-card
 * state the withdraw gate reads, the things to share and who shared them, and the wallet's web
 * pages (page keys ActivationAmount, MyRecommend, MyInCome, MyTiXianFanKuiFromApp).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WalletApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Map<String, List<JSONObject>> incomes = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> expenditures = new ConcurrentHashMap<>();
    /** User id to the OpenID of the WeChat account bound to it. */
    private static final Map<String, String> wechat = new ConcurrentHashMap<>();
    /** Share key to what it shares (Title, Content, ImageUrl, Url). */
    private static final Map<String, JSONObject> shares = new ConcurrentHashMap<>();
    /** Every share asked for: ShareKey, UserID, Time. */
    public static final List<JSONObject> shareLog = new ArrayList<>();

    static void register(StubServer server) {
        server.route("/API/User/", r -> {
            String[] parts = r.path.split("/");
            if (parts.length != 5 || server.store.byId(parts[3]) == null) {
                return Reply.result(401, "请先登录");
            }
            return parts[4].equals("Wallet") || parts[4].equals("Integral") || parts[4].equals("Amount")
                    ? Reply.data(totals(parts[3])) : parts[4].equals("Point") ? Reply.data(UserApi.points(parts[3]))
                    : new Reply.Raw(404, "text/plain", "no such endpoint");
        });
        server.route("/API/User/IDCard/", r -> Reply.data(idCards(r.path.substring("/API/User/IDCard/".length()))));
        server.route("/API/Wallet/Income", r -> history(server, r, incomes));
        server.route("/API/Wallet/Expenditure", r -> history(server, r, expenditures));
        server.route("/API/User/BindWeChat", r -> {
            String openId = r.json.getJSONObject("data").getString("OpenID");
            if (server.store.byId(r.userId()) == null || openId == null || openId.isEmpty()
                    || wechat.entrySet().stream().anyMatch(e -> e.getValue().equals(openId) && !e.getKey().equals(r.userId()))) {
                return Reply.data(false);
            }
            wechat.put(r.userId(), openId);
            return Reply.data(true);
        });
        server.route("/API/Wallet/Withdraw", r -> withdraw(server, r));
        server.route("/API/App/Share", r -> {
            JSONObject data = r.json.getJSONObject("data");
            JSONObject share = shares.get(String.valueOf(data.getString("ShareKey")));
            if (server.store.byId(r.userId()) == null || share == null) {
                return Reply.result(404, "没有可分享的内容");
            }
            synchronized (shareLog) {
                shareLog.add(new JSONObject().fluentPut("ShareKey", data.getString("ShareKey"))
                        .fluentPut("UserID", r.userId()).fluentPut("Time", LocalDateTime.now().format(TIME)));
            }
            JSONObject reply = (JSONObject) share.clone();
            return Reply.data(reply.fluentPut("Url", reply.getString("Url") + "?from=" + r.userId()));
        });
        server.route(SettingApi.page("ActivationAmount"), r -> page(server, r, "激活余额", u -> "<p>未激活金额 "
                + totals(u).getDoubleValue("NotActivated") + " 元</p>" + shareLinks(u)));
        server.route(SettingApi.page("MyRecommend"), r -> page(server, r, "我的推荐", u -> "<p>邀请码 "
                + server.store.byId(u).phone + " <a href=\"?copy=" + server.store.byId(u).phone + "\">复制</a></p>" + shareLinks(u)));
        server.route(SettingApi.page("MyInCome"), r -> page(server, r, "我的收入", u -> {
            StringBuilder body = new StringBuilder();
            for (JSONObject income : incomes(u)) {
                body.append("<p>").append(income.getString("InsuranceOrderTime")).append(" +")
                        .append(income.getDoubleValue("InsuranceOrderVipInAmount")).append("</p>");
            }
            return body.toString();
        }));
        server.route(SettingApi.page("MyTiXianFanKuiFromApp"), r -> page(server, r, "提现结果", u -> (expenditures(u).isEmpty()
                ? "<p>没有提现</p>" : "<p>提现 " + -expenditures(u).get(0).getDoubleValue("Amount") + " 元 "
                + expenditures(u).get(0).getString("StatusText") + "</p>") + "<p><a href=\"/wx/Main\">返回首页</a></p>"));
    }

    public static List<JSONObject> incomes(String userId) {
        return incomes.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    public static List<JSONObject> expenditures(String userId) {
        return expenditures.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    /** The user's identity card as the account screens submitted it (UserApi), if any. */
    public static List<JSONObject> idCards(String userId) {
        JSONObject card = UserApi.records(userId).get("1");
        return card == null ? new ArrayList<>() : Collections.singletonList(card);
    }

    /** A commission for an order, newest first; only an activated one can be withdrawn. */
    public static JSONObject addIncome(String userId, String company, double orderTotal, double amount,
                                       LocalDateTime time, boolean activated) {
        JSONObject income = new JSONObject().fluentPut("InsuranceOrderCompanyName", company)
                .fluentPut("InsuranceOrderTotal", orderTotal).fluentPut("InsuranceOrderTime", time.format(TIME))
                .fluentPut("InsuranceOrderVipInAmount", amount).fluentPut("Activated", activated)
                .fluentPut("InsuranceOrderVipInAmountTime", activated ? time.format(TIME) : null);
        incomes(userId).add(0, income);
        return income;
    }

    /** Money out of the wallet (a negative amount), newest first. */
    public static JSONObject addExpenditure(String userId, double amount, String statusText, String remark, LocalDateTime time) {
        JSONObject expenditure = new JSONObject().fluentPut("Amount", amount).fluentPut("OpenBank", "微信")
                .fluentPut("Status", 0).fluentPut("StatusText", statusText).fluentPut("Remark", remark)
                .fluentPut("CreateTime", time.format(TIME));
        expenditures(userId).add(0, expenditure);
        return expenditure;
    }

    /** The user's ID card as submitted for review: state 1 passed, 0 failed (with the reason), -1 waiting. */
    public static JSONObject addIdCard(String userId, int state, String stateText, String fail) {
        JSONObject card = new JSONObject().fluentPut("IDCardType", 1).fluentPut("State", state)
                .fluentPut("StateText", stateText).fluentPut("UserIDCardfail", fail).fluentPut("UserID", userId);
        UserApi.records(userId).put("1", card);
        return card;
    }

    public static void addShare(String key, String title, String content, String imageUrl, String url) {
        shares.put(key, new JSONObject().fluentPut("Title", title).fluentPut("Content", content)
                .fluentPut("ImageUrl", imageUrl).fluentPut("Url", url));
    }

    /** The totals of the user's records (entity.IntegralEntity). */
    public static JSONObject totals(String userId) {
        double all = 0, month = 0, week = 0, yesterday = 0, notActivated = 0, canUse = 0;
        LocalDate today = LocalDate.now();
        WeekFields weeks = WeekFields.of(Locale.CHINA);
        for (JSONObject income : incomes(userId)) {
            double amount = income.getDoubleValue("InsuranceOrderVipInAmount");
            LocalDate day = LocalDateTime.parse(income.getString("InsuranceOrderTime"), TIME).toLocalDate();
            all += amount;
            month += day.withDayOfMonth(1).equals(today.withDayOfMonth(1)) ? amount : 0;
            week += day.with(weeks.dayOfWeek(), 1).equals(today.with(weeks.dayOfWeek(), 1)) ? amount : 0;
            yesterday += day.equals(today.minusDays(1)) ? amount : 0;
            notActivated += income.getBooleanValue("Activated") ? 0 : amount;
            canUse += income.getBooleanValue("Activated") ? amount : 0;
        }
        for (JSONObject expenditure : expenditures(userId)) {
            canUse += expenditure.getDoubleValue("Amount");
        }
        return new JSONObject().fluentPut("AllTotalAmount", cents(all)).fluentPut("MonthTotalAmount", cents(month))
                .fluentPut("WeekTotalAmount", cents(week)).fluentPut("YesterdayTotalAmount", cents(yesterday))
                .fluentPut("NotActivated", cents(notActivated)).fluentPut("CanUseAmount", cents(canUse))
                .fluentPut("CanWithdrawCash", canUse > 0 ? 1 : 0);
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static Object history(StubServer server, StubServer.Request r, Map<String, List<JSONObject>> records) {
        if (server.store.byId(r.userId()) == null) {
            return Reply.result(401, "请先登录");
        }
        return Reply.page(records.computeIfAbsent(r.userId(), id -> new ArrayList<>()), r.json.getJSONObject("paging"));
    }

    /**
     * To the WeChat account bound to the user, with the code last sent to the user's phone, an
     * amount above 0 and at most the usable balance; it becomes an expenditure record.
     */
    private static Object withdraw(StubServer server, StubServer.Request r) {
        Store.Account account = server.store.byId(r.userId());
        JSONObject data = r.json.getJSONObject("data");
        if (account == null) {
            return Reply.result(401, "请先登录");
        }
        if (!String.valueOf(data.getString("OpenID")).equals(wechat.get(account.id))) {
            return Reply.result(400, "请先授权微信账户");
        }
        if (!server.store.useSmsCode(account.phone, data.getString("PhoneCode"))) {
            return Reply.result(400, "验证码错误");
        }
        double amount;
        try {
            amount = Double.parseDouble(data.getString("Amount"));
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            return Reply.result(400, "提现金额不正确");
        }
        if (amount > totals(account.id).getDoubleValue("CanUseAmount")) {
            return Reply.result(400, "超过可提现金额");
        }
        addExpenditure(account.id, -amount, "处理中", "提现到微信", LocalDateTime.now());
        return Reply.data(true);
    }

    /** A wallet page of the user whose id follows the page's path. */
    private static Object page(StubServer server, StubServer.Request r, String title,
                               java.util.function.Function<String, String> body) {
        String userId = r.path.split("/")[3];
        return server.store.byId(userId) == null ? new Reply.Raw(403, "text/plain", "unknown user")
                : Reply.html(title, body.apply(userId));
    }

    private static String shareLinks(String userId) {
        StringBuilder links = new StringBuilder();
        shares.forEach((key, share) -> links.append("<p><a href=\"?zhuanfa=").append(key).append("&from=")
                .append(userId).append("\">分享：").append(share.getString("Title")).append("</a></p>"));
        return links.toString();
    }
}
