// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.service.OpenService; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.service;

public interface OpenService extends IService {
    void init();
}
