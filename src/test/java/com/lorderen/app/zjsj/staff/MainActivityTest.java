package com.lorderen.app.zjsj.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.lorderen.app.zjsj.staff.ui.home.HomeFragment;
import com.lorderen.app.zjsj.staff.ui.mine.MineFragment;
import com.lorderen.app.zjsj.staff.ui.msg.MsgCenterFragment;
import com.lorderen.app.zjsj.staff.ui.work.WorkbenchFragment;

import com.lorderen.app.zjsj.staff.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The Main screen's four tabs, the workbench badge dot and leaving with back twice. */
public class MainActivityTest extends AppTest {

    /** The tab at this position of the navigation bar. */
    static View tab(MainActivity main, int position) {
        return ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(position);
    }

    /** The status bar colour BarUtils painted (its coloured view in the content). */
    private static int statusBarColor(MainActivity main) {
        View bar = main.findViewById(android.R.id.content).findViewWithTag("TAG_STATUS_BAR");
        return ((ColorDrawable) bar.getBackground()).getColor();
    }

    private static boolean lightStatusBar(MainActivity main) {
        return (main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void tabsSwitchPagesAndStatusBar() {
        MainActivity main = signIn("zhangsan", "123456");
        ViewPager2 pager = main.findViewById(R.id.viewpager2);
        Class<?>[] pages = {HomeFragment.class, WorkbenchFragment.class, MsgCenterFragment.class, MineFragment.class};
        int white = main.getResources().getColor(R.color.white);
        int transparent = main.getResources().getColor(R.color.transparent);
        int[] colors = {transparent, white, white, transparent};
        // A page's first showing runs its own initView, which sets a colour of its own; the tab
        // colours hold from then on.
        for (int position : new int[]{1, 2, 3, 0, 2, 1, 3, 0}) {
            tab(main, position).performClick();
            waitFor(() -> true);
            assertEquals(position, pager.getCurrentItem());
            assertTrue(pages[position].isInstance(main.getSupportFragmentManager().findFragmentByTag("f" + position)));
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("f" + position).isResumed());
        }
        for (int position : new int[]{1, 3, 2, 0}) {
            tab(main, position).performClick();
            waitFor(() -> true);
            assertEquals(colors[position], statusBarColor(main));
            assertEquals(colors[position] == white, lightStatusBar(main));
        }
    }

    @Test
    public void workbenchDotShowsThePostedCount() {
        MainActivity main = signIn("zhangsan", "123456");
        View dot = ((ViewGroup) ((ViewGroup) tab(main, 1)).getChildAt(0)).getChildAt(1);
        // zhangsan's workbench modules have open orders and tasks on the stand-in.
        waitFor(dot::isShown);
        EventBus.getDefault().post(new EventMessage.navigationUpdate(0));
        assertFalse(dot.isShown());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = signIn("zhangsan", "123456");
        main.onBackPressed();
        assertEquals("再按一次退出应用", lastToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
