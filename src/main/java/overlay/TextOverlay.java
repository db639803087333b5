/*
 * Adds a centred text label to a given container and makes it show whatever text the scanner
 * module reports. show builds and styles the TextView, picks layout params that match the parent
 * type, and then installs a ScannerModule on the ModuleHolder. That module's onText posts each
 * update through a Handler.
 */
package overlay;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;

import device.modules.ModuleHolder;

import app.scanner.ScannerModule;

public class TextOverlay {

    private TextView textView;

    /**
     * The Handler is created with the constructing thread's Looper, so posted updates run on that
     * thread no matter which thread calls onText.
     */
    private Handler handler = new Handler();

    public void show(Activity activity, ViewGroup v, ModuleHolder moduleHolder){
        textView = new TextView(activity);
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textView.setBackgroundResource(R.drawable.overlay_background);
        textView.setPadding(6, 6, 6, 6);
        textView.setTextColor(activity.getResources().getColor(R.color.overlay_text));
        textView.setTextSize(14);
        textView.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams frameParams;
        // A RelativeLayout parent needs its own params and the CENTER_IN_PARENT rule; any other
        // parent gets FrameLayout params with centre gravity.
        if(v instanceof RelativeLayout){
            frameParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) frameParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            frameParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) frameParams).gravity = Gravity.CENTER;
        }
        v.addView(textView, frameParams);

        // Each call to show adds a new TextView and points textView at it, so updates go to the
        // newest label.
        moduleHolder.setScannerModule(new ScannerModule() {
            @Override
            public void onText(final String text) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(textView == null )
                            return;
                        // setText is skipped when the text is unchanged, which avoids needless
                        // redraws for repeated scans.
                        if(!textView.getText().equals(text))
                            textView.setText(text);
                    }
                });
            }
        });
    }

}
