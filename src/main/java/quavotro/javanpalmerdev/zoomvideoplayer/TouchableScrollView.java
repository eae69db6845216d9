/*
 * Subclasses ScrollView, adding nothing beyond the three standard view constructors, so the view
 * can be inflated from layout XML or built in code.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TouchableScrollView extends ScrollView {

    public TouchableScrollView(Context context) {
        super(context);
    }

    public TouchableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
