/*
 * Static helpers for actions on group posts: liking, commenting, deleting comments, saving or
 * sharing a post's images, and opening detail or like-list screens. Network calls go through the
 * shared IGroupService with APIManager.startRequest, and file work goes through DownloadManage.
 * After a successful like, or a submit in the three-argument comment dialog, a MsgGroup with
 * action 1 carrying the updated GroupItem is posted on EventBus, which lists such as
 * GroupListFragment use to redraw that post. Callers learn outcomes through GroupListener and
 * deleteCommentListener, and either may be null.
 */
package com.valvitor.dolphins.module.newGroup.manage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.valvitor.dolphins.module.newGroup.activity.GanhuoDetailActivity;
import com.valvitor.dolphins.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.dolphins.module.newGroup.activity.LikeActivity;
import com.valvitor.dolphins.module.newGroup.api.IGroupService;
import com.valvitor.dolphins.module.newGroup.dialog.GroupCommentDialog;
import com.valvitor.dolphins.module.newGroup.model.GroupItem;
import com.valvitor.dolphins.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.dolphins.module.newGroup.model.body.CommentGroupBody;
import com.valvitor.dolphins.module.newGroup.msg.MsgGroup;
import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.Keyword;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.valvitor.dolphins.shared.component.dialog.WJDialog;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.manager.ShareManager;
import com.valvitor.dolphins.shared.util.PermissionsUtils;
import com.valvitor.dolphins.shared.util.ToastUtil;
import com.valvitor.dolphins.shared.util.UiUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GroupManage {
    private static String sPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
    /**
     * Shared by every helper here and created once when the class loads.
     */
    private static IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);

    public static void like(Context context, GroupItem item, SwipeRefreshLayout refreshLayout) {
        // 1. 判断登录状态
        if (!UiUtils.checkUserLogin(context) || refreshLayout.isRefreshing()) {
            return;
        }

        // The item's current like state picks the endpoint: a liked post is unliked, any other
        // post is liked.
        final String url;
        // 2. 发送点赞或取消点赞网络请求
        if (item.isLike()) {
            url = "posts/cancelPraise";
        } else {
            url = "posts/addPraise";
        }

        Observable<RequestResult<JSONObject>> likeClick = mService.likeClick(url, item.postId, item.memberId);
        // The response is delayed by 888 ms before it reaches the listener, which is given
        // refreshLayout.
        APIManager.startRequest(likeClick.delay(888, TimeUnit.MILLISECONDS), new BaseRequestListener<JSONObject>(refreshLayout) {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                // The local like state flips only after the server succeeds, and the event then
                // lets every subscribed list replace its copy of this post.
                item.likeChange();
                EventBus.getDefault().post(new MsgGroup(1, item));
            }
        });
    }

    /**
     * Generic result callback for commomGroup; callers may pass null to skip it.
     */
    public interface GroupListener<T> {
        void onSucceed(T t);

        void onError(String error);
    }

    /**
     * Sends only the comment; commomGroup chains this with a refetch of the post.
     */
    public static Observable<RequestResult<GroupItem.CommentBeansEntity>> getCommentGroupObservable(CommentGroupBody body) {
        return mService.commentGroup(body);
    }

    public static Observable<RequestResult<GroupItem>> getGroupDetail(String postId, String memberId) {
        return mService.getGroupDetail(postId, memberId);
    }

    public static Observable<RequestResult<List<Keyword>>> getHotKeyWords() {
        return mService.getHotKeyWords();
    }


    public static void saveGroupFile(Activity activity, GroupItem item) {
        // A post without images returns here with no feedback.
        if (item.exts.iocUrl.size() == 0) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(activity);
        // The download starts only if both storage permissions are granted; on refusal the user is
        // sent to the permission settings with an error toast.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        downloadFile(activity, item.exts.iocUrl);
                    } else {
                        PermissionsUtils.goPermissionsSetting(activity);
                        ToastUtil.error("请授予应用读写本地储存权限");
                    }
                });
    }


    /**
     * 下载文件
     */
    @SuppressLint("CheckResult")
    public static void downloadFile(Activity activity, List<String> list) {
        DownloadManage.downloadFiles(activity, list, new DownloadManage.DownloadListener() {
            @Override
            public void onSucceed(List<File> list) {
                ToastUtil.success("下载成功");
                // 刷新相册
                for (File file : list) {
                    // Each saved file is announced to the media scanner so it shows up in the
                    // gallery.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    activity.sendBroadcast(intent);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.error(error);
            }
        });
    }


    /**
     * 分享种草
     */
    public static void shareGroup(Activity activity, GroupItem mItem) {
        // With an empty iocUrl, downloadFiles returns without a callback, so nothing is shared.
        DownloadManage.downloadFiles(activity, mItem.exts.iocUrl, new DownloadManage.DownloadListener() {
            @Override
            public void onSucceed(List<File> files) {
                // One image goes to the share-image dialog and several go to a multi-image share
                // intent, both with the post text.
                if (files.size() == 1) {
                    ShareManager.showShareImageDialog(activity, files.get(0), mItem.content);
                } else {
                    ShareManager.shareCircleImgsByIntent(activity, files, mItem.content);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.error(error);
            }
        });
    }

    public static void goLike(Activity activity, String postId) {
        Intent intent = new Intent(activity, LikeActivity.class);
        intent.putExtra("postId", postId);
        activity.startActivity(intent);
    }

    public static void goDetail(Activity activity, SearchCategoryDetails item) {
        Intent intent;
        // Types 0 to 2 open GroupDetailActivity and types 3 and 4 open GanhuoDetailActivity with
        // the same extras; any other type opens nothing.
        switch (item.type) {

            case 0:
            case 1:
            case 2:
                intent = new Intent(activity, GroupDetailActivity.class);
                intent.putExtra("postId", item.postId);
                intent.putExtra("memberId", item.memberId);
                intent.putExtra("type", item.type);
                activity.startActivity(intent);
                break;

            case 3:
            case 4:
                intent = new Intent(activity, GanhuoDetailActivity.class);
                intent.putExtra("postId", item.postId);
                intent.putExtra("memberId", item.memberId);
                intent.putExtra("type", item.type);
                activity.startActivity(intent);
                break;
        }
    }


    /**
     * The caller supplies the submit handling; the listener is attached right after show.
     */
    public static void showCommomGroupDialog(Context context, GroupItem groupItem, GroupItem.CommentBeansEntity commentBeans, GroupCommentDialog.OnSubmitListener onSubmitListener) {
        GroupCommentDialog dialog = new GroupCommentDialog(context);
        dialog.show(groupItem, commentBeans);
        dialog.setOnSubmitListener(onSubmitListener);
    }

    public static void showCommomGroupDialog(Context context, GroupItem groupItem, GroupItem.CommentBeansEntity commentBeans) {
        GroupCommentDialog dialog = new GroupCommentDialog(context);
        dialog.show(groupItem, commentBeans);
        // Default submit handling: posts the returned item as action 1 so lists showing that post
        // update.
        dialog.setOnSubmitListener(new GroupCommentDialog.OnSubmitListener() {
            @Override
            public void submit(GroupItem item) {
                EventBus.getDefault().post(new MsgGroup(1, item));
            }
        });
    }

    public static void commomGroup(Context context, GroupItem mItem, GroupItem.CommentBeansEntity commentBeans, String content, GroupListener<GroupItem> groupListener) {
        // Posts the comment, then switches the stream to a fresh fetch of the post, so the
        // listener receives the full updated GroupItem rather than just the new comment.
        Observable<RequestResult<GroupItem>> commentBeansEntityObservable = getCommentGroupObservable(new CommentGroupBody(mItem, commentBeans, content)).flatMap(new Function<RequestResult<GroupItem.CommentBeansEntity>, ObservableSource<RequestResult<GroupItem>>>() {
            @Override
            public ObservableSource<RequestResult<GroupItem>> apply(RequestResult<GroupItem.CommentBeansEntity> result) throws Exception {
                // A failed comment result becomes an exception, so the detail fetch is skipped and
                // the chain ends in onError carrying the server message.
                if (result.isFail()) {
                    throw new RuntimeException(result.message);
                }
                return getGroupDetail(mItem.postId, mItem.memberId);
            }
        });

        APIManager.startRequest(commentBeansEntityObservable, new BaseRequestListener<GroupItem>() {

            @Override
            public void onSuccess(GroupItem result) {
                super.onSuccess(result);
                ToastUtil.success("发表评论成功");
                if (groupListener != null) {
                    groupListener.onSucceed(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (groupListener != null) {
                    // For a rejected comment this is the message thrown in the flatMap above.
                    groupListener.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * Result callback for deleteComment; may be null.
     */
    public interface deleteCommentListener {
        public void onSucceed();

        public void onError(String error);
    }

    public static void deleteComment(Activity activity, String commentId, String memberId, deleteCommentListener deleteCommentListener) {
        WJDialog wjDialog = new WJDialog(activity);
        // Nothing is sent until the confirm button fires the listener below.
        wjDialog.show();
        wjDialog.setTitle("操作确认");
        wjDialog.setContentText("删除评论");
        wjDialog.setCancelText("取消");
        wjDialog.setConfirmText("确认");
        wjDialog.setOnConfirmListener(v -> APIManager.startRequest(mService.deleteComment(commentId, memberId), new BaseRequestListener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                ToastUtil.success("删除评论成功");
                // The dialog is dismissed on success and on error, and the optional listener is
                // then told the outcome.
                wjDialog.dismiss();
                if (deleteCommentListener != null) {
                    deleteCommentListener.onSucceed();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                wjDialog.dismiss();
                if (deleteCommentListener != null) {
                    deleteCommentListener.onError(e.getMessage());
                }
            }
        }));
    }
}
