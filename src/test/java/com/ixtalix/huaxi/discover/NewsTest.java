/*
 * Checks news browsing from the index tab into NewsList and ActWebviewNews, and the star on the
 * article's TopBar, which adds or removes a favourite on the backend. The star's state is read
 * from the background resource the page sets after each reply. Every reopening of the article
 * starts a new activity, so the state it shows must come from the server.
 */
package com.ixtalix.huaxi.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.activity.ActWebviewNews;
import com.ixtalix.huaxi.activity.discover.NewsList;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.DiscoverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Health news by column (Healthy tab, NewsList) and the article page with its favourite star. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void columnListsItsNewsAndTheArticleStarFavouritesIt() {
        TestSession.reset();
        TestSession.loginDemo();
        // Removing the favourite first gives the same starting state whatever an earlier run left
        // behind.
        TestSession.result(l -> new DiscoverService().cancelCollectNews("1004", l)); // not a favourite to begin with
        Activity index = AppDriver.start(ActIndex.class);
        index.findViewById(R.id.third).performClick();
        View root = AppDriver.root(index);
        assertNotNull(AppDriver.waitForText(root, "营养膳食", 10_000));
        Intent column = AppDriver.opens(NewsList.class, () -> AppDriver.clickRow(root, "健康人生"));
        Activity list = AppDriver.start(column);
        View listRoot = AppDriver.root(list);
        // This column lists two articles; an article from elsewhere must be absent.
        assertNotNull(AppDriver.waitForText(listRoot, "睡眠不足对健康的影响", 10_000));
        assertNotNull(AppDriver.findByText(listRoot, "每天走多少步最健康？"));
        assertNull(AppDriver.findByText(listRoot, "高血脂人群的饮食建议"));

        // The row passes its news id to the article as a string extra.
        Intent article = AppDriver.opens(ActWebviewNews.class, () -> AppDriver.clickRow(listRoot, "每天走多少步最健康？"));
        assertEquals("1004", article.getStringExtra("id"));
        Button star = star(AppDriver.start(article));
        assertTrue(AppDriver.waitFor(() -> starIs(star, R.drawable.star_default), 5_000));
        star.performClick();
        assertTrue(AppDriver.waitFor(() -> starIs(star, R.drawable.star_collect), 5_000));
        // the backend keeps it: the page opened again shows it favourited, and the star takes it back
        Button again = star(AppDriver.start(article));
        assertTrue(AppDriver.waitFor(() -> starIs(again, R.drawable.star_collect), 5_000));
        again.performClick();
        assertTrue(AppDriver.waitFor(() -> starIs(again, R.drawable.star_default), 5_000));
        // A third opening confirms that the removal also reached the backend.
        Button third = star(AppDriver.start(article));
        assertTrue(AppDriver.waitFor(() -> starIs(third, R.drawable.star_default), 5_000));
    }

    @Test
    public void starSendsAReaderWhoIsNotLoggedInToLogin() {
        TestSession.reset();
        Activity page = AppDriver.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActWebviewNews.class)
                .putExtra("id", "1004"));
        // The session is reset and no one logs in, so the star's click must start Login.
        AppDriver.opens(Login.class, () -> star(page).performClick());
    }

    private static Button star(Activity page) {
        return ((TopBar) page.findViewById(R.id.titlebar)).getRightButton();
    }

    /** The star as the page set it from an answer (the layout's own star has no resource id there). */
    private static boolean starIs(Button star, int drawable) {
        // mBackgroundResource is the View field that setBackgroundResource stores; reading it by
        // reflection tells which drawable the page set last.
        return (int) ReflectionHelpers.getField(star, "mBackgroundResource") == drawable;
    }
}
