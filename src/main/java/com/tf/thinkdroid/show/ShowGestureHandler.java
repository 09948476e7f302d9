/*
 * Turns key presses, flings and taps on the slide view into navigation, scrolling and UI toggles
 * for ShowActivity. In non-flow mode, keys and flings move between slides through the activity's
 * slide session. In flow mode they scroll scrollView first, and move to the next or previous slide
 * only once its top or bottom edge is reached. In landscape, horizontal flings that start near a
 * screen edge instead toggle the activity's slideShown flag and the fullscreen button image. Taps
 * toggle full screen or clear track and comment selections.
 */
package com.tf.thinkdroid.show;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.tf.thinkdroid.common.widget.track.Track;
import com.tf.thinkdroid.show.comment.CommentController2;
import com.tf.thinkdroid.show.comment.CommentTrack;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import com.tf.thinkdroid.show.widget.SlideView;

/**
 *  Document View Gesture Handler.
 */
final class ShowGestureHandler extends ShowGestureBase {
    /**
     * Taken from the slide view controller at construction; flow-mode key handling reads its first
     * child, so that child must exist when keys arrive.
     */
    final ShowScrollView scrollView;
        
    ShowGestureHandler(ShowActivity activity, boolean isSlideNavigator) {
        super(activity, isSlideNavigator);
        scrollView = activity.getSlideViewController().getScrollView();
    }

