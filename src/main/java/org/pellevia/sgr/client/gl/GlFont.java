package org.pellevia.sgr.client.gl;

/** GlFont holds a face name, style bits and a point size.
    Style bits: 0x03 text alignment, 0x0f family, 0x10 bold, 0x20 italic.
*/
public class GlFont {
    String faceName = "__default";
    int style       = 0;
    int pointSize   = 10;

    /** Replace the low four style bits with the given flags.  */
    public void setFamily(int flags) {
        // Bits above 0xf, including bold and italic, are kept: style 0x31 with flags 0x2 becomes
        // 0x32.
        style = (style & ~0xf)
            | (flags & 0xf);
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
    
    /** Set face name, point size and style at once.  */
    public void setAll(String faceName, int pointSize, int style) {
        this.faceName   = faceName;
        this.pointSize  = pointSize;
        this.style      = style;
    }

    /** Set all of the properties from another copy of GlFont.  */
    public void copyFrom(GlFont other) {
        // Copying from itself leaves the font unchanged, which the GlGraphics setters rely on.
        faceName        = other.faceName;
        style           = other.style;
        pointSize       = other.pointSize;
    }

    /** Replace the bold and italic bits.  */
    public void setStyle(int style) {
        // Only 0x30 is taken from the argument: style 0x03 with setStyle(0x10) becomes 0x13.
        this.style = (this.style & ~0x30)
                | (style & 0x30);
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    @Override
    public String toString() {
        return new StringBuffer().append("GlFont[faceName=").append(faceName).append(",")
            .append("style=").append(style).append(",").append("pt=")
            .append(pointSize).append("]").toString();
    }
}
