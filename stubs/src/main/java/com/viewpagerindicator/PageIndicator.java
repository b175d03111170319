package com.viewpagerindicator;

/** STAND-IN for ViewPagerIndicator's PageIndicator (published only as an apklib): the app names the type only. */
public interface PageIndicator {
}
