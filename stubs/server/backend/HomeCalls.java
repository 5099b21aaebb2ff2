/*
 * Registers home page handlers on the backend's signed-in routes. Each handler filters JSON arrays
 * from the backend data with composed predicates and answers with counts and percentages. Project
 * and period filters are shared by several handlers. The period filter resolves each record's
 * days-ago field against today at 09:00, so results shift with the current date. Percentages are
 * rounded to two places and are 0 when the whole is 0.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The backend stand-in's part for the home page calls of API_HOME (figures, pending orders,
 * inspections, permissions). Dates in data.json are kept as days before today (createdDaysAgo,
 * taskDaysAgo, billDaysAgo, certifiedDaysAgo: that day at 09:00), so the data stays current;
 * requests name periods as "yyyy-MM-dd HH:mm:ss" bounds.
 */
class HomeCalls {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Order statuses shown as pending, in order; "5" is finished. */
    static final String[][] PENDING_STATUSES = {{"1", "待派单"}, {"2", "待接单"}, {"3", "处理中"}, {"4", "待验收"}};

    static void register(Backend backend) {
        backend.signedIn.put("/cscec-access/resource/getTree", call -> resourceTree(backend, call));
        backend.signedIn.put("/cscec-work-order-center/admin/statement/app/queryAppIndex",
                call -> orderOverview(select(backend.list("orders"), inProjects(backend, call, call.param("projectId"))
                        .and(within("createdDaysAgo", call.param("creatStartTime"), call.param("creatEndTime"))))).toString());
        backend.signedIn.put("/cscec-work-order-center/admin/statement/app/queryAppIndex/singleUser",
                call -> orderOverview(select(backend.list("orders"), is("handlerId", userId(call)))).toString());
        backend.signedIn.put("/cscec-lorderen/zparking/statement/patrolStatistics", call -> patrolStatistics(backend, call));
        backend.signedIn.put("/cscec-work-order-center/admin/pendingOrder/app/count", call -> pendingCount(backend, call));
        backend.signedIn.put("/cscec-work-order-center/admin/pendingOrder/app/abnormalWorkOrder", call -> abnormalOrders(backend, call));
        backend.signedIn.put("/cscec-lorderen/zparking/statement/myTaskCounts", call -> myTaskCounts(backend, call));
        backend.signedIn.put("/cscec-charge-report/admin/employee/projectChargeRate", call -> chargeRate(backend, call));
        backend.signedIn.put("/cscec-user-center/admin/houseAuth/sumPercentage", call -> houseAuth(backend, call));
    }

    /**
     * The permission tree as BDApplication.setPermission stores it: [{"resourceUrl":"app",
     * "children":[{"resourceUrl":"home","children":[..]}, ..]}], with the groups of data.json's
     * "resources" that the user's "resources" name, less the nodes the user's "deniedResources"
     * name (by resourceUrl).
     */
    private static Object resourceTree(Backend backend, Backend.Call call) {
        JsonObject resources = backend.data.getAsJsonObject("resources");
        List<String> denied = strings(call.user.getAsJsonArray("deniedResources"));
        JsonArray groups = new JsonArray();
        for (JsonElement name : call.user.getAsJsonArray("resources")) {
            JsonObject group = new JsonObject();
            group.addProperty("resourceUrl", name.getAsString());
            group.add("children", prune(resources.getAsJsonArray(name.getAsString()), denied));
            groups.add(group);
        }
        JsonObject app = new JsonObject();
        app.addProperty("resourceUrl", "app");
        app.add("children", groups);
        JsonArray tree = new JsonArray();
        tree.add(app);
        return tree.toString();
    }

