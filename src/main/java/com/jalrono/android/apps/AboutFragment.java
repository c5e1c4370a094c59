/*
 * Builds an about screen whose download buttons each get an AppLaunchClickListener carrying a
 * package name and this activity, and each is shown or hidden by its own boolean resource. A trip
 * planner button is always shown and opens a web page, and the action bar's home item closes the
 * screen.
 */
package com.jalrono.android.apps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import jalrono.GoaGuide.R;

public class AboutFragment extends FragmentActivity {
	private View trainButton = null;
	private View onthewayButton = null;
	private View mypnrButton = null;
	private View jalronoButton = null;
	private View inGoaButton = null;
	private View busesButton = null;
	private View tpButton = null;
	private TextView legal = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// Only the legal text is null-checked; every download id and trip_planner must exist in
		// the about layout, or setButton or setVisibility throws a NullPointerException.
		legal = (TextView) findViewById(R.id.about_legal);

		if (legal != null) {
			// LinkMovementMethod lets links inside the legal text react to taps.
			legal.setMovementMethod(LinkMovementMethod.getInstance());
		}
		trainButton = findViewById(R.id.download_train);
		onthewayButton = findViewById(R.id.download_ontheway);
		inGoaButton = findViewById(R.id.download_ingoa);
		mypnrButton = findViewById(R.id.download_mypnr);
		jalronoButton = findViewById(R.id.download_jalrono);
		busesButton = findViewById(R.id.download_buses);
		tpButton = findViewById(R.id.trip_planner);

		setButton(trainButton, new AppLaunchClickListener(
				"com.jalrono.train.ixitrain", this),
				getResources().getBoolean(R.bool.aboutus_trains_enabled));
		setButton(onthewayButton, new AppLaunchClickListener(
				"com.jalrono.ontheway", this),
				getResources().getBoolean(R.bool.aboutus_ontheway_enabled));
		setButton(mypnrButton, new AppLaunchClickListener("com.jalrono.mypnr",
				this), getResources().getBoolean(R.bool.aboutus_mypnr_enabled));
		setButton(inGoaButton, new AppLaunchClickListener("jalrono.GoaGuide",
				this), getResources().getBoolean(R.bool.aboutus_ingoa_enabled));
		setButton(jalronoButton, new AppLaunchClickListener("com.jalrono", this),
				getResources().getBoolean(R.bool.aboutus_jalrono_enabled));
		setButton(busesButton, new AppLaunchClickListener("com.jalrono.bus",
				this), getResources().getBoolean(R.bool.aboutus_buses_enabled));

		// Unlike the download buttons, this one has no enabling resource, so it is visible in
		// every build.
		tpButton.setVisibility(View.VISIBLE);
		tpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with an http Uri hands the page to whatever app handles web links.
                startActivity(new Intent("android.intent.action.VIEW",
                		Uri.parse("http://m.travelsite.example/?utm_source=feedback_bar&utm_medium=android&utm_campaign=mobile_apps")));
            }
        });
	}

	/**
	 * status is a boxed Boolean unboxed by the if, so null throws. A disabled button gets no
	 * listener and GONE, so it takes no layout space.
	 */
	private void setButton(View button, AppLaunchClickListener listener,
			Boolean status) {
		if (status) {
			button.setOnClickListener(listener);
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;

		switch (item.getItemId()) {
		// Home finishes the screen and returns true to mark the item handled; any other item goes
		// to the superclass, whose answer is returned.
		case android.R.id.home:
			finish();
			break;

		default:
			retVal = super.onOptionsItemSelected(item);
			break;
		}

		return retVal;
	}
}
