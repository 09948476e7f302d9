/*
 * Adds editing, annotation and menu control on top of the slide viewer it extends. getAction turns
 * menu and toolbar ids into action objects on demand and stores each one it builds with putAction.
 * setupActionBarItems registers the action bar items, and onLayoutModeChanged, onStartSlideshow,
 * onSlideFocusChanged and onPrepareOptionsMenu then show, hide, enable or disable them. They go by
 * edit mode, flow mode, read-only state, DRM protection and undo state, read from slideSession,
 * the mode state and the undo manager. handleEvent and setNotePenMode keep the notepad pen's
 * color, shape and width in step with the pen buttons. onActivityResult writes styled text from
 * the activity started with request code 10000 into the slide document between undo begin and end.
 */
package com.tf.thinkdroid.show;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.filter.ex.ExportFilter;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.DocumentUtils;
import com.tf.show.doc.text.FontClassifier;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.extra.simple.SimpleShow;
import com.tf.thinkdroid.common.action.SendAction;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.common.dialog.SaveAsRadioItem;
import com.tf.thinkdroid.common.util.BeamSupport;
import com.tf.thinkdroid.common.util.MenuItemUtils;
import com.tf.thinkdroid.common.util.samsung.SamsungUtils;
import com.tf.thinkdroid.common.widget.ActionBarManager;
import com.tf.thinkdroid.common.widget.OptionsMenuController;
import com.tf.thinkdroid.show.action.CopyAction;
import com.tf.thinkdroid.show.action.ColorChooserAction;
import com.tf.thinkdroid.show.action.DelegateAction;
import com.tf.thinkdroid.show.action.SlideShowStopAction;
import com.tf.thinkdroid.show.action.HighlightColorAction;
import com.tf.thinkdroid.show.action.ToggleGrayscaleAction;
import com.tf.thinkdroid.show.action.PointerAction;
import com.tf.thinkdroid.show.action.RedoAction;
import com.tf.thinkdroid.show.action.SlideLayoutAction;
import com.tf.thinkdroid.show.action.ScribbleModeAction;
import com.tf.thinkdroid.show.action.ScribbleTrackerAction;
import com.tf.thinkdroid.show.action.SlideShowNextPageAction;
import com.tf.thinkdroid.show.action.SlideShowRepeatAction;
import com.tf.thinkdroid.show.action.SlideShowSettingsAction;
import com.tf.thinkdroid.show.action.TextEditAction;
import com.tf.thinkdroid.show.action.UndoAction;
import com.tf.thinkdroid.show.action.ViewerExitAction;
import com.tf.thinkdroid.show.animation.AnimationListener;
import com.tf.thinkdroid.show.comment.CommentTrack;
import com.tf.thinkdroid.show.comment.CommentManager;
import com.tf.thinkdroid.show.comment.CommentRenderer;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideAdapter;
import com.tf.thinkdroid.show.doc.DocumentHolder;
import com.tf.thinkdroid.show.findreplace.FindReplaceManager;
import com.tf.thinkdroid.show.findreplace.FindReplaceOptions;
import com.tf.thinkdroid.show.findreplace.SlideFindReplaceManager;
import com.tf.thinkdroid.show.notepad.NotepadController;
import com.tf.thinkdroid.show.notepad.PenNotepad;
import com.tf.thinkdroid.show.notepad.PenPanel;
import com.tf.thinkdroid.show.text.SelectableRootView;
import com.tf.thinkdroid.show.text.TextSelection;
import com.tf.thinkdroid.show.tracker.CommentSelectionTracker;
import com.tf.thinkdroid.show.tracker.SlideSelectionTracker;
import com.tf.thinkdroid.show.undo.UndoManager;
import com.tf.thinkdroid.show.view.OnLongClickHandler;
import com.tf.thinkdroid.show.view.ScribbleSlideView;
import com.tf.thinkdroid.show.view.ShowNoteDialogs$1;
import com.tf.thinkdroid.show.widget.SlideShowControls;
import com.tf.thinkdroid.show.widget.SlideView;
import com.tf.thinkdroid.show.widget.adapter.SlideViewAdapter;
import com.seltatec.touchspan.SpanFormat;

public class ShowViewPlusActivity extends ShowViewerActivity {

	/**
	 * After the base class enters full screen, the slideshow controls' menu is also hidden; if no
	 * controls exist yet, only the base switch happens.
	 */
	@Override
	public final void enterFullScreen() {
		super.enterFullScreen();

		SlideShowControls controls = getSlideShowControls();
		if(controls!=null){
			controls.hideMenu();
		}
	}
	
	/**
	 * The options-menu id is the sa$cut action id and the context-menu id is sa$copy; getAction
	 * knows both ids as keys.
	 */
	public final int getOptionsMenuId() {
		return R.id.sa$cut;
	}
	
	public final int getContextMenuId() {
		return R.id.sa$copy;
	}

	/**
	 * Offers two save-as targets, codes 301 and 304, paired with the .ppt and .pptx extensions;
	 * getSaveAsFormat always returns one of these two codes.
	 */
	public final SaveAsRadioItem[] getSaveAsItems() {
		return new SaveAsRadioItem[] { 
				new SaveAsRadioItem(301, 2131166007, ".ppt"),
				new SaveAsRadioItem(304, 2131166008, ".pptx")};
	}
	
	/**
	 * Maps the document's format code onto a save-as code. For example, format 305 yields 304, and
	 * format 302 yields 301. Any code outside 301–306 falls through with the initial 301.
	 */
	public final int getSaveAsFormat() {
		int saveFormat = 301;
		switch(getDocumentInfo().getFormat()){
		case 301:
		case 302:
		case 303:
			// we need to support ppt export
			if(ExportFilter.instance == null){
				// For the 301–303 family, the export filter is loaded only when no ExportFilter
				// instance exists yet, so repeated calls don't reload it.
				loadExportFilter();
			}
			break;
		case 304:
		case 305:
		case 306:
			saveFormat = 304;
			break;
		}
		return saveFormat;
	}
	
	/**
	 * The flow view gets an adapter tied to this activity and to the given view.
	 */
	@Override
	public final FlowSlideAdapter createFlowSlideAdapter(FlowSlideView view) {
		return new FlowSlideAdapter(this, view);
	}

