/*
 * Checks Data.chuyenDoiData, which turns a post id and a JSON array of image-name arrays into one
 * ChuDe per inner array.
 */
package dumv.com.amongmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.json.JSONException;
import org.junit.Test;

public class DataTest {
    @Test
    public void namesGetThePostsPrefixUnlessTheyHoldTrong() throws Exception {
        Data d = new Data();
        // Topic 0: "mat.png" and "nen.png" gain the "42_" prefix, "trong.png" stays bare, and the
        // demo is the last name, "42_nen.png"; topic 1's last name, "trong2.png", stays bare and
        // is its demo.
        d.chuyenDoiData("42", "[[\"mat.png\",\"trong.png\",\"nen.png\"],[\"a.png\",\"trong2.png\"]]");
        assertEquals(2, d.arrChuDe.size());
        assertEquals("42_nen.png", d.arrChuDe.get(0).anhDemo);
        assertEquals(Arrays.asList("42_mat.png", "trong.png", "42_nen.png"), d.arrChuDe.get(0).arrAnh);
        assertEquals("trong2.png", d.arrChuDe.get(1).anhDemo);
        assertEquals(Arrays.asList("42_a.png", "trong2.png"), d.arrChuDe.get(1).arrAnh);
    }

    @Test
    public void dataThatIsNotAnArrayOfArraysIsRejected() {
        assertThrows(JSONException.class, () -> new Data().chuyenDoiData("42", "not json"));
        // "not json" fails in parsing itself, while a flat array parses but holds a string where
        // an inner array is needed.
        assertThrows(JSONException.class, () -> new Data().chuyenDoiData("42", "[\"mat.png\"]"));
    }
}
