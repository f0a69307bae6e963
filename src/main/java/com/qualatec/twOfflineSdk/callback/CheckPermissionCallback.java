/*
 * Carries no result, so the caller learns nothing about which permissions were granted.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 权限检查结束回调
 */
public interface CheckPermissionCallback {
	void checkFinished();
}
