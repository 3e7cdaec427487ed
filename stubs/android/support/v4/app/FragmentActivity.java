// Stand-in for the support library's FragmentActivity: an Activity whose support fragment manager
// is its own framework one.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    /**
     * Returns a new wrapper over the framework manager on every call, while the library always
     * returns its own single manager.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
