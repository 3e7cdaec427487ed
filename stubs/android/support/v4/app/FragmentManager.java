// Stand-in for the support library's FragmentManager, over the activity's android.app.FragmentManager.
package android.support.v4.app;

/**
 * Offers no public methods, unlike the library's class.
 */
public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
