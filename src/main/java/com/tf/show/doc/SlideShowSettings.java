package com.tf.show.doc;

import com.tf.drawing.MSOColor;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents the settings of a SlideShow.
 */
public class SlideShowSettings implements Serializable {
	
	/**
	 * Fixed so that serialized instances stay readable across builds while the stored fields keep
	 * a compatible layout.
	 */
	private static final long serialVersionUID = 490862959128809701L;
	
	/**
	 * Maps each Key to its value. Only non-default values are kept, so a missing key means the
	 * key's default.
	 */
	private Map map;
	
	public SlideShowSettings() {
		// Sized to the number of keys, since each Key has at most one entry.
		map = new HashMap(Key.values().length);
	}
	
	/**
	 * Returns a setting's value for the given key.
	 * When nothing has been set, the key's default value will be returned.
	 */
	private Object lookupValue(Key key) {
		Object result = map.get(key);
		// Covers both a key that was never set and a key that was stored with a null value.
		if (result == null) {
			result = key.getDefaultValue();
		}
		return result;
	}
	
	/**
	 * Sets a setting value for the given key.
	 * Only non-default values will be stored.
	 */
	private void storeValue(Key key, Object value) {
		// Calls equals on the default, so every Key needs a non-null default. A null value is put
		// into the map as is, and lookupValue then reads it back as the default.
		if (key.getDefaultValue().equals(value)) {
			map.remove(key);
		} else {
			map.put(key, value);
		}
	}
	
	/**
	 * @return True if the powerpoint is in loop mode
	 */
	public final Boolean getLoop() {
		// The getters' casts rely on each key only ever being written by its own typed setter.
		return (Boolean)lookupValue(Key.LOOP);
	}
	
	/**
	 * @return <code>true</code> if the narration should be shown
	 */
	public final Boolean getShowNarration() {
		return (Boolean)lookupValue(Key.SHOW_NARRATION);
	}
	
	/**
	 * @return True if slides are shown with animation.
	 */
	public final Boolean getShowAnimation() {
		return (Boolean)lookupValue(Key.SHOW_ANIMATION);
	}
	
	/**
	 * @return True if the slide timings are used.
	 */
	public final Boolean getUseTiming() {
		return (Boolean)lookupValue(Key.USE_TIMING);
	}
	
	/**
	 * @return the type of present slide
	 */
	public final ShowType getShowType() {
		return (ShowType)lookupValue(Key.SHOW_TYPE);
	}
	
	/**
	 * @return the id of custom show mode
	 */
	public final Integer getCustomShowId() {
		return (Integer)lookupValue(Key.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID);
	}
	
	/**
	 * @return The start index of list of slides to show
	 */
	public final Integer getSlideListRangeStart() {
		return (Integer)lookupValue(Key.SLIDE_LIST_CHOICE_RANGE_START);
	}
	
	/**
	 * @return The end index of list of slides to show
	 */
	public final Integer getSlideListRangeEnd() {
		return (Integer)lookupValue(Key.SLIDE_LIST_CHOICE_RANGE_END);
	}
	
	/**
	 * @return The type of slide list choice type
	 */
	public final SlideListChoice getSlideListChoice() {
		return (SlideListChoice)lookupValue(Key.SLIDE_LIST_CHOICE);
	}
	
	/**
	 * @return True if the scroll bar of slideshow window is shown or not..
	 */
	public final Boolean getBrowseShowScrollbar() {
		return (Boolean)lookupValue(Key.SHOW_TYPE_BROWSE_SHOW_SCROLLBAR);
	}
	
	public final MSOColor getPenColor() {
		return (MSOColor)lookupValue(Key.PEN_COLOR);
	}
	
	/**
	 * @param loop The loop to set
	 */
	public final void setLoop(Boolean loop) {
		storeValue(Key.LOOP, loop);
	}
	
	/**
	 * @param showNarration Whether narration should be shown
	 */
	public final void setShowNarration(Boolean showNarration) {
		storeValue(Key.SHOW_NARRATION, showNarration);
	}
	
	/**
	 * @param showAnimation Set true if slides will be shown with animation.
	 */
	public final void setShowAnimation(Boolean showAnimation) {
		storeValue(Key.SHOW_ANIMATION, showAnimation);
	}
	
	/**
	 * @param useTiming Set true to use the slide timings.
	 */
	public final void setUseTiming(Boolean useTiming) {
		storeValue(Key.USE_TIMING, useTiming);
	}
	
	/**
	 * @param type The type of present slide
	 */
	public final void setShowType(ShowType type) {
		storeValue(Key.SHOW_TYPE, type);
	}
	
	/**
	 * @param customShowId The id of custom show mode
	 */
	public final void setCustomShowId(Integer customShowId) {
		storeValue(Key.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID, customShowId);
	}
	
	/**
	 * @param start The start index of list of slides to show
	 */
	public final void setSlideListRangeStart(Integer start) {
		storeValue(Key.SLIDE_LIST_CHOICE_RANGE_START, start);
	}
	
	/**
	 * @param end The end index of list of slides to show
	 */
	public final void setSlideListRangeEnd(Integer end) {
		storeValue(Key.SLIDE_LIST_CHOICE_RANGE_END, end);
	}
	
	/**
	 * @param slideListChoiceType The type of slide list choice type
	 */
	public final void setSlideListChoice(SlideListChoice slideListChoiceType) {
		storeValue(Key.SLIDE_LIST_CHOICE, slideListChoiceType);
	}
	
	/**
	 * @param browseShowScrollbar Set True if the scroll bar of slideshow window will be shown
	 */
	public final void setBrowseShowScrollbar(Boolean browseShowScrollbar) {
		storeValue(Key.SHOW_TYPE_BROWSE_SHOW_SCROLLBAR, browseShowScrollbar);
	}
	
	public final void setPenColor(MSOColor penColor) {
		storeValue(Key.PEN_COLOR, penColor);
	}
	
	/**
	 * Sets the restart time of the kiosk mode slideshow.
	 * @param kioskRestartTime the restart time
	 */
	public final void setKioskRestartTime(Long kioskRestartTime) {
		// This has no getter here. The value can only be read through getSettings.
		storeValue(Key.SHOW_TYPE_KIOSK_RESTART_TIME, kioskRestartTime);
	}
	
	public final Map getSettings() {
		// A read-only view of the live map, so it reflects later setter calls. It holds only the
		// non-default entries.
		return Collections.unmodifiableMap(map);
	}
	
	public String toString() {
		// Lists only the settings that differ from their defaults.
		return map.toString();
	}
	
}
