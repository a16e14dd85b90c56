/*
 * Empty subclass of TabActivity that adds no behaviour.
 */
package com.ixvafen.pengke.base;

import android.app.TabActivity;

public class BaseTabActivity extends TabActivity {
}
