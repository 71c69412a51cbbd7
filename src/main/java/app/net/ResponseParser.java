/*
 * Turns an OkHttp response into a T, choosing how to decode it from either a Class or a Type given
 * at construction. convertResponse prefers clazz. Otherwise it uses type, falling back to the
 * first type argument of the generic superclass, and dispatches parameterized types to
 * parseParameterized, plain classes to parseClass and any other Type to parseType. String,
 * JSONObject and JSONArray are read whole from the body; everything else is streamed through
 * GsonUtils.fromJson.
 */
package app.net;

import com.google.gson.stream.JsonReader;
import com.nortanex.httpclient.model.BaseResp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser<T> implements ResponseConverter<T> {

    /**
     * Can be filled lazily from the generic superclass on the first conversion and is then reused
     * by later calls.
     */
    public Type type;
    public Class<T> clazz;

    public ResponseParser(Type type) {
        this.type = type;
    }

    public ResponseParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (clazz != null) {
            return parseClass(response, clazz);
        } else {
            // The fallback needs getClass() to be a subclass that declares a concrete type
            // argument; on ResponseParser itself the superclass is Object, and the cast throws
            // ClassCastException.
            if (type == null) {
                // 获取泛型 class 的 type
                type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            }
            // For example, BaseResp<User> goes to parseParameterized, User.class goes to
            // parseClass, and a generic array type goes to parseType.
            if (type instanceof ParameterizedType) {
                return parseParameterized(response, (ParameterizedType) type);
            } else if (type instanceof Class) {
                return parseClass(response, (Class<T>) type);
            } else {
                return parseType(response, type);
            }
        }
    }

    /**
     * 解析对象为 javaBean
     */
    public final T parseClass(Response response, Class<T> type) throws Exception {
        // A null type or a missing body yields null instead of an exception.
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        // body.string() reads the whole body into memory and consumes it, so the String and JSON
        // paths need no explicit close.
        if (type == String.class) {
            return (T) body.string();
        } else if (type == JSONObject.class) {
            return (T) new JSONObject(body.string());
        } else if (type == JSONArray.class) {
            return (T) new JSONArray(body.string());
        } else {
            // Every other class is streamed through Gson, and the response is closed afterwards,
            // even when the body fails to parse.
            JsonReader jsonReader = new JsonReader(body.charStream());
            try {
                return GsonUtils.fromJson(jsonReader, type);
            } finally {
                response.close();
            }
        }
    }

    /**
     * 解析对象为 BaseResp<？>
     */
    public final T parseParameterized(Response response, ParameterizedType type) {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;

        JsonReader jsonReader = new JsonReader(body.charStream());
        // Compared by identity with BaseResp.class, so every type argument, including Void, takes
        // the BaseResp branch.
        Type rawType = type.getRawType(); // 获取原始类型
        // Only the first type argument is inspected. Every path below deserializes against the
        // full parameterized type, and the response is closed even when the body fails to parse.
        Type typeArgument = type.getActualTypeArguments()[0]; // 获取第一个泛型参数
        try {
            if (rawType == BaseResp.class) {
                if (typeArgument == Void.class) {
                    BaseResp baseResp = GsonUtils.fromJson(jsonReader, type);
                    return (T) baseResp;
                }
                BaseResp baseResp = GsonUtils.fromJson(jsonReader, type);
                return (T) baseResp;
            }
            return GsonUtils.fromJson(jsonReader, type);
        } finally {
            response.close();
        }
    }

    /**
     * 反序列化基本类型、集合、map等类型
     */
    public final T parseType(Response response, Type type) {
        // Reached only for Types that are neither a Class nor a ParameterizedType, such as a
        // generic array type like List<String>[].
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T data = GsonUtils.fromJson(jsonReader, type);
        // The response is closed after a successful parse, so the body can no longer be read
        // afterwards.
        response.close();
        return data;
    }

}
