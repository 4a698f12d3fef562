/*
 * Debounces autocomplete filtering. Each filter request shows the loading indicator and replaces
 * any pending request with a new one, posted 750 ms later on the main looper. Only the text
 * present when typing pauses reaches the real filter, and the indicator hides when the filter
 * reports its results.
 */
package ir.telrovik.passenger.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

/**
 * An AutoCompleteTextView that filters only after typing pauses, showing the given loading
 * indicator while it does.
 */
public class DelayAutoCompleteTextView extends AutoCompleteTextView {
    private static final int MESSAGE_TEXT_CHANGED = 100;
    private static final int AUTOCOMPLETE_DELAY = 750;

    private ProgressBar loadingIndicator;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Calls the superclass filter directly, because calling performFiltering here would
            // re-enter the override and queue the request again forever.
            DelayAutoCompleteTextView.super.performFiltering((CharSequence) msg.obj, msg.arg1);
        }
    };

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingIndicator(ProgressBar progressBar) {
        loadingIndicator = progressBar;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
        // Removing the queued message is what restarts the delay. For keys at 0, 300 and 600 ms,
        // one filter runs, at 1350 ms, with the last text.
        handler.removeMessages(MESSAGE_TEXT_CHANGED);
        // The key code goes in arg1 and the text in obj, so handleMessage can replay the exact
        // arguments after the delay.
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_TEXT_CHANGED, keyCode, 0, text), AUTOCOMPLETE_DELAY);
    }

    /**
     * Runs whether or not results were found, so the indicator shown at the start of the request
     * is always hidden again.
     */
    @Override
    public void onFilterComplete(int count) {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }
        super.onFilterComplete(count);
    }
}
