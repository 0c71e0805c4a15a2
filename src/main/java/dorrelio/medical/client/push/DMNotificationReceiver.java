/*
 * Handles taps and arrivals of push notifications through the Rong push receiver. A tapped
 * notification that did not come from the admin source opens a private chat with the target named
 * in the message, and the sender name is saved for later reads. Arrival and third-party push state
 * callbacks add no handling of their own.
 */
package dorrelio.medical.client.push;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class DMNotificationReceiver extends PushMessageReceiver {

    //点击通知接收到的消息
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType
            , PushNotificationMessage pushNotificationMessage) {
        // Admin-sourced notifications skip the whole block and open no chat; a null source type
        // would throw NullPointerException on this equals call.
        if (!pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            //获取id
            String id = pushNotificationMessage.getTargetId();
            //IM聊天会话类型
            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
            String title = pushNotificationMessage.getTargetUserName();
            Bundle bundle = new Bundle();
            bundle.putString("title", pushNotificationMessage.getTargetUserName());
            // The sender name is also written to shared preferences under IM_TITLE, so it outlives
            // this callback.
            SPUtils.getInstance().put("IM_TITLE", pushNotificationMessage.getTargetUserName());
            //启动会话界面
            RongIM.getInstance().startConversation(context, conversationType, id, title, bundle);
        }
        // Returns false in both branches, so the caller is never told the click was consumed.
        return false;
    }

    //第三方推送状态
    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
    }

    //推送接收到的通知
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Arrivals are not consumed here; false is returned without reading the message.
        return false;
    }
}
