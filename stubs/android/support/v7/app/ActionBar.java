// Stand-in for AppCompat's ActionBar: hides the framework action bar when the window has one.
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar frameworkBar;

    ActionBar(android.app.ActionBar frameworkBar) {
        this.frameworkBar = frameworkBar;
    }

    public void hide() {
        if (frameworkBar != null) {
            frameworkBar.hide();
        }
    }
}
