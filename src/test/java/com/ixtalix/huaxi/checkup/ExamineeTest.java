/*
 * Checks the examinee editor (UpdateExaminer) and the lists that use it: the manage list under 我的
 * and the importer reached from a booking form. save fills every field the editor needs, taps
 * submit and reports either success (the screen finishes) or the toast that refused it. The tests
 * start each screen from the intent the app produced and pass its result back with
 * Steps.returnResult, so the calling list reloads. Setup moves the clock out of 23:00, and
 * tearDown undoes that after every test.
 */
package com.ixtalix.huaxi.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.personal.ExaminerManage;
import com.ixtalix.huaxi.activity.personal.UpdateExaminer;
import com.ixtalix.huaxi.service.AppointmentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Manage examinees: the list under 我的, adding and editing (UpdateExaminer), importing into a booking. */
@RunWith(RobolectricTestRunner.class)
public class ExamineeTest {

    @Before
    public void setUp() {
        TestSession.reset();
        TestSession.loginDemo();
        // The booking screens refuse the 23rd hour, so the default time zone is shifted back an
        // hour if the test starts then.
        Steps.avoidHour23();
    }

    @After
    public void tearDown() {
        // Restores the zone even when a test fails, so later tests do not run on the shifted
        // clock.
        Steps.restoreClock();
    }

    /** Fills UpdateExaminer and saves; returns the toast shown if the screen stays open, else null. */
    private static String save(Activity editor, String name, String idCard, boolean male) {
        // A fresh mobile number on every call keeps one save from clashing with an earlier
        // examinee's number.
        Steps.type(editor, R.id.tv_name, name);
        Steps.type(editor, R.id.tv_id_card, idCard);
        Steps.type(editor, R.id.tv_mobile, TestSession.newPhone());
        editor.findViewById(male ? R.id.rb_man : R.id.rb_woman).performClick();
        Steps.pickFirst(editor, R.id.ll_famous);
        Steps.pickFirst(editor, R.id.ll_education);
        Steps.pickFirst(editor, R.id.ll_position);
        // Clearing toasts first keeps a toast from an earlier save from being taken for this
        // save's answer.
        ShadowToast.reset();
        editor.findViewById(R.id.btn_submit).performClick();
        // The wait ends when the editor finishes or any toast shows; its result is ignored, so
        // after a timeout the line below returns whatever toast is latest, possibly null.
        AppDriver.waitFor(() -> editor.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertTrue(AppDriver.noCallbackParked());
        return editor.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addEditAndDeleteAnExaminee() {
        Activity manage = AppDriver.start(ExaminerManage.class);
        manage.findViewById(R.id.ll_add_loginer).performClick();
        Intent toAdd = AppDriver.nextStarted(3000);
        Activity editor = AppDriver.start(toAdd);
        String name = Steps.uniqueName();
        String idCard = Steps.idCardAged(45, false);
        assertEquals(null, save(editor, name, idCard, false));
        Steps.returnResult(manage, toAdd, editor);
        // Rows are found by the ID number, because uniqueName has only 10×10×5 = 500 combinations
        // and can repeat.
        AppDriver.waitFor(() -> Steps.rowWithText(manage, R.id.list_view, idCard) >= 0, 10_000);
        int row = Steps.rowWithText(manage, R.id.list_view, idCard);
        assertTrue(Steps.rowReads(manage, R.id.list_view, row, name));
        assertTrue(Steps.rowReads(manage, R.id.list_view, row, "女"));

        // Tapping a row opens the same editor in edit mode, titled 修改受检人 and filled with the row's
        // ID.
        Steps.clickRow(manage, R.id.list_view, row);
        Intent toEdit = AppDriver.nextStarted(3000);
        Activity edit = AppDriver.start(toEdit);
        assertTrue(AppDriver.texts(AppDriver.root(edit)).contains("修改受检人"));
        assertEquals(idCard, Steps.text(edit, R.id.tv_id_card));
        String renamed = Steps.uniqueName() + "改";
        assertEquals(null, save(edit, renamed, idCard, false));
        Steps.returnResult(manage, toEdit, edit);
        AppDriver.waitFor(() -> Steps.rowWithText(manage, R.id.list_view, renamed) >= 0, 10_000);

        ListView list = manage.findViewById(R.id.list_view);
        int at = Steps.rowWithText(manage, R.id.list_view, renamed);
        // The long press is sent straight to the list's listener with no row view and an id of 0;
        // the confirm dialog that follows performs the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, null, at, 0);
        Steps.confirmDialog();
        assertTrue(AppDriver.waitFor(() -> Steps.rowWithText(manage, R.id.list_view, idCard) < 0, 10_000));
    }

    @Test
    public void examineeIsRefusedForBadIdUnder18OrSexNotMatchingTheId() {
        Activity editor = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UpdateExaminer.class).putExtra("type", "1"));
        String id = Steps.idCardAged(30, true);
        // Flips the last character (a '0' becomes '1', anything else becomes '0'), so the checksum
        // fails while the birth date and sex digit stay valid; for example, …123X becomes …1230.
        assertEquals("身份证格式不正确", save(editor, Steps.uniqueName(), id.substring(0, 17) + (id.charAt(17) == '0' ? '1' : '0'), true));
        // Born 17 years and 40 to 339 days ago, so under 18.
        assertEquals("体检者须年满18岁！", save(editor, Steps.uniqueName(), Steps.idCardAged(17, true), true));
        // the stand-in answers this one; the screen shows its message and stays
        assertEquals("性别与身份证号不符", save(editor, Steps.uniqueName(), Steps.idCardAged(30, false), true));
    }

