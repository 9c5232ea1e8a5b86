// Stand-in for the ren.yale cachewebviewlib library (outside library, not served): called members only.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class WebViewCacheInterceptor {
    final long cacheSize;
    final long connectTimeout;
    final long readTimeout;
    final CacheExtensionConfig extensions;

    WebViewCacheInterceptor(Builder b) {
        cacheSize = b.cacheSize;
        connectTimeout = b.connectTimeout;
        readTimeout = b.readTimeout;
        extensions = b.extensions;
    }

    @Override
    public String toString() {
        return "cacheSize=" + cacheSize + " connectTimeout=" + connectTimeout + " readTimeout=" + readTimeout
                + " extensions=" + extensions;
    }

    public static class Builder {
        private long cacheSize;
        private long connectTimeout;
        private long readTimeout;
        private CacheExtensionConfig extensions;

        /**
         * The context is ignored in this stub, whereas the library's builder keeps it to locate
         * its disk cache.
         */
        public Builder(Context context) {
        }

        public Builder setCacheSize(long size) {
            cacheSize = size;
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            readTimeout = seconds;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            extensions = config;
            return this;
        }
    }
}
