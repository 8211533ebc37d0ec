/*
 * Viewer modes handed to the viewer controller, and JRViewerFx defaults to REPORT_VIEW.
 */
package com.zalralia.fx;

public enum JRViewerFxMode {
    REPORT_PRINT, REPORT_VIEW
}
