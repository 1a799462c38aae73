// Stand-in for the extension SDK type com.alibaba.dingtalk.dingtalkframework.api.slot.SlotManager; the maker's SDK is not served by any registry.
package com.alibaba.dingtalk.dingtalkframework.api.slot;

public interface SlotManager {
}
