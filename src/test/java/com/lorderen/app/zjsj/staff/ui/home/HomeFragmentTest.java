/*
 * Checks HomeFragment inside MainActivity against the test backend. ask posts to that backend with
 * the stored token, and the expected figures are built from its answers and then compared with
 * what the Home views show. round and settled wait until a loading round has stamped its time,
 * closed its refresh header and cleared the fragment's isLoading flag, so each round must settle
 * before the next one starts. The tests cover choosing a period and a project, sections hidden by
 * the "home" permissions, rounds whose calls all fail, the pending counts and their tabs, answers
 * that arrive in reverse order, and the scan entry. circle, tiles and wan rebuild the texts the
 * views should render.
 */
package com.lorderen.app.zjsj.staff.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.lorderen.app.zjsj.staff.utils.DateTimeUtils;
import com.lorderen.app.zjsj.staff.utils.StringUtil;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.lorderen.app.zjsj.staff.widget.scanqrcode.ScanQrCodeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.io.OutputStream;
import java.time.Duration;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The Home page's project and pending overviews against the backend stand-in. */
public class HomeFragmentTest extends AppTest {

    /** Asks the stand-in, as the signed-in user, what it answers this call with (its "data"). */
    static JsonElement ask(String path, JsonObject body) {
        try {
            // The base URL comes from the staff.baseUrl system property and is read on every call,
            // so a backend restarted on the same port is reached again.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("staff.baseUrl") + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // Sends the token UserUtils holds, so the answers are the ones the signed-in user
            // gets.
            c.setRequestProperty("Authorization", "Bearer " + UserUtils.getAuthToken());
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonElement data = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("data");
            // When "data" is a JSON string, it is parsed a second time, so callers always get an
            // object or an array; for example "data":"{\"a\":1}" becomes {"a":1}.
            return data.isJsonPrimitive() ? JsonParser.parseString(data.getAsString()) : data;
        } catch (Exception e) {
            // Any network or parse failure fails the test that asked.
            throw new AssertionError(e);
        }
    }

    /** Asserts the view comes to show these texts (its answer may still be on its way). */
    private static void assertShows(String expected, View view) {
        try {
            // If waitFor times out, it throws AssertionError; assertEquals then reruns the
            // comparison, so the failure shows the expected and actual texts.
            waitFor(() -> expected.equals(texts(view)));
        } catch (AssertionError timedOut) {
            assertEquals(expected, texts(view));
        }
    }

    private static JsonObject body(String... pairs) {
        JsonObject body = new JsonObject();
        // The pairs alternate key and value; a null value, as projectId for all projects, is added
        // as JSON null.
        for (int i = 0; i < pairs.length; i += 2) body.addProperty(pairs[i], pairs[i + 1]);
        return body;
    }

    /**
     * Runs the action and waits until the Home page's loading round has ended (it stamps the time)
     * and its refresh header has closed (a header still open refuses the next round).
     */
    private static void round(MainActivity main, Runnable action) {
        TextView time = main.findViewById(R.id.tv_time);
        // Clearing the time stamp first lets settled tell this round's stamp apart from the
        // previous one.
        time.setText("");
        action.run();
        settled(main);
    }

    private static void settled(MainActivity main) {
        TextView time = main.findViewById(R.id.tv_time);
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // Finds the HomeFragment among MainActivity's fragments; get throws if there is none.
        HomeFragment fragment = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        // The header closes by a delayed animation: the main looper's clock is moved on for it.
        // The start's first round runs without the header, so the page's own flag is read too.
        waitFor(() -> {
            // Every poll moves the main looper's clock on by 500 ms, so the header's delayed close
            // gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // isLoading is private, so it is read by reflection through field.
            return time.length() > 0 && refresh.getState() == RefreshState.None && !(boolean) field(fragment, "isLoading");
        });
    }

