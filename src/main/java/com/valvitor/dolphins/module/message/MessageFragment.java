/*
 * Shows the message tab with three entries, system messages, private chats and interactions, each
 * with an unread badge and each opening its list activity. The badges come from MyStatus along two
 * paths. onResume shows the status MyApplication already holds and then calls updateMystatus. The
 * consumer from newMystatusConsumer routes each reloaded status into the same setStatus.
 * isNeedLogin returns true, so this tab requires a logged-in user.
 */
package com.valvitor.dolphins.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.dolphins.MyApplication;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.basic.BaseFragment;
import com.valvitor.dolphins.shared.bean.MyStatus;

import io.reactivex.functions.Consumer;

/**
 * 消息 (MainActivity's message tab, for logged-in users): entries for system messages, private
 * chats and interaction notices, each with its unread count from MyStatus, each opening its list.
 */
public class MessageFragment extends BaseFragment {
    /**
     * The three badge views are null until onCreateView runs; setStatus checks for that before
     * touching them.
     */
    private TextView mTvMessageCount;
    private TextView mTvChatCount;
    private TextView mTvInteractiveCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        mTvMessageCount = view.findViewById(R.id.tvMessageSystemCount);
        mTvChatCount = view.findViewById(R.id.tvMessageChatCount);
        mTvInteractiveCount = view.findViewById(R.id.tvMessageInteractiveCount);
        view.findViewById(R.id.layoutMessageSystem).setOnClickListener(v ->
                startActivity(new Intent(getContext(), MessageListActivity.class)));
        view.findViewById(R.id.layoutMessageChat).setOnClickListener(v ->
                startActivity(new Intent(getContext(), PrivateMessageListActivity.class)));
        view.findViewById(R.id.layoutMessageInteractive).setOnClickListener(v ->
                startActivity(new Intent(getContext(), TopicMessageListActivity.class)));
        return view;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * Shows the status last loaded at once, then reloads it (also after coming back from a list,
     * where messages may have been read).
     */
    @Override
    public void onResume() {
        super.onResume();
        setStatus(MyApplication.getInstance().getMyStatus());
        updateMystatus();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the tab becomes visible while already resumed, since switching tabs does
        // not call onResume again. The isResumed test also avoids a call before the fragment is
        // running.
        if (isVisibleToUser && isResumed()) {
            updateMystatus();
        }
    }

    @Override
    public Consumer<MyStatus> newMystatusConsumer() {
        // updateMystatus results arrive here, so cached and reloaded status go through the same
        // badge code.
        return this::setStatus;
    }

    private void setStatus(MyStatus status) {
        // One view stands in for all three because onCreateView sets them together. A status that
        // arrives before the view exists is dropped, and the next onResume shows it.
        if (status == null || mTvChatCount == null) {
            return;
        }
        setCount(mTvMessageCount, status.messageCount);
        setCount(mTvChatCount, status.chatCount);
        setCount(mTvInteractiveCount, status.interactiveCount);
    }

    /**
     * 150 shows "99+", 5 shows "5", and 0 or less hides the count.
     */
    private void setCount(TextView textView, int count) {
        if (count > 0) {
            // 99 still shows as "99"; 100 is the first count shown as "99+".
            textView.setText(count > 99 ? "99+" : String.valueOf(count));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
