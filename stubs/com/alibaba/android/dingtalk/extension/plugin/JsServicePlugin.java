// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.plugin.JsServicePlugin; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.plugin;

import com.alibaba.android.dingtalk.extension.js.JsModule;
import com.alibaba.android.dingtalk.extension.js.JsSubject;
import java.util.List;

public interface JsServicePlugin extends OpenPlugin {
    String getBundleId();

    String getAppId();

    void initJsModules();

    void initJsSubjects();

    List<String> getSupportApiList();

    List<String> getSupportSubjectList();

    boolean isSupportJsApi(String api);

    JsModule getJsModule(String api);

    JsModule getJsModuleForActivityResult(int requestCode);

    JsSubject getJsSubject(String subjectId);

    void setOnStartActivityListener(OnStartActivityListener listener);

    interface OnStartActivityListener {
    }
}
