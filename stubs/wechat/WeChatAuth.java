// Stand-in for WeChat sign-in (WeChat's OpenSDK authorization, a service that can't be had here): asks the user
// to allow the app to sign in with WeChat and hands back an authorization code, which the app's server exchanges
// for the WeChat user (IUserService.getAccessToken, wechat/oauth). Refusing hands back nothing.
package wechat;

import android.app.AlertDialog;
import android.content.Context;

import java.util.UUID;

public final class WeChatAuth {

    public interface Callback {
        void onCode(String code);
    }

    private WeChatAuth() {
    }

    public static void authorize(Context context, Callback callback) {
        new AlertDialog.Builder(context)
                .setTitle("微信登录")
                .setMessage("申请获得你的公开信息（昵称、头像）")
                .setNegativeButton("拒绝", null)
                .setPositiveButton("允许", (dialog, which) -> callback.onCode(UUID.randomUUID().toString().replace("-", "")))
                .show();
    }
}
