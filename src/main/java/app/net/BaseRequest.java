package app.net;

/**
 * A request: the converter of its value, its id and the names of its parameters.
 */
public abstract class BaseRequest<T> {
    public final ValueConverter<T, ?> converter;
    public final String reqId;
    public final String[] paramNames;

    public BaseRequest(ValueConverter<T, ?> converter, String reqId, String[] paramNames) {
        this.converter = converter;
        this.reqId = reqId;
        this.paramNames = paramNames;
    }
}
