package app.net;

import com.lzy.okgo.OkGo;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;

/**
 * Sends a request as GET and hands the whole BaseResp to the callback, ok or not.
 */
public class HttpRequester {

    public static <T> void request(Object tag, BaseReq<T> req, BaseRespCallback<BaseResp<T>> callback) {
        OkGo.<BaseResp<T>>get(req.url())
                .tag(tag)
                .params(req.getParams())
                .converter(new ResponseParser<BaseResp<T>>(req.getResponseType()))
                .execute(callback);
    }
}
