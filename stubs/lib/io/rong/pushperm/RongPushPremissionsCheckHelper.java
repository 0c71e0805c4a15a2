// Stand-in for RongCloud's push-permission helper (io.rong.pushperm.RongPushPremissionsCheckHelper): checks
// that the app may post notifications; if not, a dialog offers the system's notification settings.
package io.rong.pushperm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class RongPushPremissionsCheckHelper {
    private static final String NOTIFICATION = "notification";

    public static void checkPermissionsAndShowDialog(final Activity activity, final ResultCallback callback) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            callback.onAreadlyOpened(NOTIFICATION);
            return;
        }
        if (callback.onBeforeShowDialog(NOTIFICATION)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("通知权限未开启，将收不到消息提醒")
                .setPositiveButton("去设置", (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
                        callback.onGoToSetting(NOTIFICATION);
                    } catch (ActivityNotFoundException e) {
                        callback.onFailed(NOTIFICATION, ResultCallback.FailedType.NO_SETTING_PAGE);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
