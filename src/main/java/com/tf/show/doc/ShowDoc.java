/*
 * Holds a presentation's masters, layouts and normal slides in three separate SlideLists, along
 * with the document-wide state around them: page setup, fonts, text attribute defaults, themes,
 * media, external objects, custom shows, cluster entries and comment authors. Methods that
 * register, insert, remove or index a slide check isMaster() first, then isLayout(), to decide
 * which list to use. Parent ids link each slide to a layout and each layout to a master, falling
 * back to the default layout or master when no match is found. Most helper objects are created
 * lazily on first access. dispose() releases the lists and storages, and clear() must follow it
 * before the object is reused. clone() rebuilds masters before layouts because each copied layout
 * looks up its master by id in the new document.
 */
package com.tf.show.doc;

import com.tf.common.framework.context.ContextLocator;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.i18n.LocaleClassifier;
import com.tf.common.i18n.RenderState;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.util.IntegerIdentityMap;
import com.tf.show.common.StorageHandlerFactory;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.binaryrecord.SSDocInfoAtom;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.MasterStyleContext;
import com.tf.show.doc.text.StyleKey;
import com.tf.show.doc.text.TextAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.doc.text.TextStyle;
import com.tf.show.doc.text.TextStyleBinder;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

/**
 * Root model of a presentation document.
 * It holds the masters, layouts and slides together with the document wide settings.
 */

public class ShowDoc implements com.tf.common.api.IDocument, ShapeContainer, StyleProvider, Serializable, Cloneable{
	
	/**
	 * Only the slide, layout and master lists, the page setup, the drawing id map and the theme
	 * table are serialized. Deserialization does not run the constructor. readObject() rebuilds the
	 * identity maps, media list, cluster entries and comment authors, and every other transient
	 * field comes back null, false or zero.
	 */
	private static final long serialVersionUID = 6425478110467261256L;

	/* context */
	private transient DocumentContext context;
	
	/** change tracker */
    private transient FlagSet changeTracker;
    
    /** fonts */
    public transient FontCollection fontCollection;
    
    /**
     * shape defaults
     */
    private transient DefaultShape defaultShape;

	/** header & footer collection */
	private transient ShowHeaderFooter headerFooter;

	/** a list of layouts */
    private SlideList layoutList;
    
	/** a list of master slides */
    private SlideList masterList;
    
	/** a list of table style */
    private transient TableStyleList tableStyleList;

	/** slide show settings */
    private transient SlideShowSettings slideShowSettings;

	/** page setup setting */
    private PageSetup pageSet;

    /** auxiliary state */
    private transient DocumentProperties auxState;

	/** a list of slides */
    private SlideList slideList;

	/** picture storage */
	private transient com.tf.show.common.image.StorageHandler imageStorage;

	/**
	 * Serialized. A ShowDrawingIDMap is created by the constructor and again by clear(); dispose()
	 * sets it to null, so getDrawingIDMap() returns null between dispose() and clear().
	 */
	private DrawingIDMap drawingIdMap;

    /**
     * External objects keyed by Integer, filled by putExternalObject() and looked up in both
     * directions by getExternalObject() and getExternalObjectId().
     */
    private transient IntegerIdentityMap externalObjectMap;

    /**
     * CustomShow objects keyed by id. It is written only through putStyle() and is separate from
     * the text styles held by styleContext.
     */
    private transient IntegerIdentityMap styleMap;
    
    /**
     * Public map that is recreated in readObject() and emptied in clear(); nothing else in this
     * class reads it.
     */
    public transient IntegerIdentityMap idMap;

    /**
     * list of media objects. (music, video      ......)
     */
    private transient Vector mediaList;
    
    /** thumbnail storage */
    private transient com.tf.show.common.image.StorageHandler thumbnailStorage;
    
    /**
     * attribute context in order to set default attribute, master attribute, layout attribute
     */
	private transient MasterStyleContext styleContext;
	
	/**
	 * Only ever assigned null in this class.
	 */
	private transient SSDocInfoAtom docInfoAtom;

	/* boolean */
	private transient boolean flagOne;
	/**
	 * flagOne and flagTwo are plain switches exposed through getters and setters; being transient,
	 * both read false after deserialization.
	 */
	private transient boolean flagTwo;

	/** for measure the elapsed time */
	private transient long startTimeMillis;
	
	/**
	 * The three attribute sets below stay null until the matching getXxxOrCreate() builds defaults
	 * or a setter supplies a set; clone() copies each one so the two documents never share a set.
	 */
	private transient TextAttributeSet layoutAttributes;
	private transient TextAttributeSet masterAttributes;
	private transient TextAttributeSet defaultAttributes;

