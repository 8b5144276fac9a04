// Stand-in for the PDF viewer's FitPolicy: how pages would be fitted; the stand-in draws nothing.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    /**
     * Lacks the viewer's HEIGHT constant.
     */
    WIDTH, BOTH
}
