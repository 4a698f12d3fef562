/*
 * Base for AppCompat screens: each activity's context is wrapped by Calligraphy before attachment,
 * currentActivity is set to this on every resume, destroyed turns true once onDestroy runs, and
 * btnBack, whose public (View) signature fits an android:onClick handler, finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseAppCompatActivity extends AppCompatActivity {
    public Activity currentActivity;
    protected boolean destroyed = false;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();

        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    public void btnBack(View v) {
        finish();
    }
}
