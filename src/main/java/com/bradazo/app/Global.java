/*
 * Holds one shared static PhotoSelectActivity reference, null until something assigns it.
 */
package com.bradazo.app;

class Global {
    /** PhotoSelectActivity的实例 */
    public static PhotoSelectActivity mPhotoSelectActivity = null;
}
