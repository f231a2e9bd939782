/*
 * Drives the medical card list of a newly registered account under an activity controller. Cards
 * are bound through Steps.bind, counted through the list's adapter, and one is deleted by long
 * press. Each bind runs the binding screen while the list is paused. The counts checked after each
 * step show which attempts were accepted: adult cards were, while an under-age examinee, a
 * repeated card and a sixth card were refused.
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
import com.ixtalix.huaxi.activity.plan.MedicalCardListDH;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Medical (ID) cards of the account: list, bind, delete, at most five. */
@RunWith(RobolectricTestRunner.class)
public class MedicalCardTest {

    /**
     * A fresh registration before every test gives an account with no bound cards, which the zero
     * count at the start relies on.
     */
    @Before
    public void setUp() {
        TestSession.reset();
        TestSession.registerNew("hx123456");
    }

    /**
     * Reads the row count from the list's adapter rather than from laid-out child views.
     */
    private static int count(Activity list) {
        return ((ListView) list.findViewById(R.id.lv_card_list)).getAdapter().getCount();
    }

    @Test
    public void bindUpToFiveCardsAndDeleteOne() {
        ActivityController<? extends Activity> cards = Steps.controlled(new Intent(RuntimeEnvironment.getApplication(), MedicalCardListDH.class));
        Activity list = cards.get();
        // The first count is taken only once no dialog is showing, so the list has had its chance
        // to load.
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        assertEquals(0, count(list));

        String first = Steps.idCardAged(40, true);
        assertEquals("绑定成功", Steps.bind(cards, Steps.uniqueName(), first));
        assertEquals(1, count(list));
        assertTrue(Steps.rowWithText(list, R.id.lv_card_list, first) >= 0);
        // A 16-year-old examinee is refused with the under-18 message and adds no row, as the
        // count of five below confirms.
        assertEquals("体检者须年满18岁！", Steps.bind(cards, Steps.uniqueName(), Steps.idCardAged(16, false)));
        // the stand-in refuses a card bound already; the binding screen shows its message
        assertEquals("该就诊卡已绑定", Steps.bind(cards, Steps.uniqueName(), first));
        for (int i = 2; i <= 5; i++) {
            // For i from 2 to 5 the ages are 22 to 25 and even i gives a man, bringing the list to
            // five cards.
            assertEquals("绑定成功", Steps.bind(cards, Steps.uniqueName(), Steps.idCardAged(20 + i, i % 2 == 0)));
        }
        assertEquals(5, count(list));
        // If the list opens no binding screen within a second, bind returns whatever toast the
        // list itself showed.
        assertEquals("最多只能绑定5张身份证", Steps.bind(cards, Steps.uniqueName(), Steps.idCardAged(30, true)));

        ListView view = list.findViewById(R.id.lv_card_list);
        int at = Steps.rowWithText(list, R.id.lv_card_list, first);
        // Calls the list's long-click listener directly with a freshly built row view for the
        // card's position; the confirmed dialog then removes the card.
        view.getOnItemLongClickListener().onItemLongClick(view, view.getAdapter().getView(at, null, view), at, 0);
        Steps.confirmDialog();
        AppDriver.waitFor(() -> count(list) == 4, 10_000);
        assertEquals(4, count(list));
        assertFalse(Steps.rowWithText(list, R.id.lv_card_list, first) >= 0);
    }
}
