/*
 * Outcome of handling an install package; SUCCESS is its sole constant.
 */
package com.nortanex.appupdate.entity;

/**
 * 安装包处理结果
 */
public enum InstallApkResult {
    SUCCESS
}
