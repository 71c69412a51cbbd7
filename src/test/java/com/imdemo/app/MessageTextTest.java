/*
 * Checks ReplyQuoteUtil's reply header, which wraps message text with quoted-reply metadata and is
 * parsed back out. Also checks WxMessageUtils' one-line previews for several message types. Runs
 * under Robolectric.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nortanex.imclient.model.body.wx.msg.ReplyQuoteUtil;
import com.nortanex.imclient.model.body.wx.msg.WxMessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTextTest {

    @Test
    public void replyQuoteRoundTrip() {
        // The ReplyMeta arguments map to mid, uid, nick, a type value and summary, as the
        // assertions below read them back.
        String wrapped = ReplyQuoteUtil.wrapWithReply(new ReplyQuoteUtil.ReplyMeta("88", 7, "bob", 0, "hi there"), "ok");
        ReplyQuoteUtil.ParseResult parsed = ReplyQuoteUtil.parseReply(wrapped);
        assertEquals("ok", parsed.text);
        assertEquals("88", parsed.reply.mid);
        assertEquals(7, parsed.reply.uid);
        // The meta was built with 0 as its fourth argument, yet ct reads back as 1; the test pins
        // that mapping.
        assertEquals(1, parsed.reply.ct);
        assertEquals("hi there", parsed.reply.summary);

        // Brackets in the quoted nick and text do not end the header early.
        parsed = ReplyQuoteUtil.parseReply(ReplyQuoteUtil.wrapWithReply(new ReplyQuoteUtil.ReplyMeta("9", 3, "[[amy]]", 1, "see [[x]]"), "ok]]"));
        assertEquals("ok]]", parsed.text);
        assertEquals("[[amy]]", parsed.reply.nick);
        assertEquals("see [[x]]", parsed.reply.summary);

        assertEquals("plain", ReplyQuoteUtil.parseReply("plain").text);
        // A header start with unparseable JSON gives a null reply and empty text, not the raw
        // string.
        assertNull(ReplyQuoteUtil.parseReply("[[TIO_REPLY:{broken").reply);
        assertEquals("", ReplyQuoteUtil.parseReply("[[TIO_REPLY:{broken").text);
        // Type 6 has a fixed placeholder even when no content is given.
        assertEquals("[图片]", ReplyQuoteUtil.describeType(6, null));
    }

    @Test
    public void previewByType() {
        // Types 6 and 9 with empty JSON give fixed labels, while type 13 shows its applymsg field.
        assertEquals("[分享图片]", WxMessageUtils.describeMessage(6, "{}"));
        assertEquals("[分享名片]", WxMessageUtils.describeMessage(9, "{}"));
        assertEquals("加我", WxMessageUtils.describeMessage(13, "{\"applymsg\":\"加我\"}"));
        // For a type 1 message carrying a reply header, only the text after the header is used as
        // the preview.
        assertEquals("ok", WxMessageUtils.describeMessage(1, ReplyQuoteUtil.wrapWithReply(new ReplyQuoteUtil.ReplyMeta("1", 2, "a", 1, "s"), "ok")));
    }
}
