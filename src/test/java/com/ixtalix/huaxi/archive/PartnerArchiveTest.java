/*
 * Covers the partner-hospital report archive for a newly registered account. A medical card is
 * bound through UserService, and the card list is opened the way the profile centre opens it.
 * Tapping the card leads to its report list. A report row opens a WebView; its loaded URL is
 * fetched to check the report body, and the downloaded PDF is compared with expected text. A card
 * with no reports shows no report rows.
 */
package com.ixtalix.huaxi.archive;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.plan.MedicalCardListDH;
import com.ixtalix.huaxi.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Partner-hospital report archive: a bound card's reports, one report and its PDF. */
@RunWith(RobolectricTestRunner.class)
public class PartnerArchiveTest {

    @Before
    public void setUp() {
        TestSession.reset();
        // A new account is used instead of the demo one, so the only bound cards are the ones the
        // test adds.
        TestSession.registerNew("abc12345");
    }

    /** Binds a medical card through UserService.insertMedicalCard; null on success, else the server's message. */
    private static String addCard(String name, String idCard) {
        UserService service = new UserService();
        // TestSession.answer gives the lambda a listener to install on the service and returns an
        // array; its second element is read as the message.
        return (String) TestSession.answer(l -> {
            service.setResultListener(l);
            service.insertMedicalCard(name, idCard, 0, TestSession.newPhone());
        })[1];
    }

    /** The card list as the profile centre opens it (flag 3), tapped on the card of the given name. */
    private static View openCardArchive(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalCardListDH.class).putExtra("flag", 3);
        View cards = AppDriver.root(AppDriver.start(intent));
        assertNotNull(AppDriver.waitForText(cards, name, 10_000));
        AppDriver.clickRow(cards, name);
        // follow returns the activity started by the row click, waiting up to five seconds for it.
        return AppDriver.root(AppDriver.follow(5_000));
    }

    @Test
    public void cardReportsAreListedAndOpenWithTheirPdf() throws Exception {
        assertNull(addCard("张明", "510107198503150032"));
        View archive = openCardArchive("张明");
        assertNotNull(AppDriver.findByText(archive, "510107198503150032"));
        assertNotNull(AppDriver.waitForText(archive, "2023-06-18", 10_000));
        assertNotNull(AppDriver.findByText(archive, "2024-06-22"));
        AppDriver.clickRow(archive, "2023-06-18");
        Activity report = AppDriver.follow(5_000);
        // The URL is read from the Robolectric WebView shadow because the page is not rendered;
        // fetching it separately is how its content gets checked.
        String url = shadowOf((WebView) report.findViewById(R.id.wv_archive)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://reports.example/hxjk/health/exam/reportDh?AdmId=HA2023061801&AdmType=H&"));
        assertTrue(ArchiveTest.fetch(url).contains("轻度脂肪肝"));
        assertTrue(ArchiveTest.downloadPdf(report).contains(ArchiveTest.pdfText("2023年度健康体检报告")));
    }

    @Test
    public void cardWithoutReportsListsNone() {
        // A freshly generated ID number is used, so this card has no reports attached.
        assertNull(addCard("李四", TestSession.newIdCard()));
        View archive = openCardArchive("李四");
        // A condition that is never true makes waitFor just pause for 1.5 s, which gives the
        // report request time to finish before absence is asserted.
        AppDriver.waitFor(() -> false, 1_500);
        assertNull(AppDriver.findByText(archive, "查看报告"));
    }
}
