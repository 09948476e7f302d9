/*
 * Scrolls the BookView by one step for a DPAD, page or home key code passed under "scrollKeyCode";
 * null args and any other key code leave the view unchanged.
 */
package com.tf.thinkdroid.calc.action;

import android.view.KeyEvent;

import com.tf.thinkdroid.calc.CalcViewerActionItem;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ScrollKeyAction extends CalcViewerActionItem {

    public ScrollKeyAction(TFActivity activity, int command) {
        super(activity, 2131493032);
    }

    @Override
    protected final void doIt(ActionArgs args) {

        if (args != null) {
            // The entry must be an Integer, since it is cast and unboxed directly.
            int scrollCode = ((Integer) args.get("scrollKeyCode")).intValue();

            CalcViewerActivity calcActivity = getCalcActivity();
            BookView bokView = calcActivity.getBookView();

            // Each handled key triggers exactly one scroll call; keys without a case fall to
            // default and do nothing.
            switch (scrollCode) {
                case KeyEvent.KEYCODE_DPAD_UP :
                    bokView.scrollUp();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN :
                    bokView.scrollDown();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT :
                    bokView.scrollLeft();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT :
                    bokView.scrollRight();
                    break;
                case KeyEvent.KEYCODE_PAGE_UP :
                    bokView.scrollPageUp();
                    break;
                case KeyEvent.KEYCODE_PAGE_DOWN :
                    bokView.scrollPageDown();
                    break;
                case KeyEvent.KEYCODE_MOVE_HOME :
                    bokView.scrollToRightEdge(0);
                    break;
                default :
                    break;
            }

        }

    }
}
