/*
 * Hosts the libGDX Android application and ties it to the game-center Platform and Flurry
 * analytics. Flurry sessions open in onStart and close in onStop. Each Platform call sits in a try
 * block whose catch is empty, so a Platform failure never stops the activity's lifecycle.
 */
package cymelin.thandroid.floor;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodlemobile.gamecenter.Platform;
import com.flurry.android.FlurryAgent;

public class DoodleGame extends AndroidApplication {
	private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			Platform.onCreate(this);
			// Message 4 is sent right after Platform.onCreate, so Platform is set up before its
			// handler is used.
			Platform.getHandler().sendEmptyMessage(4);
		} catch (Exception e) {
		}
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, FLURRY_ID);
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		try {
			Platform.onStop();
		} catch (Exception e) {
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			Platform.onDestroy();
		} catch (Exception e) {
		}
	}
	
	
}
