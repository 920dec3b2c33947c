package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import device.DeviceStandIns;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on Robolectric as a launcher would (README: "Start the app"). System properties:
 * start.screen (an activity class to start instead of the launcher), start.extras (key=value,...
 * string extras for it), start.png (where the picture of the last screen goes), start.media (a folder of
 * media files to put on the device first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        String media = System.getProperty("start.media", "");
        for (android.net.Uri uri : DeviceStandIns.install(media.isEmpty() ? null : new File(media))) {
            System.out.println("On the device: " + DeviceStandIns.path(uri.toString()) + " (" + uri + ")");
        }
        Intent intent;
        String screen = System.getProperty("start.screen", "");
        if (screen.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(app, Class.forName(screen));
            // Pairs split at the first '=', so "a=1,b=x=y" gives a="1" and b="x=y". Values cannot
            // hold commas, and pairs without '=' are dropped.
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
        }
        List<String> passed = new ArrayList<>();
        Activity last = null;
        // Follows each activity the last one started until one rests. Only explicit intents can be
        // followed, and earlier activities stay as they are, not finished.
        while (intent != null) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            last = controller.get();
            passed.add(last.getClass().getSimpleName());
            intent = settle(last);
        }
        System.out.println("Screens passed: " + String.join(" -> ", passed));
        View root = last.getWindow().getDecorView();
        // Laid out at 1080x1920 so the texts and the picture are of a phone-sized screen; the
        // bitmap has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Texts on " + last.getClass().getSimpleName() + ":");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Lets the looper, its timers and background work run until the activity starts another or rests.
     * A service that is started is created and given its intent, as the system would.
     */
    public static Intent settle(Activity activity) throws Exception {
        // Up to 120 rounds of 500 ms of looper time, 60 s in all. Returns null if no activity is
        // started by then.
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Services run before activities are checked, so an activity that one of them starts
            // is seen in the same round.
            for (Intent service; (service = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
                // Flags 0 and start id 1, as for a first start.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // Real time for background threads to post their results to the looper.
            Thread.sleep(20);
        }
        return null;
    }

    public static void printTexts(View view) {
        // GONE and INVISIBLE views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
