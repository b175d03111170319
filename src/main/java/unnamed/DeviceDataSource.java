package unnamed;

import android.content.Context;

import dorlaza.iu.com.amlibrary.data.DeviceInfo;
import dorlaza.iu.com.amlibrary.data.DeviceUsage;
import dorlaza.iu.com.amlibrary.data.HostAppInfo;

/**
 * What the SDK reports about the device (DeviceInfoCollector).
 */
public interface DeviceDataSource {
    void collectHostAppInfo(Context context, HostAppInfo hostAppInfo);

    void collectDeviceUsage(Context context, DeviceUsage deviceUsage);

    void collectDeviceInfo(Context context, DeviceInfo deviceInfo) throws AdParseException;
}
