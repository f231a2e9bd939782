/*
 * Runs the consultation chat (AskDetail) and the screens around it against a fresh consultation
 * that freeConsult creates for a newly registered user. Tests reach the chat either through the
 * consultation list, via AskListTest and the Consults helpers, or directly with openChat's Intent.
 * They read the chat through messages and message. Results the UI does not show are checked on the
 * backend through Consults.records and Consults.info, with last picking the newest question. Only
 * the test that needs pushed answers starts the push service, and stopPush tears it and the lists
 * down after every test.
 */
package com.ixtalix.huaxi.health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.common.ActImageShow;
import com.ixtalix.huaxi.activity.health.AskAgain;
import com.ixtalix.huaxi.activity.health.AskDetail;
import com.ixtalix.huaxi.activity.health.ConsultChooseDoctorList;
import com.ixtalix.huaxi.activity.health.audio.AudioRecordButton;
import com.ixtalix.huaxi.common.PushService;
import com.ixtalix.huaxi.commontools.WidgetRulesTest;
import com.ixtalix.huaxi.commontools.utils.DirectoryUtil;
import com.ixtalix.huaxi.model.MConsult;
import com.ixtalix.huaxi.model.MPicture;
import com.ixtalix.huaxi.service.AskService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The consultation chat: text, voice and pictures, ending and scoring, changing the doctor, adding pictures. */
@RunWith(RobolectricTestRunner.class)
public class AskDetailTest {
    /**
     * Set only by textIsAnsweredInTheChat and null otherwise, which is why stopPush checks it.
     */
    private ServiceController<PushService> push;
    private String title;
    private String id;

    /** A consultation with the free doctor (who takes it within seconds and answers). */
    @Before
    public void freeConsult() {
        TestSession.reset();
        TestSession.registerNew("abc12345");
        // A number taken from the clock makes the title unlikely to clash with consultations from
        // earlier runs, so rows can be found by the title.
        title = "咨询" + System.nanoTime() % 1_000_000;
        // id is this consultation's id, used by openChat and by the backend lookups.
        id = Consults.newConsult("507", title);
    }

    @After
    public void stopPush() {
        if (push != null) {
            push.destroy();
        }
        Consults.closeLists();
    }

    /** The chat as the consultation list opens it for an ongoing consultation. */
    private Activity openChat(String status) {
        // Status "1" opens the chat as ongoing; returnedConsultationGoesToAnotherDoctor uses "10"
        // for a consultation the doctor has returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskDetail.class).putExtra("consultId", id)
                .putExtra("status", status).putExtra("position", 0).putExtra("title", title).putExtra("content", "头痛三天，夜里加重");
        Activity chat = AppDriver.start(intent);
        // The start date is filled in once the consultation's details have loaded, so the chat is
        // ready when this text is no longer empty.
        AppDriver.waitFor(() -> ((TextView) chat.findViewById(R.id.begain_date)).getText().length() > 0, 10_000);
        return chat;
    }

    private static List<String> messages(Activity chat) {
        return Consults.rows((ListView) chat.findViewById(R.id.list_view));
    }

    /** The chat row at the index (negative: from the end), bound as the list binds it. */
    private static View message(Activity chat, int index) {
        ListView list = (ListView) chat.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        // Header and footer views count in the adapter, so they are taken out. For example, 7
        // adapter entries with 1 header and 1 footer leave 5 rows, and index -1 maps to position 1
        // + 4 = 5, the last chat row.
        int rows = adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        // A null convertView makes the adapter bind a fresh view, independent of what the list has
        // on screen.
        return adapter.getView(list.getHeaderViewsCount() + (index < 0 ? rows + index : index), null, list);
    }

