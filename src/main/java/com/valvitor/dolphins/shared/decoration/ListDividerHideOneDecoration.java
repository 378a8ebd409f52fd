package com.valvitor.dolphins.shared.decoration;

import android.content.Context;

/**
 * ListDividerDecoration without the line under the first row (a list whose first row is its
 * header, e.g. the community home's banner).
 */
public class ListDividerHideOneDecoration extends ListDividerDecoration {

    public ListDividerHideOneDecoration(Context context) {
        super(context);
    }

    @Override
    protected boolean hasDivider(int position, int itemCount) {
        return position != 0 && super.hasDivider(position, itemCount);
    }
}
