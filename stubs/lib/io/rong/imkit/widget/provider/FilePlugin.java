// Stand-in for RongCloud IMKit 2.x (io.rong.imkit.widget.provider.FilePlugin): the default "file" button.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        // Gives no icon here, unlike IMKit's file plugin.
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }

    /** There is no chat server here to send a file to. */
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
