/**
 * Written by hand in the form of the build-generated file, since this build does not generate it.
 */
package ru.elvaNex.filemanager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.elvanex.filemanager";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "1.29";
}
