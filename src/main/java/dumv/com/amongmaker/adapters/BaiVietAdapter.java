/*
 * Builds one row per BaiChinh, showing its image from assets and its title text. Rows come from a
 * copy of the list taken in the constructor, so getCount and getView ignore later changes to the
 * caller's list.
 */
package dumv.com.amongmaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dumv.com.amongmaker.R;
import dumv.com.amongmaker.object.AnhVuong;
import dumv.com.amongmaker.object.BaiChinh;
import dumv.com.amongmaker.object.LoadAnh;

import java.util.ArrayList;
import java.util.List;

public class BaiVietAdapter extends ArrayAdapter<BaiChinh> {
    private Context ct;
    private ArrayList<BaiChinh> arr;
    public BaiVietAdapter(Context context, int resource, List<BaiChinh> objects) {
        super(context, resource, objects);
        ct = context;
        arr = new ArrayList<>(objects);
    }


    @Override
    public int getCount() {
        return arr.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_bai_chinh,null);
        }
        // With no items the inflated row is returned unfilled; otherwise the square image is
        // loaded through LoadAnh from the item's anh path and the text is taken from ten.
        if (arr.size() > 0){
            AnhVuong img = convertView.findViewById(R.id.imgAnhBaiViet);
            TextView txv = convertView.findViewById(R.id.txvTenBaiViet);

            BaiChinh baiChinh = arr.get(position);
            new LoadAnh(ct,img,baiChinh.anh);

            txv.setText(baiChinh.ten);
        }
        return convertView;
    }

}
