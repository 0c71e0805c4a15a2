// Stand-in for RongCloud IMKit 2.x (io.rong.imkit.fragment.ConversationListFragment): lists the conversations
// opened on this device whose types the uri names (rong://<package>/conversationlist?<type>=<aggregate>; the
// stand-in shows each conversation as its own row). A row's title is the user's name from RongIM's user
// info, else the conversation's title. A click goes to the behaviour listener first; if that returns
// false the conversation is opened.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private LinearLayout list;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(requireContext());
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RongIM.getInstance().getConversationList().observe(getViewLifecycleOwner(), this::show);
    }

    private void show(List<UIConversation> conversations) {
        Context context = requireContext();
        list.removeAllViews();
        for (UIConversation conversation : new ArrayList<>(conversations)) {
            if (uri != null && uri.getQueryParameter(conversation.getConversationType().getName()) == null) continue;
            UserInfo userInfo = RongIM.getInstance().getUserInfo(conversation.getConversationTargetId());
            if (userInfo != null && userInfo.getName() != null) conversation.setUIConversationTitle(userInfo.getName());

            // Each row is a plain text line with the title only, whereas IMKit's rows also show
            // the portrait, last message, time and unread count.
            TextView row = new TextView(context);
            row.setPadding(32, 32, 32, 32);
            row.setText(conversation.getUIConversationTitle() != null ? conversation.getUIConversationTitle()
                    : conversation.getConversationTargetId());
            row.setOnClickListener(v -> {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(v.getContext(), v, conversation)) {
                    RongIM.getInstance().startConversation(v.getContext(), conversation.getConversationType(),
                            conversation.getConversationTargetId(), conversation.getUIConversationTitle(), null);
                }
            });
            row.setOnLongClickListener(v -> {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                // With no listener, a long click does nothing here, whereas IMKit shows its
                // options menu for the conversation.
                return listener != null && listener.onConversationLongClick(v.getContext(), v, conversation);
            });
            list.addView(row);
        }
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(context);
            empty.setPadding(32, 32, 32, 32);
            empty.setText("暂无会话");
            list.addView(empty);
        }
    }
}
