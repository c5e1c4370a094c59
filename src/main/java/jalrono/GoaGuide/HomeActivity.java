/*
 * Runs the home screen: a splash animation, a sliding left menu, and a vertical list of action
 * rows, each with a horizontal gallery of points of interest. onCreate boots the database, sizes
 * the layouts, fills the sidebar, starts a location request and queues STOPSPLASH on
 * splashHandler; that message builds the rows through createView and animates the splash away.
 * When a location arrives, locationResult tests it against a latitude/longitude box and broadcasts
 * the result, and updateViewReceiver stores it in Global.inGoa and rebuilds the rows. Gallery
 * adapters are kept in actionAdapterMap by action display name so results from child activities
 * can refresh them.
 */
package jalrono.GoaGuide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Settings;
import com.jalrono.android.apps.AboutFragment;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.view.ViewPropertyAnimator;

import jalrono.GoaGuide.CustomViewAdapters.ActionNameAdapter;
import jalrono.GoaGuide.CustomViewAdapters.PagerContainer;
import jalrono.GoaGuide.Db.Action;
import jalrono.GoaGuide.Db.Boot;
import jalrono.GoaGuide.Db.Poi;
import jalrono.GoaGuide.Db.QuirkyNotification;
import jalrono.GoaGuide.Db.WeatherInfo;
import jalrono.GoaGuide.Utils.Global;
import jalrono.GoaGuide.Utils.JalronoApp;
import jalrono.GoaGuide.Utils.MyLocation;
import jalrono.GoaGuide.Utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

	View mainView;
	View menu;
	/**
	 * display_width is set in onCreate from the default display's width.
	 */
	public static int display_width; // Hold the screen width
	public static int display_height; // Hold the screen Height
	Display display;
	Button favButton;
	TextView favCountTextView; 

	// for toggle animation
	LinearLayout leftSlideBar, middleRootLayout, layout_menu, status_bar, main;
	/**
	 * Actions shown as rows by the latest createView call; the gallery's "more" tile searches this
	 * list by display name.
	 */
	private List<Action> actions;

	LinearLayout.LayoutParams pos;
	ImageView buttonSlideInitial, buttonSlideCopy;

	int screenWidth;
	int screenHeight;
	int sliderWidth;

	/**
	 * Message codes for splashHandler; each SHOW/HIDE pair drives one of the three splash wave
	 * layers, and START_BEACH_AUDIO plays the beach sound.
	 */
	private static final int SHOW_SHORT_WAVE = 2;
	private static final int SHOW_MED_WAVE = 3;
	private static final int SHOW_LONG_WAVE = 4;
	private static final int HIDE_SHORT_WAVE = 5;
	private static final int HIDE_MED_WAVE = 6;
	private static final int HIDE_LONG_WAVE = 7;
	private static final int START_BEACH_AUDIO = 8;
	
	private static final long SPLASHTIME = 3000;
	/**
	 * Message code that ends the splash: it builds the action rows and starts the splash exit
	 * animation.
	 */
	private static final int STOPSPLASH = 1;
	

	private LayoutInflater mInflater;

	private final Context ctx = this;
	final int POIS_MAX_NO = 10;
	ListView listView;
	private List<Action> sliderBarActions;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to decide which
	 * gallery adapters to refresh.
	 */
	public static final int CATEGORY_SELECT = 1;
	public static final int FAVOURITE_ACTIVITY = 2; 
	PagerContainer mContainer;

	LayoutInflater inflater;
	TextView notificationTv;
	/**
	 * Handler to which the weather thread posts its view update.
	 */
	static Handler mHandler = new Handler();
	HashMap<String, String> hashMap = new HashMap<String, String>();
	/**
	 * Gallery page sizes in pixels, derived from the screen width by calGalleryImageDimensions
	 * before any row is built.
	 */
	int galleryImageWidth, galleryImageHeight, galleryImageShadowHeight;

	/**
	 * Decoded home background, kept so slideUpTv can recycle it after swapping in a plain color.
	 */
	Bitmap bg;
	

	ImageView imgFooterBrand, imgAppLogo, imgFoamLayer;
	ImageView btnSlide;
	/**
	 * True while the content is slid right and the menu shows; onBackPressed and the snapshot
	 * strip close the menu only in that state.
	 */
	boolean isSliderOpen = false;
	int btnWidth;
	boolean firstTouch2 = true;
	int touchY = 0;
	int touchX = 0;
	boolean menuOut = true;
	
	Bitmap b1;
	Bitmap b2;
	Bitmap imgWashedLogo;
	String locality = null;
	
	public static final boolean SHOW_FEEDBACK_IN_SIDEBAR = true;
	
	/**
	 * Gallery adapter for each row, keyed by action display name; a later action with the same
	 * name replaces the earlier entry.
	 */
	public HashMap<String, PagerAdapter> actionAdapterMap = new HashMap<String, PagerAdapter>();

	/**
	 * Order matters: the database is booted before setSlidebarContent queries actions, and the
	 * screen size is read before calGalleryImageDimensions and initSlideBarViews use it. The rows
	 * are not built here but when splashHandler handles STOPSPLASH or a location broadcast
	 * arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);

		// Initializing Db
		Boot.initializeDb(this);
		
		 
		// Initialize Global layouts & buttons
		middleRootLayout = (LinearLayout) findViewById(R.id.main_content_layout);
		leftSlideBar = (LinearLayout) findViewById(R.id.left_slidebar_menu);
		notificationTv = (TextView) findViewById(R.id.notificationText);
		buttonSlideInitial = (ImageView) findViewById(R.id.BtnSlide);
		// BtnSlide opens the menu; BtnSlide3 is its counterpart at the menu edge, shown only while
		// the menu is open.
		buttonSlideCopy = (ImageView) findViewById(R.id.BtnSlide3);
		// The copy button is shown only while the slider is open.
		buttonSlideCopy.setVisibility(View.GONE);

		// Initialize Look & Feel
		DisplayMetrics matrics = this.getResources().getDisplayMetrics();
		screenWidth = matrics.widthPixels;
		screenHeight = matrics.heightPixels;
		calGalleryImageDimensions();
		initSlideBarViews();

		setSlidebarContent();
		LayoutInflater.from(HomeActivity.this);
		// detect the user's current location
		getCurrentLocation();
		// Queues STOPSPLASH, so the rows appear about a second after creation.
		showSplash();
		// End of Look & Feel initialization

		bg = BitmapFactory.decodeResource(getResources(),
				R.drawable.background);
		// The same bitmap is later recycled by slideUpTv.
		middleRootLayout.setBackgroundDrawable(new BitmapDrawable(bg));

		// Rebuilds the rows whenever locationResult broadcasts this action; the receiver is
		// released in onDestroy.
		registerReceiver(updateViewReceiver, new IntentFilter(
				"jalrono.GoaGuide.updateView"));
		
		 
		// Setting Up Values of Menu View
		display = getWindowManager().getDefaultDisplay();
		display_width = display.getWidth();

		// properties
		main = (LinearLayout) findViewById(R.id.mainlayout);
		layout_menu = (LinearLayout) findViewById(R.id.menu_layout);

		Button favButton = (Button) findViewById(R.id.fav_bt);
		// Opens the favourites list; a RESULT_OK from it refreshes every gallery in
		// onActivityResult.
		favButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(HomeActivity.this, FavouriteActivity.class);
                startActivityForResult(intent, FAVOURITE_ACTIVITY);
            }
        });
        favCountTextView = (TextView) findViewById(R.id.fav_count);
	}
	
	
	// show splash
	public void showSplash() {

		// Sizes the splash footer and logo from the screen width while keeping their image aspect
		// ratios, then queues STOPSPLASH for one second later.
		imgFooterBrand = (ImageView) findViewById(R.id.splash_footer_brand);
		imgAppLogo = (ImageView) findViewById(R.id.splash_ingoa_logo);
		imgFoamLayer = (ImageView) findViewById(R.id.splash_foam_layer);

		imgWashedLogo = BitmapFactory.decodeResource(getResources(), R.drawable.splash_logo_washed);

		// initialize footer size
		int footerWidth = Math.round(screenWidth * 45 / 100);
		// Integer math truncates before rounding: on a 720 px wide screen footerWidth is
		// 720*45/100 = 324 and footerHeight 324*68/226 = 97.
		int footerHeight = Math.round(footerWidth * 68 / 226);
		FrameLayout.LayoutParams footerPos = new FrameLayout.LayoutParams(
				footerWidth, footerHeight, Gravity.BOTTOM | Gravity.CENTER);
		footerPos.setMargins(10, 10, 10, 10);
		imgFooterBrand.setLayoutParams(footerPos);

		// initialize imgAppLogo size
		int imgAppLogoWidth = Math.round(screenWidth * 56 / 100);
		// Same pattern at 56% of the width with a 295:132 ratio: a 720 px screen gives a 403 by
		// 180 logo.
		int imgAppLogoHeight = Math.round(imgAppLogoWidth * 132 / 295);
		FrameLayout.LayoutParams imgAppLogoPos = new FrameLayout.LayoutParams(
				imgAppLogoWidth, imgAppLogoHeight, Gravity.CENTER);
		imgAppLogo.setLayoutParams(imgAppLogoPos);
		
		// Only STOPSPLASH is queued here; after 1000 ms it builds the rows and plays the exit
		// animation.
		splashHandler.sendEmptyMessageDelayed(STOPSPLASH, 1000);

	}


	/**
	 * Plays resId on the splash view and, when it ends, hides it, recycles and detaches the logo,
	 * the foam layer and each splash background and wave image, then removes the splash view
	 * itself so its bitmaps can be collected.
	 */
	public void stopSplashAnim(final View view, int resId) {
		
		
		Animation anim = AnimationUtils.loadAnimation(this, resId);
		view.startAnimation(anim);
		anim.reset();
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);

				// Each call needs the view to still have a parent, because recycleImageView
				// removes it from that parent; a second call on the same view would throw.
				recycleImageView(imgAppLogo);
				recycleImageView(imgFoamLayer);

				// clear images 
				recycleImageView( (ImageView) findViewById(R.id.splash_background) );
				recycleImageView( (ImageView) findViewById(R.id.splash_wave_layer1) );
				recycleImageView( (ImageView) findViewById(R.id.splash_wave_layer2) );
				recycleImageView( (ImageView) findViewById(R.id.splash_wave_layer3) );

				// remove view & fire garbage collection
				( (ViewManager)view.getParent() ).removeView(view);
				System.gc();
			}
		});

	}
	
	/**
	 * Frees a bitmap-backed image and detaches the view. Bitmaps are recycled on every SDK level
	 * except 9 and 10; other drawables are left alone. The view must have a parent, or the cast
	 * and remove throw.
	 */
	public void recycleImageView(ImageView img) {
		
		Drawable drawable = img.getDrawable();
		if ( drawable instanceof BitmapDrawable ) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();

			// A recycled bitmap must not be drawn again, which is why the view is removed from the
			// layout right after.
			if( android.os.Build.VERSION.SDK_INT < 9 || android.os.Build.VERSION.SDK_INT > 10)
				bitmap.recycle();

		}

		( (ViewManager)img.getParent() ).removeView(img);
		
	}

	/**
	 * Starts resId on a splash wave layer and makes the layer visible as soon as the animation
	 * begins.
	 */
	public void showWaveIncomingAnim(final View view, int resId, boolean ...safeBitmap) {

		Animation anim = AnimationUtils.loadAnimation(this, resId);
		view.startAnimation(anim);
		anim.reset();
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {				
				
				
			}
		});
	}


	/**
	 * Plays the wave-out animation; passing any flag, true or false, swaps the logo to the washed
	 * version and shows the foam layer when it starts, since only the array length is checked.
	 * When it ends the wave is hidden and the footer brand appears.
	 */
	public void showWaveOutgoingAnim(final View view, int resId, final boolean ...showWashedLogo) {

		Animation anim = AnimationUtils.loadAnimation(this, resId);
		view.startAnimation(anim);
		anim.reset();
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				if( showWashedLogo != null && showWashedLogo.length > 0 ) {

					imgAppLogo.setImageBitmap(imgWashedLogo);
					imgFoamLayer.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				view.setVisibility(View.GONE);
				imgFooterBrand.setVisibility(View.VISIBLE);

			}
		});
	}

	/**
	 * A page is 75% of the screen width at a 250:140 ratio, plus a shadow 10% of its height: 720
	 * px gives 540 by 302 with a 30 px shadow, so each pager is 332 px tall.
	 */
	public void calGalleryImageDimensions() {

		galleryImageWidth = Math.round(screenWidth * 75/100);
		galleryImageHeight = Math.round(galleryImageWidth * 140/250);
		galleryImageShadowHeight = Math.round(galleryImageHeight*10/100);

	}


	// SLIDEBAR VIEWS & LOGIC
	public void setSlidebarContent() {

		// Fills the left menu with a search entry, the feedback entry and the list of menu
		// actions; tapping an action opens CategoryActivity for it with the CATEGORY_SELECT
		// request code.
		sliderBarActions = Action.findAllForLeftMenu();
		listView = (ListView) findViewById(R.id.listView_menu);
		TextView textView = (TextView) findViewById(R.id.search);

		textView.setText("Search");
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		});
		
		LinearLayout feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout_sidebar);
		// The sidebar feedback entry is shown and opens the same rate-or-feedback dialog as
		// sendFeedBack.
		feedbackLayout.setVisibility(View.VISIBLE);		
		
		TextView feedbackText = (TextView) findViewById(R.id.feedback_text_sidebar);
		feedbackLayout.setOnClickListener(sendFeedbackListner);
		feedbackText.setTypeface(JalronoApp.rbtCondonsed);

		listView.setAdapter(new ActionNameAdapter(this, R.layout.menuu_item,
				R.id.action_name, sliderBarActions));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int pos,
					long arg3) {

				// pos indexes sliderBarActions, the same list given to the adapter, so the tapped
				// row and the action match.
				Action action = sliderBarActions.get(pos);
				Intent intent = new Intent();
				intent.putExtra("action", action);
				intent.setClass(HomeActivity.this, CategoryActivity.class);
				startActivityForResult(intent, CATEGORY_SELECT);

			}
		});

	}
	
	public void initSlideBarViews() {

		// The menu is 80% of the screen wide, e.g. 576 px on a 720 px screen, matching the 80%
		// distance the content slides right.
		sliderWidth = screenWidth * 80/100;
		FrameLayout.LayoutParams sliderbarPos1 = new FrameLayout.LayoutParams(sliderWidth, screenHeight);
		sliderbarPos1.setMargins(0, 20, 0, 0);
		leftSlideBar.setLayoutParams(sliderbarPos1);

		// copy_img is the snapshot strip shown on the right while the menu is open; tapping it
		// closes the menu.
		findViewById(R.id.copy_img).setOnClickListener( new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isSliderOpen) {
					animateRightToLeft();
				}
			}
		});

		buttonSlideInitial.setOnClickListener( new OnClickListener() {

			@Override
			public void onClick(View v) {
				animateFirstLeftToRight();
			}
		});

		buttonSlideCopy.setOnClickListener( new OnClickListener() {

			@Override
			public void onClick(View v) {
				animateRightToLeft();
			}
		});
	}



	@Override
	public void onBackPressed() {
		// Back first closes an open menu; only a press with the menu closed finishes the activity.
		if(isSliderOpen) {
			animateRightToLeft();
		} else {
			finish();
		}
	}

	/**
	 * Slides the content back to x = 0 over 300 ms. The snapshot is removed and the buttons
	 * swapped as soon as the slide starts, so the live layout is what moves; the open flag clears
	 * only at the end.
	 */
	public void animateRightToLeft() {

		ViewPropertyAnimator.animate(middleRootLayout).setDuration(300);
		ViewPropertyAnimator.animate(middleRootLayout).x(0).setListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				removeContentCopy();
				buttonSlideInitial.setVisibility(View.VISIBLE);
				buttonSlideCopy.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {

				isSliderOpen= false;
				firstTouch2 = true;
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});

	}

	/**
	 * Slides the content right by 80% of its width over 300 ms while the menu is laid out at
	 * sliderWidth behind it. At the end the copy button is placed at that offset, the live content
	 * is replaced by its snapshot, and isSliderOpen becomes true.
	 */
	public void animateFirstLeftToRight() {

		ViewPropertyAnimator.animate(middleRootLayout).setDuration(300);
		ViewPropertyAnimator.animate(middleRootLayout).x(middleRootLayout.getWidth() * 80/100).setListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				FrameLayout.LayoutParams sliderbarPos = new FrameLayout.LayoutParams(sliderWidth, screenHeight);
				leftSlideBar.setPadding(0, 0, 0, 0);
				leftSlideBar.setLayoutParams(sliderbarPos);

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// The copy button takes the original button's size and sits at the content's new
				// left edge, 1 px from the top.
				LinearLayout.LayoutParams pos = new LinearLayout.LayoutParams(buttonSlideInitial.getWidth(), buttonSlideInitial.getHeight());
				pos.setMargins(middleRootLayout.getWidth() * 80/100, 1, 0,0);
				buttonSlideCopy.setLayoutParams(pos);
				buttonSlideCopy.setVisibility(View.VISIBLE);

				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				params2.leftMargin = screenWidth * 80/100;

				// Swapping in the snapshot only after the slide ends means the animation runs on
				// the real layout.
				showContentCopy();
				isSliderOpen= true;
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
	}


	/**
	 * Draws the left 20% of the content into a bitmap, e.g. 144 px of a 720 px layout, and shows
	 * it as the background of copy_img offset by the other 80%, so the strip looks like the edge
	 * of the slid content; the real root layout stays hidden until removeContentCopy.
	 */
	public void showContentCopy() {
		Bitmap bitmap = loadBitmapFromView(middleRootLayout, (middleRootLayout.getWidth() * 20/100), middleRootLayout.getHeight());
		Drawable drawable = new BitmapDrawable(bitmap);
		((ImageView)findViewById(R.id.copy_img)).setBackgroundDrawable(drawable);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(middleRootLayout.getWidth() * 80/100, 0, 0, 0);
		findViewById(R.id.copy_img).setLayoutParams(params);
		findViewById(R.id.copy_content).setVisibility(View.VISIBLE);
		findViewById(R.id.root_layout).setVisibility(View.GONE);
	}


	public void removeContentCopy() {
		findViewById(R.id.copy_content).setVisibility(View.GONE);
		findViewById(R.id.root_layout).setVisibility(View.VISIBLE);		
	}


	/**
	 * Renders v from its origin into a new ARGB_8888 bitmap of the given size; anything beyond
	 * width or height is clipped, so a width smaller than the view keeps only its left part. Each
	 * call allocates a new bitmap.
	 */
	public Bitmap loadBitmapFromView(View v, int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.draw(c);	
		return b;
	}

	/**
	 * Slides the content left by 74% of the screen width over 200 ms, widening the menu to full
	 * screen with left padding of the remaining share, e.g. 720 - 532 = 188 px.
	 */
	public void animateFirstRightToLeft() {

		ViewPropertyAnimator.animate(middleRootLayout).setDuration(200);
		ViewPropertyAnimator.animate(middleRootLayout).x(-screenWidth*74/100).setListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

				FrameLayout.LayoutParams sliderbarPos = new FrameLayout.LayoutParams(screenWidth, screenHeight);
				leftSlideBar.setPadding(screenWidth - screenWidth*74/100, 0, 0, 0);
				leftSlideBar.setLayoutParams(sliderbarPos);
				buttonSlideCopy.setLayoutParams(pos);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				params2.leftMargin = -screenWidth * 74/100;

				buttonSlideCopy.setVisibility(View.VISIBLE);
				isSliderOpen= true;
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
	}
	
	/**
	 * Clears the stored location, then asks MyLocation for a fix that arrives through
	 * locationResult. If getLocation reports no enabled provider, a non-cancelable dialog offers
	 * the location settings, which also finishes this activity, or Cancel, which leaves the app
	 * running without a new fix.
	 */
	private void getCurrentLocation() {
		
		// Reset location every time app is started 
		Util.resetLocation();
		
		MyLocation myLocation = new MyLocation();
		boolean isProviderEnabled = myLocation.getLocation(this, locationResult);
		if(!isProviderEnabled){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Your current location could not be determined. " +
					"Please enable your location settings and restart the app.")
			       .setCancelable(false)
			       .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			           	Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);  
			           	startActivity(gpsOptionsIntent);
			           	finish();
			           }
			       });
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		           	dialog.cancel();
		           }
		       });
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	/**
	 * Called by MyLocation with a fix or null. It stores the fix in Util, tests whether the stored
	 * coordinates fall inside the box of latitude 14.386797 to 16.103876 and longitude 73.591919
	 * to 74.674072, and broadcasts that as the inGoa extra; updateViewReceiver then rebuilds the
	 * rows.
	 */
	public MyLocation.LocationResult locationResult = new MyLocation.LocationResult(){
	    @Override
	    public void gotLocation(Location location){
	        //Got the location!
	    	if(location!=null) {
		    	// With a null fix nothing is stored and the box test below uses whatever Util
		    	// already holds.
		    	Util.currentLatitude = location.getLatitude();
		    	Util.currentLongitude = location.getLongitude();
		    	Log.d("info", "User location: "+Util.currentLatitude+", "+Util.currentLongitude);
		    }
	    	// Broadcast that the view should be updated
	    	Intent intent = new Intent("jalrono.GoaGuide.updateView");
	    	
	    	// The bounds are exclusive: 15.5, 73.9 is inside, while a latitude of exactly
	    	// 14.386797 is not.
	    	if((Util.currentLatitude>14.386797 && Util.currentLatitude <16.103876 )&& (Util.currentLongitude>73.591919&&Util.currentLongitude<74.674072)) {
	    		Log.d("info", "inGoa: true");
	    		intent.putExtra("inGoa", true);
	    		
	    		try{
	    			// Inside the box the sub-locality of the first geocoder result is preferred,
	    			// falling back to the locality; showNotificationMessage shows it as "@name".
	    			// Any geocoder failure just leaves locality unchanged.
	    			Geocoder gCoder = new Geocoder(HomeActivity.this);
		    		List<Address> addresses = gCoder.getFromLocation(Util.currentLatitude, Util.currentLongitude, 1);
		    		if(addresses!=null && addresses.size()>0) {
		    			locality = addresses.get(0).getSubLocality();
		    			if(locality==null) {
		    				locality = addresses.get(0).getLocality();
		    			}
		    		}
	    		}catch(Exception e){
	    			e.printStackTrace();
	    		}
	    	}
	    	else {
	    		Log.d("info", "inGoa: false");
	    		intent.putExtra("inGoa", false);
	    	}
	    	// The broadcast is sent in both branches, so the rows are rebuilt even when the user
	    	// is outside the box.
	    	sendBroadcast(intent);
	    }
	};
	
	/* Broadcast receiver to update view*/
	private BroadcastReceiver updateViewReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			// A missing extra counts as outside; createView then picks the action set from
			// Global.inGoa.
			Log.d("info", "intent receive");
			// Update whether the user is inside Goa
			  Global.inGoa = intent.getBooleanExtra("inGoa", false);
			createView();
		}
	};
	
	/**
	 * Used by STOPSPLASH; rows are built the same way as after a location broadcast.
	 */
	public void initPoiViews() {
		createView();
	}

	/**
	 * Rebuilds the action rows from scratch, so it can run after the splash and after each
	 * location broadcast without duplicating rows. Inside the box, or when Global.isStaging is
	 * set, the banner and weather are shown and actions are picked for the current hour (0 to 23);
	 * otherwise findAll(0) is used. Each row gets an icon, a name that opens CategoryActivity, and
	 * a gallery whose adapter is stored in actionAdapterMap.
	 */
	private void createView(){

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		favButton = (Button) findViewById(R.id.fav_bt);

		LinearLayout actionsLayout = (LinearLayout) findViewById(R.id.actionsLayout);
		actionsLayout.removeAllViews();

		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (Global.inGoa || Global.isStaging) {
			showNotificationMessage();

			actions = Action.findAllForTime(hour);
		}else {
			actions = Action.findAll(0);
		}
		for (int i=0;i<actions.size();i++) {

			final Action action = actions.get(i);
			View mRow = mInflater.inflate(R.layout.action_row, null);

			ImageView iv = (ImageView) mRow.findViewById(R.id.actionIcon);
			Util.renderActionIcon(iv, action);

			TextView tv = (TextView) mRow.findViewById(R.id.actionText);
			tv.setText(action.getDisplayName());
			Log.e("info", "name : "+action.getDisplayName());
			LinearLayout mLayout = (LinearLayout) mRow.findViewById(R.id.row_layout_container);
			mLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("action", action);
					intent.setClass(HomeActivity.this, CategoryActivity.class);
					startActivityForResult(intent, CATEGORY_SELECT);

				}});

			// mContainer is reassigned for every row, so after the loop it refers to the last
			// row's container.
			mContainer = (PagerContainer) mRow.findViewById(R.id.poi_gallery);
			ViewPager pager = mContainer.getViewPager();

			// The pager is one page wide and image plus shadow tall, e.g. 540 by 332 on a 720 px
			// screen.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(galleryImageWidth, galleryImageHeight+galleryImageShadowHeight, Gravity.CENTER_HORIZONTAL);
			pager.setLayoutParams(params);

			List<Poi> pois = action.poisSorted();
			// Copying into a new list lets addCoverImage insert at index 0 without changing the
			// list poisSorted returned; POI i then sits on page i + 1.
			List<Poi> poisToBeShown = new ArrayList<Poi>();
			for(int j=0; j<pois.size(); j++) {
				poisToBeShown.add(pois.get(j));
			}
			addCoverImage(poisToBeShown, action);

			// Adapter and pager share poisToBeShown, so page indexes match that list.
			PagerAdapter adapter = new MyPagerAdapter(poisToBeShown, this, pager);
			pager.setAdapter(adapter);

			// Three pages are kept on each side and children are not clipped, so neighbouring
			// pages stay drawn beside the current one.
			pager.setOffscreenPageLimit(3);
			pager.setPageMargin(15);
			pager.setCurrentItem(0);
			pager.setClipChildren(false);


			actionAdapterMap.put(action.getDisplayName(), adapter);
			actionsLayout.addView(mRow);
		}

	}

	
	/**
	 * Prepends a tile whose image path comes from the action name lowercased with spaces turned
	 * into hyphens, e.g. "Water Sports" gives catCoverImages/water-sports.jpg. Only spaces are
	 * replaced.
	 */
	public void addCoverImage(List<Poi> pois, Action action) {
		Poi poi = new Poi();
		poi.setCoverImage(true);
		poi.setCoverImageUrl("catCoverImages/"+action.getDisplayName().toLowerCase().replace(" ", "-")+".jpg");
		pois.add(0, poi);		
	}

	/**
	 * Appends a tile carrying the action's display name; its click handler finds the action again
	 * by that name.
	 */
	public void addMoreImage(List<Poi> pois, Action action) {
		Poi poi = new Poi();
		poi.setMoreImage(true);
		poi.setActionName(action.getDisplayName());
		pois.add(poi);		
	}

	// show notification message and update funfacts
	public void showNotificationMessage() {

		String []notifyMsgArray = QuirkyNotification.saySomething("Goa");
		// Needs at least four strings: the first line is element 0 plus element 1, or "@locality"
		// once a locality is known; the second joins elements 2 and 3. With fewer strings the
		// banner stays as it was, but the weather is still requested.
		if( notifyMsgArray != null && notifyMsgArray.length >= 4 ) {
			TextView notificationTv2 = (TextView) findViewById(R.id.notificationText2);
			notificationTv.setTypeface(JalronoApp.rbtBold);
			notificationTv2.setTypeface(JalronoApp.rbtThin);
			notificationTv.setText(notifyMsgArray[0]+"\n"+( locality==null? notifyMsgArray[1] : "@"+locality));
			notificationTv2.setText(notifyMsgArray[2]+"\n"+notifyMsgArray[3]);
			notificationTv.setVisibility(View.VISIBLE);
			notificationTv2.setVisibility(View.VISIBLE);
		}
		
		/*Show weather*/
		showGoaWeather();
	}
	
	/**
	 * Fetches the weather on a new thread and posts the view update to mHandler. A null result
	 * shows nothing; a missing key throws after the views were made visible, leaving their text as
	 * it was. A currTemp of "28" is shown as 28°C.
	 */
	public void showGoaWeather(){
		try{
			new Thread(new Runnable(){
				
				public void run(){
					
					final JSONObject weatherObject = WeatherInfo.getCurrWeatherInGoa();
					
					mHandler.post(new Runnable() {
						
						public void run() {
							if(weatherObject!=null){
								try{
									TextView tempText = (TextView)findViewById(R.id.temprature);
									TextView tempDesc = (TextView)findViewById(R.id.temp_desc);
									
									tempText.setTypeface(JalronoApp.rbtBold);
									tempText.setVisibility(View.VISIBLE);
									tempDesc.setTypeface(JalronoApp.rbtThin);
									tempDesc.setVisibility(View.VISIBLE);
									
									tempText.setText(weatherObject.getString("currTemp")+"\u00B0"+"C");
									tempDesc.setText(""+weatherObject.getString("description"));
								}catch(Exception e){
									e.printStackTrace();
								}								
							}
						}
					});
					
					
				}//end : run
				
			}).start();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Collapses the notification from its current height to 0 over a second, width unchanged, and
	 * replaces the background bitmap with a dark color. The color is set before bg is recycled, so
	 * the recycled bitmap is no longer the drawn background; SDK 9 and 10 skip recycling as
	 * elsewhere.
	 */
	Runnable slideUpTv = new Runnable() {

		@Override
		public void run() {
			int x = notificationTv.getWidth();
			int y = notificationTv.getHeight();
			ResizeAnimation resize = new ResizeAnimation(notificationTv, x, y,   x, 0);
			resize.setAnimationListener(collapseListener);
			resize.reset();
			notificationTv.clearAnimation();
			notificationTv.startAnimation(resize);

			middleRootLayout.setBackgroundColor(0xff131313);
			
			// Clearing bitmap
			if( android.os.Build.VERSION.SDK_INT < 9 || android.os.Build.VERSION.SDK_INT > 10) {
				bg.recycle();
			}

		}
	};

	/**
	 * Hides the notification once its height reaches 0, so it stops taking space after slideUpTv.
	 */
	Animation.AnimationListener collapseListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			notificationTv.setVisibility(View.GONE);

		}
	};


	/**
	 * Gallery adapter for one action row: page 0 is the cover tile, a "more" tile opens its
	 * action, and every other page is a POI card. It inflates with the activity's mInflater, so
	 * createView must have set that first.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		List<Poi> poiList;
		Context context;
		ViewPager pager;

		public MyPagerAdapter(List<Poi> poisSortedByDistance, Context context, ViewPager pager) {
			super();
			this.poiList = poisSortedByDistance;
			this.context = context;
			this.pager = pager;
		}

		/**
		 * Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, which is
		 * how favourite changes made on other screens show up.
		 */
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView img;
			final Poi poi = poiList.get(position);
			View convertView;
			if(poi.isCoverImage()) {
				convertView = mInflater.inflate(R.layout.poi_cover, null);
				img = (ImageView) convertView.findViewById(R.id.poi_image);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(galleryImageWidth, galleryImageHeight);
				img.setLayoutParams(params);
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Tapping the cover scrolls smoothly to page 1, the first POI.
						pager.setCurrentItem(1, true);	
					}
				});

				try {
					Global.loadBitmap(poi.getCoverImageUrl(), img, context, 160, 90);
				} catch(Exception e){e.printStackTrace();}

				// Adding a view to the container.
				container.addView(convertView);
			} else if (poi.isMoreImage()) {
				convertView = mInflater.inflate(R.layout.poi_cover, null);
				img = (ImageView) convertView.findViewById(R.id.poi_image);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(galleryImageWidth, galleryImageHeight);
				img.setLayoutParams(params);
				img.setImageResource(R.drawable.more_img);
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Finds the action whose display name matches the tile; if none matches, a
						// ends as the last action in the list, and stays null when the list is
						// empty.
						Action a = null;
						for( int i=0; i<actions.size(); i++ ) {
							a = actions.get(i);
							if( a.getDisplayName().equals(poi.getActionName()) ) {
								break;
							}
						}
						Intent intent = new Intent();
						intent.putExtra("action", a);
						intent.setClass(HomeActivity.this, CategoryActivity.class);
						startActivityForResult(intent, CATEGORY_SELECT);
					}
				});

				container.addView(convertView);
			} else {

				String keyImageName = poi.getKeyImageName();
				convertView = mInflater.inflate(R.layout.poi, null);
				// A new holder is made for each page, so its lookups are cached only while this
				// page is built.
				ViewHolder holder = new ViewHolder(convertView);

				TextView poiName = holder.getPoiName();

				poiName.setText(poi.getDisplayName());

				TextView poiDistance = holder.getPoiDist();
				ImageView poiImage = holder.getPoiImage();
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(galleryImageWidth, galleryImageHeight);
				poiImage.setLayoutParams(params); //setting the image layout height & width
				poiDistance.setText(poi.getDistanceFromCurrLoc() );


				TextView categoryNames = holder.getCategoryNames();
				categoryNames.setText(poi.getCategoryName().toUpperCase());

				// This local button shadows the activity's favButton field and belongs to this
				// card only.
				final Button favButton = holder.getFvtButton();
				if (poi.isFavorite()) {
					favButton
					.setBackgroundResource(R.drawable.heart_on_pic_active);
				} else {
					favButton.setBackgroundResource(R.drawable.heart_on_pic);
				}

				favButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// Toggles the stored favourite, swaps the heart image to match, logs the
						// change through Global.flurryEvent ignoring any failure, and then updates
						// the header count.
						if (poi.isFavorite()) {
							poi.unMarkFavorite();
							v.setBackgroundResource(R.drawable.heart_on_pic);
							try{
								Global.flurryEvent("FavouriteRemoved", "Poi", poi.getDisplayName());
							} catch(Exception e) {}
						} else {
							poi.markFavorite();
							v.setBackgroundResource(R.drawable.heart_on_pic_active);
							try{
								Global.flurryEvent("FavouriteAdded", "Poi", poi.getDisplayName());
							} catch(Exception e) {}
						}
						Global.updateFavCount(favCountTextView, HomeActivity.this);
					}
				});

				poiImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent();
						intent.setClass(HomeActivity.this, PoiMapActivity.class);
						// Same POI as poi; REORDER_TO_FRONT brings an existing PoiMapActivity
						// forward instead of stacking another.
						intent.putExtra("poi", poiList.get(position));
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
						startActivityForResult(intent, CATEGORY_SELECT);
					}
				});

				// Cards without a key image get no image loaded here.
				if(keyImageName != null) {
					try {
						Global.loadBitmap("poiImages/"+keyImageName, poiImage, context, 160, 90);
					} catch(Exception e) {e.printStackTrace();}
				}
				container.addView(convertView);
			}
			return convertView;
		}

		/**
		 * Each page object is its inflated view, so removing the object removes the page.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}

		@Override
		public int getCount() {
			return poiList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Caches each view lookup on first use; the name and distance getters also set their
		 * typeface only at that first lookup.
		 */
		private class ViewHolder {
			View mRow;
			ImageView img;
			TextView poiName;
			TextView poiDist;
			TextView categoryNames;
			Button favButton;

			public ViewHolder(View row){
				this.mRow = row;
			}

			public ImageView getPoiImage(){
				if(this.img ==  null){
					this.img = (ImageView) this.mRow.findViewById(R.id.poi_image);
				}
				return img;
			}

			public TextView getPoiName(){
				if(this.poiName == null){
					this.poiName = (TextView) this.mRow.findViewById(R.id.poi_name);
					this.poiName.setTypeface(JalronoApp.rbtCondonsed);
				}		
				return this.poiName;
			}

			public TextView getPoiDist(){
				if(this.poiDist == null){
					this.poiDist = (TextView) this.mRow.findViewById(R.id.poi_dist);
					this.poiDist.setTypeface(JalronoApp.rbtBold);
				}		
				return this.poiDist;
			}
			public Button getFvtButton(){
				if(this.favButton == null){
					this.favButton = (Button) this.mRow.findViewById(R.id.fav_bt);
				}		
				return this.favButton;
			}


			public TextView getCategoryNames(){
				if(this.categoryNames == null){
					this.categoryNames = (TextView) this.mRow.findViewById(R.id.category_names);
				}		
				return this.categoryNames;
			}			
		}
	}


	/**
	 * Refreshes the favourites count through Global.updateFavCount each time the screen returns,
	 * and reports an install through the Facebook SDK, ignoring any failure.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Global.updateFavCount(favCountTextView, this);

		try{
			Settings.publishInstallAsync(getBaseContext(), "YOUR_FACEBOOK_APP_ID");
		} catch(Exception e) {}

	}

	/**
	 * CATEGORY_SELECT refreshes only the gallery named by the returned actionName extra, if
	 * present and known; FAVOURITE_ACTIVITY refreshes every gallery, but only on RESULT_OK. The
	 * keys match because both sides use the action display name.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case CATEGORY_SELECT:
			if (data != null)
				if (data.hasExtra("actionName")) {
					String categoryKey = data.getStringExtra("actionName");
					if ( actionAdapterMap.containsKey(categoryKey) ) {
						actionAdapterMap.get(data.getStringExtra("actionName"))
						.notifyDataSetChanged();
					}
				}
			break;
			
		case FAVOURITE_ACTIVITY:
                    if ( resultCode == Activity.RESULT_OK ) {
                        // notify Adapters
                        for ( String key : actionAdapterMap.keySet() ) {
                            actionAdapterMap.get(key).notifyDataSetChanged();
                        }
                    }

		}
	}

	/**
	 * Drives the splash sequence. STOPSPLASH builds the rows via initPoiViews and then animates
	 * the splash away; each wave message moves one wave layer, the long wave also switching to the
	 * washed logo; START_BEACH_AUDIO plays the sound only when the ringer is in normal mode.
	 */
	private Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch(msg.what) {

			case SHOW_SHORT_WAVE:
				ImageView imgLayer3 = (ImageView) findViewById(R.id.splash_wave_layer3);
				showWaveIncomingAnim(imgLayer3, R.anim.wave_anim_deaacelerate);
				break;
			case HIDE_SHORT_WAVE:
				ImageView shortWaveLayer = (ImageView) findViewById(R.id.splash_wave_layer3);
				showWaveOutgoingAnim(shortWaveLayer, R.anim.wave_anim_hide);
				break;
			case SHOW_MED_WAVE:
				ImageView imgLayer2 = (ImageView) findViewById(R.id.splash_wave_layer2);
				showWaveIncomingAnim(imgLayer2, R.anim.wave_anim_deaacelerate);
				break;
			case HIDE_MED_WAVE:
				ImageView medWaveLayer = (ImageView) findViewById(R.id.splash_wave_layer2);
				showWaveOutgoingAnim(medWaveLayer, R.anim.wave_anim_hide);
				break;
			case SHOW_LONG_WAVE:
				ImageView imgLayer = (ImageView) findViewById(R.id.splash_wave_layer1);
				showWaveIncomingAnim(imgLayer, R.anim.wave_anim_deaacelerate, true);
				break;
			case HIDE_LONG_WAVE:
				ImageView longWaveLayer = (ImageView) findViewById(R.id.splash_wave_layer1);
				showWaveOutgoingAnim(longWaveLayer, R.anim.wave_anim_hide, true);
				
				break;
			case STOPSPLASH:
				initPoiViews();
				View v2 = findViewById(R.id.splash_view); 
				stopSplashAnim(v2,R.anim.splash_stop_anim);
				break;
			case START_BEACH_AUDIO:
				AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
					MediaPlayer mp = MediaPlayer.create(HomeActivity.this, R.raw.beach_sound);
					mp.start();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Animates a view's layout size linearly between two sizes over 1000 ms by changing its layout
	 * params on each frame.
	 */
	public class ResizeAnimation extends Animation {
		private View mView;
		private float mToHeight;
		private float mFromHeight;

		private float mToWidth;
		private float mFromWidth;

		public ResizeAnimation(View v, float fromWidth, float fromHeight,
				float toWidth, float toHeight) {
			mToHeight = toHeight;
			mToWidth = toWidth;
			mFromHeight = fromHeight;
			mFromWidth = fromWidth;
			mView = v;
			setDuration(1000);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Linear blend, truncated to int: going from height 120 to 0, an interpolated time of
			// 0.25 gives 90.
			float height = (mToHeight - mFromHeight) * interpolatedTime
					+ mFromHeight;
			float width = (mToWidth - mFromWidth) * interpolatedTime
					+ mFromWidth;
			ViewGroup.LayoutParams p = mView.getLayoutParams();
			p.height = (int) height;
			p.width = (int) width;
			mView.requestLayout();
		}
	}



	/**
	 * Pending splash messages are dropped so none touches a destroyed view, the receiver
	 * registered in onCreate is released, and then the app's own process is killed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("info", "destroy");
		this.splashHandler.removeCallbacksAndMessages(null);
		unregisterReceiver(updateViewReceiver);
		int processId = android.os.Process.myPid();
		android.os.Process.killProcess(processId);
	}

	
	/**
	 * Opens AboutFragment as an activity; the View argument is not read.
	 */
	public void openAboutUs(View view){
		Intent intent = new Intent(this, AboutFragment.class);
		startActivity(intent);
	}
	
	/**
	 * Shows a dialog that either opens the app's store page or starts a mail whose URL-encoded
	 * subject names the app version; if no app handles the mail, the exception is swallowed.
	 */
	public void sendFeedBack(View view){
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		String message = "If you enjoy using ingoa by Wayfarer, please take a moment to rate our app. Thank you for your support!";
		builder.setMessage(message).setTitle("Rate ingoa by Wayfarer app")
				.setIcon(ctx.getApplicationInfo().icon)
				.setCancelable(true)
				.setPositiveButton("Rate Now",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse("market://details?id=jalrono.GoaGuide")));
								dialog.dismiss();

							}

						})
				.setNegativeButton("Just send a Feedback",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						
						String recepientEmail = "feedback@mail.example";
						Intent feedback = new Intent(Intent.ACTION_SENDTO);
						
						String uriText = "mailto:" + recepientEmail + 
								"?subject=" + Uri.encode("Your Feedback for ingoa by Wayfarer app v."+Util.getVersionName(ctx));
						feedback.setData(Uri.parse(uriText));						
						try {
							startActivity(feedback);
						}catch(Exception e){
							// no app can handle the feedback e-mail
						}

					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Builds the same dialog as sendFeedBack, for the sidebar feedback entry.
	 */
	private View.OnClickListener sendFeedbackListner = new OnClickListener() {
		
		@Override
		public void onClick(View v){
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			String message = "If you enjoy using ingoa by Wayfarer, please take a moment to rate our app. Thank you for your support!";
			builder.setMessage(message).setTitle("Rate ingoa by Wayfarer app")
					.setIcon(ctx.getApplicationInfo().icon)
					.setCancelable(true)
					.setPositiveButton("Rate Now",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
											.parse("market://details?id=jalrono.GoaGuide")));
									dialog.dismiss();

								}

							})
					.setNegativeButton("Just send a Feedback",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							
							String recepientEmail = "feedback@mail.example";
							Intent feedback = new Intent(Intent.ACTION_SENDTO);
							
							String uriText = "mailto:" + recepientEmail + 
									"?subject=" + Uri.encode("Your Feedback for ingoa by Wayfarer app v."+Util.getVersionName(ctx));
							feedback.setData(Uri.parse(uriText));						
							try {
								startActivity(feedback);
							}catch(Exception e){
								// no app can handle the feedback e-mail
							}

						}
					});

			AlertDialog alert = builder.create();
			alert.show();
			
		}
	};
	
		

}
