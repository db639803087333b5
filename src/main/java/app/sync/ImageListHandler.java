/*
 * Processes the server's image list for one mode, where "image" selects product and provider
 * pictures and any other value selects logos, each with its own directory. onImageListReceived
 * runs fixed steps. In image mode it first records server checksums and drops files already
 * correct on disk. It then requests downloads for the rest and finally walks database entries
 * still unverified for the mode. The instance set pendingIds and the static
 * ProductListHandler.pendingImageIds carry state between these steps.
 */
package app.sync;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.jaltavo.ew.mpos.android.api.resource.GetResourceRequest;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.model.ResourceInfo;
import com.jaltavo.ew.mpos.android.util.FileChecksum;
import com.jaltavo.ew.mpos.android.util.StorageUtils;
import com.jaltavo.ew.mpos.common.api.model.FileData;
import com.jaltavo.ew.mpos.common.api.resource.GetImageListResponse;

import apicallback.InitializeErrorHandler;
import broadcast.BroadcastSender;
import listener.ResponseListener;
import catalog.sync.ProductListHandler;
import database.DatabaseHelper;
import database.TransactionUtils;
import dao2.ResourceDao;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class ImageListHandler implements ResponseListener {
    private String accessToken;
    private String mode;
    private ResourceDao imageDao;
    private String storageDir;
    private TreeSet pendingIds;

    public ImageListHandler(String mode) {
        this.mode = mode;
        // The token is read once here, so every download from this handler uses the token current
        // at construction.
        this.accessToken = EwMposApplication.getInstance().getProfilePreferences().getAccessToken();
        this.imageDao = new ResourceDao(DatabaseHelper.getInstance().getWritableDatabase());
        this.pendingIds = new TreeSet<>();
        this.storageDir = StorageUtils.getAppDir("image".equals(this.mode) ? "provider_and_product_image" : "logo_image").getAbsolutePath();
    }

    private boolean isImageMode() {
        return "image".equals(this.mode);
    }

    /**
     * Accepts an id only when its canonical path lies strictly inside the storage directory. For
     * example, "../x.png" resolves beside the directory and is rejected, as are null, an id
     * resolving to the directory itself, and any IOException.
     */
    private boolean isInStorageDir(String fileId) {
        if (fileId == null) {
            return false;
        }
        try {
            File base = new File(this.storageDir).getCanonicalFile();
            File target = new File(base, fileId).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void syncFiles(List<FileData> files, ResourceDao dao, List<FileData> upToDate) {
        String fileId;
        File file;
        long crc;
        long fileSize;
        for(Iterator iterator = files.iterator(); iterator.hasNext(); ) {
            FileData fileData = (FileData)iterator.next();
            fileId = fileData.getFileId();
            if (!this.isInStorageDir(fileId)) {
                continue;
            }
            file = new File(this.storageDir, fileId);
            ResourceInfo existing = (ResourceInfo)dao.findById(fileId);
            // Long.parseLong throws NumberFormatException on a null or non-numeric crc or size,
            // which ends the loop inside the transaction.
            crc = Long.parseLong(fileData.getCrc());
            fileSize = Long.parseLong(fileData.getFileSize());
            long localCrc = FileChecksum.computeCrc(file);
            ResourceInfo info = existing;
            // A new record starts unverified with lastModified 0, while an existing record keeps
            // its earlier flags if the test below fails.
            if (existing == null) {
                info = new ResourceInfo();
                info.setId(fileId);
                info.setResourceType("image");
                info.setVersionChecked(0);
                info.setLastModified(0L);
            }

            info.setFileSize(fileSize);
            info.setCrc(crc);
            // A server crc of 0 skips the checksum test, so crc 0 with size 2048 passes whenever
            // the local file is 2048 bytes. A missing file has length 0.
            if ((localCrc == crc || crc == 0L) && file.length() == fileSize) {
                info.setVersionChecked(1);
                info.setLastModified(System.currentTimeMillis());
                upToDate.add(fileData);
            }
            // The record is saved whether or not it matched, so its size and crc always follow the
            // latest list.
            dao.save(info, null);
        }

    }

    private void removeObsoleteFiles() {
        Iterator iterator = this.imageDao.getIdsUnchecked(this.mode).iterator();

        while(iterator.hasNext()) {
            String resourceId = (String)iterator.next();
            // In image mode, an unverified id the product sync no longer references is deleted. A
            // still-referenced id, or any unverified logo id, is downloaded unless this handler
            // already requested it.
            if (this.isImageMode() && !ProductListHandler.pendingImageIds.contains(resourceId)) {
                this.imageDao.deleteById(resourceId);
            } else if (!this.pendingIds.contains(resourceId)) {
                this.downloadResource(resourceId);
            }
        }

    }

    private void downloadResource(String resourceId) {
        if (!this.isInStorageDir(resourceId)) {
            return;
        }
        GetResourceRequest request = new GetResourceRequest();
        request.setAccessToken(this.accessToken);
        request.setResourceId(resourceId);
        DownloadCallback callback = new DownloadCallback(this.storageDir, resourceId, null);
        ResourceDownloadRequest downloadRequest = new ResourceDownloadRequest(request, this.storageDir, resourceId, callback, new InitializeErrorHandler(resourceId));
        downloadRequest.execute();
    }

    private void downloadFiles(List<FileData> files) {
        // With nothing to fetch, the finish broadcast is sent here, since no download request will
        // run to send one.
        if (files.size() == 0) {
            Intent intent = new Intent();
            intent.setAction("com.jaltavo.ew.mpos.android.intent.action.INITIALIZE_FINISHED");
            BroadcastSender.getInstance(EwMposApplication.getInstance()).send(intent);
        } else {
            Iterator iterator = files.iterator();

            while(iterator.hasNext()) {
                FileData fileData = (FileData)iterator.next();
                // Recording the id before requesting it keeps removeObsoleteFiles from downloading
                // it a second time.
                this.pendingIds.add(fileData.getFileId());
                this.downloadResource(fileData.getFileId());
            }
        }

    }

    private void filterUpToDate(List<FileData> files) {
        if (this.isImageMode()) {
            List<FileData> upToDate = new ArrayList<>();
            SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
            ResourceDao dao = new ResourceDao(database);
            TransactionUtils.runInTransaction(database, () -> ImageListHandler.this.syncFiles(files, dao, upToDate));
            // Removes the entries syncFiles collected, so only files needing a download stay in
            // the list.
            files.removeAll(upToDate);
        }
    }

    @Override
    public void onResponse(Object result) {
        this.onImageListReceived((GetImageListResponse)result);
    }

    public void onImageListReceived(GetImageListResponse response) {
        StringBuilder sb = new StringBuilder("Server Current Time: ");
        sb.append(response.getCurrentTime());
        sb.append(" ImageList size: ");
        sb.append(response.getFileList().size());

        List<FileData> files = response.getFileList();
        this.filterUpToDate(files);
        // Order matters here. downloadFiles fills pendingIds before removeObsoleteFiles reads it,
        // and pendingImageIds is cleared only after that pass has used it.
        this.downloadFiles(files);
        this.removeObsoleteFiles();
        if (this.isImageMode()) {
            ProductListHandler.pendingImageIds.clear();
        }

    }

}
