package com.tf.thinkdroid.show.tracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.MotionEvent;

import com.tf.thinkdroid.show.SlideActionModeCallback;
import com.tf.thinkdroid.show.widget.SlideView;
import com.tf.thinkdroid.show.widget.adapter.SlideViewAdapter;

public final class DragSelectionTracker extends SlideSelectionTracker {
	private Handler handler = null;

	/**
	 * @param context
	 *            {@link ShowViewerActivity}과 같은 application의 context입니다.
	 * @param adapter
	 *            {@link SlideViewAdapter}의 참조입니다.
	 * @param trackMode
	 *            tracking 모드를 나타내는 값입니다.
	 * @param slideView
	 *            shape가 표시되는 {@link SlideView}입니다.
	 */
	public DragSelectionTracker(Context context, SlideViewAdapter adapter,
			int trackMode, SlideView slideView) {
		super(context, adapter, trackMode, slideView);

		if (handler == null) {
			// The handler runs on the main looper, so the drag started by LongPressHandler runs on
			// the UI thread.
			handler = new Handler(Looper.getMainLooper(), new LongPressHandler(this));
		}
	}

	// 콘텍스트 메뉴
	@Override
	protected final ActionMode.Callback getCallback() {
		if (callback == null) {
			callback = new SlideActionModeCallback(getViewerActivity());
		}
		return callback;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		// The base long press runs first, so selection and editing happen before the drag is
		// queued as message 0.
		super.onLongPress(e);
		
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}	

}
