/*
 * Builds its whole layout in code: a find field, a button row, a hidden replace row, and an
 * options column. The options column is not part of the layout; on first use it goes into a popup.
 * Button clicks, editor actions, focus changes and text edits are passed to listener fields. Each
 * field is checked for null when its event comes, so listeners may be set or dropped at any time.
 * Hiding the view counts as closing it, and dispose clears every listener and the popup.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tf.thinkdroid.R;

/**
 * The find bar of the document screens: a keyword field, a row of previous, next, options and
 * replace buttons under it (the four take a phone's whole width), and a replace row that the replace button shows. The options are check boxes in a
 * popup under the options button. Each change goes to the listener set for it.
 */
public class FinderView extends LinearLayout {

	private final EditText findText;
	private final EditText replaceText;
	private final LinearLayout buttons;
	private final Button replaceToggle;
	private final Button optionButton;
	private final LinearLayout replaceLayout;
	/**
	 * Holds the option check boxes; it is only ever shown as the popup's content.
	 */
	private final LinearLayout options;
	/**
	 * Made lazily by showOptions and dropped by dispose.
	 */
	private PopupWindow popup;

	private OnCloseListener closeListener;
	private OnEditTextFocusListener focusListener;
	private OnKeyboardOpenListener keyboardOpenListener;
	private OnKeyboardCloseListener keyboardCloseListener;
	private OnKeywordChangeListener keywordListener;
	private OnNextListener nextListener;
	private OnPreviousListener previousListener;
	private OnOptionsListener optionsListener;
	private OnReplaceListener replaceListener;

	public FinderView(Context context) {
		this(context, null);
	}

