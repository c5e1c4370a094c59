/*
 * Checks HomeActivity's sliding side menu. Opening it moves the main content by 80% of its width
 * and shows a copy of the content, and the copy, BtnSlide3 and Back each close it again. Its list
 * and entries open other screens, and the rate dialog leads either to the market or to a feedback
 * mail. SearchTest also uses openMenu.
 */
package jalrono.GoaGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import jalrono.GoaGuide.Db.Action;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SideMenuTest extends AppTestBase {

	static void openMenu(HomeActivity home) {
		home.findViewById(R.id.BtnSlide).performClick();
		// Positions are read only after this 500 ms idle, so the slide has to finish within it.
		idle(500);
	}

	static AlertDialog rateDialog(View from) {
		from.performClick();
		// The dialog is read straight after the click, so the click must show it at once.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void menuSlidesOpenListsActionsAndCloses() {
		HomeActivity home = startHome();
		View content = home.findViewById(R.id.main_content_layout);
		openMenu(home);

		// For a content width of 1000 px the content sits at x = 800, with 1 px of tolerance for
		// the integer division.
		assertEquals(content.getWidth() * 80 / 100, content.getX(), 1);
		assertEquals(View.VISIBLE, home.findViewById(R.id.copy_content).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.root_layout).getVisibility());
		ListView menu = (ListView) home.findViewById(R.id.listView_menu);
		assertEquals(11, menu.getAdapter().getCount());
		View second = menu.getAdapter().getView(1, null, menu);
		assertEquals("Events", ((TextView) second.findViewById(R.id.action_name)).getText().toString());
		assertEquals(R.drawable.events_gray, shadowOf(((ImageView) second.findViewById(R.id.action_icon)).getDrawable()).getCreatedFromResId());
		// Item 0 is Utilities and item 1 is Events, so the order of the list is part of what is
		// tested.
		assertEquals("Utilities", ((Action) menu.getAdapter().getItem(0)).getDisplayName());

		home.findViewById(R.id.copy_img).performClick();
		idle(500);
		assertEquals(0, content.getX(), 0);
		assertEquals(View.GONE, home.findViewById(R.id.copy_content).getVisibility());

		openMenu(home);
		home.findViewById(R.id.BtnSlide3).performClick();
		idle(500);
		assertEquals(0, content.getX(), 0);

		openMenu(home);
		// Back with the menu open closes the menu instead of finishing the activity.
		home.onBackPressed();
		idle(500);
		assertEquals(0, content.getX(), 0);
		assertTrue(!home.isFinishing());
	}

	@Test
	public void menuItemsOpenTheirScreens() {
		HomeActivity home = startHome();
		openMenu(home);
		ListView menu = (ListView) home.findViewById(R.id.listView_menu);

		// Position 2 is Grab a Bite, passed as a Serializable extra named "action".
		menu.performItemClick(null, 2, 2);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Grab a Bite", ((Action) intent.getSerializableExtra("action")).getName());

		home.findViewById(R.id.search).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// The sidebar's feedback entry shows the same rate dialog as the home feedbackbar used in
		// the next test.
		AlertDialog dialog = rateDialog(home.findViewById(R.id.feedback_layout_sidebar));
		assertEquals("Rate Now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void rateDialogOpensTheMarketOrAFeedbackMail() {
		HomeActivity home = startHome();

		rateDialog(home.findViewById(R.id.feedbackbar)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The market link names the app's own package.
		assertEquals("market://details?id=jalrono.GoaGuide", intent.getDataString());

		rateDialog(home.findViewById(R.id.feedbackbar)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto", intent.getData().getScheme());
		// The mail data carries the app version URL-encoded, so its space appears as %20.
		assertTrue(intent.getDataString().contains("app%20v.1.0"));
	}
}