	@Override
    protected final FindReplaceManager createFindReplaceManager(SimpleShow handler, ShowDoc doc) {
        // The manager is kept in the findReplaceManager field as well as returned, because
        // onActivityResult reads that field to refresh text shapes after a text edit.
        findReplaceManager = new SlideFindReplaceManager(createFindReplaceController(handler, doc), new FindReplaceOptions());
        return findReplaceManager;
    }

	@Override
	protected final SlideSelectionTracker createTracker(SlideView view) {
		SlideViewAdapter adapter = new SlideViewAdapter(view);
		// The selection threshold is 5% of the screen width, truncated to an int; a
		// 1080-pixel-wide screen gives 54.
		int threshold = (int)(0.05f*DisplayConfig.screenWidth);
		return new SlideSelectionTracker(this, adapter, threshold, view);
	}

	@Override
	protected final void changeSlide(int fromIndexOffset,int toIndex, boolean force, boolean animate){
		super.changeSlide(fromIndexOffset, toIndex, force, animate);
		
		// Only scribble mode needs extra work: the drawing panel reloads the ink of slide toIndex,
		// and the mode's current action records the new index. The action is looked up through the
		// mode state's actionId and cast to ScribbleModeAction.
		if(getModeState().isScribbleMode()){
			// for scribble
			((ScribbleSlideView)findViewById(R.id.show_ui_directdraw_panel)).loadSlide(toIndex);						
			// for action
			((ScribbleModeAction)getAction(getModeState().actionId)).updateSlideState(toIndex);
		}
	}
	/**
	 * Built on the first event 1 and reused for every later show.
	 */
	private ColorChooserAction scribbleAction;
	/**
	 * Built on the first setNotePenMode event 13 that isn't in mode 0, and reused after that.
	 */
	private HighlightColorAction colorPickerAction;

	/**
	 * Event 1 shows the color chooser. Event 2 applies an Integer color from data. Event 3 pushes
	 * the notepad paint's current color back to the controls. Event 4 applies a fixed default
	 * color. Any other code only runs the lookups above the switch.
	 */
	@Override
	public final void handleEvent(int event, Object data) {
		// Drawable 에 정의된 shape 의 id 를 반드시 contentDrawable 로 해야한다.
        GradientDrawable contentDrawable = (GradientDrawable) ((LayerDrawable) getResources().getDrawable(2130837961)).findDrawableByLayerId(R.id.contentDrawable);
        int color = 0;
        // Where a new color shows depends on this flag. When the popup's color panel exists, the
        // tinted shape becomes its background; otherwise the pen icons are tinted instead.
        boolean isColorDialogOpen = getPopupMenu().getColorPanel()!=null;
        SlideShowControls controller = getSlideShowControls();
        PenNotepad notepad = getAnimationManager().getNotepad();
		switch (event) {
		case 1:
			if (scribbleAction == null) {
				scribbleAction = new ColorChooserAction(this);
			}
			scribbleAction.show();
			break;
		case 2:
			// Data that isn't an Integer, including null, leaves the pen and every icon unchanged.
			if (!(data instanceof Integer)) {
				return;
			}

			color = (Integer) data;
			if (isColorDialogOpen) {
				contentDrawable.setColor(color);
				getPopupMenu().getColorPanel().setBackgroundDrawable(contentDrawable);
			} else {
				popupMenu.getPenIcon().setColorFilter(color);
				controller.getPenColorButton().setColorFilter(color);
			}
			// The notepad's pen color is set in both branches, so drawing uses the new color
			// whether the panel or the icons showed it.
			notepad.setPenColor(color);
			break;
		case 3:
			// 현재 펜 색상
			color = notepad.paint.getColor();
			// Re-applies the color the notepad is already painting with, so the controls' pen
			// button matches it again.
			controller.getPenColorButton().setColorFilter(color);
			notepad.setPenColor(color);
			break;
		case 4:
			// 기본 펜 색
			color = -3407872;
			// onSlideChanged sends event 4, so every slide change returns the pen to this default
			// color. resetViewVisibility tints the controls' pen button with the same value.
			if (isColorDialogOpen) {
				contentDrawable.setColor(color);
				getPopupMenu().getColorPanel().setBackgroundDrawable(contentDrawable);
			} else {
				popupMenu.getPenIcon().setColorFilter(color);
			}
			
			notepad.setPenColor(color);
			break;
		}
	}
	
	/**
	 * @category OptionsMenu
	 */
	@Override
	protected final void setMenuItemsVisible(Menu menu, boolean hideAll) {
		// The base class sets the items first; every item handled below is then overridden, and
		// any item missing from the menu is skipped.
		super.setMenuItemsVisible(menu, hideAll);

		// Edit mode needs a live slide session whose holder reports editing. Undo, redo, copy, cut
		// and slideshow settings show only while editing. Inlink, comment, log picker and send
		// show only while viewing. Add slide shows only when viewing outside flow mode, delete
		// slide only when editing outside flow mode, and slide layout only outside flow mode.
		// hideAll hides them all.
		boolean isFlowMode = getFlowMode().flowEnabled; 
		boolean isEditMode = getSlideSession() != null && getSlideSession().getDocumentRef().holder.isEditing();

		// Option Menu Item
		MenuItem item = null;
		// undo
		item = menu.findItem(R.id.sa$undo);
		if (item != null) {
			item.setVisible(!hideAll && isEditMode);
		}
		// redo
		item = menu.findItem(R.id.sa$redo);
		if (item != null) {
			item.setVisible(!hideAll && isEditMode);
		}
		// copy
		item = menu.findItem(R.id.sa$copy);
		if (item != null) {
			item.setVisible(!hideAll && isEditMode);
		}
		// sa$inlink
		item = menu.findItem(R.id.sa$inlink);
		if (item != null) {
			item.setVisible(!hideAll && !isEditMode);
		}
		// sa$add_slide
		item = menu.findItem(R.id.sa$add_slide);
		if (item != null) {
			item.setVisible(!hideAll && !isEditMode && !isFlowMode);
		}
		// comment
		item = menu.findItem(2131492905);
		if (item != null) {
			item.setVisible(!hideAll && !isEditMode);
		}
		// cut
		item = menu.findItem(R.id.sa$cut);
		if (item != null) {
			item.setVisible(!hideAll && isEditMode);
		}
		// delete slide
		item = menu.findItem(R.id.sa$delete_slide);
		if (item != null) {
			item.setVisible(!hideAll && isEditMode && !isFlowMode);
		}
		// common$log_picker
		item = menu.findItem(R.id.common$log_picker);
		if (item != null) {
			item.setVisible(!hideAll && !isEditMode);
		}
		// common$send
		item = menu.findItem(R.id.common$send);
		if (item != null) {
			item.setVisible(!hideAll && !isEditMode);
		}
		// Slideshow settings
		item = menu.findItem(R.id.sa$show_settings);
		if (item != null) {
			item.setVisible(!hideAll && isEditMode);
		}
		// slide layout
		item = menu.findItem(R.id.sa$slide_layout);
		if (item != null) {
			item.setVisible(!hideAll && !isFlowMode);
		}
		
		//Android Beam Settings
		if(Build.VERSION.SDK_INT >= 19){
			// On API levels below 19, the pointer item keeps whatever visibility the base class
			// gave it.
			item = menu.findItem(R.id.sa$enable_pointer);
			if (item != null) {
				item.setVisible(!hideAll);
			}
		}
		
		BeamSupport.isSupported();
	}
	
