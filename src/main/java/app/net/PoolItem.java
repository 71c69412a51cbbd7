package app.net;

/**
 * An item ObjectPool2 keeps for reuse.
 */
public interface PoolItem {
}
