/*
 * Tests message delivery end to end: a backend push reaching the local message table and a
 * notification, the Message tab's server list, and the local box's read state and unread badge.
 * Backend behaviour is observed through the server's log file. Each test records the log's size
 * when it starts, and logged searches only the bytes written after that, for texts in a given
 * order. The push test creates PushService itself and destroys it in finally; the local-box tests
 * write rows through MessageHelper and read them back.
 */
package com.ixtalix.huaxi.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.activity.health.AskList;
import com.ixtalix.huaxi.activity.personal.Message;
import com.ixtalix.huaxi.activity.personal.MessageDetail;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.PushService;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.fragment.Discover;
import com.ixtalix.huaxi.model.MMessage;
import com.ixtalix.huaxi.service.UserService;
import com.ixtalix.huaxi.sqlite.MessageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/** Messages pushed by the backend, the Message tab and the local message box. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Resolved from the working directory, so the tests must run from the directory that holds
     * this log path.
     */
    private static final Path LOG = Paths.get(System.getProperty("user.dir"), "stubs/server/gen/server.log");
    /**
     * Log length when the current test began; logged reads only what follows it, so lines from
     * earlier tests cannot satisfy a wait.
     */
    private long logStart;

    @Test
    public void pushedMessageIsStoredAndItsNotificationOpensTheMessageBox() throws Exception {
        TestSession.reset();
        logStart = Files.size(LOG);
        // Clears any refresh listener left on the static PushService by an earlier test before the
        // push arrives.
        PushService.setRefreshListener(null);
        TestSession.loginDemo();
        Context app = RuntimeEnvironment.getApplication();
        // Login starts the push service; Android creates it.
        ServiceController<PushService> push = Robolectric.buildService(PushService.class).create();
        try {
            // The trailing space after the user id stops a shorter id from matching a longer one,
            // for example user 12 inside "user=123".
            assertTrue("push socket connected", AppDriver.waitFor(() -> logged("PUSH open user=" + Consts.userId + " "), 10_000));
            // consultations in the background (its 30 s timer is off then) still reload on each push
            Robolectric.buildActivity(AskList.class).setup().pause();
            new UserService().pushMsg(); // the backend stores a "real name confirmed" message for the user
            MessageHelper helper = new MessageHelper(app);
            // The push service stores the message asynchronously; polling the titles avoids
            // reading the table before it arrives.
            assertTrue(AppDriver.waitFor(() -> titles(helper.queryByUseId(Consts.userId)).contains("实名认证成功"), 10_000));
            assertTrue(AppDriver.waitFor(() -> logged("PUSH ack user=" + Consts.userId + " "), 5_000));
            // Passing two texts requires the consultation request to be logged after the news
            // push, not merely anywhere in the log.
            assertTrue(AppDriver.waitFor(() -> logged("PUSH news user=" + Consts.userId + " ", "consult2_getConsultListNew.action"), 5_000));

            NotificationManager nm = (NotificationManager) push.get().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification[] shown = new Notification[1];
            // Notifications are searched by text rather than taking the latest one; the
            // one-element array lets the lambda hand the match out.
            assertTrue(AppDriver.waitFor(() -> {
                for (Notification n : shadowOf(nm).getAllNotifications()) {
                    if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("已完成实名认证")) shown[0] = n;
                }
                return shown[0] != null;
            }, 5_000));
            // The pending intent's shadow gives the intent it would start, which the test then
            // starts directly.
            Intent opens = shadowOf(shown[0].contentIntent).getSavedIntent();
            assertEquals(Message.class.getName(), opens.getComponent().getClassName());
            Activity box = AppDriver.start(opens);
            assertNotNull(AppDriver.waitForText(AppDriver.root(box), "实名认证成功", 5_000));
        } finally {
            // Destroying in finally keeps the service and its push connection from outliving a
            // failed test.
            push.destroy();
        }
    }

    @Test
    public void messageTabListsTheMessagesTheBackendKeepsForTheUser() throws Exception {
        TestSession.reset();
        logStart = Files.size(LOG);
        // Logged out, the tab shows its empty-list text.
        View loggedOut = messageTab();
        assertNotNull(AppDriver.waitForText(loggedOut, "暂无数据", 5_000));

        TestSession.loginDemo();
        new UserService().pushMsg();
        // Waiting for the pushMsg request in the log makes the tab load only after the backend has
        // handled it.
        assertTrue(AppDriver.waitFor(() -> logged("user_pushMsg.action"), 5_000));
        View tab = messageTab();
        assertNotNull(AppDriver.waitForText(tab, "实名认证成功", 10_000));
    }

    @Test
    public void messageBoxOpensTheTappedMessageAndMarksOnlyItRead() {
        TestSession.reset();
        TestSession.loginDemo();
        MessageHelper helper = new MessageHelper(RuntimeEnvironment.getApplication());
        helper.insert(message("体检预约提交成功", "张明预约了体检"));
        helper.insert(message("意见反馈已回复", "您的反馈已收到"));
        View box = AppDriver.root(AppDriver.start(Message.class));
        Intent detail = AppDriver.opens(MessageDetail.class, () -> AppDriver.clickRow(box, "体检预约提交成功"));
        assertEquals("张明预约了体检", detail.getStringExtra("content"));
        // The list comes back newest first: the later insert is at index 0 and stays unread, while
        // the tapped one at index 1 is marked read.
        List<MMessage> stored = helper.queryAll(1, 10);
        assertEquals("意见反馈已回复", stored.get(0).title);
        assertEquals(0, stored.get(0).isRead);
        assertEquals(1, stored.get(1).isRead);
    }

    @Test
    public void discoverBadgeShowsWhileAStoredMessageIsUnread() {
        TestSession.reset();
        TestSession.loginDemo();
        new MessageHelper(RuntimeEnvironment.getApplication()).insert(message("意见反馈已回复", "您的反馈已收到"));
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches Discover synchronously, so its title bar exists for the lookups
        // below.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Discover()).commitNow();
        View title = ((TopBar) host.get().findViewById(R.id.titlebar)).getRightTextView();
        // The badge is taken as the second child of the right title text's parent view.
        View badge = ((ViewGroup) title.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());

        View box = AppDriver.root(AppDriver.start(Message.class));
        AppDriver.opens(MessageDetail.class, () -> AppDriver.clickRow(box, "意见反馈已回复"));
        // Pausing and resuming the host makes Discover re-evaluate the badge after the detail
        // screen marked the only stored message read.
        host.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());
    }

    private static MMessage message(String title, String content) {
        MMessage m = new MMessage();
        m.title = title;
        m.content = content;
        m.time = "2024-12-01 09:00:00";
        return m;
    }

    private static View messageTab() {
        Activity index = AppDriver.start(ActIndex.class);
        index.findViewById(R.id.second).performClick();
        // Idling lets the tab switch finish before the root view is returned.
        AppDriver.idle();
        return AppDriver.root(index);
    }

    private static String titles(List<MMessage> list) {
        StringBuilder b = new StringBuilder();
        // Joining every title with a newline lets a single contains check search all rows.
        for (MMessage m : list) b.append(m.title).append('\n');
        return b.toString();
    }

    /** Whether the stand-in logged the texts, in this order, since the test began. */
    private boolean logged(String... texts) {
        try {
            byte[] log = Files.readAllBytes(LOG);
            // If the file is now shorter than logStart, the String constructor throws and the
            // catch returns false.
            String since = new String(log, (int) logStart, log.length - (int) logStart, StandardCharsets.UTF_8);
            int at = 0;
            for (String text : texts) {
                // Each search starts where the previous text was found, so the texts must appear
                // in the given order; for example ("A", "B") is false when B appears only before
                // A.
                at = since.indexOf(text, at);
                if (at < 0) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
