/*
 * mapsforge MapActivity counterpart of BaseActivity, repeating its analytics: a Flurry session
 * spans onStart to onStop, and each resume logs a page view and sends Facebook install and
 * activation.
 */
package jalrono.GoaGuide;

import com.facebook.AppEventsLogger;
import com.facebook.Settings;
import com.flurry.android.FlurryAgent;

import jalrono.GoaGuide.Utils.Constant;

import org.mapsforge.android.maps.MapActivity;

public class BaseMapActivity extends MapActivity {

	@Override
	protected void onResume() {
		super.onResume();
		FlurryAgent.onPageView();
		Settings.publishInstallAsync(getBaseContext(), "YOUR_FACEBOOK_APP_ID");
		try
		{
		// Swallowing exceptions keeps a failed activation from stopping the map screen.
		AppEventsLogger.activateApp(getBaseContext(),  "YOUR_FACEBOOK_APP_ID");
		}
		catch(Exception e)
		{
			
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Set first so onStartSession uses this timeout when deciding whether to continue a
		// session.
		FlurryAgent
				.setContinueSessionMillis(Constant.FLURRY_SESSION_TIMEOUT.intValue());
		FlurryAgent.onStartSession(this,
				"YOUR_FLURRY_API_KEY");

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
