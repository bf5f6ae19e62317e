/*
 * Runs the app as an interactive session: it launches through AppDriver from the launcher, lets
 * start-up settle, then reads stdin one line at a time and maps the first word to one AppDriver
 * call. The screen is printed once before and once after that first settle, then again after every
 * handled command. The notification from the last push is kept across lines, so open-push can act
 * on it later. A failing command prints its message and the loop goes on until quit or the end of
 * input.
 */
package com.ixvovo.hty;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start console (README: ./start): runs the app from its launcher against the backend
 * stand-in and takes one command a line from stdin. Not a test: surefire's name patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StartConsole {

    private static final String HELP = "commands: show | tap <id name or text> | type <id name or hint>=<text> | back"
            + " | link <url> | push <title>=<body> | open-push | scan <QR text> | location <lat>,<lng>"
            + " | facebook <app | Facebook user id | post | cancel> | quit";

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        System.out.println(HELP);
        System.out.print(app.screen());
        app.settle();
        System.out.print(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        android.app.Notification notification = null;
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            // Splitting into at most two parts keeps the rest of the line, spaces included, as one
            // argument; a blank line gives an empty first word and falls to the help text.
            String[] words = line.trim().split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "show":
                        break;
                    case "tap":
                        app.tap(rest);
                        break;
                    case "type":
                        // Only the first '=' splits, so the typed text may itself contain '=';
                        // with no '=' the text is empty.
                        String[] field = rest.split("=", 2);
                        app.type(field[0], field.length > 1 ? field[1] : "");
                        break;
                    case "back":
                        app.back();
                        break;
                    case "link":
                        app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(rest))).settle();
                        break;
                    case "push":
                        String[] message = rest.split("=", 2);
                        // Each push replaces the kept notification; open-push before any push
                        // passes null to openNotification.
                        notification = app.push(message[0], message.length > 1 ? message[1] : "");
                        System.out.println("(notification: " + message[0] + ")");
                        break;
                    case "open-push":
                        app.openNotification(notification);
                        break;
                    case "scan":
                        app.scan(rest);
                        break;
                    case "location":
                        // The argument must be "lat,lng": a missing part throws
                        // ArrayIndexOutOfBoundsException and a non-number NumberFormatException,
                        // and both are caught below as RuntimeExceptions.
                        String[] at = rest.split(",");
                        app.location(Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim()));
                        break;
                    case "facebook":
                        app.facebook(rest);
                        break;
                    case "quit":
                        // Returning ends the test method normally, so quitting counts as a pass.
                        return;
                    default:
                        System.out.println(HELP);
                        // continue skips the screen print, so an unknown word shows only the help.
                        continue;
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            System.out.print(app.screen());
        }
    }
}
