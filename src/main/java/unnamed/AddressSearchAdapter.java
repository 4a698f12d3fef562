/*
 * Backs an address search list with results fetched from a map API. The Filter runs
 * searchAddresses on the Filter's worker thread, where the blocking Retrofit call is allowed, and
 * publishResults swaps the list on the UI thread. getView then binds each ClsSearchAddress title
 * and description into an item_address row. The results list is the only shared state, and it is
 * replaced whole, never edited in place.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import ir.telrovik.passenger.R;
import ir.telrovik.passenger.models.ClsSearchAddress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AddressSearchAdapter extends BaseAdapter implements Filterable {

    private Context context;

    /**
     * Starts empty, so getCount is 0 before the first search; after a failed or empty search the
     * previous list stays in place.
     */
    private List<ClsSearchAddress> results = new ArrayList<ClsSearchAddress>();

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    public AddressSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    public ClsSearchAddress getAddress(int pos) {
        return results.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Uses the position as the id, so the same id can point to different addresses after a new
        // search.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one and inflates a new one only otherwise;
        // attachToRoot is false because the list adds the row itself.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.item_address, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.itm_address_title)).setText(getAddress(position).getTitle());
        ((TextView) convertView.findViewById(R.id.itm_address_text)).setText(getAddress(position).getDescription());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint skips the request and returns results with count 0.
                if (constraint != null) {
                    List<ClsSearchAddress> addresses = searchAddresses(context, constraint.toString());
                    // The search returns null when the request fails
                    if (addresses != null) {
                        filterResults.values = addresses;
                        filterResults.count = addresses.size();
                    }
                }
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only a non-empty result replaces the list; an empty server list (count 0) or a
                // failure keeps the old rows and marks the data invalid instead.
                if ((results != null) && (results.count > 0)) {
                    AddressSearchAdapter.this.results = (List<ClsSearchAddress>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    private List<ClsSearchAddress> searchAddresses(Context context, String constraint) {
        List<ClsSearchAddress> addresses = null;
        try {
            MapApi api = ApiClient.createMapApi(context);
            // execute blocks until the response arrives; an IOException or a failed answer (no
            // body) yields null.
            Response<ApiResponse<List<ClsSearchAddress>>> response = api.searchAddress(constraint).execute();
            // A successful answer can still give null when its data field is null, and
            // performFiltering then treats it like a failure.
            if (response.isSuccess())
                addresses = response.body().getData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return addresses;
    }
}
