/*
 * Exposes one constant int menu resource ID through a static-only holder class.
 */
package com.yalantis.ucrop;

public final class R$menu {
    public static final int ucrop_menu_activity = 0x7f0e0007;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$menu() {
    }
}
