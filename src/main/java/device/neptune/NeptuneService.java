/*
 * Static helpers that connect this app to the Neptune system service and its device abstraction
 * layer. bindNeptuneService checks that the Neptune package is installed and resolves to exactly
 * one service, polls the system service registry while starting that service, then asks the bound
 * interface whether an encoded version record is supported. verifyPackage then asks the same
 * interface whether this app's package is available, and loadDalProxy loads the DAL implementation
 * from a dex file on the device. Several outcomes end the process with System.exit instead of
 * returning an error.
 */
package device.neptune;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.widget.Toast;

import dalvik.system.DexClassLoader;

import com.pax.dal.IDAL;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.List;

import lombok.SneakyThrows;

import terminal.neptune.NeptuneConfig;
import terminal.neptune.RecordEncoder;

abstract class NeptuneService
{
    /**
     * With 15 tries of 200 ms each, polling gives up after about 3 seconds.
     */
    private static final int BIND_NEPTUNE_SERVICE_INTERVAL = 200;
    private static final int BIND_NEPTUNE_SERVICE_MAX_TIMES = 15;

    private static final String ACTION_NEPTUNE = "com.pax.neptunelite.provider.NeptuneLiteProvider";
    private static final String NEPTUNE_PACKAGE = "com.pax.ipp.neptune";
    private static final String NEPTUNE_NAME = "com.pax.neptunelite.provider.NeptuneLiteProvider";

    /**
     * SneakyThrows lets the checked Exception thrown below escape without a throws clause.
     */
    @SneakyThrows
    public static terminal.neptune.NeptuneService bindNeptuneService(Context context)
    {
        if (!isNeptuneInstalled(context))
            throw new Exception("PLS INSTALL NEPTUNE");

        // A null result means zero or several services match the action.
        Intent data = resolveNeptuneIntent(context, new Intent(ACTION_NEPTUNE));

        if (data == null)
            throw new Exception("PLS UPDATE NEPTUNE");

        int count = 0;
        terminal.neptune.NeptuneService provider;
        IBinder service;

        while (true)
        {
            // The lookup is by registered name in the system service registry, not through
            // bindService.
            service = ServiceManager.getService(NEPTUNE_NAME);

            if (service != null)
                break;

            // Each failed lookup starts the service again, then waits before the next lookup.
            context.startService(data);
            SystemClock.sleep(BIND_NEPTUNE_SERVICE_INTERVAL);

            // The count rises only after a failed lookup, so the fifteenth failure ends the
            // process.
            if (++count >= BIND_NEPTUNE_SERVICE_MAX_TIMES)
            {
                Toast.makeText(context, "Need update your Android OS!", Toast.LENGTH_SHORT).show();
                System.exit(0);
            }
        }

        try
        {
            terminal.neptune.NeptuneService serviceProvider = terminal.neptune.NeptuneService.Stub.asInterface(service);
            // The record is built from a fixed string, zero and the configured version, then
            // encoded for the support check.
            RecordEncoder.Record record = RecordEncoder.getInstance().createRecord("20180208", 0, NeptuneConfig.getVersion());

            // An unsupported record pauses five seconds, then ends the process.
            if (!serviceProvider.isSupported(RecordEncoder.getInstance().encode(record), NeptuneConfig.getMaxLength()))
            {
                SystemClock.sleep(5000L); // 5000 ms
                System.exit(0);
            }

            provider = serviceProvider;
        }
        catch (RemoteException error)
        {
            error.printStackTrace();
            // A null provider makes verifyPackage skip its check, and connect still goes on to
            // load the DAL.
            provider = null;
        }

        return provider;
    }

    private static Intent resolveNeptuneIntent(Context context, Intent intent)
    {
        // Retrieve all services that can match the given intent
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentServices(intent, 0);

        // Make sure only one match was found
        if (resInfo == null || resInfo.size() != 1)
        {
            return null;
        }

        // Get component info and create ComponentName
        ResolveInfo serviceInfo = resInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // Create a new intent. Use the old one for extras and such reuse
        Intent explicitIntent = new Intent(intent);

        // Set the component to be explicit
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    @SneakyThrows
    public static IDAL loadDalProxy(Context context)
    {
        try
        {
            // Mode 0 gives a private app directory, created if missing, used as the optimized dex
            // output.
            File outDir = context.getDir("dex", 0);
            // The app class loader is the parent, so IDAL resolves to the same interface the cast
            // below uses.
            DexClassLoader dcl = new DexClassLoader(
                "/data/resource/public/PaxDALImpl.dex",
                outDir.getAbsolutePath(),
                "/data/resource/public/",
                context.getClassLoader()
            );

            Class clazz = dcl.loadClass("com.pax.dal.impl.DALProxy");
            Constructor constructor = clazz.getConstructor(Context.class);
            // The proxy must have a public constructor taking a Context.
            return (IDAL) constructor.newInstance(context);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // Any loading or reflection failure is rethrown as this message; the original cause is
            // only printed.
            throw new Exception("LOAD DAL ERR");
        }
    }

    private static boolean isNeptuneInstalled(Context context)
    {
        try
        {
            // A missing package throws NameNotFoundException, which is caught below and yields
            // false.
            PackageInfo info = context.getPackageManager().getPackageInfo(NEPTUNE_PACKAGE, 0);

            if (null == info)
            {
                return false;
            }

            return true;
        }
        catch (PackageManager.NameNotFoundException error)
        {
            error.printStackTrace();
        }

        return false;
    }

    public static void verifyPackage(Context context, terminal.neptune.NeptuneService provider)
    {
        try
        {
            // A provider that failed to bind skips this check instead of failing.
            if ((provider != null) && !provider.isPackageAvailable(context.getPackageName()))
            {
                // An unavailable package pauses five seconds, then ends the process.
                SystemClock.sleep(5000L); // 5000 ms
                System.exit(0);
            }
        }
        catch (RemoteException error)
        {
            error.printStackTrace();
        }
    }
}
