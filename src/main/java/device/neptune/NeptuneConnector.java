/*
 * Singleton entry point: connect binds the Neptune service, checks this app's package with it,
 * then loads the DAL proxy.
 */
package device.neptune;

import android.content.Context;

import com.pax.dal.IDAL;

public class NeptuneConnector
{
    private static NeptuneConnector instance;

    private NeptuneConnector() {}

    public static synchronized NeptuneConnector getInstance()
    {
        if (instance == null)
            instance = new NeptuneConnector();

        return instance;
    }

    public IDAL connect(Context context)
    {
        // The qualified name is the remote interface, not this package's helper.
        terminal.neptune.NeptuneService provider = NeptuneService.bindNeptuneService(context);
        NeptuneService.verifyPackage(context, provider);
        return NeptuneService.loadDalProxy(context);
    }
}
