/*
 * Hosts the dashboard screens in R.id.frame, placing DashboardFragment there on first creation.
 */
package com.valmetro.hotel.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmetro.hotel.R;
import com.valmetro.hotel.fragment.DashboardFragment;

/**
 * Holds the dashboard and the screens it opens in R.id.frame.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the fragment already in the frame. Replacing
        // it again would throw away that restored screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new DashboardFragment()).commit();
        }
    }
}
