/*
 * Launches the game and carries out the device-side requests that the game makes through
 * DoodleHelper: opening the store rating page, purchases, ads, wake locks, device checks and
 * analytics events. The Game instance gets this activity as its helper. Billing goes through
 * DoodleBillingHelper, whose listener is a Purchase object. Ad requests are sent as numbered
 * messages to the Platform handler, and each of those calls is wrapped so that exceptions go no
 * further. The activity holds at most one wake lock at a time; onPause releases it and sleep()
 * replaces it.
 */
package cymelin.thandroid.floor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import doodle.th.floor.stage.Stage;
import com.rallario.billing.DoodleBillingHelper;
import com.doodlemobile.gamecenter.Platform;
import com.flurry.android.FlurryAgent;

import doodle.th.floor.Device;
import doodle.th.floor.DoodleHelper;
import doodle.th.floor.Game;
import doodle.th.floor.module.tutorial.TutorialMenu;
import doodle.th.floor.screen.MainmenuScreen;
import doodle.th.floor.screen.PlayingScreen;
import doodle.th.floor.stage.game.common.BeginEnd;
import doodle.th.floor.vars.PrefData;

import cymelin.thandroid.floor.gamenotifier.GameNotifier;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends DoodleGame implements DoodleHelper {
	private AndroidApplicationConfiguration cfg;
	private boolean isAPILevel18;
	private DoodleBillingHelper billingHelper;
	private boolean paused, windowFocused, hasMicphone;

	private Device device;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The microphone counts as present when the system reports the microphone feature or when
		// the telephony phone type is anything other than PHONE_TYPE_NONE.
		hasMicphone = getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
				|| ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
		pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// This bright-screen lock covers the start of onCreate; sleep() below releases it and
		// takes the lock that PrefData.timeout calls for.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TH1");
		mWakeLock.acquire();
		billingHelper = new DoodleBillingHelper(MainActivity.this, new Purchase(this));
		billingHelper.onCreate();

		int api = Build.VERSION.SDK_INT;
		// Only JELLY_BEAN_MR1 and JELLY_BEAN_MR2 (API 17 and 18) set the flag; every other level
		// clears it. isApiLevel18() returns this value.
		if (api == Build.VERSION_CODES.JELLY_BEAN_MR1 || api == Build.VERSION_CODES.JELLY_BEAN_MR2) {
			isAPILevel18 = true;
		} else {
			isAPILevel18 = false;
		}
		this.device = new Device();
		device.sdkInt = Build.VERSION.SDK_INT;
		device.desity = this.getResources().getDisplayMetrics().density;

		cfg = new AndroidApplicationConfiguration();
		initialize(new Game(this), cfg);
		sleep(PrefData.timeout);
		addNotification();
	}

	/**
	 * Sets today's date to 11:40 local time and keeps the current seconds and milliseconds. The
	 * repeat interval is 24*60*60*1000 = 86,400,000 ms, one day. The notification opens this
	 * activity class.
	 */
	public void addNotification() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 11);
		cal.set(Calendar.MINUTE, 40);
		GameNotifier.NotificationItem item = new GameNotifier.NotificationItem(0, cal.getTimeInMillis(), 24 * 60 * 60 * 1000L, R.drawable.icon1,
				getResources().getString(R.string.app_name), getResources().getString(R.string.notification),
				this.getClass().getName());
		GameNotifier.addNotification(this, item);
	}

	@Override
	protected void onPause() {
		// Sets the lock to null after releasing it, so sleep() in onResume does not release it a
		// second time.
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
		billingHelper.onPause();
		paused = true;
		updateAudio();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Takes back the wake lock that onPause released, choosing its kind from PrefData.timeout.
		sleep(PrefData.timeout);
		paused = false;
		updateAudio();
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		windowFocused = hasFocus;
		updateAudio();
		super.onWindowFocusChanged(hasFocus);
	}

	private void updateAudio() {
	}

	@Override
	protected void onDestroy() {
		// Clears the managed graphics caches before billing and the superclass are torn down.
		graphics.clearManagedCaches();
		billingHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	public void rate() {
		try {
			Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			System.out.println("rate");
		} catch (Exception e) {
			System.out.println(e);
		}

	}

	@Override
	public void moreGames() {
		try {
			Platform.getHandler().sendEmptyMessage(2);
		} catch (Exception e) {
			System.out.println(e);
		}

	}

	@Override
	public void purchase(int id) {
		billingHelper.purchase(id);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		billingHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showFullScreenAds(boolean firstTime) {
		try {
			if (!isAdFree()) {
				if (firstTime) {
					Platform.getHandler().sendEmptyMessageDelayed(0, 1000);
				} else {
					if (!Platform.isFullScreenShowing()) {
						Platform.getHandler().sendEmptyMessage(1);
					}
				}
			}
			
		} catch (Exception e) {
			System.out.println(e);
		}

	}
	private boolean isAdFree(){
		return PrefData.isAdFree;
	}
	@Override
	public void showAd(Object scene) {
		try {
			if (isAdFree() || !(scene instanceof Stage)) {
				return ;
			}
			Stage s = (Stage)scene;
			if (s.scene instanceof MainmenuScreen) {
				Platform.getHandler().sendEmptyMessage(5);
			} else if (s.scene instanceof PlayingScreen && !(s instanceof TutorialMenu) && !(s instanceof BeginEnd)) {
				int levelId =((PlayingScreen) s.scene).levelId;
				if (levelId != 1 && levelId != 4) {
					Platform.getHandler().sendEmptyMessage(5);
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void hideAd(Object scene) {
		try {
			
			if (scene == null || scene instanceof MainmenuScreen) {
				Platform.getHandler().sendEmptyMessage(6);
			}
			if (scene instanceof Stage) {
				Stage s = (Stage)scene;
				if (s.scene instanceof PlayingScreen
						&& !(s instanceof TutorialMenu) && !(s instanceof BeginEnd)) {
					Platform.getHandler().sendEmptyMessage(6);
				}
			}
			
		} catch (Exception e) {
		}

	}

	@Override
	public boolean hasDevice(int type) {
		// Only MICPHONE (0), the microphone, is supported; every other type reports false.
		if (type == MICPHONE) {
			return hasMicphone;
		} else {
			return false;
		}

	}

	@Override
	public void sleep(boolean state) {
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
		if (state) {
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TH_1");
		} else {
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TH_2");
		}
		mWakeLock.acquire();
	}

	PowerManager.WakeLock mWakeLock;
	PowerManager pm;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean isApiLevel18() {
		return isAPILevel18;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void logEvent(String key) {
		// Every event name sent to Flurry gets a "#" prefix.
		FlurryAgent.logEvent("#"+key);	
	}
	@Override
	public void logEvent(String key, String[] paras, Object[] objs) {
		// Pairs each paras[i] with objs[i].toString(). objs must be at least as long as paras and
		// hold no null entries in that range, or this throws.
		Map<String, String> params = new HashMap<String, String>();
		for(int i=0; i<paras.length; ++i) {
			params.put(paras[i], objs[i].toString());			
		}
		FlurryAgent.logEvent("#"+key, params);
	}
	@Override
	public Device getDevice() {
		return this.device;
	}

}
