// Stand-in for AppCompat's AppCompatDelegate: vector drawables need no compat switch on the framework.
package android.support.v7.app;

public class AppCompatDelegate {

    /**
     * Does nothing here; AppCompat sets a flag that lets older versions load vectors from
     * resources.
     */
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
