/*
 * Converts a preset auto shape into a VML shapetype element. The constructor reads the shape type,
 * the preset's adjust values and the path data from the AutoShape. It then adds a path element and
 * a formulas element after the fill, stroke and image elements that the superclass constructor has
 * already added. getAttribute turns these values into the id, spt, adj and optional path
 * attributes, which the inherited exportXML places in the opening tag. The superclass constructor
 * skips its own shadow and path elements for this class, so the path element added here is the
 * only one.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ShapeTypeNames;
import com.tf.drawing.vml.VmlShapeTypes;
import com.tf.drawing.vml.parser.VmlAttributes;
import com.tf.drawing.vml.parser.VmlTag;

import java.awt.geom.Area;

public class VmlAutoShape extends VmlShapeObject 
{
    public static final int UNDEFINED = 0;
    public static final int FALSE = 1;
    public static final int TRUE = 2;
    
    /**
     * Stays 0 when the shape type is not defined on the shape.
     */
    public int _spt;
    public int[] _adj;
    public String _path;
    private VmlLock _lock;

    public VmlAutoShape(IShape shape) 
    {
        super(shape);
        tag = VmlTag.SHAPETYPE;
        // The cast means the constructor throws ClassCastException for any IShape that is not an
        // AutoShape.
        setValue((AutoShape)shape);
        
		// Added after the superclass constructor's elements, so exportXML writes the path and
		// formulas after fill, stroke and image data.
		addShapeElement(new VmlPathElement(shape));
		
		addShapeElement(new VmlFormulas(shape));
    }
    
    private void setValue(AutoShape shape)
    {
        if (shape.isDefined(IShape.SHAPE_TYPE)) 
        {
            _spt = shape.getShapeType();
        }

        // All-zero fallback, sized to AutoShape.ADJUST_VALUES, used when the preset name has no
        // adjust values; getAttribute then writes adj="".
        int[] emptyAdj = new int[AutoShape.ADJUST_VALUES.length];
		// This lookup uses getShapeType() even when SHAPE_TYPE is undefined and _spt stayed 0.
		int[] adj = VmlShapeTypes.getAdjustValues(ShapeTypeNames.getPresetName(shape.getShapeType()));
        _adj = (adj == null) ? emptyAdj : adj;

        if (this.shape instanceof AutoShape) 
        {
        	_path = VmlShapeUtils.getPathData((AutoShape)this.shape);
		}
    }

    public boolean exportDefaultValues()
    {
    	return true;
    }
    
	public String toString() 
	{
		return "[ShapeType:" + getString()+ "\nadj=" + _adj + ",path=" + _path +",lock=" + _lock + "]";
	}
    
    /* (non-Javadoc)
     * @see com.tf.drawing.vml.model.VmlShapeObject#getClientElement()
     */
    protected String getClientElement() {
        return null;
    }
    
    protected String getClientAttribute() {
        return null;
    }
    /* (non-Javadoc)
     * @see com.tf.drawing.vml.model.VmlShapeObject#getAttribute()
     */
    protected String getAttribute() 
    {
        StringBuffer buf = new StringBuffer();
        
		// The id is built from the shape type, so type 5 gives id="_x0000_t5".
		buf.append("id=\"_x0000_t" + shape.getShapeType() + "\"");
		buf.append(" " + VmlAttributes.SPT + "=\"" + _spt + "\"");
		
		// Trailing zero values are left out, so {10800, 0, 5400, 0} is written as adj="10800,0,5400",
		// and all zeros as adj="".
		StringBuffer adjBuf = new StringBuffer();
		int last = _adj.length - 1;
		while (last >= 0 && _adj[last] == 0) 
		{
		    last--;
		}
		for (int i = 0; i <= last; i++) 
		{
		    if (i > 0) 
		    {
		        adjBuf.append(",");
		    }
		    adjBuf.append("" + _adj[i]);
		}
		buf.append(" adj=\"" + adjBuf.toString() + "\"");
		// A null or empty path leaves out the path attribute entirely.
		if (_path != null && !"".equals(_path)) 
		{
			buf.append(" path=\"" + _path + "\"");
		}
	
        return buf.toString();
    }

    public Area getArea() 
    {
        return null;
    }

	public VmlLock getLock() {
		return _lock;
	}
	
    public void setLock(VmlLock lock) {
    	_lock = lock;
    }

}
