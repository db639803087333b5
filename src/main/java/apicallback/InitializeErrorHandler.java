/*
 * Marks one named initialization step as finished whenever it fails. Each callback first runs
 * DialogErrorHandler's handling and then broadcasts INITIALIZE_FINISHED with the step name.
 */
package apicallback;

import android.content.Intent;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.common.api.ApiException;
import broadcast.BroadcastSender;

public class InitializeErrorHandler extends DialogErrorHandler{

    /**
     * Sent as the "name" extra so that receivers can tell which step ended.
     */
    private String name;

    public InitializeErrorHandler(String name) {
        // No activity is bound, so no error dialog is shown
        super(false);
        this.name = name;
    }

    private void broadcastInitialized() {
        Intent intent = new Intent();
        intent.setAction("com.jaltavo.ew.mpos.android.intent.action.INITIALIZE_FINISHED");
        intent.putExtra("name", name);
        BroadcastSender.getInstance(EwMposApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    public void handleError(Exception e) {
        // The inherited handling runs first, and the broadcast is sent for every kind of error.
        super.handleError(e);
        broadcastInitialized();
    }

    @Override
    public void handleApiError(ApiException e) {
        super.handleApiError(e);
        broadcastInitialized();
    }

    @Override
    public void handleApiNotice(ApiException e) {
        super.handleApiNotice(e);
        broadcastInitialized();
    }
}
