// Stand-in for RongCloud Push 2.x (io.rong.push.RongPushClient): takes the push config. There is no push
// server here; notifications reach the app only as broadcasts to its PushMessageReceiver.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    /** No vendor channel is enabled, so there is nothing to set up. */
    public static void setPushConfig(PushConfig config) {
    }
}
