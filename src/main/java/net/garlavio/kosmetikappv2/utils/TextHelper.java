/*
 * Holds string helpers: one fills HTML into a string resource template, the other reduces text to
 * ASCII.
 */
package net.garlavio.kosmetikappv2.utils;

import android.content.Context;

import java.text.Normalizer;

import net.garlavio.kosmetikappv2.R;

public class TextHelper {
    public static String wrapHtml(Context context, String html) {
        return context.getString(R.string.html_wrapper, html);
    }

    public static String stripAccents(String string) {
        StringBuilder sb = new StringBuilder(string.length());
        string = Normalizer.normalize(string, Normalizer.Form.NFD);
        for (char c : string.toCharArray()) {
            // NFD turns "é" into "e" plus a combining accent, and this filter keeps only the "e";
            // all other non-ASCII characters are dropped too.
            if (c <= '\u007F') sb.append(c);
        }
        return sb.toString().replace("'", "")
                .replace(".", "");
    }
}
