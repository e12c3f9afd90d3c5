/*
 * Part of the backend replacement (see StubServer): the reply shapes the app parses.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Reply {
    /** The current screens' shape (bean.ResultBean): status, result, message, recordCount. */
    public static JSONObject ok(Object result) {
        return new JSONObject().fluentPut("status", "200").fluentPut("result", result).fluentPut("message", "成功");
    }

    public static JSONObject fail(String status, String message) {
        return new JSONObject().fluentPut("status", status).fluentPut("message", message);
    }

    /**
     * The older screens' shape (entity.base.BaseEntity): data beside resultMessage{code, message,
     * errorMessage} and paging{dataCount}, all three in every reply; code 200 is success.
     */
    public static JSONObject data(Object data) {
        return result(200, "成功").fluentPut("data", data);
    }

    public static JSONObject result(int code, String message) {
        return new JSONObject().fluentPut("resultMessage", new JSONObject().fluentPut("code", code)
                .fluentPut("message", message).fluentPut("errorMessage", code == 200 ? "" : message))
                .fluentPut("paging", new JSONObject().fluentPut("dataCount", 0));
    }

    /** The page a paged request asks for (paging{pageNumber from 1, pageSize}), and paging{dataCount}. */
    public static JSONObject page(List<?> all, JSONObject paging) {
        int number = Math.max(1, paging.getIntValue("pageNumber"));
        int size = paging.getIntValue("pageSize");
        int from = Math.min(all.size(), (number - 1) * size);
        return data(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))))
                .fluentPut("paging", new JSONObject().fluentPut("dataCount", all.size())
                        .fluentPut("pageNumber", number).fluentPut("pageSize", size));
    }

    /** A web page. */
    public static Raw html(String title, String body) {
        return new Raw(200, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body>" + body + "</body></html>");
    }

    /** A reply that is not JSON, such as a page bundle. */
    public static class Raw {
        public final int code;
        public final String type;
        public final byte[] body;
        public final Map<String, String> headers = new HashMap<>();

        public Raw(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }
}