	protected final void performAction(ActionArgs args) {
		ActionDelegateBase action = getAction(R.id.sa$copy);
		// args go to the action stored under sa$copy, which getAction builds as a DelegateAction
		// wrapping a CopyAction. If no action is found, the call does nothing.
		if (action != null) {
			action.action(args);
		}
	}
	
	@Override
	public final void onResumeSlides() {
		super.onResumeSlides();

		// 현재 슬라이드 타이틀 적용
		ImageButton button = (ImageButton) findViewById(R.id.btnTitle);
		if (button != null) {
			String title = getSlideTitle();
			// A null title and an empty title both pick the second drawable; only a title with at
			// least one character picks the first.
			if (title != null && title.length() > 0){
				button.setBackgroundDrawable(getResources().getDrawable(2130837912));
			}else{
				button.setBackgroundDrawable(getResources().getDrawable(2130837567));
			}
		}
	}
	
	@Override
	protected final void initializeViews() {
		super.initializeViews();
		
		ImageButton titleButton = (ImageButton) findViewById(R.id.btnTitle);
		// Views missing from the current layout are skipped, so a layout without the title button
		// or the text view still initializes.
		if (titleButton != null) {
			titleButton.setOnClickListener(new ShowNoteDialogs$1(this));
		}
		
		final TextView text = (TextView)findViewById(2131493021);
		if(text!=null){
			text.setOnLongClickListener(new OnLongClickHandler(this));
		}
	}
	
	/**
	 * Each slide change goes through handleEvent event 4, which resets the pen color.
	 */
	@Override
	public final void onSlideChanged() {
		handleEvent(4, null);
	}
	
	@Override
	protected final CommentTrack createCommentTracker(SlideView view) {
		// The renderer draws comments onto the slide view, and the tracker sends its selections to
		// the activity's comment manager, set as its controller.
		CommentRenderer renderer = new CommentRenderer(view);
		CommentManager manager = getCommentManager();
		CommentSelectionTracker tracker = new CommentSelectionTracker(this, renderer);
		tracker.setController(manager);
		return tracker;
	}
	
	// picker implements start
	@Override
	public final void setNotePenMode(int event, Object data) {
		// Events 1, 2 and 3 select pen slot 0, 1 or 2 with shape 1, 2 or 3 and that slot's size
		// icon. Event 10 stores an Integer color in the current slot. Event 14 restores the three
		// default colors and widths and selects slot 0. Event 13 opens the highlight picker. After
		// the switch, the current slot's color and width go to the notepad state, the current pen
		// and the panel's color button.
		PenNotepad notepad = getAnimationManager().getNotepad();
		PenPanel panel = notepad.getPenPanel();
        GradientDrawable contentDrawable = (GradientDrawable) ((LayerDrawable) getResources().getDrawable(2130837961)).findDrawableByLayerId(R.id.contentDrawable);
		 
		switch (event) {
		case 10://setPenColor
			// Non-Integer data leaves the slot unchanged, but the synchronization after the switch
			// still runs.
			if(data instanceof Integer) {
				notepad.penColors[notepad.penIndex] = (Integer)data;
			}
			break;
		case 1:
			notepad.penIndex = 0;
			notepad.setPenShape(1);
			panel.getSizeButton().setImageResource(2130837596);	
			break;
		case 2:
			notepad.penIndex = 1;
			notepad.setPenShape(2);
			panel.getSizeButton().setImageResource(2130837597);	
			break;
		case 3:
			notepad.penIndex = 2;
			notepad.setPenShape(3);	
			panel.getSizeButton().setImageResource(2130837595);
			break;
		case 14://초기화
			notepad.penColors[0] = -16777216;
			notepad.penColors[1] = -3407872;
			notepad.penColors[2] = -17613;
			notepad.penWidths[0] = 5.0f;
			notepad.penWidths[1] = 7.25f;
			notepad.penWidths[2] = 30f;
			
			notepad.penIndex = 0;
			notepad.currentPen.color = notepad.penColors[notepad.penIndex];
			notepad.currentPen.width = notepad.penWidths[notepad.penIndex];
			panel.getSizeButton().setImageResource(2130837596);
			
			break;
		case 13://HighlightColorAction
			// In mode 0, the notepad switches back to its last mode and the method returns early.
			// The pen state and the panel button are not re-synchronized in that case.
			if (notepad.state.getMode() == 0) {
				getAnimationManager().getNotepad().changeMode(notepad.state.getLastMode());
				return;
			} else if (colorPickerAction == null) {
				colorPickerAction = new HighlightColorAction(this);
			}
			colorPickerAction.show();
			break;
		}
		// For example, event 2 with the defaults from event 14 makes penIndex 1. The current pen
		// then takes penColors[1] and width 7.25, and the panel button shows penColors[1].
		Integer color = notepad.penColors[notepad.penIndex];
		notepad.state.setColor(notepad.state.getMode(), color.intValue());
		notepad.currentPen.color = color;
		notepad.currentPen.width = notepad.penWidths[notepad.penIndex];
		contentDrawable.setColor(notepad.penColors[notepad.penIndex]);

		panel.getColorButton().setBackgroundDrawable(contentDrawable);
	}

	
	@Override
	public final void onViewReady() {
		// Assumes the layout holds the loading view; once the slide view is ready, the view is
		// removed from layout with GONE.
		View root = findViewById(R.id.loading);
		root.setVisibility(View.GONE);
	}

