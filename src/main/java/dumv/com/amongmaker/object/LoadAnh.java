package dumv.com.amongmaker.object;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class LoadAnh {
    // Loads an image from the app's assets folder into the given view
    public LoadAnh(Context ct, ImageView img, String url){
        Glide.with(ct).load(Uri.parse("file:///android_asset/"+url)).into(img);
    }
}
