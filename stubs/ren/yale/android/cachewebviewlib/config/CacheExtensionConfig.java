// Stand-in for the ren.yale cachewebviewlib library (outside library, not served): called members only.
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class CacheExtensionConfig {
    // 全局可缓存的扩展名
    private static final Set<String> GLOBAL = new LinkedHashSet<>(Arrays.asList("html", "htm", "js", "css",
            "png", "jpg", "jpeg", "gif", "webp", "ico", "woff", "woff2", "ttf", "svg"));
    private final Set<String> extensions;

    public CacheExtensionConfig() {
        synchronized (GLOBAL) {
            extensions = new LinkedHashSet<>(GLOBAL);
        }
    }

    public static void addGlobalExtension(String ext) {
        synchronized (GLOBAL) {
            GLOBAL.add(ext);
        }
    }

    public static void removeGlobalExtension(String ext) {
        synchronized (GLOBAL) {
            GLOBAL.remove(ext);
        }
    }

    @Override
    public String toString() {
        return extensions.toString();
    }
}
