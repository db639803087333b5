package app.network.http;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.GzipSource;
import okio.Okio;

public class GzipResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        return decompressGzip(chain.proceed(chain.request()));
    }

    /**
     * A response whose body() is null passes through unchanged.
     */
    private Response decompressGzip(Response chain) {
        if (chain.body() == null) {
            return chain;
        }
        String contentEncoding = chain.headers().get("Content-Encoding");
        // Only an exact, case-sensitive "gzip" value triggers decompression.
        if (contentEncoding != null && contentEncoding.equals("gzip")) {
            // The inflated size is unknown, so the new body reports -1.
            // Wrapping the source in GzipSource makes reads from the new body yield inflated
            // bytes.
            GzipSource responseBody = new GzipSource(chain.body().source());
            Headers strippedHeaders = chain.headers().newBuilder().removeAll("Content-Encoding").removeAll("Content-Length").build();
            return chain.newBuilder().headers(strippedHeaders).body(ResponseBody.create(chain.body().contentType(), -1L, Okio.buffer(responseBody))).build();
        }
        return chain;
    }
}
