/*
 * Checks the analytics calls that a category screen makes over its lifecycle, read back from the
 * log entries tagged FlurryAgent in the order they were written.
 */
package jalrono.GoaGuide;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import jalrono.GoaGuide.Db.Action;
import jalrono.GoaGuide.Db.Boot;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends AppTestBase {

	static List<String> flurryCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void screensReportSessionsPageViewsAndEvents() {
		Boot.initializeDb(RuntimeEnvironment.getApplication());
		// Index 1 of Action.findAll(0) is the Events action, as the expected event parameter
		// shows.
		Intent open = new Intent().putExtra("action", Action.findAll(0).get(1));
		ActivityController<CategoryActivity> category = Robolectric.buildActivity(CategoryActivity.class, open).setup();
		category.pause().stop();

		// 30000 is Constant.FLURRY_SESSION_TIMEOUT, and the session ends when the screen is
		// stopped.
		assertEquals("[event CategoryScreen {Name=Events}, continueSessionMillis 30000, startSession CategoryActivity, pageView, "
				+ "endSession CategoryActivity]", flurryCalls().toString());
	}
}