	public FinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout findRow = new LinearLayout(context);
		addView(findRow);
		findText = field(findRow, R.id.findview_find_textview);
		buttons = new LinearLayout(context);
		buttons.setId(R.id.findview_buttons);
		addView(buttons);
		// The previous button goes straight to its listener; the next button shares next() with
		// the editor's action key.
		button(buttons, R.id.findview_prev_btn, R.string.findview_previous).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (previousListener != null)
					previousListener.onPrevious();
			}
		});
		button(buttons, R.id.findview_next_btn, R.string.findview_next).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				next();
			}
		});
		optionButton = button(buttons, R.id.findview_option_btn, R.string.findview_options);
		optionButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showOptions();
			}
		});
		// No click listener is set on the replace toggle here; getReplaceToggle hands it out, and
		// toggleReplace flips the row.
		replaceToggle = button(buttons, R.id.findview_replace_btn, R.string.findview_replace);
		replaceLayout = new LinearLayout(context);
		// Starts hidden; toggleReplace and setExpanded change it.
		replaceLayout.setVisibility(GONE);
		addView(replaceLayout);
		replaceText = field(replaceLayout, R.id.findview_replace_textview);
		// Id 0 leaves these two buttons without an id.
		button(replaceLayout, 0, R.string.findview_replace).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (replaceListener != null)
					replaceListener.onReplace();
			}
		});
		button(replaceLayout, 0, R.string.findview_replace_all).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (replaceListener != null)
					replaceListener.onReplaceAll();
			}
		});
		// Not added to this view; showOptions wraps it in the popup.
		options = new LinearLayout(context);
		options.setOrientation(VERTICAL);

		findText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		findText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// Every editor action, not only the search key, finds the next match; returning true
			// marks it handled so the default action does not run.
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				next();
				return true;
			}
		});
		findText.setOnFocusChangeListener(new OnFocusChangeListener() {
			// Gaining focus tells the focus listener and then the keyboard-open listener; losing
			// it tells the focus listener and then the keyboard-close listener.
			public void onFocusChange(View v, boolean hasFocus) {
				if (focusListener != null)
					focusListener.onFocusChanged(hasFocus);
				if (hasFocus && keyboardOpenListener != null)
					keyboardOpenListener.onKeyboardOpen();
				else if (!hasFocus && keyboardCloseListener != null)
					keyboardCloseListener.onKeyboardClose();
			}
		});
		// The flag picks which keyword callback a field's edits reach.
		watch(findText, false);
		watch(replaceText, true);
	}

	private EditText field(LinearLayout row, int id) {
		EditText text = new EditText(getContext());
		text.setId(id);
		text.setSingleLine();
		// Width 0 with weight 1 makes the field take whatever width the row's other views leave:
		// the whole find row, or what the two buttons of the replace row leave.
		row.addView(text, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return text;
	}

	private Button button(LinearLayout row, int id, int label) {
		Button button = new Button(getContext());
		// 0 means no id, so the button keeps the default.
		if (id != 0)
			button.setId(id);
		button.setText(label);
		row.addView(button);
		return button;
	}

	private void watch(EditText text, final boolean replace) {
		text.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Edits made in code count too, so resetReplace reports an empty replace keyword.
				if (keywordListener == null)
					return;
				if (replace)
					keywordListener.onReplaceKeywordChange(s);
				else
					keywordListener.onKeywordChange(s);
			}
		});
	}

	private void next() {
		if (nextListener != null)
			nextListener.onNext();
	}

	private void showOptions() {
		// With no options added, the options button does nothing and no popup is made.
		if (options.getChildCount() == 0)
			return;
		if (popup == null) {
			// Created once as focusable, so the popup takes key events such as back while it is
			// open; later calls reuse it.
			popup = new PopupWindow(options, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					true);
			popup.setOutsideTouchable(true);
		}
		popup.showAsDropDown(optionButton);
	}

	/**
	 * Adds a find option as a check box; its changes reach the options listener under id.
	 */
	public void addOption(final int id, String label) {
		CheckBox box = new CheckBox(getContext());
		// Only two view ids exist: 0 gets the first and every other id gets the second; the
		// listener still receives the id passed in.
		box.setId(id == 0 ? R.id.findview_option_1 : R.id.findview_option_2);
		box.setText(label);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton view, boolean checked) {
				if (optionsListener != null)
					optionsListener.onChangeChecked(id, checked);
			}
		});
		options.addView(box);
	}

	/**
	 * Labels the find field (0) or the replace button (1).
	 */
	public void setTabText(int index, String text) {
		// Any index other than 0 relabels the replace toggle.
		if (index == 0)
			findText.setHint(text);
		else
			replaceToggle.setText(text);
	}

	/**
	 * @return the options popup, or null before the options were first shown.
	 */
	public PopupWindow getPopup() {
		return popup;
	}

	public View getAnchorView() {
		return optionButton;
	}

	public View getReplaceToggle() {
		return replaceToggle;
	}

	public View getReplaceLayout() {
		return replaceLayout;
	}

	public boolean isReplaceVisible() {
		return replaceLayout.getVisibility() == VISIBLE;
	}

	public void toggleReplace() {
		// GONE rather than INVISIBLE, so the hidden row takes no space.
		replaceLayout.setVisibility(isReplaceVisible() ? GONE : VISIBLE);
	}

	public void resetReplace() {
		replaceText.setText("");
	}

	public void setReplaceKeyWordFocus() {
		replaceText.requestFocus();
	}

	/**
	 * A collapsed finder shows its keyword field only.
	 */
	public void setExpanded(boolean expanded) {
		buttons.setVisibility(expanded ? VISIBLE : GONE);
		// Expanding again leaves the replace row hidden until it is toggled.
		if (!expanded)
			replaceLayout.setVisibility(GONE);
	}

	public boolean isExpanded() {
		return buttons.getVisibility() == VISIBLE;
	}

	/**
	 * Hiding the finder closes it: the options popup goes and the close listener is told.
	 */
	@Override
	public void setVisibility(int visibility) {
		// Read before super changes it. Only going from VISIBLE to INVISIBLE or GONE closes the
		// finder, so hiding a finder that is already hidden tells nobody.
		boolean closing = getVisibility() == VISIBLE && visibility != VISIBLE;
		super.setVisibility(visibility);
		if (closing) {
			if (popup != null)
				popup.dismiss();
			if (closeListener != null)
				closeListener.onClose();
		}
	}

	/**
	 * Drops the listeners and the popup, when the finder is no longer used.
	 */
	public void dispose() {
		if (popup != null)
			popup.dismiss();
		// A later showOptions builds a new popup.
		popup = null;
		// Each event handler checks its listener for null, so after this the view still works but
		// reports nothing.
		closeListener = null;
		focusListener = null;
		keyboardOpenListener = null;
		keyboardCloseListener = null;
		keywordListener = null;
		nextListener = null;
		previousListener = null;
		optionsListener = null;
		replaceListener = null;
	}

	public void setOnCloseListener(OnCloseListener l) {
		closeListener = l;
	}

	public void setOnEditTextFocusListener(OnEditTextFocusListener l) {
		focusListener = l;
	}

	public void setOnKeyboardOpenListener(OnKeyboardOpenListener l) {
		keyboardOpenListener = l;
	}

	public void setOnKeyboardCloseListener(OnKeyboardCloseListener l) {
		keyboardCloseListener = l;
	}

	public void setOnKeywordChangeListener(OnKeywordChangeListener l) {
		keywordListener = l;
	}

	public void setOnNextListener(OnNextListener l) {
		nextListener = l;
	}

	public void setOnPreviousListener(OnPreviousListener l) {
		previousListener = l;
	}

	public void setOnOptionsListener(OnOptionsListener l) {
		optionsListener = l;
	}

	public void setOnReplaceListener(OnReplaceListener l) {
		replaceListener = l;
	}
}
