// Stand-in for RongCloud IMKit 2.x (io.rong.imkit.fragment.ConversationFragment): the conversation screen's
// body for the conversation in its activity's intent data (rong://<package>/conversation/<type>?targetId=..).
// The local stand-in keeps no message history; it shows the message area and the extension panel with
// the buttons of the registered extension modules.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class ConversationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
        Uri uri = requireActivity().getIntent().getData();
        if (uri != null) {
            for (Conversation.ConversationType each : Conversation.ConversationType.values()) {
                if (each.getName().equals(uri.getLastPathSegment())) type = each;
            }
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView messages = new TextView(context);
        messages.setGravity(Gravity.CENTER);
        messages.setText("暂无消息");
        root.addView(messages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // This extension holds only plugin buttons, whereas IMKit's RongExtension also carries the
        // text input, voice and emoji controls.
        RongExtension extension = new RongExtension(context);
        for (DefaultExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (IPluginModule plugin : module.getPluginModules(type)) {
                Button button = new Button(context);
                button.setText(plugin.obtainTitle(context));
                button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
                button.setOnClickListener(v -> plugin.onClick(this, extension));
                extension.addView(button);
            }
        }
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