    private static JsonArray prune(JsonArray nodes, List<String> denied) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject().deepCopy();
            if (denied.contains(node.get("resourceUrl").getAsString())) continue;
            if (node.has("children")) node.add("children", prune(node.getAsJsonArray("children"), denied));
            kept.add(node);
        }
        return kept;
    }

    /** OrderOverviewBean: sums, finish rate = finished/total and timely rate = timely/finished, in percent. */
    private static JsonObject orderOverview(List<JsonObject> orders) {
        int finished = count(orders, is("statusCode", "5"));
        int timely = count(orders, is("statusCode", "5").and(flag("timely")));
        JsonObject bean = new JsonObject();
        bean.addProperty("workOrderSum", orders.size());
        bean.addProperty("finishSum", finished);
        bean.addProperty("timelyFinishSum", timely);
        bean.addProperty("finishRate", rate(finished, orders.size()));
        bean.addProperty("timelyFinishRate", rate(timely, finished));
        return bean;
    }

    /**
     * XunjianOverviewBean. typeTag "01": the inspections of the project (or all the user's
     * projects) due in the period; "02": the user's own.
     */
    private static Object patrolStatistics(Backend backend, Backend.Call call) {
        Predicate<JsonObject> which = "02".equals(call.param("typeTag")) ? is("assigneeId", userId(call))
                : inProjects(backend, call, call.param("projectId"))
                        .and(within("taskDaysAgo", call.param("taskStartTime"), call.param("taskEndTime")));
        List<JsonObject> tasks = select(backend.list("inspections"), which);
        int done = count(tasks, flag("done"));
        int overdue = count(tasks, flag("overdue"));
        JsonObject bean = new JsonObject();
        bean.addProperty("taskSum", tasks.size());
        bean.addProperty("taskCompleteSum", done);
        bean.addProperty("taskOverdueSum", overdue);
        bean.addProperty("taskCompletion", rate(done, tasks.size()) + "%");
        bean.addProperty("taskOverdueCompletion", rate(overdue, tasks.size()) + "%");
        return bean.toString();
    }

    /** [PendingOrderBean]: the signed-in user's orders per pending status. */
    private static Object pendingCount(Backend backend, Backend.Call call) {
        List<JsonObject> mine = select(backend.list("orders"), is("handlerId", userId(call)));
        List<JsonObject> list = new ArrayList<>();
        for (String[] status : PENDING_STATUSES) {
            JsonObject bean = new JsonObject();
            bean.addProperty("statusCode", status[0]);
            bean.addProperty("statusName", status[1]);
            bean.addProperty("orderCount", count(mine, is("statusCode", status[0])));
            list.add(bean);
        }
        return list;
    }

    /** AbnormalOrderNumBean: the user's orders in hand ("3") that are overdue, or suspended. */
    private static Object abnormalOrders(Backend backend, Backend.Call call) {
        List<JsonObject> inHand = select(backend.list("orders"), is("handlerId", userId(call)).and(is("statusCode", "3")));
        JsonObject bean = new JsonObject();
        bean.addProperty("processingAreNum", count(inHand, flag("overdue")));
        bean.addProperty("suspendCount", count(inHand, flag("suspended")));
        bean.addProperty("abnormalCloseSize", count(inHand, flag("overdue").and(flag("suspended"))));
        return bean;
    }

    /** {taskType: OrderBean}: the user's open inspection tasks per type, keyed as the module URLs. */
    static Object myTaskCounts(Backend backend, Backend.Call call) {
        Map<String, JsonObject> counts = new LinkedHashMap<>();
        for (JsonObject task : select(backend.list("inspections"), is("assigneeId", userId(call)).and(flag("done").negate()))) {
            JsonObject bean = counts.computeIfAbsent(task.get("taskType").getAsString(), k -> countBean(0, true));
            bean.addProperty("count", bean.get("count").getAsInt() + 1);
        }
        JsonObject answer = new JsonObject();
        counts.forEach(answer::add);
        return answer.toString();
    }

    static JsonObject countBean(int count, boolean countType) {
        JsonObject bean = new JsonObject();
        bean.addProperty("count", count);
        bean.addProperty("isCountType", countType);
        return bean;
    }

    /**
     * ChargeRateBean for the project (or all the user's projects) over this week ("1"), month
     * ("2") or quarter ("3"): amounts billed in the period, actual rate = received/receivable,
     * target rate = the projects' mean "chargeTargetRate".
     */
    private static Object chargeRate(Backend backend, Backend.Call call) {
        LocalDate today = LocalDate.now();
        LocalDate first;
        LocalDate last;
        switch (String.valueOf(call.param("mode"))) {
            case "1":
                first = today.with(DayOfWeek.MONDAY);
                last = first.plusDays(6);
                break;
            case "2":
                first = today.withDayOfMonth(1);
                last = today.with(TemporalAdjusters.lastDayOfMonth());
                break;
            case "3":
                first = today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
                last = first.plusMonths(2).with(TemporalAdjusters.lastDayOfMonth());
                break;
            default:
                throw new Backend.Refusal(500, "mode错误");
        }
        Predicate<JsonObject> projects = inProjects(backend, call, call.param("projectId"));
        List<JsonObject> bills = select(backend.list("charges"), projects.and(within("billDaysAgo",
                first + " 00:00:00", last + " 23:59:59")));
        double receivable = bills.stream().mapToDouble(b -> b.get("receivable").getAsDouble()).sum();
        double received = bills.stream().mapToDouble(b -> b.get("received").getAsDouble()).sum();
        double target = select(backend.list("projects"), projects).stream()
                .mapToDouble(p -> p.get("chargeTargetRate").getAsDouble()).average().orElse(0);
        JsonObject bean = new JsonObject();
        bean.addProperty("targetRate", round(target) + "%");
        bean.addProperty("actualRate", rate(received, receivable) + "%");
        bean.addProperty("receivableAmount", String.format("%.2f", receivable));
        bean.addProperty("receivedAmount", String.format("%.2f", received));
        return bean.toString();
    }

    /**
     * RegisterUserInfoBean for the projects named: houses and checked-in houses of the projects,
     * owners certified in the period (bound) and those of them active, each also as a share of
     * the houses.
     */
    private static Object houseAuth(Backend backend, Backend.Call call) {
        List<String> ids = strings(call.body.getAsJsonArray("projectIds"));
        Predicate<JsonObject> named = o -> ids.contains(o.get("projectId").getAsString());
        List<JsonObject> projects = select(backend.list("projects"), named);
        int houses = projects.stream().mapToInt(p -> p.get("houses").getAsInt()).sum();
        List<JsonObject> bound = select(backend.list("houseAuth"), named.and(within("certifiedDaysAgo",
                call.param("certificationTimeStart"), call.param("certificationTimeEnd"))));
        int active = count(bound, flag("active"));
        JsonObject bean = new JsonObject();
        bean.addProperty("housePropertyTotal", houses);
        bean.addProperty("checkedInTotal", projects.stream().mapToInt(p -> p.get("checkedIn").getAsInt()).sum());
        bean.addProperty("activeUserSum", active);
        bean.addProperty("activeUserSumPercentage", rate(active, houses) + "%");
        bean.addProperty("bindingSum", bound.size());
        bean.addProperty("bindingSumPercentage", rate(bound.size(), houses) + "%");
        return bean.toString();
    }

    static String userId(Backend.Call call) {
        return call.user.get("sysUserId").getAsString();
    }

    /** The project named, or with none named every project of the user's projectList. */
    static Predicate<JsonObject> inProjects(Backend backend, Backend.Call call, String projectId) {
        List<String> ids = new ArrayList<>();
        if (projectId == null || projectId.isEmpty()) {
            for (JsonElement p : call.user.getAsJsonArray("projectList")) {
                ids.add(p.getAsJsonObject().get("projectId").getAsString());
            }
        } else {
            ids.add(projectId);
        }
        return o -> ids.contains(o.get("projectId").getAsString());
    }

    /** The day "daysAgo" days before today at 09:00 lies within start..end (a missing bound is open). */
    static Predicate<JsonObject> within(String daysAgoField, String start, String end) {
        return o -> {
            LocalDateTime time = LocalDate.now().minusDays(o.get(daysAgoField).getAsInt()).atTime(9, 0);
            return (start == null || !time.isBefore(LocalDateTime.parse(start, TIME)))
                    && (end == null || !time.isAfter(LocalDateTime.parse(end, TIME)));
        };
    }

    static Predicate<JsonObject> is(String field, String value) {
        return o -> o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value);
    }

    static Predicate<JsonObject> flag(String field) {
        return o -> o.has(field) && o.get(field).getAsBoolean();
    }

    static List<JsonObject> select(JsonArray list, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            if (which.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static int count(List<JsonObject> list, Predicate<JsonObject> which) {
        return (int) list.stream().filter(which).count();
    }

    /** part/whole in percent to two places, 0 when whole is 0. */
    static double rate(double part, double whole) {
        return whole == 0 ? 0 : round(part * 100 / whole);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) out.add(e.getAsString());
        }
        return out;
    }
}
