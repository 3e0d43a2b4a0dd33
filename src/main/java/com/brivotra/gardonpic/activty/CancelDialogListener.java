package com.brivotra.gardonpic.activty;

import com.qmuiteam.qmui.widget.dialog.b_2;
import com.qmuiteam.qmui.widget.dialog.c_2;

/**
 * A shared, stateless listener that only dismisses the dialog it is attached to.
 */
final class CancelDialogListener implements c_2.b_2 {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void a(b_2 dialog, int index) {
        dialog.dismiss();
    }

    CancelDialogListener() {
    }
}
