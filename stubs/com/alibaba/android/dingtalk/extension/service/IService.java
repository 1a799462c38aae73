// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.service.IService; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.service;

public interface IService {
}
