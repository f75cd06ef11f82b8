/*
 * Settings screen that reads each stored clock option from ClockPreferences in onCreate, shows it,
 * and writes changes back as the user interacts with the screen. The activity keeps no setting of
 * its own besides its views. Each toggle handler reads the stored value again before flipping it.
 * Six rows toggle a flag between 0, drawn checked, and 1, drawn unchecked. Three seek bars save
 * the clock size and two alignment offsets when a drag ends. Two dialogs pick a clock type from 0
 * to 4 or a background from 0 to 2, and two colour buttons store 1 or 2 in temp1 before opening
 * ColorActivity.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Each field except the two contexts, the clock type names and the animation is filled by
 * findViewById in onCreate. The handlers built there capture these fields.
 */
public class Wall_Settings extends Activity {

    SeekBar clockSizeSeekBar, clockAlignSeekBar, clockAlignHorizontalSeekBar;
    TextView clockTypeButton, colorButton, color1Button;
    /**
     * context and settingsContext both refer to this activity. The code uses context for
     * ClockPreferences calls and settingsContext for the interstitial requests.
     */
    Context context = this;
    Animation bounceAnimation;
    ImageView secondHandCheck, dateCheck, digitCheck, dayCheck, gradiantCheck, batteryCheck;
    RelativeLayout secondHandLayout, dateLayout, digitLayout, dayLayout, gradiantLayout, backgroundLayout, batteryLayout;
    String[] clockTypeNames = {"Numaric Clock","Roman Clock","Without Dial"};
    Context settingsContext = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, because Android throws an
        // AndroidRuntimeException if a feature is requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.settings);
        // The banner's container view only exists after setContentView has inflated the layout, so
        // this call has to come after it.
        MainActivity.adsHelper.loadBanner((RelativeLayout) findViewById(R.id.Ads_Layout));
        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        clockSizeSeekBar = (SeekBar) findViewById(R.id.Clock_Size_SeekBar);
        clockAlignSeekBar = (SeekBar) findViewById(R.id.Clock_Align);
        clockAlignHorizontalSeekBar = (SeekBar) findViewById(R.id.Clock_Align_Horizontal);
        clockTypeButton = (TextView) findViewById(R.id.Btn_Clock_Type);
        colorButton = (TextView) findViewById(R.id.Btn_color);
        color1Button = (TextView) findViewById(R.id.Btn_color1);
        secondHandLayout = (RelativeLayout) findViewById(R.id.Show_Second_Hand);
        secondHandCheck = (ImageView) findViewById(R.id.imageView7);
        // A stored 0 means the second hand is on and shows the checked image; 1 means off. Because
        // the default is 0, a fresh install shows this row checked.
        if (ClockPreferences.getSecond(context) == 0) {
            secondHandCheck.setImageResource(R.drawable.checked);
        } else {
            secondHandCheck.setImageResource(R.drawable.un_checked);
        }
        secondHandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag is read again on each tap instead of being kept in a field, so
                // repeated taps store 1, 0, 1 and so on, and the image always matches what was
                // just written.
                if (ClockPreferences.getSecond(context) == 0) {
                    ClockPreferences.setSecond(context, 1);
                    secondHandCheck.setImageResource(R.drawable.un_checked);
                } else {
                    ClockPreferences.setSecond(context, 0);
                    secondHandCheck.setImageResource(R.drawable.checked);
                    // An interstitial is requested only when the second hand is switched back on,
                    // going from 1 to 0.
                    MainActivity.adsHelper.loadInterstitial(settingsContext);
                }
            }
        });
        dateLayout = (RelativeLayout) findViewById(R.id.Show_Date);
        dateCheck = (ImageView) findViewById(R.id.imageView8);
        // Same convention for the date row: stored 0 draws the checked image and stored 1 draws
        // the unchecked one.
        if (ClockPreferences.getDate(context) == 0) {
            dateCheck.setImageResource(R.drawable.checked);
        } else {
            dateCheck.setImageResource(R.drawable.un_checked);
        }
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toggle only writes the flag and swaps the image; it makes no ad request in
                // either direction.
                if (ClockPreferences.getDate(context) == 0) {
                    ClockPreferences.setDate(context, 1);
                    dateCheck.setImageResource(R.drawable.un_checked);
                } else {
                    ClockPreferences.setDate(context, 0);
                    dateCheck.setImageResource(R.drawable.checked);

                }
            }
        });

        digitLayout = (RelativeLayout) findViewById(R.id.Show_Digit);
        digitCheck = (ImageView) findViewById(R.id.imageView9);
        // Same 0 = checked convention for the digit row. Its handler also flips only the flag and
        // the image.
        if (ClockPreferences.getDigit(context) == 0) {
            digitCheck.setImageResource(R.drawable.checked);
        } else {
            digitCheck.setImageResource(R.drawable.un_checked);
        }
        digitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClockPreferences.getDigit(context) == 0) {
                    ClockPreferences.setDigit(context, 1);
                    digitCheck.setImageResource(R.drawable.un_checked);
                } else {
                    ClockPreferences.setDigit(context, 0);
                    digitCheck.setImageResource(R.drawable.checked);
                }
            }
        });
        dayLayout = (RelativeLayout) findViewById(R.id.Show_Day);
        dayCheck = (ImageView) findViewById(R.id.imageView10);
        if (ClockPreferences.getDay(context) == 0) {
            dayCheck.setImageResource(R.drawable.checked);
        } else {
            dayCheck.setImageResource(R.drawable.un_checked);
        }
        dayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the second hand row, this one requests an interstitial when the option is
                // switched off, going from 0 to 1.
                if (ClockPreferences.getDay(context) == 0) {
                    ClockPreferences.setDay(context, 1);
                    dayCheck.setImageResource(R.drawable.un_checked);
                    MainActivity.adsHelper.loadInterstitial(settingsContext);

                } else {
                    ClockPreferences.setDay(context, 0);
                    dayCheck.setImageResource(R.drawable.checked);
                }
            }
        });
        gradiantLayout = (RelativeLayout) findViewById(R.id.Show_Gradiant);
        gradiantCheck = (ImageView) findViewById(R.id.imageView11);
        if (ClockPreferences.getGradiant(context) == 0) {
            gradiantCheck.setImageResource(R.drawable.checked);
        } else {
            gradiantCheck.setImageResource(R.drawable.un_checked);
        }
        gradiantLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gradiant row requests an interstitial when it is switched back on, going
                // from 1 to 0.
                if (ClockPreferences.getGradiant(context) == 0) {
                    ClockPreferences.setGradiant(context, 1);
                    gradiantCheck.setImageResource(R.drawable.un_checked);
                } else {
                    ClockPreferences.setGradiant(context, 0);
                    gradiantCheck.setImageResource(R.drawable.checked);
                    MainActivity.adsHelper.loadInterstitial(settingsContext);
                }
            }
        });


        batteryLayout = (RelativeLayout) findViewById(R.id.Show_Battery);
        batteryCheck = (ImageView) findViewById(R.id.imageView12);
        if (ClockPreferences.getBattery(context) == 0) {
            batteryCheck.setImageResource(R.drawable.checked);
        } else {
            batteryCheck.setImageResource(R.drawable.un_checked);
        }
        batteryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The battery row requests its interstitial when it is switched off, going from 0
                // to 1.
                if (ClockPreferences.getBattery(context) == 0) {
                    ClockPreferences.setBattery(context, 1);
                    batteryCheck.setImageResource(R.drawable.un_checked);
                    MainActivity.adsHelper.loadInterstitial(settingsContext);
                } else {
                    ClockPreferences.setBattery(context, 0);
                    batteryCheck.setImageResource(R.drawable.checked);
                }
            }
        });

        // The maximum is half the stored width, so the default width of 480 allows sizes from 0 to
        // 240. setProgress comes after setMax because SeekBar clamps progress to the max in effect
        // at that moment. The listener is attached afterwards, so this first setProgress does not
        // reach it.
        final int clockSizeInt = ClockPreferences.getClockSize(context);
        int width = ClockPreferences.getWidth(context);
        clockSizeSeekBar.setMax(width / 2);
        clockSizeSeekBar.setProgress(clockSizeInt);
        clockSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at the stored size and holds the last value reported during the drag.
            // onStopTrackingTouch saves this value.
            int progress = clockSizeInt;
            // When Progress value changed.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue,
                                          boolean fromUser) {

                // fromUser is ignored. The value is only remembered here; nothing is saved until
                // the touch gesture ends.
                progress = progressValue;

            }

            // Notification that the user has started a touch gesture.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Notification that the user has finished a touch gesture
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving only when the finger lifts means one commit per drag instead of one per
                // step the bar moves through.
                ClockPreferences.setClockSize(context, progress);

            }
        });

        final int clockAlignInt = ClockPreferences.getClockAlign(context);
        int height = ClockPreferences.getHeight(context);
        // height / 2.5 is computed as a double and truncated by the cast. The default height of
        // 800 gives a maximum of 320, and a height of 801 also gives 320, because 320.4 is
        // truncated.
        clockAlignSeekBar.setMax((int)(height/2.5));
        clockAlignSeekBar.setProgress(clockAlignInt);
        clockAlignSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Plays the same role as the size bar's progress field: it starts at the stored offset
            // and is overwritten on every change.
            int progress = clockAlignInt;
            // When Progress value changed.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue,
                                          boolean fromUser) {

                progress = progressValue;

            }

            // Notification that the user has started a touch gesture.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Notification that the user has finished a touch gesture
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The vertical offset is committed once, at the end of the drag, using the last
                // value onProgressChanged reported.
                ClockPreferences.setClockAlign(context,progress);

            }
        });

        final int clockAlignHorizontalInt = ClockPreferences.getClockAlignHorizontal(context);
        int widthHorizontal = ClockPreferences.getWidth(context);
        // Uses the width with the same 2.5 divisor as the vertical bar, so the default width of
        // 480 gives a horizontal range of 0 to 192.
        clockAlignHorizontalSeekBar.setMax((int)(widthHorizontal/2.5));
        clockAlignHorizontalSeekBar.setProgress(clockAlignHorizontalInt);
        clockAlignHorizontalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = clockAlignHorizontalInt;
            // When Progress value changed.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue,
                                          boolean fromUser) {

                progress = progressValue;

            }

            // Notification that the user has started a touch gesture.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Notification that the user has finished a touch gesture
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the horizontal offset when the drag ends. As with the other two bars,
                // nothing is saved if the user never touches the bar.
                ClockPreferences.setClockAlignHorizontal(context,progress);

            }
        });

        clockTypeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new Dialog is built on every tap of the button. Its title is removed and its
                // window background is made transparent, so only the inflated selectclock layout
                // is drawn.
                final Dialog dialog = new Dialog(Wall_Settings.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.selectclock);
                // The five images and five labels map to clock types 0 to 4 in order, and an image
                // and the label with the same number store the same value, so either one can be
                // tapped.
                ImageView img1, img2, img3, img4 , img5;
                TextView tv1, tv2, tv3, tv4, tv5;
                img1 = (ImageView) dialog.findViewById(R.id.imageView1);
                img2 = (ImageView) dialog.findViewById(R.id.imageView2);
                img3 = (ImageView) dialog.findViewById(R.id.imageView3);
                img4 = (ImageView) dialog.findViewById(R.id.imageView4);
                img5 = (ImageView) dialog.findViewById(R.id.imageView5);

                tv1 = (TextView) dialog.findViewById(R.id.textView1);
                tv2 = (TextView) dialog.findViewById(R.id.textView2);
                tv3 = (TextView) dialog.findViewById(R.id.textView3);
                tv4 = (TextView) dialog.findViewById(R.id.textView4);
                tv5 = (TextView) dialog.findViewById(R.id.textView5);

                img1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each handler writes the type first and then dismisses the dialog. The
                        // choice is therefore saved even though the dialog closes at once.
                        ClockPreferences.setClockType(context,0);
                        dialog.dismiss();
                    }
                });
                img2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ClockPreferences.setClockType(context,1);
                        dialog.dismiss();
                        // Choosing type 1 requests an interstitial after the dialog is dismissed,
                        // whether the image or the label is tapped.
                        MainActivity.adsHelper.loadInterstitial(settingsContext);
                    }
                });
                img3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockPreferences.setClockType(context,2);
                        dialog.dismiss();
                    }
                });

                img4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockPreferences.setClockType(context,3);
                        dialog.dismiss();
                    }
                });

                img5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockPreferences.setClockType(context,4);
                        dialog.dismiss();
                    }
                });

                tv1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockPreferences.setClockType(context,0);
                        dialog.dismiss();
                    }
                });
                tv2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ClockPreferences.setClockType(context,1);
                        dialog.dismiss();
                        MainActivity.adsHelper.loadInterstitial(settingsContext);
                    }
                });
                tv3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockPreferences.setClockType(context,2);
                        dialog.dismiss();
                    }
                });
                tv4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockPreferences.setClockType(context,3);
                        dialog.dismiss();
                        MainActivity.adsHelper.loadInterstitial(settingsContext);
                    }
                });
                tv5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockPreferences.setClockType(context,4);
                        dialog.dismiss();
                    }
                });



                // With the dialog cancelable, the back key closes it without running any handler,
                // so the stored clock type stays unchanged.
                dialog.setCancelable(true);
                dialog.show();
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The two colour buttons start ColorActivity with identical intents. The value
                // stored in temp1 just before the launch, 1 here and 2 for color1Button, is the
                // only thing that tells the two launches apart.
                ClockPreferences.setTemp1(context, 1);
                Intent intent = new Intent(Wall_Settings.this, ColorActivity.class);
                startActivity(intent);

            }
        });

        color1Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores 2 so that this launch is told apart from colorButton's launch, which
                // stores 1.
                ClockPreferences.setTemp1(context, 2);
                Intent intent = new Intent(Wall_Settings.this, ColorActivity.class);
                startActivity(intent);

            }
        });

        backgroundLayout = (RelativeLayout) findViewById(R.id.Show_Background);
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built the same way as the clock type dialog: a new instance on each tap, with no
                // title and a transparent window.
                final Dialog dialog = new Dialog(Wall_Settings.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.backgroundselection);



                View black = dialog.findViewById(R.id.Black_Background);
                View primary = dialog.findViewById(R.id.Primary_Background);
                View secondary = dialog.findViewById(R.id.Secondary_Background);

                // The swatches are painted with the stored color1 and color2, or with their parsed
                // defaults. These are read each time the dialog opens, so a colour saved after
                // onCreate still shows here.
                primary.setBackgroundColor(ClockPreferences.getColor1(context));
                secondary.setBackgroundColor(ClockPreferences.getColor2(context));


                // Black stores background 0, the color1 swatch stores 1 and the color2 swatch
                // stores 2. Each handler dismisses the dialog after writing.
                black.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockPreferences.setBackground(context, 0);
                        dialog.dismiss();
                    }
                });

                primary.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockPreferences.setBackground(context, 1);
                        dialog.dismiss();
                        // Of the three background choices, only the color1 swatch also requests an
                        // interstitial.
                        MainActivity.adsHelper.loadInterstitial(settingsContext);
                    }
                });

                secondary.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClockPreferences.setBackground(context, 2);
                        dialog.dismiss();
                    }
                });


                // Cancelling with the back key closes the dialog without writing, so the stored
                // background stays as it was.
                dialog.setCancelable(true);
                dialog.show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Nothing is saved here because every handler above commits its value at once. The default
        // behaviour, which finishes the activity, is enough.
        super.onBackPressed();
    }
}
