/*
 * Stateless dialog action that only dismisses its dialog, so the single shared INSTANCE can serve
 * as the cancel button of any dialog.
 */
package com.brivotra.gardonpic.activty;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CancelDialogListener implements QMUIDialogAction.ActionListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    CancelDialogListener() {
    }
}
