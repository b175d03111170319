/*
 * Reports whether a package has FLAG_SYSTEM set. Any exception, such as a null applicationInfo,
 * yields false.
 */
package com.draralor.contenedor.utils.android;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public class SystemUtils {
	public static boolean isSystemPackage(PackageInfo pkgInfo) {
		boolean b = false;
		try {
			b = ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
		} catch ( Exception e) { }
		return b;
    }
}
