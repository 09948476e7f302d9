/*
 * Loads a workbook by trying a list of import filter ids in turn until one succeeds, then passes
 * the export id and unsupported-list queries to that filter. Each candidate comes from the owning
 * FilterFactory and shares one FileFilterContext, so setFileFilterContext must be called before
 * doFilter.
 */
package com.tf.thinkdroid.calc;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.dex.DexFactory;
import com.tf.cvcalc.doc.dex.TextImportDelimitInfo;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.seltatec.io.BinaryInput;

import java.io.IOException;
import java.util.List;

/**
 * A {@link ImportFilter} triggering necessary filters in order.
 * <p>Until it encounters an {@code ImportFilter} instance capable of loading the input file, it creates a trial filter and tries to load, and so on.
 */
final class FallbackFilter implements ImportFilter {

	private CVBook book;
	private BinaryInput source;
	private String fileName;
	final FilterFactory factory;
	/**
	 * Set to the filter whose doFilter returned true; while it is null the getters return -4444
	 * and null.
	 */
	private ImportFilter activeFilter;
	private FileFilterContext filterContext;
	private int[] filterIds;

	public FallbackFilter(FilterFactory factory, CVBook book, BinaryInput source, String fileName, int[] filterIds) {
		super();
		this.factory = factory;
		this.book = book;
		this.source = source;
		this.fileName = fileName;
		this.filterIds = filterIds;
	}

	@Override
	public final boolean doFilter() throws ConversionException {
		for (int filterId : filterIds) {
			// text filters need delimiter information
			if (filterId == 211 || filterId == 212) {
				TextImportDelimitInfo info = DexFactory.getInstance().createTextImportDelimitInfo(filterId);

				if (info != null) {
					// The setter goes into the shared context before the text filter is created
					// and run, and it stays there if that filter fails.
					Object dataSetter = DexFactory.getInstance().createTextFileDataSetter(book, info, filterContext.outputTarget);
					filterContext.setAttribute("importControl", dataSetter);
				}
			}

			ImportFilter filter = factory.createFilter(book, source, filterId, fileName);

			if (filter == null) {
				continue;
			}

			filter.setFileFilterContext(filterContext);

			try {
				if (filter.doFilter()) {
					activeFilter = filter;
					return true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reached when every id was unsupported, returned false or hit an IOException; an empty id
		// array also ends here.
		throw new ConversionException(2);
	}

	@Override
	public final int getPreferredExportFilterID() {
		return activeFilter == null ? -4444 : activeFilter.getPreferredExportFilterID();
	}

	@Override
	public final Workbook getBook() {
		return book;
	}

	@Override
	public final List getUnSupportedList() {
		return activeFilter == null ? null : activeFilter.getUnSupportedList();
	}

	@Override
	public final void setFileFilterContext(FileFilterContext filterContext) {
		this.filterContext = filterContext;
	}
}
