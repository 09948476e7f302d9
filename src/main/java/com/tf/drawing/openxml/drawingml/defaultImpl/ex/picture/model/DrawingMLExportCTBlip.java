package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBiLevelEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGrayscaleEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLuminanceEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;
import com.tf.drawing.util.ImageEffectsFactory;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The Binary Large Image or Picture. This element specifies the existence of
 * an image (binary large image or picture) and contains a reference to the
 * image data. This element is the DrawingML equivalent of the VML imagedata
 * element of the VML Picture Object.
 *
 */
public class DrawingMLExportCTBlip extends DrawingMLCTBlip {
	
	
	private FillFormat fillFormat = null;
	private BlipFormat blipFormat = null;
	private IShape shape = null;
	
	String relId = null;
	
	protected DrawingMLExportContext context = null;
	
	
	public DrawingMLExportCTBlip(DrawingMLExportContext context) {
		this.context = context;
	}
	
	
	/**
	 * Creates an empty BlipFormat on first use, so the effect and embed lookups work when no
	 * format was set.
	 */
	private BlipFormat getBlipFormat() {
		
		if(blipFormat == null) {
			blipFormat = new BlipFormat();
		}
		
		return blipFormat;
	}
	
	
	/**
	 * @return the Iterator of the blip effect choices
	 */
	@Override
	public final Iterator getChoiceIterator() {
		
		// Choice order is fixed: at most one colour effect (grayscale, bi-level or duotone) first,
		// then at most one luminance effect. An empty iterator is returned when nothing is
		// defined.
		ArrayList list = new ArrayList();
		
		// Grayscale is checked first, so duotone colours are ignored whenever grayscale is defined
		// and on.
		if(getBlipFormat().isDefined(BlipFormat.GRAYSCALE) && getBlipFormat().isGrayscale()) {
			
			DrawingMLCTBlipSequenceChoice choice = new DrawingMLCTBlipSequenceChoice();
			
			// bi-level with a threshold
			if( getBlipFormat().isDefined(BlipFormat.BILEVEL_THRESHOLD) ) {
				
				// A defined bi-level threshold replaces the plain grayscale effect rather than
				// being added to it.
				DrawingMLCTBiLevelEffect effect = new DrawingMLCTBiLevelEffect();
				DrawingMLSTPositiveFixedPercentage thresholdPercentage = new DrawingMLSTPositiveFixedPercentage();
				
				DrawingMLSTPercentage thresholdValue = new DrawingMLSTPercentage();
				thresholdValue.setValue((float)getBlipFormat().getBilevelThreshold());
				thresholdPercentage.value = thresholdValue;
				effect.thresh = thresholdPercentage;
				
				choice.setEffect(effect);
				
			} else { // By default
				
				choice.setEffect(new DrawingMLCTGrayscaleEffect());
			}
			
			list.add(choice);
			
		} else if(getBlipFormat().isDefined(BlipFormat.DUOTONE_COLORS)) {
			
			DrawingMLCTBlipSequenceChoice choice = new DrawingMLCTBlipSequenceChoice();
			
			DrawingMLExportCTDuotoneEffect effect = 
				new DrawingMLExportCTDuotoneEffect(context);
			// The duotone array is read at indexes 0 and 1, so it must hold at least two colours.
			MSOColor[] colors = getBlipFormat().getDuotoneColors();
			effect.setColors(colors[0], colors[1]);
			effect.setShape(shape);
			
			choice.setEffect(effect);
			
			list.add(choice);
		}
		
		if(getBlipFormat().isDefined(BlipFormat.BRIGHTNESS)
			|| getBlipFormat().isDefined(BlipFormat.CONTRAST)) {
			
			DrawingMLCTBlipSequenceChoice choice = new DrawingMLCTBlipSequenceChoice();
			
			// Brightness and contrast share one luminance effect; an undefined one is left unset
			// on it.
			DrawingMLCTLuminanceEffect effect = new DrawingMLCTLuminanceEffect();
			
			// brightness
			if( getBlipFormat().isDefined(BlipFormat.BRIGHTNESS) ) {
				
				float brightValueF = ImageEffectsFactory.getBrightnessPercent(getBlipFormat().getBrightness());
				
				// Percent 0..100 becomes 0..1 and then -1..1. For example 75 gives 0.75, then 0.5;
				// 50 gives 0.
				brightValueF /= 100;
				
				// [-1, 1]
				brightValueF = brightValueF * 2 - 1;
				
				DrawingMLSTFixedPercentage brightPercentage = new DrawingMLSTFixedPercentage();
				DrawingMLSTPercentage brightValue = new DrawingMLSTPercentage();
				brightValue.setValue(brightValueF);
				brightPercentage.value = brightValue;
				
				effect.bright = brightPercentage;
			}
			
			// contrast
			if(getBlipFormat().isDefined(BlipFormat.CONTRAST)) {
				
				float contrastValueF = ImageEffectsFactory.getContrastPercent(getBlipFormat().getContrast());
				
				// Same mapping as brightness: 25 gives 0.25, then -0.5.
				contrastValueF /= 100;
				
				// [-1, 1]
				contrastValueF = contrastValueF * 2 - 1;
				
				DrawingMLSTFixedPercentage contrastPercentage = new DrawingMLSTFixedPercentage();
				DrawingMLSTPercentage contrastValue = new DrawingMLSTPercentage();
				contrastValue.setValue(contrastValueF);
				contrastPercentage.value = contrastValue;
				
				effect.contrast = contrastPercentage;
			}
			
			choice.setEffect(effect);
			
			list.add(choice);
		}
		
		return list.iterator();
	}
	
	
	public final void setBlipFormat(BlipFormat blipFormat) {
		this.blipFormat = blipFormat;
	}
	
	
	public final void setFillFormat(FillFormat fillFormat) {
		this.fillFormat = fillFormat;
	}
	
	
	public final void setShape(IShape shape) {
		this.shape = shape;
	}
	
	
	/**
	 * A relId set here is returned by getEmbed as is, and the image index lookup is skipped.
	 */
	public final void setRelId(String relId) {
		this.relId = relId;
	}
	
	
	/**
	 * @return the ExtensionList Element.
	 */
	@Override
	public final DrawingMLCTOfficeArtExtensionList getExtLst() {
		return null;
	}
	
	
	/**
	 * @return the compression state, whose value defines a certain amount of compression
	 *  if any has occurred. No compression means that results of operations on the image
	 *  data below will be perfect with no visual degradation, while other settings will
	 *  cause lossy compression to occur, possibly introducing artifacts into the data.
	 */
	@Override
	public final String getCstate() {
		return null;
	}
	
	
	/**
	 * @return the rId type for embedded images
	 */
	@Override
	public final String getEmbed() {
		
		// The relationship id is looked up once and cached. A failed lookup leaves relId null, so
		// the next call tries again.
		if (relId == null) {
			
			int lpidPicture = getBlipFormat().getBlipIndex();
			
			// if not defined, take the picture index from the fill format.
			if(lpidPicture <= 0) {
				if(fillFormat == null) {
					fillFormat = new FillFormat();
				}
				lpidPicture = fillFormat.getFillBlipIndex();
			}
			
			relId = context.relationships.getRelationIdFromImageIndex(lpidPicture);
			if (relId == null) {
				return null;
			}
		}
		return relId;
	}
	
	
	/**
	 * @return the rId type for hyperlinks
	 */
	@Override
	public final String getLink() {
		return null;
	}
}