    /**
     * Returns true for each key it acts on and false otherwise. Outside flow mode, horizontal
     * arrows and codes 62 and 66 call next or previous with both flags true, while vertical arrows
     * and codes 92 and 93 pass false as the second flag.
     */
    @Override
    public final boolean handleKeyCode(int keyCode) {
        boolean handled = false;
        
        if (!ShowGestureBase.isFlowMode()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    activity.slideSession.next(true, true);
                    handled = true;
                    break;
                    
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    activity.slideSession.previous(true, true);
                    handled = true;
                    break;
                    
                case 62:
                case 66:
                    activity.slideSession.next(true, true);
                    handled = true;
                    break;
                    
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case 93:
                    activity.slideSession.next(true, false);
                    handled = true;
                    break;
                    
                case KeyEvent.KEYCODE_DPAD_UP:
                case 92:
                    activity.slideSession.previous(true, false);
                    handled = true;
                    break;

                default:
                    break;
            }
        }
        else {
        	// The full content height, compared against the bottom of the viewport to decide when
        	// scrolling has reached the end.
        	final int viewHeight = scrollView.getChildAt(0).getHeight();
        	
        	switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // At the top edge the key moves to the previous slide instead of scrolling;
                // otherwise it scrolls up by a tenth of the viewport height.
                if(scrollView.getScrollY() == 0) {
                    activity.slideSession.previous(false, false);
                } else {
                    int tryScrollTo = scrollView.getHeight() / 10;
                    scrollView.setScrollByKey(true);
                    scrollView.scrollBy(0, -tryScrollTo);
                }

                handled = true;
                break;
                
            case KeyEvent.KEYCODE_DPAD_DOWN:
            	// Down scrolls by a twentieth of the viewport, half the up step. Example: viewport
            	// 800, content 2000, scrollY 1200 gives 800 + 1200 >= 2000, so the next slide is
            	// shown; at scrollY 1000 it scrolls by 40 instead.
            	final int outWidgetHeight = scrollView.getHeight();
                int tryScrollTo = outWidgetHeight / 20;
                
                if ((outWidgetHeight + scrollView.getScrollY()) >= viewHeight) {
                    activity.slideSession.next(false, false);
                } else {
                    scrollView.setScrollByKey(true);
                    scrollView.scrollBy(0, tryScrollTo);
                }
                
                handled = true;
                break;
                
            // Left scrolls by a tenth of the width and right by a twentieth; neither direction
            // switches slides.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                tryScrollTo = scrollView.getWidth() / 10;
                scrollView.setScrollByKey(true);
                scrollView.scrollBy(-tryScrollTo, 0);
                handled = true;
                break;
                
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                tryScrollTo = scrollView.getWidth() / 20;
                scrollView.setScrollByKey(true);
                scrollView.scrollBy(tryScrollTo, 0);
                handled = true;
                break;

            default:
                break;
            }
        }
        
        return handled;
    }
    
    /**
     * Consumes no key events and always returns false.
     */
    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        // do nothing.
        
        return false;
    }

    /**
     * Flings within 150 ms of lastFlingTime, or with no activity or slide session, report true
     * without acting. After that, non-flow mode always reports true, while flow mode reports true
     * only when it changes slide.
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = true;
        if (System.currentTimeMillis() - lastFlingTime < 150) {
            // onFling may be invoked too frequently,
            // so ignore flings within the time threshold.
            
            return handled;
        }
        
        if(activity == null || activity.slideSession == null){
            return handled;
        }
        
        // The axis with the larger absolute velocity decides the direction; equal speeds count as
        // vertical.
        boolean isMainDirectionHorizontal = (Math.abs(velocityX) > Math.abs(velocityY));
        SelectedSlideState selectedSlideState = activity.slideSession;
        
        boolean isFlowMode = ShowGestureBase.isFlowMode();

        //////////////////////////////////////////////////////////////////////
        // non flow mode.
        if (!isFlowMode) {
            // Edge swipes and horizontal paging apply only in landscape. A horizontal fling in
            // portrait does nothing, and a vertical fling goes to the vertical paging branch
            // below.
            if (isMainDirectionHorizontal && !activity.isPortrait) {
                if (!activity.getModeState().isTextEditing()) {
                    // Left-to-right layouts watch swipes that start left of leftEdge. Example: a
                    // swipe from x 10 to x 150 with velocityX 500 and little y change gives xDiff
                    // -140, so -xDiff exceeds 80 and showSlideOn runs if the slide is hidden; the
                    // reverse swipe hides it.
                    if (!activity.rightToLeft && e1.getX() < leftEdge) {
                        try { // Exception Protect!
                            float yDiff = Math.abs(e1.getY() - e2.getY());
                            float xDiff = e1.getX() - e2.getX();
                            
                            if(yDiff < swipeTolerance) { // only when the y positions of e1 and e2 are close.
                                if(xDiff > 80.0F && Math.abs(velocityX) > 200.0F) {
                                    if(activity.slideShown) {
                                        showSlideOff();
                                    }
                                } else {
                                    if(-xDiff > 80.0F && Math.abs(velocityX) > 200.0F && !activity.slideShown) {
                                        showSlideOn();
                                    }    
                                }
                            }
                        } catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (activity.rightToLeft && e1.getX() > rightEdge) {
                        try { // Exception Protect!
                            float yDiff = Math.abs(e1.getY() - e2.getY());
                            float xDiff = e1.getX() - e2.getX();
                            
                            if(yDiff < swipeTolerance) { // only when the y positions of e1 and e2 are close.
                                if(-xDiff > 80.0F && Math.abs(velocityX) > 200.0F) {
                                    if(activity.slideShown) {
                                        showSlideOff();
                                    }
                                } else {
                                    if(xDiff > 80.0F && Math.abs(velocityX) > 200.0F && e2.getX() > rightEdge + swipeTolerance/2&& !activity.slideShown) {
                                        showSlideOn();
                                    }    
                                }
                            }
                        } catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }else if(!activity.isVerticalPageScrolling) {
                        if (velocityX < 0) {  
                            // move to the next slide.
                            selectedSlideState.next(true, true);
                        }
                        else {  
                            // move to the previous slide.
                            selectedSlideState.previous(true, true);
                        }
                    }
                }
                else if(!activity.isVerticalPageScrolling) {
                    if (velocityX < 0) {  
                        // move to the next slide.
                        selectedSlideState.next(true, true);
                    }
                    else {  
                        // move to the previous slide.
                        selectedSlideState.previous(true, true);
                    }
                }
            }
            else {
                // Vertical flings page only when vertical page scrolling is on; a negative
                // velocityY goes to the next slide.
                if (!isMainDirectionHorizontal && activity.isVerticalPageScrolling) {
                    if (velocityY < 0) {  
                        // move to the next slide.
                        selectedSlideState.next(true, false);
                    }
                    else {  
                        // move to the previous slide.
                        selectedSlideState.previous(true, false);
                    }
                }        
            }
            
            // Any non-flow fling during a search clears finder focus, even when no slide changed.
            if (activity.getModeState().searching) {
                activity.clearFinderFocus();
            }
        }
        
        //////////////////////////////////////////////////////////////////////
        // flow mode.
        else {
            // Flow mode starts from false, so flings that do not change slide report false.
            handled = false;
            
            SlideView slideView = null;
            if (scrollView == null) {
                return handled;
            }
            
            slideView = activity.getCurrentSlideView();
            if (slideView == null) {
                return handled;
            }
            
            final int scrollViewScrollY = scrollView.getScrollY();
            final int scrollViewHeight = scrollView.getHeight();
            final int slideViewHeight = slideView.getHeight();
            
            // page navigation.
            if (isMainDirectionHorizontal || !activity.isVerticalPageScrolling) {
                // do nothing.
            }
            else {
                // A fling changes slide only at an edge. An upward fling with the viewport bottom
                // at or past the slide view height goes to the next slide; a downward fling with
                // scrollY at or below zero goes to the previous one.
                if ((velocityY < 0) && ((scrollViewScrollY + scrollViewHeight) >= slideViewHeight)) {
                    // move to the next slide.
                    selectedSlideState.next(false, false);
                    
                    handled = true;
                    
                } else if ((velocityY > 0) && (scrollViewScrollY <= 0)) {
                    
                    // move to the previous slide.
                    selectedSlideState.previous(false, false);
                    
                    handled = true;
                    
                } 
            }
        }
        
        return handled;
    }

    /**
     * Returns false without toggling while single taps are disabled or text is being edited.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        boolean handled = true;

        if (singleTapDisabled || activity.getModeState().isTextEditing()) {
            handled = false;
        } else {
            activity.fullScreener.toggleFullScreen();

        }
        
        return handled;
    }

    /**
     * Clears the selection on track 0 and closes any action mode. If the comment controller is
     * active, it deactivates it and clears track 1 when that track is a CommentTrack. Always
     * returns false.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        Track track = activity.getCurrentSlideView().getTrack(0);
        if (track != null) {
            track.setSelection(null);
            if (activity.actionMode != null) {
                activity.dismissActionMode();
            }
    	} 

        CommentController2 cmtController = activity.getCommentManager();

        if(cmtController.isActive){
            cmtController.deactivate();
            
        	//remove the selection.
        	SlideView slideview = activity.getCurrentSlideView();
        	Track selectionTrack = slideview.getTrack(1);
        	if(selectionTrack instanceof CommentTrack){
        		selectionTrack.clearSelection();
        	}        	
        }
        
        return false;
    }


    /**
	 * marks the slide as shown and updates the fullscreen button.
	 */
    private void showSlideOn(){
        activity.slideShown = true;
        ImageButton button = (ImageButton)activity.findViewById(R.id.fullscreen_button);
        // The two button images swap between layouts, so the image left-to-right uses for showing
        // the slide is the one right-to-left uses for hiding it.
        if(activity.rightToLeft)
            button.setImageResource(2130837575);
        else
            button.setImageResource(2130837574);
        activity.setSlideShowMode(false);
    }

    /**
	 * marks the slide as hidden and updates the fullscreen button.
	 */
    private void showSlideOff(){
        activity.slideShown = false;
        ImageButton button = (ImageButton)activity.findViewById(R.id.fullscreen_button);
        if(activity.rightToLeft)
            button.setImageResource(2130837574);
        else
            button.setImageResource(2130837575);
        activity.setSlideShowMode(false);
    }
}
