/*
 * Maps each device type to a byte code from 1 to 4, and from() turns a code back into its
 * constant.
 */
package com.nortanex.imclient.model;

/**
 * 设备类型
 */
public enum DeviceType {
    PC((byte) 1),
    ANDROID((byte) 2),
    IOS((byte) 3),
    H5((byte) 4);

    /**
     * The field is mutable through setValue, and from() reads it, so any change alters the lookup.
     */
    Byte value;

    DeviceType(Byte value) {
        this.value = value;
    }

    public static DeviceType[] allTypes() {
        return new DeviceType[]{
                PC,
                ANDROID,
                IOS,
                H5
        };
    }

    public static DeviceType from(Byte value) {
        DeviceType deviceType = null;
        for (DeviceType e : DeviceType.values()) {
            // Calls equals on the stored code, so a null or unknown argument returns null. For
            // example, from((byte) 3) yields IOS.
            if (e.value.equals(value)) {
                deviceType = e;
                break;
            }
        }
        return deviceType;
    }

    public Byte getValue() {
        return value;
    }

    public void setValue(Byte value) {
        this.value = value;
    }

}
