package com.helper.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Telephony;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.dalridex.classes.AppClass;
import com.dalridex.classes.NotifReceiver;
import com.dalridex.classes.R;
import com.helper.widget.CustomAppWidgetProvider;
import com.meldeto.RingtoneItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * Static helpers shared by the activities, views, receivers and ad managers.
 */
public class Utils {

    private static final int WEEKEND_NOTIF_REQUEST_CODE = 3001;
    private static final int TWO_WEEK_NOTIF_REQUEST_CODE = 3002;
    /**
     * 14 × 24 × 60 × 60 × 1000 = 1,209,600,000 ms.
     */
    private static final long TWO_WEEKS_MS = 14L * 24 * 60 * 60 * 1000;

    private Utils() {}

    /**
     * Formats milliseconds as "m:ss", so 75000 ms shows as "1:15".
     */
    public static String FormatTime(long ms) {
        // Integer division drops leftover milliseconds, so 75999 ms still shows "1:15". Minutes do
        // not roll into hours: 3,725,000 ms shows "62:05".
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Duration of a raw sound in the same "m:ss" form; "0:00" when the sound can not be opened.
     */
    public static String ReturnMp3Durration(Context context, int rawId) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, rawId);
        if (mediaPlayer == null) {
            return FormatTime(0);
        }
        // Read before release, since a released player can no longer report its duration.
        int durration = mediaPlayer.getDuration();
        mediaPlayer.release();
        return FormatTime(durration);
    }

    /**
     * Returns the row view shown for an adapter position, or null when that row is not on screen.
     * The list header counts as the first list position.
     */
    public static View returnListItemView(ListView listView, int adapterPos) {
        if (listView == null) {
            return null;
        }
        // Adapter position plus headers gives the list position, and minus the first visible
        // position gives the child index. With 1 header, first visible 3 and adapter position 5,
        // the child index is 3.
        int childIndex = adapterPos + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        // Rows scrolled off screen have no child view.
        if (childIndex < 0 || childIndex >= listView.getChildCount()) {
            return null;
        }
        return listView.getChildAt(childIndex);
    }

    /**
     * Touch position inside the touched view.
     */
    public static Point getRelativePosition(View v, MotionEvent event) {
        return new Point((int) event.getX(), (int) event.getY());
    }

    /**
     * Y of the view's top inside the window.
     */
    public static int getRelativeYofView(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    /**
     * Y of the activity's content top inside the window: what the status and action bars take.
     */
    public static int returnActionBarHeight(Activity activity) {
        int[] location = new int[2];
        activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getLocationInWindow(location);
        return location[1];
    }

    /**
     * Turns child clipping on or off for every parent of the view, so it can draw beyond them.
     */
    public static void setAllParentsClip(View view, boolean enabled) {
        ViewParent parent = view.getParent();
        // Stops at the first parent that is not a ViewGroup, such as the view root.
        while (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(enabled);
            ((ViewGroup) parent).setClipToPadding(enabled);
            parent = parent.getParent();
        }
    }

    /**
     * Shows or hides (INVISIBLE) every direct child of the view.
     */
    public static void SetChildViewsVisibility(View view, boolean visible) {
        // Anything but a ViewGroup is left as it is. INVISIBLE keeps each child's space, so the
        // layout does not shift.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * The item's Parcel bytes; RingtoneItem(Parcel) reads them back.
     */
    public static byte[] toByteArray(RingtoneItem ringtoneItem) {
        // The parcel comes from a pool and is recycled once marshall has copied its bytes out.
        Parcel parcel = Parcel.obtain();
        ringtoneItem.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1. Neither stream is closed here; that stays
        // with the caller.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Opens the app's store page in the Play Store app, or in a browser when that is missing.
     */
    public static void OpenHouseAdApp(Context context, String appPackage) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Limits the intent to the Play Store app. startActivity throws when that app is
            // missing, which leads to the browser try below.
            intent.setPackage("com.android.vending");
            // Needed when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // A missing package throws NameNotFoundException, which is taken as not installed.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Redraws every placed widget of the app with its stored sound and the widget player state.
     */
    public static void UpdateMyWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, CustomAppWidgetProvider.class));
        // Calls onUpdate directly with every placed widget id, so all of them redraw at once. With
        // no widgets placed, nothing is drawn.
        new CustomAppWidgetProvider().onUpdate(context, appWidgetManager, ids);
    }

    /**
     * Replaces "{{APP_NAME}}" in a TextView's text with the app name.
     */
    public static void fixAppNameOccurencies(View view) {
        // Views that are not TextViews pass through unchanged.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(textView.getText().toString()
                    .replace("{{APP_NAME}}", view.getContext().getString(R.string.app_name)));
        }
    }

    public static String GetDefaultSmsPackage(Context context) {
        // May be null when no SMS app is set as default.
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    /**
     * Schedules the notification for the coming Saturday at 11:00, replacing an earlier one.
     */
    public static void ScheuduleWeekendNotif(Context context) {
        Calendar saturday = Calendar.getInstance();
        saturday.set(Calendar.HOUR_OF_DAY, 11);
        saturday.set(Calendar.MINUTE, 0);
        saturday.set(Calendar.SECOND, 0);
        saturday.set(Calendar.MILLISECOND, 0);
        // Steps forward one day at a time from today at 11:00 until it is a Saturday still in the
        // future. On a Saturday after 11:00 this gives the next Saturday.
        while (saturday.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY
                || saturday.getTimeInMillis() <= System.currentTimeMillis()) {
            saturday.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Uses the same request code each time, so the new alarm replaces the pending one.
        ScheduleNotif(context, WEEKEND_NOTIF_REQUEST_CODE, saturday.getTimeInMillis());
    }

    public static void ScheuduleTwoWeekNotif(Context context) {
        // A fixed request code means each call moves the alarm to two weeks from now.
        ScheduleNotif(context, TWO_WEEK_NOTIF_REQUEST_CODE, System.currentTimeMillis() + TWO_WEEKS_MS);
    }

    public static void UnscheduleTwoWeekNotifications(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancels through an equal PendingIntent: the same request code and the same receiver
        // intent.
        alarmManager.cancel(NotifPendingIntent(context, TWO_WEEK_NOTIF_REQUEST_CODE));
    }

    private static void ScheduleNotif(Context context, int requestCode, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, NotifPendingIntent(context, requestCode));
    }

    private static PendingIntent NotifPendingIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, NotifReceiver.class);
        // FLAG_UPDATE_CURRENT reuses the PendingIntent of a request code. Only the code keeps the
        // two notifications apart.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * All four log through the same call; only the method name tells the kind of event.
     */
    public static void LogNotifEvent(Context context, String event) {
        AppClass.LogEventUsingFirebase(context, event);
    }

    public static void LogIntersttialAndNativeEventsOnFirebase(Context context, String event) {
        AppClass.LogEventUsingFirebase(context, event);
    }

    public static void LogMoreAppsEvent(Context context, String event) {
        AppClass.LogEventUsingFirebase(context, event);
    }

    public static void LogEventOnFirebaseAndAppMetrica(Context context, String event) {
        AppClass.LogEventUsingFirebase(context, event);
    }
}
