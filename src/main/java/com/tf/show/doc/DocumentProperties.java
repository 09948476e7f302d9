package com.tf.show.doc;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is a container for document properties.
 */
public final class DocumentProperties {
	
	//-------------------------------------------------------------
	// Metadata
	//-------------------------------------------------------------
	private static String categoryKey			= "Category";
	/**
	 * These strings are the keys of the one properties map. Metadata and extended keys share it,
	 * so each text must stay unique, or two properties would overwrite each other.
	 */
	private static String contentStatusKey		= "ContentStatus";
	private static String contentTypeKey		= "ContentType";
	private static String createdKey			= "Created";
	private static String creatorKey			= "Creator";
	private static String descriptionKey		= "Description";
	private static String identifierKey			= "Identifier";
	private static String keywordsKey			= "Keywords";
	private static String languageKey			= "Language";
	private static String lastModifiedByKey		= "LastModifiedBy";
	private static String lastPrintedKey		= "LastPrinted";
	private static String modifiedKey			= "Modified";
	private static String revisionKey			= "Revision";
	private static String subjectKey			= "Subject";
	private static String titleKey				= "Title";
	private static String versionKey			= "Version";
	
	//-------------------------------------------------------------
	// extended properties of document
	//-------------------------------------------------------------
	private static String applicationKey		= "Application";
	private static String appVersionKey			= "AppVersion";
	private static String charactersKey			= "Characters";
	private static String charactersWithSpacesKey = "CharactersWithSpaces";
	private static String companyKey			= "Company";
	private static String digSigKey				= "DigSig";
	private static String docSecurityKey		= "DocSecurity";
	private static String headingPairsKey		= "HeadingPairs";
	private static String hiddenSlidesKey		= "HiddenSlides";
	private static String hLinksKey				= "HLinks";
	private static String hyperlinkBaseKey		= "HyperlinkBase";
	private static String hyperlinksChangedKey	= "HyperlinksChanged";
	private static String linesKey				= "Lines";
	private static String linksUpToDateKey		= "LinksUpToDate";
	private static String managerKey			= "Manager";
	private static String mmClipsKey			= "MMClips";
	private static String notesKey				= "Notes";
	private static String pagesKey				= "Pages";
	private static String paragraphsKey			= "Paragraphs";
	private static String presentationFormatKey = "PresentationFormat";
	private static String scaleCropKey			= "ScaleCrop";
	private static String sharedDocKey			= "SharedDoc";
	private static String slidesKey				= "Slides";
	private static String templateKey			= "Template";
	private static String titlesOfPartsKey		= "TitlesOfParts";
	private static String totalTimeKey			= "TotalTime";
	private static String wordsKey				= "Words";
	
	// The current properties which are set at this document.
	private Map properties = new HashMap();
	
	/** Puts a given property to the internal property map. */
	private void putProperty(String key, Object arg) {
		// Replaces any earlier value for the key. The argument is stored by reference, not copied.
		properties.put(key, arg);
	}
	
	/** Retrieves a given property from the internal property map. */
	private Object getProperty(String key) {
		// Returns null both for a property that was never set and for one set to null.
		return properties.get(key);
	}
	
	
	//-------------------------------------------------------------
	// For Use in Scale Crop field
	//-------------------------------------------------------------
	public final void setScaleCrop(Boolean scaleCrop) {
		// A null argument stores a null mapping, which reads back the same as unset.
		putProperty(scaleCropKey, scaleCrop);
	}

	public final Boolean getScaleCrop() {
		// Returns null, not false, when unset, so callers must check before unboxing.
		return (Boolean)getProperty(scaleCropKey);
	}
	

	//-------------------------------------------------------------
	// For Use in Shared document field
	//-------------------------------------------------------------
	public final void setSharedDoc(Boolean shareddoc) {
		putProperty(sharedDocKey, shareddoc);
	}

	public final Boolean getSharedDoc() {
		// Null when unset, like every Boolean getter here, so unboxing without a check can throw
		// NullPointerException.
		return (Boolean)getProperty(sharedDocKey);
	}


