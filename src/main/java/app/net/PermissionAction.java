/*
 * A callback that takes a list of permission names, either granted or missing.
 */
package app.net;

import java.util.List;

public interface PermissionAction {
    void onAction(List<String> permissions);
}
