// Stand-in for the extension SDK type com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin; the maker's SDK is not served by any registry.
package com.alibaba.dingtalk.dingtalkframework.api.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RegisterPlugin {
}
