package stubs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in helper, not an outside SDK: the plain placeholder that the ad stand-ins show (a solid
 * block with a word, and a close or skip button), and the main-thread timing they share.
 * Each placeholder on screen is kept under its word, so a run can click it as a person would.
 */
public final class Placeholder {
    /** How long a splash or a video "plays" before it finishes. */
    public static final long PLAY_MS = 1000;
    public static final Map<String, LinearLayout> SHOWN = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Placeholder() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void later(Runnable r) {
        MAIN.postDelayed(r, PLAY_MS);
    }

    /** The ad block (child 0) and its close button (child 1). */
    public static LinearLayout view(Context context, String word, int color, String closeWord,
                                    final Runnable onClick, final Runnable onClose) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(context);
        ad.setText(word);
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(18);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(color);
        ad.setMinHeight(160);
        ad.setMinWidth(400);
        ad.setOnClickListener(v -> onClick.run());
        box.addView(ad);
        Button close = new Button(context);
        close.setText(closeWord);
        close.setOnClickListener(v -> onClose.run());
        box.addView(close);
        SHOWN.put(word, box);
        Log.i("stub.ad", "placeholder " + word);
        return box;
    }

    /** Shows the placeholder full screen over the activity, as interstitials and videos are. */
    public static Dialog dialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public static void click(String word) {
        SHOWN.get(word).getChildAt(0).performClick();
    }

    public static void close(String word) {
        SHOWN.get(word).getChildAt(1).performClick();
    }

    /** Colours that tell the kinds apart, all dark enough for white text. */
    public static final int BANNER = Color.rgb(21, 101, 192);
    public static final int INTERSTITIAL = Color.rgb(46, 125, 50);
    public static final int VIDEO = Color.rgb(106, 27, 154);
    public static final int SPLASH = Color.rgb(191, 54, 12);
}
