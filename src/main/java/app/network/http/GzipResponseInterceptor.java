package app.network.http;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Response;

import okio.GzipSource;
import okio.Okio;

import tb.h_2;

public class GzipResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) {
        return decompressGzip(chain.proceed(chain.request()));
    }

    /**
     * A response whose chain.c() is null passes through unchanged.
     */
    private Response decompressGzip(Response chain) {
        if (chain.c() == null) {
            return chain;
        }
        String contentEncoding = chain.D().b("Content-Encoding");
        // Only an exact, case-sensitive "gzip" value triggers decompression.
        if (contentEncoding != null && contentEncoding.equals("gzip")) {
            // The length is read before wrapping and passed on to the new body.
            long contentLength = chain.c().f();
            // Wrapping the source in GzipSource makes reads from the new body yield inflated
            // bytes.
            GzipSource responseBody = new GzipSource(chain.c().h());
            Headers strippedHeaders = chain.D().j().e();
            return chain.N().k(strippedHeaders).b(new h_2(chain.c().g().toString(), contentLength, Okio.buffer(responseBody))).c();
        }
        return chain;
    }
}
