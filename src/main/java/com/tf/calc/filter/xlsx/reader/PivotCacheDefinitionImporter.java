package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.calc.doc.pivot.BooleanValue;
import com.tf.calc.doc.pivot.DoubleValue;
import com.tf.calc.doc.pivot.EmptyValue;
import com.tf.calc.doc.pivot.ErrorValue;
import com.tf.calc.doc.pivot.NullPivotCell;
import com.tf.calc.doc.pivot.NumberPivotValue;
import com.tf.calc.doc.pivot.PivotCacheFileSource;
import com.tf.calc.doc.pivot.PivotCacheRangeSource;
import com.tf.calc.doc.pivot.PivotCaption;
import com.tf.calc.doc.pivot.PivotData;
import com.tf.calc.doc.pivot.PivotDataField;
import com.tf.calc.doc.pivot.PivotDataRange;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotField2;
import com.tf.calc.doc.pivot.PivotFieldBase;
import com.tf.calc.doc.pivot.PivotFieldEntry;
import com.tf.calc.doc.pivot.PivotGroup;
import com.tf.calc.doc.pivot.PivotIntList;
import com.tf.calc.doc.pivot.PivotItemContainer;
import com.tf.calc.doc.pivot.PivotItemList;
import com.tf.calc.doc.pivot.PivotLabelData;
import com.tf.calc.doc.pivot.PivotNumericField;
import com.tf.calc.doc.pivot.PivotSharedItems;
import com.tf.calc.doc.pivot.PivotStringValue;
import com.tf.calc.doc.pivot.PivotTable2;
import com.tf.calc.doc.pivot.PivotTableInfo;
import com.tf.calc.doc.pivot.PivotValueHolder;
import com.tf.calc.filter.FilterUtility;
import com.tf.common.framework.context.UnsupportedFeatureList;
import com.tf.common.openxml.types.Relationship;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.cvcalc.filter.xlsx.reader.XlsxReadUtil;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.EncodedString;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.CellReferenceParser;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.formula.FormulaErrorCodes;
import com.tf.spreadsheet.doc.util.BitFlagUtils;
import com.seltatec.io.BinaryInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

public class PivotCacheDefinitionImporter extends XMLPartImporter {
    public static final String STR_GROUP_BY_MINUTE = "minutes";
    public static final String STR_GROUP_BY_NUMERIC = "";
    public static final String STR_GROUP_BY_HOUR = "hours";
    public static final String STR_GROUP_BY_SECOND = "seconds";
    public static final String STR_GROUP_BY_DAY = "days";
    public static final String STR_GROUP_BY_MONTH = "months";
    public static final String STR_GROUP_BY_QUARTER = "quarters";
    public static final String STR_GROUP_BY_YEAR = "years";
    
    CalcDocument book;
    PivotField pivotCache;
    
    PivotData cacheSource;
    String[] results;
    String refreshedBy;
    String refreshedDate;
    String saveData;
    String namedRange;
    String ref;
    String sheetname;
    EncodedString uniString;

    String pivotCacheFieldName;
    String formula;
    int groupItemRefCount;
    int groupItemCount;
    int pageItemIndex = 0; 
    int pageFieldsCount;
    int pageFieldCount;
    int[][] pageFieldIndexex;
    int rangeIndex = 0;
    int rangeCount;
    int numFmtId;
    
    PivotItemList sharedItems;
    PivotFieldBase absCacheField;
    String[][] pageFieldNames;
    
    PivotCacheRecordsImporter recordsImporter;
    private ConnectionsImporter connectionsImporter;
    
    String id;
    
    public PivotCacheDefinitionImporter(Workbook aWorkbook, XMLPartImporter parent, PartSource packageFile, String partName,  BinaryInput binaryInput) {
        super(parent, packageFile, partName, binaryInput);
        this.book = (CalcDocument) aWorkbook;
        pivotCache = new PivotField();
    }
    
