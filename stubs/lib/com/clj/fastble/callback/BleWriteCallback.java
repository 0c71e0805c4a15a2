// Stand-in for FastBle 2.x (com.clj.fastble.callback.BleWriteCallback): a write's result, on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {
    /** current of total packets written; justWrite holds the packet's bytes. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
