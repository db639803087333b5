package app.sync;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.resource.UploadFileResponse;

import apicallback.ErrorCallback;
import app.network.http.NetworkTask;
import listener.ResponseListener;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Uploads one file of an integration step to /uploadFile/{fileType}. The response carries the
 * file id that the step then collects in place of the file.
 */
public class UploadFileTask extends NetworkTask {
    private final File file;

    public UploadFileTask(BaseActivity activity, File file, ResponseListener listener, ErrorCallback errorCallback) {
        super(activity, listener, errorCallback, true);
        this.file = file;
    }

    @Override
    protected UploadFileResponse doInBackground() {
        Map<String, String> pathVariables = new HashMap<>();
        pathVariables.put("fileType", getFileType());
        // The file itself is the body of the POST.
        return sendRequest(file, HttpMethod.POST, UploadFileResponse.class, pathVariables);
    }

    /**
     * The file type is the lower-case extension of the file name ("jpg" for "scan.JPG"), or empty
     * when the name has none.
     */
    private String getFileType() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    @Override
    protected MultiValueMap getParams() {
        return null;
    }

    @Override
    protected String getApiPath() {
        return "/uploadFile/{fileType}";
    }
}
