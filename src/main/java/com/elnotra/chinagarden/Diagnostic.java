/*
 * Writes an error to the Android log, tagged with the flag's name and prefixed with the current
 * time formatted for the device's default locale.
 */
package com.elnotra.chinagarden;

import android.util.Log;

import com.elnotra.chinagarden.enumflags.DiagnosticFlag;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Diagnostic {

    public static void LogError(DiagnosticFlag flag, String msg){
        SimpleDateFormat sdt = new SimpleDateFormat("MM/dd/yyyy hh:mm", Locale.getDefault());
        Log.e(flag.toString(),String.format("(%s): %s", sdt.format(System.currentTimeMillis()), msg));
    }
}
