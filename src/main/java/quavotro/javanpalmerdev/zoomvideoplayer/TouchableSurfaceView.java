/*
 * Subclasses SurfaceView with the three standard view constructors, for inflation from XML or
 * creation in code. A setter stores a TouchableRelativeLayout in a package-private field; this
 * class itself does nothing else with it.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class TouchableSurfaceView extends SurfaceView {

    TouchableRelativeLayout relativeLayoutWithControls;

    public TouchableSurfaceView(Context context) {
        super(context);
    }

    public TouchableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRelativeLayoutWithControls(TouchableRelativeLayout relativeLayoutWithControls) {
        this.relativeLayoutWithControls = relativeLayoutWithControls;
    }
}
