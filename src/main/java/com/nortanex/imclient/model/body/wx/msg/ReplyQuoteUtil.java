package com.nortanex.imclient.model.body.wx.msg;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 回复/引用消息：把"被回复的消息摘要"编码进 text 字段，解析时拆出回复元信息 + 抽出原文。
 *
 * 编码格式：
 *     [[TIO_REPLY:{json}]]\n{原文}
 * json 字段：
 *     mid: 原消息 mid (string)
 *     uid: 原消息发送者 uid (number/string)
 *     nick: 原消息发送者昵称 (string)
 *     ct:  原消息 contentType (int)，<= 0 时写为 1
 *     summary: 原消息文本摘要，用于卡片展示
 */
public final class ReplyQuoteUtil {

    public static final String REPLY_PREFIX = "[[TIO_REPLY:";
    public static final String REPLY_SUFFIX = "]]";

    private static final int SUMMARY_MAX = 80;

    public static class ReplyMeta {
        /** 原消息 mid */
        public String mid;
        /** 原消息发送者 uid */
        public Object uid;
        /** 原消息发送者昵称 */
        public String nick;
        /** 原消息 contentType，默认 1 */
        public int ct = 1;
        /** 原消息内容摘要（用于卡片展示） */
        public String summary;

        public ReplyMeta() {
        }

        public ReplyMeta(String mid, Object uid, String nick, int ct, String summary) {
            this.mid = mid;
            this.uid = uid;
            this.nick = nick;
            this.ct = ct;
            this.summary = summary;
        }
    }

    /**
     * 解析结果。
     * <ul>
     *     <li>{@link #reply} != null 时表示这条消息是回复消息；{@link #text} 是去掉头部标记后的原文</li>
     *     <li>{@link #reply} == null 时表示没有可用的回复元信息；无头部标记时 {@link #text} 等于输入原文，
     *     头部标记损坏时为空串</li>
     * </ul>
     */
    public static class ParseResult {
        public final ReplyMeta reply;
        public final String text;

        public ParseResult(ReplyMeta reply, String text) {
            this.reply = reply;
            this.text = text == null ? "" : text;
        }
    }

    // -------- encode --------

    /**
     * 把 contentType(+原文) 渲染成适合显示在卡片上的摘要。
     * 非文本消息用占位文字；其余取去掉回复标记后的原文，合并空白并截断到 SUMMARY_MAX。
     */
    public static String describeType(int contentType, String rawText) {
        switch (contentType) {
            case 3:
                return "[\u6587\u4ef6]";
            case 4:
                return "[\u8bed\u97f3]";
            case 5:
                return "[\u89c6\u9891]";
            case 6:
                return "[\u56fe\u7247]";
            case 9:
                return "[\u540d\u7247]";
            case 10:
                return "[\u89c6\u9891\u901a\u8bdd]";
            case 11:
                return "[\u8bed\u97f3\u901a\u8bdd]";
            case 12:
                return "[\u7ea2\u5305]";
            case 14:
                return "[\u4f4d\u7f6e]";
            case 15:
                return "[\u8868\u60c5]";
            case 16:
                return "[\u8f6c\u8d26]";
            case 17:
                return "[\u804a\u5929\u8bb0\u5f55]";
            case 88:
                return "[\u94fe\u63a5]";
            default: {
                // Strips any reply header from the quoted text, so quoting a reply shows only its
                // body, not its header.
                String s = extractText(rawText == null ? "" : rawText);
                s = s.replaceAll("\\s+", " ").trim();
                if (TextUtils.isEmpty(s)) {
                    return "[\u6d88\u606f]";
                }
                // For example, 100 characters become the first 80 plus one ellipsis, 81 in all.
                if (s.length() > SUMMARY_MAX) {
                    s = s.substring(0, SUMMARY_MAX) + "\u2026";
                }
                return s;
            }
        }
    }

    /** 把回复元信息和原文打包进 text 字段。 */
    public static String wrapWithReply(ReplyMeta meta, String text) {
        if (text == null) text = "";
        // Without a mid no header is written, so the text goes out unchanged and parses back with
        // a null reply.
        if (meta == null || TextUtils.isEmpty(meta.mid)) return text;
        try {
            JSONObject j = new JSONObject();
            j.put("mid", meta.mid);
            if (meta.uid != null) j.put("uid", meta.uid);
            j.put("nick", meta.nick == null ? "" : meta.nick);
            // A ct of 0 or below is written as 1, the same default parseReply uses when ct is
            // absent.
            j.put("ct", meta.ct <= 0 ? 1 : meta.ct);
            j.put("summary", meta.summary == null ? "" : meta.summary);
            // "]" is written as its JSON escape, so a "]]" in the nick or summary cannot end the
            // header early; the JSON reads back the same.
            return REPLY_PREFIX + j.toString().replace("]", "\\u005d") + REPLY_SUFFIX + "\n" + text;
        } catch (Exception e) {
            // If building the JSON fails, the message is sent as plain text with no header.
            return text;
        }
    }

    // -------- decode --------

    /**
     * 解析消息：带回复头部时返回 reply 元信息（json 中无 mid 时为 null）和去掉头部后的原文；
     * 无回复头部时原样返回；头部损坏时返回空正文。
     */
    public static ParseResult parseReply(String raw) {
        if (raw == null) return new ParseResult(null, "");
        if (!raw.startsWith(REPLY_PREFIX)) {
            return new ParseResult(null, raw);
        }
        // The header ends at the first "]]" after the prefix; wrapWithReply escapes every "]" in
        // the JSON, so only a header written without that escape is cut short (parsing then fails
        // and the body comes back empty).
        int endIdx = raw.indexOf(REPLY_SUFFIX, REPLY_PREFIX.length());
        // A prefix with no closing marker counts as a broken header: reply is null and the body is
        // empty, not the raw text.
        if (endIdx < 0) {
            return new ParseResult(null, "");
        }
        String json = raw.substring(REPLY_PREFIX.length(), endIdx);
        ReplyMeta meta = null;
        try {
            JSONObject j = new JSONObject(json);
            if (j.has("mid") && !j.isNull("mid")) {
                meta = new ReplyMeta();
                // String.valueOf keeps mid a string even when the JSON holds it as a number.
                meta.mid = String.valueOf(j.get("mid"));
                if (j.has("uid") && !j.isNull("uid")) meta.uid = j.get("uid");
                meta.nick = j.optString("nick", "");
                meta.ct = j.optInt("ct", 1);
                meta.summary = j.optString("summary", "");
            }
        } catch (Exception e) {
            // JSON 解析失败：当作"无 reply"，正文置空
            return new ParseResult(null, "");
        }
        String body = raw.substring(endIdx + REPLY_SUFFIX.length());
        // Drops only the one line break that wrapWithReply writes, either "\n" or "\r\n"; any
        // further leading breaks belong to the body.
        if (body.startsWith("\n")) body = body.substring(1);
        else if (body.startsWith("\r\n")) body = body.substring(2);
        return new ParseResult(meta, body);
    }

    /** 还原用户视角的"纯文本"（剥去 TIO_REPLY 标记） */
    public static String extractText(String raw) {
        return parseReply(raw).text;
    }
}
