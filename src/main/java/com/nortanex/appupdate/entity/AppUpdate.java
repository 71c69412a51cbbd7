/*
 * Holds the settings of one app update in final fields that can be set only through the nested
 * Builder. The constructor copies each builder field once, so a built AppUpdate never changes even
 * if the builder is reused.
 */
package com.nortanex.appupdate.entity;

/**
 * 一次更新：安装包地址、弹窗布局、是否强制、标题和内容
 */
public class AppUpdate {
    public final String url;
    public final int updateResourceId;
    public final boolean forceUpdate;
    public final String updateTitle;
    public final String updateInfo;

    private AppUpdate(Builder builder) {
        url = builder.url;
        updateResourceId = builder.updateResourceId;
        forceUpdate = builder.forceUpdate;
        updateTitle = builder.updateTitle;
        updateInfo = builder.updateInfo;
    }

    /**
     * Only url is required. Fields left unset keep Java defaults: updateResourceId is 0,
     * forceUpdate is false, and title and info are null.
     */
    public static class Builder {
        private final String url;
        private int updateResourceId;
        private boolean forceUpdate;
        private String updateTitle;
        private String updateInfo;

        public Builder(String url) {
            this.url = url;
        }

        public Builder updateResourceId(int updateResourceId) {
            this.updateResourceId = updateResourceId;
            return this;
        }

        public Builder forceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder updateTitle(String updateTitle) {
            this.updateTitle = updateTitle;
            return this;
        }

        public Builder updateInfo(String updateInfo) {
            this.updateInfo = updateInfo;
            return this;
        }

        /**
         * Each call makes a new, separate instance from the builder's current values.
         */
        public AppUpdate build() {
            return new AppUpdate(this);
        }
    }
}