    @Test
    public void textIsAnsweredInTheChat() {
        Consults.waitForAnswer(id, 2);
        // The push service is started before the list and the chat open, so the pushed answer can
        // reach them.
        push = Consults.push();
        Activity list = AskListTest.openList();
        AppDriver.waitFor(() -> AskListTest.row(list, title) != null, 10_000);
        Consults.clickItem(AskListTest.rows(list), title);
        Activity chat = AppDriver.start(AppDriver.nextStarted(5_000));
        AppDriver.waitFor(() -> messages(chat).size() > 0, 10_000);
        // The title bar's second text is the doctor's name.
        assertEquals("孙丽", AppDriver.texts(chat.findViewById(R.id.titlebar)).get(1));
        assertTrue(messages(chat).toString(), messages(chat).get(0).contains("已收到您关于“" + title + "”的咨询"));

        ConsultStartTest.type(chat, R.id.et_content, "吃了止痛药也不管用");
        chat.findViewById(R.id.btn_ask_again).performClick();
        AppDriver.waitFor(() -> messages(chat).size() == 2, 10_000);
        // The sent text shows in its row with a space on each side.
        assertTrue(messages(chat).get(1), messages(chat).get(1).contains(" 吃了止痛药也不管用 "));
        // A successful send clears the input.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        // the doctor's answer is pushed and the chat reloads
        assertTrue(AppDriver.waitFor(() -> messages(chat).toString().contains("关于您补充的吃了止痛药也不管用，我已了解"), 20_000));
    }

    @Test
    public void voiceRecordIsSentAndPlaysBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity chat = openChat("1");
        int before = messages(chat).size();
        chat.findViewById(R.id.voice).performClick();
        AudioRecordButton record = (AudioRecordButton) chat.findViewById(R.id.recordButton);
        assertEquals(View.VISIBLE, record.getVisibility());
        // ACTION_DOWN starts recording and changes the label to the release prompt.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("松开 结束", record.getText().toString());
        // Robolectric's recorder writes nothing: the test writes the clip where the button records it
        byte[] clip = "#!AMR\n voice clip of three seconds".getBytes(StandardCharsets.US_ASCII);
        Files.write(new File(recordingPath(record)).toPath(), clip);
        // Idling the main looper for 3.4 seconds makes the recording long enough to count as 3
        // seconds, which both the row and the backend record show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_400));
        // The release uses the current uptime, after the idled time has passed.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        AppDriver.waitFor(() -> messages(chat).size() == before + 1, 10_000);
        assertEquals("3\"", ((TextView) message(chat, -1).findViewById(R.id.tv_second)).getText().toString());

