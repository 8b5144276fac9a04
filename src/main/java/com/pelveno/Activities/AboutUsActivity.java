/*
 * Shows the about screen from its layout, then has AdsHelper place the AdMob banner on it once the
 * content view exists.
 */
package com.pelveno.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveno.R;
import com.pelveno.Utils.AdsHelper;

public class AboutUsActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        AdsHelper.showAdmobBannerAdd(this);
    }
}
