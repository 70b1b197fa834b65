/*
 * Replaces AppActivity's static loginCallback with one that records each isSuccess in the static
 * logins list, which tests clear in setUp because it outlives each test.
 */
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The native game's side of AppActivity: what reaches loginCallback. */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
    public static final List<Boolean> logins = new ArrayList<Boolean>();

    @Implementation
    protected static void loginCallback(boolean isSuccess) {
        logins.add(isSuccess);
    }
}