    /** cluster entries keyed by slide id */
    private transient SparseArray clusterIdArray;

    /** comment authors keyed by author index */
    private transient SparseArray authors = new SparseArray();
	
	/** main container */
	public transient MContainer mainContainer;
	
	/**
	 * Public; set to null by the constructor and not otherwise used here.
	 */
	public transient MContainer secondContainer;
	
	/** master container */
	private transient MContainer masterContainer;
	
	/**
	 * Set only through setLayoutContainer(); unlike masterContainer, it is not consulted when
	 * drawing clusters are assigned.
	 */
	private transient MContainer layoutContainer;
	
	/** shape group container */
	public transient MContainer drawingContainer;
	
	/**
	 * Serialized map from URI to Theme. Because Hashtable rejects null keys and values, putTheme()
	 * throws NullPointerException if either argument is null.
	 */
	private Hashtable themeList;
	
	/**
	 * Public and copied by reference in clone().
	 */
	public transient URI baseUri;
	
	/**
	 * fontCollection is never assigned here and must be set by the caller before getFontId(),
	 * getFontIndex(), addFont() or clone() are used.
	 */
	public ShowDoc() {
	    drawingIdMap = new ShowDrawingIDMap();
        externalObjectMap = new IntegerIdentityMap(false, true);
        styleMap = new IntegerIdentityMap(false, false);
        idMap = new IntegerIdentityMap(false, false);

        mediaList = new Vector();
        
        /* styles */
        styleContext = new MasterStyleContext("showDoc"); //$NON-NLS-1$

        docInfoAtom = null;

        flagOne = false;
        flagTwo = false;

        startTimeMillis = 0;
        
        layoutAttributes = null;
        masterAttributes = null;
        defaultAttributes = null;

        /* ids */
        clusterIdArray = new SparseArray();
        
        mainContainer = null;
        secondContainer = null;
        masterContainer = null;
        layoutContainer = null;
        drawingContainer = null;
        
        themeList = new Hashtable();
        
        baseUri = null;
        
        // Runs last so the lists and change tracker exist before the object is handed out; clear()
        // reuses the same step.
        initState();
	}
	
	/**
	 * Starts from empty master, layout and slide lists, a fresh change tracker and the default
	 * page setup from PageSetup.c().
	 */
	private void initState() {
		pageSet = PageSetup.c();
        masterList = new SlideList();
        layoutList = new SlideList();

        slideList = new SlideList();

        changeTracker = new FlagSet();
	}