	@Override
	public final void onViewStopped() {
		// Shows a status string from resources with the false flag, then lets the controls refresh
		// their state for the stopped view.
		showStatus(getResources().getString(2131165556), false);
		refreshControls();
	}

	@Override
	public final UndoManager getUndoManager() {
		// The undo manager is created only once, then shared by onSlideFocusChanged,
		// onActivityResult and the undo and redo actions for the rest of the activity's life.
		if (undoManager == null)
			undoManager = new UndoManager(this);

		return undoManager;
	}
	
	@Override
	public final void onStartSlideshow() {
		OptionsMenuController controller = getReplaceController();
		
		if(controller!=null){
			// The first path needs a loaded document and document info that isn't view-only. Copy
			// and cut are then enabled, and the action bar is redrawn at once.
			if (slideSession != null && slideSession.getDocumentRef().holder != null && slideSession.getDocumentRef().holder.document != null && getDocumentInfo() != null && !getDocumentInfo().isViewOnly()) {
				controller.setEnabled(R.id.sa$copy, true);
				controller.setEnabled(R.id.sa$cut, true);
				ActionBarManager actionbar = getActionbarManager();
				if (actionbar != null)
					actionbar.refresh();

			} else {

				// Otherwise, copy and cut stay disabled unless a session exists whose holder is
				// loaded and editing.
				boolean enable = false;
				if (slideSession != null) {
					DocumentHolder doc = slideSession.getDocumentRef().holder;
					if ((doc != null) && doc.isLoaded()) {
						enable = doc.isEditing();
					}
				}

				// The && stops at a false enable, so getBooleanProperty runs only when enable is
				// true, which already means the session and holder exist. A missing
				// drm_write_permission property counts as granted.
				enable = enable && slideSession.getDocumentRef().holder.getBooleanProperty("drm_write_permission", true);
				controller.setEnabled(R.id.sa$copy, enable);
				controller.setEnabled(R.id.sa$cut, enable);

			}
		}
	}

	@Override
	public final void onEndSlideshow() {
		// Leaving a slideshow re-applies the layout-mode visibility rules and allows a relayout if
		// the full-screen state changes.
		onLayoutModeChanged(true);
	}

	/**
	 * The text-edit item in the action mode is enabled only for a non-empty selection inside one
	 * paragraph. For example, a selection from 3 to 7 within one paragraph enables it. A collapsed
	 * cursor (start equals end) or a selection across two paragraphs disables it.
	 */
	@Override
	public final void updateEditTextItem() {
		if (actionMode != null) {
			MenuItem menuItem = actionMode.getMenu().findItem(2131493026);
			if (menuItem != null) {
				boolean enabled = false;
				SelectableRootView root = getModeState().getRootView();
				if (root != null && root.getTextController() != null) {
					TextSelection selection = root.getTextController().getSelection();
					int startCursor = selection.getStart();
					int endCursor = selection.getEnd();
					DefaultStyledDocument doc = root.getDocument();

					if (doc.getParagraphElement(startCursor).equals(doc.getParagraphElement(endCursor))) {
						int length = selection.getEnd() - selection.getStart();
						if (length > 0) {
							enabled = true;
						}
					}
				}
				MenuItemUtils.setEnabled(menuItem, enabled);
			}
		}
	}

