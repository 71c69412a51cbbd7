/*
 * Single-method callback interface whose onDisplay takes no arguments.
 */
package app.net;

public interface Displayable {
    void onDisplay();
}
