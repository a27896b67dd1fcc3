/*
 * Holds a topic's preview path, a list of image paths and the index of the one shown in an
 * ImageView. ngauNhien picks a random index and loads that image through LoadAnh, so ct, anh and
 * arrAnh must be set first.
 */
package dumv.com.amongmaker.object;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

public class ChuDe {
    public String anhDemo;
    public Context ct;
    public ImageView anh;
    public ArrayList<String> arrAnh;
    public int vitri = 0;
    public ChuDe(String demo){
        anhDemo = demo;
    }

    public String getAnhDau(){
        return arrAnh.get(0);
    }
    public void ngauNhien(){
        if (arrAnh == null||arrAnh.size() == 0){

        }else{
            Random random = new Random();
            // nextInt(size) gives 0 to size-1, e.g. 0 to 4 for five images.
            vitri = random.nextInt(arrAnh.size());
            update();
        }
    }

    public void update(){
        new LoadAnh(ct,anh,arrAnh.get(vitri));
    }

    public void  updateLayout(){
        anh.requestLayout();
    }
}
