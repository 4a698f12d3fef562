/*
 * Four-page introduction tour. onCreate binds the views, attaches a FragmentPagerAdapter and a
 * circle indicator to the pager, and swaps the floating button's icon between next and done as
 * pages change. The button moves forward one page, and on the last page it leaves for MainActivity
 * or LoginRegisterActivity according to the stored login state. The back key is disabled, so the
 * button is the only way out.
 */
package ir.telrovik.passenger.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import ir.telrovik.passenger.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.DetailsFragment;
import unnamed.HistoryFragment;
import unnamed.OverviewFragment;
import unnamed.SessionStore;
import unnamed.SettingsFragment;

public class HelpActivity extends AppCompatActivity {

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.page_indicator)
    CirclePageIndicator pageIndicator;
    @Bind(R.id.fab_finish)
    FloatingActionButton fabFinish;

    HelpPagerAdapter pagerAdapter;

    /**
     * Shared by the adapter's getCount and both last-page checks; with 4 pages, index 3 is the
     * last.
     */
    private static int PAGE_COUNT = 4;
    SessionStore prefs;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font setup to this
        // screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);

        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new HelpPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        pageIndicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the pager's current item rather than the position argument. Pages 0 to 2
                // get the next arrow, and page 3 (PAGE_COUNT - 1) gets the done icon.
                if (viewPager.getCurrentItem() < PAGE_COUNT - 1){
                    fabFinish.setImageDrawable(getResources().getDrawable(R.drawable.ic_navigate_next_white_24px));
                }
                else {
                    fabFinish.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_white_24px));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        prefs = new SessionStore(this);

    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    public void fabFinish(View sender){

        // For example, on page 1 the test 1 < 3 holds, so the pager smooth-scrolls to page 2. On
        // page 3 the test fails and the tour is left.
        if (viewPager.getCurrentItem() < PAGE_COUNT - 1){
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
        else{
            if (prefs.isLoggedIn()) {
                openMainActivity();
            } else {
                openLoginActivity();
            }
        }

    }
    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the tour from the back stack, so going back from the next screen does not
        // return here.
        finish();
    }
    public void openLoginActivity() {
        startActivity(new Intent(this, LoginRegisterActivity.class));
        finish();
    }

    public static class HelpPagerAdapter extends FragmentPagerAdapter{
        public HelpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Positions outside 0 to 3 would return null, but getCount limits requests to those
            // four.
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = OverviewFragment.newInstance(position, "Page # 1");
                    break;
                case 1:
                    fragment = DetailsFragment.newInstance(position, "Page # 2");
                    break;
                case 2:
                    fragment = HistoryFragment.newInstance(position, "Page # 3");
                    break;
                case 3:
                    fragment = SettingsFragment.newInstance(position, "Page # 4");
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles are zero-based, so the first page is titled "Page 0" while its fragment is
            // given "Page # 1".
            return "Page " + position;
        }
    }
}
