// Stand-in for the extension SDK type com.alibaba.dingtalk.dingtalkframework.api.promise.PromiseManager; the maker's SDK is not served by any registry.
package com.alibaba.dingtalk.dingtalkframework.api.promise;

public interface PromiseManager {
}
