package com.baidu.mapsdkplatform.comapi.map;

/**
 * Stand-in for the Baidu map SDK's map engine that app.net.MapControls drives: it keeps the
 * traffic and building layer flags it is given (the stand-in map draws neither).
 */
public class a {
    public boolean traffic;
    public boolean buildings;

    public void W(boolean enabled) {
        traffic = enabled;
    }

    public void V(boolean enabled) {
        buildings = enabled;
    }
}
