/*
 * Keeps its own back stack of Robolectric ActivityControllers, whose top is always the screen
 * being acted on. Each settle() pumps the main looper one frame at a time, draws the screen, and
 * turns a started intent into a pushed screen, a recorded external intent or a held Facebook
 * dialog. It also pops finished screens, delivering their results to openers. Lookups read only
 * visible views of the top screen and of a dialog it owns. Every action ends with settle() so the
 * app has reacted before the next step.
 */
package com.ixvovo.hty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import backend.BackendStandIn;

/**
 * Runs the app as a person uses it, for the tests and the start console: starts the backend
 * stand-in, opens the launcher screen, follows every screen the app starts, taps and types into
 * views found by id name or text, goes back, and reads the screen.
 */
public class AppDriver {

    /**
     * The head of the deque is the current screen: push adds there and peek reads it.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For a screen opened for a result: its opener, the intent and the request code. */
    private final java.util.Map<Activity, Object[]> forResult = new java.util.HashMap<>();
    /** Intents the app sent outside itself (a browser, the maps app...), newest last. */
    public final List<Intent> external = new ArrayList<>();

    /**
     * BackendStandIn and FacebookStandIn start before any screen opens, so the first requests find
     * them.
     */
    public AppDriver() throws Exception {
        BackendStandIn.start();
        com.facebook.login.FacebookStandIn.start();
        // A device grants the manifest's install-time permissions; Robolectric leaves them to the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
    }

    /** Opens the launcher screen with the given intent (null: a plain start); settle() lets it load. */
    public AppDriver launch(Intent intent) {
        // A plain start sets only the ACTION_MAIN action, with no category.
        Intent start = intent == null ? new Intent(Intent.ACTION_MAIN) : intent;
        // setup() creates, starts, resumes and shows the screen, so it is in the foreground when
        // pushed.
        stack.push(Robolectric.buildActivity(com.ixvovo.hty.view.CustomSplashActivity.class, start).setup());
        return this;
    }

    public Activity current() {
        // launch must come first; with an empty stack peek gives null.
        return stack.peek().get();
    }

    /** Runs the main looper until the app has been quiet for a while, opening the screens it starts. */
    public void settle() {
        // quietSince resets on any work. settle returns after 400 ms with no looper work, no new
        // screen and no closed one, or after 10 seconds overall.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10_000;
        while (System.currentTimeMillis() < end) {
            // Checked before idling, because idleFor runs the pending work and leaves the looper
            // idle.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            // Advances the clock one 16 ms frame so delayed posts and animations come due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            draw();
            // |= never short-circuits, so both steps run every frame and busy stays true once any
            // step did work.
            busy |= followStarted();
            busy |= popFinished();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops settling rather than swallowing the
                // interrupt.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Draws the screen once: time-based view motion (a sliding drawer) moves on as frames are drawn. */
    private void draw() {
        View decor = current().getWindow().getDecorView();
        // Nothing is drawn until layout has given the decor a size.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            // The bitmap is reused and reallocated only when the decor's size changes.
            if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
                frame = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            }
            decor.draw(new android.graphics.Canvas(frame));
        }
    }

    /**
     * Only a drawing target; its pixels are never read.
     */
    private android.graphics.Bitmap frame;

