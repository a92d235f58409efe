package com.ss.union.gamecommon.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String dateToString(Date date, String pattern) {
        // A new formatter per call, so concurrent callers share no formatter state.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
