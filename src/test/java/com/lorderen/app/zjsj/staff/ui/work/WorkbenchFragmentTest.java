/*
 * Tests the Workbench tab by comparing the text of the menu grid with what the test backend's own
 * data predicts. ask() posts an empty JSON body as the signed-in user and returns the parsed
 * "data" field. counts() merges two count endpoints. serverData() reaches the backend's live data
 * by reflection so a test can change it on the server side. expected() turns the resources and the
 * counts into the exact newline-joined text the groups must show. workbench() waits for the Home
 * page to settle before switching tabs, and the tall screen qualifier lets every group's nested
 * list bind its rows.
 */
package com.lorderen.app.zjsj.staff.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.Common;
import com.lorderen.app.zjsj.staff.MainActivity;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.h5.H5Activity;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.Backend;

/** The Workbench tab against the backend stand-in (on a screen tall enough for all groups). */
@Config(qualifiers = "h1600dp")
public class WorkbenchFragmentTest extends AppTest {

    /** Asks the stand-in, as the signed-in user, what it answers this call with (its "data" parsed). */
    private static JsonObject ask(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("staff.baseUrl") + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", "Bearer " + UserUtils.getAuthToken());
            try (OutputStream out = c.getOutputStream()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The reply's "data" is itself a JSON string, so it is parsed a second time into an
            // object.
            return JsonParser.parseString(answer.get("data").getAsString()).getAsJsonObject();
        } catch (Exception e) {
            // Any network or parse failure becomes an AssertionError, so the calling test fails
            // with the cause attached.
            throw new AssertionError(e);
        }
    }

    /** The stand-in's data (held in its package), for a test that changes it on the server side. */
    private static JsonObject serverData() throws ReflectiveOperationException {
        Field data = Backend.class.getDeclaredField("data");
        data.setAccessible(true);
        // Returns the backend's own object rather than a copy, so edits change the backend's next
        // answers; a test that edits it must restore it.
        return (JsonObject) data.get(backend);
    }