	//-------------------------------------------------------------
	// For Use in Slide field
	//-------------------------------------------------------------
	public final void setSlides(Integer slides) {
		putProperty(slidesKey, slides);
	}

	public final Integer getSlides() {
		// The cast cannot fail, since setSlides is the only writer of this key.
		return (Integer)getProperty(slidesKey);
	}

	
	//-------------------------------------------------------------
	// For Use in Template field
	//-------------------------------------------------------------
	public final void setTemplate(String template) {
		putProperty(templateKey, template);
	}

	public final String getTemplate() {
		return (String)getProperty(templateKey);
	}
	

	//-------------------------------------------------------------
	// For Use in Total edit time field
	//-------------------------------------------------------------
	public final void setTotalTime(BigInteger totalTime) {
		// Stored as a BigInteger, so any size the caller passes is kept without overflow.
		putProperty(totalTimeKey, totalTime);
	}

	public final BigInteger getTotalTime() {
		// Returns null when the total time was never set.
		return (BigInteger)getProperty(totalTimeKey);
	}
	

	//-------------------------------------------------------------
	// For use in words count
	//-------------------------------------------------------------
	public final void setWords(Integer words) {
		putProperty(wordsKey, words);
	}

	public final Integer getWords() {
		// Null when unset, so a word count of zero and a missing count stay distinguishable.
		return (Integer)getProperty(wordsKey);
	}

	
	//------------------------------------
	// For use in Category field
	//------------------------------------
	
	public final void setCategory(String string) {
		putProperty(categoryKey, string);
	}

	/**
	 * @return a category string
	 */
	public final String getCategory() {
		return (String)getProperty(categoryKey);
	}
	

	//------------------------------------
	// For use in Created field
	//------------------------------------
	
	/**
	 * @param created a creation date.
	 */
	public final void setCreated(Date created) {
		// The Date is stored by reference, so changing it afterwards changes the stored creation
		// date.
		putProperty(createdKey, created);
	}
	
	/**
	 * @return the date when this file was created.
	 */
	public final Date getCreated() {
		// Returns the same Date instance that was stored, so changing it alters this property.
		return (Date)getProperty(createdKey);
	}


	//------------------------------------
	// For use in ContentStatus field
	//------------------------------------
	
	public final void setContentStatus(String string) {
		putProperty(contentStatusKey, string);
	}


	/**
	 * @return a contentStatus string
	 */
	public final String getContentStatus() {
		return (String)getProperty(contentStatusKey);
	}


	//------------------------------------
	// For use in ContentType field
	//------------------------------------
	
	public final void setContentType(String string) {
		// Stored only. This class gives no typed getter for the content type.
		putProperty(contentTypeKey, string);
	}


	//------------------------------------
	// For use in Creator field
	//------------------------------------
	
	/**
	 * @param creator the creator of this document.
	 */
	public final void setCreator(String creator) {
		putProperty(creatorKey, creator);
	}

	
	/**
	 * @return the creator of this document.
	 */
	public final String getCreator() {
		return (String)getProperty(creatorKey);
	}
	
	
	//------------------------------------
	// For Use in Description field
	//------------------------------------
	
	public final void setDescription(String string) {
		putProperty(descriptionKey, string);
	}


	/**
	 * @return a description string
	 */
	public final String getDescription() {
		return (String)getProperty(descriptionKey);
	}
	

	//------------------------------------
	// For Use in Identifier field
	//------------------------------------
	
	public final void setIdentifier(String string) {
		// Stored only. This class gives no typed getter for the identifier.
		putProperty(identifierKey, string);
	}


	//------------------------------------
	// For Use in Keywords field
	//------------------------------------
	
	public final void setKeywords(String string) {
		putProperty(keywordsKey, string);
	}


	/**
	 * @return a keywords string
	 */
	public final String getKeywords() {
		return (String)getProperty(keywordsKey);
	}


