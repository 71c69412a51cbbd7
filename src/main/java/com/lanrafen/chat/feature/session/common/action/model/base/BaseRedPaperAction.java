package com.lanrafen.chat.feature.session.common.action.model.base;

/**
 * An action that opens the red packet screen.
 */
public abstract class BaseRedPaperAction extends BaseAction {
    public BaseRedPaperAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }
}
