/*
 * Shows a full-screen color picker that edits one of two stored colors and saves the choice.
 * ClockPreferences.getTemp1 picks the slot both when the picker is seeded and when the button
 * saves, and then the activity closes. It also preloads an interstitial through the static
 * adsHelper, which MainActivity.onCreate assigns.
 */
package lorbemex.analogclock.lorbemex.analogclock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class ColorActivity extends Activity {

	Context c=this;
	private ColorPicker view;
	private Button done;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.color_picker);
		MainActivity.adsHelper.loadInterstitial(c);
		view = (ColorPicker) findViewById(R.id.colorPicker1);
		
		// A Temp1 of 1 edits color1 and 2 edits color2. Any other value leaves the picker at its
		// default white, and the button then saves nothing.
		if(ClockPreferences.getTemp1(c)==1)
			view.setColor(ClockPreferences.getColor1(c));
		else if(ClockPreferences.getTemp1(c)==2)
			view.setColor(ClockPreferences.getColor2(c));
			
		
		done = (Button) findViewById(R.id.button);
		
		done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int num=view.getColor();
				// Temp1 is read again at click time, so the slot written is whatever the
				// preference holds at that moment.
				if(ClockPreferences.getTemp1(c)==1)
					ClockPreferences.setColor1(c, num);
				else if(ClockPreferences.getTemp1(c)==2)
					ClockPreferences.setColor2(c, num);
				
				finish();
			}
		});
		
	}
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
	}

}
