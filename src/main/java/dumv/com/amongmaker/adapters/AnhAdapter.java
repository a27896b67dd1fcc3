/*
 * Supplies row views for a list of asset image names and marks one chosen position with a
 * different background. Rows are read from the adapter's own copy of the names. upDate moves the
 * mark, or also swaps in a new name list, and notifyDataSetChanged then makes the attached view
 * redraw.
 */
package dumv.com.amongmaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import dumv.com.amongmaker.R;
import dumv.com.amongmaker.object.AnhVuong;
import dumv.com.amongmaker.object.LoadAnh;

import java.util.ArrayList;
import java.util.List;

public class AnhAdapter extends ArrayAdapter<String> {
    private Context ct;
    private ArrayList<String> arr;
    /**
     * Position drawn with the selected background; it starts at 0, so the first row is marked
     * until upDate is called.
     */
    int chon = 0;
    public AnhAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        ct = context;
        arr = new ArrayList<>(objects);

    }

    public void upDate(int index){
        chon = index;
        notifyDataSetChanged();
    }
    public void upDate(int index, ArrayList<String> arr2){
        chon = index;
        arr = new ArrayList<>(arr2);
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
            convertView = layoutInflater.inflate(R.layout.item_anh,null);
        }
        if (arr.size() > 0){
            AnhVuong img = convertView.findViewById(R.id.imgAnh);

            String tenAnh = arr.get(position);
            // Both branches set a background because a recycled convertView keeps the one from its
            // last position; e.g. after upDate(2), row 2 gets bg_bo_2 and a reused row 0 goes back
            // to bg_bo_1.
            if (position == chon){
                img.setBackgroundResource(R.drawable.bg_bo_2);
            }else{
                img.setBackgroundResource(R.drawable.bg_bo_1);
            }
            new LoadAnh(ct,img,tenAnh);
        }
        return convertView;
    }
}
