/*
 * Answers the workbench order count call by reusing HomeCalls' predicates and count beans over the
 * backend's orders.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.List;

/** The backend stand-in's part for the workbench count calls of API_HOME. */
class WorkCalls {

    static void register(Backend backend) {
        // The inspection workbench count is the home page's myTaskCounts (the same call).
        backend.signedIn.put("/cscec-work-order-center/admin/pendingOrder/getToOrderByUser", call -> orderCounts(backend, call));
    }

    /**
     * {module resource URL: OrderBean}: "my_order" counts the user's orders not finished yet
     * (shown as a number), "task_pool" the orders of the user's projects waiting for a handler
     * (status "1" with none, shown as a dot).
     */
    private static Object orderCounts(Backend backend, Backend.Call call) {
        List<JsonObject> orders = HomeCalls.select(backend.list("orders"), o -> true);
        JsonObject answer = new JsonObject();
        answer.add("my_order", HomeCalls.countBean(HomeCalls.count(orders,
                HomeCalls.is("handlerId", HomeCalls.userId(call)).and(HomeCalls.is("statusCode", "5").negate())), true));
        answer.add("task_pool", HomeCalls.countBean(HomeCalls.count(orders,
                HomeCalls.inProjects(backend, call, null).and(HomeCalls.is("statusCode", "1"))
                        .and(o -> o.get("handlerId") == null || o.get("handlerId").isJsonNull())), false));
        return answer.toString();
    }
}
