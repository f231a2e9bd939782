/*
 * Drives the path from choosing a doctor to a submitted consultation under the demo login. It
 * covers filtering the doctor list through its popups, the doctor detail, the AskBegin form with
 * its reports and picture group, the hand-off to the consultation list, the team entry and two
 * refusals. Each test then checks what the server stored through Consults.info and
 * Consults.records, finding the consultation by its unique title. Login runs before every test and
 * closeLists after it, so each test starts signed in with no list left open.
 */
package com.ixtalix.huaxi.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.health.AskBegin;
import com.ixtalix.huaxi.activity.health.AskList;
import com.ixtalix.huaxi.activity.health.ConsultChooseDoctorList;
import com.ixtalix.huaxi.activity.health.ConsultDoctorDetail;
import com.ixtalix.huaxi.activity.health.ConsultTeamDoctorList;
import com.ixtalix.huaxi.model.MArchive;
import com.ixtalix.huaxi.model.MConsult;
import com.ixtalix.huaxi.model.MPicture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Choosing a doctor through the filters and starting a consultation with reports and pictures. */
@RunWith(RobolectricTestRunner.class)
public class ConsultStartTest {

    @Before
    public void login() {
        TestSession.reset();
        TestSession.loginDemo();
    }

    @After
    public void closeLists() {
        Consults.closeLists();
    }

