package app.net;

/**
 * The binding variable ids (the data-binding build's BR): 0 stands for every property.
 */
public class DataBindingVariables {
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int fragment = 2;
}
