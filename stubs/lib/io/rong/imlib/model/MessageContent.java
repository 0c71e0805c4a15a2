// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.model.MessageContent): base of message payloads, which
// travel as Parcelables and are encoded to bytes for the wire.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
