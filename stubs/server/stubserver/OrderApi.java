/*
 * Part of the backend replacement (see StubServer): each user's insurance orders. The order list
 * for OrderManagerActivity and SportFragment (InsuranceJsonBuilder's body: FullTextSearch matched
 * against plate and owner, InsuranceOrderStatu when not 0, paging; newest first; paging.dataCount
 * is what the pending-payment badge reads with status 3), and the order detail page that the
 * OrderDetail setting points at (/wx/OrderDetail/<userId>/<orderId>).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderApi {
    private static final Map<String, List<JSONObject>> orders = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);
    /** The texts of the statuses the order screens ask for, by code. */
    static final Map<Integer, String> STATUS = Map.of(1, "审核中", 2, "核单失败", 3, "待支付", 4, "已付款",
            5, "已出保", 6, "出单失败", 7, "退单", 8, "订单失效", 9, "已付款待审核", 10, "异常");

    static void register(StubServer server) {
        server.route("/API/Order/InsuranceOrderList", r -> {
            if (server.store.byId(r.userId()) == null) {
                return Reply.result(401, "请先登录");
            }
            JSONObject query = r.json.getJSONObject("data");
            String text = query.getString("FullTextSearch");
            int status = query.getIntValue("InsuranceOrderStatu");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject order : orders(r.userId())) {
                if ((status == 0 || order.getIntValue("InsuranceOrderStatu") == status) && (text == null
                        || (order.getString("CarNumber") + " " + order.getString("CarMasterName")).contains(text))) {
                    found.add(0, order);
                }
            }
            return Reply.page(found, r.json.getJSONObject("paging"));
        });
        server.route(SettingApi.page("OrderDetail"), r -> {
            String[] ids = r.path.substring(SettingApi.page("OrderDetail").length()).split("/");
            for (JSONObject order : orders(ids[0])) {
                if (ids.length > 1 && order.getString("InsuranceOrderID").equals(ids[1])) {
                    return Reply.html("订单详情", "<p>订单号 " + ids[1] + "</p><p>" + order.getString("CarNumber") + " "
                            + order.getString("CarMasterName") + "</p><p>" + order.getString("InsuranceCompanyName")
                            + " ￥" + order.get("InsuranceOrderAmount") + "</p><p>" + order.getString("InsuranceOrderStatuText") + "</p>");
                }
            }
            return new Reply.Raw(404, "text/plain", "no such order");
        });
    }

    public static List<JSONObject> orders(String userId) {
        return orders.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    /** A new order of the user, placed now, in the given status (see STATUS). */
    public static JSONObject addOrder(String userId, String plate, String owner, String company, double amount, int status) {
        String id = String.valueOf(nextId.getAndIncrement());
        JSONObject order = new JSONObject().fluentPut("InsuranceOrderID", "BX" + id).fluentPut("CarNumber", plate)
                .fluentPut("CarMasterName", owner).fluentPut("VipName", owner).fluentPut("InsuranceCompanyID", Integer.toHexString(company.hashCode()))
                .fluentPut("InsuranceCompanyName", company).fluentPut("InsuranceOrderAmount", amount)
                .fluentPut("InsuranceOrderStatu", status).fluentPut("InsuranceOrderStatuText", STATUS.get(status))
                .fluentPut("InsuranceOrderTime", LocalDateTime.now().toString()).fluentPut("VipAmount", 0);
        orders(userId).add(order);
        return order;
    }
}
