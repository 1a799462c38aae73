/*
 * The plugin list starts empty, so a plain run registers no plugins. Tests assign the array in
 * @BeforeClass, before the application is created.
 */
package com.dingtalk.mock;

/**
 * 插件列表：把要调试的插件类（LifecyclePlugin、HomeLifecyclePlugin、JsServicePlugin、
 * LoginAuthPlugin、BundleApplication 等）加到这里，例如 { MyPlugin.class }。
 * MockApplication 启动时由 ClassManager.initClasses() 按顺序注册。
 */
public class ExtensionConfig {
    public static Class[] plugins = {};
}