    @Test
    public void importedExamineeMustMatchThePackageSex() {
        String woman = Steps.uniqueName();
        String man = Steps.uniqueName() + "男";
        String manId = Steps.idCardAged(35, true);
        // Both examinees are added through AppointmentService directly, not through the editor
        // screens.
        addExaminee(woman, Steps.idCardAged(35, false), "女");
        addExaminee(man, manId, "男");

        // The form is for the men's variant of the package, which is why only the man can be
        // imported.
        Activity form = Steps.openForm(0, Steps.nextWeekday(), "入职基础体检套餐");
        form.findViewById(R.id.ll_import_examiner).performClick();
        Intent toImport = AppDriver.nextStarted(3000);
        Activity importer = AppDriver.start(toImport);
        // The test waits for the man's row, the second one added, before tapping either row.
        AppDriver.waitFor(() -> Steps.rowWithText(importer, R.id.list_view, man) >= 0, 10_000);
        Steps.clickRow(importer, R.id.list_view, Steps.rowWithText(importer, R.id.list_view, woman));
        assertEquals("当前套餐为男性套餐，不可导入女性受检人", ShadowToast.getTextOfLatestToast());
        assertFalse(importer.isFinishing());
        Steps.clickRow(importer, R.id.list_view, Steps.rowWithText(importer, R.id.list_view, man));
        // A valid pick closes the importer at once, and its result fills the form below.
        assertTrue(importer.isFinishing());
        Steps.returnResult(form, toImport, importer);
        assertEquals(man, Steps.text(form, R.id.tv_name));
        assertEquals(manId, Steps.text(form, R.id.tv_id_card));
        // The ethnicity comes from the record added with "汉族" in addExaminee.
        assertEquals("汉族", Steps.text(form, R.id.tv_famous));
    }

    private static void addExaminee(String name, String idCard, String sex) {
        // TestSession.result supplies the listener l to the call.
        TestSession.result(l -> new AppointmentService().addOrEditCheckUser(null, name, sex, idCard, TestSession.newPhone(),
                "汉族", "大学本科", "其他", "1", "0", l));
    }
}
