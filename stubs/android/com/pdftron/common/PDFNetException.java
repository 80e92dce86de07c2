// Stand-in for the PDFTron SDK (com.pdftron): its licensed SDK is not served by the package registry here.
package com.pdftron.common;

public class PDFNetException extends Exception {
    public PDFNetException(String message) { super(message); }

    public PDFNetException(String message, Throwable cause) { super(message, cause); }
}
