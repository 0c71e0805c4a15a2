// Stand-in for RongCloud Push 2.x (io.rong.push.notification.PushMessageReceiver): turns a push broadcast into a
// PushNotificationMessage. Action io.rong.push.intent.MESSAGE_ARRIVED or MESSAGE_CLICKED; string extras
// "targetId", "targetUserName" and "sourceType" (a PushSourceType name, FROM_OFFLINE_MESSAGE if absent).
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String sourceType = intent.getStringExtra("sourceType");
        PushNotificationMessage message = new PushNotificationMessage(
                intent.getStringExtra("targetId"),
                intent.getStringExtra("targetUserName"),
                sourceType == null ? PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE
                        : PushNotificationMessage.PushSourceType.valueOf(sourceType));
        if ("io.rong.push.intent.MESSAGE_CLICKED".equals(intent.getAction())) {
            onNotificationMessageClicked(context, PushType.RONG, message);
        } else if ("io.rong.push.intent.MESSAGE_ARRIVED".equals(intent.getAction())) {
            onNotificationMessageArrived(context, PushType.RONG, message);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    /** Vendor push channels report their state here; none is used. */
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
