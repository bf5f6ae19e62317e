package com.ixvovo.mmrmedm;

import com.ixvovo.mmrmbase.BaseActivity;

/** The e-catalogue list screen; the app's screen (CustomEdmActivity) fills in the loading. */
public abstract class EdmListActivity extends BaseActivity {
}
