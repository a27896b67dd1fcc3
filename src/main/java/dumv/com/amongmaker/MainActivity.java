/*
 * Lets the user build a picture from stacked ImageViews for the post chosen in MainActivity2, then
 * save it as a PNG. onCreate reads the post id, finds the views, wires the grid clicks, asks for
 * storage permission and starts an APIGetData task with that id. ketThuc parses the response into
 * Data, adds one ImageView per ChuDe inside loMarkerChinh and fills both grids. Grid clicks change
 * data.chonChuDe and the selected image of the current ChuDe, and Giam and Tang resize the stack.
 * Saving needs a rewarded ad, or the one free download when no ad is ready, and then writes the
 * layout's drawing cache to storage and the gallery.
 */
package dumv.com.amongmaker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.flatdialoglibrary.dialog.FlatDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import dumv.com.amongmaker.adapters.AnhAdapter;
import dumv.com.amongmaker.adapters.ChuDeAdapter;
import dumv.com.amongmaker.object.ChuDe;
import dumv.com.amongmaker.object.LoadAnh;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    GridView gdvChuDe, gdvAnh;
    Data data;
    AnhAdapter anhAdapter;
    ChuDeAdapter chuDeAdapter;
    RelativeLayout layoutLoading, layoutLoi;
    RelativeLayout loMarkerChinh;
    /**
     * One ImageView per ChuDe, stacked in loMarkerChinh; index i belongs to data.arrChuDe.get(i).
     */
    ArrayList<ImageView> arrAnh;
    /**
     * Ad unit id of the rewarded ad that gates saving.
     */
    String idVideoQuangCaoMoGoiY = "ca-app-pub-0000000000000000/0000000000";
    private RewardedAd quangCaoMoGoiY;
    private RewardedAdCallback adCallback;
    RewardedAdLoadCallback adLoadCallbacks;
    /**
     * Ad unit id of the interstitial tried on back press.
     */
    String idqc2 = "ca-app-pub-0000000000000000/0000000001";
    private InterstitialAd mInterstitialAd;
    /**
     * 1 while the free download is still available. XemQuangCaoDialogLoi sets it to 0 once it is
     * used, and each new instance of this activity starts at 1 again.
     */
    int taifree = 1;
    /**
     * Post id from the launching intent; chuyenDoiData prefixes image names with it.
     */
    String idBai = "";
    int markerScale = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init must run first because Data and idBai are used later, and anhXa must come before
        // setUp and setClick, which use the views it finds.
        init();
        anhXa();
        setUp();
        setClick();
        check();
        // Starts while the permission request from check() may still be pending; a denial later
        // finishes the activity in onRequestPermissionsResult.
        new APIGetData(this, idBai).execute();
        setUpQuangCao();


    }

    /**
     * Starts one rewarded load and one interstitial load up front, so later checks may find them
     * ready. The load callbacks are empty, and hienQuangCao reuses adLoadCallbacks for its
     * retries.
     */
    private void setUpQuangCao() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        quangCaoMoGoiY = new RewardedAd(this, idVideoQuangCaoMoGoiY);
        adLoadCallbacks = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
            }
        };
        quangCaoMoGoiY.loadAd(new AdRequest.Builder().build(), adLoadCallbacks);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(idqc2);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void hienQuangCao() {
        boolean loaded = false;
        // Up to 20 checks with no wait between them, each miss requesting a new load. The first
        // check that finds the ad loaded builds a fresh adCallback and ends the loop.
        for (int i = 0; i < 20; i++) {
            if (quangCaoMoGoiY.isLoaded()) {
                loaded = true;
                // adCallback is only set here, and XemQuangCaoDialog's YES button passes it to
                // show().
                adCallback = new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdOpened() {
                    }

                    @Override
                    public void onRewardedAdClosed() {

                    }

                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem reward) {
                        // The picture is saved only when the reward is earned, not when the ad is
                        // opened or closed.
                        tienHanhTaiAnh(reward.getAmount());
                    }

                    @Override
                    public void onRewardedAdFailedToShow(AdError adError) {
                        super.onRewardedAdFailedToShow(adError);
                        // A failed show falls back to the free-download dialog, so the free
                        // download is still offered while taifree is 1.
                        XemQuangCaoDialogLoi();
                    }
                };
                break;
            } else {
                quangCaoMoGoiY.loadAd(new AdRequest.Builder().build(), adLoadCallbacks);
            }
        }
        // Still not loaded after the retries, so the free download is offered instead of the ad.
        if (!loaded) {
            XemQuangCaoDialogLoi();
        } else {
            XemQuangCaoDialog();
        }
    }

    public void XemQuangCaoDialogLoi() {
        // Example: with taifree 1, the first fallback saves once and sets taifree to 0; every
        // later fallback in this instance only shows the out-of-downloads notice.
        if (taifree == 0) {
            final FlatDialog flatDialog = new FlatDialog(this);
            flatDialog.setTitle("You have run out of free downloads")
                    .setTitleColor(Color.parseColor("#000000"))
                    .setBackgroundColor(Color.parseColor("#f9fce1"))
                    .setFirstButtonColor(Color.parseColor("#fbd1b7"))
                    .setFirstButtonTextColor(Color.parseColor("#000000"))
                    .setFirstButtonText("OK")
                    .withFirstButtonListner(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flatDialog.dismiss();
                        }
                    })
                    .show();
        } else {
            final FlatDialog flatDialog = new FlatDialog(this);
            flatDialog.setTitle("There are currently no advertisements. You will get 1 free download")
                    .setTitleColor(Color.parseColor("#000000"))
                    .setBackgroundColor(Color.parseColor("#f9fce1"))
                    .setFirstButtonColor(Color.parseColor("#fbd1b7"))
                    .setFirstButtonTextColor(Color.parseColor("#000000"))
                    .setFirstButtonText("OK")
                    .withFirstButtonListner(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cleared before saving, so the free download counts as used even if
                            // the save then fails.
                            taifree = 0;
                            tienHanhTaiAnh(1);
                            flatDialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    public void XemQuangCaoDialog() {
        final FlatDialog flatDialog = new FlatDialog(this);
        flatDialog.setTitle("Would you like to see ads for photo download?")
                .setTitleColor(Color.parseColor("#000000"))
                .setBackgroundColor(Color.parseColor("#f9fce1"))
                .setFirstButtonColor(Color.parseColor("#f9fce1"))
                .setFirstButtonTextColor(Color.parseColor("#000000"))
                .setFirstButtonText("NO")
                .setThirdButtonColor(Color.parseColor("#fbd1b7"))
                .setThirdButtonTextColor(Color.parseColor("#000000"))
                .setThirdButtonText("YES")
                .withFirstButtonListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flatDialog.dismiss();
                    }
                })
                .withThirdButtonListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plays the ad with the adCallback built in hienQuangCao; saving happens
                        // later in onUserEarnedReward.
                        quangCaoMoGoiY.show(MainActivity.this, adCallback);
                        flatDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed, which then closes the activity as usual; the
        // interstitial shows only if it is loaded by then.
        hienQuangCaoKhiThoat();
        super.onBackPressed();
    }

    private void hienQuangCaoKhiThoat() {
        boolean loaded = false;
        // i runs from 0 to 30, so there are up to 31 checks, and each miss starts another load
        // without waiting.
        for (int i = 0; i <= 30; i++) {
            if (mInterstitialAd.isLoaded()) {
                loaded = true;
                break;
            } else {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
        if (loaded) {
            mInterstitialAd.show();
        }
    }

    private void check() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            // An empty result array, as from a cancelled request, counts as denied, so the
            // activity finishes then too.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                finish();
            }
        }
    }


    private void init() {
        // The intent must carry extras with the "id" key, which MainActivity2 puts in.
        idBai = getIntent().getExtras().getString("id");

        arrAnh = new ArrayList<>();
        data = new Data();
    }

    private void anhXa() {
        loMarkerChinh = findViewById(R.id.loMarkerChinh);
        gdvChuDe = findViewById(R.id.gdvChuDe);
        gdvAnh = findViewById(R.id.gdvAnh);
        layoutLoading = findViewById(R.id.layoutLoading);
        layoutLoi = findViewById(R.id.layoutLoi);

    }

    private void setUp() {
        // Both layouts stay hidden until batDauLay, ketThuc or loiKhiLay changes them.
        layoutLoading.setVisibility(View.GONE);
        layoutLoi.setVisibility(View.GONE);

    }

    private void setClick() {
        gdvChuDe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The topic highlight, data.chonChuDe and the image grid change together. The
                // image grid is reloaded with the new ChuDe's images and its remembered selection.
                chuDeAdapter.upDate(position);
                data.chonChuDe = position;
                anhAdapter.upDate(data.getAnhChon(), data.getArrAnh());
            }
        });
        gdvAnh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the choice in the current ChuDe through Data.setAnhChon before refreshing
                // the grid highlight.
                data.setAnhChon(position);
                anhAdapter.upDate(position);
            }
        });
    }

    private void setUpData() {
        // Reset to 0 so that getArrAnh hands the first ChuDe's images to the image grid.
        data.chonChuDe = 0;
        chuDeAdapter = new ChuDeAdapter(this, 0, data.arrChuDe);
        anhAdapter = new AnhAdapter(this, 0, data.getArrAnh());
        gdvAnh.setAdapter(anhAdapter);
        // Every view fills loMarkerChinh, so they overlap, and the one added last draws on top.
        for (int i = 0; i < data.arrChuDe.size(); i++) {
            taoImageView(loMarkerChinh);
        }
        // Links each ChuDe to its ImageView and to this context, then loads its getAnhDau image
        // into that view.
        for (int i = 0; i < arrAnh.size(); i++) {
            ChuDe c = data.arrChuDe.get(i);
            c.anh = arrAnh.get(i);
            c.ct = this;
            loadAnh(c.anh, c.getAnhDau());
        }
    }

    private void loadAnh(ImageView anh, String tenAnh) {
        new LoadAnh(this, anh, tenAnh);
    }

    private void taoImageView(RelativeLayout loMarkerChinh) {
        ImageView v = new ImageView(this);
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // MATCH_PARENT sizes each layer to loMarkerChinh, so resizing that layout resizes every
        // layer.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        arrAnh.add(v);
        loMarkerChinh.addView(v, layoutParams);
    }

    private void setUpKichThuocLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loMarkerChinh.getLayoutParams();
        // The side is markerScale * 10 px. The default 10 gives 100 x 100, and each Giam/Tang tap
        // changes it by 10 px, down to 10 px.
        layoutParams.height = markerScale * 10;
        layoutParams.width = markerScale * 10;
        loMarkerChinh.setLayoutParams(layoutParams);
        loMarkerChinh.requestLayout();
        // After the resize, each ChuDe gets updateLayout, in arrChuDe order.
        for (int i = 0; i < data.arrChuDe.size(); i++) {
            data.arrChuDe.get(i).updateLayout();
        }
    }


    /**
     * Shows the loading layout and hides the error layout; ketThuc and loiKhiLay hide the loading
     * layout again.
     */
    public void batDauLay() {
        layoutLoading.setVisibility(View.VISIBLE);
        layoutLoi.setVisibility(View.GONE);
    }

    public void ketThuc(String response) {
        try{
            // Parsing and setup share one try, so a malformed response or any failure while
            // building the views shows the error layout.
            data.chuyenDoiData(idBai,response);
            setUpData();
            // Set only after setUpData has created chuDeAdapter.
            gdvChuDe.setAdapter(chuDeAdapter);
            layoutLoading.setVisibility(View.GONE);
            layoutLoi.setVisibility(View.GONE);
        }catch (Exception e){
            loiKhiLay();
        }
    }

    public void loiKhiLay() {
        layoutLoading.setVisibility(View.GONE);
        layoutLoi.setVisibility(View.VISIBLE);
    }

    public void TaoAnhNgauNhien(View view) {
        layoutLoading.setVisibility(View.VISIBLE);
        // Runs 1500 ms in total. onTick is empty, so the 100 ms interval has no effect and only
        // onFinish acts.
        new CountDownTimer(1500, 100) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // Every ChuDe is randomized first. The image grid's highlight is then taken from
                // the current ChuDe's vitri as ngauNhien left it.
                for (int i = 0; i < data.arrChuDe.size(); i++) {
                    data.arrChuDe.get(i).ngauNhien();
                }
                anhAdapter.upDate(data.arrChuDe.get(data.chonChuDe).vitri);
                layoutLoading.setVisibility(View.GONE);
            }
        }.start();
    }

    public void taiAnh(View view) {
        // taiAnh leaves the choice between the ad and the free download to hienQuangCao.
        hienQuangCao();
    }

    public void tienHanhTaiAnh(int h) {
        // The trong background is set only for the capture and replaced with tongs right after, so
        // the saved picture has a different backdrop from the one on screen.
        loMarkerChinh.setBackgroundResource(R.drawable.trong);
        // Turning the cache off discards the old bitmap, so after turning it on again
        // getDrawingCache draws the layout as it is now.
        loMarkerChinh.setDrawingCacheEnabled(false);
        loMarkerChinh.setDrawingCacheEnabled(true);
        saveImageToGallery(MainActivity.this, loMarkerChinh.getDrawingCache());
        loMarkerChinh.setBackgroundResource(R.drawable.tongs);
    }

    public boolean saveImageToGallery(final Context context, Bitmap bitmap) {
        // The folder sits under the external storage root; mkdir creates only this last folder.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "amongmaker";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Named by the current time in milliseconds, e.g. a save at millisecond 1234 gives
        // 1234.png.
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(dir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean compressed;
            try {
                // PNG is lossless, so the quality value 60 is ignored.
                compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 60, fos);
                fos.flush();
            } finally {
                // Closed in finally, so the stream is released even if compress or flush throws.
                fos.close();
            }
            // Insertion into MediaStore and the scan broadcast make the file show in the gallery.
            // They run even when compressed is false; only the toast and the return value depend
            // on it.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            Uri imageUri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
            if (compressed) {
                Toast.makeText(MainActivity.this, "Lưu Ảnh Thành Công", Toast.LENGTH_LONG).show();
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Retry button handler: starts a new APIGetData with the same idBai.
     */
    public void LayDataLai(View view) {
        new APIGetData(this, idBai).execute();
    }

    public void Giam(View view) {
        // Stops at 10 px: a side of 0 leaves no drawing cache for the save.
        if (markerScale > 1) {
            markerScale--;
        }
        setUpKichThuocLayout();
    }

    /**
     * No upper bound here; each tap adds 10 px to each side.
     */
    public void Tang(View view) {
        markerScale++;
        setUpKichThuocLayout();
    }
}
