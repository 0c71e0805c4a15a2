// Stand-in for FastBle 2.x (com.clj.fastble.BleManager) together with the device it talks to, which is not
// rebuilt. Connecting to an address gives a BluetoothGatt listing the device's one service, whose one
// characteristic can be written and notified. The device acknowledges each write by notifying the
// written bytes back. The service is made discoverable through the host's Bluetooth stack, Robolectric's
// (ShadowBluetoothGatt.addDiscoverableService), so that BluetoothGatt.getServices() lists it. Callbacks run
// on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Connections live in one map keyed by MAC address, and every access locks on that map. A notify
 * call must register before the write's posted task runs, or the echo does not reach it. write
 * copies the bytes, so later changes to the caller's array do not show, and it hands the notify
 * callback a second copy. An unknown device, a malformed UUID string or a characteristic without
 * the needed property ends in a failure callback, not an exception. disconnect removes the entry
 * first, so a second call does nothing. In this stub every write reports one packet of one,
 * whatever its length, while FastBle splits data into 20-byte packets by default.
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    private Application context;
    /** Connected devices by address. */
    private final Map<String, Connection> connections = new HashMap<>();

    private static class Connection {
        final BleDevice device;
        final BluetoothGatt gatt;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();

        Connection(BleDevice device, BluetoothGatt gatt, BleGattCallback callback) {
            this.device = device;
            this.gatt = gatt;
            this.callback = callback;
        }
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public void connect(String mac, BleGattCallback callback) {
        callback.onStartConnect();
        BluetoothManager manager = context == null ? null : context.getSystemService(BluetoothManager.class);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            post(() -> callback.onConnectFail(null, error("no Bluetooth adapter, or not an address: " + mac)));
            return;
        }
        BleDevice bleDevice = new BleDevice(adapter.getRemoteDevice(mac));
        BluetoothGatt gatt;
        try {
            gatt = bleDevice.getDevice().connectGatt(context, false, new BluetoothGattCallback() {
            });
            BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(CHARACTERISTIC_UUID,
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, gatt);
            shadow.getClass().getMethod("addDiscoverableService", BluetoothGattService.class).invoke(shadow, service);
            gatt.discoverServices();
        } catch (ReflectiveOperationException | RuntimeException e) {
            post(() -> callback.onConnectFail(bleDevice, error("connection failed: " + e)));
            return;
        }
        synchronized (connections) {
            connections.put(mac, new Connection(bleDevice, gatt, callback));
        }
        post(() -> callback.onConnectSuccess(bleDevice, gatt, BluetoothGatt.GATT_SUCCESS));
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        Connection connection = connection(bleDevice);
        return connection == null ? null : connection.gatt;
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection connection = connection(bleDevice);
        BluetoothGattCharacteristic characteristic = characteristic(connection, uuidService, uuidNotify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        if (characteristic == null) {
            post(() -> callback.onNotifyFailure(error("this characteristic not support notify!")));
            return;
        }
        synchronized (connections) {
            connection.notifyCallbacks.put(characteristic.getUuid(), callback);
        }
        post(callback::onNotifySuccess);
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        Connection connection = connection(bleDevice);
        BluetoothGattCharacteristic characteristic = characteristic(connection, uuidService, uuidWrite,
                BluetoothGattCharacteristic.PROPERTY_WRITE);
        if (data == null || data.length == 0 || characteristic == null) {
            post(() -> callback.onWriteFailure(error(characteristic == null
                    ? "this characteristic not support write!" : "the data to be written is empty")));
            return;
        }
        byte[] written = data.clone();
        post(() -> {
            characteristic.setValue(written);
            callback.onWriteSuccess(1, 1, written);
            // the device acknowledges the command by notifying it back
            BleNotifyCallback notifyCallback;
            synchronized (connections) {
                notifyCallback = connection.notifyCallbacks.get(characteristic.getUuid());
            }
            if (notifyCallback != null) notifyCallback.onCharacteristicChanged(written.clone());
        });
    }

    public void disconnect(BleDevice bleDevice) {
        Connection connection;
        synchronized (connections) {
            connection = bleDevice == null ? null : connections.remove(bleDevice.getMac());
        }
        if (connection == null) return;
        connection.gatt.disconnect();
        connection.gatt.close();
        post(() -> connection.callback.onDisConnected(true, connection.device, connection.gatt, BluetoothGatt.GATT_SUCCESS));
    }

    private Connection connection(BleDevice bleDevice) {
        synchronized (connections) {
            return bleDevice == null ? null : connections.get(bleDevice.getMac());
        }
    }

    /** The connected device's characteristic if it has the property, else null. */
    private static BluetoothGattCharacteristic characteristic(Connection connection, String uuidService,
                                                              String uuidCharacteristic, int property) {
        if (connection == null || uuidService == null || uuidCharacteristic == null) return null;
        try {
            BluetoothGattService service = connection.gatt.getService(UUID.fromString(uuidService));
            BluetoothGattCharacteristic characteristic =
                    service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
            return characteristic != null && (characteristic.getProperties() & property) != 0 ? characteristic : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static BleException error(String description) {
        return new BleException(BleException.ERROR_CODE_OTHER, description);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
