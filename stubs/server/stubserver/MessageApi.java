/*
 * Part of the backend replacement (see StubServer): each user's messages with their read state.
 * The message list (unread or read, searched in title and content, newest first, paged) and its
 * delete, as NewMessageFragment asks for them; the user's message page (MessageFragment, the push
 * notification's page) and one message's page (MessageDetailActivity, a tapped row), whose opening
 * marks the message read. Messages are added through addMessage (the operator, or a test).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageApi {
    private static final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);

    static void register(StubServer server) {
        server.route("/API/Message/MyMessage", r -> {
            Object data = r.json.get("data");
            if (data instanceof String) {
                for (List<JSONObject> list : messages.values()) {
                    if (list.removeIf(m -> m.getString("UserMessageID").equals(data))) {
                        return Reply.result(200, "删除成功");
                    }
                }
                return Reply.result(404, "没有这条消息");
            }
            if (server.store.byId(r.userId()) == null) {
                return Reply.result(401, "请先登录");
            }
            JSONObject query = (JSONObject) data;
            String text = query.getString("FullTextSearch");
            int state = query.getIntValue("InsuranceOrderStatu");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject m : newestFirst(r.userId())) {
                if ((state == 0 || m.getBooleanValue("IsRead") == (state == 2)) && (text == null
                        || (m.getString("MessageTitle") + " " + m.getString("MessageContent")).contains(text))) {
                    found.add(new JSONObject(m).fluentPut("MessageMoblieUrl", pageOf(server, m)));
                }
            }
            return Reply.page(found, r.json.getJSONObject("paging"));
        });
        server.route(SettingApi.page("MyMessage"), r -> {
            String userId = r.path.substring(SettingApi.page("MyMessage").length());
            if (server.store.byId(userId) == null) {
                return new Reply.Raw(403, "text/plain", "unknown user");
            }
            StringBuilder body = new StringBuilder();
            for (JSONObject m : newestFirst(userId)) {
                body.append("<p><a href=\"").append(pageOf(server, m)).append("\">").append(m.getString("MessageTitle"))
                        .append("</a> ").append(m.getBooleanValue("IsRead") ? "" : "未读").append("</p>");
            }
            return Reply.html("我的消息", body.length() == 0 ? "<p>暂无消息</p>" : body.toString());
        });
        server.route(SettingApi.page("MyMessageDetail"), r -> {
            String[] ids = r.path.substring(SettingApi.page("MyMessageDetail").length()).split("/");
            for (JSONObject m : messages(ids[0])) {
                if (ids.length > 1 && m.getString("UserMessageID").equals(ids[1])) {
                    m.put("IsRead", true);
                    return Reply.html(m.getString("MessageTitle"), "<p>" + m.getString("MessageContent") + "</p><p>"
                            + m.getString("CreateTime") + "</p>");
                }
            }
            return new Reply.Raw(404, "text/plain", "no such message");
        });
    }

    /** The user's messages in the order they came. */
    public static List<JSONObject> messages(String userId) {
        return messages.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
    }

    /** A new unread message for the user. */
    public static JSONObject addMessage(String userId, String title, String content) {
        JSONObject message = new JSONObject().fluentPut("UserMessageID", String.valueOf(nextId.getAndIncrement()))
                .fluentPut("UserID", userId).fluentPut("MessageTitle", title).fluentPut("MessageContent", content)
                .fluentPut("CreateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .fluentPut("IsRead", false);
        messages(userId).add(message);
        return message;
    }

    private static List<JSONObject> newestFirst(String userId) {
        List<JSONObject> list = new ArrayList<>(messages(userId));
        java.util.Collections.reverse(list);
        return list;
    }

    private static String pageOf(StubServer server, JSONObject m) {
        return server.baseUrl() + SettingApi.page("MyMessageDetail") + m.getString("UserID") + "/" + m.getString("UserMessageID");
    }
}
