/*
 * Books an order through Steps.bookForDay and pays it three ways: an app payment that fails, a QR
 * payment whose success is seen when the order screen resumes, and an order placed too long ago to
 * pay. Payment state is read from the screen and from AppointmentService through paid. Test-only
 * calls through Steps.standIn mark an order paid or place the next order earlier.
 */
package com.ixtalix.huaxi.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.health.AppointOrder;
import com.ixtalix.huaxi.activity.health.AppointOrderDH;
import com.ixtalix.huaxi.activity.personal.ReservationList;
import com.ixtalix.huaxi.service.AppointmentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Pay a check-up order: Alipay app pay or the Alipay QR code (campus 7), the 15-minute window. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    /**
     * bookForDay restores the zone itself before submitting; tearDown does so again for tests that
     * never reach that point.
     */
    @Before
    public void setUp() {
        TestSession.reset();
        TestSession.loginDemo();
        Steps.avoidHour23();
    }

    @After
    public void tearDown() {
        Steps.restoreClock();
    }

    /**
     * Asks AppointmentService for the order's pay result through TestSession.answer, then uses the
     * second value as text when set, else the first, so either compares as a string.
     */
    private static String paid(String orderNumber) {
        Object[] answer = TestSession.answer(l -> new AppointmentService().queryPayResult(orderNumber, l));
        return answer[1] != null ? (String) answer[1] : String.valueOf(answer[0]);
    }

    @Test
    public void alipayAttemptLeavesTheOrderUnpaid() {
        Activity order = Steps.bookForDay(0, Steps.nextWeekday(), "入职基础体检套餐");
        assertTrue(order instanceof AppointOrder);
        // A new order shows 14 or 15 minutes left; the message argument reports the actual text on
        // failure.
        assertTrue(Steps.text(order, R.id.tv_left_time), Steps.text(order, R.id.tv_left_time).matches("1[45]:\\d+"));
        String orderNumber = Steps.text(order, R.id.tv_order_number);
        Intent extras = order.getIntent();

        order.findViewById(R.id.btn_submit).performClick();
        // The app payment ends in the failure toast, after which the order still reads unpaid and
        // the button still offers payment.
        assertEquals("支付失败", Steps.toast("支付失败", 60_000));
        assertEquals("0", paid(orderNumber));
        assertEquals("确认支付", Steps.text(order, R.id.btn_submit));

        // the partner-hospital order screen pays the same way and reads the same extras
        ShadowToast.reset();
        // Copies the order screen's intent, extras included, and aims it at the partner-hospital
        // screen.
        Activity partner = AppDriver.start(new Intent(extras).setClass(order, AppointOrderDH.class));
        assertEquals(orderNumber, Steps.text(partner, R.id.tv_order_number));
        partner.findViewById(R.id.btn_submit).performClick();
        assertEquals("支付失败", Steps.toast("支付失败", 60_000));
    }

    @Test
    public void qrCodeOrderOfCampus7IsDoneWhenAlipayReportsItPaid() {
        Activity booked = Steps.bookForDay(4, Steps.nextWeekday(), "全面健康体检套餐");
        // The order screen is finished and restarted from its own intent under a controller, so it
        // can be paused and resumed.
        Intent toOrder = booked.getIntent();
        booked.finish();
        ActivityController<? extends Activity> controller = Steps.controlled(toOrder);
        Activity order = controller.get();
        String orderNumber = Steps.text(order, R.id.tv_order_number);

        order.findViewById(R.id.btn_submit).performClick();
        Intent alipay = AppDriver.nextStarted(3000);
        // This campus pays by QR code: the tap hands Alipay an alipayqr intent that carries the
        // code.
        assertEquals("alipayqr", alipay.getData().getScheme());
        assertTrue(alipay.getDataString().contains("qrcode=https://qr.alipay.com/"));
        // Returning from Alipay is a pause and resume; without payment the order stays unpaid and
        // shows no success toast.
        controller.pause().resume();
        // The condition never holds, so this only gives the app 1.5 s to finish what it began on
        // resume.
        AppDriver.waitFor(() -> false, 1500);
        assertEquals("0", paid(orderNumber));
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));

        Steps.standIn("/test/checkup/markPaid", "orderNumber", orderNumber); // paid in the Alipay app
        controller.pause().resume();
        assertEquals("支付成功", Steps.toast("支付成功", 10_000));
        // Closing the success dialog opens the reservation list and finishes the order screen.
        AppDriver.dialog().findViewById(R.id.button_ok).performClick();
        AppDriver.idle();
        assertEquals(ReservationList.class.getName(), AppDriver.nextStarted(3000).getComponent().getClassName());
        assertTrue(order.isFinishing());
    }

    @Test
    public void paymentWindowClosesFifteenMinutesAfterTheOrder() {
        // Places the next order 16 minutes back, one past the 15-minute window.
        Steps.standIn("/test/checkup/placeNextOrderEarlier", "minutes", "16");
        Activity order = Steps.bookForDay(0, Steps.nextWeekday(), "入职基础体检套餐");
        assertEquals("支付超时，请重新预约", Steps.text(order, R.id.btn_submit));
        assertFalse(order.findViewById(R.id.btn_submit).isClickable());
        assertTrue(Steps.text(order, R.id.tv_left_time).startsWith("-"));
    }
}
