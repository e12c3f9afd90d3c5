/*
 * Part of the backend replacement (see StubServer): the reply shapes the app parses.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Reply {
    /** The current screens' shape (bean.ResultBean): status, result, message, recordCount. */
    public static JSONObject ok(Object result) {
        return new JSONObject().fluentPut("status", "200").fluentPut("result", result).fluentPut("message", "成功");
    }

    public static JSONObject fail(String status, String message) {
        return new JSONObject().fluentPut("status", status).fluentPut("message", message);
    }

    /** A reply that is not JSON, such as a page bundle. */
    public static class Raw {
        public final int code;
        public final String type;
        public final byte[] body;
        public final Map<String, String> headers = new HashMap<>();

        public Raw(int code, String type, String body) {
            this.code = code;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }
}
