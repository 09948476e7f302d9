package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.tf.drawing.ShapeGroup;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.show.ShowActivity;

import java.util.ArrayList;

/**
 * Base for the show actions. doIt either runs the action fresh or dispatches an activity result
 * that has come back. needsUpdate then decides whether the current slide is announced as modified.
 */
public abstract class ShowAction extends ActionDelegateBase 
implements OnCheckedChangeListener{
	
	/**
	 * whether the current slide has to be notified after the action
	 */
	protected boolean needsUpdate = false;
	

	/**
	 * @param activity
	 *            the showActivity
	 * @param labelResId
	 *            the action id
	 */
	public ShowAction(ShowActivity activity, int labelResId) {
		super(activity, labelResId);
	}

	/**
	 * @return the intent to start, or null to run {@link #perform(ActionArgs)} instead
	 */
	protected Intent createIntent() {
		return null;
	}

	/**
	 * @param args
	 *            the action args
	 */
	protected void execute(ActionArgs args) {
		
		
		// A non-null intent launches another activity. A null one runs perform instead, so
		// subclasses pick their path by overriding createIntent.
		Intent intent = createIntent();
		
		// The action type is reset to NOTHING before either path. A perform override may set it
		// again, and its value is the one that stays.
		setExtraActionType(args, ShowAction$ShowActionType.NOTHING.toString());

		if (intent != null) {
			try {
				ShowActivity activity = (ShowActivity) super.getActivity();
				
				// A negative action ID starts the activity without asking for a result, so no
				// later result call reaches doIt.
				int requestCode = getActionID();
				
				// start for a result only with a valid action ID
				if(requestCode >= 0) {
					ActivityUtils.startActivityForResult(activity, intent, requestCode);
				} else {
					ActivityUtils.startActivity(activity, intent);
				}
				
				// Launching never notifies the slide right away. Any update comes later, when the
				// result is dispatched through doIt.
				needsUpdate = false;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				String errMsg = e.getLocalizedMessage();
				ShowActivity activity = (ShowActivity) super.getActivity();
				activity.showErrorMessage(errMsg);
				needsUpdate = false;
			}
		} else {
			needsUpdate = perform(args);
		}
	}

	/**
	 * @param args
	 *            the action args
	 * @return true if the current slide has to be notified
	 */
	protected boolean perform(ActionArgs args) {
		return onAction(args);
	}

	/** what the action does without an intent; true when the slide changed */
	protected boolean onAction(ActionArgs args) {
		return handleAction();
	}

	protected boolean handleAction() {
		return false;
	}


	/**
	 * called when the result code is RESULT_OK (-1)
	 */
	protected boolean onNegative(ActionArgs args) {
		return false;
	}
	

	/**
	 * notify that the current slide was modified
	 */
	protected void notifySlideModified() {
		ShowActivity activity;
		Slide slide;
		int slideIndex;
		activity = (ShowActivity) super.getActivity();
		slide = activity.getCurrentSlide();
		if (slide != null) {
			// Fires event 6 on the slide list with the slide's index in its presentation. Nothing
			// is fired when no slide is current.
			slideIndex = slide.showDoc.indexOfSlide(slide);
			activity.getSlideSession().fireSlideEvent(this,
					6, slideIndex, slide);
		}
	}
	
	/**
	 * called when the result code is RESULT_CANCELED
	 */
	protected boolean onCanceled() {
		return false;
	}

	/**
	 * @return the type of current ShowActivity
	 */
	public final ShowActivity getShowActivity() {
		return (ShowActivity) super.getActivity();
	}

	@Override
	protected void doIt(ActionArgs args) {
		// A null result code means a fresh invocation rather than a returning activity result.
		Integer result = getExtraResultCode(args);

		if (result == null) {
			execute(args);
		} else {
			switch (result) {
			// RESULT_OK (-1) is routed to onNegative.
			case Activity.RESULT_OK:
				needsUpdate = onNegative(args);
				break;
				
			case Activity.RESULT_CANCELED:
				needsUpdate = onCanceled();
				break;
				
			// RESULT_FIRST_USER and every other code never notify the slide.
			case Activity.RESULT_FIRST_USER:
				needsUpdate = false;
				break;
			default:
				needsUpdate = false;
				break;
			}
		}
		
		if (needsUpdate) {
			notifySlideModified();
		}
	}

	
	/**
	 * Select all the shapes in the current slide
	 */
	protected final void selectAllShapes() {
		final ShapeGroup parentGroup;
		Slide slide;
		ArrayList<Long> shapeIDList;

		// With no current slide, selectShapes is still called, with an empty list.
		slide = ((ShowActivity) super.getActivity()).getCurrentSlide();
		shapeIDList = new ArrayList<Long>();
		
		if (slide != null) {
			parentGroup = slide.getDrawingContainer().getShapeGroup();

			// Only direct children of the top shape group are listed; shapes nested inside groups
			// are not added on their own.
			for (int i = 0; i < parentGroup.getShapeCount(); i++) {
				shapeIDList.add(Long.valueOf(parentGroup.getShape(i).getShapeID()));
			}
		}
		
		((ShowActivity) super.getActivity()).getSlideSession().selectShapes(shapeIDList);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isShow) {
		ActionArgs args = new ActionArgs();
		
		// The checkbox state reaches the action under the key "thinkdroid.action.checked" as a
		// Boolean.
		args.put("thinkdroid.action.checked", Boolean.valueOf(isShow));
		action(args);
		
	}
}
