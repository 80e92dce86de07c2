// Stand-in for the PDFTron SDK (com.pdftron): its licensed SDK is not served by the package registry here.
package com.pdftron.sdf;

public class SDFDoc {
    public enum SaveMode { NO_FLAGS, INCREMENTAL, LINEARIZED, REMOVE_UNUSED, COMPATIBILITY }
}