    /** Signs in; the Home page's first rounds (its start loads, then its first period tab refreshes) have ended. */
    private static MainActivity home(String user, String password) {
        MainActivity main = signIn(user, password);
        // The page applies the "home" permissions in the same main-thread task that stores them.
        waitFor(() -> !app().getPermission("home").isEmpty());
        settled(main);
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String circle(String percent, String title, String label1, int value1, String label2, int value2) {
        // Rounds the percent and lists the six lines the circle view shows; for example "66.67%"
        // with 12 of 18 gives "67%\n完成率\n完成总量：\n12\n任务总量：\n18\n".
        return Math.round(StringUtil.parseFloat(percent.replace("%", ""))) + "%\n" + title + "\n" + label1 + "\n" + value1 + "\n" + label2 + "\n" + value2 + "\n";
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not at its superclasses.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String wan(String amount) {
        // Divides the amount by 10000 before formatMoney and appends the unit, so "123456" is
        // formatted from 12.3456.
        return StringUtil.formatMoney(StringUtil.parseFloat(amount) / 10000 + "") + "万";
    }

    /** The overview shows the stand-in's figures for this project (null: all) and period. */
    private static void assertOverview(MainActivity main, String projectId, String start, String end, String mode, String... projectIds) {
        // The same period bounds the page sent are posted here, so the backend's answer matches
        // the one the view received.
        JsonObject order = ask("/cscec-work-order-center/admin/statement/app/queryAppIndex",
                body("projectId", projectId, "creatStartTime", start, "creatEndTime", end)).getAsJsonObject();
        assertShows(circle(order.get("finishRate").getAsString(), "完成率", "完成总量：", order.get("finishSum").getAsInt(), "任务总量：", order.get("workOrderSum").getAsInt()), main.findViewById(R.id.view_order_finish));
        assertShows(circle(order.get("timelyFinishRate").getAsString(), "及时率", "及时完成：", order.get("timelyFinishSum").getAsInt(), "完成总量：", order.get("finishSum").getAsInt()), main.findViewById(R.id.view_order_timely));
        JsonObject patrol = ask("/cscec-lorderen/zparking/statement/patrolStatistics",
                body("projectId", projectId, "taskStartTime", start, "taskEndTime", end, "typeTag", "01")).getAsJsonObject();
        assertShows(circle(patrol.get("taskCompletion").getAsString(), "完成率", "完成总量：", patrol.get("taskCompleteSum").getAsInt(), "任务总量：", patrol.get("taskSum").getAsInt()), main.findViewById(R.id.view_xunjian_finish));
        assertShows(circle(patrol.get("taskOverdueCompletion").getAsString(), "过期率", "过期总数：", patrol.get("taskOverdueSum").getAsInt(), "任务总量：", patrol.get("taskSum").getAsInt()), main.findViewById(R.id.view_xunjian_timely));
        // The tests pass mode "1", "2" and "3" for week, month and quarter.
        JsonObject charge = ask("/cscec-charge-report/admin/employee/projectChargeRate", body("projectId", projectId, "mode", mode)).getAsJsonObject();
        assertEquals(charge.get("targetRate").getAsString(), text(main, R.id.tv_charge_target_rate));
        assertEquals(wan(charge.get("receivableAmount").getAsString()), text(main, R.id.tv_charge_receivable_amount));
        View received = main.findViewById(R.id.tv_charge_received_rate);
        // The received-rate view keeps its amount in textContent and its fraction in precent, so
        // both are read by reflection.
        assertEquals(wan(charge.get("receivedAmount").getAsString()), field(received, "textContent"));
        // The percent string becomes a fraction, for example "45.5%" becomes 0.455, and it is
        // compared within 0.0001.
        float actual = StringUtil.parseFloat(charge.get("actualRate").getAsString().replace("%", "")) / 100;
        assertEquals(actual, (float) field(received, "precent"), 0.0001f);
        assertEquals(actual, (float) field(main.findViewById(R.id.tv_charge_rate), "precent"), 0.0001f);
        JsonObject request = body("certificationTimeStart", start, "certificationTimeEnd", end);
        JsonArray ids = new JsonArray();
        for (String id : projectIds) ids.add(id);
        request.add("projectIds", ids);
        // projectIds lists the projects in scope: p1 and p2 for all projects, or just the chosen
        // one.
        JsonObject users = ask("/cscec-user-center/admin/houseAuth/sumPercentage", request).getAsJsonObject();
        assertEquals(users.get("housePropertyTotal").getAsString(), text(main, R.id.tv_room_count));
        assertEquals(users.get("checkedInTotal").getAsString(), text(main, R.id.tv_check_in_count));
        assertShows("活跃用户数\n" + users.get("activeUserSum").getAsInt() + "\n绑定用户数\n" + users.get("bindingSum").getAsInt() + "\n", main.findViewById(R.id.view_user));
    }

    private static PopupWindow chooseProject(MainActivity main) {
        main.findViewById(R.id.tv_location).performClick();
        waitFor(() -> true);
        return shadowOf(app()).getLatestPopupWindow();
    }

    private static void pick(PopupWindow popup, int list, int position) {
        ListView view = popup.getContentView().findViewById(list);
        // Clicks the item through the list with a freshly built row view, using its position as
        // the id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /** Week, month and quarter, then one project and all projects again. */
    @Test
    public void projectOverviewByPeriodAndProject() {
        MainActivity main = home("zhangsan", "123456");
        // zhangsan's permissions show both overview tabs, so the single-tab title is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_tab).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_tab_single).getVisibility());
        for (int id : new int[]{R.id.view_project_order, R.id.view_project_xunjian, R.id.view_project_charge, R.id.view_project_user}) {
            assertTrue(main.findViewById(id).isShown());
        }
        // The first round covers the current week, from getWeekOne at 00:00:00 to getWeekSeven at
        // 23:59:59.
        String week0 = DateTimeUtils.getWeekOne() + " 00:00:00", week1 = DateTimeUtils.getWeekSeven() + " 23:59:59";
        assertOverview(main, null, week0, week1, "1", "p1", "p2");

        ViewGroup periods = main.findViewById(R.id.view_home_tab);
        // Child 1 of the period tabs is the month; child 2 is the quarter.
        round(main, () -> periods.getChildAt(1).performClick());
        String month0 = DateTimeUtils.getMonthFirstDay() + " 00:00:00", month1 = DateTimeUtils.getMonthLastDay() + " 23:59:59";
        assertOverview(main, null, month0, month1, "2", "p1", "p2");

        round(main, () -> periods.getChildAt(2).performClick());
        String quarter0 = DateTimeUtils.getQuarterFirstDay() + " 00:00:00", quarter1 = DateTimeUtils.getQuarterLastDay() + " 23:59:59";
        assertOverview(main, null, quarter0, quarter1, "3", "p1", "p2");

        // A choice made while a round is loading is refused.
        PopupWindow early = chooseProject(main);
        round(main, () -> {
            SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
            periods.getChildAt(2).performClick();
            // Only up to the round's start: its answers are still queued.
            while (refresh.getState() != RefreshState.Refreshing) shadowOf(Looper.getMainLooper()).runOneTask();
            pick(early, R.id.listView, 1);
            assertEquals("数据还未加载完毕，请稍等", lastToast());
            assertEquals("所有项目", text(main, R.id.tv_location));
        });

        PopupWindow popup = chooseProject(main);
        // List position 1 is project p2, whose name becomes the location label, and the overview
        // then covers p2 alone.
        round(main, () -> pick(popup, R.id.listView, 1));
        assertEquals("西湖名苑", text(main, R.id.tv_location));
        assertOverview(main, "p2", quarter0, quarter1, "3", "p2");

        PopupWindow again = chooseProject(main);
        // Position 0 of the second list goes back to all projects.
        round(main, () -> pick(again, R.id.listView2, 0));
        assertEquals("所有项目", text(main, R.id.tv_location));
        assertOverview(main, null, quarter0, quarter1, "3", "p1", "p2");
    }

    /** lisi's "home" permissions hold the project overview without its charge part, and no pending overview. */
    @Test
    public void sectionsFollowHomePermissions() {
        MainActivity main = home("lisi", "654321");
        // lisi sees only the project overview, so the single tab carries its title.
        assertEquals("项目总览", text(main, R.id.view_tab_single));
        assertTrue(main.findViewById(R.id.view_tab_single).isShown());
        assertTrue(main.findViewById(R.id.view_project).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.view_pending).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_project_charge).getVisibility());
        for (int id : new int[]{R.id.view_project_order, R.id.view_project_xunjian, R.id.view_project_user}) {
            assertTrue(main.findViewById(id).isShown());
        }
        // lisi's scope is only p2.
        assertOverview(main, null, DateTimeUtils.getWeekOne() + " 00:00:00", DateTimeUtils.getWeekSeven() + " 23:59:59", "1", "p2");
    }

    /** A round whose calls all fail, or that starts offline, still ends (onLoadFailure counts them), so the next round loads. */
    @Test
    public void failedCallsEndTheRound() throws Exception {
        MainActivity main = home("zhangsan", "123456");
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the round starts offline; the network is restored in finally
        // even if the round never settles.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            round(main, () -> ((ViewGroup) main.findViewById(R.id.view_home_tab)).getChildAt(1).performClick());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
        // The port is kept so that the backend can restart where the app still points.
        int port = new URL(System.getProperty("staff.baseUrl")).getPort();
        backend.stop();
        ViewGroup periods = main.findViewById(R.id.view_home_tab);
        try {
            // Ten failed calls end the round: it stamps its time, and the next one can start.
            round(main, () -> periods.getChildAt(1).performClick());
        } finally {
            backend.start(port);
        }
        // A round after the backend is back must load the full figures, which shows that the
        // failed rounds left nothing stuck.
        round(main, () -> periods.getChildAt(2).performClick());
        assertOverview(main, null, DateTimeUtils.getQuarterFirstDay() + " 00:00:00", DateTimeUtils.getQuarterLastDay() + " 23:59:59", "3", "p1", "p2");
    }

    private static String tiles(JsonArray pending, String overdueOrSuspend, JsonObject abnormal) {
        StringBuilder out = new StringBuilder();
        for (JsonElement e : pending) {
            JsonObject item = e.getAsJsonObject();
            int count = item.get("orderCount").getAsInt();
            // Under the overdue or suspended tab, only the tile whose statusCode is "3" carries
            // the abnormal count, and every other tile shows 0; for example, with processingAreNum
            // 2, a status-2 tile reads 0 and a status-3 tile reads 2.
            if (overdueOrSuspend != null) count = "3".equals(item.get("statusCode").getAsString()) ? abnormal.get(overdueOrSuspend).getAsInt() : 0;
            out.append(count).append('\n').append(item.get("statusName").getAsString()).append('\n');
        }
        return out.toString();
    }

    private static void tapTile(MainActivity main, int list, int position) {
        RecyclerView rv = main.findViewById(list);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String opened(MainActivity main) {
        Intent intent = nextStarted(main);
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(H5Activity.KEY_URL);
    }

    private static int count(JsonObject counts, String key) {
        // A task type missing from the answer counts as 0.
        return counts.has(key) ? counts.getAsJsonObject(key).get("count").getAsInt() : 0;
    }

    /** Counts by status with the all / overdue / suspended tabs, inspection counts, taps open the H5 lists. */
    @Test
    public void pendingOverview() {
        MainActivity main = home("zhangsan", "123456");
        main.findViewById(R.id.view_tab_pending).performClick();
        waitFor(() -> main.findViewById(R.id.rv_pending_task).isShown());
        JsonArray pending = ask("/cscec-work-order-center/admin/pendingOrder/app/count", new JsonObject()).getAsJsonArray();
        JsonObject abnormal = ask("/cscec-work-order-center/admin/pendingOrder/app/abnormalWorkOrder", new JsonObject()).getAsJsonObject();
        int total = 0;
        // The all tab shows the sum of orderCount over every status.
        for (JsonElement e : pending) total += e.getAsJsonObject().get("orderCount").getAsInt();
        ViewGroup tabs = main.findViewById(R.id.view_order_status);
        assertShows("全部·" + total + "\n处理超期·" + abnormal.get("processingAreNum").getAsInt() + "\n挂单·" + abnormal.get("suspendCount").getAsInt() + "\n", tabs);
        assertShows(tiles(pending, null, null), main.findViewById(R.id.rv_pending_task));

        JsonObject mine = ask("/cscec-work-order-center/admin/statement/app/queryAppIndex/singleUser", new JsonObject()).getAsJsonObject();
        assertShows(circle(mine.get("finishRate").getAsString(), "完成率", "完成总量：", mine.get("finishSum").getAsInt(), "任务总量：", mine.get("workOrderSum").getAsInt()), main.findViewById(R.id.view_order_pending_finish));
        JsonObject patrol = ask("/cscec-lorderen/zparking/statement/patrolStatistics", body("typeTag", "02")).getAsJsonObject();
        assertShows(circle(patrol.get("taskOverdueCompletion").getAsString(), "过期率", "过期总数：", patrol.get("taskOverdueSum").getAsInt(), "任务总量：", patrol.get("taskSum").getAsInt()), main.findViewById(R.id.view_xunjian_pending_timely));
        // Tiles the "home" permissions name: 设备维保, 分配整改单, 品质审核 and 品质提升 are not among them.
        JsonObject tasks = ask("/cscec-lorderen/zparking/statement/myTaskCounts", new JsonObject()).getAsJsonObject();
        assertShows(count(tasks, "comprehensive_inspection") + "\n综合巡检\n" + count(tasks, "inspection_task") + "\n设备巡检\n", main.findViewById(R.id.rv_xunjian));
        assertShows(count(tasks, "quality_rectification") + "\n品质整改\n" + count(tasks, "quality_check") + "\n品质检查\n", main.findViewById(R.id.rv_pinzhi));

        tapTile(main, R.id.rv_pending_task, 1);
        // Under the all tab, the tile at position 1 opens the order list filtered by statusCode=2.
        assertEquals(Common.CommonUrl.H5_MY_ORDER_URL + Common.getCommonParams() + "&statusCode=2", opened(main));

        tabs.getChildAt(1).performClick();
        waitFor(() -> true);
        assertShows(tiles(pending, "processingAreNum", abnormal), main.findViewById(R.id.rv_pending_task));
        tapTile(main, R.id.rv_pending_task, 2);
        // Under the overdue tab, the tile at position 2 opens the list with statusCode=3.
        assertEquals(Common.CommonUrl.H5_MY_ORDER_URL + Common.getCommonParams() + "&statusCode=3", opened(main));

        tabs.getChildAt(2).performClick();
        waitFor(() -> true);
        assertShows(tiles(pending, "suspendCount", abnormal), main.findViewById(R.id.rv_pending_task));
        tapTile(main, R.id.rv_pending_task, 2);
        // Under the suspended tab, the same position opens a different list with no status code.
        assertEquals(Common.CommonUrl.H5_REST_ORDER_URL + Common.getCommonParams(), opened(main));

        tapTile(main, R.id.rv_xunjian, 1);
        // Tile 1 of rv_xunjian opens the inspection task list with patrolType=02.
        assertEquals(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_XUNJIAN_TASK_URL, Common.getCommonParams() + "&patrolType=02"), opened(main));
    }

    /**
     * The status tabs take taps when the pending counts failed to load, and after new
     * permissions leave fewer tabs than the one selected.
     */
    @Test
    public void statusTabsWithoutCountsOrWithFewerTabs() throws Exception {
        // The backend's data object is changed in place, and reload in finally restores it for the
        // other tests.
        JsonObject data = (JsonObject) field(backend, "data");
        data.remove("orders"); // the pending and abnormal counts fail
        try {
            MainActivity main = home("zhangsan", "123456");
            main.findViewById(R.id.view_tab_pending).performClick();
            ViewGroup tabs = main.findViewById(R.id.view_order_status);
            // With the counts failing, every tab shows 0.
            assertShows("全部·0\n处理超期·0\n挂单·0\n", tabs);
            tabs.getChildAt(2).performClick();
            // Selecting the third tab with no counts leaves the list empty rather than failing.
            assertEquals("", texts(main.findViewById(R.id.rv_pending_task)));

            JsonArray denied = new JsonArray();
            denied.add("pending_overdue");
            denied.add("pending_suspend");
            // Denying two resources to the first user removes two tabs on the next round, while
            // the tab at index 2 is still selected.
            data.getAsJsonArray("users").get(0).getAsJsonObject().add("deniedResources", denied);
            round(main, () -> ((ViewGroup) main.findViewById(R.id.view_home_tab)).getChildAt(1).performClick());
            assertShows("全部·0\n", tabs);
            tabs.getChildAt(0).performClick();
            // Tapping the one remaining tab selects it, and its label with the count is read back.
            assertEquals("全部·0", ((HomeTabView) tabs).getTabSelectItem());
        } finally {
            backend.reload();
        }
    }

    /**
     * Tiles the permissions leave out (zhangsan's 设备维保) leave the screen even when they were
     * drawn before the round's last answer: the calls are answered in reverse order, each drawn.
     */
    @Test
    public void tilesLeftOutByPermissionsLeaveTheScreen() {
        MainActivity main = home("zhangsan", "123456");
        main.findViewById(R.id.view_tab_pending).performClick();
        List<Runnable> calls = new ArrayList<>();
        // The IO scheduler now only collects tasks, so none of the round's calls runs until the
        // test runs it.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(calls::add));
        try {
            ((ViewGroup) main.findViewById(R.id.view_home_tab)).getChildAt(1).performClick();
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The round makes ten IO calls; the looper's clock is moved on while waiting so
                // the round can queue all of them.
                return calls.size() == 10;
            });
            // Reversed so that the round's last call is answered first.
            Collections.reverse(calls);
            for (Runnable call : calls) {
                call.run();
                waitFor(() -> true);
                // Each answer is drawn before the next call runs.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        } finally {
            // Reset in finally so that later tests get the real IO scheduler back.
            RxJavaPlugins.reset();
        }
        settled(main);
        JsonObject tasks = ask("/cscec-lorderen/zparking/statement/myTaskCounts", new JsonObject()).getAsJsonObject();
        // Only the two permitted tiles remain, even though the left-out tile could have been drawn
        // by an earlier answer.
        assertEquals(count(tasks, "comprehensive_inspection") + "\n综合巡检\n" + count(tasks, "inspection_task") + "\n设备巡检\n",
                texts(main.findViewById(R.id.rv_xunjian)));
    }

    /** The scan entry opens the scanner; a scanned code opens its inspection page. */
    @Test
    public void scanEntryOpensTheScanner() {
        MainActivity main = home("zhangsan", "123456");
        main.findViewById(R.id.iv_scan).performClick();
        ScanQrCodeActivity scanner = (ScanQrCodeActivity) follow(main);
        // The scan result is handed to the scanner directly, as a successful scan would deliver
        // it.
        scanner.onScanQRCodeSuccess("EQ-0042");
        waitFor(() -> true);
        // The scanned code is sent as encode, together with client=02, on the scan URL.
        assertEquals(Common.getCommonUrl(Common.CommonUrl.H5_INSPECT_SCAN_URL + "?client=02&encode=EQ-0042"), opened(main));
    }
}