	/**
	 * defaultReadObject() restores the lists, page setup, drawing id map and themes. The transient
	 * collections must be rebuilt by hand, including authors, because field initializers do not
	 * run on deserialization.
	 */
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		externalObjectMap = new IntegerIdentityMap(false, true);
		styleMap = new IntegerIdentityMap(false, false);
		idMap = new IntegerIdentityMap(false, false);
		mediaList = new Vector();
		clusterIdArray = new SparseArray();
		authors = new SparseArray();
	}

	/** 
	 * @see com.tf.common.api.IDocument#getDocumentType()
	 */
	@Override
	public final int getDocumentType() {
		// Always returns the constant 3 to IDocument callers.
		return 3;
	}

	/**
	 * cleans up all the members
	 * 
	 * @see com.tf.common.api.IDocument#dispose()
	 */
	@Override
	public final void dispose() {
    	// Each disposed member is set to null so a second call skips it. After dispose(), the list
    	// getters and counters fail until clear() runs initState() again.
    	if (slideList != null) {
    		slideList.dispose();
    		slideList = null;
    	}
        if (layoutList != null) {
        	layoutList.dispose();
        	layoutList = null;
        }
        if (masterList != null) {
        	masterList.dispose();
        	masterList = null;
        }

        if (thumbnailStorage != null) {
        	thumbnailStorage.dispose();
        	thumbnailStorage = null;
        }

        if (tableStyleList != null) {
        	tableStyleList.dispose();
        	tableStyleList = null;
        }
        
        if (imageStorage != null) {
        	imageStorage.dispose();
        	imageStorage = null;
        }

    	if (drawingContainer != null) {
    		drawingContainer.dispose();
    		drawingContainer = null;
    	}
    	
    	if (drawingIdMap != null) {
    		drawingIdMap.dispose();
    		drawingIdMap = null;
    	}

    	if (styleContext != null) {
    		styleContext.dispose();
    		styleContext = null;
    	}

        // Every element is cast to MediaObject. The vector is emptied rather than nulled, so it
        // can be reused by clear() and is not disposed twice.
        int size = mediaList.size();
        for (int i = 0; i < size; i++) {
            ((com.tf.show.doc.media.MediaObject) mediaList.get(i)).dispose();
        }
        mediaList.clear();
    }

	/**
	 * initializes and/or cleans up to reuse this object
	 */
	public final void clear() {
        /* destroy slides */
        dispose();
        
        /* destroy image manager */
        com.tf.show.common.image.ImageManager.disposeAll();
        
        /* init */
        drawingIdMap = new ShowDrawingIDMap();
    	// dispose() nulled the id map and style context, so both are rebuilt. The identity maps,
    	// cluster array and theme table survived dispose() and are emptied in place instead.
    	styleContext = new MasterStyleContext("showDoc_clean");
        externalObjectMap.clear();
        styleMap.clear();
        idMap.clear();
        
        clusterIdArray.clear();
        
        themeList.clear();
        
        // Replaces the slide lists that dispose() set to null and resets the change tracker and
        // page setup.
        initState();
	}

	/**
	 * Lazily created, and the same instance is returned on every later call.
	 */
	public final DocumentContext getContext() {
		if (context == null) {
			context = new DocumentContext();
		}
		return context;
	}
    
	/**
	 * @return the context, which is for drawing
	 */
	public final DrawingContext getDrawingContext() {
		// The thumbnail StorageHandler serves as the DrawingContext, so this call also creates
		// that storage on first use.
		return getThumbnailStorage();
	}
	
	/**
	 * @return the default IShape object, created on first use
	 */
	@Override
	public final IShape getDefaultShape() {
		// Built once and cached, so changes a caller makes to the returned shape persist for later
		// calls. Each MSOColor starts as MSOColor(0) and then gets type 8 and a ColorSchemeKey
		// value: accent1 for the primary fill, bg1 for the secondary fill and tx1 for the line.
		if(defaultShape == null) {
			defaultShape = new DefaultShape();
			FillFormat fillFormat = new FillFormat();
			fillFormat.setFilled(true);
			MSOColor backgroundColor = new MSOColor(0);
			backgroundColor.type = 8;
			backgroundColor.value = ColorSchemeKey.accent1.getValue();
			fillFormat.setFillColor(backgroundColor);
			MSOColor foregroundColor = new MSOColor(0);
			foregroundColor.type = 8;
			foregroundColor.value = ColorSchemeKey.bg1.getValue();
			fillFormat.setSecondaryColor(foregroundColor);
			defaultShape.setFillFormat(fillFormat);
			
			LineFormat lineFormat = new LineFormat();
			lineFormat.setLined(true);
			MSOColor lineColor = new MSOColor(0);
			lineColor.type = 8;
			lineColor.value = ColorSchemeKey.tx1.getValue();
			lineFormat.setLineColor(lineColor);
			defaultShape.setLineFormat(lineFormat);
		}
		return defaultShape;
	}

	/**
	 * @return the drawing id map
	 * @see com.tf.drawing.ShapeContainer#getDrawingIDMap()
	 */
	@Override
	public final DrawingIDMap getDrawingIDMap() {
		return drawingIdMap;
	}

	public final MContainer getMasterContainer() {
		return masterContainer;
	}

	public final MContainer getLayoutContainer() {
		return layoutContainer;
	}

	/**
	 * Null until setAuxState() is called.
	 */
	public final DocumentProperties getAuxState() {
		return auxState;
	}

	public final void markStartTime() {
		startTimeMillis = System.currentTimeMillis();
	}

	public final long getElapsedTime() {
		// A start time of 0 means markStartTime() was never called, and the result is then 0. For
		// example, marking at 1000 ms and calling at 1250 ms returns 250.
		return startTimeMillis != 0 ? (System.currentTimeMillis() - startTimeMillis) : 0;
	}

	public final Collection getThemes() {
		// Returns the Hashtable's live values view, so later putTheme() or clear() calls show
		// through it.
		return themeList.values();
	}
	
	public final int getThemeCount() {
		return themeList.size();
	}

	/**
	 * @param id
	 * @return the style registered under the id
	 */
	public final CustomShow getStyleById(int id) {
		return (CustomShow) styleMap.get(id);
	}

	/**
	 * checks if the document has added slide-ids.
	 * 
	 * @return the flag which indicates the document has added slide-ids
	 */
	public final boolean hasSlideIds() {
		// True as soon as putClusterEntry() has stored any entry.
		return clusterIdArray.size() > 0;
	}

	/**
	 * @return a List of slide ids registered in the list of each slide's object
	 */
	public final List getSlideIds() {
	    // Lists the cluster keys in the array's storage order.
	    final List<Integer> list = new ArrayList<Integer>();
	    int size = clusterIdArray.size();
	    for (int i = 0; i < size; i++) {
	        Integer clusterId = clusterIdArray.keyAt(i);
	        list.add(clusterId);
	    }
	    
	    return list;
	}
	
	/**
	 * @return the maximum cluster id which is registered in the list of each slide's object
	 */
	public final int getMaxSlideId() {
		// Scans every key instead of trusting their order, and returns -1 when there are none. For
		// example, keys 256, 260 and 258 give 260.
		int maxId = -1;
    	int size = clusterIdArray.size();
	    for (int i = 0; i < size; i++) {
	        Integer clusterId = clusterIdArray.keyAt(i);
	        if (maxId < clusterId) {
	            maxId = clusterId;
	        }
	    }
	    
	    return maxId;
	}

	/**
	 * @return media(audio, video) objects
	 */
	public final Vector getMediaList() {
		return mediaList;
	}
	
	/**
	 * @return the number of slides
	 */
	public final int getSlideCount() {
		// Counts normal slides only; masters and layouts are counted by getMasterCount() and
		// getLayoutCount().
		return slideList.size();
	}

	/**
	 * Gets the font ID
	 * 
	 * @param fontName
	 * @return font id
	 */
	public final int getFontId(String fontName) {
	    // Identical to getFontIndex(): both return the index from indexOfFont().
	    return fontCollection.indexOfFont(fontName);
	}
	
	public final int getFontIndex(String fontName) {
		return fontCollection.indexOfFont(fontName);
	}
	
	/**
	 * Adds the font unless the document has it.
	 * 
	 * @return the font's index
	 */
	public final int addFont(String fontName) {
		// Looks the font up first and appends it only when indexOfFont() returns -1, so one name
		// never gets two indexes.
		int index = fontCollection.indexOfFont(fontName);
		return index != -1 ? index : fontCollection.addFont(fontName);
	}

	/**
	 * @return the index of the comment author with the name, or -1
	 */
	public final int findAuthorIndex(String name) {
		// Linear scan that returns the author's key, not its position. If two authors share a
		// name, the first one stored wins.
		for (int i = 0; i < authors.size(); i++) {
			if (((AbbreviatedName) authors.valueAt(i)).name.equals(name)) {
				return authors.keyAt(i);
			}
		}
		return -1;
	}

	/**
	 * @return the highest author index, or -1 without authors
	 */
	public final int getLastAuthorIndex() {
		// Reads the key at the last stored position, and returns -1 when the array is empty.
		return authors.size() == 0 ? -1 : authors.keyAt(authors.size() - 1);
	}

	public final void putAuthor(int index, AbbreviatedName author) {
		// Putting at an existing index replaces the author stored there.
		authors.put(index, author);
	}

	public final AbbreviatedName getAuthor(int index) {
		return (AbbreviatedName) authors.get(index);
	}

	public final AbbreviatedName getClusterEntry(int cluster) {
	    // Cluster entries use the same AbbreviatedName type as authors but live in their own
	    // array, keyed by cluster id.
	    return (AbbreviatedName) clusterIdArray.get(cluster);
	}

	public final com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme getTheme(URI target) {
		// Returns null when no theme is stored under the URI.
		return (com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme) themeList.get(target);
	}
	
	public final Slide getSlide(int index) {
		// Negative indexes give null; indexes beyond the end are left to SlideList.get().
		return index < 0? null : slideList.get(index);
	}

	public final Layout getLayoutOfMaster(Master master) {
		// Takes the first layout, in layout-list order, whose parent is this master, or returns
		// null if the master has no layouts.
		final java.util.ArrayList layoutIdsOfMaster = getLayoutIdsOfMaster(master);
		return layoutIdsOfMaster.size() > 0 ? getLayoutAt(((Integer) layoutIdsOfMaster.get(0)).intValue()) : null;
	}
	
	public final Layout getLayoutOfSlide(Slide slide) {
	    // Falls back to getDefaultLayout() when the slide's parent id matches no layout, so the
	    // result can still be null.
	    final Layout layout = (Layout) layoutList.findById(slide.getParentId());
	    return layout == null ? getDefaultLayout() : layout;
	}
	
	public final Master getMasterOfLayout(Layout layout) {
	    // Falls back to the master at position 0 when the layout's parent id matches no master.
	    final Master master = (Master) masterList.findById(layout.getParentId());
	    return master == null ? getDefaultMaster() : master;
	}
	
	/**
	 * @return the registered styles
	 */
	public final List getStyleList() {
		return styleMap.valueList();
	}

	/**
	 * @return the number of styles
	 */
	public final int getStyleCount() {
		return styleMap.size();
	}

	/**
	 * @return page setup
	 */
	public final PageSetup getPageSetup() {
        // Recreates the default setup if the field is null.
        if (pageSet == null) {
            pageSet = PageSetup.c();
        }
        return pageSet;
	}

	/**
	 * @return the thumbnailStorage
	 */
	public final com.tf.show.common.image.StorageHandler getThumbnailStorage() {
	    if (thumbnailStorage == null) {
			// Uses the thumbnail source of the document storage found for this document. When no
			// storage is found, the factory is called with null.
			com.seltatec.io.DocumentStorage dataStorage = ContextLocator.getDocumentStorage(this);
	        thumbnailStorage = StorageHandlerFactory.create(dataStorage != null ? dataStorage.getThumbnailSource() : null);
	    }
	    return thumbnailStorage;
	}

	/**
	 * @return the tableStyles
	 */
	public final TableStyleList getTableStyles() {
	    if (tableStyleList == null) {
	        // Created on first use with TableStyleList.newInstance().
	        tableStyleList = TableStyleList.newInstance();
	    }
	    return tableStyleList;
	}

	/**
	 * Creates the default master attribute set on first use.
	 * 
	 * @return the master attributes
	 */
	public final TextAttributeSet getMasterAttributesOrCreate() {
	    // Defaults are not bold, not italic, not underlined, baseline shift 0 and font size 18.
	    if (masterAttributes == null) {
	    	masterAttributes = AttributeSetCache.newAttributeSet();
	        TextAttributes.setBold(masterAttributes, false);
	        TextAttributes.setItalic(masterAttributes, false);
	        TextAttributes.setBaselineShift(masterAttributes, 0);
	        
	        TextAttributes.setUnderline(masterAttributes, false);
	        TextAttributes.setFontSize(masterAttributes, 18.0F);
	    }
        return masterAttributes;
	}

	/**
	 * Creates the default layout attribute set on first use.
	 * 
	 * @return the layout attributes
	 */
	public final TextAttributeSet getLayoutAttributesOrCreate() {
	    if (layoutAttributes == null) {
	    	layoutAttributes = AttributeSetCache.newAttributeSet();
	    	// The locale is read only when the set is first built. Later locale changes do not
	    	// affect the cached set, which gets font index 2 or 0 depending on
	    	// usesAlternateFont().
	    	if (com.tf.show.util.LocaleHelper.usesAlternateFont(com.tf.show.util.LocaleHelper.getLocale())) {
	    		TextAttributes.setFontIndex(layoutAttributes, 2);
	    	} else {
	    		TextAttributes.setFontIndex(layoutAttributes, 0);
	    	}
	        TextAttributes.setShadow(layoutAttributes, false);
	    }
        return layoutAttributes;
	}

	/**
	 * Creates the default attribute set with the text language of the current locale on first use.
	 * 
	 * @return the default attributes
	 */
	public final TextAttributeSet getDefaultAttributesOrCreate() {
	    if (defaultAttributes == null) {
	    	defaultAttributes = AttributeSetCache.newAttributeSet();
	    	final Locale locale = com.tf.show.util.LocaleHelper.getLocale();
			// Both branches take the main language from the locale; only the alternate language
			// differs, being 0 when no alternate language is needed.
			if (LocaleClassifier.needsAlternateLanguage(locale)) {
	    		TextAttributes.setLanguage(defaultAttributes, RenderState.getLanguageId(locale));
	    		TextAttributes.setAltLanguage(defaultAttributes, 1033);	// English (US)
	    	} else {
	    		TextAttributes.setLanguage(defaultAttributes, RenderState.getLanguageId(locale));
	    		TextAttributes.setAltLanguage(defaultAttributes, 0);
	    	}
	    }
        return defaultAttributes;
	}

	/**
	 * Checks if the document contains at least a slide transition.
	 * 
	 * @return the boolean-value if the document contains at least a slide transition.
	 */
	public final boolean hasSlideTransitions() {
	    // Checks normal slides only and stops at the first slide that has a transition.
	    boolean flag = false;
	    
	    for (int i = 0; i < slideList.size(); i++) {
        	if (getSlide(i).getTransition() != null) {
        	    flag = true;
        	    break;
        	}
    	}
	    
	    return flag;
	}

	/**
	 * @return slide show settings
	 */
	public final SlideShowSettings getSlideShowSettingsOrCreate() {
	    // Created on first use unless setSlideShowSettings() supplied an instance.
	    if (slideShowSettings == null) {
	        slideShowSettings = new SlideShowSettings();
	    }
	    return slideShowSettings;
	}

	/**
	 * @return the slides as a list
	 */
	public final ArrayList getSlideList() {
		// Returns null once dispose() has run and before clear().
		return slideList == null ? null : slideList.toList();
	}

	/**
	 * @param slide
	 */
	public final void registerSlide(Slide slide) {
		// Unlike insertSlide(), this does not mark the change tracker. It is used, for example,
		// while clone() assembles a copy.
		if (slide.isMaster()) {
			masterList.add((Master) slide);
		} else if (slide.isLayout()) {
			layoutList.add((Layout) slide);
		} else {
			slideList.add(slide);
		}
	}

	public final ArrayList getLayoutList() {
		return layoutList == null ? null : layoutList.toList();
	}

	public final TextStyle getStyleAt(int index) {
		// The type argument has no effect, because getTextStyle() always builds its key with type
		// 7.
		return getTextStyle(7, index);
	}

	public final ArrayList getMasterList() {
		// Unlike getSlideList() and getLayoutList(), this has no null check after dispose().
		return masterList.toList();
	}

	public final Master getDefaultMaster() {
		// The default master is always the one at position 0 of the master list.
		return (Master) masterList.get(0);
	}

    public final Layout getDefaultLayout() {
        // Prefers the default master's second layout, then its first, and otherwise returns null.
        // For example, layout ids [5, 7, 9] give layout 7, and [5] gives layout 5.
        final java.util.ArrayList layoutIds = getLayoutIdsOfMaster(getDefaultMaster());

        return layoutIds.size() > 1 ? getLayoutAt(((Integer) layoutIds.get(1)).intValue())
                : layoutIds.size() == 1 ? getLayoutAt(((Integer) layoutIds.get(0)).intValue())
                        : null;
    }
	
	public final boolean isFlagOne() {
		return flagOne;
	}

	public final boolean isFlagTwo() {
		return flagTwo;
	}

	/**
     * @return the imageStorage
     */
	public final com.tf.show.common.image.StorageHandler getPictureStorage() {
		// Same lazy pattern as getThumbnailStorage(), but built from the picture source.
		if (imageStorage == null) {
			com.seltatec.io.DocumentStorage dataStorage = ContextLocator.getDocumentStorage(this);
			imageStorage = StorageHandlerFactory.create(dataStorage != null ? dataStorage.getPictureSource() : null);
		}
		return imageStorage;
	}

	/**
	 * @return header & footer collection
	 */
	public final ShowHeaderFooter getHeaderFooter() {
	    if (headerFooter == null) {
	        headerFooter = new ShowHeaderFooter();
	    }
	    return headerFooter;
	}

	public final int getLayoutCount() {
		return layoutList.size();
	}

	public final int getMasterCount() {
		return masterList.size();
	}
	
    /**
     * @see com.tf.show.doc.StyleProvider#getTextStyle(int, int)
     */
    @Override
    public final TextStyle getTextStyle(int type, int id) {
        // the style key is always built with type 7
        final int styleId = StyleKey.compose(7, id);
        // The type parameter is ignored; only id changes the composed key.
        final TextStyle prop = styleContext.getStyle(styleId);
        return prop;
    }

	@Override
	public final TextStyle resolveTextStyle(int shapeType, int id, TextStyle result) {
		// the style key is always built with type 7
		final int styleId = StyleKey.compose(7, id);
	    // resolveStyle() may fill the passed result. The style is then stamped with the caller's
	    // plain id, not the composed key.
	    TextStyle style = styleContext.resolveStyle(styleId, result);
		style.setStyleId(id);
		return style;
	}

	public final Slide getSlideAt(int id) {
		// Looks up by slide id, unlike getSlide(), which uses a list position.
		return slideList.findById(id);
	}
	
	public final Integer getStyleId(CustomShow style) {
		// Reverse lookup of the key a CustomShow was registered under.
		return styleMap.keyOf(style);
	}
	
	public final ExternalObject getExternalObject(Integer key) {
		return (ExternalObject)externalObjectMap.get(key);
	}
	
	public final Integer getExternalObjectId(ExternalObject exObj) {
		return externalObjectMap.keyOf(exObj);
	}
	
	public final Layout getLayoutAt(int id) {
		return (Layout) layoutList.findById(id);
	}

	public final Master getMasterAt(int id) {
		return (Master) masterList.findById(id);
	}
	
	/**
	 * Returns the first media object whose name matches. The name must be non-null, because
	 * equals() is called on it.
	 */
	public final com.tf.show.doc.media.MediaObject findMediaByName(String name) {
		int mediaCount = mediaList.size();
		for (int i = 0; i < mediaCount; i++) {
			com.tf.show.doc.media.MediaObject media = (com.tf.show.doc.media.MediaObject) mediaList.get(i);
			if (name.equals(media.getName())) {
				return media;
			}
		}
		return null;
	}

	/**
	 * Bit 1 is set by insertSlide() and removeSlide() whenever any of the three lists changes.
	 */
	public final FlagSet getChangeTracker() {
		return changeTracker;
	}
	
	/**
	 * @param masterContainer
	 */
	public final void setMasterContainer(MContainer masterContainer) {
		this.masterContainer = masterContainer;
	}
	
	/**
	 * @param layoutContainer
	 */
	public final void setLayoutContainer(MContainer layoutContainer) {
		this.layoutContainer = layoutContainer;
	}
	
	/**
	 * @param headerFooter
	 */
	public final void setHeaderFooter(ShowHeaderFooter headerFooter) {
		this.headerFooter = headerFooter;
	}

	/**
	 * @param slideShowSettings
	 */
	public final void setSlideShowSettings(SlideShowSettings slideShowSettings) {
		this.slideShowSettings = slideShowSettings;
	}

	/**
	 * @param slide
	 * @param index
	 */
	public final void insertSlide(Slide slide, int index) {
		// Uses the same routing as registerSlide(); index is a position within the chosen list.
		if (slide.isMaster()) {
			masterList.insert((Master) slide, index);
		} else if (slide.isLayout()) {
			layoutList.insert((Layout) slide, index);
		} else {
			slideList.insert(slide, index);
		}
		
		changeTracker.addFlag(1);
	}

	public final void removeSlide(Slide slide) {
		if (slide.isMaster()) {
			masterList.remove((Master) slide);
		} else if (slide.isLayout()) {
			layoutList.remove((Layout) slide);
		} else {
			slideList.remove(slide);
		}
		changeTracker.addFlag(1);
	}

	public final int findClusterIdByName(String slidePersistIdString) {
		// Finds the first entry whose name matches, then converts its position into the cluster
		// key. For example, a match at position 2 with key 260 returns 260, and no match returns
		// -1.
		int i = -1;
	    int size = clusterIdArray.size();
	    for (int j = 0; j < size; j++) {
	        AbbreviatedName abbreviatedName = (AbbreviatedName) clusterIdArray.valueAt(j);
	        if (abbreviatedName.name.equals(slidePersistIdString)) {
	            i = j;
	            break;
	        }
	    }
	    
	    return i == -1 ? i : clusterIdArray.keyAt(i);
	}

	public final TFPicture getPicture(int offset) {
		// The offset is passed unchanged to the lazily created picture storage.
		return getPictureStorage().getPicture(offset);
	}
	
	public final void putExternalObject(Integer key, ExternalObject externalObject) {
		externalObjectMap.register(key, externalObject);
	}

	public final void putTheme(URI target, com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme theme) {
		themeList.put(target, theme);
	}

	/**
	 * @param flag
	 */
	public final void setFlagOne(boolean flag) {
		flagOne = flag;
	}
	/**
	 * @param flag
	 */
	public final void setFlagTwo(boolean flag) {
		flagTwo = flag;
	}
	
	public final Slide getCounterpart(Slide slide) {
		// A layout maps to its master and a normal slide to its layout; a master has no
		// counterpart and yields null.
		if (slide.isLayout()) {
			return getMasterOfLayout((Layout) slide);
		} else if (!slide.isMaster()) {
			return getLayoutOfSlide(slide);
		} 
		
		return null;
	}

	public final CustomShow putStyle(int id, CustomShow style) {
		// Returns whatever IntegerIdentityMap.register() returns for this key.
		return (CustomShow)styleMap.register(Integer.valueOf(id), style);
	}

	public final int indexOfSlide(Slide slide) {
		// Returns -1 for null; otherwise the position within the slide's own list, so a master and
		// a slide can both report index 0.
		return slide == null? -1 
			: slide.isMaster()? masterList.indexOf(slide)
			: slide.isLayout()? layoutList.indexOf(slide)
			: slideList.indexOf(slide);
	}

	/**
	 * Adds the cluster entry with an id.
	 * 
	 * @param clusterId
	 * @param clusterEntry
	 */
	public final void putClusterEntry(int clusterId, AbbreviatedName clusterEntry) {
		clusterIdArray.put(clusterId, clusterEntry);
	}

	/**
	 * Keeps layout-list order and returns an empty list if the layout list is null. The master
	 * must not be null, because its slideId is read.
	 */
	public final ArrayList getLayoutIdsOfMaster(Master master) {
	    ArrayList layoutIds = new ArrayList();
        ArrayList layouts = getLayoutList();
        if (layouts != null) {
        	for (Layout layout : (ArrayList<Layout>)layouts) {
        		if (layout.getParentId() ==  master.slideId) {
        		    layoutIds.add(Integer.valueOf(layout.slideId));
        		}
        	}
        }
        return layoutIds;
	}

	/**
	 * Same scan as getLayoutIdsOfMaster(), over the normal slides, matching their parent id
	 * against the layout's id.
	 */
	public final ArrayList getSlideIdsOfLayout(Layout layout) {
        final ArrayList layoutIds = new ArrayList();
        final ArrayList layouts = getSlideList();
        if (layouts != null) {
            for (final Slide slide: (ArrayList<Slide>)layouts) {
                if (slide.getParentId() == layout.slideId) {
                    layoutIds.add(Integer.valueOf(slide.slideId));
                }
            }
        }
        return layoutIds;
    }
	
	@Override
	public Object clone() {
        // Only attributes, the style context, fonts, masters, layouts and themes are copied. The
        // new document keeps its own fresh id map, media list and maps, and its normal slide list
        // stays empty.
        ShowDoc outdoc = new ShowDoc();
        
        /* 1. copy document attributes */
	    outdoc.masterAttributes = (TextAttributeSet) getMasterAttributesOrCreate().copy();
        outdoc.layoutAttributes = (TextAttributeSet) getLayoutAttributesOrCreate().copy();
        outdoc.defaultAttributes = (TextAttributeSet) getDefaultAttributesOrCreate().copy();
	    
	    /* 2. copy context attributes */
	    outdoc .styleContext = (MasterStyleContext) styleContext.clone();
	    
	    /* 3. copy collections */
	    outdoc.fontCollection = (FontCollection) fontCollection.clone();
	    
	    // The clone receives the same PageSetup instance, so a change made through either document
	    // shows in both.
	    outdoc.pageSet = getPageSetup();

	    /* 4. copy masters */
	    for (int i = 0; i < masterList.size(); i++) {
	        Master master = (Master) masterList.get(i);
	        // The copy is made against this document and then repointed to outdoc. Its text shapes
	        // are rebound so they take styles from outdoc, and only after that is the master
	        // registered and updated.
	        Master newMaster = (Master) com.tf.show.util.SlideCopier.copy(this, master);
	        newMaster.showDoc = outdoc;

            ShapeGroup group = newMaster.getShapeGroup();
            for (int k = 0; k < group.getShapeCount(); k++) {
            	IShape s = group.getShape(k);
            	if (com.tf.show.util.ShapeUtils.isTextShape(s)) {
            		TextStyleBinder.bind(s, newMaster, outdoc, true);
            	}
            }
	        outdoc.registerSlide(newMaster);
	        newMaster.update();
        }
	    
		/* 5. copy layouts */
		for (int i = 0; i < layoutList.size(); i++) {
			Slide layout = layoutList.get(i);
			// Copied directly against outdoc. The master lookup works only because step 4 has
			// already registered every copied master, matched by the original parent id.
			Slide newLayout = com.tf.show.util.SlideCopier.copy(outdoc, layout);
			Master master = outdoc.getMasterAt(layout.getParentId());
            com.tf.show.util.LayoutBinder.bind((Layout) newLayout, master);
		    outdoc.registerSlide(newLayout);
		    newLayout.update();
		}

		/* 6. copy the rest of objects */
		outdoc.baseUri = baseUri;
        // Each theme is duplicated, so the two documents do not share Theme objects.
        for (URI theme : (Set<URI>) themeList.keySet()) {
            com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme legacyTheme = (com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme) themeList.get(theme);
            outdoc.themeList.put(theme, legacyTheme.duplicate());
        }
		
		return outdoc;
	}

	public final void setMasterAttributes(TextAttributeSet attributes) {
		this.masterAttributes = attributes;
	}
	
	public final void setLayoutAttributes(TextAttributeSet attributes) {
		this.layoutAttributes = attributes;
	}

	public final void setDefaultAttributes(TextAttributeSet attributes) {
		this.defaultAttributes = attributes;
	}

	public final void setAuxState(DocumentProperties docproperties) {
	    this.auxState = docproperties;
	}

	public final void addMedia(com.tf.show.doc.media.MediaObject media) {
	    // dispose() and findMediaByName() cast every element to MediaObject; this method accepts
	    // only that type, but getMediaList() exposes the vector itself.
	    this.mediaList.add(media);
	}

	public final IntegerIdentityMap getExternalObjectMap() {
		return externalObjectMap;
	}
	
}
