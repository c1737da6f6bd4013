/*
 * Registers a provider whose two actions share one name, routes a request to that name through
 * RouterManager, and checks which action answered. It also checks how RouterResult.Build combines
 * a single value with a parameter map. The result's map turns out to be the request's own data
 * map, so the action's writes and the caller's later changes show through both objects.
 */
package com.sina.licaishi.lcs_router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;

import java.util.HashMap;

/** How a routed request reaches the action that its provider registered, and what comes back. */
public class RouterTest {

    /** Answers with the data it was given, under one key, with the action's name as its value. */
    private static class EchoAction extends RouterAction {
        private final String name;

        EchoAction(String name) {
            this.name = name;
        }

        @Override
        public RouterResult invoke(Context context, HashMap<String, Object> data) {
            // setParams replaces the map wholesale with the caller's map, so the "dropped" value
            // set before it is lost; the putValue that follows writes the action's name into that
            // same map.
            return new RouterResult.Build().putValue("dropped").setParams(data).putValue(name).build();
        }
    }

    private static class Provider extends RouterProvider {
        @Override
        public void registerActions() {
            registerAction("echo", new EchoAction("first"));
            // A second registration under "echo"; the test shows that the first action still
            // answers.
            registerAction("echo", new EchoAction("second"));
        }
    }

    @Test
    public void theFirstActionUnderANameAnswersAndSetParamsReplacesEarlierValues() {
        RouterManager.getInstance().registerProvider("testProvider", new Provider());
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", "42");
        RouterRequest.Builder builder = new RouterRequest.Builder("testProvider", "echo").value1("w1").data(data);
        RouterRequest request = builder.build();
        // Put after build(); it still appears in the result, because the request, the action and
        // the result all hold this one map.
        data.put("late", true);

        // A null context is enough here, because EchoAction never reads it.
        RouterResult result = RouterManager.getInstance().router(null, request);
        assertEquals("first", result.getValue());
        assertEquals("42", result.getValue("uid"));
        assertEquals("the map is shared, not copied", true, result.getValue("late"));
        assertSame(result.getResultMap(), data);
        assertEquals("w1", request.getValue1());

        // setParams(null) keeps the value already put rather than clearing the map.
        assertEquals("kept", new RouterResult.Build().putValue("kept").setParams(null).build().getValue());
    }
}