        // On the backend the clip is an attachment of type 2, with its length in seconds.
        MPicture voice = (MPicture) last(Consults.records(id)).attsList.get(0);
        assertEquals(2, voice.type);
        assertEquals(3, voice.length);
        // tapping the clip downloads it for playing
        message(chat, -1).findViewById(R.id.tv_question).performClick();
        // The download goes into the amr folder under the root directory and keeps the server's
        // file name: a path ending in /x.amr gives the root plus amr/x.amr.
        File local = new File(DirectoryUtil.getRootDirectory() + "amr" + voice.path.substring(voice.path.lastIndexOf('/')));
        assertTrue(AppDriver.waitFor(() -> local.length() == clip.length, 10_000));
        // A matching length could be chance, so the bytes are compared as well.
        assertArrayEquals(clip, Files.readAllBytes(local.toPath()));
    }

    @Test
    public void pictureFromTheAlbumIsSentAndOpens() throws Exception {
        // The picture is prepared before the chat opens, so the album pick has something to take.
        Consults.photo("throat.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity chat = openChat("1");
        int before = messages(chat).size();
        chat.findViewById(R.id.picture).performClick();
        Consults.pickFromAlbum(chat);
        AppDriver.waitFor(() -> messages(chat).size() == before + 1, 10_000);
        MPicture picture = (MPicture) last(Consults.records(id)).attsList.get(0);
        // A picture sent from the chat carries the type name 图片.
        assertEquals("图片", picture.typeName);

        GridView grid = (GridView) message(chat, -1).findViewById(R.id.question_gride_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent show = AppDriver.nextStarted(5_000);
        assertEquals(ActImageShow.class.getName(), show.getComponent().getClassName());
        Activity viewer = AppDriver.start(show);
        // The viewer's title shows position over total, here the first of one picture.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.titlebar)).getText().toString());
    }

    @Test
    public void endedConsultationIsScored() {
        Consults.waitForAnswer(id, 2);
        Activity list = AskListTest.openList();
        AppDriver.waitFor(() -> AskListTest.row(list, title) != null, 10_000);
        Consults.clickItem(AskListTest.rows(list), title);
        Intent started = AppDriver.nextStarted(5_000);
        Activity chat = AppDriver.start(started);
        AppDriver.waitFor(() -> messages(chat).size() > 0, 10_000);
        // Ending asks for confirmation in a dialog, and the OK button in that dialog ends the
        // consultation.
        AppDriver.clickText(AppDriver.root(chat), "结束咨询");
        AppDriver.dialog().findViewById(R.id.button_ok).performClick();
        AppDriver.waitFor(() -> chat.findViewById(R.id.ll_bottom).getVisibility() == View.GONE, 10_000);
        assertEquals(View.GONE, chat.findViewById(R.id.ll_bottom).getVisibility());
        // the score prompt shows at once
        assertEquals(View.VISIBLE, message(chat, -1).findViewById(R.id.ll_score).getVisibility());
        AppDriver.clickText(AppDriver.root(chat), "<");
        // Passing the chat's result back lets the list refresh, after which the ended consultation
        // has left the ongoing list.
        Consults.returnResult(chat, list, started);
        assertEquals(null, AskListTest.row(list, title));

        // ll_over switches the list to ended consultations, where the row appears again.
        list.findViewById(R.id.ll_over).performClick();
        AppDriver.waitFor(() -> AskListTest.row(list, title) != null, 10_000);
        Consults.clickItem(AskListTest.rows(list), title);
        started = AppDriver.nextStarted(5_000);
        Activity ended = AppDriver.start(started);
        AppDriver.waitFor(() -> messages(ended).toString().contains("请为医生的服务评分"), 10_000);
        // The score prompt appears exactly once, even though the chat was reopened after ending.
        assertEquals(1, messages(ended).stream().filter(m -> m.contains("请为医生的服务评分")).count());
        View scoreRow = message(ended, -1);
        assertEquals(View.VISIBLE, scoreRow.findViewById(R.id.ll_score).getVisibility());
        Consults.clickBound(scoreRow.findViewById(R.id.ll_score), "满意");
        AppDriver.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        AppDriver.clickText(AppDriver.root(ended), "<");
        Consults.returnResult(ended, list, started);
        // The score chosen with 满意 shows in the list row as 3分.
        assertTrue(AskListTest.row(list, title), AskListTest.row(list, title).contains("3分"));
    }

    @Test
    public void returnedConsultationGoesToAnotherDoctor() {
        final Object[] out = new Object[1];
        // refundOrChangeDoctor with "1" has the doctor return the consultation. out receives
        // whatever the listener gets, and the wait only needs it to be non-null.
        new AskService().refundOrChangeDoctor(id, "1", Consults.listener(out));
        AppDriver.waitFor(() -> out[0] != null, 10_000);
        Activity chat = openChat("10");
        View choice = message(chat, -1);
        assertTrue(Consults.allTexts(choice).contains("您选择的医生已退回您的咨询，请点击下面重新选择医生！"));
        Consults.clickBound(choice.findViewById(R.id.ll_choice), "更换医生");
        Intent started = AppDriver.nextStarted(5_000);
        assertEquals(ConsultChooseDoctorList.class.getName(), started.getComponent().getClassName());
        Activity doctors = AppDriver.start(started);
        ListView rows = (ListView) doctors.findViewById(R.id.listView);
        AppDriver.waitFor(() -> Consults.rows(rows).size() > 0, 10_000);
        // The doctor who returned the consultation is not offered again.
        assertFalse(Consults.rows(rows).toString().contains("孙丽"));
        Consults.clickItem(rows, "赵敏");
        AppDriver.waitFor(doctors::isFinishing, 10_000);
        assertEquals("已为您更换为赵敏医生", ShadowToast.getTextOfLatestToast());
        // The doctor list's result closes the chat as well, and the backend records the new
        // doctor.
        Consults.returnResult(doctors, chat, started);
        assertTrue(chat.isFinishing());
        assertEquals("赵敏", Consults.info(id).get("doctorName"));
    }

    @Test
    public void askAgainAddsTypedPictures() throws Exception {
        Consults.photo("rash.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity again = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AskAgain.class).putExtra("consultId", id));
        ConsultStartTest.type(again, R.id.content, "补充两张化验单");
        // btn_add opens the picture editor; its first grid cell opens the bottom popup that lists
        // picture sources.
        again.findViewById(R.id.btn_add).performClick();
        GridView grid = (GridView) again.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Consults.clickItem((ListView) Consults.popup().getContentView().findViewById(R.id.bottom), "从手机相册中选择");
        Consults.pickFromAlbum(again);

        PopupWindow types = Consults.openPopup(again.findViewById(R.id.type));
        // Dragging the type wheel one row down selects the second type, which the label then
        // shows.
        WidgetRulesTest.drag(types.getContentView().findViewById(R.id.value), 1);
        types.getContentView().findViewById(R.id.btn_over).performClick();
        assertEquals("化验单", ((TextView) again.findViewById(R.id.type)).getText().toString());
        AppDriver.clickText(AppDriver.root(again), "完成");
        // The button labelled 完成 closes the editor, which removes its grid from the layout.
        AppDriver.waitFor(() -> again.findViewById(R.id.grid_view) == null, 10_000);
        AppDriver.clickText(AppDriver.root(again), "提交");
        AppDriver.waitFor(again::isFinishing, 10_000);
        // After a successful submit the activity finishes with result code 1.
        assertEquals(1, shadowOf(again).getResultCode());

        MConsult added = last(Consults.records(id));
        assertEquals("补充两张化验单", added.content);
        assertEquals("化验单", ((MPicture) added.attsList.get(0)).typeName);
    }

    @Test
    public void messageToAnEndedConsultationIsRefused() {
        final Object[] out = new Object[1];
        // updateConsultStatus ends the consultation on the backend before the chat opens as
        // ongoing, so the refusal comes from the reply to the send, not from the chat's own state.
        new AskService().updateConsultStatus(id, Consults.listener(out));
        AppDriver.waitFor(() -> out[0] != null, 10_000);
        Activity chat = openChat("1");
        int before = messages(chat).size();
        ConsultStartTest.type(chat, R.id.et_content, "还在吗");
        chat.findViewById(R.id.btn_ask_again).performClick();
        AppDriver.waitFor(() -> "本次咨询已结束".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("本次咨询已结束", ShadowToast.getTextOfLatestToast());
        // Nothing is added to the chat when the send is refused.
        assertEquals(before, messages(chat).size());
    }

    private static MConsult last(List<MConsult> records) {
        // the doctor may already have answered the newest question
        for (int i = records.size() - 1; i >= 0; i--) {
            // Records of other types are skipped; type 1 marks a question this user sent.
            if (records.get(i).type == 1) {
                return records.get(i);
            }
        }
        throw new AssertionError("no question in " + records.size() + " records");
    }

    /** Where the button is recording (Robolectric's recorder does not write the file). */
    private static String recordingPath(AudioRecordButton button) throws Exception {
        Field path = AudioRecordButton.class.getDeclaredField("mFilePath");
        // getDeclaredField finds the field whatever its access, and setAccessible lets get read
        // it.
        path.setAccessible(true);
        return (String) path.get(button);
    }
}
