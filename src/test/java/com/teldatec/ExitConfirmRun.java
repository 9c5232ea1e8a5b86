package com.teldatec;

import static org.junit.Assert.fail;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/** Run in its own JVM by ExitAndLifecycleTest: confirming the quit ends the process. */
public class ExitConfirmRun extends AppTestBase {
    /** JUnitCore's entry: JUnitCore initialises the class it is given, which would start a second server in the JVM. */
    @RunWith(Suite.class)
    @Suite.SuiteClasses(ExitConfirmRun.class)
    public static class Main {
    }

    @Test
    public void confirmQuits() throws Exception {
        MainActivity a = startApp();
        ExitAndLifecycleTest.spy();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("[exit] finishing=" + a.isFinishing())));
        ExitAndLifecycleTest.back(a);
        tap(latestDialog(), "dalmetro_warn_confirm");
        fail("the process did not end");
    }
}
