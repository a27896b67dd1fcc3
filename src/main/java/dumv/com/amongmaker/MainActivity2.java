/*
 * Lists posts in a grid and opens MainActivity for the one the user taps. onCreate finds the views
 * and starts APIGetBaiViet, which calls batDauLay first and then ketThuc or loiKhiLay. ketThuc
 * builds a BaiChinh from each JSON object, sets the adapter and the click handler, and then starts
 * QC.
 */
package dumv.com.amongmaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import dumv.com.amongmaker.adapters.BaiVietAdapter;
import dumv.com.amongmaker.object.BaiChinh;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity2 extends AppCompatActivity {
    GridView gdvBaiViet;
    RelativeLayout layoutLoading, layoutLoi;

    ArrayList<BaiChinh> arrBaiChinh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        anhXa();
        setUp();
        new APIGetBaiViet(this).execute();
    }

    private void anhXa() {
        layoutLoading = findViewById(R.id.layoutLoading);
        layoutLoi = findViewById(R.id.layoutLoi);
    }

    private void setUp() {
        layoutLoading.setVisibility(View.GONE);
        layoutLoi.setVisibility(View.GONE);
        // Found here, after anhXa, for ketThuc to fill.
        gdvBaiViet = findViewById(R.id.gdvBaiViet);
    }

    public void batDauLay() {
        layoutLoading.setVisibility(View.VISIBLE);
        layoutLoi.setVisibility(View.GONE);
    }

    public void ketThuc(String response) {
        // The list is rebuilt on every call. If any object fails to parse, the exception skips the
        // adapter, the click handler and QC, and the error layout shows.
        arrBaiChinh = new ArrayList<>();
        try {
            JSONArray j = new JSONArray(response);
            for (int i = 0; i < j.length(); i++) {
                JSONObject js = j.getJSONObject(i);
                arrBaiChinh.add(new BaiChinh(js));
            }
            gdvBaiViet.setAdapter(new BaiVietAdapter(this, 0, arrBaiChinh));
            gdvBaiViet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BaiChinh baiChinh = (BaiChinh) parent.getItemAtPosition(position);
                    Intent i = new Intent(MainActivity2.this, MainActivity.class);
                    // MainActivity.init reads this "id" extra as idBai.
                    i.putExtra("id", baiChinh.id);
                    startActivity(i);
                }
            });
            layoutLoading.setVisibility(View.GONE);
            layoutLoi.setVisibility(View.GONE);
            // QC starts after every successful load, including a load started by the retry button.
            Intent i = new Intent(this, QC.class);
            startActivity(i);
        } catch (Exception e) {
            loiKhiLay();
        }
    }

    public void loiKhiLay() {
        layoutLoading.setVisibility(View.GONE);
        layoutLoi.setVisibility(View.VISIBLE);
    }

    /**
     * Retry button handler; the new task shows the loading layout again from its constructor.
     */
    public void LayDataLai(View view) {
        new APIGetBaiViet(this).execute();
    }
}
