package device.neptune;

import android.content.Context;

import device.dal.Dal;

import terminal.neptune.NeptuneLiteProvider;

public class NeptuneConnector
{
    private static NeptuneConnector instance;

    private NeptuneConnector() {}

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    public static synchronized NeptuneConnector getInstance()
    {
        if (instance == null)
            instance = new NeptuneConnector();

        return instance;
    }

    /**
     * Order matters: binding supplies the provider that the package check uses, and either step
     * may end the process.
     */
    public Dal connect(Context context)
    {
        NeptuneLiteProvider provider = NeptuneService.bindNeptuneService(context);
        NeptuneService.verifyPackage(context, provider);
        NeptuneService.loadDalProxy(context);

        return null;
    }
}
