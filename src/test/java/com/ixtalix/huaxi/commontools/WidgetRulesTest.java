/*
 * Exercises the shared widgets and DateUtil on plain Robolectric activities, driving them with
 * synthetic MotionEvents built by the touch helper. pull and atEnd put AutoListView through a pull
 * at the top and a scroll to the end. drag moves WheelView by whole rows and is public so that
 * other tests can turn the wheels in their popups. footer reads the list's last text. drag and
 * atEnd idle or wait on AppDriver, so the next assertion sees the settled view.
 */
package com.ixtalix.huaxi.commontools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.ui.wheelview.OnWheelScrollListener;
import com.ixtalix.huaxi.commontools.ui.wheelview.WheelView;
import com.ixtalix.huaxi.commontools.ui.wheelview.adapter.ArrayWheelAdapter;
import com.ixtalix.huaxi.commontools.utils.DateUtil;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the shared widgets and DateUtil hold for the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    @Test
    public void topBarReportsEachSide() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes set the centre title, the right button's text and the right button's
        // background; the left side shows "<" without any attribute set here.
        TopBar bar = new TopBar(screen, Robolectric.buildAttributeSet().addAttribute(android.R.attr.title, "标题")
                .addAttribute(R.attr.topbarRightText, "提交").addAttribute(R.attr.topbarRightBackground, "@drawable/icon_default").build());
        final List<String> clicks = new ArrayList<>();
        bar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void leftButtonOnClick() {
                clicks.add("left");
            }

            @Override
            public void rightButtonOnClick() {
                clicks.add("right");
            }
        });
        screen.setContentView(bar);
        AppDriver.idle();
        assertEquals("[<, 标题, 提交]", AppDriver.texts(bar).toString());
        AppDriver.clickText(bar, "<");
        AppDriver.clickText(bar, "提交");
        // Clicking the right button directly reaches the same callback as clicking its text, so
        // the list ends with two right entries.
        bar.getRightButton().performClick();
        assertEquals("[left, right, right]", clicks.toString());
    }

    @Test
    public void autoListViewRefreshesOnPullAndLoadsOnlyAfterFullPages() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AutoListView list = new AutoListView(screen, null);
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            items.add("第" + i + "行");
        }
        list.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, items));
        final int[] refreshes = new int[1], loads = new int[1];
        list.setOnRefreshListener(() -> refreshes[0]++);
        list.setOnLoadListener(() -> loads[0]++);
        screen.setContentView(list);
        AppDriver.idle();

        // a full page (10 rows) lets the end of the list load the next one, once until it completes
        list.setResultSize(10);
        // The second call comes while the first load is still open, so it must not start another
        // one.
        atEnd(list);
        atEnd(list);
        assertEquals(1, loads[0]);
        assertEquals("正在加载...", footer(list));
        list.onLoadComplete();
        // Four results is less than a full page, which the list takes as the last page, so
        // reaching the end no longer loads.
        list.setResultSize(4);
        atEnd(list);
        assertEquals(1, loads[0]);
        assertEquals("已加载全部", footer(list));

        // back at the top, a pull of more than twice the header's height refreshes once; a short pull does nothing
        list.setSelection(0);
        AppDriver.waitFor(() -> list.getFirstVisiblePosition() == 0, 2_000);
        pull(list, DensityUtil.dip2px(60));
        assertEquals(0, refreshes[0]);
        pull(list, DensityUtil.dip2px(150));
        assertEquals(1, refreshes[0]);
        // A pull during a running refresh is ignored until onRefreshComplete ends that refresh.
        pull(list, DensityUtil.dip2px(150));
        assertEquals(1, refreshes[0]);
        list.onRefreshComplete();
        pull(list, DensityUtil.dip2px(150));
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void wheelSelectsByDragWithinItsItems() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(screen);
        FrameLayout frame = new FrameLayout(screen);
        frame.addView(wheel);
        screen.setContentView(frame);
        MDisease disease = new MDisease();
        disease.disName = "血压偏高";
        MDepartmentSub sub = new MDepartmentSub();
        sub.subName = "心血管内科";
        ArrayWheelAdapter<Object> adapter = new ArrayWheelAdapter<Object>(screen, new Object[]{disease, sub, "其他"});
        wheel.setViewAdapter(adapter);
        final int[] finished = new int[1];
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                finished[0]++;
            }
        });

        assertEquals("血压偏高", ((TextView) adapter.getItem(0, null, frame)).getText().toString());
        assertEquals("心血管内科", adapter.getItemText(1));
        // An index past the three items yields null rather than an exception.
        assertNull(adapter.getItemText(3));
        drag(wheel, 1);
        assertEquals(1, wheel.getCurrentItem());
        // Five rows on from item 1 overshoots the end, so the wheel stops at the last item, 2;
        // nine rows back stops at 0.
        drag(wheel, 5);
        assertEquals(2, wheel.getCurrentItem());
        drag(wheel, -9);
        assertEquals(0, wheel.getCurrentItem());
        // Every drag ends with exactly one scrolling-finished callback.
        assertEquals(3, finished[0]);
    }

    @Test
    public void dateUtilReadsAndWritesItsFormats() {
        // Adding one day at the end of a year rolls both month and year over.
        assertEquals("2025-01-01", DateUtil.dateToStr(DateUtil.addDate(DateUtil.strToDate("2024-12-31", "yyyy-MM-dd"), 1), "yyyy-MM-dd"));
        assertEquals("2024-09-03 08:05:09", DateUtil.dateToStr(DateUtil.strToDate("2024-09-03 08:05:09", "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
        // Text that does not match the pattern gives null, not an exception.
        assertNull(DateUtil.strToDate("九月三日", "yyyy-MM-dd"));
        assertEquals("星期二", DateUtil.getWeekOfDate(DateUtil.strToDate("2024-09-03", "yyyy-MM-dd")));
        // February has 29 days in a leap year and 28 otherwise.
        assertEquals(29, DateUtil.getNumberOfDay(2024, 2));
        assertEquals(28, DateUtil.getNumberOfDay(2023, 2));
        assertEquals(31, DateUtil.getNumberOfDay(2023, 12));
    }

    /** Drags the wheel by the given number of rows (positive: on to later items), as a finger does. */
    public static void drag(View wheel, int rows) {
        float y = 200;
        // Moving the finger up scrolls on to later items, so the target is y minus rows times
        // 40dp. At a density of 1, rows 1 gives a target of 160 and rows -9 gives 560.
        float to = y - rows * DensityUtil.dip2px(40);
        // The first move goes one pixel past the touch slop in the drag's direction, so the
        // gesture has left the slop before the long move arrives.
        int slop = ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop() + 1;
        touch(wheel, MotionEvent.ACTION_DOWN, y);
        touch(wheel, MotionEvent.ACTION_MOVE, y + (rows > 0 ? -slop : slop));
        touch(wheel, MotionEvent.ACTION_MOVE, to);
        touch(wheel, MotionEvent.ACTION_UP, to);
        // Idling lets the wheel's settling scroll run, so getCurrentItem and the finish callback
        // are up to date when drag returns.
        AppDriver.idle();
    }

    private static void pull(AutoListView list, int distance) {
        // Distances are in pixels from a start at y 10. The finger goes down, moves halfway, moves
        // to the full distance and lifts, all at the same x.
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 10 + distance / 2f);
        touch(list, MotionEvent.ACTION_MOVE, 10 + distance);
        touch(list, MotionEvent.ACTION_UP, 10 + distance);
    }

    private static void atEnd(AutoListView list) {
        // Selecting the second-to-last row brings the end into view, and the wait makes sure the
        // last row is actually laid out.
        list.setSelection(list.getCount() - 2);
        AppDriver.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1, 2_000);
        // No real scroll gesture happens here, so the idle state is reported directly; the load
        // counts in the test show that this is when the list checks for its end.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static String footer(AutoListView list) {
        List<String> texts = AppDriver.texts(list);
        // The footer is the list's last view, so its text is the last one collected.
        return texts.get(texts.size() - 1);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, x is fixed at 20, and only y varies between
        // calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, 20, y, 0);
        view.dispatchTouchEvent(event);
        // obtain takes events from a shared pool, so each one is recycled after it is dispatched.
        event.recycle();
    }
}
