package com.valvitor.dolphins.shared.basic;

import android.support.v4.app.Fragment;

import com.valvitor.dolphins.MyApplication;
import com.valvitor.dolphins.shared.bean.MyStatus;
import com.valvitor.dolphins.shared.bean.event.EventMessage;
import com.valvitor.dolphins.shared.constant.Event;
import com.valvitor.dolphins.shared.manager.APIManager;
import com.valvitor.dolphins.shared.manager.ServiceManager;
import com.valvitor.dolphins.shared.service.contract.IUserService;
import com.valvitor.dolphins.shared.util.SessionUtil;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 碎片基类. A fragment whose isNeedLogin is true asks for the login screen (Event.goToLogin) when it
 * is shown to a logged-out user.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isNeedLogin() && !SessionUtil.getInstance().isLogin()) {
            EventBus.getDefault().post(new EventMessage(Event.goToLogin));
        }
    }

    /**
     * Whether this page is only for logged-in users.
     */
    protected boolean isNeedLogin() {
        return false;
    }

    /**
     * Reloads the logged-in user's status, keeps it in MyApplication and passes it to
     * newMystatusConsumer. Nothing is requested while logged out.
     */
    public void updateMystatus() {
        if (!SessionUtil.getInstance().isLogin()) {
            return;
        }
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(service.getMyStatus(), new BaseRequestListener<MyStatus>() {
            @Override
            public void onSuccess(MyStatus result) {
                super.onSuccess(result);
                if (result == null || !isAdded()) {
                    return;
                }
                MyApplication.getInstance().setMyStatus(result);
                Consumer<MyStatus> consumer = newMystatusConsumer();
                if (consumer != null) {
                    try {
                        consumer.accept(result);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A background refresh: a failure keeps the last status and tells the user nothing.
            }
        });
    }

    /**
     * What to do with a freshly loaded status; null for nothing.
     */
    public Consumer<MyStatus> newMystatusConsumer() {
        return null;
    }
}
