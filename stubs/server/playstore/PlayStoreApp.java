/*
 * Stand-in for the Play Store app: it takes a "market://details?id=<package>" view intent as the
 * store receives it, installs that package when the store publishes it (on the device Robolectric
 * hosts) and announces it with the ACTION_PACKAGE_ADDED broadcast, as Android does after an
 * install. A package the store does not publish is not installed.
 */
package playstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.LinkedHashSet;
import java.util.Set;

public class PlayStoreApp {
    private final Context device;
    private final Set<String> published = new LinkedHashSet<>();

    public PlayStoreApp(Context device, String... packages) {
        this.device = device;
        published.addAll(Set.of(packages));
    }

    /** Opens the store page the intent names; the user installs what is published there. */
    public Instrumentation.ActivityResult open(Intent view) {
        String packageName = view.getData().getQueryParameter("id");
        if (packageName != null && published.contains(packageName)) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            shadowOf(device.getPackageManager()).installPackage(info);
            device.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        }
        return null;
    }
}
