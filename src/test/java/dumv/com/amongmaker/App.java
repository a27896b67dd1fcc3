package dumv.com.amongmaker;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher, as Android does, and walks it to the screen a test needs. */
final class App {
    /** Idles the main looper, where AsyncTask and Glide finish, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The intent with which a launcher starts the app, as the manifest gives it. */
    static Intent launch() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    static MainActivity2 openPostList() throws InterruptedException {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class, launch()).setup().get();
        idleUntil(() -> a.gdvBaiViet.getChildCount() > 0);
        return a;
    }

    /** Taps post p in the list and returns the intent that the tap started. */
    static Intent tapPost(MainActivity2 a, int p) {
        a.gdvBaiViet.performItemClick(null, p, p);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens post p's maker screen from the list with the storage permission granted. */
    static MainActivity openMaker(int p) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, tapPost(openPostList(), p)).setup().get();
        idleUntil(() -> a.gdvAnh.getChildCount() > 0 && a.arrAnh.stream().allMatch(l -> l.getDrawable() != null));
        return a;
    }

    static Bitmap bitmap(Drawable d) {
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** Whether the view shows the asset, pixel for pixel. */
    static boolean shows(ImageView v, String asset) {
        Bitmap b = bitmap(v.getDrawable());
        try (InputStream in = v.getContext().getAssets().open(asset)) {
            return b != null && b.sameAs(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Whether an image grid item has the chosen frame, bg_bo_2. */
    static boolean framed(View v) {
        return bitmap(v.getBackground()).sameAs(bitmap(v.getContext().getDrawable(R.drawable.bg_bo_2)));
    }
}
