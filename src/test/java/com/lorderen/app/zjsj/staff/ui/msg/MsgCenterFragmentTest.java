/*
 * Tests the Messages tab against the test backend's message data, which a reload before each test
 * restores because reading and clearing change it. openMessages signs in, taps the third
 * navigation child and waits for the category titles to arrive. tabs() flattens the title bar into
 * newline-joined text, with a category's unread count right after its name when a badge is shown;
 * tests compare that text to watch counts change. shown() and rows() look only at the pager page
 * actually on screen, and tapRow() lays the list out so its rows can be clicked.
 */
package com.lorderen.app.zjsj.staff.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.MainActivity;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.h5.H5Activity;
import com.lorderen.app.zjsj.staff.rxhttp.Url;
import com.lorderen.app.zjsj.staff.ui.msg.list.MsgListAdapter;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;


/** The Messages tab, from sign-in, against the messages of the backend stand-in. */
public class MsgCenterFragmentTest extends AppTest {

    /** Reading and clearing change what the stand-in holds: each test starts from data.json again, on the same address. */
    @Before
    public void freshMessages() throws Exception {
        backend.reload();
    }

    /** Signs in as this user and taps the messages tab (the third of the navigation bar). */
    private static View openMessages(String account, String password) {
        MainActivity main = signIn(account, password);
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        bar.getChildAt(2).performClick();
        View center = main.findViewById(R.id.ll_msg_title).getRootView();
        // Tab titles come from a network call, so the test waits until the first category name is
        // drawn.
        waitFor(() -> texts(center).contains("工单消息"));
        return center;
    }

    /** The MagicIndicator's title views: the name and, when shown, the unread badge. */
    private static String tabs(View root) {
        return texts(root.findViewById(R.id.ll_msg_title));
    }

    /** The list of the page shown (the message list fragment's RecyclerView that is on screen). */
    private static RecyclerView shownList(View root) {
        // The search starts at the pager, so a list outside it is never matched.
        return shown(root.findViewById(R.id.viewpager), R.id.recyclerview);
    }

    private static <T extends View> T shown(View root, int id) {
        // A match must also be shown, meaning it and every ancestor are visible and attached, so a
        // list on a hidden page is passed over; the first shown match in depth-first order wins,
        // otherwise null.
        if (root.getId() == id && root.isShown()) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int rows(View root) {
        RecyclerView list = shownList(root);
        // Returns -1 when there is no list or no adapter yet, so a wait like rows == 10 keeps
        // polling instead of matching an empty state.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void tapRow(View root, int position) {
        RecyclerView list = shownList(root);
        // An explicit 1080 by 1920 measure and layout makes the RecyclerView bind its visible
        // rows; without a layout, findViewHolderForAdapterPosition can return null and the click
        // would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tabsShowUnreadCountsAndTheListPages() {
        View root = openMessages("zhangsan", "123456");
        // The header lies whole below the status bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] title = new int[2];
        ((View) root.findViewById(R.id.ll_msg_title).getParent()).findViewById(R.id.tv_title).getLocationInWindow(title);
        // The title's top in window coordinates must be at or below the status bar height, proving
        // the header was pushed down by the inset.
        assertTrue(title[1] >= BarUtils.getStatusBarHeight());
        // Expected titles are name, badge, name, badge: four unread in the first category and two
        // in the second; the first page then holds ten rows.
        waitFor(() -> tabs(root).equals("工单消息\n4\n系统通知\n2\n"));
        waitFor(() -> rows(root) == 10);
        assertTrue(texts(shownList(root)).contains("新工单待接单"));

        SmartRefreshLayout refresh = shown(root.findViewById(R.id.viewpager), R.id.srl_msg);
        // Loading more appends the second page, taking the list from 10 to 12 rows; item 11 is the
        // last one, so it must be the oldest message.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> rows(root) == 12);
        // Page 2 follows page 1: the oldest message comes last.
        assertEquals("WO202405150011", ((MsgListAdapter) shownList(root).getAdapter()).getItem(11).getTaskId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the load-more animation ends
        // A refresh reloads page one only, so the row count drops back to 10: the list is
        // replaced, not appended to.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> rows(root) == 10);
    }

    @Test
    public void tappingAMessageMarksItReadAndOpensItsLink() {
        View root = openMessages("zhangsan", "123456");
        waitFor(() -> rows(root) == 10);
        tapRow(root, 0);

        Intent h5 = nextStarted(null);
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        // The link opens the order's detail page, with the order id taken from the first message
        // and the current token appended.
        assertEquals(Url.baseUrl + "/zj-work-web-app/order-detail?orderId=WO202405200012&from=app&token="
                + UserUtils.getAuthToken(), h5.getStringExtra(H5Activity.KEY_URL));
        // The stand-in holds it as read, so the counts fetched again show one fewer.
        waitFor(() -> tabs(root).equals("工单消息\n3\n系统通知\n2\n"));
    }

    @Test
    public void aMessageWithoutLinkOpensNothing() {
        View root = openMessages("zhangsan", "123456");
        waitFor(() -> tabs(root).contains("系统通知"));
        ViewGroup titles = root.findViewById(R.id.ll_msg_title);
        // Switches to the second category by its title text; clickText walks up from the matching
        // TextView to the nearest ancestor that has a click listener.
        clickText(titles, "系统通知");
        waitFor(() -> rows(root) == 3 && texts(shownList(root)).contains("系统升级通知"));
        tapRow(root, 0);

        // No activity starts for a message without a link, yet the message is still marked read,
        // so the second category drops from 2 to 1.
        assertNull(nextStarted(null));
        waitFor(() -> tabs(root).equals("工单消息\n4\n系统通知\n1\n"));
    }

    @Test
    public void readAllThenClearEmptiesTheCategory() {
        View root = openMessages("zhangsan", "123456");
        waitFor(() -> rows(root) == 10 && tabs(root).equals("工单消息\n4\n系统通知\n2\n"));

        root.findViewById(R.id.btn_read).performClick();
        // Read-all removes the first category's badge entirely but keeps its ten rows; the other
        // category's count is untouched.
        waitFor(() -> tabs(root).equals("工单消息\n系统通知\n2\n"));
        assertEquals(10, rows(root));

        root.findViewById(R.id.btn_clear_msg).performClick();
        // Clearing removes the rows themselves, so the list shows its empty text while the second
        // category keeps its badge of 2.
        waitFor(() -> texts(shownList(root)).contains("暂无数据"));
        assertFalse(texts(shownList(root)).contains("新工单待接单"));
        assertEquals("工单消息\n系统通知\n2\n", tabs(root));
    }

    private static void clickText(View root, String text) {
        // contentEquals compares against the view's CharSequence directly, so styled text still
        // matches.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            View v = root;
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            v.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
