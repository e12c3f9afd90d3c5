/*
 * Part of the backend replacement (see StubServer): places. The city lists (hot and all, in pinyin
 * order) of the city pickers, the banners of the quote screen (by place on the screen, city and
 * channel) and the pictures, the car service shops (searched by name, address or type, paged), the
 * quote page of a plate, and what Baidu's servers answer the map stand-ins: the LBS cloud's local
 * search (shops in a city by keyword) and static map pictures (a plain picture with the path drawn).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

public class PlaceApi {
    /** CityID, short name, plate letter, name, pinyin, pinyin initials, Baidu city code, hot. */
    private static final String[] CITIES = {"11000000,京,,北京市,beijingshi,BJS,131,1", "12000000,津,,天津市,tianjinshi,TJS,332,0",
            "31000000,沪,,上海市,shanghaishi,SHS,289,1", "50000000,渝,,重庆市,chongqingshi,CQS,132,0",
            "44010000,粤,A,广州市,guangzhoushi,GZS,257,1", "44030000,粤,B,深圳市,shenzhenshi,SZS,340,1",
            "33010000,浙,A,杭州市,hangzhoushi,HZS,179,1", "32010000,苏,A,南京市,nanjingshi,NJS,315,0",
            "32050000,苏,E,苏州市,suzhoushi,SZS,224,0", "51010000,川,A,成都市,chengdushi,CDS,75,1",
            "42010000,鄂,A,武汉市,wuhanshi,WHS,218,0", "61010000,陕,A,西安市,xianshi,XAS,233,0",
            "43010000,湘,A,长沙市,changshashi,CSS,158,0", "41010000,豫,A,郑州市,zhengzhoushi,ZZS,268,0",
            "37020000,鲁,B,青岛市,qingdaoshi,QDS,236,0", "37010000,鲁,A,济南市,jinanshi,JNS,288,0",
            "21020000,辽,B,大连市,dalianshi,DLS,167,0", "21010000,辽,A,沈阳市,shenyangshi,SYS,58,0",
            "35020000,闽,D,厦门市,xiamenshi,XMS,194,0", "34010000,皖,A,合肥市,hefeishi,HFS,127,0",
            "53010000,云,A,昆明市,kunmingshi,KMS,104,0", "45010000,桂,A,南宁市,nanningshi,NNS,261,0",
            "22010000,吉,A,长春市,changchunshi,CCS,53,0", "23010000,黑,A,哈尔滨市,haerbinshi,HEBS,48,0"};
    /** Shop types 1 to 11 (the car service screen's type buttons) and two services of each. */
    private static final String[] TYPES = {"洗车,标准洗车:35:25,精致洗车:60:45", "保养,小保养:380:320,大保养:880:760",
            "维修,故障检测:100:80,刹车片更换:320:280", "美容,打蜡:150:120,内饰清洁:200:160", "轮胎,轮胎更换:60:50,四轮定位:120:99",
            "钣金喷漆,单面喷漆:400:350,钣金修复:300:260", "加油,92号汽油:7:7,95号汽油:8:8", "停车,临时停车:10:10,包月停车:600:500",
            "年检,代办年检:200:150,尾气检测:80:60", "救援,拖车:300:260,搭电:100:80", "4S店,首保:0:0,原厂保养:980:880"};
    /** Name, address, latitude, longitude, city, type, phone, hours. */
    private static final String[] SHOPS = {
            "人民广场洗车中心,黄浦区西藏中路120号,31.2330,121.4760,上海市,1,021-63511111,08:00-20:00",
            "南京路汽车保养,黄浦区南京东路300号,31.2380,121.4800,上海市,2,021-63522222;13900000002,09:00-18:00",
            "静安汽车维修站,静安区常德路500号,31.2280,121.4480,上海市,3,021-62533333,08:30-19:00",
            "徐汇汽车美容,徐汇区漕溪北路88号,31.1930,121.4370,上海市,4,021-64544444,09:00-21:00",
            "浦东轮胎专营,浦东新区世纪大道1000号,31.2300,121.5300,上海市,5,021-58555555,08:00-18:00",
            "虹桥汽车救援,闵行区申长路988号,31.1950,121.3200,上海市,10,021-52566666,00:00-24:00",
            "国贸洗车,朝阳区建国门外大街1号,39.9087,116.4600,北京市,1,010-65577777,08:00-20:00",
            "中关村汽车保养,海淀区中关村大街27号,39.9830,116.3160,北京市,2,010-62588888,09:00-18:00"};
    /** Banners: place on the screen, city (empty: every city), channel (empty: every channel), picture. */
    private static final String[] BANNERS = {"Home_Banner,31000000,,banner-sh", "Home_Banner,,,banner", "Home_Foot,,,foot"};

    static void register(StubServer server) {
        List<JSONObject> cities = new ArrayList<>();
        for (String row : CITIES) {
            String[] f = row.split(",", -1);
            cities.add(new JSONObject().fluentPut("CityID", f[0]).fluentPut("CityShortName", f[1]).fluentPut("CityCode", f[2])
                    .fluentPut("CityNameCN", f[3]).fluentPut("CityNameEN", f[4]).fluentPut("CityNameENShort", f[5])
                    .fluentPut("BaiduID", f[6]).fluentPut("CityNameENGroup", f[4].substring(0, 1)).fluentPut("hot", f[7].equals("1")));
        }
        cities.sort(Comparator.comparing(city -> city.getString("CityNameEN")));
        List<JSONObject> shops = shops(server.baseUrl());
        server.route("/API/City/", r -> {
            String[] path = r.path.split("/");
            if (path.length < 5 || server.store.byId(path[3]) == null) {
                return Reply.result(401, "请先登录");
            }
            return Reply.data(filter(cities, city -> path[4].equals("All") || city.getBooleanValue("hot")));
        });
        server.route("/API/Banner/List", r -> {
            for (String row : BANNERS) {
                String[] f = row.split(",", -1);
                if (f[0].equals(r.param("location")) && (f[1].isEmpty() || f[1].equals(r.param("cityID")))
                        && (f[2].isEmpty() || f[2].equals(r.param("channelNumber")))) {
                    return Reply.data(new JSONObject().fluentPut("PictureURLID", f[3]).fluentPut("PicturesLocation", f[0])
                            .fluentPut("LinkURL", f[0].equals("Home_Banner") ? server.baseUrl() + "/wx/Banner/" + f[3] : ""));
                }
            }
            return Reply.data(new JSONObject());
        });
        server.route("/wx/Banner/", r -> Reply.html("活动", "<p>车险优惠活动 " + r.path.substring(11) + "</p>"));
        server.route("/API/Picture/", r -> picture(621, 253, r.path.hashCode(), null));
        server.route("/API/Shop/Nearby", r -> {
            if (server.store.byId(r.userId()) == null) {
                return Reply.result(401, "请先登录");
            }
            String keyword = r.json.getJSONObject("data").getString("Keyword");
            return Reply.page(filter(shops, shop -> matches(shop, keyword)), r.json.getJSONObject("paging"));
        });
        // Only q and region are read here, so the key, table and paging parameters that Baidu's
        // local search takes have no effect, and every matching shop comes back in one reply with
        // total equal to size.
        server.route("/geosearch/v3/local", r -> {
            JSONArray contents = new JSONArray();
            for (JSONObject shop : shops) {
                String city = shop.getJSONObject("DetailInfo").getString("City");
                if (matches(shop, r.param("q")) && (city.contains(r.param("region")) || r.param("region").contains(city))) {
                    JSONObject loc = shop.getJSONObject("Loc");
                    contents.add(new JSONObject().fluentPut("title", shop.getString("ShopName")).fluentPut("city", city)
                            .fluentPut("address", shop.getString("Address"))
                            .fluentPut("location", new JSONArray().fluentAdd(loc.getDouble("Lng")).fluentAdd(loc.getDouble("Lat"))));
                }
            }
            return new JSONObject().fluentPut("status", 0).fluentPut("total", contents.size()).fluentPut("size", contents.size())
                    .fluentPut("contents", contents);
        });
        // Baidu's static map draws real map tiles around a centre and zoom, with markers and every
        // path given. Here only width, height and the first of the "|"-separated paths are used.
        // The rest is ignored: the picture is one fixed colour, with that path scaled to fit it
        // rather than placed on a map.
        server.route("/staticimage/v2", r -> picture(Integer.parseInt(r.param("width")), Integer.parseInt(r.param("height")),
                0xEDEAE2, r.param("paths").split("\\|")[0]));
        server.route(SettingApi.page("QuoteCarInfo"), r -> quote(server, r));
    }

    private static List<JSONObject> shops(String base) {
        List<JSONObject> shops = new ArrayList<>();
        for (String row : SHOPS) {
            String[] f = row.split(",");
            int type = Integer.parseInt(f[5]);
            String[] services = TYPES[type - 1].split(",");
            JSONArray service = new JSONArray();
            for (int i = 1; i < services.length; i++) {
                String[] s = services[i].split(":");
                service.add(new JSONObject().fluentPut("ServiceID", shops.size() + "-" + i).fluentPut("ServiceName", s[0])
                        .fluentPut("ServiceType", type).fluentPut("ServiceTypeText", services[0]).fluentPut("Price", s[1])
                        .fluentPut("DiscountPrice", s[2]));
            }
            String image = base + "/API/Picture/shop-" + (shops.size() + 1);
            shops.add(new JSONObject().fluentPut("ShopID", String.valueOf(shops.size() + 1)).fluentPut("ShopName", f[0])
                    .fluentPut("Address", f[1]).fluentPut("isShowDetail", "1").fluentPut("IconImage", image)
                    .fluentPut("Loc", new JSONObject().fluentPut("Lat", Double.parseDouble(f[2])).fluentPut("Lng", Double.parseDouble(f[3])))
                    .fluentPut("DetailInfo", new JSONObject().fluentPut("City", f[4]).fluentPut("ShopType", type)
                            .fluentPut("ShopTypeText", services[0]).fluentPut("Phone", f[6].split(";")).fluentPut("ShopHours", f[7])
                            .fluentPut("Image", new String[]{image}).fluentPut("Service", service)));
        }
        return shops;
    }

    private static boolean matches(JSONObject shop, String keyword) {
        return keyword == null || (shop.getString("ShopName") + shop.getString("Address")
                + shop.getJSONObject("DetailInfo").getString("ShopTypeText")).contains(keyword);
    }

    private static List<JSONObject> filter(List<JSONObject> all, Predicate<JSONObject> keep) {
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject one : all) {
            if (keep.test(one)) {
                kept.add(one);
            }
        }
        return kept;
    }

    /** A PNG of one colour; with a path ("lng,lat;lng,lat;..."), the path drawn across it. */
    private static Reply.Raw picture(int width, int height, int rgb, String path) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb | 0x808080));
        g.fillRect(0, 0, width, height);
        if (path != null && !path.isEmpty()) {
            String[] points = path.split(";");
            double[][] p = new double[points.length][];
            double minX = 180, maxX = -180, minY = 90, maxY = -90;
            for (int i = 0; i < points.length; i++) {
                String[] xy = points[i].split(",");
                p[i] = new double[]{Double.parseDouble(xy[0]), Double.parseDouble(xy[1])};
                minX = Math.min(minX, p[i][0]);
                maxX = Math.max(maxX, p[i][0]);
                minY = Math.min(minY, p[i][1]);
                maxY = Math.max(maxY, p[i][1]);
            }
            double scale = Math.min(width * 0.8 / Math.max(maxX - minX, 1e-6), height * 0.8 / Math.max(maxY - minY, 1e-6));
            g.setColor(Color.RED);
            g.setStroke(new BasicStroke(3));
            for (int i = 1; i < p.length; i++) {
                g.drawLine((int) (width / 2 + (p[i - 1][0] - (minX + maxX) / 2) * scale), (int) (height / 2 - (p[i - 1][1] - (minY + maxY) / 2) * scale),
                        (int) (width / 2 + (p[i][0] - (minX + maxX) / 2) * scale), (int) (height / 2 - (p[i][1] - (minY + maxY) / 2) * scale));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply.Raw(200, "image/png", out.toByteArray());
    }

    /**
     * The quote page of a plate, as PriceNextActivity opens it: /userID/owner/plate[/cityID/city].
     * It shows the car (and its insurance end date when the user keeps this car), the city with a
     * link that lets the app pick another one (the app hands it back through appSelectCity), and
     * the app's close and tab links.
     */
    private static Object quote(StubServer server, StubServer.Request r) {
        String[] f = r.path.substring(SettingApi.page("QuoteCarInfo").length()).split("/");
        if (f.length < 3 || server.store.byId(f[0]) == null) {
            return new Reply.Raw(403, "text/plain", "unknown user");
        }
        String kept = "新车辆，保存后可续保提醒";
        for (JSONObject car : CarApi.cars(f[0])) {
            if (car.getString("CarNumber").equalsIgnoreCase(f[2])) {
                kept = "保险到期日 " + car.getString("InsureEndDate").substring(0, 10);
            }
        }
        String city = f.length > 4 ? f[4] : "未选择";
        return Reply.html("车辆信息", "<p>车牌号 " + f[2] + "</p><p>车主 " + f[1] + "</p><p>" + kept + "</p><p>投保城市 <span id=\"city\">"
                + city + "</span> <a href=\"app:selectCity\">切换城市</a></p><p><a href=\"?goBack=1\">返回</a> "
                + "<a href=\"?gotoTab=1\">展业</a> <a href=\"?gotoTab=2\">我的</a></p><script>function appSelectCity(name, id)"
                + " { document.getElementById('city').textContent = name; }</script>");
    }
}
