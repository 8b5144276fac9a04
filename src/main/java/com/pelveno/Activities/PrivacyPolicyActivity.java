/*
 * Shows a privacy policy page in a WebView, built from the HTML text in PrivacyPolicyGenerator,
 * with a banner ad below.
 */
package com.pelveno.Activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveno.R;
import com.pelveno.Utils.AdsHelper;
import com.pelveno.Utils.PrivacyPolicyGenerator;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ((WebView) findViewById(R.id.wv)).loadData(PrivacyPolicyGenerator.privacy_policy.replace("<--application_name-->", getString(R.string.app_name)), "text/html", "UTF-8");
        AdsHelper.showAdmobBannerAdd(this);
    }
}
