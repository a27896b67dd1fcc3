package dumv.com.amongmaker;

import android.os.AsyncTask;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Background task that supplies one post's topics to MainActivity, calling back on the UI thread.
 */
public class APIGetData extends AsyncTask<Void, Void, Void> {
    MainActivity activity;
    String id;
    String data;

    public APIGetData(MainActivity activity, String id) {
        this.activity = activity;
        this.id = id;
        // As in APIGetBaiViet, the loading layout shows before execute().
        activity.batDauLay();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Each post's topics ship as the asset <id>.json; a post without one leaves data null.
        try {
            InputStream in = activity.getAssets().open(id + ".json");
            data = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
        } catch (Exception e) {
            data = null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (data != null) {
            try {
                activity.ketThuc(data);
            }
            catch (Exception e){
                activity.loiKhiLay();
            }
        } else {
            activity.loiKhiLay();
        }
    }
}
