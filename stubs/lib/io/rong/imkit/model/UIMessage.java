// Stand-in for RongCloud IMKit 2.x (io.rong.imkit.model.UIMessage): a message as a conversation row shows it.
// The local stand-in keeps no message history, so a row is bound from its content alone.
package io.rong.imkit.model;

public class UIMessage {
}
