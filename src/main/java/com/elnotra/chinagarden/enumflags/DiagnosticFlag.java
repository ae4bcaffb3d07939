/*
 * Diagnostic categories that carry no display text or other data.
 */
package com.elnotra.chinagarden.enumflags;

public enum DiagnosticFlag {
    General,
    Global,
    Notification,
    Preferences,
    Other
}
