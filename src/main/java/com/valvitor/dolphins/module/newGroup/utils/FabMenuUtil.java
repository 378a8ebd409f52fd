package com.valvitor.dolphins.module.newGroup.utils;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.valvitor.dolphins.module.newGroup.dialog.GroupMenuDialog;

/**
 * 发布菜单按钮: a floating "+" button for a community list.
 */
public class FabMenuUtil {

    /**
     * Adds the button to the bottom right of layout. A tap opens the publish menu (GroupMenuDialog)
     * for this post type and category; the button hides while the list scrolls down and comes
     * back when it scrolls up.
     */
    public static void addFabMenu(Context context, RelativeLayout layout, RecyclerView recyclerView, int type, String categoryId) {
        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setImageResource(android.R.drawable.ic_input_add);
        fab.setOnClickListener(v -> {
            GroupMenuDialog dialog = new GroupMenuDialog(context);
            dialog.setType(type);
            dialog.setCategoryId(categoryId);
            dialog.show();
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int margin = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        params.setMargins(margin, margin, margin, margin);
        layout.addView(fab, params);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0) {
                    fab.hide();
                } else if (dy < 0) {
                    fab.show();
                }
            }
        });
    }
}
