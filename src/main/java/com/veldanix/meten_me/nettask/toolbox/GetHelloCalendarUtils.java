/*
 * Declares an empty class with no fields or methods.
 */
package com.veldanix.meten_me.nettask.toolbox;

public class GetHelloCalendarUtils {

}
