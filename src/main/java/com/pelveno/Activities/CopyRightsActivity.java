package com.pelveno.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveno.R;
import com.pelveno.Utils.AdsHelper;

public class CopyRightsActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_rights);
        AdsHelper.showAdmobBannerAdd(this);
    }
}
