/* Stand-in for the old support library's android.support.v4.app.Fragment, which Glide 3.7's Glide.with overloads
 * name; the app uses androidx, so nothing makes one. */
package android.support.v4.app;

public class Fragment {
}
