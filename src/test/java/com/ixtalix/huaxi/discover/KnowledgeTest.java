/*
 * Drives the knowledge library from the index tab into Knowledge, and from Knowledge into
 * KnowledgeBaseSearch. The type extra chosen on the tab decides which entries, and which search
 * history, each screen shows. Search history is kept per type and outlives the activity, as the
 * second test shows by starting fresh activities from the same Intent.
 */
package com.ixtalix.huaxi.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.discover.Knowledge;
import com.ixtalix.huaxi.activity.discover.KnowledgeBaseSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The knowledge library by type (Knowledge) and its search with a local history (sqlite record). */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    @Test
    public void libraryOfATypeListsItsEntriesByCategoryAndOpensOne() {
        TestSession.reset();
        Activity index = AppDriver.start(ActIndex.class);
        index.findViewById(R.id.third).performClick();
        View tab = AppDriver.root(index);
        assertNotNull(AppDriver.waitForText(tab, "指标库", 10_000));
        Intent library = AppDriver.opens(Knowledge.class, () -> AppDriver.clickRow(tab, "疾病库"));
        // The disease library is type "1"; the search test below uses "2" for indicators.
        assertEquals("1", library.getStringExtra("type"));
        View root = AppDriver.root(AppDriver.start(library));
        // The first category's entries show at the start, and neither another category's entry nor
        // an indicator is listed.
        assertNotNull(AppDriver.waitForText(root, "高血压", 10_000));
        assertNotNull(AppDriver.findByText(root, "心血管疾病"));
        assertNull(AppDriver.findByText(root, "2型糖尿病"));
        assertNull(AppDriver.findByText(root, "白细胞计数（WBC）"));

        // Picking a category replaces the entries instead of adding to them.
        AppDriver.clickRow(root, "内分泌疾病");
        assertNotNull(AppDriver.waitForText(root, "2型糖尿病", 5_000));
        assertNull(AppDriver.findByText(root, "高血压"));
        Intent detail = AppDriver.opens(ActWebview.class, () -> AppDriver.clickRow(root, "2型糖尿病"));
        // The detail url carries the entry id and the library type, and the title extra is the
        // entry's name.
        assertEquals("https://api.example/knowledge/getKnowledgeDetail?id=3&type=1", detail.getStringExtra("url"));
        assertEquals("2型糖尿病", detail.getStringExtra("title"));
    }

    @Test
    public void searchFindsEntriesOfItsTypeAndKeepsThePickedOnesAsHistory() {
        TestSession.reset();
        Activity library = AppDriver.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Knowledge.class)
                .putExtra("type", "2").putExtra("name", "指标库"));
        Intent searchIntent = AppDriver.opens(KnowledgeBaseSearch.class, () -> library.findViewById(R.id.tv_keyword).performClick());
        Activity search = AppDriver.start(searchIntent);
        View root = AppDriver.root(search);
        ((EditText) search.findViewById(R.id.keyword_edit)).setText("血糖");
        // Only the text was set and no search button was pressed, so the results come from typing
        // alone.
        assertNotNull(AppDriver.waitForText(root, "空腹血糖（GLU）", 10_000));
        assertNotNull(AppDriver.findByText(root, "糖化血红蛋白（HbA1c）"));
        assertNull(AppDriver.findByText(root, "2型糖尿病")); // a disease, not an indicator
        Intent detail = AppDriver.opens(ActWebview.class, () -> AppDriver.clickRow(root, "空腹血糖（GLU）"));
        assertEquals("https://api.example/knowledge/getKnowledgeDetail?id=27&type=2", detail.getStringExtra("url"));

        // history: shown again for the same type, not for another, and cleared by its footer
        View again = AppDriver.root(AppDriver.start(searchIntent));
        // The activity is new but has the same type, so the entry found here must come from stored
        // history.
        assertNotNull(AppDriver.findByText(again, "空腹血糖（GLU）"));
        View diseases = AppDriver.root(AppDriver.start(new Intent(searchIntent).putExtra("type", "1")));
        assertNull(AppDriver.findByText(diseases, "空腹血糖（GLU）"));
        AppDriver.clickRow(again, "清除历史记录");
        assertNull(AppDriver.findByText(again, "空腹血糖（GLU）"));
        // A newly started search still shows nothing, so clearing removed the stored record and
        // not just the rows on screen.
        assertNull(AppDriver.findByText(AppDriver.root(AppDriver.start(searchIntent)), "空腹血糖（GLU）"));
    }
}
