/*
 * Keeps deep copies of the backend's "messages", made once at registration, and serves paging,
 * unread counts, marking read and clearing over them. Reading and clearing change only these
 * copies, so later pages and counts follow them while the backend data stays as loaded. Every
 * handler is synchronized on the one instance, which keeps the shared list consistent between
 * calls.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in's part for the message calls of API_MSG. Its messages are data.json's
 * "messages", copied into memory when the backend starts: each is addressed to a target (the
 * user's phone, which is what the app sends as targetId and uid) and belongs to a category;
 * readStatus "0" is unread, "1" read. Reading and clearing change these copies, so later lists
 * and counts follow.
 */
class MsgCalls {

    private final List<JsonObject> messages = new ArrayList<>();

    static void register(Backend backend) {
        MsgCalls calls = new MsgCalls();
        for (JsonElement e : backend.list("messages")) {
            calls.messages.add(e.getAsJsonObject().deepCopy());
        }
        backend.signedIn.put("/cm/api/merchant/Jpush/getJPushList", calls::page);
        backend.signedIn.put("/cm/api/merchant/Jpush/getCategoryUnReadNum", calls::unreadCounts);
        backend.signedIn.put("/cm/api/merchant/Jpush/readJPush", calls::read);
        backend.signedIn.put("/cm/api/merchant/Jpush/cancelShow", calls::clear);
    }

    /**
     * One page (1-based "page" of "limit" rows) of the target's messages in "categoryCode",
     * newest first, as MsgResponse reads it: {"list":[..],"total":count over all pages}.
     */
    private synchronized Object page(Backend.Call call) {
        String target = call.param("targetId");
        String category = call.param("categoryCode");
        int page = Math.max(1, intParam(call, "page", 1));
        int limit = Math.max(1, intParam(call, "limit", 10));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject m : messages) {
            if (is(m, "targetId", target) && is(m, "categoryCode", category)) matching.add(m);
        }
        matching.sort(Comparator.comparing((JsonObject m) -> m.get("sendTimeStr").getAsString()).reversed());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(matching.size(), page * limit); i++) {
            list.add(matching.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("total", matching.size());
        return answer;
    }

    /**
     * For each code of "categoryCodeList", in that order: {"category", "categoryName" (from the
     * category's messages, null when it has none), "unReadNum" (the target's messages with
     * readStatus "0")}.
     */
    private synchronized Object unreadCounts(Backend.Call call) {
        String target = call.param("targetId");
        Map<String, JsonObject> counts = new LinkedHashMap<>();
        for (String category : codes(call, "categoryCodeList")) {
            JsonObject count = new JsonObject();
            count.addProperty("category", category);
            count.addProperty("categoryName", (String) null);
            count.addProperty("unReadNum", 0);
            counts.put(category, count);
        }
        for (JsonObject m : messages) {
            JsonObject count = counts.get(m.get("categoryCode").getAsString());
            if (count == null) continue;
            count.add("categoryName", m.get("categoryName"));
            if (is(m, "targetId", target) && is(m, "readStatus", "0")) {
                count.addProperty("unReadNum", count.get("unReadNum").getAsInt() + 1);
            }
        }
        return new ArrayList<>(counts.values());
    }

    /**
     * Sets readStatus to "status" on the message "id" of target "uid", or, when the call names a
     * "categoryList" instead, on all of that target's messages in those categories.
     */
    private synchronized Object read(Backend.Call call) {
        String target = call.param("uid");
        String status = call.param("status");
        if (call.body.has("categoryList")) {
            Set<String> categories = codes(call, "categoryList");
            for (JsonObject m : messages) {
                if (is(m, "targetId", target) && categories.contains(m.get("categoryCode").getAsString())) {
                    m.addProperty("readStatus", status);
                }
            }
            return "";
        }
        String id = call.param("id");
        for (JsonObject m : messages) {
            if (is(m, "targetId", target) && is(m, "id", id)) {
                m.addProperty("readStatus", status);
                return "";
            }
        }
        throw new Backend.Refusal(500, "消息不存在");
    }

    /** Removes target "uid"'s messages in the categories of "categoryList". */
    private synchronized Object clear(Backend.Call call) {
        String target = call.param("uid");
        Set<String> categories = codes(call, "categoryList");
        messages.removeIf(m -> is(m, "targetId", target) && categories.contains(m.get("categoryCode").getAsString()));
        return "";
    }

    private static boolean is(JsonObject m, String field, String value) {
        JsonElement e = m.get(field);
        return e != null && !e.isJsonNull() && e.getAsString().equals(value);
    }

    private static int intParam(Backend.Call call, String name, int orElse) {
        String value = call.param(name);
        return value == null ? orElse : Integer.parseInt(value);
    }

    /** The strings of the body's array under this name (a null entry, as [null], is skipped). */
    private static Set<String> codes(Backend.Call call, String name) {
        Set<String> codes = new LinkedHashSet<>();
        JsonElement e = call.body.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement code : e.getAsJsonArray()) {
                if (!code.isJsonNull()) codes.add(code.getAsString());
            }
        }
        return codes;
    }
}
