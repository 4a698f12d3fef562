/*
 * Lets the user choose an address for the trip source or destination, as given by the intent extra
 * "type". The address can come from a list of earlier picks stored through ORMLite, or from
 * suggestions in a delayed autocomplete field backed by AddressSearchAdapter. A suggestion is
 * first saved to the database so it appears in the list next time. Either path finishes the dialog
 * and posts a SearchAddressHolder with the address and point type on the default EventBus. The
 * ORMLite helper taken in onCreate is released in onDestroy.
 */
package ir.telrovik.passenger.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import ir.telrovik.passenger.R;
import ir.telrovik.passenger.models.ClsSearchAddress;
import ir.telrovik.passenger.widget.DelayAutoCompleteTextView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.AddressSearchAdapter;
import unnamed.BaseSimpleActivity;
import unnamed.IconFontHelper;
import unnamed.RideDatabaseHelper;
import unnamed.SearchAddressHolder;

public class DialogLocationSearch extends BaseSimpleActivity {
    /**
     * Minimum number of typed characters before suggestions are requested; with 2, a single letter
     * shows nothing.
     */
    private static final Integer threshold = 2;

    @Bind(R.id.geo_autocomplete) DelayAutoCompleteTextView geo_autocomplete;
    @Bind(R.id.progress_searching) ProgressBar progressSearching;
    @Bind(R.id.recycle_search) RecyclerView recycleSearch;

    private RideDatabaseHelper dbHelper;
    private Dao<ClsSearchAddress, Long> addressDao;

    /**
     * Which trip point the chosen address is for. It is set from the intent and read by both
     * selection paths when they post the event.
     */
    MainActivity.PointType searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location_search);
        ButterKnife.bind(this);

        // Hidden at start; it is handed to the autocomplete below as its loading indicator.
        progressSearching.setVisibility(View.GONE);

        try {
            // getHelper is paired with releaseHelper in onDestroy. If it throws, dbHelper stays
            // null and that release is skipped.
            dbHelper = OpenHelperManager.getHelper(this, RideDatabaseHelper.class);
            addressDao = dbHelper.getSearchAddressDao();

            String type = getIntent().getStringExtra("type");
            // Any value other than exactly "src" selects DST. A missing extra makes equals throw,
            // and the catch below then falls back to SRC.
            searchType = type.equals("src")
                    ? MainActivity.PointType.SRC
                    : MainActivity.PointType.DST;

            // Previously chosen addresses, newest first
            QueryBuilder<ClsSearchAddress, Long> queryBuilder = addressDao.queryBuilder();
            queryBuilder.orderBy("id", false);
            PreparedQuery<ClsSearchAddress> preparedQuery = queryBuilder.prepare();
            List<ClsSearchAddress> addresses = addressDao.query(preparedQuery);

            LinearLayoutManager llm = new LinearLayoutManager(this);
            recycleSearch.setLayoutManager(llm);

            // The adapter is attached while its list is still empty, so notifyDataSetChanged is
            // needed for the rows added to that same list afterwards.
            List<ClsSearchAddress> data = new ArrayList<>();
            LocationAdapter locationAdapter = new LocationAdapter(this, data);
            recycleSearch.setAdapter(locationAdapter);

            for (ClsSearchAddress addr : addresses) {
                data.add(addr);
            }
            locationAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            // Only the point type gets a fallback; on failure the saved-address list simply shows
            // no rows.
            if (searchType == null)
                searchType = MainActivity.PointType.SRC;
        }

        geo_autocomplete.setThreshold(threshold);
        geo_autocomplete.setLoadingIndicator(progressSearching);
        geo_autocomplete.setAdapter(new AddressSearchAdapter(this));
        geo_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                ClsSearchAddress searchedAddress = (ClsSearchAddress) adapterView.getItemAtPosition(pos);

                try {
                    // Storing the pick is what lists it among saved addresses next time. A
                    // database error is only printed, and the selection still goes through.
                    addressDao.create(searchedAddress);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                geo_autocomplete.setText(searchedAddress.getTitle());
                // finish only schedules the close, so the event posted right after it is still
                // sent.
                finish();

                EventBus.getDefault().post(new SearchAddressHolder(searchedAddress, searchType));
            }
        });

        geo_autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                }

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the getHelper call in onCreate: release runs only when a helper was
        // actually obtained.
        if (dbHelper != null)
            OpenHelperManager.releaseHelper();
    }

    /**
     * Reads the list shared with onCreate on every call, so rows added to that list show up after
     * a notify call.
     */
    class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.AddressViewHolder> {

        List<ClsSearchAddress> addresses;
        Context context;

        public LocationAdapter(Context context, List<ClsSearchAddress> addresses) {
            this.context = context;
            this.addresses = addresses;
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return inflateHolder(parent, i);
        }

        @Override
        public void onBindViewHolder(AddressViewHolder eventViewHolder, int i) {
            bindAddress(eventViewHolder, i);
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        public AddressViewHolder inflateHolder(ViewGroup parent, int i) {

            // Inflates without attaching to parent, because RecyclerView adds the row view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_address, parent, false);
            return new AddressViewHolder(v);
        }

        public void bindAddress(AddressViewHolder holder, int i) {
            final ClsSearchAddress address = addresses.get(i);
            holder.titleView.setText(address.getTitle());

            // Tapping a saved row posts the stored address as it is, without writing it to the
            // database again.
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    EventBus.getDefault().post(new SearchAddressHolder(address, searchType));
                }
            });
        }


        class AddressViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            TextView descriptionView;

            /**
             * Both text views are looked up once per holder and reused whenever RecyclerView
             * recycles the row. The icon font goes on the description view.
             */
            public AddressViewHolder(View v) {
                super(v);
                titleView = (TextView) v.findViewById(R.id.txt_address_title);
                descriptionView = (TextView) v.findViewById(R.id.txt_address_desc);

                IconFontHelper.applyIconFont(LocationAdapter.this.context, descriptionView);
            }
        }
    }
}
