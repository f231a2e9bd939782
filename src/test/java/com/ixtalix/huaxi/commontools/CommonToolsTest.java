/*
 * Checks three pieces of the shared tooling under Robolectric: JSONUtils mapping JSON into model
 * objects, IdcardValidator on valid and broken ID numbers, and how a failed RequestManager post
 * passes through RequestListener into HandleVolleyError. The network test uses the private post
 * helper, which blocks on AppDriver.waitFor until the listener has written an outcome.
 */
package com.ixtalix.huaxi.commontools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.utils.IdcardValidator;
import com.ixtalix.huaxi.commontools.utils.JSONUtils;
import com.ixtalix.huaxi.commontools.volley.HandleVolleyError;
import com.ixtalix.huaxi.commontools.volley.RequestListener;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.commontools.volley.RequestParams;
import com.ixtalix.huaxi.model.MHospital;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Rules of the networking and storage layer the screens rest on: model mapping, ID numbers, error replies. */
@RunWith(RobolectricTestRunner.class)
public class CommonToolsTest {

    @Test
    public void jsonFillsModelFieldsByNameAndType() throws Exception {
        JSONObject json = new JSONObject("{\"id\":\"12\",\"name\":\"西区\",\"status\":true,\"roughAppointmentNumber\":30,"
                + "\"appointmentNumber\":7,\"district\":null,\"phone\":\"028-1\",\"unknown\":1}");
        // The mapping converts by the field's type, not the JSON's type: "12" becomes int 12, the
        // number 30 becomes the string "30", a JSON null for an int field becomes 0, the unknown
        // key is skipped, and address, absent from the JSON, stays null.
        MHospital h = (MHospital) JSONUtils.toObject(json, MHospital.class);
        assertEquals(12, h.id);
        assertEquals("西区", h.name);
        assertTrue(h.status);
        assertEquals("30", h.roughAppointmentNumber);
        assertEquals(7, h.appointmentNumber);
        assertEquals(0, h.district);
        assertNull(h.address);
        // Each array element is mapped on its own, so the second element's id of 2 lands in the
        // second list entry.
        List<Object> list = JSONUtils.toJSONArray(new JSONArray("[{\"id\":1},{\"id\":2}]"), MHospital.class);
        assertEquals(2, ((MHospital) list.get(1)).id);
    }

    @Test
    public void idNumbersAreCheckedForRegionBirthDateAndCheckDigit() {
        IdcardValidator v = new IdcardValidator();
        String id = TestSession.newIdCard();
        assertTrue(v.isValidatedAllIdcard(id));
        // A lowercase x as the check character is accepted.
        assertTrue(v.isValidatedAllIdcard("11010519491231002x"));
        // The last character becomes '1', or '2' when it already is '1', so the check character
        // always differs from the valid one.
        assertFalse("check digit", v.isValidatedAllIdcard(id.substring(0, 17) + (id.charAt(17) == '1' ? '2' : '1')));
        assertFalse("region", v.isValidatedAllIdcard("990105194912310023"));
        assertFalse("no 30 February", v.isValidatedAllIdcard("11010519900230001X"));
        assertFalse("born in the future", v.isValidatedAllIdcard("110105209901010012"));
        // Fifteen-digit numbers pass, while a sixteen-digit one and null are rejected with false
        // rather than an exception.
        assertTrue("old 15-digit number", v.isValidatedAllIdcard("110105491231002"));
        assertFalse(v.isValidatedAllIdcard("1101054912310021"));
        assertFalse(v.isValidatedAllIdcard(null));
    }

    @Test
    public void errorRepliesAndUnreachableHostsBecomeMessages() {
        assertEquals(Consts.SERVER_ERROR, post("https://api.health.example/hxjk/no/such/path"));
        assertEquals("网络连接失败，请检查网络", post("https://unknown-host.invalid/hxjk/user/info"));
    }

    /** Posts a form and returns the message HandleVolleyError makes of the failure. */
    private static String post(String url) {
        // A one-slot array lets the anonymous listener hand its result back to this method; the
        // slot stays null until either callback runs.
        final String[] outcome = new String[1];
        RequestManager.post(url, "CommonToolsTest", new RequestParams("userId", "1"), new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                // A success gets a prefix so that it can be told apart from the error messages the
                // test expects.
                outcome[0] = "success: " + response;
            }

            @Override
            public void requestError(VolleyError error) {
                outcome[0] = HandleVolleyError.handlerError(error);
            }
        });
        // If no callback comes within 20 seconds, null is returned and the caller's assertEquals
        // fails.
        AppDriver.waitFor(() -> outcome[0] != null, 20_000);
        return outcome[0];
    }
}
