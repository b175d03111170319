/* STAND-IN: Adobe Mobile log levels (see MobileCore). */
package com.adobe.marketing.mobile;

public enum LoggingMode {
    ERROR, WARNING, DEBUG, VERBOSE
}
