/*
 * Platform services for the game: rating, more games, purchases, ads, event logging, sleep control
 * and device queries. Game keeps one in its static mHelper. DefaultDoodleHelper answers each
 * method with a no-op or a fixed value.
 */
package doodle.th.floor;

public interface DoodleHelper {
	
	public static final int MICPHONE = 0;
	
	public void rate();

	public void moreGames();

	public void purchase(int code);

	public void showFullScreenAds(boolean action);
	
	public void showAd(Object data);
	
	public void hideAd(Object data);
	
	public boolean isApiLevel18();
	
	public void logEvent(String event);
	
	public void logEvent(String event, String []params, Object []values);

	public void sleep(boolean instant);
	
	public boolean hasDevice(int which);
	
	public Device getDevice();
}
