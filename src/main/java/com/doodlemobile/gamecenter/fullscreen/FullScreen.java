/*
 * Shows a full-screen promotional image over an activity and turns touches into close or download
 * actions. The constructor reads the display size and fixes two hit rectangles by orientation.
 * prepare adds the image with a fade-in, and show attaches the view to the activity and records a
 * per-package show count in preferences. Close taps, download taps and the Back key each send
 * message 1 to the platform handler. A download tap first opens the game's market URI and sets
 * hasClicked, which feedBack passes to a FeedBackTask.
 */
package com.doodlemobile.gamecenter.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

/*
 * Full screen ad with a close area and a download area.
 */
public class FullScreen extends RelativeLayout{
	
	private Activity activity;
	private FullScreenGame game;
	private Bitmap image = null;
	private DisplayMetrics metrics;	
	/**
	 * Hit areas in screen pixels, computed only in the constructor.
	 */
	private Rect closeRect;
	private Rect downloadRect;
	private boolean hasClicked=false;
	/**
	 * Loaded and incremented in show; the touch handler reuses it so click events carry the same
	 * label.
	 */
	private int showtimes=0;
	
	public FullScreen(  Activity act,FullScreenGame game,Bitmap image) {
		super(act);
		
		this.activity = act;
		this.game = game;
		this.image = image;
		
		metrics = new DisplayMetrics();
    	act.getWindowManager().getDefaultDisplay().
    								getMetrics(metrics);

		// For an 800x480 landscape display, close is (720,0)-(800,96) and download is
		// (133,320)-(400,480), since integer division rounds 800/6 down.
		if(isLanscape()){
			closeRect = new Rect(metrics.widthPixels * 9 /10 , 
							0,
							metrics.widthPixels,
							metrics.heightPixels / 5);
			downloadRect = new Rect(metrics.widthPixels / 6, 
					metrics.heightPixels * 2/3,
					metrics.widthPixels / 2,
					metrics.heightPixels);
		}else{
			// For a 480x800 portrait display, close is (384,0)-(480,80) and download is
			// (0,640)-(240,800).
			closeRect = new Rect(metrics.widthPixels * 4 / 5 , 
					0,
					metrics.widthPixels,
					metrics.heightPixels / 10);
			downloadRect = new Rect(0, 
					metrics.heightPixels * 4/5,
					metrics.widthPixels / 2,
					metrics.heightPixels);
		}
		
		// Focus lets onKeyDown receive the Back key.
		setFocusableInTouchMode(true);
        requestFocus();		
	}
	
	public FullScreen prepare(){
		ImageView background = new ImageView(activity);
		background.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		background.setBackgroundDrawable(new BitmapDrawable(image));

		addView(background);
		AlphaAnimation animation = new AlphaAnimation(0.0f,1.0f);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(250);
		background.startAnimation(animation);
		return this;

	}
	
	public void show(){
		this.setVisibility(VISIBLE);
		activity.addContentView(this, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		// The count is kept per package name. Counts above 20 share the label "20more", so the
		// 20th show logs "show=20" and the 21st logs "20more".
		showtimes=DGlobalPrefences.getFullScreenShowTimes( game.packageName);
		showtimes++;
		DGlobalPrefences.setFullScreenShowTimes(game.packageName, showtimes);
		
		if (showtimes>20) {
			DoodleMobileAnaylise.logEvent(2, game.packageName, "Appear", "FullScreen_"+game.packageName+"_show=20more",false);
		} else
			DoodleMobileAnaylise.logEvent(2, game.packageName, "Appear", "FullScreen_"+game.packageName+"_show="+showtimes,false);
	}
	
	public void feedBack(){
		new FeedBackTask(game,hasClicked).execute();
	}

	public boolean isShowing() {
		if (this.getVisibility() == VISIBLE)
			return true;
		else
			return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			if(inRect(event, closeRect)){
				Platform.getHandler()
					.sendEmptyMessage(1);
			}else if(inRect(event, downloadRect))
			{
				hasClicked=true;
				String targetUrl = null;
				try {
					targetUrl = game.getMarketURI();
					Uri uri = Uri.parse(targetUrl);
					Intent it = new Intent(Intent.ACTION_VIEW,uri);
		            activity.startActivity(it); 
		            // Hidden only when the market activity starts. On failure a toast appears and
		            // the view stays visible, but message 1 is still sent below.
		            this.setVisibility(GONE);
				} catch (Exception e) {
					Toast.makeText(activity, 
							"Open Android Market Failed ... ", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				
				if (showtimes>20) {
					DoodleMobileAnaylise.logEvent(2, game.packageName, "Clicks", "FullScreen_"+game.packageName+"_show=20more",false);
				} else
					DoodleMobileAnaylise.logEvent(2, game.packageName, "Clicks", "FullScreen_"+game.packageName+"_show="+showtimes,false);
				Platform.getHandler()
				.sendEmptyMessage(1);
			}
		}
		// Every touch is consumed, so views beneath the overlay get no input.
		return true;
	}
	
	private boolean inRect(MotionEvent event , Rect rect){
		// Strict comparisons exclude points exactly on an edge; a tap in neither rectangle does
		// nothing.
		return ( event.getX() > rect.left && 
				event.getX() < rect.right && 
				event.getY() > rect.top &&
				 event.getY() < rect.bottom) ;
	}
	
	private boolean isLanscape(){
		// A square display counts as portrait.
		return (metrics.widthPixels>metrics.heightPixels);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The Back key is consumed and handled like a close tap.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Platform.getHandler().sendEmptyMessage(1);// Case: Back Press
			result = true;

		} else {

			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
