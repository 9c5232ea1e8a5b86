/*
 * Checks the four test methods of the page bridge: the asynchronous ones answer through a callback
 * holding status and message, while the synchronous ones return JSON text directly from the page
 * call.
 */
package com.teldatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class PageCallsTest extends AppTestBase {

    @Test
    public void pageTestCallsAnswerThroughTheBridge() throws Exception {
        startApp();
        // An asynchronous call returns null at once; its result only arrives through callback cb1.
        assertEquals(null, page("PluginTestFunction", "cb1", "a", "b", "c", "d"));
        assertEquals("[\"a\",\"b\",\"c\",\"d\"]", callback("cb1").get("message").toString());
        assertEquals(1, callback("cb1").getInt("status"));

        page("PluginTestFunctionArrayArgu", "cb2", "[\"a\",\"b\",\"c\",\"d\"]");
        assertEquals("a-b-c-d", callback("cb2").getString("message"));
        page("PluginTestFunctionArrayArgu", "cb3", "not an array");
        // An argument that is not a JSON array gives a null message instead of an error.
        assertTrue(callback("cb3").isNull("message"));

        // The synchronous result is JSON text, so a plain string comes back wrapped in quotes.
        assertEquals("\"1-2-3-4\"", page("PluginTestFunctionSync", "1", "2", "3", "4"));
        JSONObject ret = new JSONObject(page("PluginTestFunctionSyncArrayArgu", "[\"w\",\"x\",\"y\",\"z\"]"));
        assertEquals("w", ret.getString("RetArgu1"));
        assertEquals("z", ret.getString("RetArgu4"));
    }
}