    /**
     * Handles at most one started intent per call, taken from the top screen first and then the
     * application, and reports whether it handled one. settle calls it every frame, so several
     * starts are opened in turn.
     */
    private boolean followStarted() {
        Activity opener = current();
        org.robolectric.shadows.ShadowActivity.IntentForResult withResult = shadowOf(opener).getNextStartedActivityForResult();
        Intent next = shadowOf(opener).getNextStartedActivity();
        // When only the for-result queue has an entry, its intent is the one to open.
        if (next == null && withResult != null) {
            next = withResult.intent;
        }
        // The for-result entry counts only when it is the very intent being opened and its request
        // code is 0 or more. A negative code means no result is wanted.
        if (withResult != null && (withResult.requestCode < 0 || withResult.intent != next)) {
            withResult = null;
        }
        if (next == null) {
            // Starts made through the application context, not an Activity, land in the
            // application's queue.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            return false;
        }
        // Facebook dialogs are held for facebook() to answer instead of opening as screens. The
        // request code, or -1, is kept with them.
        if (com.facebook.login.FacebookStandIn.isDialog(next)) {
            facebookDialog = new Object[]{opener, next, withResult == null ? -1 : withResult.requestCode};
            System.out.println("(Facebook's " + (com.facebook.login.FacebookStandIn.isLogin(next) ? "login" : "share") + " dialog opened)");
            return true;
        }
        // An intent with no component is implicit, meant for another app, so it is only recorded.
        if (next.getComponent() == null) {
            external.add(next);
            System.out.println("(opened outside the app: " + next + ")");
            return true;
        }
        // Applies only when the target is already on the stack; otherwise the intent falls through
        // and a new copy is pushed.
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && clearTop(next)) {
            return true;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            stack.push(Robolectric.buildActivity(type, next).setup());
            if (withResult != null) {
                // Keyed by the new screen, so popFinished can find which screen to answer when it
                // closes.
                forResult.put(current(), new Object[]{opener, next, withResult.requestCode});
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** An intent to clear the top: the screens above its target close and the target gets the intent. */
    private boolean clearTop(Intent intent) {
        // Checks the whole stack first, so nothing is popped when the target is absent.
        boolean present = false;
        for (ActivityController<? extends Activity> controller : stack) {
            present |= controller.get().getClass().getName().equals(intent.getComponent().getClassName());
        }
        if (!present) {
            return false;
        }
        while (!current().getClass().getName().equals(intent.getComponent().getClassName())) {
            // Each screen above the target is paused, stopped and destroyed, as on a device.
            stack.pop().pause().stop().destroy();
        }
        // The target gets onNewIntent and then resume; it is not recreated.
        stack.peek().newIntent(intent).resume();
        return true;
    }

    private boolean popFinished() {
        boolean popped = false;
        // The bottom screen is never popped, so current() keeps a screen even when that screen
        // finishes.
        while (stack.size() > 1 && current().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            // Removed before anything else, so the map keeps no entries for closed screens.
            Object[] opened = forResult.remove(done.get());
            done.pause().stop().destroy();
            // The result goes back only when the opener is on top again. For example, a screen
            // opened with code 7 that finished with RESULT_OK gives its opener onActivityResult(7,
            // RESULT_OK, data).
            if (opened != null && opened[0] == current()) {
                shadowOf(current()).callOnActivityResult((Integer) opened[2], shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            }
            // Resumed after the result is delivered, matching the platform's order of
            // onActivityResult before onResume.
            stack.peek().resume();
            popped = true;
        }
        // Screens below the top that are finishing, such as one that called finish() after
        // starting the next, are removed and destroyed without delivering a result.
        for (java.util.Iterator<ActivityController<? extends Activity>> below = stack.iterator(); below.hasNext(); ) {
            ActivityController<? extends Activity> controller = below.next();
            if (controller != stack.peek() && controller.get().isFinishing()) {
                below.remove();
                controller.destroy();
                popped = true;
            }
        }
        return popped;
    }

    /** A push arrives from the messaging service: it shows as a notification; returns it. */
    public android.app.Notification push(String title, String body) {
        android.app.Application application = RuntimeEnvironment.getApplication();
        // The extras mirror a received message. message_id comes from the clock, so each push is
        // distinct.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("ems_msg", "true")
                .putExtra("message_id", "m-" + System.currentTimeMillis()).putExtra("title", title).putExtra("body", body)
                .putExtra("channel_id", application.getString(com.hty.app.R.string.emarsys_push_channel_id));
        // The service is set up and given the intent directly. Afterwards the newest notification
        // is taken as the one this push posted; when none was shown, get throws.
        Robolectric.setupService(CustomMyFireBaseMessagingService.class).handleIntent(push);
        List<android.app.Notification> shown = shadowOf(application.getSystemService(android.app.NotificationManager.class)).getAllNotifications();
        return shown.get(shown.size() - 1);
    }

    /** The person taps the notification. */
    public void openNotification(android.app.Notification notification) {
        // Reads the intent saved in the notification's PendingIntent and starts the messaging
        // service with it, as tapping would.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildService(CustomMyFireBaseMessagingService.class, open).create().startCommand(0, 1);
        settle();
    }

    /** The camera reads a QR code on the screen showing the scanner. */
    public void scan(String text) {
        ((me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler) current())
                .handleResult(new com.google.zxing.Result(text, null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        settle();
    }

    /**
     * Opener, intent and request code of the Facebook dialog waiting for an answer; null when none
     * is open.
     */
    private Object[] facebookDialog;

    /**
     * Facebook: "app" installs the Facebook app on the device; else the open Facebook dialog is
     * answered (FacebookStandIn.answer: a Facebook user id signs in, "post" shares, "cancel").
     */
    public void facebook(String answer) {
        // Installing the package only changes what the package manager reports; no dialog is
        // answered.
        if ("app".equals(answer)) {
            android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
            app.packageName = "com.facebook.katana";
            app.applicationInfo = new android.content.pm.ApplicationInfo();
            app.applicationInfo.packageName = app.packageName;
            app.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
            return;
        }
        // Settles first, so a dialog the last action opened has been caught.
        settle();
        Object[] dialog = facebookDialog;
        if (dialog == null) {
            throw new AssertionError("no Facebook dialog is open");
        }
        // Cleared before answering, so each dialog is answered once.
        facebookDialog = null;
        Object[] result = com.facebook.login.FacebookStandIn.answer((Intent) dialog[1], answer);
        // FacebookStandIn's result code and intent go to the opener through onActivityResult, with
        // the dialog's request code.
        shadowOf((Activity) dialog[0]).callOnActivityResult((Integer) dialog[2], (Integer) result[0], (Intent) result[1]);
        settle();
    }

    /** The device's location becomes the given one. */
    public void location(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to listeners registered with Robolectric's
        // LocationManager.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class))
                .simulateLocation(here);
        settle();
    }

    /** Taps the visible view whose id name or text is the given one. */
    public void tap(String idOrText) {
        View view = find(idOrText);
        // A list row's click belongs to its AdapterView, so it goes through performItemClick with
        // the row's position and id.
        if (view.getParent() instanceof android.widget.AdapterView) {
            // A row of a dialog's list (a picker's choices).
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            settle();
            return;
        }
        // Climbs to the nearest view that handles clicks, so tapping a text inside a clickable
        // card taps the card. At the root it clicks the root.
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // The return value, false when nothing handled the click, is ignored.
        view.performClick();
        settle();
    }

    /** Types into the field with the given id name or hint. */
    public void type(String idOrHint, String text) {
        EditText field = null;
        for (View view : visibleViews()) {
            // The hint is compared by content because a hint may be spanned text rather than a
            // String.
            if (view instanceof EditText && (idOrHint.equals(idName(view))
                    || (((EditText) view).getHint() != null && idOrHint.contentEquals(((EditText) view).getHint())))) {
                field = (EditText) view;
                break;
            }
        }
        if (field == null) {
            throw new AssertionError("no visible field " + idOrHint + " on " + current().getClass().getSimpleName());
        }
        // setText fires the field's TextWatchers, as typing would.
        field.setText(text);
        settle();
    }

    public void back() {
        // Back is sent to the activity directly, not as a key event.
        current().onBackPressed();
        settle();
    }

    public View find(String idOrText) {
        // Each pass searches every visible view. On a miss it scrolls the first RecyclerView that
        // can still move down by half its height and tries again, up to 20 scrolls.
        for (int scrolls = 0; ; scrolls++) {
            View list = null;
            for (View view : visibleViews()) {
                // A view matches on its id name, its TextView text or its content description. The
                // first match in tree order wins, with dialog views first.
                if (idOrText.equals(idName(view)) || (view instanceof TextView && idOrText.contentEquals(((TextView) view).getText()))
                        || (view.getContentDescription() != null && idOrText.contentEquals(view.getContentDescription()))) {
                    return view;
                }
                if (list == null && view instanceof androidx.recyclerview.widget.RecyclerView && view.canScrollVertically(1)) {
                    list = view;
                }
            }
            // Not in sight: scroll a list that goes further down, as a person would.
            if (list == null || scrolls == 20) {
                throw new AssertionError("no visible view " + idOrText + " on " + current().getClass().getSimpleName());
            }
            // At least 1 px, so a list of zero height still moves.
            list.scrollBy(0, Math.max(list.getHeight() / 2, 1));
            settle();
        }
    }

    public String text(String idName) {
        // Throws ClassCastException when the match is not a TextView.
        return ((TextView) find(idName)).getText().toString();
    }

    /** The screen: the activity's class, then each visible view: id name, kind, text or hint, state. */
    public String screen() {
        StringBuilder out = new StringBuilder(current().getClass().getName()).append('\n');
        for (View view : visibleViews()) {
            String id = idName(view);
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
            if (text.isEmpty() && view instanceof TextView && ((TextView) view).getHint() != null) {
                text = "hint: " + ((TextView) view).getHint();
            }
            if (text.isEmpty() && view.getContentDescription() != null) {
                text = view.getContentDescription().toString();
            }
            // Views with neither an id name nor text are skipped, so bare layout containers stay
            // out of the listing.
            if (id == null && text.isEmpty()) {
                continue;
            }
            // Gives lines such as:   submit Button "Send" [disabled]
            out.append("  ").append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (!text.isEmpty()) {
                out.append(" \"").append(text).append('"');
            }
            if (view instanceof Checkable) {
                out.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (!view.isEnabled()) {
                out.append(" [disabled]");
            }
            out.append('\n');
        }
        return out.toString();
    }

    private List<View> visibleViews() {
        List<View> views = new ArrayList<>();
        // A dialog the screen shows lies over it: its views come first.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while its context unwraps to the current screen,
        // so a dialog left from an earlier screen is ignored.
        if (dialog != null && dialog.isShowing() && ownerOf(dialog.getContext()) == current()) {
            collect(dialog.getWindow().getDecorView(), views);
        }
        collect(current().getWindow().getDecorView(), views);
        return views;
    }

    private static Activity ownerOf(android.content.Context context) {
        // Dialog contexts are often wrappers, so unwrapping base contexts reaches the Activity, or
        // null for a non-Activity context.
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static void collect(View view, List<View> views) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }

    private static String idName(View view) {
        // Only ids in the app's own resource package, whose top byte is 0x7f, get a name.
        // Framework and generated ids give null.
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
            return null;
        }
        return view.getResources().getResourceEntryName(view.getId());
    }
}
