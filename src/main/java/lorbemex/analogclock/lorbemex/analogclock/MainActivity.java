/*
 * Sets up the launcher screen. It starts the StartApp SDK, creates the static AdsHelper that
 * ColorActivity uses for its interstitial, and loads a banner into Ads_Layout. When
 * ClockPreferences.getTemp returns 1, it stores the screen size and clock layout values derived
 * from it. Five buttons open the developer's store page, the wallpaper and settings activities,
 * the app's rating page, and a share chooser. The back key opens a three-choice dialog instead of
 * the default behaviour.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends Activity {

    Context c = this;
    /**
     * Display height and width in pixels. They are written only in the Temp-equals-1 branch of
     * onCreate.
     */
    static int height;
    static int width;
    /**
     * Reassigned on every onCreate; other activities reach it through MainActivity.adsHelper.
     */
    public static AdsHelper adsHelper;
    Button moreButton;
    Button setButton, settingButton, rateButton, shareButton;
    /**
     * Like c, this refers to the activity itself.
     */
    Context appContext = this;
    Animation bounce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StartAppSDK.init(MainActivity.this, "YOUR_STARTAPP_APP_ID", false);
        setContentView(R.layout.main);
        bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

        // The same Full_Screen_Ads string is passed twice, and the same Banner_Ads string twice.
        adsHelper = new AdsHelper(appContext, appContext.getResources().getString(R.string.Full_Screen_Ads), appContext.getResources().getString(R.string.Full_Screen_Ads), appContext.getResources().getString(R.string.Banner_Ads), appContext.getResources().getString(R.string.Banner_Ads));
        // The splash is disabled only while the stored splash count stays under 10.
        int splashCount = AdPolicy.getSplashCount(adsHelper.context);
        if (splashCount < 10)
            StartAppAd.disableSplash();
        adsHelper.loadBanner((RelativeLayout) this.findViewById(R.id.Ads_Layout));
        // Worked example on a 1080x1920 display: the vertical clock align is 1920/4 = 480, the
        // horizontal align is 1080/4 = 270 and the clock size is 1080/3 = 360. The getters read
        // back the values that were just stored.
        if (ClockPreferences.getTemp(c) == 1) {
            DisplayMetrics dm = c.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
            ClockPreferences.setHeight(c, height);
            ClockPreferences.setWidth(c, width);
            ClockPreferences.setClockAlign(c, ClockPreferences.getHeight(c) / 4);
            ClockPreferences.setClockAlignHorizontal(c, ClockPreferences.getWidth(c) / 4);
            ClockPreferences.setClockSize(c, ClockPreferences.getWidth(c) / 3);
            ClockPreferences.resetTemp(c);
        }
        moreButton = (Button) this.findViewById(R.id.More_App);
        setButton = (Button) this.findViewById(R.id.Wallpaper_Set);
        settingButton = (Button) this.findViewById(R.id.Settings);
        rateButton = (Button) this.findViewById(R.id.Btn_Rate_US);
        shareButton = (Button) this.findViewById(R.id.Share_Button);
        moreButton.setOnClickListener(new OnClickListener() {

            @SuppressLint("ShowToast")
            @Override
            public void onClick(View arg0) {
                // Opens the developer page whose id is the aCC_nAME string resource. With no app
                // to handle the intent, a toast is shown instead.
                String url = "https://play.google.com/store/apps/developer?id=" + appContext.getResources().getString(R.string.aCC_nAME);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this,
                            "You don't have Google Play installed or Internet connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        setButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(MainActivity.this, WallpaperActivity.class));
            }
        });
        settingButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Wall_Settings.class));
            }
        });

        rateButton.setOnClickListener(new OnClickListener() {

            @SuppressLint("ShowToast")
            @Override
            public void onClick(View view) {
                // The market scheme needs an installed store app; when none handles it,
                // ActivityNotFoundException produces a toast.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(gotoMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this,
                            "You don't have Google Play installed or Internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends plain text through a chooser: the subject is the app name, and the body is
                // the app name plus a link to this package on the store. Any exception is caught
                // and nothing is shown.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, ""
                            + appContext.getString(R.string.app_name));
                    String shareText = "\n " + appContext.getString(R.string.app_name) + " Live Wallpapers" + "\n\n";
                    shareText = shareText + "https://play.google.com/store/apps/details?id=" + appContext.getPackageName() + " \n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key only shows this dialog. Leaving the
        // screen takes the "No" choice.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setMessage("Would you Like to More Apps?");
        // setButton, setButton2 and setButton3 fill the positive, negative and neutral buttons.
        dialog.setButton("Yes", new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String url = "https://play.google.com/store/apps/developer?id=" + appContext.getResources().getString(R.string.aCC_nAME);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this,
                            "You don't have google play installed or internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.setButton2("No,Exit Now!", new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The task is sent to the background before finish destroys this activity.
                moveTaskToBack(true);
                finish();

            }
        });
        dialog.setButton3("Rate Us", new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(gotoMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this,
                            "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();


    }

}
