/*
 * Acts as a splash screen: it shows the app's version name and a banner, fills a progress bar
 * during a ten-second countdown, and then replaces itself with MainActivity. The timer is kept in
 * a field so onDestroy can cancel it, and back presses are ignored while the countdown runs.
 */
package com.pelveno.Activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveno.R;
import com.pelveno.Utils.AdsHelper;

public class FirstActivity extends AppCompatActivity
{
    private ProgressBar mProgressBar;
    int progress = 0;
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        mProgressBar = findViewById(R.id.progressBar);
        // This fallback stays on screen if the package manager cannot find this package's info.
        String version = "1.0";
        TextView txt = findViewById(R.id.version);
        try {
            PackageInfo pInfo = FirstActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
           version = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

        }

        txt.setText(version);
        AdsHelper.showAdmobBannerAdd(this);
        // Ten seconds at 100 ms intervals gives about 100 ticks, and each tick adds one, so
        // progress climbs towards 100.
        mTimer = new CountDownTimer(10000, 100) {

            public void onTick(long millisUntilFinished) {
                progress++;
                mProgressBar.setProgress(progress);
            }

            public void onFinish() {
                // The tick count can come out below 100, so the bar is set to 100 explicitly
                // before leaving.
                mProgressBar.setProgress(100);
                // Finishing removes the splash from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
                startActivity(new Intent(FirstActivity.this,MainActivity.class));
            }

        }.start();
    }

    @Override
    protected void onDestroy() {
        // A rotation destroys this screen and starts a new countdown, so the old one must not finish too.
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * Left empty, so back cannot leave the splash before the countdown ends.
     */
    @Override
    public void onBackPressed() {

    }

}
