// Stand-in for the PDFTron SDK (com.pdftron): its licensed SDK is not served by the package registry here.
package com.pdftron.pdf.controls;

public final class AnnotationToolbarButtonId {
    private AnnotationToolbarButtonId() {}

    public static final int CLOSE = 1;
    public static final int OVERFLOW = 2;
    public static final int UNDO = 3;
    public static final int REDO = 4;
    public static final int PAN = 5;
}
