/*
 * Builds a plain snapshot of the open presentation: for each slide, in order, a SimpleSlide with
 * its index, the text of every text shape in the slide's shape order, and its transition.
 */
package com.tf.thinkdroid.show;

import com.tf.show.doc.Slide;
import com.tf.show.doc.text.TextHelper;
import com.tf.show.extra.simple.SimpleShow;
import com.tf.show.extra.simple.SimpleSlide;
import com.tf.thinkdroid.show.doc.DocumentHolder;

import java.util.List;

/**
 * Reads the open presentation into a {@link SimpleShow}: each slide's shape texts and
 * transition.
 */
final class SimpleShowReader {

    SimpleShow read(ShowActivity activity) {
        SimpleShow show = new SimpleShow();
        DocumentHolder holder = activity.getSlideSession().getDocumentRef().holder;
        // The null check is part of the loop condition, so with no document holder the show comes
        // back with no slides instead of failing.
        for (int i = 0; holder != null && i < holder.getSlideCount(); i++) {
            Slide slide = holder.getSlide(i);
            SimpleSlide simple = new SimpleSlide(i);
            List shapes = slide.getTextShapes();
            for (int k = 0; k < shapes.size(); k++) {
                simple.texts.add(TextHelper.getDocument(shapes.get(k)).getText());
            }
            simple.animation = slide.getTransition();
            show.slides.add(simple);
        }
        return show;
    }
}
