/*
 * Holds one entry's id, title and image path read from a JSON object; a missing key makes
 * getString throw JSONException, which the constructor passes on.
 */
package dumv.com.amongmaker.object;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiChinh {
    public String id;
    public String ten;
    public String anh;
    public BaiChinh(JSONObject jsonObject) throws JSONException{
        ten = jsonObject.getString("ten");
        id = jsonObject.getString("id_chinh");
        anh = jsonObject.getString("anh");
    }
}
