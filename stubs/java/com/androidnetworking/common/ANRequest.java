/*
 * Stand-in for the networking library's request and its builders (see AndroidNetworking). It runs
 * the call synchronously on the given OkHttpClient: {name} segments of the URL are filled from the
 * path parameters, query parameters are added to the URL, a POST body is written as JSON by Gson
 * and a response body is read into the asked class by Gson (JSON keys are the Java field names).
 */
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Builder<?> builder;
    private AnalyticsListener analyticsListener;
    private DownloadProgressListener downloadProgressListener;

    private ANRequest(Builder<?> builder) {
        this.builder = builder;
    }

    public ANRequest setAnalyticsListener(AnalyticsListener listener) {
        this.analyticsListener = listener;
        return this;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.downloadProgressListener = listener;
        return this;
    }

    public <T> ANResponse<T> executeForObject(Class<T> type) {
        try (Response response = execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                return new ANResponse<>(null, new ANError(response.code(), body));
            }
            return new ANResponse<>(GSON.fromJson(body, type), null);
        } catch (Exception e) {
            return new ANResponse<>(null, new ANError(e));
        }
    }

    public ANResponse<String> executeForDownload() {
        DownloadBuilder download = (DownloadBuilder) builder;
        try (Response response = execute()) {
            if (!response.isSuccessful()) {
                return new ANResponse<>(null, new ANError(response.code(), response.body() == null ? "" : response.body().string()));
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            File dir = new File(download.dirPath);
            dir.mkdirs();
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, download.fileName))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (downloadProgressListener != null) {
                        downloadProgressListener.onProgress(done, total);
                    }
                }
            }
            return new ANResponse<>("success", null);
        } catch (Exception e) {
            return new ANResponse<>(null, new ANError(e));
        }
    }

    private Response execute() throws java.io.IOException {
        long start = System.currentTimeMillis();
        String url = builder.url;
        for (Map.Entry<String, String> entry : builder.pathParameters.entrySet()) {
            url = url.replace("{" + entry.getKey() + "}", String.valueOf(entry.getValue()));
        }
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : builder.queryParameters.entrySet()) {
            httpUrl.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request.Builder request = new Request.Builder().url(httpUrl.build());
        for (Map.Entry<String, String> entry : builder.headers.entrySet()) {
            request.header(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (builder instanceof PostRequestBuilder) {
            Object body = ((PostRequestBuilder) builder).body;
            request.post(RequestBody.create(body == null ? "" : GSON.toJson(body), JSON));
        }
        // With no client set, a new OkHttpClient is made for every call, whereas the library uses
        // its own shared client.
        OkHttpClient client = builder.client != null ? builder.client : new OkHttpClient();
        Response response = client.newCall(request.build()).execute();
        if (analyticsListener != null) {
            long received = response.body() == null ? 0 : response.body().contentLength();
            // Bytes sent are always reported as 0 and the response as not cached. The library
            // reports the request's real sent bytes and whether the response came from its cache.
            analyticsListener.onReceived(System.currentTimeMillis() - start, 0, received, false);
        }
        return response;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> queryParameters = new LinkedHashMap<>();
        final Map<String, String> pathParameters = new LinkedHashMap<>();
        OkHttpClient client;

        Builder(String url) {
            this.url = url;
        }

        public B setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return (B) this;
        }

        public B addHeaders(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return (B) this;
        }

        public B addQueryParameter(Map<String, String> parameters) {
            if (parameters != null) {
                queryParameters.putAll(parameters);
            }
            return (B) this;
        }

        public B addPathParameter(Map<String, String> parameters) {
            if (parameters != null) {
                pathParameters.putAll(parameters);
            }
            return (B) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super(url);
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        private Object body;

        public PostRequestBuilder(String url) {
            super(url);
        }

        public PostRequestBuilder addBody(Object body) {
            this.body = body;
            return this;
        }
    }

    public static class DownloadBuilder extends Builder<DownloadBuilder> {
        private final String dirPath;
        private final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }
}
