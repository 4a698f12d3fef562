/*
 * Page fragment that shows the fragment_details layout. newInstance packs the page position under
 * someInt and the title under someTitle into the arguments Bundle, which the system keeps when it
 * re-creates the fragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.telrovik.passenger.R;

public class DetailsFragment extends Fragment {
    public static DetailsFragment newInstance(int position, String title) {
        DetailsFragment pageFragment = new DetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("someInt", position);
        bundle.putString("someTitle", title);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(
                R.layout.fragment_details, container, false);
    }
}
