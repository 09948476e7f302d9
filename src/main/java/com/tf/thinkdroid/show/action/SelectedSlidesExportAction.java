/*
 * Exports only the chosen slides by reusing ExportAction's options dialog. onAction can take the
 * page list from the action arguments under a resource-string key. Otherwise getTargetPages later
 * builds the list from the flow view's selected indices and caches it. In flow mode with exactly
 * one slide selected, showExportOptions hands off to FlowThumbnailAction instead, and outside flow
 * mode getTargetPages returns null, so all slides are exported.
 */
package com.tf.thinkdroid.show.action;

import android.os.Build;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.pdf.export.TfPdfWriter;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;

import java.util.ArrayList;

public final class SelectedSlidesExportAction extends ExportAction {
	private Integer[] selectedPages;

	public SelectedSlidesExportAction(final ShowActivity activity, final int index) {
		super(activity, 2131492940);
	}

	/**
	 * Copies the list in order, one element at a time; an empty list gives an empty array.
	 */
	private static Integer[] toIntegerArray(ArrayList<Integer> docPages) {
		Integer[] intArray = new Integer[docPages.size()];
		for (int i=0; i<docPages.size(); i++)
			intArray[i] = docPages.get(i);
		return intArray;
	}

	@Override
	protected final boolean onAction(ActionArgs args) {
		if(args.contains(getShowActivity().getResources().getString(2131165322))) {
			args.get(getShowActivity().getResources().getString(2131165322));
			ArrayList<Integer> selectedItems = (ArrayList<Integer>) args.get(getShowActivity().getResources().getString(2131165322));
			selectedPages = toIntegerArray(selectedItems);
		}
		
		if (Build.VERSION.SDK_INT < 19) {
			TfPdfWriter.isLoadedPdfLib();
		}
		
		showExportOptions();
		
		
		return false;
		
	}
	
	@Override
	protected final void showExportOptions() {
		// a single selected slide is handled by the thumbnail action
		if (getShowActivity().getFlowMode().flowEnabled) {
			FlowSlideView flowSlideView = (FlowSlideView) getShowActivity().findViewById(2131492955);
			if (flowSlideView.selectedIndices.size() == 1) {
				(new FlowThumbnailAction(getShowActivity(), 2131492940)).action(new ActionArgs());
				return;
			}
		}
		super.showExportOptions();
	}
	
	@Override
	protected final Integer[] getTargetPages() {
		if (getShowActivity().getFlowMode().flowEnabled) {
			// selectedPages is filled once and then reused, so later calls return the same pages
			// even if the flow selection changes.
			if (selectedPages == null) {
				final FlowSlideView flowSlideView = (FlowSlideView) getShowActivity().findViewById(2131492955);
				selectedPages = toIntegerArray(flowSlideView.selectedIndices);
			}
			return selectedPages;
		}
		return null;
	}
}
