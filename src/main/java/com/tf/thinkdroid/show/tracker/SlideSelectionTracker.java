/*
 * Handles touch gestures on a SlideView. It selects shapes, starts in-place text editing on long
 * press, opens or updates the activity's action mode, and passes flings and pinch zoom to the
 * activity's menu helper. The context must be a ShowViewerActivity, because nearly every method
 * casts it to reach the slide session, mode state and menu helper. Selection happens only while
 * the current slide is loaded. Long press, tap selection and pinch set trackState to 0, which
 * stops handleTouch from forwarding touches and lets onFling reach the menu helper.
 */
package com.tf.thinkdroid.show.tracker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeTypes;
import com.tf.drawing.util.FixedPoint;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextHelper;
import com.tf.show.util.ShapeUtils;
import com.tf.thinkdroid.common.util.CanvasHelper;
import com.tf.thinkdroid.common.widget.track.GestureTracker;
import com.tf.thinkdroid.show.ShapeHelper;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowRenderHelper;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.ShowViewerActivity;
import com.tf.thinkdroid.show.ViewerActionModeCallback;
import com.tf.thinkdroid.show.doc.DocumentHolder;
import com.tf.thinkdroid.show.graphics.TableHitHelper;
import com.tf.thinkdroid.show.widget.MotionEventListener;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import com.tf.thinkdroid.show.widget.SlideView;
import com.tf.thinkdroid.show.widget.adapter.SlideViewAdapter;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.geom.Point2D;
import java.util.HashMap;

/**
 * 슬라이드 뷰에서 shape 선택과 제스처를 처리하는 트래커입니다.<br>
 * 롱프레스 시 텍스트 편집과 액션 모드를 시작합니다.
 * 
 */
