/*
 * Part of the backend replacement (see StubServer): each user's cars. The car list (sorted, searched
 * by name or plate, paged) for CarManagerActivity and CarFragment, and the web pages that add a car
 * (with or without a plate) and edit one, as AddCarActivity, CarInfoNoCarNumberActivity and
 * CarInfoActivity open them: a GET shows the form, its POST saves and closes the page.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CarApi {
    private static final Map<String, List<JSONObject>> cars = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final String[][] FIELDS = {{"CarNumber", "车牌号"}, {"CarMasterName", "车主姓名"},
            {"VipName", "会员姓名"}, {"InsureEndDate", "保险到期日(yyyy-MM-dd)"}};

    static void register(StubServer server) {
        server.route("/API/Car/CustomerCarList", r -> {
            if (server.store.byId(r.userId()) == null) {
                return Reply.result(401, "请先登录");
            }
            JSONObject query = r.json.getJSONObject("data");
            String text = query.getString("FullTextSearch");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject car : cars(r.userId())) {
                car.put("InsureEndDateExpiring", ChronoUnit.DAYS.between(LocalDate.now(),
                        LocalDate.parse(car.getString("InsureEndDate").substring(0, 10))));
                if (text == null || (car.getString("CarNumber") + " " + car.getString("CarMasterName") + " "
                        + car.getString("VipName")).contains(text)) {
                    found.add(car);
                }
            }
            String column = query.getString("SortColumn");
            Comparator<JSONObject> order = "InsureEndDateExpiring".equals(column)
                    ? Comparator.comparingInt(car -> car.getIntValue(column))
                    : Comparator.comparing(car -> car.getString(column), Comparator.nullsFirst(Comparator.naturalOrder()));
            order = order.thenComparingInt(car -> car.getIntValue("VipCarID"));
            found.sort("DESC".equalsIgnoreCase(query.getString("SortDirection")) ? order.reversed() : order);
            return Reply.page(found, r.json.getJSONObject("paging"));
        });
        server.route(SettingApi.page("AddCustomerCar"), r -> form(server, r, null));
        server.route(SettingApi.page("QuoteCarInfoNoCarNumber"), r -> form(server, r, null));
        server.route(SettingApi.page("EditCustomerCar"), r -> {
            String[] ids = r.path.substring(SettingApi.page("EditCustomerCar").length()).split("/");
            for (JSONObject car : cars(ids[0])) {
                if (ids.length > 1 && car.getString("VipCarID").equals(ids[1])) {
                    return form(server, r, car);
                }
            }
            return new Reply.Raw(404, "text/plain", "no such car");
        });
    }

    /** The user's cars; a new car gets the next id and the time it is added (a tie in a sort goes by id). */
    public static List<JSONObject> cars(String userId) {
        return cars.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    public static JSONObject addCar(String userId, String number, String master, String vip, String insureEnd) {
        JSONObject car = new JSONObject().fluentPut("VipCarID", String.valueOf(nextId.getAndIncrement()))
                .fluentPut("CreateTime", LocalDateTime.now().toString());
        update(car, number, master, vip, insureEnd);
        cars(userId).add(car);
        return car;
    }

    private static void update(JSONObject car, String number, String master, String vip, String insureEnd) {
        car.fluentPut("CarNumber", number).fluentPut("CarMasterName", master).fluentPut("VipName", vip)
                .fluentPut("InsureEndDate", insureEnd + "T00:00:00");
    }

    /**
     * A car's form page for the user whose id follows the page's path (the car to edit, or null to
     * add one); its POST saves the car (an end date that is no date is refused) and sends the page
     * to the app's close link.
     */
    private static Object form(StubServer server, StubServer.Request r, JSONObject car) {
        String userId = r.path.split("/")[3];
        if (server.store.byId(userId) == null) {
            return new Reply.Raw(403, "text/plain", "unknown user");
        }
        if (r.method.equals("POST")) {
            String[] v = new String[FIELDS.length];
            for (int i = 0; i < v.length; i++) {
                v[i] = r.param(FIELDS[i][0]);
            }
            LocalDate.parse(v[3]);
            if (car == null) {
                addCar(userId, v[0], v[1], v[2], v[3]);
            } else {
                update(car, v[0], v[1], v[2], v[3]);
            }
            Reply.Raw saved = new Reply.Raw(302, "text/plain", "");
            saved.headers.put("Location", r.path + "?goBack=1");
            return saved;
        }
        StringBuilder body = new StringBuilder("<form method=\"post\">");
        for (String[] field : FIELDS) {
            if (!(field[0].equals("CarNumber") && r.path.contains("NoCarNumber"))) {
                String value = car == null ? "" : car.getString(field[0]).split("T")[0];
                body.append("<p>").append(field[1]).append(" <input name=\"").append(field[0])
                        .append("\" value=\"").append(value).append("\"></p>");
            }
        }
        body.append("<button>保存</button></form><p><a href=\"?goBack=1\">返回</a> <a href=\"?gotoTab=1\">展业</a> "
                + "<a href=\"?gotoTab=2\">我的</a></p>");
        return Reply.html(car == null ? "添加车辆" : "车辆信息", body.toString());
    }
}
