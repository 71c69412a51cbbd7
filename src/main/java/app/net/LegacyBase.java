/*
 * Empty subclass of BaseApiPresenter that adds nothing to its parent.
 */
package app.net;

public class LegacyBase extends BaseApiPresenter {
}
