// Stand-in for UMeng's SHARE_MEDIA (not served here): the platform a share is for. The stand-in
// shares through Android's share sheet whatever the platform; it is only handed back to the listener.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