    public PivotField getPivotCache() {
        return pivotCache;
    }
    
    @Override
    protected void initTagActions() {
 
        actions.put("pivotCacheDefinition", new PivotCacheDefinition());
        actions.put("cacheSource", new CacheSource());
        actions.put("consolidation", new Consolidation());
        actions.put("pages", new Pages());
        actions.put("page", new Page());
        actions.put("pageItem", new PageItem());
        actions.put("rangeSets", new RangeSets());
        actions.put("rangeSet", new RangeSet());
        actions.put("worksheetSource", new WorksheetSource());
        actions.put("cacheFields", new CacheFields());
        actions.put("cacheField", new _CacheField());
        actions.put("extLst", new ExtLst());
        actions.put("fieldGroup", new FieldGroup());
        actions.put("discretePr", new DiscretePr());
        actions.put("x", new DiscreteItemIndex());
        actions.put("rangePr", new RangePr());
        actions.put("groupItems", new GroupItems());
        actions.put("sharedItems", new _SharedItems());
        actions.put("b", new BooleanItem());
        actions.put("d", new DateItem());
        actions.put("e", new ErrorItem());
        actions.put("m", new MissingItem());
        actions.put("n", new NumberItem());
        actions.put("s", new StringItem());
        actions.put("calculatedItems", new CalculatedItems());
        actions.put("calculatedItem", new CalculatedItem());
        actions.put("calculatedMembers", new CalculatedMembers());
        actions.put("calculatedMember", new CalculatedMember());
    }
    
    protected TagAction createTagAction(String tag) {
        TagAction ta = null;
        if (tag.equals("pivotCacheDefinition"))
            ta = new PivotCacheDefinition();    
        else if(tag.equals("cacheSource"))
            ta = new CacheSource();
        else if(tag.equals("consolidation")) 
            ta = new Consolidation();
        else if(tag.equals("pages"))
            ta = new Pages();
        else if(tag.equals("page"))
            ta = new Page();
        else if(tag.equals("pageItem"))
            ta = new PageItem();
        else if(tag.equals("rangeSets"))
            ta = new RangeSets();
        else if(tag.equals("rangeSet"))
            ta = new RangeSet();
        else if(tag.equals("worksheetSource"))
            ta = new WorksheetSource();
        else if(tag.equals("cacheFields"))
            ta = new CacheFields();
        else if(tag.equals("cacheField")) 
            ta = new _CacheField();
        else if(tag.equals("extLst"))
            ta = new ExtLst();
        else if(tag.equals("fieldGroup"))
            ta = new FieldGroup();
        else if(tag.equals("discretePr"))
            ta = new DiscretePr();
        else if(tag.equals("x"))
            ta = new DiscreteItemIndex();
        else if(tag.equals("rangePr"))
            ta = new RangePr();
        else if(tag.equals("groupItems"))
            ta = new GroupItems();
        else if(tag.equals("sharedItems"))
            ta = new _SharedItems();
        else if(tag.equals("b"))
            ta = new BooleanItem();
        else if(tag.equals("d"))
            ta = new DateItem();
        else if(tag.equals("e"))
            ta = new ErrorItem();
        else if(tag.equals("m"))
            ta = new MissingItem();
        else if(tag.equals("n"))
            ta = new NumberItem();
        else if(tag.equals("s"))
            ta = new StringItem();
        else if(tag.equals("calculatedItems"))
            ta = new CalculatedItems();
        else if(tag.equals("calculatedItem"))
            ta = new CalculatedItem();
        else if(tag.equals("calculatedMembers"))
            ta = new CalculatedMembers();
        else if(tag.equals("calculatedMember"))
            ta = new CalculatedMember();
        
        return ta;
    }
    
    private class GroupItems extends TagAction {
        @Override 
        public void end(String uri) {
            
        }
    }
    

