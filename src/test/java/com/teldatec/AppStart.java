/*
 * Prints results instead of asserting anything. It starts the app through the shared base, then
 * prints every captured log line. It also prints the visible texts of each shown dialog, the
 * latest toast if any, and the layout's background and first child.
 */
package com.teldatec;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command (not part of the test run): the app as Android starts it, against the
 * stand-in server, printing the app's log and each dialog or toast that shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        System.out.println("[start] stand-in server at " + SERVER.getUrl());
        startApp();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("[log] " + item.tag + ": " + item.msg);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            StringBuilder texts = new StringBuilder();
            // Walking from the decor view covers the whole dialog window, not only its content
            // area.
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("[dialog] " + dialog.getClass().getSimpleName() + texts);
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        // The content frame's first child is the app's layout; that layout's first child is the
        // web app's view.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("[start] MainActivity shows the splash background " + layout.getBackground()
                + " under the web app's view " + layout.getChildAt(0).getClass().getSimpleName());
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Buttons are TextViews, so their labels are collected too. Visibility is checked on each
        // view alone, so a visible TextView inside a hidden container is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
