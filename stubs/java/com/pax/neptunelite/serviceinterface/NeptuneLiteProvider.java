// Stand-in for the PAX terminal's NeptuneLite provider service (the vendor's "com.pax.ipp.neptune"
// app; no registry serves it), under the interface name the app's binder stub looks up. It answers
// whether it supports the version record the app sends (the record's low byte is the API version
// asked for, its high 16 bits the day of the API) and whether an app package may use the DAL.
package com.pax.neptunelite.serviceinterface;

import android.os.Binder;
import android.os.IBinder;

import java.util.Set;

import terminal.neptune.NeptuneService;

public class NeptuneLiteProvider implements NeptuneService {

    private final int apiVersion;
    private final int maxLength;
    private final Set<String> allowedPackages;
    private final Binder binder = new Binder();

    /**
     * @param apiVersion      the highest API version this provider serves
     * @param maxLength       the longest record it reads
     * @param allowedPackages the apps allowed to use the device-access layer
     */
    public NeptuneLiteProvider(int apiVersion, int maxLength, Set<String> allowedPackages) {
        this.apiVersion = apiVersion;
        this.maxLength = maxLength;
        this.allowedPackages = allowedPackages;
        binder.attachInterface(this, getClass().getName());
    }

    @Override
    public boolean isPackageAvailable(String packageName) {
        return allowedPackages.contains(packageName);
    }

    @Override
    public boolean isSupported(int version, int maxLength) {
        int days = version >>> 16;
        int requested = version & 0xff;
        return days > 0 && requested >= 1 && requested <= apiVersion && maxLength <= this.maxLength;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
