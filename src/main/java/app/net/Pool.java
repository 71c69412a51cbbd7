package app.net;

/**
 * Objects kept by size: get one of a size, put one back, pop the last one, and the size of one.
 */
public interface Pool<T> {
    T get(int size);

    void put(T value);

    T pop();

    int getSize(T value);
}
