// Stand-in for RongCloud Push 2.x (io.rong.push.notification.PushNotificationMessage): a push notification's
// conversation target, sender name and source.
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String targetId;
    private final String targetUserName;
    private final PushSourceType sourceType;

    public PushNotificationMessage(String targetId, String targetUserName, PushSourceType sourceType) {
        this.targetId = targetId;
        this.targetUserName = targetUserName;
        this.sourceType = sourceType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }

    public enum PushSourceType {
        /** A chat message sent while the user was away. */
        FROM_OFFLINE_MESSAGE,
        /** A notice sent from the service's console. */
        FROM_ADMIN
    }
}
