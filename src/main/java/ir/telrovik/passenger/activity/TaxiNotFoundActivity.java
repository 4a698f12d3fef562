/*
 * Shows the activity_taxi_not_found layout and nothing else; this class binds no views and handles
 * no input itself.
 */
package ir.telrovik.passenger.activity;

import android.os.Bundle;

import ir.telrovik.passenger.R;

import unnamed.BaseAppCompatActivity;

public class TaxiNotFoundActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_not_found);
    }
}
