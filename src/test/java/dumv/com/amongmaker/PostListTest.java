/*
 * Checks the post list, MainActivity2: the launcher opens it, it shows loading and then twelve
 * posts, starts QC after a successful load, opens the maker with a tapped post's id, and after a
 * failed load shows the error layout, from which retry loads again.
 */
package dumv.com.amongmaker;

import static dumv.com.amongmaker.App.idleUntil;
import static dumv.com.amongmaker.App.openPostList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PostListTest {
    @Test
    public void opensWithLoadingThenShowsTheTwelvePostsWithIconAndTitle() throws Exception {
        Intent launch = App.launch();
        assertEquals(MainActivity2.class.getName(), launch.getComponent().getClassName());
        // Only created here, so the loading layout can be checked before the list load completes.
        ActivityController<MainActivity2> c = Robolectric.buildActivity(MainActivity2.class, launch).create();
        MainActivity2 a = c.get();
        assertEquals(View.VISIBLE, a.layoutLoading.getVisibility());
        c.start().resume().visible();
        idleUntil(() -> a.gdvBaiViet.getChildCount() > 0);
        assertEquals(View.GONE, a.layoutLoading.getVisibility());
        assertEquals(View.GONE, a.layoutLoi.getVisibility());
        assertEquals(12, a.gdvBaiViet.getCount());
        View first = a.gdvBaiViet.getChildAt(0);
        assertEquals("Dramatic Among Us Maker", ((TextView) first.findViewById(R.id.txvTenBaiViet)).getText().toString());
        ImageView icon = first.findViewById(R.id.imgAnhBaiViet);
        // The icon arrives through Glide after the list appears, so the test waits for it.
        idleUntil(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void aSuccessfulLoadStartsQcWhichClosesWithNoAdLoaded() throws Exception {
        // QC is the first activity started after the load, and it finishes in onCreate because the
        // InterstitialAd stub never reports a loaded ad.
        Intent qc = shadowOf(openPostList()).getNextStartedActivity();
        assertEquals(QC.class.getName(), qc.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(QC.class, qc).setup().get().isFinishing());
    }

    @Test
    public void tappingAPostOpensTheMakerWithItsId() throws Exception {
        Intent maker = App.tapPost(openPostList(), 5);
        assertEquals(MainActivity.class.getName(), maker.getComponent().getClassName());
        // MainActivity gets the post's id as the "id" extra, which APIGetData turns into the asset
        // name "488864.json".
        assertEquals("488864", maker.getStringExtra("id"));
    }

    @Test
    public void aFailedLoadShowsTheErrorLayoutAndRetryLoadsAgain() throws Exception {
        MainActivity2 a = openPostList();
        Object shown = a.gdvBaiViet.getAdapter();
        // Input that is not JSON makes ketThuc show the error layout over the loaded list.
        a.ketThuc("not json");
        assertEquals(View.VISIBLE, a.layoutLoi.getVisibility());
        a.layoutLoi.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, a.layoutLoading.getVisibility());
        assertEquals(View.GONE, a.layoutLoi.getVisibility());
        idleUntil(() -> a.layoutLoading.getVisibility() == View.GONE);
        assertEquals(View.GONE, a.layoutLoi.getVisibility());
        // Retry builds a new adapter instead of refilling the old one, and it holds all 12 posts
        // again.
        assertNotSame(shown, a.gdvBaiViet.getAdapter());
        assertEquals(12, a.gdvBaiViet.getAdapter().getCount());
    }
}
