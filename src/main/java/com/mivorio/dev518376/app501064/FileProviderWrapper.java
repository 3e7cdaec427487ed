/*
 * Subclasses FileProvider without changes, giving it a separate class name.
 */
package com.mivorio.dev518376.app501064;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider
{
}
