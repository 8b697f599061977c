package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small spinner shown over a screen while it waits for the server.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		this(context, false);
	}

	public LoadingDialog(Context context, boolean cancelable) {
		super(context);
		setContentView(new ProgressBar(context));
		setCancelable(cancelable);
	}
}
