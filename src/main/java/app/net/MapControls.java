/*
 * Holds a map implementation object and forwards each boolean setter to one of its methods: the
 * traffic flag to W and the building flag to V.
 */
package app.net;

public final class MapControls {
    public com.baidu.mapsdkplatform.comapi.map.a mapImpl;

    public MapControls(com.baidu.mapsdkplatform.comapi.map.a mapImpl) {
        this.mapImpl = mapImpl;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.mapImpl.W(enabled);
    }

    public void setBuildingEnabled(boolean enabled) {
        this.mapImpl.V(enabled);
    }
}
