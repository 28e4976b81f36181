/*
 * Keeps notification items as Gson JSON strings in the app's default SharedPreferences, one key
 * per item built from a fixed prefix plus the item id. A single lazily created instance is shared,
 * and each write is committed synchronously.
 */
package cymelin.thandroid.floor.gamenotifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;

import cymelin.thandroid.floor.gamenotifier.GameNotifier.NotificationItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotificationPreference {

    private static final String PREF_STRING_ITEM_JSON_ = "pref_string_notification_item_json_";

    private static volatile NotificationPreference singleInstance;
    private final SharedPreferences mPreferences;

    private NotificationPreference(Context context){
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Double-checked locking on the volatile field creates one instance; the first context passed
     * fixes which preferences are used, and later contexts are ignored.
     */
    static NotificationPreference getInstance(Context context){
        if (singleInstance == null){
            synchronized (NotificationPreference.class){
                if (singleInstance == null){
                    singleInstance = new NotificationPreference(context);
                }
            }
        }

        return singleInstance;
    }

    void addNotification(NotificationItem item){
        String itemJson = new Gson().toJson(item);
        // A second item with the same id overwrites the earlier entry; commit writes before
        // returning.
        mPreferences.edit().putString(PREF_STRING_ITEM_JSON_ + item.id, itemJson).commit();
        Log.d("th","Add notification to pref: " + itemJson);
    }

    void removeItem(int id){
        mPreferences.edit().remove(PREF_STRING_ITEM_JSON_ + id).commit();
    }

    NotificationItem getItem(int id){
        String json = mPreferences.getString(PREF_STRING_ITEM_JSON_ + id, null);
        // A missing key yields a null string, which Gson turns into a null item.
        return new Gson().fromJson(json, NotificationItem.class);
    }

    List<NotificationItem> getAll(){
        List<NotificationItem> notifications = new ArrayList<>();
        Map<String, ?> prefKeyValues = mPreferences.getAll();
        // The prefix test skips other keys in the shared default preferences; order follows the
        // map and is unspecified.
        for (String key : prefKeyValues.keySet()){
            if (key.startsWith(PREF_STRING_ITEM_JSON_)){
                String json = mPreferences.getString(key, null);
                if (json != null){
                    NotificationItem item = new Gson().fromJson(json, NotificationItem.class);
                    notifications.add(item);
                }
            }
        }

        return notifications;
    }

}
