/*
 * Subclasses RelativeLayout, adding nothing beyond the three standard view constructors, so the
 * view can be inflated from layout XML or built in code.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TouchableRelativeLayout extends RelativeLayout {

    public TouchableRelativeLayout(Context context) {
        super(context);
    }

    public TouchableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
