/*
 * Robolectric shadow for ARouter's ClassUtils. getFileNameByPackageName collects the class names
 * directly in a package. It asks the class loader for every resource at the package path, lists
 * directories for file URLs and walks the entries for jar URLs.
 */
package com.garvoza.client.base.testing;

import android.content.Context;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Replaces ARouter's dex scan with a class-path scan (JVM has no dex files). */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> out = new HashSet<>();
        // A package a.b becomes the resource path a/b. Every class-path root that contains it
        // returns one URL.
        String path = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            // Directory case: only names ending in .class are kept, and each one is prefixed with
            // the package name.
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.toURI()).listFiles();
                if (files != null) for (File f : files)
                    if (f.getName().endsWith(".class")) out.add(packageName + "." + f.getName().replace(".class", ""));
            } else if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        // Jar case: an entry must sit directly under the path, with no further '/'
                        // after it. For the path a/b, a/b/C.class is kept but a/b/c/D.class is
                        // skipped. The 6 characters cut off are ".class", and the slashes become
                        // dots.
                        if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0)
                            out.add(n.substring(0, n.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return out;
    }
}
