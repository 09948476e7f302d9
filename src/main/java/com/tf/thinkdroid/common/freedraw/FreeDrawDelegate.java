/*
 * Runs a free-draw toolbar as an Android action mode on top of the host activity, with the drawing
 * surface supplied by a subclass through createScribblePad. doIt builds the pad, creates the
 * callback, starts the action mode, registers the pen type, colour and width actions, and seeds
 * one PenInfo per pen type. The callback routes toolbar clicks to action methods, most of which
 * are empty hooks for subclasses. Menu items and icons are captured each time the mode is created,
 * and setEnable and setVisible address them by the same 0 to 8 positions used to read the menu.
 * configurationChangeUI snapshots that item state, restarts the mode and reapplies it.
 */
package com.tf.thinkdroid.common.freedraw;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.util.DensityUtil;
import com.tf.thinkdroid.scribblepad.ScribblePad2;

import java.util.ArrayList;

/**
 * <p>
 * 자유곡선을 위한 Delegate 클래스입니다.
 * </p>
 */
public abstract class FreeDrawDelegate extends ActionDelegateBase implements FreeDrawController
{
	
	/**
	 * Menu item fields stay null until initializeActionMode runs for the first action mode, and
	 * most methods use them without checks, so callers need a started mode first.
	 */
	private MenuItem undo;
	private MenuItem redo;
	private MenuItem pen;
	/**
	 * Index constants are positions in the inflated scribble_pad_action menu: undo 0, redo 1, pen
	 * 2, move 3, eraser 4, erase all 5, detect shape 6, previous 7, next 8. The switch cases in
	 * setEnable and setVisible use the same numbers.
	 */
	protected static final int ERASER = 4;
	protected static final int ERASERALL = 5;
	private MenuItem move;
	/**
	 * HANDORPAN shares the value 2 with PEN, so it still maps to the pen item's position.
	 */
	@Deprecated
	protected static final int HANDORPAN = 2;
	protected static final int PEN = 2;
	protected static final int MOVE = 3;
	protected static final int UNDO = 0;
	protected static final int REDO = 1;
	private MenuItem eraser;
	private MenuItem eraserAll;
	protected static final int DETECTSHAPE = 6;
	/**
	 * Package-private and null-checked at every use; when it is null, only the detect-shape state
	 * fields are updated.
	 */
	MenuItem detectShape;
	private MenuItem prev;
	private MenuItem next;
	protected static final int NEXT = 8;
	protected static final int PREVIOUS = 7;
	/**
	 * Non-null exactly while a mode started here is considered running; it is cleared only in
	 * onDestroyActionMode, and not during a configurationChangeUI restart.
	 */
	ActionMode mActionMode;
	private ActionMode.Callback mActionModeCallback;
	public static final String DIALOG_TAG = "PEN_STYLE_DIALOG";
	/**
	 * setEnable draws a disabled item's icon at alpha 128 (about half opaque) and an enabled one
	 * at 255.
	 */
	protected static final int ALPHAVALUE_DISABLE = 128;
	protected static final int ALPHAVALUE_ENABLE = 255;
	protected int mSPopupID = 0;
	protected int mPenThicknessContentID = 0;
	protected int mPenColorContentID = 0;
	/**
	 * Set to true again each time startActionMode actually starts a new mode.
	 */
	public boolean mNeedInitSPopup = true;
	protected ScribblePad2 mScribblePad = null;
	//아이콘들
	private Drawable penDrawable;
	private Drawable penSelectDrawable;
	private Drawable eraserDrawable;
	private Drawable eraserSelectDrawable;
	private Drawable moveDrawable;
	private Drawable moveSelectDrawable;
	private Drawable eraserAllDrawable;
	private Drawable nextDrawable;
	private Drawable prevDrawable;
	private Drawable undoDrawable;
	private Drawable redoDrawable;
	private Drawable detectShapeDrawable;
	private Drawable detectShapeSelectDrawable;
	
