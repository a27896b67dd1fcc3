/*
 * Shows one square preview image per ChuDe, loaded from its anhDemo asset path, and marks the
 * chosen position with a blue background while the others get white. upDate sets the chosen index
 * and calls notifyDataSetChanged so the attached view rebinds its visible rows.
 */
package dumv.com.amongmaker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import dumv.com.amongmaker.R;
import dumv.com.amongmaker.object.AnhVuong;
import dumv.com.amongmaker.object.ChuDe;
import dumv.com.amongmaker.object.LoadAnh;

import java.util.ArrayList;
import java.util.List;

public class ChuDeAdapter extends ArrayAdapter<ChuDe> {
    private Context ct;
    private ArrayList<ChuDe> arr;
    /**
     * Chosen position; it defaults to 0, so the first topic is highlighted before any upDate.
     */
    int chon = 0;
    public ChuDeAdapter(Context context, int resource, List<ChuDe> objects) {
        super(context, resource, objects);
        ct = context;
        arr = new ArrayList<>(objects);

    }

    public void upDate(int index){
        chon = index;
        notifyDataSetChanged();

    }
    @Override
    public int getCount() {
        return arr.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_chu_de,null);
        }
        if (arr.size() > 0){
            AnhVuong img = convertView.findViewById(R.id.imgAnhVuong);

            ChuDe chudeItem = arr.get(position);
            // The colour is set on every bind, since a recycled view would otherwise keep the blue
            // from an earlier chosen row.
            if (position == chon){
                img.setBackgroundColor(Color.parseColor("#31C6E8"));
            }else{
                img.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            new LoadAnh(ct,img,chudeItem.anhDemo);
        }
        return convertView;
    }
}
