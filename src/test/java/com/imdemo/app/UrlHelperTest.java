/*
 * Checks how resource URLs are rebased onto the configured resource base while other URLs pass
 * through unchanged, and how a URL's query string is split into a key-value map.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.net.QueryParamParser;
import app.net.ServerConfig;
import app.net.UrlHelper;

@RunWith(RobolectricTestRunner.class)
public class UrlHelperTest {

    @Test
    public void rebasesRelativeS3AndUploadUrlsOnTheResourceBase() {
        // The trailing slash on the resource base is not doubled when a path with a leading slash
        // is appended.
        ServerConfig.set("http://127.0.0.1:8001", "http://127.0.0.1:8002/res/");
        assertEquals("http://127.0.0.1:8001", UrlHelper.getImBaseUrl());
        // Input is trimmed before a relative path is appended to the resource base.
        assertEquals("http://127.0.0.1:8002/res/user/a.jpg", UrlHelper.resolveUrl(" /user/a.jpg "));
        // A storage bucket URL and a URL with an upload path prefix both keep only their trailing
        // path and query, rebased onto the resource base.
        assertEquals("http://127.0.0.1:8002/res/user/b.jpg?x=1",
                UrlHelper.resolveUrl("https://cma1-uploads-apne1.s3.amazonaws.com/cma1-uploads-apne1/user/b.jpg?x=1"));
        assertEquals("http://127.0.0.1:8002/res/wx/upload/c.png",
                UrlHelper.resolveUrl("https://files.example/upload/im/wx/upload/c.png"));
        // Other absolute URLs and data, blob and file schemes (file even in upper case) pass
        // through; null and empty input both give an empty string.
        assertEquals("https://files.example/page.html", UrlHelper.resolveUrl("https://files.example/page.html"));
        assertEquals("data:image/png;base64,AA", UrlHelper.resolveUrl("data:image/png;base64,AA"));
        assertEquals("blob:x", UrlHelper.resolveUrl("blob:x"));
        assertEquals("FILE:///sdcard/a.jpg", UrlHelper.resolveUrl("FILE:///sdcard/a.jpg"));
        assertEquals("", UrlHelper.resolveUrl(""));
        assertEquals("", UrlHelper.resolveUrl(null));
    }

    @Test
    public void parsesQueryParameters() {
        // A key with no equals sign maps to an empty string.
        Map<String, String> params = QueryParamParser.parseQueryParams("http://h/p?a=1&flag&b=2");
        assertEquals("1", params.get("a"));
        assertEquals("", params.get("flag"));
        assertEquals("2", params.get("b"));
        assertEquals(0, QueryParamParser.parseQueryParams("http://h/p").size());
        // Only the first equals sign splits a pair, so values keep any later ones.
        params = QueryParamParser.parseQueryParams("http://h/p?sig=ywjj==&to=k=v");
        assertEquals("ywjj==", params.get("sig"));
        assertEquals("k=v", params.get("to"));
    }
}
