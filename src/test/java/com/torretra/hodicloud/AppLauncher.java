package com.torretra.hodicloud;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.cloud.CloudServer;

/**
 * The start command (README): `mvn -B test -Dtest=AppLauncher`. Starts the stand-ins, launches the app
 * as Android does, prints the screen it lands on and writes target/start/screen.png. The phone's storage
 * is kept in target/start between two starts, so the first start shows the guide and the next the login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        CloudServer cloud = CloudServer.start();
        File dir = new File("target/start");
        AppHost.restoreStorage(dir);
        Activity screen = AppHost.launch(2500);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppHost.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        AppHost.screenshot(screen, new File(dir, "screen.png"));
        AppHost.saveStorage(dir);
        cloud.stop();
    }
}
