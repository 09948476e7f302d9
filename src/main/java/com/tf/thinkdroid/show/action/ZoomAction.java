/*
 * Offers fixed zoom steps from 100 to 400 percent in a list dialog. The labels are built once in
 * the constructor, with the percent sign first in right-to-left layouts. A click applies the
 * chosen step relative to the current zoom, through the flow scroller in portrait flow mode and
 * otherwise through the slide view controller. The first entry instead resets to the fitted size.
 * The old and new zoom are then shown and the dialog is dismissed.
 */
package com.tf.thinkdroid.show.action;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.SlideViewController;
import com.tf.thinkdroid.show.common.view.FlowViewScroller;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;

public final class ZoomAction extends ShowAction {

    private ArrayAdapter adapter;
    Dialog dialog;
    private ListView listView;

    private String[] zoomLabels = new String[5];
    /**
     * Parallel to zoomLabels: list position i shows zoomLabels[i] and applies zoomLevels[i].
     */
    int[] zoomLevels = new int[] { 100, 150, 200, 300, 400 };

    public ZoomAction(final ShowActivity activity, final int index) {
        super(activity, 2131492925);
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < zoomLabels.length; i++) {
            // The builder is reused, so it is emptied before each label; for example, 150 becomes
            // "150%", or "%150" in a right-to-left layout.
            builder.delete(0, builder.length());
            if (activity.rightToLeft) {
                builder.append('%').append(zoomLevels[i]);
            } else {
                builder.append(zoomLevels[i]).append('%');
            }
            zoomLabels[i] = builder.toString();
        }
    }

    @Override
    protected final boolean onAction(final ActionArgs args) {
        final ShowActivity activity = this.getShowActivity();

        adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, zoomLabels);
        dialog = new Dialog(activity);
        dialog.setContentView(2130903136);
        dialog.setTitle(activity.getResources().getString(2131165325));
        listView = (ListView) dialog.findViewById(2131493401);
        listView.setAdapter(adapter);
        listView.setSelector(2130837512);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
                final int zoom = zoomLevels[position];
                float oldzoom, newzoom;
                final boolean isPortraitOnFlowMode =
                		activity.isPortrait() && activity.getFlowMode().flowEnabled;
                if (isPortraitOnFlowMode) {
                    final FlowViewScroller flowScroller = activity.getFlowScroller();
                    final FlowSlideView flowView = activity.getFlowSlideView();

                    oldzoom = flowView.getCurrentZoom();
                    // The chosen percentage multiplies the current zoom: choosing 200 at a zoom of
                    // 0.5 gives 1.0.
                    newzoom = zoom * oldzoom / 100;
                    // The factor divides the chosen level by the base-to-current ratio in whole
                    // percent: with base 1.0 and current 0.5 the ratio rounds to 200, so choosing
                    // 300 gives 1.5.
                    final float factor = (float) zoom / Math.round(flowView.getBaseZoom() / oldzoom * 100);
                    // Position 0 (100%) resets rather than scaling, so the newzoom shown for it
                    // equals oldzoom.
                    if (position == 0) {
                        flowScroller.resetZoom();
                    } else {
                        flowScroller.zoomTo(factor, flowView.getWidth() / 2, flowView.getHeight() / 2);
                    }
                    flowView.updateZoom();
                } else {
                    final SlideViewController controller = activity.getSlideViewController();
                    oldzoom = controller.slideView.getScale();
                    newzoom = zoom * oldzoom / 100;
                    if (position == 0) {
                        activity.getModeState().resetScroll();
                        controller.fitToWindow(true);
                    } else {
                        controller.setScale(newzoom);
                        controller.zoomChanged = true;
                    }
                }
                activity.showZoomPercent(newzoom, oldzoom);
                dialog.dismiss();
            }
        });
        dialog.show();
        return false;
    }
}
