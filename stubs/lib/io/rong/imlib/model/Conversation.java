// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.model.Conversation): the conversation types.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE("private"),
        SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The type's name as used in rong:// uris. */
        public String getName() {
            return name;
        }
    }
}