    /**
     * Signs in and, once the Home page's first rounds have ended (a permission reload from Home
     * rebuilds the workbench menus without their counts), opens the Workbench tab.
     */
    private static MainActivity workbench(String user, String password) {
        MainActivity main = signIn(user, password);
        TextView time = main.findViewById(R.id.tv_time);
        SmartRefreshLayout homeRefresh = main.findViewById(R.id.refreshLayout);
        waitFor(() -> {
            // Each poll idles the looper for half a second, then requires tv_time to have text and
            // the Home refresh layout to be back in the None state.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return time.length() > 0 && homeRefresh.getState() == RefreshState.None;
        });
        ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1).performClick();
        waitFor(() -> true);
        return main;
    }

    private static String shownCounts(MainActivity main) {
        return texts(main.findViewById(R.id.rv_menus));
    }

    /** What the groups show: each group's name, then per module its number badge (count type, above 0) and name. */
    private static String expected(JsonObject resources, JsonObject counts) {
        StringBuilder out = new StringBuilder();
        // Walks worktable groups in order; each module's counts entry is looked up under its
        // resourceUrl, and a missing entry means no number.
        for (JsonElement g : resources.getAsJsonArray("worktable")) {
            out.append(g.getAsJsonObject().get("resourceName").getAsString()).append('\n');
            for (JsonElement m : g.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject count = counts.getAsJsonObject(m.getAsJsonObject().get("resourceUrl").getAsString());
                // A number line is written only for a count-type entry above zero. For example,
                // group "G" with a module of count 3 gives "G\n3\nName\n"; with count 0, or a
                // non-count type, it gives just "G\nName\n".
                if (count != null && count.get("isCountType").getAsBoolean() && count.get("count").getAsInt() > 0) {
                    out.append(count.get("count").getAsInt()).append('\n');
                }
                out.append(m.getAsJsonObject().get("resourceName").getAsString()).append('\n');
            }
        }
        return out.toString();
    }

    private static JsonObject counts() {
        JsonObject counts = ask("/cscec-work-order-center/admin/pendingOrder/getToOrderByUser");
        // The second reply's keys are copied onto the first, replacing any entry that has the same
        // key.
        ask("/cscec-lorderen/zparking/statement/myTaskCounts").entrySet().forEach(e -> counts.add(e.getKey(), e.getValue()));
        return counts;
    }

    private static View module(MainActivity main, int group, int position) {
        RecyclerView groups = main.findViewById(R.id.rv_menus);
        // Groups and modules are nested RecyclerViews, so the module view comes from the inner
        // list of the group's view holder; both must already be laid out.
        RecyclerView modules = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.rv_menu);
        return modules.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Groups and modules with the counts of both requests; the badge dot on the tab. */
    @Test
    public void modulesShowTheirCounts() throws Exception {
        MainActivity main = workbench("zhangsan", "123456");
        JsonObject counts = counts();
        String expected = expected(serverData().getAsJsonObject("resources"), counts);
        // Polls until the grid's text matches the prediction built from the backend's current data
        // and counts.
        waitFor(() -> shownCounts(main).equals(expected));
        // task_pool is not of the count type: a dot instead of its number.
        assertTrue(counts.getAsJsonObject("task_pool").get("count").getAsInt() > 0);
        assertTrue(module(main, 0, 2).findViewById(R.id.tv_dot).isShown());
        assertFalse(module(main, 0, 1).findViewById(R.id.tv_dot).isShown());
        View tab = ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1);
        // The tab's badge is the second child of the tab's first child view, and it must be
        // visible.
        assertTrue(((ViewGroup) ((ViewGroup) tab).getChildAt(0)).getChildAt(1).isShown());
    }

    /** Pull to refresh fetches the permissions, then the counts, as the server has them now. */
    @Test
    public void pullToRefreshReloadsPermissionsThenCounts() throws Exception {
        MainActivity main = workbench("zhangsan", "123456");
        JsonObject data = serverData();
        // The first state must be on screen before the data changes, so the later match can only
        // come from the refresh.
        waitFor(() -> shownCounts(main).equals(expected(data.getAsJsonObject("resources"), counts())));
        // A deep copy is kept so the finally block can put back the original resources and orders
        // for the other tests.
        JsonObject saved = data.deepCopy();
        try {
            // Removes the fourth module of the first group; the assertion below confirms its name
            // is then absent from the expected text.
            data.getAsJsonObject("resources").getAsJsonArray("worktable").get(0).getAsJsonObject()
                    .getAsJsonArray("children").remove(3);
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "o-new");
            order.addProperty("projectId", "p1");
            order.addProperty("handlerId", "1001");
            order.addProperty("statusCode", "2");
            order.addProperty("statusName", "待接单");
            order.addProperty("createdDaysAgo", 0);
            // A new order is added so a count changes too; expected() is recomputed from the
            // backend's answers after the edit, so the screen must show both changes.
            data.getAsJsonArray("orders").add(order);
            String expected = expected(data.getAsJsonObject("resources"), counts());
            assertFalse(expected.contains("所有工单"));
            ((SmartRefreshLayout) main.findViewById(R.id.srl_menus)).autoRefresh();
            waitFor(() -> shownCounts(main).equals(expected));
        } finally {
            for (String key : new String[]{"resources", "orders"}) data.add(key, saved.get(key));
        }
    }

    /** A permission set without a "worktable" entry shows the empty view. */
    @Test
    public void noWorktableShowsTheEmptyView() {
        MainActivity main = workbench("lisi", "654321");
        // lisi's permissions have no worktable entry, so the grid shows only the empty-view text.
        waitFor(() -> shownCounts(main).equals("暂无数据\n"));
    }

    /** A module opens its H5 page with the common parameters. */
    @Test
    public void moduleOpensItsPage() throws Exception {
        MainActivity main = workbench("zhangsan", "123456");
        waitFor(() -> shownCounts(main).contains("综合巡检"));
        module(main, 0, 1).performClick();
        Intent intent = nextStarted(main);
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        // The first group's second module opens the my-order page with the common parameters
        // appended, matched exactly.
        assertEquals(Common.CommonUrl.H5_MY_ORDER_URL + Common.getCommonParams(), intent.getStringExtra(H5Activity.KEY_URL));
        module(main, 1, 0).performClick();
        // The second group's first module must open the inspection URL built by getCommonUrl.
        assertEquals(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_XUNJIAN_COMPREHENSIVE_URL), nextStarted(main).getStringExtra(H5Activity.KEY_URL));
    }
}
