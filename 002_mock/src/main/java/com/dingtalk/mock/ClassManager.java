/*
 * Keeps an ordered registry of plugin classes, filled from ExtensionConfig.plugins by initClasses
 * or one at a time by appendClass, and builds objects from it on request by type. getPlugins
 * returns a new instance of every registered concrete class that fits the requested type, and
 * getDefaultPlugin returns only the first. Nothing is cached, so each lookup constructs new
 * objects. Lookups made before any class is registered return an empty list or null.
 */
package com.dingtalk.mock;

import java.util.ArrayList;
import java.util.List;

public class ClassManager {
    /**
     * Calling this twice appends every class again, after which getPlugins returns two instances
     * of each.
     */
    public void initClasses() {
        for (Class clazz : ExtensionConfig.plugins) {
            appendClass(clazz);
        }
    }

    /**
     * Created eagerly when the class loads.
     */
    private static ClassManager instance = new ClassManager();

    public static ClassManager getInstance() {
        return instance;
    }

    /**
     * Registration order decides which class getDefaultPlugin picks, and duplicates are kept.
     */
    private List<Class> classList = new ArrayList<>();

    /**
     * Returns the live list itself, so changes made by callers alter the registry.
     */
    public List<Class> getClassList() {
        return classList;
    }

    public void appendClass(Class clazz) {
        classList.add(clazz);

    }


    /**
     * Results follow registration order. A class that cannot be constructed, such as an abstract
     * one or one with no accessible no-arg constructor, has its stack trace printed and is left
     * out.
     */
    public <T> List<T> getPlugins(Class<T> clazz) {
        List<T> instances = new ArrayList<>();

        for (Class item : classList) {
            try {
                // Interfaces cannot be instantiated, so they are passed over.
                if (item.isInterface()) {
                    continue;
                }
                if (clazz.isAssignableFrom(item)) {
                    Object obj = item.newInstance();
                    // The isInstance test guards the unchecked cast below.
                    if (clazz.isInstance(obj)) {
                        instances.add((T) obj);
                    }
                }

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return instances;
    }

    /**
     * Example: if A and then B are registered and both implement S, getDefaultPlugin(S.class)
     * returns a new A. It returns null when nothing matches or every match fails to construct.
     */
    public <T> T getDefaultPlugin(Class<T> clazz) {
        for (Class item : classList) {
            try {
                if (item.isInterface()) {
                    continue;
                }
                if (clazz.isAssignableFrom(item)) {
                    Object obj = item.newInstance();
                    if (clazz.isInstance(obj)) {
                        return (T) obj;
                    }

                }

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
