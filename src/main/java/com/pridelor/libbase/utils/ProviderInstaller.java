/*
 * Splits the app's content providers so only allowed ones install at startup and the rest can
 * install later. hookActivityThread reflects into the current ActivityThread and its
 * bound-application data. It moves providers named in allowedProviderNames into a new list that
 * replaces the framework's list, and keeps the rest in providers. installProviders later passes
 * that remainder to the hidden installContentProviders method. So addAllowedProviders must run
 * before the hook, and the hook before installProviders.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.pm.ProviderInfo;

import com.pridelor.libbase.exception.InstallComponentException;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProviderInstaller {
    public static List<String> allowedProviderNames = new ArrayList<>();
    public static Object activityThread;
    public static Object providers;
    public static Method installProvidersMethod;


    public static void hookProviderList(Class clz) throws Exception {
        Field mBoundApplicationField = clz.getDeclaredField("mBoundApplication");
        mBoundApplicationField.setAccessible(true);
        Object mBoundApplication = mBoundApplicationField.get(activityThread);

        // 反射获取到mBoundApplication的依赖属性
        Field providersField = mBoundApplication.getClass().getDeclaredField("providers");
        providersField.setAccessible(true);
        providers = providersField.get(mBoundApplication);

        List resultList = new ArrayList();
        try {
            List providerList = (List) providers;
            if (providerList != null) {
                for (Iterator it = providerList.iterator(); it.hasNext(); ) {
                    ProviderInfo providerInfo = (ProviderInfo) it.next();
                    if (providerInfo != null) {
                        boolean isAllowed = allowedProviderNames.contains(providerInfo.name);
                        if (isAllowed) {
                            resultList.add(providerInfo);
                            // Removing through the iterator changes the framework's original list
                            // in place. The providers field still references that list, which is
                            // left holding only the non-allowed entries.
                            it.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportHelper.reportCaughtException(new InstallComponentException(e));
        }
        // The field is replaced even after a caught exception, so a failure part-way keeps
        // whatever was moved so far. A null list becomes an empty one.
        providersField.set(mBoundApplication, resultList);
        installProvidersMethod = clz.getDeclaredMethod("installContentProviders", Context.class, List.class);
        installProvidersMethod.setAccessible(true);
    }


    public static void hookActivityThread() throws Exception {
        Class clz = Class.forName("android.app.ActivityThread");
        Method currentActivityThreadMethod = clz.getDeclaredMethod("currentActivityThread");
        currentActivityThreadMethod.setAccessible(true);
        activityThread = currentActivityThreadMethod.invoke(null);

        hookProviderList(clz);
    }


    public static void installProviders(Context context) {
        try {
            // If called before the hook, installProvidersMethod is null, and the resulting
            // NullPointerException is caught and reported like any other failure.
            installProvidersMethod.invoke(activityThread, context, providers);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportHelper.reportCaughtException(new InstallComponentException(e));
        }
    }

    public static void addAllowedProviders(List<String> listPrivacy) {
        if (listPrivacy != null) {
            allowedProviderNames.addAll(listPrivacy);
        }
    }

}
