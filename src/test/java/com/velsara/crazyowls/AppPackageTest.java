/*
 * Runs the aapt tool on target/app.apk and checks its text output against the generated
 * BuildConfig identity and every R resource field; each test starts its own aapt process.
 */
package com.velsara.crazyowls;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppPackageTest {
    private static String aapt(String what) throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", what, "target/app.apk").start();
        return new String(p.getInputStream().readAllBytes());
    }

    @Test
    public void packageCarriesBuildIdentity() throws Exception {
        String badging = aapt("badging");
        // The package name, versionCode and versionName must open the badging output in exactly
        // this order and quoting, and "debuggable" must appear nowhere.
        assertTrue(badging, badging.startsWith("package: name='" + BuildConfig.APPLICATION_ID
                + "' versionCode='" + BuildConfig.VERSION_CODE
                + "' versionName='" + BuildConfig.VERSION_NAME + "'") && !badging.contains("debuggable"));
    }

    @Test
    public void everyIdInRIsPackaged() throws Exception {
        // Dots become underscores so names like Theme.App match the R field Theme_App.
        String resources = aapt("resources").replace('.', '_');
        for (Class<?> type : R.class.getClasses()) {
            for (var field : type.getFields()) {
                String name = type.getSimpleName() + "/" + field.getName();
                // Colons on both sides keep string/app from matching string/app_name.
                assertTrue(name, resources.contains(":" + name + ":"));
            }
        }
    }
}
