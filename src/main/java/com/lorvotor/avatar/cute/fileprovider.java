/*
 * Subclasses the support FileProvider unchanged, under its own class name.
 */
package com.lorvotor.avatar.cute;

import android.support.v4.content.FileProvider;

public class fileprovider extends FileProvider {
}
