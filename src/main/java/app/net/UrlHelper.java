/*
 * Maps image and file references to URLs on the CDN base. resolveUrl is the entry point. It
 * returns data, blob and file references and unrecognized absolute URLs as they are, and turns S3
 * and upload URLs into paths. Every path is joined to the CDN base after normalizePath trims
 * leading slashes and known prefixes. Both base URLs are static fields filled from ServerConfig
 * with fixed defaults, through synchronized getters.
 */
package app.net;

import android.text.TextUtils;

public class UrlHelper {
    /**
     * Once this holds a non-null value it is kept, and getImBaseUrl stops asking ServerConfig.
     */
    public static String imBaseUrl;
    public static String cdnBaseUrl;

    /**
     * Strips scheme and host from a full URL, then strips the bucket prefix if present.
     */
    public static String toRelativePath(String fullUrl) {
        int schemeIdx = fullUrl.indexOf("://");
        if (schemeIdx < 0) return fullUrl;
        int hostEnd = fullUrl.indexOf("/", schemeIdx + 3);
        if (hostEnd < 0 || hostEnd >= fullUrl.length() - 1) return "";
        String path = fullUrl.substring(hostEnd + 1);
        // Strip the bucket prefix
        if (path.startsWith("cma1-uploads-apne1/")) {
            path = path.substring("cma1-uploads-apne1/".length());
        }
        return path;
    }

    /**
     * Returns the part of a full URL after the host.
     */
    public static String toPathAfterHost(String fullUrl) {
        int schemeIdx = fullUrl.indexOf("://");
        if (schemeIdx < 0) return fullUrl;
        int hostEnd = fullUrl.indexOf("/", schemeIdx + 3);
        if (hostEnd < 0 || hostEnd >= fullUrl.length() - 1) return "";
        return fullUrl.substring(hostEnd + 1);
    }

    public static synchronized String getImBaseUrl() {
        if (imBaseUrl == null) {
            imBaseUrl = ServerConfig.getImUrl();
        }
        if (imBaseUrl == null) {
            imBaseUrl = "https://im.example";
        }
        return imBaseUrl;
    }

    public static synchronized String getCdnBaseUrl() {
        // ServerConfig is read on every call, and a non-empty value replaces the cached one; an
        // empty value keeps the previous URL.
        String configured = ServerConfig.getResUrl();
        if (!TextUtils.isEmpty(configured)) {
            cdnBaseUrl = configured;
        }
        if (TextUtils.isEmpty(cdnBaseUrl)) {
            cdnBaseUrl = "https://cdn.example";
        }
        return cdnBaseUrl;
    }

    public static synchronized String resolveUrl(String urlOrPath) {
        if (TextUtils.isEmpty(urlOrPath)) {
            return "";
        }
        String trimmed = urlOrPath.trim();
        String lower = trimmed.toLowerCase();
        // The scheme check is case-insensitive on the trimmed string.
        if (lower.startsWith("data:") || lower.startsWith("blob:") || lower.startsWith("file:")) {
            return trimmed;
        }
        String base = getCdnBaseUrl();
        if (TextUtils.isEmpty(base)) {
            return trimmed;
        }
        // Trailing slashes are removed so the join below adds exactly one.
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String path = trimmed;
        // This prefix test is case-sensitive, unlike the scheme check above. Anything else,
        // including paths with a leading slash, is treated as relative.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            // S3 URLs become relative paths
            if (isS3Url(path)) {
                path = toRelativePath(path);
            } else if (isUploadPath(path)) {
                path = toPathAfterHost(path);
            } else {
                return trimmed;
            }
        }
        return base + "/" + normalizePath(path);
    }

    public static boolean isUploadPath(String pathOrUrl) {
        String path = normalizePath(toPathAfterHost(pathOrUrl));
        return path.startsWith("wx/upload/")
                || path.startsWith("im/upload/")
                || path.startsWith("user/")
                || path.startsWith("app/")
                || path.startsWith("recruit/");
    }

    public static boolean isS3Url(String url) {
        String lower = url.toLowerCase();
        return lower.contains("cma1-uploads-apne1.s3")
                || lower.contains(".s3.")
                || lower.contains("//s3.");
    }

    public static String normalizePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        // Query and fragment are cut at whichever of ? or # comes first and added back unchanged,
        // so the prefix stripping sees only the path.
        int q = path.indexOf("?");
        int h = path.indexOf("#");
        int suffixStart = -1;
        if (q >= 0 && h >= 0) {
            suffixStart = Math.min(q, h);
        } else if (q >= 0) {
            suffixStart = q;
        } else if (h >= 0) {
            suffixStart = h;
        }
        String suffix = "";
        if (suffixStart >= 0) {
            suffix = path.substring(suffixStart);
            path = path.substring(0, suffixStart);
        }
        // This runs before the im/ step, so /upload/im/user/a.png?x=1 becomes user/a.png?x=1.
        if (path.startsWith("upload/")) {
            path = path.substring("upload/".length());
        }
        // Drop the leading "im/" of these prefixes
        if (path.startsWith("im/wx/upload/") || path.startsWith("im/user/") || path.startsWith("im/app/") || path.startsWith("im/recruit/")) {
            path = path.substring("im/".length());
        }
        return path + suffix;
    }
}
