/*
 * Page fragment that shows the fragment_setting layout. newInstance puts the page position under
 * someInt and the title under someTitle into the arguments Bundle, which the system hands back
 * when it re-creates the fragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.telrovik.passenger.R;

public class SettingsFragment extends Fragment {
    public static SettingsFragment newInstance(int position, String title) {
        SettingsFragment pageFragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("someInt", position);
        bundle.putString("someTitle", title);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into
        // container itself.
        return inflater.inflate(
                R.layout.fragment_setting, container, false);
    }
}
