/*
 * Exercises the appeal screen: choosing a hospital from its popup, attaching a hand-held ID photo,
 * entering text and submitting from the title bar. Each test starts with a freshly registered
 * account and the screen open. The photo step fakes the gallery round trip by calling the
 * permission callback and returning a result. Whether the appeal reached the backend is read from
 * the account's message list, fetched over HTTP.
 */
package com.ixtalix.huaxi.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.personal.AddAppeal;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.comment.other.NativeImageLoader;
import com.ixtalix.huaxi.commontools.ui.TopBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/** Appeal: hand-held ID photo, hospital from the three-level list, upload. */
@RunWith(RobolectricTestRunner.class)
public class AppealTest {
    private AddAppeal appeal;

    @Before
    public void setUp() {
        TestSession.reset();
        TestSession.registerNew("abc12345");
        // Kept typed as AddAppeal because pickPhoto calls its permission callback directly.
        appeal = (AddAppeal) AppDriver.start(AddAppeal.class);
    }

    private void submit() {
        ((TopBar) appeal.findViewById(R.id.titlebar)).getRightButton().performClick();
    }

    /**
     * Picks a photo in the gallery screen. The picker's own entries are not wired in the code, so the test stands in
     * for the permission callback that opens ImageGroup, then returns the pick as ImageGroup does.
     */
    private void pickPhoto() throws Exception {
        // A real, small JPEG is written instead of an empty file, so whatever reads the picked
        // path gets a valid image.
        File photo = File.createTempFile("idcard", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        appeal.findViewById(R.id.iv_idcard).performClick();
        // Calling the callback by hand starts the gallery screen, which is captured on the next
        // line.
        appeal.getPermissionSuccess(111);
        Intent gallery = shadowOf(appeal).getNextStartedActivity();
        // The pick goes into the static selection list before the result is delivered, so the
        // result handler finds it there.
        NativeImageLoader.mSelectList.add(photo.getAbsolutePath());
        shadowOf(appeal).receiveResult(gallery, Activity.RESULT_OK, new Intent());
    }

    /** The stand-in's messages for the logged-in account (an appeal leaves one). */
    private static String messages() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.health.example/hxjk/health/messages").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The user id and token of the current session are sent as a form body in a POST.
            out.write(("userId=" + Consts.userId + "&token=" + Consts.token).getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void appealWithPhotoAndHospitalIsSent() throws Exception {
        appeal.findViewById(R.id.ll_hospital).performClick();
        // The popup appears only after its hospital list has loaded, hence the wait of up to 10 s.
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 10_000));
        // Confirming without moving the popup's lists takes its initial selection, which is
        // checked next.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_over).performClick();
        assertEquals("健康管理中心（本部）", ((TextView) appeal.findViewById(R.id.tv_hospital)).getText().toString());
        pickPhoto();
        ((EditText) appeal.findViewById(R.id.et_content)).setText("本人身份证被他人绑定，申请核实");
        submit();
        // showedToast matches any toast shown so far, so a later toast cannot hide the success
        // one.
        assertTrue(AppDriver.waitFor(() -> ShadowToast.showedToast("提交成功"), 10_000));
        assertTrue(appeal.isFinishing());
        assertTrue(messages().contains("申诉已提交"));
    }

    @Test
    public void appealNeedsPhotoAndContent() throws Exception {
        submit();
        // The photo is checked first; with no dialog open, the refusal happened on the screen
        // itself.
        assertEquals("请上传的手持身份证照片", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.dialog());
        pickPhoto();
        submit();
        // With the photo in place, the next refusal is for the missing text.
        assertTrue(AppDriver.waitFor(() -> ShadowToast.showedToast("请填写申诉内容"), 10_000));
        assertFalse(appeal.isFinishing());
        // No appeal message on the backend shows the refused form sent nothing.
        assertFalse(messages().contains("申诉已提交"));
    }
}
