/*
 * Forwards SDK calls to static methods of a class that is looked up by name at runtime, so the app
 * builds and runs whether or not that class is bundled. Each wrapper loads the class, finds a
 * static method by exact parameter types and invokes it with a null receiver. A missing class is
 * logged at debug level and the call becomes a no-op. Other failures are logged: the init methods
 * unwrap the cause at error level, while show and click log only the message at debug level.
 */
package com.gallavik.sdk.HuiFeng;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.gallavik.utils.LogUtils;

import java.lang.reflect.Method;

public class HuiFengUtils {
    private static String TAG = "HFU";
    /**
     * Resolved again on every call and never cached. If it is absent from the classpath, every
     * wrapper only logs.
     */
    private static String className = "com.gallavik.demo.huifeng";


    public static void initInBaseApp(Application application, String appid, String appkey, String qudao, boolean isOpen) {
        try {
            Class clazz = Class.forName(className);
            // Parameter types must match the target's declaration exactly, including primitive
            // boolean.class rather than Boolean.class. A mismatch throws NoSuchMethodException,
            // which falls into the generic catch.
            Method method = clazz.getMethod("initInBaseApp", new Class[]{Application.class,String.class,String.class,String.class,boolean.class});
            // The receiver is null because the target must be static. An instance method would
            // fail here with an exception, which the generic catch logs.
            method.invoke(null, application, appid, appkey, qudao, isOpen);
            LogUtils.d(TAG+"initInBaseApp调用成功");
        } catch (ClassNotFoundException e) {
            LogUtils.d(TAG+"类未找到:" + e.getMessage());
        } catch (Exception e) {
            // Reflection wraps the target's own exception in InvocationTargetException, so
            // getCause shows the real error when there is one.
            LogUtils.e(TAG+"initInBaseApp方法调用失败：" + (e.getCause() != null ? e.getCause() : e));
        }
    }

    public static void initInApp(Application application) {
        try {
            Class clazz = Class.forName(className);
            Method method = clazz.getMethod("initInApp", new Class[]{Application.class});
            method.invoke(null, application);
            LogUtils.d(TAG+"initInApp调用成功");
        } catch (ClassNotFoundException e) {
            LogUtils.d(TAG+"类未找到:" + e.getMessage());
        } catch (Exception e) {
            LogUtils.e(TAG+"initInApp方法调用失败：" + (e.getCause() != null ? e.getCause() : e));
        }
    }

    public static void init(Context context) {
        try {
            Class clazz = Class.forName(className);
            Method method = clazz.getMethod("init", new Class[]{Context.class});
            method.invoke(null, context);
            LogUtils.d(TAG+"init调用成功");
        } catch (ClassNotFoundException e) {
            LogUtils.d(TAG+"类未找到:" + e.getMessage());
        } catch (Exception e) {
            LogUtils.e(TAG+"init方法调用失败：" + (e.getCause() != null ? e.getCause() : e));
        }
    }

    public static void show(ViewGroup viewGroup,String level,String style,Double range) {
        try {
            Class clazz = Class.forName(className);
            // The last parameter is declared as boxed Double.class, so the target must declare
            // Double and not double.
            Method method = clazz.getMethod("show", new Class[]{ViewGroup.class,String.class,String.class,Double.class});
            method.invoke(null, viewGroup,level,style,range);
            LogUtils.d(TAG+"show调用成功");
        } catch (ClassNotFoundException e) {
            LogUtils.d(TAG+"类未找到:" + e.getMessage());
        } catch (Exception e) {
            // Unlike the init wrappers, this logs only getMessage at debug level and does not
            // unwrap the cause.
            LogUtils.d(TAG+"show方法调用失败：" + e.getMessage());
        }
    }


    public static void click(String userId,String userName){
        try {
            Class clazz = Class.forName(className);
            Method method = clazz.getMethod("click", new Class[]{String.class,String.class});
            method.invoke(null, userId,userName);
            LogUtils.d(TAG+"click调用成功");
        } catch (ClassNotFoundException e) {
            LogUtils.d(TAG+"类未找到:" + e.getMessage());
        } catch (Exception e) {
            LogUtils.d(TAG+"click方法调用失败：" + e.getMessage());
        }
    }
}
