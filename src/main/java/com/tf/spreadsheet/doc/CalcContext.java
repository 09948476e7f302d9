/*
 * Keeps a static registry of named contexts plus one active instance, and per context a list of
 * sheets with a current sheet and a key-value attribute map. getInstance always hands back the
 * context named "CMCalc", creating and registering it through findOrCreate on first use, while
 * setInstance makes any context active and registers it if that same object is not listed yet. The
 * text import setters store their values as attributes, and a shared value formatter is built
 * lazily from the current locale.
 */
package com.tf.spreadsheet.doc;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import com.tf.common.i18n.DefaultEncoding;
import com.tf.common.i18n.LocaleManager;

/***
 * 실제 Worksheet에 대한 Object를 가지는 Class이다.
 */
public class CalcContext implements ModelListener {
    protected static volatile CalcContext instance;
    private static com.tf.spreadsheet.doc.format.ValueFormatter formatter;
    protected static volatile ArrayList instances = new ArrayList();
    
    public Sheet current;
    protected ArrayList items = new ArrayList();
    private Map attributes = new Hashtable();
    protected Runnable callback = null;
    protected String name;
    private String displayName = null;
    
    public CalcContext(String _name) {
        name = _name;
    }

    public static CalcContext getInstance() {
        // Checked once without the lock and again inside it. If setInstance made a context with
        // another name active, this call switches the active instance back to the "CMCalc" one.
        if(instance == null || !instance.name.equals("CMCalc")) {
            synchronized(CalcContext.class) {
                if(instance == null || !instance.name.equals("CMCalc")) {
                    instance = findOrCreate("CMCalc");
                }
            }
        }
        
        return instance;
    }

    public static synchronized void setInstance(CalcContext calccontext) {
        if(calccontext == instance) {
            return;
        }
        
        boolean flag = false;
        
        // equals is not overridden in this class, so this is an identity check; two distinct
        // contexts with the same name can both be listed.
        for(int j = 0; j < instances.size(); j++) {
            CalcContext other = (CalcContext)instances.get(j);
            if(other.equals(calccontext)) {
                flag = true;
                break;
            }
        }
        
        if(!flag) {
            instances.add(calccontext);
        }
        
        instance = calccontext;
    }

    private static synchronized CalcContext findOrCreate(String s) {
        // Linear search by name; the first registered match wins, so a later context with the same
        // name is never returned here.
        for(int i = 0; i < instances.size(); i++) {
            CalcContext c = (CalcContext)instances.get(i);
            if(c.name.equals(s)) {
                return c;
            }
        }
        
        CalcContext c = new CalcContext(s);
        instances.add(c);
        return c;
    }

    public static com.tf.spreadsheet.doc.format.ValueFormatter getFormatter() {
        // Built once from the locale current at the first call; later locale changes do not
        // replace it.
        if(formatter == null) {
            formatter = com.tf.spreadsheet.doc.format.ValueFormatter.getInstance(LocaleManager.getLocale());
        }
        return formatter;
    }

    public static CalcContext getActive() {
        return instance;
    }

    public static Dimension getDefaultSize() {
        return new Dimension(800, 600);
    }
    
    public double getDefaultWidth(com.tf.spreadsheet.doc.format.LineDimension dim) {
        // The dimension argument is not used; every line gets 9.0, and getDefaultHeight does the
        // same.
        double width = 9.0D;
        return width;
    }
    
    public final Sheet getItem(int index) {
        return (Sheet)items.get(index);
    }

    public final Object getAttribute(Object key) {
        Object obj = attributes.get(key);
        return obj;
    }

    public final void addItem(Sheet item) {
        items.add(item);
        // The last added sheet becomes current.
        current = item;
    }

    /**
     * null values are not stored.
     */
    public final void setAttribute(Object key, Object obj) {
        // Hashtable rejects null values, so a null is dropped and any earlier value for that key
        // stays.
        if(obj != null) {
            attributes.put(key, obj);
        }
    }

    public final void setDisplayName(String name) {
        displayName = name;
    }

    public double getDefaultHeight(com.tf.spreadsheet.doc.format.LineDimension dim) {
        double height = 9.0D;
        return height;
    }

    public final Sheet getCurrentItem() {
        return current;
    }

    public final int getItemCount() {
        return items.size();
    }

    public final String getLocalizedName() {
        // Cached after the first call, so the name follows the locale of that call unless
        // setDisplayName replaces it.
        if(displayName == null) {
            DefaultEncoding locale =
                DefaultEncoding.getInstance(LocaleManager.getLocale().getLanguage());
            
            displayName = locale.getName();
        }
        
        return displayName;
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
    }

    public String getKind() {
        return null;
    }

    /** The value the text import asked for (the text encoding), for the text loader. */
    public final void setImportValue(String value) {
        setAttribute("importValue", value);
    }

    /** The extension of the text file being imported, for the text loader. */
    public final void setFileType(String extension) {
        setAttribute("fileType", extension);
    }
}
