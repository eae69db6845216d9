// Stand-in for the data binding runtime's DataBindingUtil: inflates a layout and builds its generated
// <Layout>BindingImpl from the app's databinding package, named after the layout as the real tool names it.
package android.databinding;

import android.app.Activity;
import android.view.View;

public class DataBindingUtil {

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ViewDataBinding.bind(getDefaultComponent(), root, layoutId);
    }
}