	/**
	 * Last value passed to each change...Icon method, kept so configurationChangeUI can reapply
	 * the icons to the recreated menu items.
	 */
	private boolean penIconState = true;
	private boolean moveIconState = false;
	private boolean detectShapeIconState = true;
	private boolean detectShapeStringState = true;
	private boolean eraserIconState = false;
	private boolean popupIconState = false;
	
	/**
	 * 액션모드가 다시 생성되는 중임을 알리기 위한 변수입니다.
	 * true 이면 onDestroyActionMode 에서 액션모드를 정리하지 않습니다.
	 */
	boolean configurationChangeUI = false;
	
	/**
	 * Bit flags decoded by updateSPopup: colour 4, width 2, cap 1.
	 */
	private static int UPDATE_COLOR = 1 << 2;
	private static int UPDATE_WIDTH = 1 << 1;	
	private static int UPDATE_CAP = 1 << 0;
	
	protected ImageButton undoButton = null;
	protected ImageButton redoButton = null;
	
	protected int selectedPenType = 0;
	
	/**
	 * Touch handler for the floating undo and redo buttons from initUndoRedoButtonViews; it tells
	 * them apart by the view ids set there.
	 */
	View.OnTouchListener onTouch = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			switch(e.getAction()) {
			// The action runs only on ACTION_UP, so one tap triggers one undo or redo.
			case MotionEvent.ACTION_UP:
				if (v.getId() == R.id.redo) {
					redoAction();
				} else if (v.getId() == R.id.undo) {
					undoAction();
				}
				break;
			}
			// Returning true for every event consumes the whole gesture, so the button keeps
			// receiving events until the finger lifts.
			return true;
		}
		
	};
	
	/**
	 * 현재 Pen 타입별 Pen info를 저장하는 SparseArray 입니다.
	 */
	SparseArray mPenInfos = new SparseArray();
	
	
	// following defines the pen types
	public static final int TYPE_PEN = 0;
	private static final int TYPE_SIGN_PEN = 1;
	private static final int TYPE_HIGHLIGHTER = 2;
	
	private static final float MAXFONT = 32f;
	private static final float MINFONT = 0.25f;

	/**
	 * Called at the start of every doIt, so each run replaces mScribblePad.
	 */
	protected abstract ScribblePad2 createScribblePad();

	public FreeDrawDelegate(ActionFrameWorkActivity activity, int themeID) {
		super(activity, themeID);
	}

	@Override
	public void doIt(ActionArgs item) {
		// The callback must exist before startActionMode, which passes mActionModeCallback.
		// startActionMode does nothing if a mode is already running, so a repeated doIt keeps the
		// current mode but still replaces the pad, re-registers the actions and reseeds the pens.
		mScribblePad = createScribblePad();
		createActionMode();
		startActionMode();
		initAcitonModeStatus();
		putAction();
		
		selectedPenType = TYPE_PEN;

		// Keys 0, 1, 2 are appended in increasing order. On a repeated doIt, append falls back to
		// put for existing keys and replaces the earlier entries.
		PenInfo draw = new PenInfo(Color.BLACK, 5, Paint.Cap.ROUND);
		mPenInfos.append(TYPE_PEN, draw);
		PenInfo marker = new PenInfo(0xFFCC0000, 10, Paint.Cap.ROUND);
		mPenInfos.append(TYPE_SIGN_PEN, marker);
		PenInfo highlighter = new PenInfo(0x8099CC00, 30, Paint.Cap.ROUND);
		mPenInfos.append(TYPE_HIGHLIGHTER, highlighter);
	}
	
	/**
	 * 액션모드 콜백을 생성합니다.
	 */
	protected void createActionMode() {
		// A new callback object is built on each call; configurationChangeUI calls this again
		// before restarting the mode.
		mActionModeCallback = new ActionMode.Callback() {

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				boolean result = true;

				// Menu item ids are matched here, not the positional constants, so reordering the
				// menu changes initializeActionMode's capture but not this routing.
				if (item.getItemId() == R.id.menu_undo) {
					undoAction();
				} else if (item.getItemId() == R.id.menu_redo) {
					redoAction();
				} else if (item.getItemId() == R.id.menu_pen) {
					penAction();
				} else if (item.getItemId() == R.id.move) {
					moveAction();
				} else if (item.getItemId() == R.id.eraser) {
					eraserAction();
				} else if (item.getItemId() == R.id.eraserAll) {

					// Erase-all sequence: onPreExecute shows a spinner that cannot be cancelled
					// and calls the pre hook. doInBackground then only posts a task to the
					// activity handler with a 1000 ms delay. That task erases, dismisses the
					// spinner, then runs the post hook.
					new AsyncTask() {
						ProgressDialog progressDialog;
						
						@Override
						protected Object doInBackground(Object... arg0) {

							// This returns at once after posting, so the empty onPostExecute runs
							// before the erase itself, which happens on the handler's thread after
							// the delay.
							getActivity().getHandler().postDelayed(new Runnable() {
									@Override
									public void run() {
										eraserAllAction();
										progressDialog.dismiss();
										eraserAllPostExecuteAction();
									}
								}, 1000);
							return null;
						}

						@Override
						protected void onPostExecute(Object result) {

						}

						@Override
						protected void onPreExecute() {
							// Runs before doInBackground. Because the dialog ignores back and
							// outside touches, the user is blocked until the delayed task
							// dismisses it.
							final ActionFrameWorkActivity activity = getActivity();
							progressDialog = new ProgressDialog(activity);
							progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progressDialog.setMessage(activity.getResources().getString(R.string.degraded_erase_all_dlg_msg));
							progressDialog.setCanceledOnTouchOutside(false);
							progressDialog.setCancelable(false);
							progressDialog.show();
							eraserAllPreExecuteAction();
						}
					}.execute();

				} else if (item.getItemId() == R.id.detectShape) {
					// The detect-shape action runs only while the detectShape item is present.
					if(detectShape != null){
						detectShapeAction(); 
					}
				} else if (item.getItemId() == R.id.prev) {
					prevAction();
				} else if (item.getItemId() == R.id.next) {
					nextAction();
				} else {
					// Returning false for unknown ids leaves the click unhandled by this mode.
					result = false;
				}
				return result;
			}

			@Override
			public boolean onCreateActionMode(ActionMode actionmode, Menu menu) {
				// Each new mode re-inflates the menu and reassigns every item and drawable field.
				initializeActionMode(actionmode, menu);
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// Returning false reports that the menu was not changed during prepare; all later
				// changes go through setEnable, setVisible and the change...Icon methods.
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				
				// When a mode is destroyed during a restart, the flag keeps mActionMode and skips
				// endAction, so the session survives.
				if (!configurationChangeUI) {
					mActionMode = null;
					endAction();
				}
				
				// The flag is cleared after one destruction, so the next real close ends the
				// session normally. finalizeActionMode, an empty hook here, runs in both cases.
				configurationChangeUI = false;
				finalizeActionMode(mode);
			}

		};

	}
		
	/**
	 * 액션모드를 다시 시작하고, 이전 아이콘들의 상태를 다시 설정합니다.
	 */
	public void configurationChangeUI() {

		// Only acts while a mode exists. Setting the flag first lets the old mode's destroy
		// callback, if it fires during the restart, leave the session alone.
		if (existActionMode()) {
			configurationChangeUI = true;
			
			// State is read from the old items before restarting, because initializeActionMode
			// replaces every item field with a fresh item from the new menu.
			ArrayList visibleStates = new ArrayList(8);
			ArrayList enabledStates = new ArrayList(8);
	
			visibleStates.add(0, undo.isVisible());
			visibleStates.add(1, redo.isVisible());
			
			visibleStates.add(2, pen.isVisible());
			visibleStates.add(3, move.isVisible());
			visibleStates.add(4, eraser.isVisible());
			visibleStates.add(5, eraserAll.isVisible());
			// A placeholder false keeps positions 7 and 8 aligned when detectShape is absent.
			if(detectShape != null){
				visibleStates.add(6, detectShape.isVisible());
			} else {
				visibleStates.add(6, false);
			}
			visibleStates.add(7, prev.isVisible());
			visibleStates.add(8, next.isVisible());
	
			enabledStates.add(0, undo.isEnabled());
			enabledStates.add(1, redo.isEnabled());
			
			enabledStates.add(2, pen.isEnabled());
			enabledStates.add(3, move.isEnabled());
			enabledStates.add(4, eraser.isEnabled());
			enabledStates.add(5, eraserAll.isEnabled());
			if(detectShape != null){
				enabledStates.add(6, detectShape.isEnabled());
			} else {
				enabledStates.add(6, false);
			}
			enabledStates.add(7, prev.isEnabled());
			enabledStates.add(8, next.isEnabled());
			
			createActionMode();
			// The setVisible calls below rely on onCreateActionMode having run
			// initializeActionMode before startActionMode returns, since they use the reassigned
			// item fields.
			mActionMode = getActivity().startActionMode(mActionModeCallback);
	
			setVisible(0, (Boolean) visibleStates.get(0));
			setVisible(1, (Boolean) visibleStates.get(1));
			setVisible(2, (Boolean) visibleStates.get(2));
			setVisible(3, (Boolean) visibleStates.get(3));
			setVisible(4, (Boolean) visibleStates.get(4));
			setVisible(5, (Boolean) visibleStates.get(5));
			if(detectShape != null){
				setVisible(6, (Boolean) visibleStates.get(6));
			} 
			setVisible(7, (Boolean) visibleStates.get(7));
			setVisible(8, (Boolean) visibleStates.get(8));
			
			// Icons are restored before setEnable. For pen, move, eraser and detect shape,
			// setEnable fades the icon currently on the item, so the selected or unselected
			// variant chosen here is the one that gets the alpha.
			changePenIcon(penIconState);
			changeMoveIcon(moveIconState);
			changeDetectShapeIcon(detectShapeIconState);
			changeDetectShapeOptionMenuString(detectShapeStringState);
			changeEraserIcon(eraserIconState);
			
			changePenStyleIcon(popupIconState);
	
			setEnable(0, (Boolean) enabledStates.get(0));
			setEnable(1, (Boolean) enabledStates.get(1));
			setEnable(2, (Boolean) enabledStates.get(2));
			setEnable(3, (Boolean) enabledStates.get(3));
			setEnable(4, (Boolean) enabledStates.get(4));
			setEnable(5, (Boolean) enabledStates.get(5));
			if(detectShape != null){
				setEnable(6, (Boolean) enabledStates.get(6));
			}
			setEnable(7, (Boolean) enabledStates.get(7));
			setEnable(8, (Boolean) enabledStates.get(8));
		}
	}
	
	/**
	 * Needs initializeActionMode to have run, because it hides the undo and redo items and reuses
	 * their drawables. Sharing the drawables means setEnable's alpha change shows on both the
	 * items and these buttons.
	 */
	public LinearLayout initUndoRedoButtonViews(ViewGroup parent) {

		undo.setVisible(false);

		redo.setVisible(false);
		
		undoButton = new ImageButton(getActivity());
		redoButton = new ImageButton(getActivity());
		
		LinearLayout undoRedoContainer = new LinearLayout(getActivity());
		undoRedoContainer.setOrientation(LinearLayout.HORIZONTAL);

		undoButton.setImageDrawable(undoDrawable);
		undoButton.setBackgroundDrawable(null);
		// Undo gets 8 dp of right padding and redo no left padding, which leaves one fixed gap
		// between the two buttons.
		undoButton.setPadding(undoButton.getPaddingLeft(), undoButton
				.getPaddingTop(), DensityUtil.dpToPx(getActivity(), 8), undoButton
				.getPaddingBottom());
		undoButton.setId(R.id.undo);

		redoButton.setImageDrawable(redoDrawable);
		redoButton.setBackgroundDrawable(null);
		redoButton.setPadding(0, redoButton.getPaddingTop(), redoButton
				.getPaddingRight(), redoButton.getPaddingBottom());
		redoButton.setId(R.id.redo);

		undoRedoContainer.addView(undoButton);
		undoRedoContainer.addView(redoButton);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// FrameLayout parameters anchor the container bottom-left, so the parent is expected to
		// lay out children by gravity.
		params.gravity = Gravity.BOTTOM | Gravity.LEFT;
		parent.addView(undoRedoContainer, params);

		// Both buttons share one listener, which tells them apart by the ids set above.
		undoButton.setOnTouchListener(onTouch);
		redoButton.setOnTouchListener(onTouch);

		return undoRedoContainer;
	}
	
	/**
	 * 액션바의 아이콘들을 설정합니다.
	 */
	public void initializeActionMode(ActionMode actionMode, Menu menu) {
		MenuInflater inflater = actionMode.getMenuInflater();
		inflater.inflate(R.menu.scribble_pad_action, menu);
		
		// getItem reads by position, so these constants must match the item order in
		// scribble_pad_action.
		undo = menu.getItem(UNDO);
		redo = menu.getItem(REDO);
		pen = menu.getItem(PEN);
		move = menu.getItem(MOVE);
		eraser = menu.getItem(ERASER);
		eraserAll = menu.getItem(ERASERALL);
		
		prev = menu.getItem(PREVIOUS);
		next = menu.getItem(NEXT);
		detectShape = menu.getItem(DETECTSHAPE);

		// Drawables are loaded again for each new mode, so alpha set by earlier setEnable calls is
		// not carried over; configurationChangeUI reapplies it.
		Resources resource = getActivity().getResources();
		undoDrawable = resource.getDrawable(R.drawable.nb_docxfree_ic_sb_undo);
		redoDrawable = resource.getDrawable(R.drawable.nb_docxfree_ic_sb_redo);
		penDrawable = resource.getDrawable(R.drawable.nb_docxfree_ic_sb_pen);
		penSelectDrawable = resource.getDrawable(R.drawable.nb_docxfree_ic_sb_pen_s);
		moveDrawable= resource.getDrawable(R.drawable.nb_docxfree_ic_sb_draw_m);
		moveSelectDrawable = resource.getDrawable(R.drawable.nb_docxfree_ic_sb_draw_m_s);
		eraserDrawable = resource.getDrawable(R.drawable.nb_docxfree_ic_sb_eraser);
		eraserSelectDrawable = resource.getDrawable(R.drawable.nb_docxfree_ic_sb_eraser_s);
		eraserAllDrawable = resource.getDrawable(R.drawable.nb_docxfree_ic_sb_erase_all);
		detectShapeDrawable= resource.getDrawable(R.drawable.nb_docxfree_ic_sb_shape_detection);
		detectShapeSelectDrawable =  resource.getDrawable(R.drawable.nb_docxfree_ic_sb_shape_detection_s);
		prevDrawable = resource.getDrawable(R.drawable.nb_docxfree_ic_sb_prev);
		nextDrawable = resource.getDrawable(R.drawable.nb_docxfree_ic_sb_next);
	}
	
	/**
	 * 액션모드가 실행중인지 알려줍니다.
	 * @return ActionModeExist
	 */
	public boolean existActionMode() {
		if (mActionMode == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 액션모드가 존재하지 않는다면 생성합니다.
	 */
	protected void startActionMode() {
		// mNeedInitSPopup is reset only when a new mode actually starts, not when one is already
		// running.
		if (!existActionMode()) {
			mActionMode = getActivity().startActionMode(mActionModeCallback);
			mNeedInitSPopup = true;
		}
	}
	
	/**
	 * 액션모드가 실행중이라면 종료합니다.
	 */
	public void finishActionMode() {
		// Finishing triggers onDestroyActionMode, which clears mActionMode and calls endAction
		// unless a restart is in progress.
		if (existActionMode()) {
			mActionMode.finish();
		}
	}

	/**
	 * 액션모드가 종료될 때 호출됩니다.
	 * @param mode
	 */
	protected void finalizeActionMode(ActionMode mode) {}

	/**
	 * PenTypeAction, PenWidthAction, PenColorAction을 putAction 시킵니다.
	 */
	protected void putAction() {
		final ActionFrameWorkActivity activity = getActivity();
		// Each pen type, colour and width control id is registered with its own action object, all
		// holding this delegate as controller.
		activity.putAction(R.id.pen, new PenTypeAction(this, activity, R.id.pen));
		activity.putAction(R.id.highlighter, new PenTypeAction(this, activity, R.id.highlighter));
		activity.putAction(R.id.marker, new PenTypeAction(this, activity, R.id.marker));

		activity.putAction(R.id.pen_color, new PenColorAction(this, activity,
				R.id.pen_color));

		activity.putAction(R.id.pen_width_mid, new PenWidthAction(this, activity,
				R.id.pen_width_mid));
		activity.putAction(R.id.pen_width_small, new PenWidthAction(this, activity,
				R.id.pen_width_small));
		activity.putAction(R.id.pen_width_thick, new PenWidthAction(this, activity,
				R.id.pen_width_thick));
	}

	/**
	 * Empty hook; subclasses override this, moveAction, eraserAllAction and the erase-all pre and
	 * post hooks to act on the pad.
	 */
	public void eraserAction() {}

	/**                
	 * 아이콘 상태 변경 함수
	 * 아이콘들의 상태를 인자에 따라 변경합니다. 
	 */
	public void changePenIcon(boolean enabled){
		// Passing true shows the selected pen icon; the value is also stored for
		// configurationChangeUI.
		if(enabled) {
			pen.setIcon(penSelectDrawable);
		} else{
			pen.setIcon(penDrawable);
		}
		penIconState = enabled;
	}
	
	/**
	 * changeMoveIcon
	 * 아이콘들의 상태를 인자에 따라 변경합니다. 
	 * @param enabled
	 */
	public void changeMoveIcon(boolean enabled){
		if(enabled) {
			move.setIcon(moveSelectDrawable);
		} else{
			move.setIcon(moveDrawable);
		}
		moveIconState = enabled;
	}
	
	/**
	 * 사용하지 않는 함수입니다.
	 * @param enabled
	 */
	@Deprecated
	public void changeHandOrPenIcon(boolean enabled){}
	
	/**
	 * 아이콘들의 상태를 인자에 따라 변경합니다. 
	 * @param enabled
	 */
	public void changeDetectShapeIcon(boolean enabled){
		if(detectShape != null){
			if(enabled) {
				detectShape.setIcon(detectShapeSelectDrawable);
			} else{
				detectShape.setIcon(detectShapeDrawable);
			}
		}
		detectShapeIconState = enabled;
	}
	
	/**
	 * 아이콘들의 상태를 인자에 따라 변경합니다. 
	 * @param enabled
	 */
	public void changeDetectShapeOptionMenuString(boolean enabled){
		if(detectShape != null){
			ActionFrameWorkActivity activity = getActivity();
			Resources res = activity.getResources();
			// The title names the opposite action: while detection is on, the item offers to
			// disable it.
			if(enabled) {
				detectShape.setTitle(res.getString(R.string.degraded_disable_pen_shape_detect));
			} else{
				detectShape.setTitle(res.getString(R.string.degraded_enable_pen_shape_detect));
			}
			// The title change is followed by invalidateOptionsMenu on the activity.
			activity.invalidateOptionsMenu();
		}
		detectShapeStringState = enabled;
	}
	
	/**
	 * 아이콘들의 상태를 인자에 따라 변경합니다. 
	 * @param enabled
	 */
	public void changeEraserIcon(boolean enabled){
		if(enabled) {
			eraser.setIcon(eraserSelectDrawable);
		} else{
			eraser.setIcon(eraserDrawable);
		}
		eraserIconState = enabled;
	}
	
	public void popupAction() {}

	public void openPenSPopup() {}
	
	/**
	 * 펜 설정 버튼의 상태를 저장합니다.
	 * @param enabled
	 */
	public void changePenStyleIcon(boolean enabled){
		// Only the state is stored; no icon is changed here.
		popupIconState = enabled;
	}
	
	/**
	 * 펜 설정 다이얼로그를 열어주는 객체입니다.
	 */
	private PenStyleDialog mActionDelegator;
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void showPenStyleDialog() {
		// One PenStyleDialog is created on first use and reused for later calls.
		if (mActionDelegator == null) {
			mActionDelegator = new PenStyleDialog(this);
		}
		mActionDelegator.showPenStyleDialog();
	}
	
	
	/**
	 * 아이콘들의 상태에 따라서 버튼을 활성화, 비활성화 상태로 변환합니다.
	 * @param index
	 * @param enabled
	 */
	public void setEnable(int index, boolean enabled) {
		switch (index) {
		case 0:
			// Any index outside 0 to 8 does nothing. Cases 0, 1, 5, 7 and 8 fade the cached
			// drawable fields. Cases 2, 3, 4 and 6 fade the item's current icon, so a selected or
			// unselected variant keeps its look.
			if (enabled) {
				undoDrawable.setAlpha(ALPHAVALUE_ENABLE);
			} else {
				undoDrawable.setAlpha(ALPHAVALUE_DISABLE);
			}
			undo.setIcon(undoDrawable);
			undo.setEnabled(enabled);
			if(undoButton != null) {
				undoButton.setEnabled(enabled);
			}
			break;
		case 1:
			if (enabled) {
				redoDrawable.setAlpha(ALPHAVALUE_ENABLE);
			} else {
				redoDrawable.setAlpha(ALPHAVALUE_DISABLE);
			}
			redo.setIcon(redoDrawable);
			redo.setEnabled(enabled);
			if(redoButton != null) {
				redoButton.setEnabled(enabled);
			}
			break;
		case 2:
			Drawable penDrawable = pen.getIcon();
			if (enabled) {
				penDrawable.setAlpha(ALPHAVALUE_ENABLE);
			} else {
				penDrawable.setAlpha(ALPHAVALUE_DISABLE);
			}
			pen.setIcon(penDrawable);
			pen.setEnabled(enabled);
			break;
		case 3:
			Drawable moveDrawable = move.getIcon();
			if (enabled) {
				moveDrawable.setAlpha(ALPHAVALUE_ENABLE);
			} else {
				moveDrawable.setAlpha(ALPHAVALUE_DISABLE);
			}
			move.setIcon(moveDrawable);
			move.setEnabled(enabled);
			break;
		case 4:
			Drawable eraserDrawable = eraser.getIcon();
			if (enabled) {
				eraserDrawable.setAlpha(ALPHAVALUE_ENABLE);
			} else {
				eraserDrawable.setAlpha(ALPHAVALUE_DISABLE);
			}
			eraser.setIcon(eraserDrawable);
			eraser.setEnabled(enabled);
			break;
		case 5:
			if (enabled) {
				eraserAllDrawable.setAlpha(ALPHAVALUE_ENABLE);
			} else {
				eraserAllDrawable.setAlpha(ALPHAVALUE_DISABLE);
			}
			eraserAll.setIcon(eraserAllDrawable);
			eraserAll.setEnabled(enabled);
			break;
		case 6:
			if(detectShape != null){
				Drawable detectShapeDrawable = detectShape.getIcon();
				if (enabled) {
					detectShapeDrawable.setAlpha(ALPHAVALUE_ENABLE);
				} else {
					detectShapeDrawable.setAlpha(ALPHAVALUE_DISABLE);
				}
				detectShape.setIcon(detectShapeDrawable);
				detectShape.setEnabled(enabled);
			}
			break;
		case 7:
			if (enabled) {
				prevDrawable.setAlpha(ALPHAVALUE_ENABLE);
			} else {
				prevDrawable.setAlpha(ALPHAVALUE_DISABLE);
			}
			prev.setIcon(prevDrawable);
			prev.setEnabled(enabled);
			break;
		case 8:
			if (enabled) {
				nextDrawable.setAlpha(ALPHAVALUE_ENABLE);
			} else {
				nextDrawable.setAlpha(ALPHAVALUE_DISABLE);
			}
			next.setIcon(nextDrawable);
			next.setEnabled(enabled);
			break;
		}
	}
	
	/**
	 * 아이콘들의 표시 여부를 인자에 따라 변경합니다.
	 * @param index
	 * @param enabled
	 */
	public void setVisible(int index, boolean enabled) {
		switch (index) {
		// Indices 0 and 1 also pass the flag to the floating undo and redo buttons, as their
		// enabled state.
		case 0:
			undo.setVisible(enabled);
			if(undoButton != null) {
				undoButton.setEnabled(enabled);	
			}
			break;
		case 1:
			redo.setVisible(enabled);
			if(redoButton != null) {
				redoButton.setEnabled(enabled);	
			}
			break;
		case 2:
			pen.setVisible(enabled);
			break;
		case 3:
			move.setVisible(enabled);
			break;
		case 4:
			eraser.setVisible(enabled);
			break;
		case 5:
			eraserAll.setVisible(enabled);
			break;
		case 6:
			if(detectShape != null){
				detectShape.setVisible(enabled);
			}
			break;
		case 7:
			prev.setVisible(enabled);
			break;
		case 8:
			next.setVisible(enabled);
			break;
		}
	}
	
	public void penAction(){
		// The pen style dialog opens only while the pen item is enabled, so setEnable(2, false)
		// also blocks the dialog.
		if(pen.isEnabled()){
			showPenStyleDialog();
		}
	}
	
	public void eraserAllAction() {}
	
	public void moveAction() {}
	
	/**
	 * 전체 지우기 후 추가적으로 처리해야할 것을 넣는 함수입니다.
	 */
	public void eraserAllPostExecuteAction() {}
	
	/**
	 * 전체 지우기 전 추가적으로 처리해야할 것을 넣는 함수입니다.
	 */
	public void eraserAllPreExecuteAction() {}

	/**
	 * 선택되어진 Pen의 설정값들을 갱신합니다.
	 * @param propertyFlag
	 */
	protected void updateSPopup(int propertyFlag) {
		// Needs doIt to have seeded mPenInfos, so that the selected type has an entry.
		PenInfo info = (PenInfo) mPenInfos.get(selectedPenType);
		int index = UPDATE_COLOR;
		// Bits are peeled off by subtracting from the highest, which assumes a flag from 0 to 7.
		// For example, 6 takes the colour (6 to 2), then the width (2 to 0). The cap bit 1 is left
		// unread.
		if (propertyFlag >= index) {
			propertyFlag -= index;
			info.color = mScribblePad.getLineColor();
		}
		index = UPDATE_WIDTH;
		if (propertyFlag >= index) {
			propertyFlag -= index;
			info.width = mScribblePad.getLineWidth(); 
		}
	}

}
