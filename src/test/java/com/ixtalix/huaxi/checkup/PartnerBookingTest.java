/*
 * Walks the partner-hospital booking from the package detail screen through add-on items, the card
 * list, the date list and the booking form. The detail screen is started directly with its extras,
 * and each later screen is the one the previous tap starts. The card list runs under a controller
 * because Steps.bind pauses and resumes it. The date list's result is handed back to the form.
 */
package com.ixtalix.huaxi.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.plan.MedicaPlanDetailDH;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Partner-hospital (DH) booking: package items (HM1006), add-on items (HM1007), a medical card, dates (HM2001)
 * through DhApiService.apiForward. Nothing in the app opens MedicaPlanDetailDH yet, so the test opens it with the
 * extras it reads; its last step only shows the chosen codes (the booking call is not written in the app).
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerBookingTest {

    /**
     * A freshly registered account has no cards, so the test binds its own before picking one.
     */
    @Before
    public void setUp() {
        TestSession.reset();
        TestSession.registerNew("hx123456");
    }

    @Test
    public void packageAddOnCardAndDateLeadToTheBookingForm() {
        // The extras give the package name, a price and an id for each sex, and the other values
        // the screen reads.
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MedicaPlanDetailDH.class)
                .putExtra("locID", 292).putExtra("packageName", "全面健康体检套餐").putExtra("priceMale", "1280.00")
                .putExtra("priceFemale", "1290.00").putExtra("ordSetsIdMale", "121").putExtra("ordSetsIdFemale", "122")
                .putExtra("levelId", "1"));
        ExpandableListView items = detail.findViewById(R.id.expandable_listView);
        // Items arrive asynchronously; a first group in the adapter shows they have been loaded.
        AppDriver.waitFor(() -> items.getExpandableListAdapter().getGroupCount() > 0, 10_000);
        assertTrue(AppDriver.texts(AppDriver.root(detail)).contains("一般检查"));
        detail.findViewById(R.id.btn_submit).performClick();
        Steps.confirmDialog();

        Activity addOns = AppDriver.follow(3000);
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        // The first category holds both scans tapped below.
        Steps.clickRow(addOns, R.id.lv_category, 0);
        // the package has the thyroid scan already; the carotid scan (160) is an add-on
        Steps.clickRow(addOns, R.id.lv_sub_item, Steps.rowWithText(addOns, R.id.lv_sub_item, "甲状腺彩色超声"));
        // An item the package already contains opens a dialog instead of being added; dismissing
        // it lets the next tap reach the screen.
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).toString().contains("套餐已包含当前\"甲状腺彩色超声\"项目"));
        AppDriver.dialog().dismiss();
        Steps.clickRow(addOns, R.id.lv_sub_item, Steps.rowWithText(addOns, R.id.lv_sub_item, "颈动脉彩色超声"));
        // 1280.00, the men's price from the extras, plus 160 for the carotid scan gives ¥1440.00.
        assertEquals("¥1440.00", Steps.text(addOns, R.id.tv_total_price));
        addOns.findViewById(R.id.btn_submit).performClick();

        ActivityController<? extends Activity> cards = Steps.controlled(AppDriver.nextStarted(3000));
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        String idCard = Steps.idCardAged(40, true);
        assertEquals("绑定成功", Steps.bind(cards, Steps.uniqueName(), idCard));
        // Tapping the newly bound card's row picks it and opens the booking form.
        Steps.clickRow(cards.get(), R.id.lv_card_list, Steps.rowWithText(cards.get(), R.id.lv_card_list, idCard));

        Activity form = AppDriver.follow(3000);
        form.findViewById(R.id.ll_date).performClick();
        Intent toDates = AppDriver.nextStarted(10_000);
        Activity dates = AppDriver.start(toDates);
        ListView list = dates.findViewById(R.id.list_view);
        // At least one date must be offered for the first row to be chosen.
        assertTrue(list.getAdapter().getCount() > 0);
        Steps.clickRow(dates, R.id.list_view, 0);
        Steps.returnResult(form, toDates, dates);
        assertTrue(Steps.text(form, R.id.tv_date).matches("\\d{4}-\\d{2}-\\d{2}"));

        Steps.type(form, R.id.tv_name, Steps.uniqueName());
        Steps.type(form, R.id.tv_id_card, idCard);
        Steps.type(form, R.id.tv_mobile, TestSession.newPhone());
        // Each row opens a wheel picker; taking the first entry fills the remaining choice fields.
        for (int row : new int[]{R.id.ll_nation, R.id.ll_married, R.id.ll_education, R.id.ll_position, R.id.ll_special}) {
            Steps.pickFirst(form, row);
        }
        form.findViewById(R.id.btn_submit).performClick();
        // Only the toast's start is checked, since the chosen codes after it depend on the
        // pickers' first entries.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("民族："));
    }
}