public class SlideSelectionTracker extends GestureTracker implements
		MotionEventListener {
	protected Context context;
	protected SlideView slideView;

	// 콘텍스트 메뉴
	protected ActionMode.Callback callback = null;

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
	public SlideSelectionTracker(Context context, SlideViewAdapter adapter,
			int trackMode, final SlideView slideView) {
		super(context, adapter, trackMode);
		this.context = context;
		this.slideView = slideView;
	}

	/**
	 * shape를 선택합니다.
	 * 
	 * @param shape
	 *            선택할 shape.
	 */
	public final void selectShape(final IShape shape) {
		// Selection is skipped when the document holder is missing or the current slide is not
		// loaded yet, so the previous selection stays.
		ShowViewerActivity showViewerActivity = (ShowViewerActivity) context;
		DocumentHolder holder = showViewerActivity.getSlideSession().getDocumentRef().holder;
		int slideIdx = showViewerActivity.getSlideSession().currentIndex;
		if (holder != null && holder.isSlideLoaded(slideIdx)) {
			super.select(shape);
		}
	}

	@Override
	public final void select(Object object) {
		IShape shape = (IShape) object;
		// Selection is routed through selectShape so that the loaded-slide check applies. An
		// object that is not an IShape fails the cast.
		selectShape(shape);
	}

	@Override
	public final boolean onMotionEvent(MotionEvent event) {
		return true;
	}

	@Override
	public final void refresh(Object object) {
		IShape shape = (IShape) object;
		if (shape != null) {
			super.refresh(shape);
		} else {
			// shape가 null일 때는 다시 그리기 위해 invalidateSelf()을 호출한다.
			invalidateSelf();
		}
	}

	@Override
	public final boolean handleTouch(MotionEvent event) {
		boolean toreturn = false;

		// With trackState 0, touches are not handed to the base tracker and false is returned.
		if (trackState != 0) {
			toreturn = super.handleTouch(event);
		}

		return toreturn;
	}

	@Override
	public void draw(Canvas canvas) {
		IShape shape = (IShape) selectedObject;
		if (shape != null) {
			RectF rect = trackBounds;

			float left = rect.left;
			float top = rect.top;
			float right = rect.right;
			float bottom = rect.bottom;

			// Each axis of the frame is at least twice the handle radius. With radius 10 and a
			// 6-pixel-wide shape, diff is (6-20)*0.5 = -7, so left and right each move 7 outward
			// and the width becomes 20.
			float tol = this.handleRadius * 2;

			float diff;
			if ((right - left - tol) < 0) {
				diff = (right - left - tol) * 0.5f;
				left += diff;
				right -= diff;
			}
			if ((bottom - top - tol) < 0) {
				diff = (bottom - top - tol) * 0.5f;
				bottom -= diff;
				top += diff;
			}

			float centerX = (right - left) * 0.5f + left;
			float centerY = (bottom - top) * 0.5f + top;

			// Rotating about the frame center draws the frame at the tracked rotation. Save and
			// restore keep that rotation out of later drawing.
			canvas.save();
			canvas.rotate(rotation, centerX, centerY);

			ShowRenderHelper showRenderHelper = ((ShowViewerActivity) context).getModeState();

			// The editing frame is used while text is being edited or selected, and the plain
			// frame otherwise.
			if (!showRenderHelper.isTextEditing() && !showRenderHelper.isSelectingText()) {
				CanvasHelper.drawFrame(canvas, (int) left, (int) top, (int) right,
						(int) bottom);
			} else {
				CanvasHelper.drawEditingFrame(canvas, (int) left, (int) top, (int) right,
						(int) bottom);
			}
			canvas.restore();
		}
	}

	protected final ShowViewerActivity getViewerActivity() {
		return (ShowViewerActivity) context;
	}

	/**
	 * The callback is created once and cached in the callback field. DragSelectionTracker
	 * overrides this to build a SlideActionModeCallback instead.
	 */
	protected ActionMode.Callback getCallback() {
		if (callback == null) {
			callback = new ViewerActionModeCallback(
					(ShowViewerActivity) context);
		}
		return callback;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return ((ShowViewerActivity) context).getMenuHelper().onDoubleTap(e);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		boolean toreturn = true;
		// 롱프레스와 스크롤의 조합으로 drag & drop이 가능하도록,
		// 다운 이벤트에서 상위 스크롤 뷰의 스크롤 금지 플래그를 해제합니다.

		ShowViewerActivity context = getViewerActivity();
		ShowScrollView view = (ShowScrollView) context
				.findViewById(2131492948);
		// The scroll view may be absent from the current layout, so a null lookup is skipped.
		if (view != null) {
			view.requestDisallowInterceptTouchEvent(false);
		}

		return toreturn;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling reaches the menu helper only when trackState is 0, and it is reported as handled
		// either way.
		if (trackState == 0) {
			((ShowViewerActivity) context).getMenuHelper().onFling(e1, e2, velocityX,
					velocityY);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		final ShowRenderHelper showRenderHelper = ((ShowViewerActivity) context)
				.getModeState();
		// 재생 중이거나 입력을 받을 수 없는 상태에서는 이벤트를 무시한다.
		if (showRenderHelper.playing || showRenderHelper.isInputBlocked()) {
			return;
		}

		// 터치한 위치의 Shape를 선택한다.
		if (showRenderHelper.isSelectMode()) {
			// In select mode, the base tracker's hit test picks the shape. Otherwise the track
			// callback finds a selectable shape and the mode state is told a shape is selected.
			// Both paths set trackState to 0.
			selectAt(e.getX(), e.getY());
			setTrackState(0);
		} else {
			final IShape selectableShape = (IShape) trackCallback.findObjectAt(e.getX(),
					e.getY());
			if (selectableShape != null) {
				showRenderHelper.setShapeSelected(true);
				selectShape(selectableShape);
				setTrackState(0);
			}
		}

		// Whatever is selected after the hit test drives the rest of this method. If nothing is
		// selected, only the action mode is dismissed.
		final IShape highlightedShape = (IShape) selectedObject;
		if (highlightedShape != null) {
			if (!showRenderHelper.isReadOnly()) {
				// The lock is read from the selected shape itself, so for a group, the group's
				// lock blocks editing of its children.
				boolean isLocked = ShapeUtils.isLocked(highlightedShape);

				RectF bounds = new RectF();
				Point2D pt = new Point2D.Double((int) e.getX(), (int) e.getY());
				Point2D pts = new Point2D.Double();
				// bounds is a scratch rectangle reused by every getBounds call below, and each use
				// refills it first.
				ShapeHelper.getBounds(context, highlightedShape, bounds, slideView.getScale(),
						10, 10);

				if (highlightedShape instanceof GroupShape) {
					IShape targetShape = null;
					// Children are tested from the last index down, and the first one containing
					// the touch point wins.
					ShapeGroup group = FixedPoint.collect(
							((GroupShape) highlightedShape).getChildren(), true);
					int size = group.getShapeCount();
					if (size > 0) {
						HashMap actions = ((ShowViewerActivity) context).actions;

						for (int i = size - 1; i >= 0; i--) {
							IShape innerShape = group.getShape(i);

							ShapeHelper.getBounds(context, innerShape, bounds, slideView.getScale(),
									10, 10);
							Rectangle2D rect = new Rectangle2D.Float(
									bounds.left, bounds.top, bounds.right
											- bounds.left, bounds.bottom
											- bounds.top);

							// Undoing the child's rotation about its own center maps the touch
							// into the child's unrotated frame, so an axis-aligned contains test
							// works. For example, a child rotated 90 degrees turns the touch by
							// -90 degrees around its center.
							AffineTransform xform = AffineTransform.getRotateInstance(
									Math.toRadians(-innerShape.getRotation()),
									rect.getCenterX(), rect.getCenterY());

							// 상위 그룹 shape들의 회전을 함께 적용한다.
							IShape containerShape = innerShape;
							// Each enclosing group's rotation about its own center is undone too,
							// walking up until the container is not a GroupShape. This walk
							// overwrites bounds.
							while (containerShape.getContainer() instanceof GroupShape) {
								containerShape = (IShape) containerShape
										.getContainer();
								ShapeHelper.getBounds(context, containerShape, bounds, slideView.getScale(),
										10, 10);
								Rectangle2D containerRect = new Rectangle2D.Float(bounds.left,
										bounds.top, bounds.right - bounds.left,
										bounds.bottom - bounds.top);
								xform.concatenate(AffineTransform.getRotateInstance(
										Math.toRadians(-containerShape
												.getRotation()), containerRect.getCenterX(),
										containerRect.getCenterY()));
							}
							xform.transform(pt, pts);
							if (rect.contains(pts.getX(), pts.getY())) {
								targetShape = innerShape;
								break;
							} else if (actions.containsKey(innerShape
									.getShapeID())) {
								ShapeHelper.getBounds(context, innerShape, bounds, slideView.getScale(),
										10, 10);
								RectF actionBounds = (RectF) actions
										.get(innerShape.getShapeID());

								ShowUtils.computeActionBounds(slideView, bounds, actionBounds,
										rect);
								if (rect.getBounds2D().contains(pts.getX(),
										pts.getY())) {
									targetShape = innerShape;
									break;
								}
							}
						}
					}

					if (targetShape != null) {
						// Editing starts only for a text-bearing child that is not a table or host
						// control, and only when the group is not locked.
						if (ShapeTypes.hasTextBody(targetShape)
								&& !(targetShape instanceof ShowTableShape)
								&& !isLocked
								&& !(targetShape instanceof CVHostControlShape)) {
							DefaultStyledDocument doc = TextHelper
									.getDocument(targetShape);
							// After a scroll, the transformed point moved one pixel up and left is
							// used; otherwise the raw touch position is used.
							if (showRenderHelper.scrolled) {
								showRenderHelper.startEditing(doc, new Point(
										(int) pts.getX() - 1,
										(int) pts.getY() - 1),
										highlightedShape, targetShape);
							} else {
								showRenderHelper.startEditing(doc, new Point((int) e.getX(),
										(int) e.getY()), highlightedShape,
										targetShape);
							}
						}
					}

				} else {
					if (highlightedShape instanceof CVHostControlShape) {
						// do nothing
					}
					// 도형의 텍스트를 편집할 경우
					else if (ShapeTypes.hasTextBody(highlightedShape)
							&& !(highlightedShape instanceof ShowTableShape)
							&& !isLocked) {

						// Only a rotated shape needs the touch mapped back into its unrotated
						// bounds. An unrotated shape uses the touch as it is.
						if (highlightedShape.getRotation() != 0) {

							Rectangle2D rect = new Rectangle2D.Float(
									bounds.left, bounds.top, bounds.right
											- bounds.left, bounds.bottom
											- bounds.top);

							AffineTransform xform = AffineTransform.getRotateInstance(
									Math.toRadians(-highlightedShape
											.getRotation()), rect.getCenterX(),
									rect.getCenterY());

							xform.transform(pt, pts);
						} else {
							pts = pt;
						}

						showRenderHelper.startEditing(
								TextHelper.getDocument(highlightedShape), null, new Point(
										(int) pts.getX(), (int) pts
												.getY()));
					}
					// 테이블 셀의 텍스트를 편집할 경우
					// 테이블 셀 안의 텍스트는 회전이 되지 않기 때문에 터치 좌표를 그대로 사용한다.
					else if (highlightedShape instanceof ShowTableShape) {
						final ShowTableShape tableShape = (ShowTableShape) highlightedShape;

						float clickPointX = e.getX();
						float clickPointY = e.getY();

						TableHitHelper tableHitHelper = new TableHitHelper();
						// The hit helper maps the touch, at the slide view's scale, to a cell. If
						// there is no cell or no selected cell, no editing starts.
						tableHitHelper.init((ShowActivity) context,
								tableShape);
						CellInfo cellInfo = tableHitHelper.findCell(tableShape,
								slideView.getScale(), clickPointX,
								clickPointY);

						if (cellInfo != null) {
							TableCell targetCell = cellInfo.selectedCell;
							if (targetCell != null) {
								DefaultStyledDocument doc = targetCell
										.getTextBody().doc;
								// 비어 있지 않은 도큐먼트만 편집한다.
								if (doc.getLength() == 0) {
									// not valid
								} else {
									// The cell's document is tied to the table shape before
									// editing starts.
									doc.setShape(tableShape);
									DefaultStyledDocument doc2 = null;
									// If the table has no client textbox document, the selected
									// cell's document is wrapped in a new ShowClientTextbox and
									// set on the table.
									if (tableShape != null
											&& tableShape.getClientTextbox() != null) {
										doc2 = ((ShowClientTextbox) tableShape
												.getClientTextbox()).getDocument();
									}
									// 없는 경우
									if (doc2 == null) {
										targetCell = cellInfo.selectedCell;
										if (targetCell != null) {
											doc2 = targetCell
													.getTextBody().doc;
											tableShape.setClientTextbox(new ShowClientTextbox(
													doc2));
										}
									}
									ShowRenderHelper showRenderHelper2 = ((ShowViewerActivity) context)
											.getModeState();
									// Any running edit is ended before editing of the cell's
									// document begins.
									if (showRenderHelper2.isTextEditing()) {
										showRenderHelper2.endEditing();
									}
									showRenderHelper2
											.startEditing(doc, null, new Point(
													(int) e.getX(),
													(int) e.getY()));
								}
							}
						}

					}
				}
			}

			// 편집 중이 아니고 스크롤된 상태이면 트래킹을 취소하고 액션 모드를 닫는다.
			if (!showRenderHelper.isTextEditing() && showRenderHelper.scrolled) {
				cancelTracking();
				final ShowViewerActivity activity = (ShowViewerActivity) context;
				activity.dismissActionMode();
			}

			if (selectedObject != null) {
				final boolean isEditing = showRenderHelper.isTextEditing();
				final ShowViewerActivity showActivity = (ShowViewerActivity) context;
				// If there is no action mode, it is started on the UI thread with the editing
				// state captured now, and the menu items and edit-text item are then updated. If
				// an action mode exists, only menu visibility changes, and only when
				// isMenuItemVisible(isEditing) returns true.
				if (showActivity.actionMode == null) {
					showActivity.postOnUi(new Runnable() {
						@Override
						public void run() {
							getViewerActivity().actionMode = getViewerActivity()
									.startActionMode(getCallback());
							getViewerActivity().setMenuItemVisible(isEditing);
							getViewerActivity().updateEditTextItem();
						}
					});
					// actionMode가 이미 떠 있으면 메뉴 아이템 상태만 갱신한다.
				} else if (showActivity.isMenuItemVisible(isEditing) == true) {
					showActivity.setMenuItemVisible(isEditing);
				}
			} else {
				// 현재 선택된 Shape가 없다면 선택해제한다.
				showRenderHelper.setShapeSelected(false);
				final ShowViewerActivity activity = (ShowViewerActivity) context;
				activity.dismissActionMode();
			}
		} else {
			final ShowViewerActivity activity = (ShowViewerActivity) context;
			activity.dismissActionMode();
		}

		// The base tracker's long-press handling runs last on every path not stopped by playback
		// or blocked input.
		super.onLongPress(e);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		boolean toreturn = false;
		float scp = detector.getCurrentSpan();
		float spp = detector.getPreviousSpan();

		// Span changes of one pixel or less are ignored and return false. Larger ones set
		// trackState to 0 and pass the zoom to the menu helper; for example, spans 200 then 202.5
		// differ by 2.5 and are forwarded.
		if (Math.abs(scp - spp) > 1) {
			setTrackState(0);
			toreturn = ((ShowViewerActivity) context).getMenuHelper().onScale(
					detector);
		}

		return toreturn;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return ((ShowViewerActivity) context).getMenuHelper().onScaleBegin(
				detector);
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		((ShowViewerActivity) context).getMenuHelper().onScaleEnd(detector);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		/*
		 * 스크롤 이벤트에서도 상위 스크롤 뷰의 스크롤 금지 플래그를 해제한다.
		 */
		ShowViewerActivity context = getViewerActivity();
		ShowScrollView view = (ShowScrollView) context
				.findViewById(2131492948);
		if (view != null) {
			view.requestDisallowInterceptTouchEvent(false);
		}

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		((ShowViewerActivity) context).fullScreener.toggleFullScreen();
		return super.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap changes selection only in track mode 0 with select mode on. A miss dismisses the
		// action mode, while a hit hides the editing menu items and ends any text editing.
		if (getTrackMode() == 0
				&& ((ShowViewerActivity) context).getModeState().isSelectMode()) {

			selectAt(e.getX(), e.getY());
			setTrackState(0);

			if (selectedObject == null) {
				((ShowViewerActivity) context).dismissActionMode();
			} else {
				((ShowViewerActivity) context).setMenuItemVisible(false);
				((ShowViewerActivity) context).getModeState().endEditing();
			}
		}
		return super.onSingleTapUp(e);
	}
}
