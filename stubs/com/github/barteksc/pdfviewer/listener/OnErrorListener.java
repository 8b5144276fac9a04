// Stand-in for the PDF viewer's OnErrorListener: called when the document can't be loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
