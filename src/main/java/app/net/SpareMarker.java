package app.net;

/**
 * Final and without members, so it holds no data.
 */
public final class SpareMarker {
}
