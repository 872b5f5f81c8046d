package com.cydarix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the diary page styles; a tap on one stores it (see CustomPagerAdapter).
 */
public class ViewPager extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new CustomPagerAdapter(this));
    }
}