	//------------------------------------
	// For Use in Language field
	//------------------------------------
	
	public final void setLanguage(String string) {
		// Stored only. This class gives no typed getter for the language.
		putProperty(languageKey, string);
	}


	
	//------------------------------------
	// For Use in LastModifiedBy field
	//------------------------------------
	
	public final void setLastModifiedBy(String string) {
		putProperty(lastModifiedByKey, string);
	}


	/**
	 * @return the name of the last modifier
	 */
	public final String getLastModifiedBy() {
		return (String)getProperty(lastModifiedByKey);
	}

	
	//------------------------------------
	// For Use in LastPrinted field
	//------------------------------------
	
	/**
	 * @param date the date when this document was last printed.
	 */
	public final void setLastPrinted(Date date) {
		// Stored by reference, like the other Date properties.
		putProperty(lastPrintedKey, date);
	}


	/**
	 * @return the date when this document was last printed.
	 */
	public final Date getLastPrinted() {
		return (Date)getProperty(lastPrintedKey);
	}


	//------------------------------------
	// For Use in Modified field
	//------------------------------------
	
	/**
	 * @param modified a date.
	 */
	public final void setModified(Date modified) {
		putProperty(modifiedKey, modified);
	}
	
	/**
	 * @return the date when this file was modified.
	 */
	public final Date getModified() {
		return (Date)getProperty(modifiedKey);
	}


	//------------------------------------
	// For Use in Revision field
	//------------------------------------
	
	public final void setRevision(Integer revision) {
		// Any Integer is accepted, including negative values and null. No range is checked.
		putProperty(revisionKey, revision);
	}


	/**
	 * @return a revision number
	 */
	public final Integer getRevision() {
		return (Integer)getProperty(revisionKey);
	}


	//------------------------------------
	// For Use in subject field
	//------------------------------------
	
	public final void setSubject(String value) {
		putProperty(subjectKey, value);
	}

	/**
	 * @return a subject of this document.
	 */
	public final String getSubject() {
		return (String)getProperty(subjectKey);
	}
	

	//------------------------------------
	// For Use in title field
	//------------------------------------
	
	public final void setTitle(String title) {
		putProperty(titleKey, title);
	}


	/**
	 * @return a title string
	 */
	public final String getTitle() {
		return (String)getProperty(titleKey);
	}


	//------------------------------------
	// For Use in Version field
	//------------------------------------
	
	public final void setVersion(String string) {
		// The version is kept as a String, unlike the Integer revision.
		putProperty(versionKey, string);
	}


	//------------------------------------
	// For Use in Application field
	//------------------------------------
	
	public final void setApplication(String value) {
		putProperty(applicationKey, value);
	}

	/**
	 * @return a application of this document.
	 */
	public final String getApplication() {
		return (String)getProperty(applicationKey);
	}
	

	//------------------------------------
	// For Use in Characters field
	//------------------------------------
	
	public final void setCharacters(Integer value) {
		putProperty(charactersKey, value);
	}

	/**
	 * @return charcter's count of this document.
	 */
	public final Integer getCharacters() {
		return (Integer)getProperty(charactersKey);
	}


	//------------------------------------
	// For Use in CharactersWithSpaces field
	//------------------------------------
	
	public final void setCharactersWithSpaces(Integer value) {
		// Stored only. This class gives no typed getter for this count.
		putProperty(charactersWithSpacesKey, value);
	}


	//------------------------------------
	// For Use in Company field
	//------------------------------------
	
	public final void setCompany(String value) {
		putProperty(companyKey, value);
	}

	/**
	 * @return a company of this document.
	 */
	public final String getCompany() {
		return (String)getProperty(companyKey);
	}

	
	//------------------------------------
	// For Use in DocSecurity field
	//------------------------------------
	
	public final void setDocSecurity(Integer value) {
		// Any Integer is accepted. No range or meaning of the value is checked here.
		putProperty(docSecurityKey, value);
	}

