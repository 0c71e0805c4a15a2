// Stand-in for RongCloud Push 2.x (io.rong.push.pushconfig.PushConfig): which vendor push channels to use.
// The app enables none, so the builder has nothing to set.
package io.rong.push.pushconfig;

public class PushConfig {
    public static class Builder {
        public PushConfig build() {
            return new PushConfig();
        }
    }
}
