// Stand-in for RongCloud IMKit 2.x (io.rong.imkit.RongIM): a local chat service, no network. It keeps the
// current user, a user-info cache and the conversations opened on this device, and opens the app's
// conversation screen by the intent its manifest entry declares.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>> templates = new HashMap<>();
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheProvidedUserInfo;

    private String currentUserId;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final List<UIConversation> conversations = new ArrayList<>();
    private final MutableLiveData<List<UIConversation>> conversationList = new MutableLiveData<>(conversations);

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
    }

    /** A message class is known by the value of its {@link MessageTag}. */
    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        MessageTag tag = messageContentClass.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(messageContentClass.getName() + " has no @MessageTag");
        }
        messageTypes.put(tag.value(), messageContentClass);
    }

    /** A row provider renders the message class its {@link ProviderTag} names. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        templates.put(tag.messageContent(), provider);
    }

    /**
     * Connects as the user the token stands for: the token's text before its first ':' (the whole token if it
     * has none). The callback runs on the main thread; an empty token or user id is refused.
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        // IMKit sends the token to RongCloud's server, which names the user; this stub reads the
        // id from the token text itself.
        final String userId = token == null ? "" : token.split(":", 2)[0];
        new Handler(Looper.getMainLooper()).post(() -> {
            if (userId.isEmpty()) {
                if (callback != null) callback.onError(RongIMClient.ErrorCode.RC_CONN_TOKEN_INCORRECT);
                return;
            }
            INSTANCE.currentUserId = userId;
            if (callback != null) callback.onSuccess(userId);
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheProvidedUserInfo = isCacheUserInfo;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Stores the user in the cache and shows the new name in the conversation list. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null) return;
        synchronized (this) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
            for (UIConversation conversation : conversations) {
                if (conversation.getConversationTargetId() != null
                        && conversation.getConversationTargetId().equals(userInfo.getUserId())
                        && userInfo.getName() != null) {
                    conversation.setUIConversationTitle(userInfo.getName());
                }
            }
        }
        conversationList.postValue(conversations);
    }

    /** The cached user, else what the user-info provider answers (cached if it was set up so). */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo;
        synchronized (this) {
            userInfo = userInfoCache.get(userId);
        }
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null && cacheProvidedUserInfo) {
                synchronized (this) {
                    userInfoCache.put(userId, userInfo);
                }
            }
        }
        return userInfo;
    }

    /** The conversations opened on this device, most recent first. */
    public LiveData<List<UIConversation>> getConversationList() {
        return conversationList;
    }

    /**
     * Records the conversation and opens the conversation screen: action VIEW on
     * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.., with the bundle's extras and "title".
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType,
                                  String targetId, String title, Bundle bundle) {
        synchronized (this) {
            UIConversation found = null;
            for (UIConversation conversation : conversations) {
                if (conversation.getConversationType() == conversationType
                        && String.valueOf(targetId).equals(conversation.getConversationTargetId())) {
                    found = conversation;
                }
            }
            if (found == null) {
                found = new UIConversation(conversationType, targetId, title);
            } else {
                conversations.remove(found);
                if (title != null && !title.isEmpty()) found.setUIConversationTitle(title);
            }
            conversations.add(0, found);
        }
        conversationList.postValue(conversations);

        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) uri.appendQueryParameter("title", title);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (bundle != null) intent.putExtras(bundle);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        /** Returning false lets the list open the conversation. */
        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }
}
