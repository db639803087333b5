/*
 * Downloads one resource by id into a storage directory and tracks it in a static set of pending
 * ids. showProgress registers the id as the task starts. onPostExecute removes the id, broadcasts
 * an intent chosen by the storage directory, and then passes the result on to the base task.
 * Product images get that broadcast both at start and at the end.
 */
package app.sync;

import android.content.Intent;

import com.jaltavo.ew.mpos.android.api.resource.GetResourceRequest;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.util.StorageUtils;

import apicallback.ErrorCallback;
import app.network.http.NetworkTask;
import broadcast.BroadcastSender;
import listener.ResponseListener;

import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.MultiValueMap;

public class ResourceDownloadRequest extends NetworkTask {
    private GetResourceRequest request;
    private String storageDir;
    private String resourceId;
    // Ids of resources whose download is in progress; null when there are none.
    private static TreeSet pendingResources;

    public ResourceDownloadRequest(GetResourceRequest req, String storageDir, String resourceId, ResponseListener callback, ErrorCallback errorCallback) {
        super(null, callback, errorCallback, false);
        this.request = req;
        this.storageDir = storageDir;
        this.resourceId = resourceId;
    }

    /**
     * Creates the set on first use even when the id is blank, in which case nothing is added.
     */
    private static synchronized void addPending(String resourceId) {
        if (pendingResources == null) {
            pendingResources = new TreeSet();
        }

        if (StringUtils.isNotBlank(resourceId)) {
            pendingResources.add(resourceId);
        }

    }

    /**
     * Reads the field once into a local, so the null check and contains use the same set even if
     * removePending nulls it in between.
     */
    public static boolean isPending(String resourceId) {
        TreeSet pending = pendingResources;
        return pending != null && pending.contains(resourceId);
    }

    private static synchronized void removePending(String resourceId) {
        if (pendingResources != null && StringUtils.isNotBlank(resourceId)) {
            pendingResources.remove(resourceId);
            if (pendingResources.size() == 0) {
                pendingResources = null;
            }

        }
    }

    private void broadcastFinished() {
        Intent intent = new Intent();
        String action;
        // The directory decides the action. Logo downloads send INITIALIZE_FINISHED and product
        // images send LOADER_FORCE_LOAD_PRODUCT_IMAGE, both with the id as "name". Any other
        // directory sends an intent with no action or extra.
        if (this.storageDir.equals(StorageUtils.getAppDir("logo_image").getAbsolutePath())) {
            action = "com.jaltavo.ew.mpos.android.intent.action.INITIALIZE_FINISHED";
            intent.setAction(action);
            intent.putExtra("name", this.resourceId);
        } else if (this.storageDir.equals(StorageUtils.getAppDir("provider_and_product_image").getAbsolutePath())) {
            action = "com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PRODUCT_IMAGE";
            intent.setAction(action);
            intent.putExtra("name", this.resourceId);
        }

        BroadcastSender sender = BroadcastSender.getInstance(EwMposApplication.getInstance());
        sender.send(intent);
    }

    @Override
    protected String doInBackground() {
        // The request's URI path variables go into the download call alongside the {resourceId}
        // template from getApiPath.
        return (String)this.downloadFile(this.storageDir, this.resourceId, this.request.getUriPathVariables());
    }

    protected void handleResult(String res) {
        // The id is removed before the broadcast, so a receiver calling isPending already sees
        // this download as finished.
        removePending(this.resourceId);
        broadcastFinished();
        super.onPostExecute(res);
    }

    @Override
    protected MultiValueMap getParams() {
        return this.request.getQueryParameters();
    }

    @Override
    protected String getApiPath() {
        return "/resource/{resourceId}";
    }

    @Override
    protected void onPostExecute(Object obj) {
        this.handleResult((String) obj);
    }

    @Override
    protected void showProgress() {
        // Adding the id first makes isPending return true for receivers of the start broadcast
        // below.
        addPending(this.resourceId);
        if (this.storageDir.equals(StorageUtils.getAppDir("provider_and_product_image").getAbsolutePath())) {
            this.broadcastFinished();
        }

        super.showProgress();
    }
}
