/*
 * Extends BaseRequest with two integers fixed at construction; the converter, request id and names
 * go to the superclass unchanged.
 */
package app.net;

public abstract class ParamBase<T> extends BaseRequest<T> {

    public final int paramA;
    public final int paramB;

    public ParamBase(ValueConverter<T, ?> converter, String reqId, String[] paramNames, int paramA, int paramB) {
        super(converter, reqId, paramNames);
        this.paramA = paramA;
        this.paramB = paramB;
    }
}
