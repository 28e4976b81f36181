/*
 * On any broadcast, since the intent is never checked, schedules an alarm for each non-null
 * notification item held in the preference store.
 */
package cymelin.thandroid.floor.gamenotifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cymelin.thandroid.floor.gamenotifier.GameNotifier.NotificationItem;

import java.util.List;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        setNotification(context);
    }

    private void setNotification(Context context){
        List<NotificationItem> notifications = NotificationPreference.getInstance(context).getAll();
        for (NotificationItem item: notifications){
            if (item != null){
                // Only sets the alarm; the item is already stored, so it isn't written again.
                GameNotifier.setNotification(context, item);
            }
        }
    }
}