    private class DiscretePr extends TagAction {
        @Override 
        public void start(String name, Attributes attr) {
            
            if (pivotCacheFieldName != null) {
                absCacheField = new PivotIntList(pivotCacheFieldName);
            }
            
            String aCount_s = attr.getValue("count");
            if (aCount_s != null) {
                groupItemRefCount = Integer.parseInt(aCount_s);
            }
        }
    }
    
    private class DiscreteItemIndex extends TagAction {
        @Override
        public void start(String name, Attributes attr) {
            
            String aV_s = attr.getValue("v");
            
            if ((aV_s != null)) {
                
                if (absCacheField instanceof PivotIntList) {
                    
                    int v = Integer.parseInt(aV_s);
                    if (v >= 0 && v < groupItemRefCount) {
                        ((PivotIntList)absCacheField).add(v);
                    }
                }
            }
            
        }
    }
    
    
    private class FieldGroup extends TagAction {

        int fieldBase;
        int parent;

        @Override
        public void start(String name, Attributes attr) {


            String aBase_s = attr.getValue("base");

            if (aBase_s != null) {
                fieldBase = Integer.parseInt(aBase_s);
            }
            
            String par_s = attr.getValue("par");
            
            if (par_s != null) {
                parent = Integer.parseInt(par_s);
            }
            
        }

        @Override 
        public void end(String uri) {
            
            absCacheField.subtotal = fieldBase;
            absCacheField.sortOrder = parent;
            absCacheField.layoutIndex = groupItemCount;
            absCacheField.mergeCount = groupItemRefCount;
        }
    }



    private class ExtLst extends TagAction {
        @Override 
        public void end(String uri) {
            
        }
    }
    
    private class CacheFields extends TagAction {

