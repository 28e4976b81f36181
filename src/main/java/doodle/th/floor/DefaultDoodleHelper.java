/*
 * A DoodleHelper whose actions are all no-ops and whose queries return fixed answers, so the game
 * can run with no platform services behind it.
 */
package doodle.th.floor;

public class DefaultDoodleHelper implements DoodleHelper{

	/**
	 * One shared instance, so any change a caller makes to the returned Device is seen by every
	 * later getDevice call.
	 */
	private static Device defaultDevice = new Device();
	static{
		defaultDevice.sdkInt = 8;
		defaultDevice.desity = 1;
	}
	
	@Override
	public void rate() {
	}

	@Override
	public void moreGames() {
	}

	@Override
	public void purchase(int code) {
	}

	@Override
	public void showFullScreenAds(boolean action) {
	}

	@Override
	public void showAd(Object data) {
	}

	@Override
	public void hideAd(Object data) {
	}

	@Override
	public boolean isApiLevel18() {
		return false;
	}

	@Override
	public void logEvent(String event) {
	}

	@Override
	public void logEvent(String event, String []paras, Object []values) {
	}

	@Override
	public void sleep(boolean sleep) {
	}

	@Override
	public boolean hasDevice(int which) {
		// Reports every device as present, whatever which is.
		return true;
	}

	@Override
	public Device getDevice() {
		return defaultDevice;
	}
}
