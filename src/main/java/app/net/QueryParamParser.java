/*
 * Parses the query part of a URL into a map of parameter names to values.
 */
package app.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询参数解析器
 */
public class QueryParamParser {

    // 签名密钥
    public static String signKey = "YOUR_SIGN_KEY";

    // 开关
    public static boolean enabled = true;

    /**
     * 从 URL 中提取查询字符串
     */
    public static String extractQuery(String url) {
        // The whole URL is lowercased, so returned names and values are lowercase too. "a?b=1?c=2"
        // yields "c=2", and "x?" yields null because split drops the trailing empty piece.
        url = url.trim().toLowerCase();
        String result = null;
        String[] queryStr = url.split("[?]");
        if (url.length() > 1 && queryStr.length > 1) {
            // 循环赋值，最终取最后一段
            for (int i = 1; i < queryStr.length; i++) {
                result = queryStr[i];
            }
        }
        return result;
    }

    /**
     * 解析URL中的查询参数
     * @return 存放参数名称和值的HashMap
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        String qs = extractQuery(url);
        if (qs == null) {
            return params;
        }
        String[] paramArr = qs.split("[&]");
        for (String p : paramArr) {
            // Limit 2 splits only at the first '=', so "a=b=c" maps a to "b=c". Empty pieces such
            // as the one from "a=1&&b=2" are skipped, and a repeated name keeps its last value.
            String[] kv = p.split("[=]", 2);
            if (kv.length > 1) {
                params.put(kv[0], kv[1]);
            } else {
                // 无值的参数以空串放入
                if (!kv[0].isEmpty()) {
                    params.put(kv[0], "");
                }
            }
        }
        return params;
    }

}
