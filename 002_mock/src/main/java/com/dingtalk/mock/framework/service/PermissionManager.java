/*
 * Process-wide singleton that maps permission request ids to the callbacks waiting on them;
 * MockPermissionService caches a callback here when it starts a system permission request.
 */
package com.dingtalk.mock.framework.service;

import com.alibaba.android.dingtalk.extension.service.PermissionService;

import java.util.HashMap;

public class PermissionManager {
    private PermissionManager() {
    }

    private static PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    /**
     * One callback per id: caching again under the same id replaces the earlier one, and
     * getCallback returns null for an id never cached.
     */
    HashMap<Integer, PermissionService.PermissionCallback> callbackHashMap = new HashMap<>();

    public void cache(PermissionService.PermissionCallback callback, int requestId) {
        callbackHashMap.put(requestId, callback);
    }

    public PermissionService.PermissionCallback getCallback(int requestId) {
        return callbackHashMap.get(requestId);
    }
}
