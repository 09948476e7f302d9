/*
 * Routes pen-style popup selections to pen actions, keyed by view id. Each entry point builds the
 * argument bundle that its kind of selection needs and then runs the action. The constructor fills
 * the map once. Each perform method looks up the id and does nothing when there is no entry. The
 * click and extras paths then set the write view's content draw mode back to 1, while the
 * table-input path leaves the draw mode alone.
 */
package com.tf.thinkdroid.write.ni.viewer.action;

import android.app.Activity;
import android.content.Intent;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.freedraw.PenColorAction;
import com.tf.thinkdroid.common.freedraw.PenTypeAction;
import com.tf.thinkdroid.common.freedraw.PenWidthAction;
import com.tf.thinkdroid.spopup.AbstractActionPerformer;
import com.tf.thinkdroid.write.R;

import java.util.HashMap;

class InsertFreeDrawAction$FreeDrawActionPerformer extends AbstractActionPerformer {
    final InsertFreeDrawAction insertAction;
    /**
     * Keys are autoboxed R.id values and values are ActionDelegateBase instances; the map is
     * filled only in the constructor.
     */
    private HashMap actionMap = new HashMap();

    public InsertFreeDrawAction$FreeDrawActionPerformer(InsertFreeDrawAction action, ActionFrameWorkActivity activity) {
        actionMap.put(R.id.write_control_bar_pen_type, new PenTypeAction(action, activity, R.id.write_control_bar_pen_type));
        actionMap.put(R.id.write_pen_size_spinner, new PenTypeAction(action, activity, R.id.write_pen_size_spinner));
        actionMap.put(R.id.write_control_bar_pen_color_type, new PenTypeAction(action, activity, R.id.write_control_bar_pen_color_type));
        actionMap.put(R.id.write_control_bar_pen_color, new PenColorAction(action, activity, R.id.write_control_bar_pen_color));
        actionMap.put(R.id.stroke1, new PenWidthAction(action, activity, R.id.stroke1));
        actionMap.put(R.id.stroke2, new PenWidthAction(action, activity, R.id.stroke2));
        actionMap.put(R.id.stroke3, new PenWidthAction(action, activity, R.id.stroke3));
        insertAction = action;
    }

    @Override
    public void performAction(Activity container, int id) {
        // The int id is boxed to Integer for the lookup, so it matches the keys stored in the
        // constructor; an id with no entry gives null and the call is ignored.
        ActionDelegateBase action = (ActionDelegateBase)this.actionMap.get(id);
        if (action != null) {
            // A plain selection carries no data, so the delegate's click handler runs with a null
            // view.
            action.onClick(null);
            this.insertAction.mActivity.getWriteView().setContentDrawMode(1);
        }
    }

    @Override
    public void performActionWithExtras(Activity container, int id, Intent data) {
        ActionDelegateBase action = (ActionDelegateBase)this.actionMap.get(id);

        if (action != null) {
            // The returned Intent is wrapped as if it were an activity result with RESULT_OK, so
            // the delegate reads it the same way it reads any other result.
            ActionArgs args = new ActionArgs();
            ActionDelegateBase.setExtraIntent(args, data);
            ActionDelegateBase.setExtraResultCode(args, Activity.RESULT_OK);
            action.action(args);
            this.insertAction.mActivity.getWriteView().setContentDrawMode(1);
        }
    }

    @Override
    public void performActionWithExtras(Activity container, Object tag, int id) {
        ActionDelegateBase action = (ActionDelegateBase)this.actionMap.get(id);

        if (action != null) {
            // The tag picked in the popup becomes the delegate's selected value.
            ActionArgs args = new ActionArgs(1);
            ActionDelegateBase.setExtraSelected(args, tag);
            action.action(args);
            this.insertAction.mActivity.getWriteView().setContentDrawMode(1);
        }
    }

    @Override
    public void performTableInputAction(Activity container, int id, int[] tag) {
        ActionDelegateBase action = (ActionDelegateBase)this.actionMap.get(id);

        if (action != null) {
            ActionArgs args = new ActionArgs(1);
            Intent intent = new Intent();
            // The int array goes under the "values" extra and is sent with RESULT_OK, along with
            // the closepopup flag set to true.
            intent.putExtra("values", tag);

            args.put("thinkdroid.action.closepopup", Boolean.valueOf(true));
            ActionDelegateBase.setExtraIntent(args, intent);
            ActionDelegateBase.setExtraResultCode(args, Activity.RESULT_OK);
            action.action(args);
        }
    }
}