        @Override 
        public void end(String uri) {
            
            if (id != null) {
    
                try {
                    recordsImporter = (PivotCacheRecordsImporter) getPartImporter( book, id, null);
                    
                    recordsImporter.pivotCache = pivotCache;

                } catch (PartNotFoundException ex) {
                    ex.printStackTrace();
                }
                
                if (recordsImporter != null) {
                    recordsImporter.doImport();
                }
            }
            else {
            
                if (pivotCache.source != null && pivotCache.source.getKind() == 1) {
                    try {
                        PivotField cache = pivotCache;
                        CalcDocument doc = book;
                        cache.source.refresh(doc);
                        PivotSharedItems layout = new PivotSharedItems();
                        for (int i = 0; i < cache.fieldItems.size(); i++) {
                            ((PivotFieldBase) cache.fieldItems.get(i)).visible = false;
                        }
                        doc.refreshLayout();

                        // collect the names of the leading source fields
                        List fields = cache.fieldItems;
                        ArrayList names = new ArrayList(fields.size());
                        for (Object item : fields) {
                            PivotFieldBase field = (PivotFieldBase) item;
                            if (BitFlagUtils.get(field.flags, 32768)
                                    || BitFlagUtils.get(field.flags, 16) && field.mergeCount > 0) {
                                break;
                            }
                            names.add(field.name);
                        }
                        List unmatchedNames = (List) names.clone();
                        PivotCaption captions = cache.source.getLabelInfo();
                        HashMap usedNames = new HashMap();
                        int count = names.size();
                        List newFields = new ArrayList(count);
                        while (captions.isVisible()) {
                            String caption = captions.getText();
                            if (caption.length() == 0) {
                                throw new PivotCacheException((byte) 0);
                            }
                            String uniqueName = cache.uniqueName(usedNames, caption, 1);
                            int index = names.indexOf(uniqueName);
                            PivotFieldBase field;
                            if (index >= 0) {
                                field = (PivotFieldBase) cache.fieldItems.get(index);
                                if (field instanceof PivotValueHolder
                                        && !((PivotFieldBase) cache.fieldItems.get(index)).visible) {
                                    ((PivotValueHolder) field).reset();
                                }
                                unmatchedNames.remove(uniqueName);
                            } else {
                                field = new PivotField2(uniqueName);
                            }
                            newFields.add(field);
                        }

                        // keep the remaining fields whose base field is still present
                        if (count < cache.fieldItems.size()) {
                            for (; count < cache.fieldItems.size(); count++) {
                                PivotFieldBase field = (PivotFieldBase) cache.fieldItems.get(count);
                                if (unmatchedNames.size() > 0) {
                                    String baseName = ((PivotFieldBase) cache.fieldItems.get(field.subtotal)).name;
                                    if (unmatchedNames.indexOf(baseName) == -1) {
                                        newFields.add(field);
                                        int baseIndex = PivotField.indexOfItem(newFields, baseName);
                                        if (field.subtotal != baseIndex) {
                                            field.subtotal = baseIndex;
                                        }
                                    }
                                } else {
                                    newFields.add(field);
                                }
                            }
                        }
                        cache.fieldItems = newFields;
                        cache.layoutItems(layout);
                        cache.needsRefresh = false;
                    } catch (PivotCacheException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    private class _CacheField extends TagAction {

        @Override
        public void start(String name, Attributes attr) {
            
            pivotCacheFieldName = attr.getValue("name");

            String numFmtId_s = attr.getValue("numFmtId");
            if (numFmtId_s != null)
                numFmtId = Integer.parseInt(numFmtId_s);

            formula = attr.getValue("formula");

            if (null != pivotCacheFieldName) {
                if (null != formula)
                {
                    absCacheField = new PivotDataField(pivotCacheFieldName);
                    
                    PivotLabelData labelData = new PivotLabelData(formula);
                    PivotGroup group = new PivotGroup();
                    
                    labelData.addGroup(group);
                    
                    ((PivotDataField)absCacheField).field = labelData;
                }
                else
                    absCacheField = new PivotField2(pivotCacheFieldName, false);
            }
        }

        @Override
        public void end(String uri) {

            
            if (absCacheField instanceof PivotField2)
                ((PivotField2)absCacheField).items = sharedItems;
            else if (absCacheField instanceof PivotNumericField)
                ((PivotNumericField)absCacheField).items2 = sharedItems;


            if (numFmtId >= 0)
                absCacheField.sortKey = (short) numFmtId;
            
            pivotCache.addItem(absCacheField);
        }
    }

    private class _SharedItems extends TagAction {

        @Override
        public void start(String name, Attributes attr) {
            sharedItems = new PivotItemList();
        }
    }

    private class StringItem extends TagAction {

        @Override
        public void start(String name, Attributes attr) {
        
            String parent = getParent();
            String aValue = attr.getValue("v");
            
            PivotStringValue phv = new PivotStringValue(aValue);
            if (null != aValue) {
    
                if (parent.equals("groupItems")) {
                    if (absCacheField instanceof PivotNumericField)
                        ((PivotItemContainer)absCacheField).addItem(phv);
                    else if (absCacheField instanceof PivotIntList)
                        ((PivotItemContainer)absCacheField).addItem(phv);
                }
                else if (parent.equals("sharedItems")) { 
                    sharedItems.addItem(phv);
                }
            }
        }
    }

    private class BooleanItem extends TagAction {

        @Override
        public void start(String name, Attributes attr) {
            
            String parent = getParent();
            String aV_s = attr.getValue("v");
            
            BooleanValue bv = new BooleanValue(XlsxReadUtil.isTrue(aV_s));
            
            if (aV_s != null) {
            
                if (parent.equals("groupItems")) {
                    if (absCacheField instanceof PivotNumericField) {
                        ((PivotItemContainer)absCacheField).addItem(bv);
                    } else if(absCacheField instanceof PivotIntList) {
                        ((PivotItemContainer)absCacheField).addItem(bv);
                    }
                }
                else if(parent.equals("sharedItems")) {
                    sharedItems.addItem(bv);
                }
            }
        }

    }

    private class MissingItem extends TagAction {

        @Override
        public void start(String name, Attributes attr) {
            String parent = getParent();
            EmptyValue ev = new EmptyValue();
            
            if (parent.equals("groupItems")) {
                if (absCacheField instanceof PivotNumericField) {
                    ((PivotItemContainer)absCacheField).addItem(ev);
                } else if(absCacheField instanceof PivotIntList) {
                    ((PivotItemContainer)absCacheField).addItem(ev);
                }
            }
            else if(parent.equals("sharedItems")) {
                sharedItems.addItem(ev);
            }
        }

    }

    private class NumberItem extends TagAction {

        @Override
        public void start(String name, Attributes attr) {
            String aV_s = attr.getValue("v");
            String parent = getParent();
            NumberPivotValue numberPivotValue;
            double val;
            val = Double.parseDouble(aV_s);
            if((int)val == val)
            {
                numberPivotValue = new NumberPivotValue((int) val);
            }else
            {
                numberPivotValue = new NumberPivotValue(val);
            }
            
            if (aV_s != null) {
            
                if (parent.equals("groupItems")) {
    
                    if (absCacheField instanceof PivotNumericField) {
    
                        ((PivotItemContainer)absCacheField).addItem(numberPivotValue);
                    } else if(absCacheField instanceof PivotIntList) {
    
                        ((PivotItemContainer)absCacheField).addItem(numberPivotValue);
                    }
                } else if(parent.equals("sharedItems")) {
                    
    
                    sharedItems.addItem(numberPivotValue);
                }
            }
        }
    }

    private class ErrorItem extends TagAction {

        byte errorCode;

        @Override
        public void start(String name, Attributes attr) {
            String parent = getParent();
            String aV_s = attr.getValue("v");
            if (null != aV_s) {
                if (aV_s.equals("#DIV/0!")) {
                    errorCode = 7;
                }
                else if (aV_s.equals("#N/A")) {
                    errorCode = 42;
                }
                else if (aV_s.equals("#NAME?")) {
                    errorCode = 29;
                }
                else if (aV_s.equals("#NULL!")) {
                    errorCode = 0;
                }
                else if (aV_s.equals("#NUM!")) {
                    errorCode = 36;
                }
                else if (aV_s.equals("#REF!")) {
                    errorCode = 23;
                }
                else if (aV_s.equals("#VALUE!")) {
                    errorCode = 15;
                }
            
                ErrorValue ev = new ErrorValue(FormulaErrorCodes.fromCode(errorCode));
            
                if (parent.equals("groupItems")) {
                    if (absCacheField instanceof PivotNumericField) {
                        ((PivotItemContainer)absCacheField).addItem(ev);
                    } else if(absCacheField instanceof PivotIntList) {
                        ((PivotItemContainer)absCacheField).addItem(ev);
                    }
                }
                else if(parent.equals("sharedItems")) {
                    sharedItems.addItem(ev);
                }
            }
        }
    }

    private class DateItem extends TagAction {

        @Override
        public void start(String name, Attributes attr) {
            
            String aV_s = attr.getValue("v");

            String parent = getParent();
            
            DoubleValue dv =new DoubleValue(FilterUtility.convertDateItemToDouble(book, aV_s));
            
            if (null != aV_s) {
            
                if (parent.equals("groupItems")) {
                    if (absCacheField instanceof PivotNumericField) {
                        ((PivotItemContainer)absCacheField).addItem(dv);
                    } else if(absCacheField instanceof PivotIntList) {
                        ((PivotItemContainer)absCacheField).addItem(dv);
                    }
                }
                else if(parent.equals("sharedItems")) {
                    sharedItems.addItem(dv);
                }
            }
        }

    }


    private class CalculatedItems extends TagAction {
    }
    
    private class CalculatedItem extends TagAction {
    }

    private class CalculatedMembers extends TagAction {
    }

    private class CalculatedMember extends TagAction {
    }

    // PivotCache Source 
    private class Consolidation extends TagAction {
        @Override 
        public void end(String uri) {
            
        }
    }
    
    private class WorksheetSource extends TagAction
    {
        private String rId;

        @Override
        public void start(String name, Attributes attr)
        {

            ref = attr.getValue("ref");
            
            String sheet_s = attr.getValue("sheet");
            if (sheet_s != null)
            {
                sheetname = sheet_s;
            }

            rId  = attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
            
            if (null != rId)
                uniString = getExternalRelationship(rId, sheetname);
            
            namedRange = attr.getValue("name");
        }
        
        private String getEncodingString(String s, String sheetName) {

            if (null != s && s.contains("\u0003")) {
                
                int i = s.lastIndexOf("\u0003");
                
                if (i != -1) {
                
                    // the file name after the last separator goes in brackets before the sheet name
                    String sheetPart =  "[" + s.substring(i + 1, s.length()) + "]" + sheetName;
                    String filePath = s.substring(0, i + 1);
                    
                    return (filePath + sheetPart);
                }
            }
            
            return s;
        }
        
        private EncodedString getExternalRelationship(String rId, String sheetName) {
            
            String source = "";
            int type = -1;
            
            if (rId != null) {
                Relationship r = rels.getRelationshipById(rId);
                if (r == null) {
                    return null;
                }
                source = r.target.toString();
                
                source = source.replace("%20", " ");
                source = source.replace('\\', '/');
                
                final int lastIndexDoubleSlash = source.indexOf("file:///");
                if (source.indexOf('/') != -1) {
                    
                    if (lastIndexDoubleSlash >= 0) {
                        source = source.substring(8);
                        source = source.replace('/', '\\');
                        type = 1;
                    } else if (source.charAt(0) == '/'){
                        source = source.substring(1);
                        type = 2;
                    }
                }
            } 
             
            String filename = source.replace("\\\\", "@");
            filename = filename.replace('\\', '\u0003');
            filename = getEncodingString(filename, sheetName);
            return new EncodedString(filename, null, 1, type);
        }
    }

    
    private class Page extends TagAction {
        @Override
        public void start(String name, Attributes attr) {

            String pageCount_s = attr.getValue("count");
            if (pageCount_s != null) {
                pageFieldCount = Math.max(0, Integer.parseInt(pageCount_s));
                
                pageFieldNames = new String[pageFieldsCount][];
                results = new String[pageFieldCount];
            }

        }
        
        @Override 
        public void end(String uri) {
            if (pageFieldNames != null && pageFieldNames.length > 0) {
                pageFieldNames[0] = results;
            }
        }
    }

    private class PageItem extends TagAction {

        @Override
        public void start(String name, Attributes attr) {

            String item = attr.getValue("name");

            if (cacheSource instanceof PivotTable2 && pageItemIndex < pageFieldCount) {
                PivotStringValue p = new PivotStringValue(item);
                results[pageItemIndex] = p.getString();
                pageItemIndex++;
            }

        }
    }

    private class Pages extends TagAction {

        @Override
        public void start(String name, Attributes attr)
        {
            String pageFieldsCount_s = attr.getValue("count");
            if (pageFieldsCount_s != null)
            {
                pageFieldsCount = Math.max(0, Integer.parseInt(pageFieldsCount_s));
            }

        }
        

        @Override 
        public void end(String uri)
        {
            if(cacheSource instanceof PivotTable2)
                ((PivotTable2)cacheSource).labels = pageFieldNames;
        }

    }

    private class CacheSource extends TagAction {

        String cacheType;
        String connectionId;

        @Override
        public void start(String name, Attributes attr) {
            

            cacheType = attr.getValue("type");

            connectionId = attr.getValue("connectionId");
           
        }
        
        @Override 
        public void end(String uri) {
            
            if (cacheType.equals("worksheet")) 
            {
                CVSheet sheet = book.getSheetAt(book.findSheetIndex(sheetname));
            
                if (null != ref && null != uniString) 
                {
    
                    Range2 rc = new Range2();
                    CellReferenceParser.parseCellReference(null, rc, 0, 0, ref, false);
    
                    PivotFieldEntry entry = new PivotCacheFileSource(uniString, rc);
                    entry.setFlag((byte) 0);
                    
                    cacheSource = new PivotDataRange(book, entry);
                    
                } else if (null != ref && null != sheet) 
                {

                    Range2 rc = new Range2();
                    CellReferenceParser.parseCellReference(sheet, rc, 0, 0, ref, false);
                    
                    PivotFieldEntry entry = new PivotCacheFileSource(sheet, rc);
                    entry.setFlag((byte) 0);
                    cacheSource = new PivotDataRange(book, sheet, rc);
                
                } else if (null != namedRange)
                {
                    PivotFieldEntry entry = new PivotCacheRangeSource();
                    ((PivotCacheRangeSource)entry).alias = namedRange;
                   
                    entry.setFlag((byte) 0);
                    
                    
                    cacheSource = new PivotDataRange(book, entry);
                }
            }
            else if(cacheType.equals("external")) 
                cacheSource = new PivotTableInfo();
            else if(cacheType.equals("consolidation")) 
                fillUnsupportedList(UnsupportedFeatureList.CONSOLIDATION);
            else if(cacheType.equals("scenario")) {
                cacheSource = new NullPivotCell();
                
                fillUnsupportedList(UnsupportedFeatureList.SCENARIO);
            }
            
            try {
                pivotCache.source = cacheSource;
            } catch (PivotCacheException ex) {
                ex.printStackTrace();
            }
            
            if (refreshedDate != null) {
                pivotCache.threshold = Double.parseDouble(refreshedDate);
            }
            // the user who refreshed the cache last; another program may name none
            pivotCache.name = refreshedBy != null ? refreshedBy : "";
            if (saveData != null) {
                pivotCache.setFlag1(XlsxReadUtil.isTrue(saveData));
            }
        }
        
    }

    private class RangeSets extends TagAction
    {
        @Override 
        public void start(String name, Attributes attr)
        {
            
            if(cacheSource instanceof PivotTable2)
            {
                String pageCount_s = attr.getValue("count");
                if (pageCount_s != null)
                {
                    rangeCount = Math.max(0, Integer.parseInt(pageCount_s));
                    
                    pageFieldIndexex = new int[rangeCount][pageFieldsCount];
                }
            }
            
        }
        
        @Override 
        public void end(String uri) {
            if(cacheSource instanceof PivotTable2)
                ((PivotTable2)cacheSource).indices = pageFieldIndexex;
        }

    }

    private class RangePr extends TagAction {

        @Override
        public void start(String name, Attributes attr) {

            if (pivotCacheFieldName != null){
                absCacheField = new PivotNumericField(pivotCacheFieldName, false);
            }

            String groupby = attr.getValue("groupBy");


            if (null != groupby) {

                String startDateStr = attr.getValue("startDate");
                if (null != startDateStr) {
                    
                    
                    DoubleValue d = new DoubleValue(FilterUtility.convertDateItemToDouble(book, startDateStr));
                    ((PivotNumericField)absCacheField).minValue = d.getDoubleValue();
                }

                String endDateStr = attr.getValue("endDate");
                if (null != endDateStr) {
                    
                    
                    DoubleValue d = new DoubleValue(FilterUtility.convertDateItemToDouble(book, endDateStr));
                    ((PivotNumericField)absCacheField).maxValue = d.getDoubleValue();
                }

                if (groupby.equals(STR_GROUP_BY_DAY)) {
                    ((PivotNumericField)absCacheField).formatText = STR_GROUP_BY_DAY;
                }
                else if (groupby.equals(STR_GROUP_BY_HOUR)) {
                    ((PivotNumericField)absCacheField).formatText = STR_GROUP_BY_HOUR;
                }
                else if (groupby.equals(STR_GROUP_BY_MINUTE)) {
                    ((PivotNumericField)absCacheField).formatText = STR_GROUP_BY_MINUTE;
                }
                else if (groupby.equals(STR_GROUP_BY_MONTH)) {
                    ((PivotNumericField)absCacheField).formatText = STR_GROUP_BY_MONTH;
                }
                else if (groupby.equals(STR_GROUP_BY_QUARTER)) {
                    ((PivotNumericField)absCacheField).formatText = STR_GROUP_BY_QUARTER;
                }
                else if (groupby.equals(STR_GROUP_BY_SECOND)) {
                    ((PivotNumericField)absCacheField).formatText = STR_GROUP_BY_SECOND;
                }
                else if (groupby.equals(STR_GROUP_BY_YEAR)) {
                    ((PivotNumericField)absCacheField).formatText = STR_GROUP_BY_YEAR;
                }

            }
            else {

                String startNumStr = attr.getValue("startNum");
                if (null != startNumStr) {
                    NumberPivotValue nu = new NumberPivotValue(Double.parseDouble(startNumStr));
                    ((PivotNumericField)absCacheField).minValue = nu.getDoubleValue();
                    
                }

                String endNumStr = attr.getValue("endNum");
                if (null != endNumStr) {
                    NumberPivotValue nu = new NumberPivotValue(Double.parseDouble(endNumStr));
                    ((PivotNumericField)absCacheField).maxValue = nu.getDoubleValue();
                    
                }
                String groupInterval_s = attr.getValue("groupInterval");
                if (null != groupInterval_s) {
                    double d = Double.parseDouble(groupInterval_s);
                    ((PivotNumericField)absCacheField).sumValue = d;
                }
            }

        }
    }

    private class RangeSet extends TagAction
    {
        @Override 
        public void start(String name, Attributes attr)
        {
            PivotFieldEntry pfe = null;
            
            if (cacheSource instanceof PivotTable2)
            {
                String ref = attr.getValue("ref");
                if (ref != null)
                {
                    String sheetname = attr.getValue("sheet");
                    if (sheetname != null)
                    {
                        Range2 rc = new Range2();
                        CVSheet sheet = book.getSheetAt(book.findSheetIndex(sheetname));
                        CellReferenceParser.parseCellReference(sheet, rc, 0, 0, ref, false);
                        
                        pfe = new PivotCacheFileSource(sheet, rc);
                        pfe.setFlag((byte) 0);
                    }
                }
                
                String definedName = attr.getValue("name");
                if (definedName != null)
                {
                    pfe = new PivotCacheRangeSource();
                    ((PivotCacheRangeSource)pfe).alias = definedName;
                    pfe.setFlag((byte) 1);
                }
                
                ((PivotTable2)cacheSource).addItem(pfe);

                switch (pageFieldsCount)
                {

                    case 1:
                    {
                        setRangeFieldIndex(0, attr.getValue("i1"));
                    }
                    break;
                    case 2:
                    {
                        setRangeFieldIndex(1, attr.getValue("i2"));
                        
                    }
                    break;
                    case 3:
                    {
                        setRangeFieldIndex(2, attr.getValue("i3"));
                        
                    }
                    break;
                    case 4:
                    {
                        setRangeFieldIndex(3, attr.getValue("i4"));
                    }
                    break;
                }
            }
            
        }

        private void setRangeFieldIndex(int field, String value) {
            int index = Integer.parseInt(value);
            if (pageFieldIndexex != null && rangeIndex < pageFieldIndexex.length
                    && field < pageFieldIndexex[rangeIndex].length) {
                pageFieldIndexex[rangeIndex][field] = index;
            }
            ++rangeIndex;
        }
    }

    private class PivotCacheDefinition extends TagAction {

        @Override
        public void start(String name, Attributes attr) {
            
            id = attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

            refreshedDate = attr.getValue("refreshedDate");

            refreshedBy = attr.getValue("refreshedBy");

            saveData = attr.getValue("saveData");

        }
    }
}
