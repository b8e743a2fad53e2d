/*
 * Declares an empty activity that inherits all its behaviour from WXCallbackActivity.
 */
package com.rendalio.client.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public final class WXEntryActivity extends WXCallbackActivity
{
}
