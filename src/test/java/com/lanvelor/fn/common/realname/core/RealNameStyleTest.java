/*
 * Checks where RealNameStyle reads its values for each init type and style code. It also checks
 * that values stay at their defaults when the code is 0, the file is missing or a value is bad.
 */
package com.lanvelor.fn.common.realname.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.server.InMemoryRealNameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RealNameStyleTest {

    private static final String TITLE = "rn_title_text_color";

    private final Context context = RuntimeEnvironment.getApplication();
    private final RealNameStyle style = new RealNameStyle();

    private void start(int type) {
        RealNameManager.getInstance().init(context, type, "CN", new InMemoryRealNameServer());
    }

    /**
     * The hdpi qualifier gives a display density of 1.5 under Robolectric, so any dp value read
     * here is scaled by 1.5.
     */
    @Test
    @Config(qualifiers = "hdpi")
    public void type0ReadsBaseResBeforeResAndKeepsDefaultsForBadValues() {
        start(0);
        style.loadStyle(context, 3);
        assertEquals(0xff112233, style.getValue(TITLE));
        assertEquals(0xffee9922, style.getValue("rn_award_bg"));
        assertEquals(68, style.getValue("rn_submit_btn_height"));
        assertEquals(15, style.getValue("rn_input_bar_corner_radius"));
    }

    @Test
    public void type0FallsBackToResAndKeepsDefaultsForCode0OrNoFile() {
        start(0);
        style.loadStyle(context, 4);
        assertEquals(0xff00ff00, style.getValue(TITLE));
        // Code 0 loads nothing and keeps the default colour, and so does code 9, whose file
        // doesn't exist.
        style.loadStyle(context, 0);
        assertEquals(0xff393d40, style.getValue(TITLE));
        style.loadStyle(context, 9);
        assertEquals(0xff393d40, style.getValue(TITLE));
        // A missing asset gives null rather than an exception.
        assertNull(RealNameStyle.openAsset(context, "res9/style.ini"));
    }

    @Test
    public void type1ReadsFnresRealnameui() {
        start(1);
        style.loadStyle(context, 3);
        // Type 1 reads from another folder, so the same code 3 gives a different colour.
        assertEquals(0xff0000ff, style.getValue(TITLE));
    }
}
