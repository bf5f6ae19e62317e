/*
 * Holds six integer identifiers for a copy action and for per-module image and string resources;
 * the values are fixed literals and are not contiguous.
 */
package com.ixvovo.mmrmcms;

@SuppressWarnings("ALL")
public final class ModuleIdResources {
  public static final int debugtool_http_transaction_copy_action = 0x7f030000;
  public static final int mmrmbase_image_resource = 0x7f030007;
  public static final int mmrmbase_string_resource = 0x7f030008;
  public static final int mmrmcms_image_resource = 0x7f03000b;
  public static final int mmrmcms_string_resource = 0x7f03000c;
  public static final int mmrmnetwork_string_resource = 0x7f03001d;
}
