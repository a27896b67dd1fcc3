package dumv.com.amongmaker;

import dumv.com.amongmaker.object.ChuDe;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * chonChuDe indexes arrChuDe. The getters and setter assume chuyenDoiData has run and the index is
 * in range.
 */
public class Data {
    public ArrayList<ChuDe> arrChuDe;
    public int chonChuDe = 0;

    public ArrayList<String> getArrAnh() {
        return arrChuDe.get(chonChuDe).arrAnh;
    }

    public int getAnhChon() {
        return arrChuDe.get(chonChuDe).vitri;
    }

    public void setAnhChon(int i) {
        arrChuDe.get(chonChuDe).vitri = i;
        arrChuDe.get(chonChuDe).update();
    }

    /**
     * Expects an array of string arrays. The last string names the topic and is also kept as its
     * last image. Strings without "trong" get idBai + "_" prepended, e.g. idBai "42", "mat" gives
     * "42_mat". Each string is checked on its own.
     */
    public void chuyenDoiData(String idBai, String data) throws Exception {
        JSONArray js = new JSONArray(data);
        // Replaced before parsing, so a bad element leaves a partly filled list.
        arrChuDe = new ArrayList<>();
        for (int i = 0; i < js.length(); i++) {
            JSONArray arr = js.getJSONArray(i);
            String s = arr.getString(arr.length() - 1);
            if (s.indexOf("trong") < 0) {
                s = idBai + "_" + s;
            }
            ChuDe c = new ChuDe(s);
            c.arrAnh = new ArrayList<>();
            for (int j = 0; j < arr.length(); j++) {
                String ss = arr.getString(j);
                if (ss.indexOf("trong") >= 0) {
                    c.arrAnh.add(ss);
                } else {
                    c.arrAnh.add(idBai + "_" + ss);
                }
            }
            arrChuDe.add(c);

        }
    }

}
