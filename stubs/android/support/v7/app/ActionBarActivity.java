// Stand-in for the support library's ActionBarActivity, which no registry here serves. Every call
// the screens make is Activity's, so it adds nothing to it.
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
}
