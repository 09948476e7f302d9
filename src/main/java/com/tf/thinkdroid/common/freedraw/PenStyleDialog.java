/*
 * Shows a dialog with three pen-type buttons and a color chooser, and turns taps into actions
 * performed through the activity's action performer. A button click performs the matching pen-type
 * action, and a color pick performs the pen color action with the color as its extra. After each
 * click, the highlighted pen and chooser color are redrawn from the shared FreeDrawDelegate state.
 * showPenStyleDialog must run before updateSelection or any listener callback, because it is what
 * assigns the button and chooser fields.
 */
package com.tf.thinkdroid.common.freedraw;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.dialog.ViewerDialog;
import com.seltatec.touchspan.ToastUtil;
import com.seltatec.touchspan.widget.ColorChooser;

final class PenStyleDialog
  implements View.OnClickListener, View.OnLongClickListener, ColorChooser.OnItemSelectedListener
{
  private ImageButton pen0Button;
  private ImageButton pen1Button;
  private ImageButton pen2Button;
  private ColorChooser colorChooser;
  private FreeDrawDelegate freeDraw;
  private ActionFrameWorkActivity activity;
  private Context context;

  public PenStyleDialog(FreeDrawDelegate paramFreeDrawDelegate)
  {
    this.freeDraw = paramFreeDrawDelegate;
    this.activity = paramFreeDrawDelegate.getActivity();
    this.context = this.activity;
  }

  /**
   * First resets all three buttons to the plain background, then highlights the one matching
   * selectedPenType; any value other than 1 or 2 highlights pen 0. The chooser gets the pen color
   * with alpha forced to 0xFF, so a half-transparent 0x7F00FF00 selects 0xFF00FF00.
   */
  private void updateSelection()
  {
    Resources localResources = this.freeDraw.getActivity().getResources();
    this.pen0Button.setBackgroundDrawable(localResources.getDrawable(2130837908));
    this.pen1Button.setBackgroundDrawable(localResources.getDrawable(2130837908));
    this.pen2Button.setBackgroundDrawable(localResources.getDrawable(2130837908));
    PenInfo localPenInfo = (PenInfo)this.freeDraw.mPenInfos.get(this.freeDraw.selectedPenType);
    switch (this.freeDraw.selectedPenType)
    {
    default:
      this.pen0Button.setBackgroundDrawable(localResources.getDrawable(2130837907));
      break;
    case 1:
      this.pen1Button.setBackgroundDrawable(localResources.getDrawable(2130837907));
      break;
    case 2:
      this.pen2Button.setBackgroundDrawable(localResources.getDrawable(2130837907));
    }
    this.colorChooser.select(0xFF000000 | localPenInfo.color);
  }

  @TargetApi(17)
  public final void showPenStyleDialog()
  {
    // A new dialog is built only when no fragment with this tag is attached, so repeated requests
    // do not stack dialogs.
    if (((Activity)this.context).getFragmentManager().findFragmentByTag("PEN_STYLE_DIALOG") == null)
    {
      LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
      View localView = localLayoutInflater.inflate(2130903085, null);
      this.pen0Button = ((ImageButton)localView.findViewById(2131493262));
      this.pen1Button = ((ImageButton)localView.findViewById(2131493263));
      this.pen2Button = ((ImageButton)localView.findViewById(2131493264));
      this.colorChooser = ((ColorChooser)localView.findViewById(2131493265));
      // The highlight is set from the current delegate state before any listener is attached.
      updateSelection();
      this.pen0Button.setOnClickListener(this);
      this.pen0Button.setOnLongClickListener(this);
      this.pen1Button.setOnClickListener(this);
      this.pen1Button.setOnLongClickListener(this);
      this.pen2Button.setOnClickListener(this);
      this.pen2Button.setOnLongClickListener(this);
      this.colorChooser.setOnItemSelectedListener(this);
      ViewerDialog localViewerDialog = new ViewerDialog(this.context);
      localViewerDialog.setTitle(this.context.getResources().getString(2131165505));
      localViewerDialog.setView(localView);
      localViewerDialog.show(((Activity)this.context).getFragmentManager(), "PEN_STYLE_DIALOG");
    }
  }

  /**
   * Performs the pen-type action for the clicked button, then redraws the highlight from
   * selectedPenType; clicks on any other view only redraw it.
   */
  @Override
  public final void onClick(View paramView)
  {
    int i = paramView.getId();
    if (i == 2131493262)
      this.activity.getActionPerformer().performAction(this.activity, 2131493045);
    else if (i == 2131493263)
      this.activity.getActionPerformer().performAction(this.activity, 2131493046);
    else if (i == 2131493264)
      this.activity.getActionPerformer().performAction(this.activity, 2131493047);
    updateSelection();
  }

  @Override
  public final boolean onLongClick(View paramView)
  {
    CharSequence localCharSequence = paramView.getContentDescription();
    if (localCharSequence != null)
      ToastUtil.showHint(paramView, localCharSequence.toString());
    return true;
  }

  @Override
  public final void onSelected(ColorChooser paramColorChooser, int paramInt)
  {
    // For pen type 2 the color is masked with 0x80FFFFFF, keeping only the top alpha bit:
    // 0xFF112233 becomes 0x80112233. PenColorAction then replaces the alpha with 127 for that pen.
    this.freeDraw.getActivity().getActionPerformer().performActionWithExtras(this.activity,
        this.freeDraw.selectedPenType == 2 ? 0x80FFFFFF & paramInt : paramInt, 2131493049);
  }
}
