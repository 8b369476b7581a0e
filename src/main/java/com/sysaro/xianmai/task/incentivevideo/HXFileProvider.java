/*
 * Empty subclass of the AndroidX FileProvider; it adds no behavior.
 */
package com.sysaro.xianmai.task.incentivevideo;

import androidx.core.content.FileProvider;

public class HXFileProvider  extends FileProvider {
}
