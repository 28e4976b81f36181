/*
 * Schedules notifications through the alarm service and posts them when the alarm fires. Adding an
 * item saves it as JSON in NotificationPreference and sets a one-shot RTC alarm whose broadcast
 * returns here carrying only the item id. On delivery the item is reloaded by that id, shown with
 * a tap action that launches its activity class, and re-armed if it repeats.
 */
package cymelin.thandroid.floor.gamenotifier;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GameNotifier extends BroadcastReceiver {

    private static final String EXTRA_INT_NOTIFICATION_ID = "extra_notification_id";

    public static class NotificationItem {
        public int id;
        public String title;
        public String content;
        public int iconRes;
        public long triggleTimeMillis;
        public long repeatTimeMillis;
        public String className;

        public NotificationItem(int id, long triggleTimeMillis, long repeatTimeMillis, int iconRes, String title,
                String content, String className) {
            this.id = id;
            this.triggleTimeMillis = triggleTimeMillis;
            this.repeatTimeMillis = repeatTimeMillis;
            this.iconRes = iconRes;
            this.title = title;
            this.content = content;
            this.className = className;
            if (triggleTimeMillis < 0){
                throw new IllegalArgumentException("Triggle time must be bigger than 0");
            }
        }

        /**
         * Moves the trigger time forward in whole repeat steps until it is not in the past, and
         * keeps it in the field; e.g. trigger 1000, repeat 500, now 2200 gives 2500. A
         * non-repeating item returns its time unchanged, even if past.
         */
        public long getValidTime(){
            if (repeatTimeMillis > 0){
                while (triggleTimeMillis < System.currentTimeMillis()){
                    triggleTimeMillis += repeatTimeMillis;
                }
            }
            return triggleTimeMillis;
        }
    }

    /**
     * The alarm is set first, so getValidTime has already advanced a past repeating time and the
     * saved JSON holds the advanced value.
     */
    public static void addNotification(Context context, NotificationItem item){
        setNotification(context, item);
        NotificationPreference.getInstance(context).addNotification(item);
    }

    static void setNotification(Context context, NotificationItem item){
        Intent intent = new Intent(context, GameNotifier.class);
        intent.putExtra(EXTRA_INT_NOTIFICATION_ID, item.id);
        // The item id is the request code, so a later call for the same id matches this
        // PendingIntent and its alarm replaces the earlier one.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, item.id, intent, 0);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, item.getValidTime(), pIntent);
    }

    /**
     * Deletes only the stored item; no alarm is cancelled, so a pending one still fires and
     * onReceive then finds no item.
     */
    public static void removeNotification(Context context, int id){
        NotificationPreference.getInstance(context).removeItem(id);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra(EXTRA_INT_NOTIFICATION_ID, -1);
        Log.d("th", "on receive: " + id);
        if (id != -1){
            NotificationItem item = NotificationPreference.getInstance(context).getItem(id);
            // the item may have been removed while its alarm was still pending
            if (item != null){
                notify(context, item);
                // Reschedules from the stored item; a non-repeating item is not set again.
                if (item.repeatTimeMillis > 0){
                    // The stored time has just passed, so getValidTime steps it forward one or
                    // more repeats; the advanced time is not written back.
                    setNotification(context, item);
                }
            }
        }
    }

    private void notify(Context context, NotificationItem item) {
        // The old constructor fills icon, ticker and time; recoverBuilder then copies these into a
        // builder that adds title, text and tap action.
        Notification notification = new Notification(item.iconRes, // icon
                item.title, // tickerText
                System.currentTimeMillis()); // when
        notification.defaults |= Notification.DEFAULT_SOUND; // Sets the default
        // sound
        notification.flags |= Notification.FLAG_AUTO_CANCEL; // Cancel notification
        // when user presses it.

        // launch game
        Intent gameIntent = new Intent();
        // setClassName with a Context uses this app's package, so className must name an activity
        // in it.
        gameIntent.setClassName(context, item.className);

        PendingIntent launchGameIntent = PendingIntent.getActivity(context,
                item.id, gameIntent, 0);

        notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(item.title)
                .setContentText(item.content).setContentIntent(launchGameIntent).build();
        NotificationManager mNotifier = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifier.notify(item.id, notification);
    }

}
