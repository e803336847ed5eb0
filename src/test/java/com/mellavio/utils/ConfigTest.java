/*
 * Checks that SetupConfig writes only username, suid and sext: fnGameId, set beforehand, must
 * survive the call.
 */
package com.mellavio.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConfigTest {

    @Test
    public void setupConfigSetsOnlyUsernameSuidAndSext() {
        Config.fnGameId = "g1";
        Config.SetupConfig("player", "42", "ext");
        assertEquals("player", Config.username);
        assertEquals("42", Config.suid);
        assertEquals("ext", Config.sext);
        assertEquals("g1", Config.fnGameId);
    }
}