	/**
	 * @return a doc security value of this document.
	 */
	public final Integer getDocSecurity() {
		return (Integer)getProperty(docSecurityKey);
	}


	//------------------------------------
	// For Use in HiddenSlides field
	//------------------------------------
	
	public final void setHiddenSlides(Integer value) {
		putProperty(hiddenSlidesKey, value);
	}

	/**
	 * @return a hiddenSlides value of this document.
	 */
	public final Integer getHiddenSlides() {
		return (Integer)getProperty(hiddenSlidesKey);
	}

	
	//------------------------------------
	// For Use in Hyperlinks base field
	//------------------------------------
	
	public final void setHyperlinkBase(String value) {
		// Stored only. This class gives no typed getter for the hyperlink base.
		putProperty(hyperlinkBaseKey, value);
	}

	
	//------------------------------------
	// For Use in Hyperlinks changed field
	//------------------------------------
	
	public final void setHyperlinksChanged(Boolean value) {
		putProperty(hyperlinksChangedKey, value);
	}


	/**
	 * @return a hyperlinksChanged of this document.
	 */
	public final Boolean getHyperlinksChanged() {
		// Null when unset, so check before unboxing.
		return (Boolean)getProperty(hyperlinksChangedKey);
	}


	//------------------------------------
	// For Use in Lines field
	//------------------------------------
	
	public final void setLines(Integer value) {
		putProperty(linesKey, value);
	}


	/**
	 * @return a lines of this document.
	 */
	public final Integer getLines() {
		return (Integer)getProperty(linesKey);
	}


	//------------------------------------
	// For Use in LinksUpToDate field
	//------------------------------------
	
	public final void setLinksUpToDate(Boolean value) {
		putProperty(linksUpToDateKey, value);
	}

	/**
	 * @return a linksUpToDate of this document.
	 */
	public final Boolean getLinksUpToDate() {
		// Null when unset, so check before unboxing.
		return (Boolean)getProperty(linksUpToDateKey);
	}


	//------------------------------------
	// For Use in Manager field
	//------------------------------------
	
	public final void setManager(String value) {
		putProperty(managerKey, value);
	}

	/**
	 * @return a manager of this document.
	 */
	public final String getManager() {
		return (String)getProperty(managerKey);
	}


	//------------------------------------
	// For Use in MMClips field
	//------------------------------------
	
	public final void setMMClips(Integer value) {
		putProperty(mmClipsKey, value);
	}

	/**
	 * @return a mmClips of this document.
	 */
	public final Integer getMMClips() {
		// The cast cannot fail, since setMMClips is the only writer of this key.
		return (Integer)getProperty(mmClipsKey);
	}

	
	//------------------------------------
	// For Use in Notes field
	//------------------------------------
	
	public final void setNotes(Integer value) {
		putProperty(notesKey, value);
	}

	/**
	 * @return a notes of this document.
	 */
	public final Integer getNotes() {
		return (Integer)getProperty(notesKey);
	}


	//------------------------------------
	// For Use in Pages field
	//------------------------------------
	
	public final void setPages(Integer value) {
		putProperty(pagesKey, value);
	}

	/**
	 * @return a pages of this document.
	 */
	public final Integer getPages() {
		return (Integer)getProperty(pagesKey);
	}


	//------------------------------------
	// For Use in Paragraphs field
	//------------------------------------
	
	public final void setParagraphs(Integer value) {
		putProperty(paragraphsKey, value);
	}

	/**
	 * @return a paragraphs of this document.
	 */
	public final Integer getParagraphs() {
		return (Integer)getProperty(paragraphsKey);
	}


	//------------------------------------
	// For Use in PresentationFormat field
	//------------------------------------
	
	public final void setPresentationFormat(String value) {
		// Any String is accepted, including empty text and null. No format is checked.
		putProperty(presentationFormatKey, value);
	}

	/**
	 * @return a presentationFormat of this document.
	 */
	public final String getPresentationFormat() {
		return (String)getProperty(presentationFormatKey);
	}
}
