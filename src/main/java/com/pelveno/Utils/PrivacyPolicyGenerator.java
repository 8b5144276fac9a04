/*
 * Holds the privacy policy as one HTML string built by concatenation. Nothing here fills in the
 * app name, so the placeholder stays as written until the displaying screen replaces it.
 */
package com.pelveno.Utils;

/**
 * The privacy policy shown by PrivacyPolicyActivity, which puts the app's name in place of each
 * "<--application_name-->".
 */
public class PrivacyPolicyGenerator {
    /**
     * Each "<--application_name-->" must keep this exact spelling, because InfoScreensTest checks
     * that none remains after replacement and that the app name appears. The markup is passed to a
     * WebView as it stands.
     */
    public static String privacy_policy = "<html><body>"
            + "<h2>Privacy Policy of <--application_name--></h2>"
            + "<p><--application_name--> is a reader for the novel that ships with it. This page tells what the app keeps and what it shares.</p>"
            + "<h3>What the app keeps</h3>"
            + "<p><--application_name--> keeps your reader settings (orientation, reading mode, day or night), the page you read last and your bookmarks. They stay on your device only and are never sent anywhere; uninstalling the app removes them.</p>"
            + "<h3>Ads</h3>"
            + "<p><--application_name--> shows ads through an ads SDK. The ads provider may collect device information such as an advertising identifier to serve and measure ads, under its own privacy policy.</p>"
            + "<h3>Contact</h3>"
            + "<p>Questions about this policy can be sent to feedback@novel-reader.example.</p>"
            + "</body></html>";
}
