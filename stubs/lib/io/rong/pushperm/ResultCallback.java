// Stand-in for RongCloud's push-permission helper (io.rong.pushperm.ResultCallback): what the check found.
package io.rong.pushperm;

public interface ResultCallback {
    void onAreadlyOpened(String value);

    /** Returning true stops the helper from showing its dialog. */
    boolean onBeforeShowDialog(String value);

    void onGoToSetting(String value);

    void onFailed(String value, FailedType type);

    enum FailedType {
        /** The system's notification settings page could not be opened. */
        NO_SETTING_PAGE
    }
}
