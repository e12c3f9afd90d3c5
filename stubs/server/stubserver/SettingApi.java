/*
 * Part of the backend replacement (see StubServer): the older screens' app settings. WeChatDomain
 * is this server's base address and each page key is the path of its web page, /wx/<key>/ (the
 * screens add the user id and more after it); the page itself is served by the Api of its topic.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class SettingApi {
    static final String[] PAGE_KEYS = {"AddCustomerCar", "EditCustomerCar", "QuoteCarInfo",
            "QuoteCarInfoNoCarNumber", "Quote", "OrderDetail", "MyMessage", "MyMessageDetail", "MyPoint",
            "MyRecommend", "MyInCome", "ActivationAmount", "MyTiXianFanKuiFromApp", "Question",
            "AboutForAndroid", "Agreement"};

    static void register(StubServer server) {
        server.route("/API/App/AppSetting", r -> {
            JSONArray settings = new JSONArray();
            settings.add(setting("WeChatDomain", server.baseUrl()));
            for (String key : PAGE_KEYS) {
                settings.add(setting(key, page(key)));
            }
            return Reply.data(settings);
        });
    }

    /** The path of a page key's web page. */
    public static String page(String key) {
        return "/wx/" + key + "/";
    }

    private static JSONObject setting(String key, String value) {
        return new JSONObject().fluentPut("AppSettingKey", key).fluentPut("AppSettingName", key)
                .fluentPut("AppSettingValue", value);
    }
}