	@Override
	protected final void setupActionBarItems() {
		ActionBarManager ab = getActionbarManager();
		ab.setIconMode(true);
		Resources res = getResources();

		OptionsMenuController controller = getReplaceController();
		// Make Action Button Icon.
		ab.attach(this);
		
		// The flow button is registered and added only when flow view is supported;
		// onLayoutModeChanged later decides whether it shows.
		boolean supportFlowView = getFlowMode().supported;
		
		if(ab!=null){
			/** Top Action icon List */
			ab.addTopItem(Integer.valueOf(R.id.sa$undo), res.getString(2131165379), res.getDrawable(2130837930), true);
			ab.addTopItem(Integer.valueOf(R.id.sa$redo), res.getString(2131165380), res.getDrawable(2130837925), true);
			ab.addTopItem(Integer.valueOf(R.id.sa$copy), res.getString(2131165324), res.getDrawable(2130837878), true);
			ab.addTopItem(Integer.valueOf(R.id.sa$add_slide), res.getString(2131165364), res.getDrawable(2130837542), true);


			// Listeners are registered only when the replace controller is a WidgetListenerMap;
			// onLayoutModeChanged also casts the controller to this type for the flow button's
			// icon.
			if(controller instanceof WidgetListenerMap){
				WidgetListenerMap listener = (WidgetListenerMap) controller;
				if(supportFlowView){
					listener.addListener(R.id.as_flow_button, ab);
				}
				listener.addListener(R.id.sa$undo, ab);
				listener.addListener(R.id.sa$redo, ab);
				listener.addListener(R.id.sa$copy, ab);
				listener.addListener(R.id.sa$cut, ab);
				listener.addListener(R.id.sa$inlink, ab);
				listener.addListener(R.id.sa$add_slide, ab);
				listener.addListener(2131493026, ab);
				listener.addListener(2131492905, ab);
				listener.addListener(R.id.sa$edit_animation, ab);
				listener.addListener(R.id.sa$previous_animation, ab);
				listener.addListener(2131492925, ab);
				BeamSupport.isSupported();
				listener.addListener(R.id.sa$find_replace, ab);
				listener.addListener(2131492932, ab);
				listener.addListener(R.id.sa$delete_slide, ab);
				listener.addListener(R.id.common$send, ab);
				listener.addListener(R.id.sa$show_settings, ab);
				listener.addListener(R.id.sa$slide_layout, ab);
				if(Build.VERSION.SDK_INT >= 19){
					listener.addListener(R.id.sa$enable_pointer, ab);
				}
			}
			/** Bottom Action icon List*/
			ab.addItem(R.id.sa$cut, res.getString(2131165346), res.getDrawable(2130837821), true);
			ab.addItem(R.id.sa$delete_slide, res.getString(2131165364), res.getDrawable(2130837542), true);
			ab.addItem(2131492905, res.getString(R.string.show_add_comment), res.getDrawable(2130837824), true);
			BeamSupport.isSupported();
			// The send item is added, and later enabled, only when sendEnabled is set.
			if(sendEnabled){
				ab.addItem(R.id.common$send, res.getString(2131165323), res.getDrawable(2130837839), true);
			}
			ab.addItem(R.id.sa$show_settings, res.getString(2131165643), res.getDrawable(2130837821), true);
			ab.addItem(R.id.sa$slide_layout, res.getString(2131165318), res.getDrawable(2130837866), true);
			
			if(supportFlowView){
				// The icon matches the current flowEnabled state; onLayoutModeChanged swaps
				// between the same two drawables when the mode changes.
				int flowImgId = getFlowMode().flowEnabled? 2130837918: 2130837919; 
				ab.addItem(R.id.as_flow_button, res.getString(2131166064), res.getDrawable(flowImgId), true);
			}
			
			/** Over flow Menu */
			ab.addItem(R.id.viewer_drm_edit_action, res.getString(2131165320), res.getDrawable(2130837872), true);
			ab.addItem(R.id.resume_slideshow_action, res.getString(R.string.show_edit), null, true);
			ab.addItem(2131492925,res.getString(2131165325), null, true);
			if(Build.VERSION.SDK_INT >= 19){
				ab.addItem(R.id.sa$enable_pointer, res.getString(R.string.show_laser_pointer), res.getDrawable(2130837870), true);
			}
			ab.addItem(R.id.sa$find_replace, res.getString(R.string.show_find_replace), res.getDrawable(2130837852), true);
			// the viewer's jobs, whose items this screen's menu replaces
			ab.addItem(R.id.show_goto_page_action, res.getString(R.string.goToSlide_1), null, true);
			ab.addItem(R.id.slideshow_note_action, res.getString(2131165974), null, true);
			ab.addItem(R.id.share_action, res.getString(R.string.show_SLID_OP_SHARE), null, true);
			ab.addItem(R.id.share_selected_slides_action, res.getString(R.string.show_share_slides), null, true);
			ab.addItem(R.id.menu_print, res.getString(2131165973), null, true);
			
			// The controller is fetched again before these enables. Items not enabled here get
			// their enabled state from onStartSlideshow, onSlideFocusChanged or
			// onPrepareOptionsMenu.
			controller = getReplaceController();
			controller.setEnabled(R.id.sa$inlink, true);
			controller.setEnabled(2131492905, true);
			controller.setEnabled(R.id.sa$add_slide, true);
			controller.setEnabled(2131492925, true);
			if(sendEnabled){
				controller.setEnabled(R.id.common$send, true);
			}
			if(flowMode.supported){
				controller.setEnabled(R.id.as_flow_button, true);
			}
			
			// This call gives the newly added items their mode-dependent visibility and redraws
			// the action bar.
			onLayoutModeChanged(true);
		}
		
	}

	
	@Override
	protected final void resetViewVisibility() {
		// Prev, next, pen tool and laser buttons are shown, and eraser and clear are hidden. The
		// laser toolbar click toggles grayscale, and exit stops the slideshow. This assumes
		// slideShowControls has already been created.
		this.updateButtonStates();

		this.slideShowControls.getPrevButton().setVisibility(View.VISIBLE);
		this.slideShowControls.getNextButton().setVisibility(View.VISIBLE);
		this.slideShowControls.getPenToolButton().setVisibility(View.VISIBLE);
		this.slideShowControls.getLaserButton().setVisibility(View.VISIBLE);
		this.slideShowControls.getEraserButton().setVisibility(View.GONE);
		this.slideShowControls.getClearButton().setVisibility(View.GONE);

		this.slideShowControls.getToolbar().setVisibility(View.VISIBLE);

		this.slideShowControls.setOnLaserToolbarClickListener(new ToggleGrayscaleAction(this, R.id.as_laser));

		this.slideShowControls.setOnExitClickListener(new SlideShowStopAction(this, R.id.as_exit));
		
		// Uses the same default pen color as handleEvent event 4, so the button and the pen agree
		// when the slideshow controls reset.
		slideShowControls.getPenColorButton().setColorFilter(-3407872);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch turns auto-hide back on before normal dispatch; onKeyDown's full-screen
		// shortcut turns it off until the next touch.
		fullScreener.setAutoHide(true);
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public final void onSlideSelected(int index) {
		// as in changeSlide, only the scribble mode's action follows the selected slide
		if (getModeState().isScribbleMode()) {
			((ScribbleModeAction)getAction(getModeState().actionId)).updateSlideState(index);
		}
	}

	@Override
	public ActionDelegateBase getAction(int actionId) {
		ActionDelegateBase action = super.getAction(actionId);
		// Only ids the base class can't resolve are built here. Copy and cut each get their own
		// CopyAction inside a DelegateAction. Add slide and delete slide both become
		// ScribbleModeAction with their own id. The flow button becomes a ViewerExitAction.
		if (action == null) {
		
			if (actionId == R.id.sa$undo) {
				action = new UndoAction(this, R.id.sa$undo);
			} else if (actionId == R.id.sa$redo) {
				action = new RedoAction(this, R.id.sa$redo);
			} else if (actionId == R.id.sa$copy) {
				action = new DelegateAction(this, R.id.sa$copy, new CopyAction(this, R.id.sa$copy));
			} else if (actionId == R.id.sa$cut) {
				action = new DelegateAction(this, R.id.sa$cut, new CopyAction(this, R.id.sa$cut));
			} else if (actionId == R.id.sa$add_slide) {
				action = new ScribbleModeAction(this, R.id.sa$add_slide);
			} else if (actionId == 2131492905) {
				action = new ScribbleTrackerAction(this, actionId);
			} else if (actionId == 2131493026) {
				action = new TextEditAction(this, 2131493026);
			} else if (actionId == R.id.sa$delete_slide) {
				action = new ScribbleModeAction(this, R.id.sa$delete_slide);
			} else if (actionId == R.id.sa$slide_layout) {
				action = new SlideLayoutAction(this, R.id.sa$slide_layout);
			} else if(actionId == R.id.sa$show_settings) {
				action = new SlideShowSettingsAction(this, R.id.sa$show_settings);
			}else if (actionId == R.id.sa$show_repeat_default) {
				action = new SlideShowRepeatAction(this, R.id.sa$show_repeat_default);
			} else if (actionId == R.id.sa$next_page){
				action = new SlideShowNextPageAction(this, R.id.sa$next_page);
			} else if (actionId == R.id.common$send) {
				action = new SendAction(this, R.id.common$send);
			} else if (actionId == R.id.as_flow_button) {
				action = new ViewerExitAction(this, actionId);
			} else if (actionId == R.id.sa$enable_pointer) {
				action = new DelegateAction(this, R.id.sa$enable_pointer, new PointerAction(this, R.id.sa$enable_pointer));
			}
			// Only a newly built action is stored with putAction. An id that matches no branch
			// returns null and stores nothing, so the next call tries again.
			if(action!=null){
				putAction(actionId, action);
			}
		}
		return action;
	}
	
	@Override
	public final void setBottomBarVisibility2(int visibility) {
		ImageButton button = (ImageButton) findViewById(R.id.btnTitle);
		if (button != null) {
			button.setVisibility(visibility);
		}
	}
	
	@Override
	public final void onSlideFocusChanged(boolean visibility) {

		OptionsMenuController controller = getReplaceController();
		// In read-only mode, undo and redo are both disabled, whatever the undo history holds.
		if (getModeState().isReadOnly()) {
			controller.setEnabled(R.id.sa$redo, false);
			controller.setEnabled(R.id.sa$undo, false);
		} else {
			UndoManager undo = getUndoManager();
			// Redo needs no pending edit and a redo entry. With a pending edit, redo is therefore
			// disabled while undo is enabled.
			controller.setEnabled(R.id.sa$redo, undo.pendingEdit == null && undo.canRedo());
			// Undo is enabled by any of three things: an undo entry, a pending edit, or an
			// undoable edit in the mode state's text root view. A missing root view counts as no
			// edit.
			boolean b3 = undo.canUndo();
			b3 = b3 || undo.pendingEdit != null;
			SelectableRootView view = undo.activity.getModeState().getRootView();
			boolean invert = view != null ? view.hasUndoableEdit() : false;
			b3 = b3 || invert;
			controller.setEnabled(R.id.sa$undo, b3 );
		}
			
		//focus changed
		if (visibility) {
			// The action bar is redrawn only when visibility is true; otherwise the new enabled
			// states wait for a later refresh.
			ActionBarManager actionbar = getActionbarManager();
			if (actionbar != null) {
				actionbar.refresh();
			}
		}
	}
	
	@Override
	public final void onLayoutModeChanged(boolean refresh){
		// Any exception in this update is caught and printed, so a failed visibility pass leaves
		// the earlier menu state in place.
		try {
			OptionsMenuController controller = getReplaceController();
			ActionBarManager actionbar = getActionbarManager();
			// Nothing changes until both the replace controller and the action bar exist.
			if(controller!=null && actionbar!=null){
				
				boolean isFlowMode = getFlowMode().flowEnabled;
				// The flow button shows only when flow view is supported and the screen is
				// portrait. Its title and icon then reflect flowEnabled.
				if(getFlowMode().supported && isPortrait){
					controller.setVisibility(R.id.as_flow_button, View.VISIBLE);
					actionbar.setItemTitle(R.id.as_flow_button, getResources().getString(isFlowMode?2131166064:2131166065));
					int flowImgId = isFlowMode? 2130837918: 2130837919; 
					((WidgetListenerMap)controller).setValue(R.id.as_flow_button, flowImgId);
				}else{
					controller.setVisibility(R.id.as_flow_button, View.GONE);
				}
				
				// This reads the holder without a null check; only a null slideSession is treated
				// as not editing.
				boolean isEditMode = slideSession != null && slideSession.getDocumentRef().holder.isEditing();				
				boolean fullScreen = getModeState().isFullScreen();
				// The full-screen state is set only when it differs from the mode state, and the
				// slide view is relaid out only then, and only when refresh is true.
				if (fullScreener.isFullScreen() != fullScreen) {
					fullScreener.setFullScreen(fullScreen);
					if(refresh){
						getSlideViewController().relayout();
					}
				}
				
				//<Options Menu>
				//Comment
				controller.setVisibility(2131492905, isEditMode ? View.GONE : View.VISIBLE);
				//Slide Show Setting
				controller.setVisibility(R.id.sa$show_settings, isEditMode ? View.VISIBLE : View.GONE);
				//Send
				controller.setVisibility(R.id.common$send, isEditMode ? View.GONE : View.VISIBLE);
				// Flow mode hides add slide, delete slide and slide layout outright. Outside it,
				// add slide shows only while viewing, delete slide only while editing, and slide
				// layout always. Undo, redo, copy, inlink and cut follow edit mode the same way in
				// both branches.
				if (isFlowMode) {
					//undo, redo
					controller.setVisibility(R.id.sa$undo, isEditMode ? View.VISIBLE : View.GONE);
					controller.setVisibility(R.id.sa$redo, isEditMode ? View.VISIBLE : View.GONE);
					//Copy
					controller.setVisibility(R.id.sa$copy, isEditMode ? View.VISIBLE : View.GONE);
					//inlink
					controller.setVisibility(R.id.sa$inlink, isEditMode ? View.GONE : View.VISIBLE);
					//add slide, delete slide 없음
					controller.setVisibility(R.id.sa$add_slide, View.GONE);
					controller.setVisibility(R.id.sa$delete_slide, View.GONE);
					// slide layout, 해당 메뉴 없음. 
					controller.setVisibility(R.id.sa$slide_layout, View.GONE);
					
					//Cut
					controller.setVisibility(R.id.sa$cut, !isEditMode ? View.GONE : View.VISIBLE);
				} else {
					//undo, redo
					controller.setVisibility(R.id.sa$undo, isEditMode ? View.VISIBLE : View.GONE);
					controller.setVisibility(R.id.sa$redo, isEditMode ? View.VISIBLE : View.GONE);
					//Copy
					controller.setVisibility(R.id.sa$copy, isEditMode ? View.VISIBLE : View.GONE);
					//inlink
					controller.setVisibility(R.id.sa$inlink, isEditMode ? View.GONE : View.VISIBLE);
					//add slide
					controller.setVisibility(R.id.sa$add_slide, isEditMode ? View.GONE : View.VISIBLE);
					
					//Cut
					controller.setVisibility(R.id.sa$cut, isEditMode ? View.VISIBLE : View.GONE);
					//delete slide
					controller.setVisibility(R.id.sa$delete_slide, isEditMode ? View.VISIBLE : View.GONE);
					//slide layout
					controller.setVisibility(R.id.sa$slide_layout, View.VISIBLE);
				}
				
				//update ActionBar
				actionbar.refresh();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	@Override
	public final void setMenuItemVisible(boolean enable) {
		super.setMenuItemVisible(enable);
		
		// Outside an action mode, only the base class changes item visibility.
		if(actionMode!=null){
			MenuItem textMenu = actionMode.getMenu().findItem(2131493026);
			if (textMenu != null) {
				// The text item stays hidden whenever BeamSupport reports support; otherwise it
				// follows the enable flag.
				if(BeamSupport.isSupported()){
					textMenu.setVisible(false);
				}else
					textMenu.setVisible(enable);
			}

			// The slide-layout item's visibility is the reverse of enable.
			MenuItem layoutMenu = actionMode.getMenu().findItem(R.id.sa$slide_layout);
			if (layoutMenu != null) {
				layoutMenu.setVisible(!enable);
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ShowRenderHelper renderHelper = getModeState();
		// Only request code 10000 with a result other than cancel takes this path. The Intent
		// extras carry a modified flag, the edited text and a SpanFormat.
		if (requestCode == 10000 && resultCode != Activity.RESULT_CANCELED) {
			// 다시 일반 모드로 복귀한다.
			boolean isModified = data.getBooleanExtra("com.seltatec.touchspan.MODIFIED", false);
			
			// An unmodified result just returns to mode 0. A modified result outside text editing
			// changes nothing and keeps the current mode.
			if (!isModified) {
				getModeState().setMode(0);
			} else if (renderHelper.isTextEditing()) {
				SelectableRootView root = renderHelper.getRootView();
				UndoManager undo = getUndoManager();

				// The edit is bracketed with begin and end, and the undo manager listens to the
				// document, so removeText or replace reports its edits to it.
				undo.begin();
				// 현재의 Undo Manager 를 에디터로 set 한다.
				root.getDocument().addUndoableEditListener(undo);

				// The new text replaces the current selection, from start to end.
				String text = data.getStringExtra("com.seltatec.touchspan.TEXT");
				TextSelection selection = root.getTextController().getSelection();
				int startCursor = selection.getStart();
				int endCursor = selection.getEnd();
				
				DefaultStyledDocument doc = root.getDocument();
				// Empty text deletes the selection; for a selection from 4 to 9, five characters
				// are removed. The slide is then refreshed and the mode reset, as in the replace
				// branch.
				if (text.length() == 0) {
					DocumentUtils.removeText(doc, startCursor, endCursor - startCursor);
					// Undo Manger 의 에디터를 다시 default 것으로 돌려 놓는다.
					root.getDocument().removeUndoableEditListener(undo);
					undo.end();
					undo.updateState();
					Slide slide = getCurrentSlide();
					if (findReplaceManager != null &&
							findReplaceManager instanceof SlideFindReplaceManager) {
						((SlideFindReplaceManager)findReplaceManager).refresh(slide.getTextShapes());
					}
					getSlideSession().invalidate(slide);
					getModeState().setMode(0);
				} else {
					// 스팬포멧에서 데이타를 얻어낸다.
					SpanFormat format = (SpanFormat) data.getParcelableExtra("com.seltatec.touchspan.FORMAT");
					String fontName = format.familyName;
					int fontSize = format.sizePt;
					boolean isBold = format.isBold();
					boolean isItalic = format.isItalic();
					boolean isUnderline = format.isUnderline();
					boolean isStrikethrough = format.isStrike();
					boolean isSubscript = format.isSubscript();
					boolean isSuperscript = format.isSuperscript();
					// The two low-order bytes swap places, and any bits above the low 24 are
					// dropped. For example, 0x00112233 becomes 0x332211.
					int red = format.foregroundColor;

					// Span format 에서 얻은 RGB 값을 color 객체로 만든다.
					MSOColor color = new MSOColor(((red & 0xFF) << 16) | (((red & 0xFF00) >> 8) << 8) | ((red & 0xFF0000) >> 16));
					FillFormat paint = new FillFormat();
					paint.setFillColor(color);

					SimpleAttributeSet att = AttributeSetCache.obtain();
					ShowDoc tfDoc = getSlideSession().getDocumentRef().holder.document;
					// A font name not yet in the document's font table (index -1) is appended, and
					// the index returned by addFont is used instead.
					int fontIndex = tfDoc.getFontIndex(fontName);
					if (fontIndex == -1) {
						fontIndex = tfDoc.addFont(fontName);
					}
					
					// A font can match both classifiers, and then both the ASCII and the East
					// Asian slots are set; setFontIndex runs for every font.
					boolean bIsLatinOrEastAsianFont = FontClassifier.isAsciiFont(fontName);
					boolean bIsEastAsianFont = FontClassifier.isEastAsianFont(fontName);

					if(bIsLatinOrEastAsianFont) {
						TextAttributes.setAsciiFont(att, fontIndex);
					}
					if(bIsEastAsianFont) {
						TextAttributes.setEastAsianFont(att, fontIndex);
					}
					TextAttributes.setFontIndex(att, fontIndex);
					TextAttributes.setFontSize(att, (float) fontSize);
					TextAttributes.setBold(att, isBold);
					TextAttributes.setItalic(att, isItalic);
					// Underline is stored as 2 or 0 and strikethrough as 1 or 0.
					TextAttributes.setUnderline(att, isUnderline ? 2 : 0);
					TextAttributes.setStrikethrough(att, isStrikethrough ? 1 : 0);

					// Subscript takes priority when both flags are set: -25 for subscript, 30 for
					// superscript. With neither flag, no baseline shift is written.
					if (isSubscript) {
						// subscript
						TextAttributes.setBaselineShift(att, -25);
					} else if (isSuperscript) {
						TextAttributes.setBaselineShift(att, 30);
					}
					TextAttributes.setFill(att, paint);

					// A BadLocationException is printed and not rethrown, so the refresh, listener
					// removal and undo end below still run.
					try {
						doc.replace(startCursor, endCursor - startCursor, text, att);
					} catch (BadLocationException e) {
						e.printStackTrace();
					}
					
					
					// The attribute set goes back to the cache once replace is done with it and is
					// not used after that.
					AttributeSetCache.recycle(att);
					renderHelper.refresh();
					Slide slide = getCurrentSlide();
					if (findReplaceManager != null &&
							findReplaceManager instanceof SlideFindReplaceManager) {
						((SlideFindReplaceManager)findReplaceManager).refresh(slide.getTextShapes());
					}
					getSlideSession().invalidate(slide);
					// Undo Manger 의 에디터를 다시 default 것으로 돌려 놓는다.
					root.getDocument().removeUndoableEditListener(undo);
					undo.end();
					undo.updateState();
					getModeState().setMode(0);
				}
			}
		} else {
			// For any other request, or a canceled 10000 result, the mode returns to 0 unless the
			// mode state keeps it, and then the base handler runs.
			if (!renderHelper.isModeRetained()) {
				getModeState().setMode(0);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// This runs before the base handler, so the field this.isPortrait still holds the earlier
		// value. A scribble session ends when the screen turns from landscape to portrait and flow
		// mode is landscape-only.
		if(getModeState().isScribbleMode()){
			boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
			if(!this.isPortrait && isPortrait && flowMode.landscapeOnly){
				((ScribbleModeAction)getAction(getModeState().actionId)).finishActionMode();
			}
		}
		super.onConfigurationChanged(newConfig);
		
		// If scribble mode survives the change, the loading view shown during the configuration
		// change is hidden again.
		if(getModeState().isScribbleMode()){
			// hide loading view
			View root = findViewById(R.id.loading);
			root.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean r = super.onCreateOptionsMenu(menu);
		
		// A missing session or holder counts as not editing, and the search item is shown. The
		// item must exist in the menu, or the lookup below returns null.
		boolean isEditMode = getSlideSession() != null && getSlideSession().getDocumentRef().holder != null? getSlideSession().getDocumentRef().holder.isEditing():false ;
		
		MenuItem menuItem = menu.findItem(R.id.action_search);
		menuItem.setVisible(!isEditMode);
		
		return r;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// In slideshow mode, Alt with key code 29 toggles full screen and turns off auto-hide. The
		// key still goes on to the base handler.
		if (getModeState().isSlideShowMode() && event.isAltPressed() && keyCode == 29) {
			fullScreener.setAutoHide(false);
			fullScreener.toggleFullScreen();
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onPrepareOptionsMenu(ActionBarManager actionbar) {
		// Does nothing while the menu is locked or no action bar is given. Either way, the method
		// returns true.
		if (actionbar != null && !getModeState().menuLocked) {
			// need to check if the document is DRM protected or not.
			try {
				boolean isProtectedFile;

				// Any failure while checking protection is printed and treated as not protected,
				// which leaves the items enabled.
				try {
					isProtectedFile = getSlideSession().getDocumentRef().holder.isProtected();
				} catch (Throwable t) {
					t.printStackTrace();
					isProtectedFile = false;
				}

				// Cut also needs drm_write_permission, which counts as granted when the property
				// is absent. A NullPointerException anywhere in this block is caught below and
				// skips the remaining updates.
				actionbar.setEnabled(R.id.sa$cut, !isProtectedFile && slideSession.getDocumentRef().holder.getBooleanProperty("drm_write_permission", true));
				actionbar.setEnabled(R.id.sa$delete_slide, !isProtectedFile);
				actionbar.setEnabled(R.id.sa$slide_layout, !isProtectedFile);
				actionbar.setEnabled(R.id.common$send, !isProtectedFile);
				actionbar.setEnabled(R.id.sa$show_settings, !isProtectedFile);
				actionbar.setEnabled(R.id.viewer_drm_edit_action, !isProtectedFile);
				actionbar.setEnabled(R.id.sa$previous_animation, !isProtectedFile);
				BeamSupport.isSupported();
				actionbar.setEnabled(R.id.sa$find_replace, !isProtectedFile);
				
				// The laser pointer needs API 19 or higher, an unprotected file, a current slide,
				// and no Knox mode.
				if(Build.VERSION.SDK_INT >= 19){
					boolean isSlideExist = getCurrentSlide() != null;
					actionbar.setEnabled(R.id.sa$enable_pointer, !isProtectedFile && isSlideExist && !SamsungUtils.isKnoxMode(this));
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			
			// A pending search runs once. The search view is expanded and the stored key
			// submitted; clearing searchKey then stops the next menu preparation from running it
			// again, and the progress dialog is hidden.
			if (searchReady && optionsMenu != null && searchKey != null) {
				optionsMenu.findItem(R.id.action_search).expandActionView();

				searchView.setQuery(searchKey, true);
				
				searchKey = null;
				
				searchProgressDialog.hide();
			}
		}

		return true;
	}

	@Override
	public final AnimationListener createAnimationListener() {
		// Slide animation events go to a NotepadController bound to this activity.
		return new NotepadController(this);
	}
	
	@Override
	protected final void initSlideState() {
		// After the base setup, the session renders through the mode state and reports document
		// changes to a MenuStateListener; both depend on slideSession having been created by the
		// base call.
		super.initSlideState();
		slideSession.setRenderHelper(getModeState());
		slideSession.addDocumentListener(new MenuStateListener(this));
	}
}
