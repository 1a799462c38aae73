// Stand-in for the extension SDK type com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander; the maker's SDK is not served by any registry.
package com.alibaba.dingtalk.dingtalkframework.api.condition;

public interface ConditionFunctionCommander {
}
