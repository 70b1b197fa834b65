/*
 * Replaces the native LyhdCallback under Robolectric and records each string in call order;
 * callers must clear the static list between tests.
 */
package com.calmerel.external;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** The native game's side of LyhdCtrl: what reaches LyhdCallback. */
@Implements(LyhdCtrl.class)
public class ShadowLyhdCtrl {
    public static final List<String> callbacks = new ArrayList<String>();

    @Implementation
    protected static void LyhdCallback(String ret) {
        callbacks.add(ret);
    }
}
