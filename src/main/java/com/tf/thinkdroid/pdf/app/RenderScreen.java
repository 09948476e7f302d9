/*
 * Sets up the viewer in onCreate: the layout, the RenderView and a PopupController around the page
 * indicator. Each scroll of the view rewrites the indicator from getPageNum and getNumPages and
 * shows it again, unless it was turned off. If the file cannot be read, a long message shows and
 * the screen closes. onDestroy closes the document.
 */
package com.tf.thinkdroid.pdf.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.StateUpdater;
import com.tf.thinkdroid.pdf.R;

import java.io.IOException;

/**
 * The PDF viewer screen: opens the file of its intent in a RenderView, under its name, with the
 * page indicator ("page / pages") below it, and the viewer's options menu.
 */
public class RenderScreen extends ActionFrameWorkActivity {

	/** Shows and hides the page indicator. */
	protected PopupController popupController;
	protected Menu optionsMenu;
	private RenderView renderView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tfp_render);
		renderView = (RenderView) findViewById(R.id.pdf_RenderView_RenderScreen);
		final TextView pageIndicator = (TextView) findViewById(R.id.pdf_page_indicator);
		popupController = new PopupController(pageIndicator);
		renderView.setScrollListener(new Runnable() {
			public void run() {
				pageIndicator.setText(renderView.getPageNum() + " / " + renderView.getNumPages());
				popupController.show();
			}
		});
		try {
			renderView.open(getIntent().getData().getPath());
			setTitle(renderView.getRenderState().fileName);
			// The view is not measured yet at this point, so the indicator starts at page 1
			// without asking getPageNum.
			pageIndicator.setText("1 / " + renderView.getNumPages());
		} catch (IOException e) {
			// renderView.close in onDestroy then does nothing, since no RenderState was kept.
			MessageUtils.showMessage(this, R.string.cannot_open_file, true, true);
		}
	}

	@Override
	protected StateUpdater createStateUpdater() {
		return new StateUpdater() {
		};
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tfp_menu, menu);
		optionsMenu = menu;
		return true;
	}

	/**
	 * Shows the page indicator, or hides it for full screen.
	 */
	protected void showGalleryViews(boolean show) {
		popupController.setVisible(show);
	}

	/** Leaves only the search item showing in the options menu. */
	protected void showOnlySearchMenuItem() {
		// optionsMenu is set only once onCreateOptionsMenu has run, so this must be called after
		// it.
		for (int i = 0; i < optionsMenu.size(); i++) {
			optionsMenu.getItem(i).setVisible(optionsMenu.getItem(i).getItemId() == R.id.menu_search);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		renderView.close();
	}

	/**
	 * Shows and hides a view that floats over the pages. Once set not visible, it stays hidden
	 * until set visible again; hidden otherwise, it shows again at the next page move.
	 */
	protected static class PopupController {
		private final View view;
		/**
		 * False only after setVisible(false); hide leaves it unchanged, so the next show brings
		 * the view back.
		 */
		private boolean visible = true;

		PopupController(View view) {
			this.view = view;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		public void show() {
			if (visible) {
				view.setVisibility(View.VISIBLE);
			}
		}

		public void hide() {
			view.setVisibility(View.GONE);
		}

		public boolean isHidden() {
			// GONE and INVISIBLE both count as hidden.
			return view.getVisibility() != View.VISIBLE;
		}
	}
}
