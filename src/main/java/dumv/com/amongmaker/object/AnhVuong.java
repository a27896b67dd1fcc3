/*
 * An ImageView that forces a square size, so rows built with it keep equal sides whatever height
 * the layout offers.
 */
package dumv.com.amongmaker.object;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnhVuong extends ImageView {
    public AnhVuong(Context context) {
        super(context);
    }

    public AnhVuong(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnhVuong(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    // Square view: height follows the measured width
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height from the parent's spec is replaced, so a view measured 300 wide reports 300
        // by 300.
        setMeasuredDimension(width, width);
    }

}
