/*
 * Keeps the controller's copy of slide texts in step with the ShowDoc. After an edit, refreshSlide
 * or refresh reads the current text of the text shapes and stores it for that slide index, so
 * later finds and the offsets they return match the edited text.
 */
package com.tf.thinkdroid.show.findreplace;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.text.TextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds text in the editing screen, whose slides' texts change: an edited slide is read again.
 */
public class SlideFindReplaceManager extends FindReplaceManager {

    public SlideFindReplaceManager(FindReplaceController controller, FindReplaceOptions options) {
        super(controller, options);
    }

    /** reads the text shapes of the slide with the id again */
    public final void refreshSlide(int slideId) {
        ShowDoc doc = controller.getDocument();
        for (int i = 0; i < doc.getSlideCount(); i++) {
            // Every slide whose id matches is refreshed; if no id matches, the copy stays as it
            // is.
            if (doc.getSlide(i).slideId == slideId) {
                controller.setTexts(i, texts(doc.getSlide(i).getTextShapes()));
            }
        }
    }

    /** reads the text shapes of the current slide again */
    public final void refresh(List textShapes) {
        ShowDoc doc = controller.getDocument();
        // The slide is picked as the one whose text shapes contain the first given shape; an empty
        // list changes nothing.
        for (int i = 0; !textShapes.isEmpty() && i < doc.getSlideCount(); i++) {
            if (doc.getSlide(i).getTextShapes().contains(textShapes.get(0))) {
                controller.setTexts(i, texts(textShapes));
            }
        }
    }

    private static List texts(List textShapes) {
        List texts = new ArrayList();
        for (int i = 0; i < textShapes.size(); i++) {
            texts.add(TextHelper.getDocument(textShapes.get(i)).getText());
        }
        return texts;
    }
}
