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

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.personal.Message;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.PushService;
import com.ixtalix.huaxi.model.MMessage;
import com.ixtalix.huaxi.service.UserService;
import com.ixtalix.huaxi.sqlite.MessageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/** J44: messages pushed by the backend, the local message box and the Message tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private static final Path LOG = Paths.get(System.getProperty("user.dir"), "stubs/server/gen/server.log");
    private long logStart;

    @Test
    public void pushedMessageIsStoredAndItsNotificationOpensTheMessageBox() throws Exception {
        TestSession.reset();
        logStart = Files.size(LOG);
        PushService.setRefreshListener(null);
        TestSession.loginDemo();
        Context app = RuntimeEnvironment.getApplication();
        // Login starts the push service; Android creates it.
        ServiceController<PushService> push = Robolectric.buildService(PushService.class).create();
        try {
            assertTrue("push socket connected", AppDriver.waitFor(() -> logged("PUSH open user=" + Consts.userId + " "), 10_000));
            new UserService().pushMsg(); // the backend stores a "real name confirmed" message for the user
            MessageHelper helper = new MessageHelper(app);
            assertTrue(AppDriver.waitFor(() -> titles(helper.queryByUseId(Consts.userId)).contains("实名认证成功"), 10_000));
            assertTrue(AppDriver.waitFor(() -> logged("PUSH ack user=" + Consts.userId + " "), 5_000));

            List<Notification> shown = shadowOf((NotificationManager) push.get().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            assertEquals(1, shown.size());
            Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
            assertEquals(Message.class.getName(), opens.getComponent().getClassName());
            Activity box = AppDriver.start(opens);
            assertNotNull(AppDriver.waitForText(AppDriver.root(box), "实名认证成功", 5_000));
        } finally {
            push.destroy();
        }
    }

    private static String titles(List<MMessage> list) {
        StringBuilder b = new StringBuilder();
        for (MMessage m : list) b.append(m.title).append('\n');
        return b.toString();
    }

    /** Whether the stand-in logged the text since the test began. */
    private boolean logged(String text) {
        try {
            byte[] log = Files.readAllBytes(LOG);
            return new String(log, (int) logStart, log.length - (int) logStart, StandardCharsets.UTF_8).contains(text);
        } catch (Exception e) {
            return false;
        }
    }
}
