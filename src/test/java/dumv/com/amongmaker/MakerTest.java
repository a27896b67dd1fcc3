/*
 * Drives the maker screen of post 1 through App.openMaker, which grants the storage permission,
 * taps the post in the list and waits until the image grid and every layer have a picture. Each
 * test then acts through views found by position (the loNut button row and the latest dialog's
 * children) and checks the topic and image grids, the stacked layers in arrAnh and loMarkerChinh,
 * and the PNG files that saved() lists. Loading and Glide finish on the main looper, so tests idle
 * it, or poll with idleUntil, before asserting.
 */
package dumv.com.amongmaker;

import static android.os.Looper.getMainLooper;
import static dumv.com.amongmaker.App.framed;
import static dumv.com.amongmaker.App.idleUntil;
import static dumv.com.amongmaker.App.openMaker;
import static dumv.com.amongmaker.App.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dumv.com.amongmaker.object.ChuDe;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The maker screen, opened by a tap on post 1 (id 498274: body 3 images, hat 2, pet 3). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakerTest {
    /**
     * The first image of each topic, in topic order, which is what the three layers show when the
     * screen opens.
     */
    static final String[] FIRST = {"498274_body1.png", "498274_hat1.png", "498274_pet1.png"};

    /** The row of buttons: random, save, smaller, larger. */
    static View button(MainActivity a, int i) {
        // Every test that presses a button depends on this child order in loNut.
        return ((ViewGroup) a.findViewById(R.id.loNut)).getChildAt(i);
    }

    /** The title (0) and buttons of the dialog on screen. */
    static View dialog(int i) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // In the FlatDialog stub the content's first child is its LinearLayout, holding the title,
        // then the first button, then the third, so index 1 is the first button.
        return ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }

    static File[] saved() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "amongmaker").listFiles();
        // listFiles gives null while the folder does not yet exist, so before any save this yields
        // an empty array and a length of 0.
        return files == null ? new File[0] : files;
    }

    @Test
    public void opensWithTopicsFirstTopicsImagesAndEachTopicsFirstImageStacked() throws Exception {
        MainActivity a = openMaker(1);
        assertEquals(View.GONE, a.layoutLoi.getVisibility());
        assertEquals(View.GONE, a.layoutLoading.getVisibility());
        assertEquals(3, a.gdvChuDe.getCount());
        ImageView lastTopic = (ImageView) a.gdvChuDe.getChildAt(2);
        // openMaker waits only on the image grid and the layers, so the topic icons may still be
        // loading when it returns.
        idleUntil(() -> lastTopic.getDrawable() != null);
        assertNotNull(lastTopic.getDrawable());
        assertEquals(3, a.gdvAnh.getCount());
        assertTrue(framed(a.gdvAnh.getChildAt(0)));
        assertFalse(framed(a.gdvAnh.getChildAt(1)));
        assertEquals(3, a.loMarkerChinh.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(FIRST[i], shows(a.arrAnh.get(i), FIRST[i]));
        }
    }

    @Test
    public void tappingATopicHighlightsItAndShowsItsImagesWithItsChoice() throws Exception {
        MainActivity a = openMaker(1);
        // Topic 1 holds two images, so the image grid shrinks from 3 to 2, and that topic's own
        // choice (still its first) is the framed one.
        a.gdvChuDe.performItemClick(a.gdvChuDe.getChildAt(1), 1, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(0xFF31C6E8, ((ColorDrawable) a.gdvChuDe.getChildAt(1).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) a.gdvChuDe.getChildAt(0).getBackground()).getColor());
        assertEquals(2, a.gdvAnh.getCount());
        assertTrue(framed(a.gdvAnh.getChildAt(0)));
        assertFalse(framed(a.gdvAnh.getChildAt(1)));
    }

    @Test
    public void tappingAnImagePutsItOnItsTopicsLayerAndFramesIt() throws Exception {
        MainActivity a = openMaker(1);
        a.gdvAnh.performItemClick(a.gdvAnh.getChildAt(2), 2, 2);
        // The picture comes through Glide after the tap, so the test polls until both the layer
        // and the frame have changed.
        idleUntil(() -> shows(a.arrAnh.get(0), "498274_body3.png") && framed(a.gdvAnh.getChildAt(2)));
        assertTrue(shows(a.arrAnh.get(0), "498274_body3.png"));
        assertTrue(shows(a.arrAnh.get(1), FIRST[1]));
        assertTrue(framed(a.gdvAnh.getChildAt(2)));
        assertFalse(framed(a.gdvAnh.getChildAt(0)));
    }

    @Test
    public void randomGivesEachTopicARandomImageAfterOneAndAHalfSeconds() throws Exception {
        MainActivity a = openMaker(1);
        boolean changed = false;
        // A random pick may leave every topic at 0 (with 3, 2 and 3 images, a 1 in 18 chance), so
        // the test presses again, up to 20 rounds, until some topic moves.
        for (int round = 0; round < 20 && !changed; round++) {
            button(a, 0).performClick();
            assertEquals(View.VISIBLE, a.layoutLoading.getVisibility());
            // idleFor advances the looper clock, so the loading layout must still be up when
            // pressed and be gone 1500 ms later.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertEquals(View.GONE, a.layoutLoading.getVisibility());
            for (ChuDe c : a.data.arrChuDe) {
                changed |= c.vitri != 0;
            }
        }
        assertTrue(changed);
        idleUntil(() -> a.data.arrChuDe.stream().allMatch(c -> shows(c.anh, c.arrAnh.get(c.vitri)))
                && framed(a.gdvAnh.getChildAt(a.data.arrChuDe.get(0).vitri)));
        for (ChuDe c : a.data.arrChuDe) {
            assertTrue(c.arrAnh.get(c.vitri), shows(c.anh, c.arrAnh.get(c.vitri)));
        }
        assertTrue(framed(a.gdvAnh.getChildAt(a.data.arrChuDe.get(0).vitri)));
    }

    @Test
    public void smallerAndLargerResizeThePreviewByTenPixelsATap() throws Exception {
        MainActivity a = openMaker(1);
        button(a, 3).performClick();
        shadowOf(getMainLooper()).idle();
        // The preview starts at 100 pixels, so one larger tap gives 110 and two smaller taps then
        // give 110 - 10 - 10 = 90.
        assertEquals(110, a.loMarkerChinh.getWidth());
        assertEquals(110, a.loMarkerChinh.getHeight());
        button(a, 2).performClick();
        button(a, 2).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(90, a.loMarkerChinh.getWidth());
        // A layer takes the same size as the container.
        assertEquals(90, a.arrAnh.get(2).getHeight());
    }

    @Test
    public void saveWithNoAdGivesOneFreePngOnTheWhiteBackgroundThenRefuses() throws Exception {
        MainActivity a = openMaker(1);
        // The RewardedAd stub fails every load, so saving offers the free download instead of a
        // rewarded ad.
        button(a, 1).performClick();
        assertEquals("There are currently no advertisements. You will get 1 free download",
                ((TextView) dialog(0)).getText().toString());
        dialog(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Lưu Ảnh Thành Công", ShadowToast.getTextOfLatestToast());
        File[] files = saved();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        byte[] png = Files.readAllBytes(files[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(100, picture.getWidth());
        // The corner pixel is white where no layer covers it, and the pixel at (50, 50) must equal
        // the same pixel of layer 0's bitmap.
        assertEquals(0xFFFFFFFF, picture.getPixel(1, 1));
        assertEquals(App.bitmap(a.arrAnh.get(0).getDrawable()).getPixel(50, 50), picture.getPixel(50, 50));

        // With the free download used, the first button only closes the dialog, and no second file
        // appears.
        button(a, 1).performClick();
        assertEquals("You have run out of free downloads", ((TextView) dialog(0)).getText().toString());
        dialog(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, saved().length);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savingAfterTenSmallerTapsGivesTheSmallestPicture() throws Exception {
        MainActivity a = openMaker(1);
        // From 100, nine taps reach 10, and the tenth leaves it there, so the saved picture is 10
        // pixels wide rather than 0.
        for (int i = 0; i < 10; i++) {
            button(a, 2).performClick();
        }
        shadowOf(getMainLooper()).idle();
        button(a, 1).performClick();
        dialog(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Lưu Ảnh Thành Công", ShadowToast.getTextOfLatestToast());
        byte[] png = Files.readAllBytes(saved()[0].toPath());
        assertEquals(10, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    }

    @Test
    public void backClosesTheScreenWithNoInterstitial() throws Exception {
        MainActivity a = openMaker(1);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusingTheStoragePermissionClosesTheScreen() throws Exception {
        // Built without openMaker, so the permission is not yet granted and the screen asks for it
        // during setup.
        Intent i = App.tapPost(App.openPostList(), 1);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(asked, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        a.onRequestPermissionsResult(100, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingOrRejectedDataShowsTheErrorLayoutAndRetryLoadsAgain() throws Exception {
        // No asset 0.json exists, so APIGetData's open fails, data stays null and loiKhiLay shows
        // the error layout.
        Intent noData = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", "0");
        MainActivity a = Robolectric.buildActivity(MainActivity.class, noData).setup().get();
        idleUntil(() -> a.layoutLoi.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.layoutLoi.getVisibility());
        // Retry hides the error, shows loading and loads again, which fails the same way.
        a.layoutLoi.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, a.layoutLoading.getVisibility());
        assertEquals(View.GONE, a.layoutLoi.getVisibility());
        idleUntil(() -> a.layoutLoi.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.layoutLoading.getVisibility());

        MainActivity loaded = openMaker(1);
        // Called directly, with no APIGetData catch around it, so ketThuc itself must turn the
        // rejected data (a flat array, as in DataTest) into the error layout.
        loaded.ketThuc("[\"not a topic\"]");
        assertEquals(View.VISIBLE, loaded.layoutLoi.getVisibility());
    }
}
