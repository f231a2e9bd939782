/*
 * Drives the imaging flow under Robolectric: each test logs in the demo account, opens the Archive
 * tab's imaging entry and waits for the campus list, then taps one campus. A campus with films
 * starts ActWebview. The test replays that URL's query against the same host's studies API through
 * ArchiveTest.fetch, so it checks what the viewer would show. Campuses without films only show a
 * toast. The campus list view set in setUp is shared by every test, which assumes that screen is
 * the current activity.
 */
package com.ixtalix.huaxi.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.ActWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Medical imaging: campus list from the Archive tab, the film viewer opened with a fresh token. */
@RunWith(RobolectricTestRunner.class)
public class ImagingTest {
    /**
     * Root view of the campus list screen that setUp reaches; tests click its rows directly.
     */
    private View hospitals;

    @Before
    public void setUp() {
        // Reset comes before login so each test starts from the same session whatever order the
        // tests run in.
        TestSession.reset();
        TestSession.loginDemo();
        Activity index = ArchiveTest.openArchiveTab();
        index.findViewById(R.id.ll_imagery).performClick();
        // follow waits up to five seconds for the activity the click started; waiting for the
        // first campus name then shows its list has loaded.
        hospitals = AppDriver.root(AppDriver.follow(5_000));
        assertNotNull(AppDriver.waitForText(hospitals, "第一医院（东院区、西院区）", 10_000));
    }

    /** The viewer the app starts, checked against the stand-in's study list for the same query. */
    private static String viewerStudies(String urlPrefix) throws Exception {
        Intent viewer = AppDriver.nextStarted(10_000);
        assertNotNull(viewer);
        assertEquals(ActWebview.class.getName(), viewer.getComponent().getClassName());
        assertEquals("影像调阅", viewer.getStringExtra("title"));
        String url = viewer.getStringExtra("url");
        // Only the prefix is compared, so any parameters after it are left unchecked.
        assertTrue(url, url.startsWith(urlPrefix));
        String host = url.substring(0, url.indexOf("/film/"));
        return ArchiveTest.fetch(host + "/film/api/studies?" + url.substring(url.indexOf('?') + 1));
    }

    @Test
    public void firstHospitalOpensThePatientsFilms() throws Exception {
        AppDriver.clickRow(hospitals, "第一医院（东院区、西院区）");
        String studies = viewerStudies("https://films-a.example/film/#/thirdParty/viewFilm?locationCode=F0001&patientId=T700123&");
        assertTrue(studies, studies.contains("胸部低剂量CT"));
    }

    @Test
    public void tianfuListsExaminationNumbersToChooseFrom() throws Exception {
        // This campus does not open the viewer at once; it first lists examination numbers, and
        // the one tapped becomes the patientId in the viewer URL.
        AppDriver.clickRow(hospitals, "健康管理中心（天府院区）");
        View numbers = AppDriver.root(AppDriver.follow(5_000));
        assertNotNull(AppDriver.waitForText(numbers, "700457", 10_000));
        assertNotNull(AppDriver.findByText(numbers, "700456"));
        AppDriver.clickRow(numbers, "700457");
        String studies = viewerStudies("http://films-b.example/film/#/thirdParty/viewFilm?locationCode=HXTF0101&patientId=700457&");
        assertTrue(studies, studies.contains("胸部正位片"));
    }

    @Test
    public void campusesWithoutFilmsSaySo() {
        AppDriver.clickRow(hospitals, "健康管理中心（上锦院区）");
        assertTrue(AppDriver.waitFor(() -> "暂无影像资料！".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // Clearing the first toast means the second wait cannot pass on the earlier message.
        ShadowToast.reset();
        AppDriver.clickRow(hospitals, "健康管理中心（温江院区）");
        assertTrue(AppDriver.waitFor(() -> "暂无影像资料！".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // A short 200 ms wait confirms that neither campus started the viewer or any other
        // activity.
        assertNull(AppDriver.nextStarted(200));
    }
}
