// Stand-in for RongCloud IMKit 2.x (io.rong.imkit.model.UIConversation): a row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/**
 * Holds only type, target id and title, unlike IMKit's, which also tracks unread count and last
 * message.
 */
public class UIConversation {
    private final Conversation.ConversationType conversationType;
    private final String conversationTargetId;
    private String uiConversationTitle;

    public UIConversation(Conversation.ConversationType conversationType, String conversationTargetId, String title) {
        this.conversationType = conversationType;
        this.conversationTargetId = conversationTargetId;
        this.uiConversationTitle = title;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public void setUIConversationTitle(String title) {
        this.uiConversationTitle = title;
    }
}
