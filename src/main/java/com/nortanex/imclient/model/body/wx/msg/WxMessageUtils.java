/*
 * Maps a message's contentType and raw content to a short one-line preview: most listed types
 * return a string resource fetched through AppContextHolder.context, type 13 reads the applymsg
 * field from JSON content, and every other type falls back to the content with any reply header
 * stripped.
 */
package com.nortanex.imclient.model.body.wx.msg;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nortanex.imclient.R;

import app.net.AppContextHolder;

public class WxMessageUtils {

    /**
     * 消息类型对应的简短描述
     */
    public static String describeMessage(int contentType, String content) {
        // Every listed type except 13 returns a fixed resource string and ignores content, so
        // content matters only for 13 and the default branch.
        switch (contentType) {
            case 11: //语音通话
                return AppContextHolder.context.getString(R.string.yuyintonghua);
            case 10: //视频通话
                return AppContextHolder.context.getString(R.string.shipintonghua);
            case 12: //红包
                return AppContextHolder.context.getString(R.string.falegehongbao);
            case 16: //转账
                return AppContextHolder.context.getString(R.string.zhuanzhang);
            case 15: //表情
                return AppContextHolder.context.getString(R.string.biaoqing);
            case 14: //位置
                return AppContextHolder.context.getString(R.string.weizhixinxi);
            case 6: //图片
                return AppContextHolder.context.getString(R.string.fenxiangtupian);
            case 5: //视频
                return AppContextHolder.context.getString(R.string.fenxiangshipen);
            case 4: //语音消息
                return AppContextHolder.context.getString(R.string.yuyinxiaoxi);
            case 13: //新朋友
                // Precondition: content must be a JSON object holding a string applymsg field.
                JsonObject jsonObject = new Gson().fromJson(content, JsonObject.class);
                return jsonObject.get("applymsg").getAsString();
            case 9: //名片
                return AppContextHolder.context.getString(R.string.fenxiangmingpian);
            case 17: //聊天记录
                return AppContextHolder.context.getString(R.string.xiaoxijilu);
            case 3: //文件
                return AppContextHolder.context.getString(R.string.fenxiangyigewenjian);
            default:
                // Here null content gives "", content without the reply prefix comes back
                // unchanged, a reply-wrapped message gives only the body after the header, and a
                // broken header gives "".
                return ReplyQuoteUtil.extractText(content);
        }
    }
}
