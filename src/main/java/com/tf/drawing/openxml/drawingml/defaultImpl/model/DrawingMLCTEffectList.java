/*
 * Holds up to eight optional effects read from an effect list, each in its own field: blur, fill
 * overlay, glow, inner shadow, outer shadow, preset shadow, reflection and soft edges. A field
 * left null means that effect was not set. None of the setters checks or clears the others, so any
 * combination can be present at once. Callers read each effect through its getter and must handle
 * null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * complex type for <effectLst>
 */
public class DrawingMLCTEffectList extends DrawingMLObject{
    
    // SubClasses
    private DrawingMLCTBlurEffect blur = null;
    private DrawingMLCTFillOverlayEffect fillOverlay = null;
    private DrawingMLCTGlowEffect glow = null;
    private DrawingMLCTInnerShadowEffect innerShdw = null;
    private DrawingMLCTOuterShadowEffect outerShdw = null;
    private DrawingMLCTPresetShadowEffect prstShdw = null;
    private DrawingMLCTReflectionEffect reflection = null;
    private DrawingMLCTSoftEdgesEffect softEdge = null;
    
    public DrawingMLCTBlurEffect getBlur() {
        return blur;
    }
    /**
     * The setters are final, so subclasses cannot change how an effect is stored; each assigns its
     * argument directly, so passing null removes an effect that was set before.
     */
    public final void setBlur(DrawingMLCTBlurEffect blur) {
        this.blur = blur;
    }
    public final void setFillOverlay(DrawingMLCTFillOverlayEffect fillOverlay) {
        this.fillOverlay = fillOverlay;
    }
    public final void setGlow(DrawingMLCTGlowEffect glow) {
        this.glow = glow;
    }
    public final void setInnerShdw(DrawingMLCTInnerShadowEffect innerShdw) {
        this.innerShdw = innerShdw;
    }
    public final void setOuterShdw(DrawingMLCTOuterShadowEffect outerShdw) {
        this.outerShdw = outerShdw;
    }
    public final void setPrstShdw(DrawingMLCTPresetShadowEffect prstShdw) {
        this.prstShdw = prstShdw;
    }
    public final void setReflection(DrawingMLCTReflectionEffect reflection) {
        this.reflection = reflection;
    }
    public final void setSoftEdge(DrawingMLCTSoftEdgesEffect softEdge) {
        this.softEdge = softEdge;
    }
    public DrawingMLCTFillOverlayEffect getFillOverlay() {
        return fillOverlay;
    }
    public DrawingMLCTGlowEffect getGlow() {
        return glow;
    }
    public DrawingMLCTInnerShadowEffect getInnerShdw() {
        return innerShdw;
    }
    public DrawingMLCTOuterShadowEffect getOuterShdw() {
        return outerShdw;
    }
    public DrawingMLCTPresetShadowEffect getPrstShdw() {
        return prstShdw;
    }
    public DrawingMLCTReflectionEffect getReflection() {
        return reflection;
    }
    public DrawingMLCTSoftEdgesEffect getSoftEdge() {
        return softEdge;
    }
    
}
