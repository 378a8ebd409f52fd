// Stand-in for QMUI's QMUIDialog (not served here): the app only subclasses it as a themed
// android.app.Dialog (its subclasses build their own content in onCreate).
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
