/*
 * Plain holder that pairs a string key with a value of any type.
 */
package app.net;

public class KeyedValue<T> {
    public T value;
    public String key;

    public String getKey() {
        return key;
    }

    public T getData() {
        return value;
    }
}