    @Test
    public void startConsultWithFilteredDoctor() {
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ConsultChooseDoctorList.class));
        ListView doctors = (ListView) list.findViewById(R.id.listView);
        // Waits for the unfiltered list to load before any popup opens, so the filters act on
        // loaded data.
        AppDriver.waitFor(() -> Consults.rows(doctors).size() > 0, 10_000);

        // Each filter popup opens from its header text: the hospital, then the department in two
        // levels (a group on the left, a sub-department on the right), then the level.
        PopupWindow hospitals = Consults.openPopup(list.findViewById(R.id.tv_hospital));
        Consults.clickItem((ListView) hospitals.getContentView().findViewById(R.id.list_view_hospital), "健康管理中心（本部）");
        PopupWindow depart = Consults.openPopup(list.findViewById(R.id.tv_depart));
        Consults.clickItem((ListView) depart.getContentView().findViewById(R.id.list_view_left), "内科");
        Consults.clickItem((ListView) depart.getContentView().findViewById(R.id.list_view_right), "消化内科");
        PopupWindow levels = Consults.openPopup(list.findViewById(R.id.tv_level));
        Consults.clickItem((ListView) levels.getContentView().findViewById(R.id.pop_view), "亚专家");
        // The three filters together leave exactly one doctor. The pattern fixes the level, the
        // title, the price and the department in the row text, and " +" allows any run of spaces
        // before the price.
        AppDriver.waitFor(() -> Consults.rows(doctors).size() == 1, 10_000);
        assertTrue(Consults.rows(doctors).toString(), Consults.rows(doctors).get(0).matches("赵敏 亚专家 专科 +￥20 消化内科 .*"));

        Consults.clickItem(doctors, "赵敏");
        Activity detail = AppDriver.follow(5_000);
        assertNotNull(AppDriver.waitForText(AppDriver.root(detail), "脂肪肝、慢性胃炎", 10_000));
        detail.findViewById(R.id.btn_start_consult).performClick();
        // In the start dialog, button1 leads to the AskBegin form where reports are chosen; the
        // direct test uses button2, which submits at once.
        AppDriver.dialog().findViewById(R.id.button1).performClick();
        Activity begin = AppDriver.follow(5_000);
        ListView archives = (ListView) begin.findViewById(R.id.list_view);
        // The demo user has three reports, and the form is only used once all of them are listed.
        AppDriver.waitFor(() -> archives.getAdapter() != null && archives.getAdapter().getCount() == 3, 10_000);
        // The stored consultation later lists two reports with this one last, so one other report
        // is already chosen before this click.
        Consults.clickItem(archives, "2024-06-22");
        String title = "饭后胃胀" + System.nanoTime() % 100_000;
        type(begin, R.id.title, title);
        type(begin, R.id.content, "饭后胃胀两周，偶有反酸");
        AppDriver.clickText(AppDriver.root(begin), "提交");
        // Submitting finishes AskBegin; waiting on isFinishing avoids a fixed sleep.
        AppDriver.waitFor(begin::isFinishing, 10_000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // the choose-doctor screen hears "closeActivity" and opens the consultation list
        Intent next = AppDriver.nextStarted(5_000);
        assertEquals(AskList.class.getName(), next.getComponent().getClassName());
        // The captured intent is started through Consults.startList, the same way AskListTest
        // opens the list.
        Activity asks = Consults.startList(next);
        ListView rows = (ListView) asks.findViewById(R.id.list_view);
        AppDriver.waitFor(() -> Consults.rows(rows).toString().contains(title), 10_000);
        // The newest consultation is the top row, and it awaits payment.
        assertTrue(Consults.rows(rows).get(0), Consults.rows(rows).get(0).trim().startsWith(title + " "));
        assertTrue(Consults.rows(rows).get(0).contains("待支付，请您在五分钟内完成支付"));
        // the consultation went to the chosen doctor with both chosen reports
        Map<String, Object> info = Consults.info(Consults.newestConsultId(title));
        assertEquals("赵敏", info.get("doctorName"));
        List<String> dates = new ArrayList<>();
        for (Object report : (List<?>) info.get("archiveList")) {
            dates.add(((MArchive) report).dateFinalExamed);
        }
        // The stored reports keep their order, so the dates are compared as one ordered list.
        assertEquals("[2024-09-03, 2024-06-22]", dates.toString());
    }

    @Test
    public void pictureGroupIsUploadedWithTheConsult() throws Exception {
        // Consults.photo supplies the picture the album pick returns, and the read permission lets
        // AskBegin read it.
        Consults.photo("stomach.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskBegin.class)
                .putExtra("doctorId", "507").putExtra("doctorName", "孙丽");
        Activity begin = AppDriver.start(intent);
        String title = "胃镜结果" + System.nanoTime() % 100_000;
        type(begin, R.id.title, title);
        type(begin, R.id.content, "请帮忙看看胃镜报告");
        // Pressing 完成 with no picture gives "请选择图片", and later, with a picture but no type, gives
        // "请填写图片类型", so the picture is checked before the type.
        begin.findViewById(R.id.btn_add).performClick();
        AppDriver.clickText(AppDriver.root(begin), "完成");
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        android.widget.GridView grid = (android.widget.GridView) begin.findViewById(R.id.grid_view);
        // Clicking the first grid cell opens the popup that asks for the picture's source.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Consults.clickItem((ListView) Consults.popup().getContentView().findViewById(R.id.bottom), "从手机相册中选择");
        Consults.pickFromAlbum(begin);
        AppDriver.idle();
        // One picked photo makes the adapter count 2, so the grid holds one cell besides the
        // picture.
        assertEquals(2, grid.getAdapter().getCount());
        AppDriver.clickText(AppDriver.root(begin), "完成");
        assertEquals("请填写图片类型", ShadowToast.getTextOfLatestToast());

        PopupWindow types = Consults.openPopup(begin.findViewById(R.id.type));
        // Confirming the type popup without changing anything sets the type to 检查报告.
        types.getContentView().findViewById(R.id.btn_over).performClick();
        assertEquals("检查报告", ((android.widget.TextView) begin.findViewById(R.id.type)).getText().toString());
        type(begin, R.id.introduction, "胃镜报告第一页");
        AppDriver.clickText(AppDriver.root(begin), "完成");
        assertNotNull(AppDriver.waitForText(AppDriver.root(begin), "检查报告", 10_000));
        // The group is saved once the editor has closed and its grid has left the view tree.
        AppDriver.waitFor(() -> begin.findViewById(R.id.grid_view) == null, 10_000);

        AppDriver.clickText(AppDriver.root(begin), "提交");
        AppDriver.waitFor(begin::isFinishing, 10_000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        String id = Consults.newestConsultId(title);
        List<MConsult> records = Consults.records(id);
        // attsList holds plain objects, so the first attachment is cast to MPicture.
        MPicture picture = (MPicture) records.get(0).attsList.get(0);
        assertEquals(1, records.get(0).attsList.size());
        assertEquals("检查报告", picture.typeName);
        assertEquals("胃镜报告第一页", picture.description);
        // A path under /upload/ shows that the picture reached the server and did not stay a local
        // file path.
        assertTrue(picture.path, picture.path.startsWith("/upload/"));
    }

    @Test
    public void directConsultationTakesAllReports() {
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ConsultDoctorDetail.class).putExtra("idStr", "502"));
        assertNotNull(AppDriver.waitForText(AppDriver.root(detail), "甲状腺疾病、糖尿病", 10_000));
        detail.findViewById(R.id.btn_start_consult).performClick();
        AppDriver.dialog().findViewById(R.id.button2).performClick();
        AppDriver.waitFor(detail::isFinishing, 10_000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // No title is passed, because this path never asks for one.
        Map<String, Object> info = Consults.info(Consults.newestConsultId(null));
        assertEquals("王晓红", info.get("doctorName"));
        assertEquals(3, ((List<?>) info.get("archiveList")).size());
    }

    @Test
    public void offlineDoctorAndEmptyQuestionAreRefused() {
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ConsultDoctorDetail.class).putExtra("idStr", "504"));
        assertNotNull(AppDriver.waitForText(AppDriver.root(detail), "甲状腺结节、甲状腺癌", 10_000));
        assertFalse(detail.findViewById(R.id.btn_start_consult).isClickable());

        Activity begin = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AskBegin.class)
                .putExtra("doctorId", "501").putExtra("doctorName", "李建国"));
        type(begin, R.id.title, "只有标题");
        AppDriver.clickText(AppDriver.root(begin), "提交");
        assertEquals("咨询内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(begin.isFinishing());
        assertNull(AppDriver.dialog());
    }

    @Test
    public void teamEntryOpensItsDoctors() {
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ConsultChooseDoctorList.class));
        ListView doctors = (ListView) list.findViewById(R.id.listView);
        AppDriver.waitFor(() -> Consults.rows(doctors).toString().contains("健康管理团队"), 10_000);
        Consults.clickItem(doctors, "健康管理团队");
        Activity team = AppDriver.follow(5_000);
        assertEquals(ConsultTeamDoctorList.class, team.getClass());
        ListView members = (ListView) team.findViewById(R.id.listView);
        AppDriver.waitFor(() -> Consults.rows(members).size() > 0, 10_000);
        assertTrue(Consults.rows(members).toString().contains("孙丽"));
        assertFalse(Consults.rows(members).toString().contains("健康管理团队"));
        Consults.clickItem(members, "孙丽");
        Intent detail = AppDriver.nextStarted(5_000);
        assertEquals(ConsultDoctorDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("507", detail.getStringExtra("idStr"));
    }

    /** Taps into the field and types, as a user does (Robolectric's activity reports the focus it is told). */
    static void type(Activity screen, int id, String text) {
        EditText field = (EditText) screen.findViewById(id);
        field.requestFocus();
        // Robolectric's activity reports only the focus it is told, so the shadow's focus is set
        // to match the field.
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
        // Runs the main looper's pending work so the screen reacts to the text before the caller's
        // next step.
        AppDriver.idle();
    }
}
